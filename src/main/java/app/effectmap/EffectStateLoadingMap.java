/*
 * Maps four EffectState constants to case numbers by ordinal, once at class load: ShowLoading 1,
 * ShowLoadingError 2, Loading 3, LoadingError 4. Any other constant, such as SaveInfo, keeps 0.
 */
package app.effectmap;

import com.wellara.gaia.repository.mvi.state.GSUserViewState;

// ordinal lookup table for switches over EffectState
public final class EffectStateLoadingMap {
    /**
     * Holds one slot per EffectState constant, so indexing by any ordinal stays in range.
     */
    public static final int[] $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState = new int[GSUserViewState.EffectState.values().length];

    static {
        // This numbering differs from the other EffectState tables, so this array only fits the
        // switch written against it.
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.ShowLoading.ordinal()] = 1;
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.ShowLoadingError.ordinal()] = 2;
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.Loading.ordinal()] = 3;
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.LoadingError.ordinal()] = 4;
    }
}
