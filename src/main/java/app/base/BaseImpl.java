/*
 * Abstract Listener implementation that adds nothing but an empty public constructor.
 */
package app.base;

public abstract class BaseImpl implements Listener {

    public BaseImpl() {
    }

}
