/*
 * Empty interface; implementing it only adds the kotlin.Function marker type.
 */
package app.function;

public interface LambdaMarker7 extends kotlin.Function {}
