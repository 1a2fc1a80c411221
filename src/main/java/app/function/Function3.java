/*
 * Callable taking three Object arguments and returning an Object, marked as kotlin.Function.
 */
package app.function;

public interface Function3 extends kotlin.Function {
    Object invoke(Object t1, Object t2, Object t3);
}
