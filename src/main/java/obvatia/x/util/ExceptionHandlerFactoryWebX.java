/*
 * Joins the Faces exception handler factory chain: each time a handler is requested, the next
 * factory's handler is wrapped in ExceptionHandlerWrapperWebX, so the wrapper sees queued
 * exceptions first.
 */
package obvatia.x.util;

import jakarta.faces.context.ExceptionHandlerFactory;

/**
 * Wraps the Faces exception handler in {@link ExceptionHandlerWrapperWebX}.
 */
public class ExceptionHandlerFactoryWebX extends ExceptionHandlerFactory {

	public ExceptionHandlerFactoryWebX(ExceptionHandlerFactory wrapped) {
		super(wrapped);
	}

	@Override
	public jakarta.faces.context.ExceptionHandler getExceptionHandler() {
		return new ExceptionHandlerWrapperWebX(getWrapped().getExceptionHandler());
	}
}
