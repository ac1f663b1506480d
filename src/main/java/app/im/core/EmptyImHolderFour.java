/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package app.im.core;

public class EmptyImHolderFour {
}
