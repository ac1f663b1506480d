package app.view.screen;

import com.obronix.common.baselibcomponent.base.Singleton;

/**
 * Each get creates the shared ScreenInfo through create.
 */
public final class ScreenInfoSingleton extends Singleton<ScreenInfo> {

    @Override
    public ScreenInfo create() {
        return new ScreenInfo();
    }


}
