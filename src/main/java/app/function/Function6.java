/*
 * Callable taking six Object arguments and returning an Object, marked as kotlin.Function.
 */
package app.function;

public interface Function6 extends kotlin.Function {
    Object invoke(Object t1, Object t2, Object t3, Object t4, Object t5, Object t6);
}
