/*
 * Empty interface; implementing it only adds the kotlin.Function marker type.
 */
package app.function;

public interface LambdaMarker10 extends kotlin.Function {}
