/*
 * Declares a public class with no fields or methods of its own.
 */
package account.toutiao;

public class EmptyHolder {
}
