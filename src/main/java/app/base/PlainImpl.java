/*
 * Package-private final Contract implementation with only an empty public constructor.
 */
package app.base;

final class PlainImpl implements Contract {

    public PlainImpl() {
    }

}
