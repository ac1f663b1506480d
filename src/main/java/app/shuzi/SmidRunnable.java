/*
 * Runs one poll of the smid loop. While the smid is empty it requests one only when the network is
 * up, then waits for the next tick. Once the smid is present it pushes it to DeviceInfo, notifies
 * a pending unfetched callback, and cancels the periodic task so polling stops.
 */
package app.shuzi;

import android.content.Context;
import android.text.TextUtils;

import com.quavatro.ingkee.base.utils.android.Networks;

import app.device.DeviceInfo;

public class SmidRunnable implements Runnable {
    public final Smid smid;
    public final Context context;

    public SmidRunnable(Smid smid, Context context) {
        this.smid = smid;
        this.context = context;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(Smid.getSmid())) {
            boolean isNetworkAvailable = Networks.isNetworkAvailable();
            if (isNetworkAvailable) {
                Smid.startRequest(smid, context);
            }
            return;
        }
        DeviceInfo.getInstance().newBuilder().setSmId(Smid.getSmid()).apply();
        //提前把结果返回给调用方
        if (Smid.getCallback() != null && !Smid.isFetched()) {
            Smid.getCallback().onResult(Smid.getSmid());
        }

        if (Smid.getTask(smid) != null) {
            Smid.getTask(smid).unsubscribe();
            Smid.setTask(smid, null);
        }
    }
}
