package app.base;

/**
 * The type BaseImpl implements; it declares no members.
 */
public interface Listener {
}
