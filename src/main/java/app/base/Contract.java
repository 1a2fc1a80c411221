package app.base;

/**
 * The type PlainImpl implements; it declares no members.
 */
interface Contract {
}
