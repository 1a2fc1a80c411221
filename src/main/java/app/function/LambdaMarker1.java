/*
 * Empty interface whose only effect is adding the kotlin.Function marker type.
 */
package app.function;

public interface LambdaMarker1 extends kotlin.Function {}
