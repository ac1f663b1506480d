/*
 * An empty class with no fields or methods; it holds nothing.
 */
package app.login.manager;

public class EmptyLoginHolder {
}
