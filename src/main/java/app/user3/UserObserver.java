/*
 * Observer with one success callback and one error callback that carries an NvwaError.
 */
package app.user3;

import com.obronix.common.baselibcomponent.base.NvwaObserver;
import com.obronix.common.baselibcomponent.http.NvwaError;

public interface UserObserver extends NvwaObserver {
    void onSuccess();

    void onError(NvwaError error);
}
