/*
 * Fills a lookup array once at class load so a switch over EffectState can index by ordinal.
 * SaveInfo gives 1, ShowLoading 2, ShowLoadingError 3, Loading 4 and LoadingError 5, and any other
 * constant gives 0.
 */
package app.effectmap;

import com.wellara.gaia.repository.mvi.state.GSUserViewState;

// ordinal lookup table for switches over EffectState
public final class EffectStateSaveLoadMap {
    /**
     * One entry per EffectState constant, created before the static block runs.
     */
    public static final int[] $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState = new int[GSUserViewState.EffectState.values().length];

    static {
        // Example: SaveInfo.ordinal() indexes this slot and reads 1, picking the first case of the
        // matching switch.
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.SaveInfo.ordinal()] = 1;
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.ShowLoading.ordinal()] = 2;
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.ShowLoadingError.ordinal()] = 3;
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.Loading.ordinal()] = 4;
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.LoadingError.ordinal()] = 5;
    }
}
