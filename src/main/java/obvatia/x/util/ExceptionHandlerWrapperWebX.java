/*
 * Wraps the JSF exception handler and first walks the queue of unhandled exceptions itself.
 * Runtime exceptions are passed to the application's ExceptionHandler. Expired views and missing
 * conversations, matched by type or by message text, log the user out, invalidate the session,
 * redirect to the login page and are removed from the queue. Remaining events go on to the wrapped
 * handler.
 */
package obvatia.x.util;

import obvatia.util.ABSStringUtils;
import obvatia.x.menu.WebXPage;

import jakarta.enterprise.context.NonexistentConversationException;
import jakarta.faces.application.ViewExpiredException;
import jakarta.faces.context.ExceptionHandlerWrapper;
import jakarta.faces.event.ExceptionQueuedEvent;
import jakarta.faces.event.ExceptionQueuedEventContext;

import java.util.Iterator;

public class ExceptionHandlerWrapperWebX extends ExceptionHandlerWrapper {
    
    private jakarta.faces.context.ExceptionHandler wrapped;
    protected final WebClientLogger logger = new WebClientLogger(this.getClass());
    
    public ExceptionHandlerWrapperWebX(jakarta.faces.context.ExceptionHandler wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public jakarta.faces.context.ExceptionHandler getWrapped() {
        return this.wrapped;
    }

    @Override
    public void handle() {
        
        Iterator<ExceptionQueuedEvent> iterator = getUnhandledExceptionQueuedEvents().iterator();
        while (iterator.hasNext())  {
              ExceptionQueuedEvent event = iterator.next();
              ExceptionQueuedEventContext context = (ExceptionQueuedEventContext) event.getSource();
              
              Throwable t = context.getException();
              // Runtime exceptions are logged here but stay queued unless the check below also
              // removes them.
              if (t instanceof RuntimeException) {
                  ExceptionHandler.handleException(t);
              }
              
              // Matching the message text also catches wrapping exceptions whose message names
              // these types; isEmpty guards against a null message before contains is called.
              if(t instanceof NonexistentConversationException || t instanceof ViewExpiredException || 
    				(!ABSStringUtils.isEmpty(t.getMessage()) && (t.getMessage().contains("NonexistentConversationException") || 
    						t.getMessage().contains("ViewExpiredException")))) {
                  Utils.logOutInvalidateSessionAndDestroyCachedObjects();
                  UtilNavigation.navigateToPageRedirect(WebXPage.LOGIN);
                  // Removing the event stops the wrapped handler from also handling an exception
                  // that has already led to a redirect.
                  iterator.remove();
              }
        }

        getWrapped().handle();
    }

}
