/*
 * Supplies SingletonProvider with a new ScreenInfo each time create is called.
 */
package app.view.screen;

import app.ui.util.activity.SingletonProvider;

public final class ScreenInfoSingleton extends SingletonProvider<ScreenInfo> {

    @Override
    public ScreenInfo create() {
        return new ScreenInfo();
    }


}
