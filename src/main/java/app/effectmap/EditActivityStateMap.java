/*
 * Supplies two ordinal lookup arrays, filled once at class load. EffectState SaveInfo through
 * LoadingError map to 1 to 5, and PVCheckState STATURE, SALARY and EDUCATION map to 1 to 3. A
 * switch over either enum indexes the array by ordinal, and constants not listed stay 0. No try
 * blocks guard these assignments, so a constant missing at run time stops class initialization
 * with that error.
 */
package app.effectmap;

import com.wellara.gaia.repository.mvi.state.GSUserViewState;
import com.wellara.gaia.rmusercomponent.view.edit.GSUserEditActivity;

// ordinal lookup tables for switches over EffectState and PVCheckState
public final class EditActivityStateMap {
    /**
     * Its length equals EffectState.values().length, so every ordinal is in range.
     */
    public static final int[] $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState = new int[GSUserViewState.EffectState.values().length];
    /**
     * Assigned in the static block after the EffectState table is filled.
     */
    public static final int[] $SwitchMap$com$inke$gaia$rmusercomponent$view$edit$GSUserEditActivity$PVCheckState;

    static {
        // Example: a case for ShowLoading looks up index ShowLoading.ordinal() and reads 2.
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.SaveInfo.ordinal()] = 1;
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.ShowLoading.ordinal()] = 2;
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.ShowLoadingError.ordinal()] = 3;
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.Loading.ordinal()] = 4;
        $SwitchMap$com$inke$gaia$repository$mvi$state$GSUserViewState$EffectState[GSUserViewState.EffectState.LoadingError.ordinal()] = 5;
        // Sized from PVCheckState.values() just before its three entries are set.
        $SwitchMap$com$inke$gaia$rmusercomponent$view$edit$GSUserEditActivity$PVCheckState = new int[GSUserEditActivity.PVCheckState.values().length];
        $SwitchMap$com$inke$gaia$rmusercomponent$view$edit$GSUserEditActivity$PVCheckState[GSUserEditActivity.PVCheckState.STATURE.ordinal()] = 1;
        $SwitchMap$com$inke$gaia$rmusercomponent$view$edit$GSUserEditActivity$PVCheckState[GSUserEditActivity.PVCheckState.SALARY.ordinal()] = 2;
        $SwitchMap$com$inke$gaia$rmusercomponent$view$edit$GSUserEditActivity$PVCheckState[GSUserEditActivity.PVCheckState.EDUCATION.ordinal()] = 3;
    }
}
