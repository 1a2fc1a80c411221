/*
 * Declares no methods and only passes on the kotlin.Function marker type.
 */
package app.function;

public interface LambdaMarker9 extends kotlin.Function {}
