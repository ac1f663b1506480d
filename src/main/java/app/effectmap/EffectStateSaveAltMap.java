/*
 * Assigns case numbers by EffectState ordinal once at class load: SaveInfo 1, ShowLoading 2,
 * ShowLoadingError 3, Loading 4, LoadingError 5. Constants not named keep 0.
 */
package app.effectmap;

import com.wellara.gaia.repository.mvi.state.GSUserViewState;

// ordinal lookup table for switches over EffectState
public final class EffectStateSaveAltMap {
    /**
     * Its length tracks the EffectState constant count, so a lookup by ordinal never runs past the
     * end.
     */
    public static final int[] $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState = new int[GSUserViewState.EffectState.values().length];

    static {
        // Same numbering as EffectStateSaveMap and EffectStateSaveLoadMap, but held in its own
        // array, so changing one table leaves the others unchanged.
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.SaveInfo.ordinal()] = 1;
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.ShowLoading.ordinal()] = 2;
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.ShowLoadingError.ordinal()] = 3;
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.Loading.ordinal()] = 4;
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.LoadingError.ordinal()] = 5;
    }
}
