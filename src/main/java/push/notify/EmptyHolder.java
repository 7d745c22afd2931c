/*
 * Declares an empty final class with no fields or methods.
 */
package push.notify;

public final class EmptyHolder {
}
