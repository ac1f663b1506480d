/*
 * Supplies a preview Rect and a Matrix, each through its own getter.
 */
package camera.view;

import android.graphics.Matrix;
import android.graphics.Rect;

public interface CameraPreviewInfo {

    Rect getPreviewRect();

    Matrix getFaceMatrix();

}
