/*
 * Contract for a view drawn over the camera preview that shows the face rectangle, timer, hint,
 * tip and score progress, and maps a detection Rect into its face RectF.
 */
package app.face.verify.result;

import android.graphics.Rect;
import android.graphics.RectF;

public interface FaceOverlayView {
    void setFaceRectF(RectF faceRect);

    void setDisplayTime(int time);

    void setHintText(String hint);

    void setTipText(String tip);

    void setProgress(int score);

    void setTipRes(int tipRes);

    RectF mapToFaceRect(Rect rect);

    RectF getFaceRect();

}
