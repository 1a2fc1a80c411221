/*
 * Empty interface whose only effect is adding the kotlin.Function marker type.
 */
package app.function;

public interface LambdaMarker6 extends kotlin.Function {}
