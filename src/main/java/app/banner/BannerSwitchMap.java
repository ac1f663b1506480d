/*
 * Holds two int arrays, one for Position and one for Shape, filled once in a static initializer.
 * Code that switches over those enums can index them by ordinal to get a fixed case number.
 * Position constants get 1 to 6 and Shape constants get 1 and 2; any slot left unassigned stays 0.
 */
package app.banner;

import com.wellara.gaia.rmusercomponent.view.banner.GaiaBannerLayout;

// ordinal lookup tables for switches over Position and Shape
public class BannerSwitchMap {
    /**
     * Sized to the Position constant count at class load, so any Position ordinal is a valid
     * index.
     */
    public static final int[] $SwitchMap$com$inke$gaia$rmusercomponent$view$banner$GaiaBannerLayout$Position = new int[GaiaBannerLayout.Position.values().length];
    /**
     * Assigned in the static block only after the Position table is filled.
     */
    public static final int[] $SwitchMap$com$inke$gaia$rmusercomponent$view$banner$GaiaBannerLayout$Shape;

    static {
        // Each assignment sits in its own try, so a Position constant absent at run time raises
        // NoSuchFieldError. The error is swallowed, that slot stays 0 and the later slots are
        // still filled.
        try {
            $SwitchMap$com$inke$gaia$rmusercomponent$view$banner$GaiaBannerLayout$Position[GaiaBannerLayout.Position.centerBottom.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$inke$gaia$rmusercomponent$view$banner$GaiaBannerLayout$Position[GaiaBannerLayout.Position.centerTop.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$inke$gaia$rmusercomponent$view$banner$GaiaBannerLayout$Position[GaiaBannerLayout.Position.leftBottom.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$inke$gaia$rmusercomponent$view$banner$GaiaBannerLayout$Position[GaiaBannerLayout.Position.leftTop.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$inke$gaia$rmusercomponent$view$banner$GaiaBannerLayout$Position[GaiaBannerLayout.Position.rightBottom.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$inke$gaia$rmusercomponent$view$banner$GaiaBannerLayout$Position[GaiaBannerLayout.Position.rightTop.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // Created here rather than at the declaration. rect maps to 1 and oval to 2, and a missing
        // constant again leaves 0.
        $SwitchMap$com$inke$gaia$rmusercomponent$view$banner$GaiaBannerLayout$Shape = new int[GaiaBannerLayout.Shape.values().length];
        try {
            $SwitchMap$com$inke$gaia$rmusercomponent$view$banner$GaiaBannerLayout$Shape[GaiaBannerLayout.Shape.rect.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$inke$gaia$rmusercomponent$view$banner$GaiaBannerLayout$Shape[GaiaBannerLayout.Shape.oval.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
