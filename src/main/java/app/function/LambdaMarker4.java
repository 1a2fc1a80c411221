/*
 * Member-free interface that just makes implementers a kotlin.Function as well.
 */
package app.function;

public interface LambdaMarker4 extends kotlin.Function {}
