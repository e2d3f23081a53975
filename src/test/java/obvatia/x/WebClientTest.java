/*
 * Base of the web client tests. Before each test it starts a server on the sample data, sets a
 * mocked Faces context and a recording PrimeFaces instance as current, builds the conversation
 * bean and logs in. After each test it stops the server and clears both thread-bound instances.
 * Subclasses build controllers with bean and call postConstruct themselves. openRoute reaches a
 * route's detail state through the Route Check-In list. Side effects land in the protected lists
 * and maps that tests assert on.
 */
package obvatia.x;

import obvatia.standin.AbsServerStandIn;
import obvatia.util.ServerConfiguration;
import obvatia.x.controller.LoginController;
import obvatia.x.helper.RouteCheckinTableObject;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.util.AppClient;
import obvatia.x.util.ConversationBean;
import obvatia.x.util.LicenseMenus;
import obvatia.x.controller.billing.routecheckin.RouteCheckInController;

import jakarta.enterprise.context.Conversation;
import jakarta.faces.application.FacesMessage;
import jakarta.faces.component.UIViewRoot;
import jakarta.faces.context.ExternalContext;
import jakarta.faces.context.FacesContext;
import jakarta.inject.Inject;
import jakarta.servlet.http.HttpServletRequest;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.primefaces.PrimeFaces;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * Runs the web client's real controllers, proxy and RMI calls against the ABS server stand-in, started in-process on a
 * free port with the sample data; the dispatcher is logged in. Mockito supplies the Faces context: its session map,
 * messages, redirects, response and view id are kept here.
 */
public abstract class WebClientTest {

	/**
	 * Replaced when a test restarts the server; stopServer stops whatever this holds at the end.
	 */
	protected AbsServerStandIn server;
	/**
	 * Backs the session map of the external context; invalidateSession empties it, and tests may
	 * put flags into it.
	 */
	protected final Map<String, Object> session = new HashMap<>();
	/**
	 * Each FacesMessage added to the Faces context, in order; messageTexts gives their summaries.
	 */
	protected final List<FacesMessage> messages = new ArrayList<>();
	/**
	 * Scripts run through PrimeFaces, such as the calls that show dialogs.
	 */
	protected final List<String> scripts = new ArrayList<>();
	protected final List<String> redirects = new ArrayList<>();
	/**
	 * Answers the mocked request's getParameter; a name not put here gives null.
	 */
	protected final Map<String, String> requestParameters = new HashMap<>();
	protected final ByteArrayOutputStream response = new ByteArrayOutputStream();
	/**
	 * Read on each getViewId call, so a test can change the view after setup.
	 */
	protected String viewId = "/routeCheckIn.xhtml";
	protected ExternalContext externalContext;
	protected ConversationBean conversationBean;

	/**
	 * The mocks and the conversation bean are all set up before logIn runs the real login
	 * controller.
	 */
	@BeforeEach
	void startServerAndLogIn() throws Exception {
		server = startServer(Path.of("stubs/sample-data.json"));
		FacesContext facesContext = mock(FacesContext.class);
		externalContext = mock(ExternalContext.class);
		HttpServletRequest request = mock(HttpServletRequest.class);
		UIViewRoot viewRoot = mock(UIViewRoot.class);
		when(facesContext.getExternalContext()).thenReturn(externalContext);
		when(facesContext.getViewRoot()).thenReturn(viewRoot);
		when(viewRoot.getViewId()).thenAnswer(i -> viewId);
		// Only the message itself is kept; the client id given as the first argument is dropped.
		doAnswer(i -> messages.add(i.getArgument(1))).when(facesContext).addMessage(any(), any());
		when(externalContext.getSessionMap()).thenReturn(session);
		when(externalContext.getRequestContextPath()).thenReturn("");
		when(externalContext.getRequest()).thenReturn(request);
		when(externalContext.getResponseOutputStream()).thenReturn(response);
		when(request.getParameter(anyString())).thenAnswer(i -> requestParameters.get(i.getArgument(0)));
		doAnswer(i -> redirects.add(i.getArgument(0))).when(externalContext).redirect(anyString());
		doAnswer(i -> { session.clear(); return null; }).when(externalContext).invalidateSession();
		CurrentFacesContext.set(facesContext);
		PrimeFaces.setCurrent(new PrimeFaces() {
			@Override
			public void executeScript(String script) {
				scripts.add(script);
			}
		});
		Conversation conversation = mock(Conversation.class);
		// This id is the cid that appears in redirect URLs.
		when(conversation.getId()).thenReturn("1");
		conversationBean = bean(new ConversationBean(), conversation);
		logIn();
	}

	/**
	 * Logs in as the dispatcher user of the sample data through the real login controller.
	 */
	protected void logIn() throws IllegalAccessException {
		LoginController login = bean(new LoginController());
		login.setUserName("dispatcher");
		login.setPassword("dispatcher1");
		login.login();
	}

	@AfterEach
	void stopServer() throws Exception {
		// The thread-bound Faces context and PrimeFaces instance are cleared so they do not leak
		// into the next test on the same thread.
		server.stop();
		CurrentFacesContext.set(null);
		PrimeFaces.setCurrent(null);
	}

	/**
	 * Starts a stand-in on a free port, which the web client's application connects to.
	 */
	protected static AbsServerStandIn startServer(Path data) throws Exception {
		int port;
		// Binding port 0 lets the system pick a free port, which is read and released before the
		// registry binds it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		AbsServerStandIn standIn = new AbsServerStandIn(port, data);
		// Replaces the client singleton's server list, so the client always connects to the server
		// started last.
		AppClient.getInstance().setAvailableServerConfigurations(List.of(new ServerConfiguration("localhost", port)));
		return standIn;
	}

	/**
	 * Injects the conversation, the licence and the given beans into the bean's @Inject fields, as CDI does.
	 */
	protected <T> T bean(T bean, Object... beans) throws IllegalAccessException {
		// Given beans come first, then a new LicenseMenus and the conversation bean. The first
		// candidate of the field's type wins, so a given bean takes precedence. Fields of every
		// superclass up to Object are filled. A field without @Inject, or with no candidate of its
		// type, keeps its value.
		List<Object> candidates = new ArrayList<>(List.of(beans));
		candidates.add(new LicenseMenus());
		candidates.add(conversationBean);
		for (Class<?> c = bean.getClass(); c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				Object candidate = candidates.stream().filter(field.getType()::isInstance).findFirst().orElse(null);
				if (field.isAnnotationPresent(Inject.class) && candidate != null) {
					field.setAccessible(true);
					field.set(bean, candidate);
				}
			}
		}
		return bean;
	}

	/**
	 * Shows Route Check-In for the driving date, as its page does.
	 */
	protected RouteCheckInController routeCheckIn(String drivingDate) throws IllegalAccessException {
		// postConstruct runs before the date is set, and refreshScreen then loads the routes of
		// that date.
		RouteCheckInController controller = bean(new RouteCheckInController(), bean(new RouteCheckInForm()));
		controller.postConstruct();
		controller.getForm().setSelectedDrivingDate(LocalDate.parse(drivingDate));
		controller.refreshScreen();
		return controller;
	}

	/**
	 * Opens the route of the driving date as the Open button of Route Check-In does.
	 */
	protected RouteCheckinTableObject openRoute(String drivingDate, String routeCode) throws IllegalAccessException {
		RouteCheckInForm form = routeCheckIn(drivingDate).getForm();
		// orElseThrow fails the test when the date has no route with that code.
		RouteCheckinTableObject row = form.getObjectsList().stream()
				.filter(r -> r.getRc().getRoute().getRouteCode().equals(routeCode)).findFirst().orElseThrow();
		// Does what the list's Open button does; the tab controllers built afterwards work on this
		// route.
		form.modify(row);
		return row;
	}

	protected List<String> messageTexts() {
		return messages.stream().map(FacesMessage::getSummary).collect(java.util.stream.Collectors.toList());
	}

	/** Sets the Faces context of the current thread. */
	protected abstract static class CurrentFacesContext extends FacesContext {
		/**
		 * FacesContext.setCurrentInstance is protected, so this subclass exists only to reach it;
		 * passing null clears the thread's context.
		 */
		static void set(FacesContext context) {
			setCurrentInstance(context);
		}
	}
}
