/*
 * Runnable that, when run, writes the side bar's current window coordinates into the location
 * array that PYSideBar.getLocation returns for it.
 */
package app.sidebar;

import com.wellara.gaia.rmbasecomponent.view.pysidebar.PYSideBar;

public class SidebarScrollTask implements Runnable{
    public final PYSideBar sideBar;

    public SidebarScrollTask(PYSideBar sideBar) {
        this.sideBar = sideBar;
    }

    @Override
    public void run() {
        sideBar.getLocationInWindow(PYSideBar.getLocation(sideBar));
    }
}
