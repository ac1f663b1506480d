/*
 * Numbers EffectState constants for a switch by ordinal: SaveInfo 1, ShowLoading 2,
 * ShowLoadingError 3, Loading 4, LoadingError 5. The table is built once at class load, and
 * unlisted slots hold 0.
 */
package app.effectmap;

import com.wellara.gaia.repository.mvi.state.GSUserViewState;

// ordinal lookup table for switches over EffectState
public final class EffectStateSaveMap {
    /**
     * Sized from EffectState.values(), so adding a constant grows the array, and the new slot
     * stays 0 until it is assigned.
     */
    public static final int[] $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState = new int[GSUserViewState.EffectState.values().length];

    static {
        // Shares its numbering with the two other save tables in this package but is a separate
        // array.
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.SaveInfo.ordinal()] = 1;
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.ShowLoading.ordinal()] = 2;
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.ShowLoadingError.ordinal()] = 3;
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.Loading.ordinal()] = 4;
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.LoadingError.ordinal()] = 5;
    }
}
