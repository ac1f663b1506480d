/*
 * Builds two lookup tables that turn FaceVerifyStatus enum constants into fixed small case
 * numbers, so callers can branch on stable numbers instead of raw ordinals. Each table is indexed
 * by ordinal and sized to its enum's length at run time. Status constants map to 1 through 10 in
 * the order listed, and LiveAction constants map to 1 through 3.
 */
package app.guide.listeners;

import com.webank.facelight.ui.FaceVerifyStatus;

public class FaceVerifyStatusSwitchMap {

    /**
     * Indexed by Status.ordinal(); any Status constant not among the ten listed below keeps the
     * default 0, meaning it has no case number.
     */
    public static final int[] $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$Status = new int[FaceVerifyStatus.Status.values().length];
    /**
     * Declared final without an initializer, so it is assigned exactly once in the static block,
     * after the Status table is filled.
     */
    public static final int[] $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$LiveAction;

    static {
        // Each assignment sits in its own try, so a NoSuchFieldError raised when the constant is
        // absent from the enum at run time skips only that entry and leaves the other case numbers
        // in place.
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$Status[FaceVerifyStatus.Status.PREVIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$Status[FaceVerifyStatus.Status.FINDFACE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$Status[FaceVerifyStatus.Status.LIVEPREPARE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$Status[FaceVerifyStatus.Status.FACELIVE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$Status[FaceVerifyStatus.Status.ACTPREPARE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$Status[FaceVerifyStatus.Status.ACTIVEDETECT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$Status[FaceVerifyStatus.Status.UPLOAD.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$Status[FaceVerifyStatus.Status.OUTOFTIME.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$Status[FaceVerifyStatus.Status.ERROR.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$Status[FaceVerifyStatus.Status.FINISHED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // Sized from LiveAction.values().length, independent of the Status table; for example,
        // BLINKING gets 2 wherever its ordinal falls.
        $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$LiveAction = new int[FaceVerifyStatus.LiveAction.values().length];
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$LiveAction[FaceVerifyStatus.LiveAction.SHAKEHEAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$LiveAction[FaceVerifyStatus.LiveAction.BLINKING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$LiveAction[FaceVerifyStatus.LiveAction.OPENMOUTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }

}
