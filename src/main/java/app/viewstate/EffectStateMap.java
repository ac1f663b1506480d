/*
 * Maps EffectState ordinals to case numbers at class load, with the loading states first: Loading
 * 1, LoadingError 2, ShowLoading 3, ShowLoadingError 4. SaveInfo and any other constant keep 0.
 */
package app.viewstate;

import com.wellara.gaia.repository.mvi.state.GSUserViewState;

// ordinal lookup table for switches over EffectState
public final class EffectStateMap {
    /**
     * One slot per EffectState constant, so any ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState = new int[GSUserViewState.EffectState.values().length];

    static {
        // This order differs from EffectStateLoadingMap, which numbers ShowLoading first, so the
        // two arrays cannot be swapped.
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.Loading.ordinal()] = 1;
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.LoadingError.ordinal()] = 2;
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.ShowLoading.ordinal()] = 3;
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.ShowLoadingError.ordinal()] = 4;
    }
}
