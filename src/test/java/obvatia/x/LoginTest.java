/*
 * Covers the log-in and the handling of an expired view. The first test starts logged in, with the
 * proxy, business unit and time zone in the session, then clears the session to try a wrong and an
 * empty password. The second queues a ViewExpiredException for ExceptionHandlerWrapperWebX around
 * a Mockito handler. It checks that the session is emptied, the browser is sent to the login page,
 * and the wrapped handler still runs.
 */
package obvatia.x;

import obvatia.bl.plant.BusinessUnit;
import obvatia.proxy.WebClientProxyAppServer;
import obvatia.x.controller.LoginController;
import obvatia.x.util.ExceptionHandlerWrapperWebX;
import obvatia.x.util.Utils;

import jakarta.faces.application.ViewExpiredException;
import jakarta.faces.context.ExceptionHandler;
import jakarta.faces.context.FacesContext;
import jakarta.faces.event.ExceptionQueuedEvent;
import jakarta.faces.event.ExceptionQueuedEventContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

class LoginTest extends WebClientTest {

	@Test
	void logInOpensTheSessionAndAWrongPasswordDoesNot() throws Exception {
		WebClientProxyAppServer proxy = Utils.getProxy();
		assertEquals("Dana Dispatcher", proxy.getSysUserProfile().getFullName());
		assertEquals("Main Plant", ((BusinessUnit) session.get("currentBusinessUnit")).getPlant().getName());
		assertTrue(session.containsKey("ws_timezone"));

		// Clearing the session removes the proxy, so the checks below start logged out.
		session.clear();
		LoginController login = bean(new LoginController());
		login.setUserName("dispatcher");
		login.setPassword("wrong");
		// A wrong password yields no outcome and stores no proxy; an empty one gets its own
		// prompt.
		assertNull(login.login());
		assertNull(Utils.getProxy());
		login.setPassword("");
		assertNull(login.login());
		assertEquals(List.of("The user name or the password is wrong, or the ABSSolute server cannot be reached.",
				"Enter your user name and password."), messageTexts());
	}

	@Test
	void anExpiredViewLogsOutToTheLoginPage() {
		ExceptionHandler faces = mock(ExceptionHandler.class);
		ExceptionQueuedEvent event = new ExceptionQueuedEvent(
				new ExceptionQueuedEventContext(FacesContext.getCurrentInstance(), new ViewExpiredException("expired", "/routeCheckIn.xhtml")));
		// The list is mutable so the wrapper can remove the event it handles, which the queue
		// check below relies on.
		List<ExceptionQueuedEvent> queue = new ArrayList<>(List.of(event));
		when(faces.getUnhandledExceptionQueuedEvents()).thenReturn(queue);

		new ExceptionHandlerWrapperWebX(faces).handle();

		assertTrue(session.isEmpty());
		assertEquals(List.of("/login.xhtml"), redirects);
		assertTrue(queue.isEmpty(), "the wrapped handler does not handle the expired view again");
		// The wrapper still hands over to the wrapped handler's handle.
		verify(faces).handle();
	}
}
