/*
 * Callable taking five Object arguments and returning an Object, marked as kotlin.Function.
 */
package app.function;

public interface Function5 extends kotlin.Function {
    Object invoke(Object t1, Object t2, Object t3, Object t4, Object t5);
}
