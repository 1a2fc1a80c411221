/*
 * Member-free interface that just makes implementers a kotlin.Function as well.
 */
package app.function;

public interface LambdaMarker8 extends kotlin.Function {}
