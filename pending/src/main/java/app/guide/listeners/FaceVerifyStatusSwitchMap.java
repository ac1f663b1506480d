package app.guide.listeners;

import com.webank.facelight.ui.FaceVerifyStatus;

public class FaceVerifyStatusSwitchMap {

    public static final int[] $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$c_2 = new int[FaceVerifyStatus.c_2.values().length];
    public static final int[] $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$b_2;

    static {
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$c_2[FaceVerifyStatus.c_2.PREVIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$c_2[FaceVerifyStatus.c_2.FINDFACE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$c_2[FaceVerifyStatus.c_2.LIVEPREPARE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$c_2[FaceVerifyStatus.c_2.FACELIVE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$c_2[FaceVerifyStatus.c_2.ACTPREPARE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$c_2[FaceVerifyStatus.c_2.ACTIVEDETECT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$c_2[FaceVerifyStatus.c_2.UPLOAD.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$c_2[FaceVerifyStatus.c_2.OUTOFTIME.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$c_2[FaceVerifyStatus.c_2.ERROR.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$c_2[FaceVerifyStatus.c_2.FINISHED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$b_2 = new int[FaceVerifyStatus.b_2.values().length];
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$b_2[FaceVerifyStatus.b_2.SHAKEHEAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$b_2[FaceVerifyStatus.b_2.BLINKING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$webank$facelight$ui$FaceVerifyStatus$b_2[FaceVerifyStatus.b_2.OPENMOUTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }

}
