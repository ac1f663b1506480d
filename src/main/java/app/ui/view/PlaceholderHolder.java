/*
 * Empty class with no fields or methods, so it carries no behavior.
 */
package app.ui.view;

public class PlaceholderHolder {
}
