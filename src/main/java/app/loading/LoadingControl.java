/*
 * Two-call contract for a loading indicator: show puts it on screen and hide takes it off.
 */
package app.loading;

public interface LoadingControl {
    void show();
    void hide();
}
