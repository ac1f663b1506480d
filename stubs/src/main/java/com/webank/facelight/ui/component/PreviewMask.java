/*
 * Stand-in for the WeBank face-verify SDK's PreviewMask (com.webank.facelight.ui.component), not
 * served: the mask over the camera preview, the first commit's FaceOverlayView. It holds the face box
 * (the whole preview), the detected face's frame, the border colour, the progress, the tip and hint
 * lines and the wave played while the compare is awaited.
 */
package com.webank.facelight.ui.component;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.face.verify.result.FaceOverlayView;

public class PreviewMask extends LinearLayout implements FaceOverlayView {
    private final TextView tip;
    private final TextView hint;
    private final DynamicWave wave = new DynamicWave();
    private final RectF box = new RectF();
    private RectF face = new RectF();
    private int borderColor;
    private int progress;
    private int displayTime;

    public PreviewMask(Context context, TextView tip) {
        super(context);
        setOrientation(VERTICAL);
        this.tip = tip;
        hint = new TextView(context);
        addView(tip);
        addView(hint);
    }

    /** The preview's size: the face box is the whole preview. */
    public void setPreviewSize(int width, int height) {
        box.set(0, 0, width, height);
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public int getBorderColor() { return borderColor; }
    public int getProgress() { return progress; }
    public int getDisplayTime() { return displayTime; }
    public RectF getFaceRectF() { return face; }

    public DynamicWave getDynamicWave() {
        return wave;
    }

    @Override public void setFaceRectF(RectF faceRect) { face = faceRect; }
    @Override public void setDisplayTime(int time) { displayTime = time; }
    @Override public void setHintText(String text) { post(() -> hint.setText(text)); }
    @Override public void setTipText(String text) { post(() -> tip.setText(text)); }
    @Override public void setProgress(int score) { progress = score; }
    @Override public void setTipRes(int tipRes) { post(() -> tip.setText(tipRes)); }
    @Override public RectF mapToFaceRect(Rect rect) { return new RectF(rect); }
    @Override public RectF getFaceRect() { return box; }
}
