/*
 * Callable with no arguments that returns an Object and carries the kotlin.Function marker.
 */
package app.function;

public interface Function0 extends kotlin.Function {
    Object invoke();
}
