package obvatia.x.controller;

import java.io.Serializable;

/**
 * A controller's action on a row, e.g. the one that opens it.
 *
 * @param <T> the row's type
 * @param <R> the action's outcome
 */
@FunctionalInterface
public interface AbstractControllerFunction<T, R> extends Serializable {

    /**
     * The interface is Serializable, so its lambdas serialize too, provided whatever they capture
     * does.
     */
    R accept(T object);
}
