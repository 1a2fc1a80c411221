/*
 * Declares no methods and only passes on the kotlin.Function marker type.
 */
package app.function;

public interface LambdaMarker12 extends kotlin.Function {}
