package app.zoomable.gesture;

import android.graphics.Matrix;

import com.wellara.gaia.commoncomponent.frescozoomablelib.zoomable.ZoomableDraweeView;

/**
 * A matrix listener that passes matrix changes on to the zoomable view.
 */
public class MatrixUpdateListener implements ZoomableMatrixHost.MatrixListener {

    public final ZoomableDraweeView view;

    public MatrixUpdateListener(ZoomableDraweeView view) {
        this.view = view;
    }

    /**
     * Every controller matrix change is pushed straight to the view, so the view always draws with
     * the latest transform.
     */
    @Override
    public void onMatrixChanged(Matrix matrix) {
        view.updateMatrix(matrix);
    }
}
