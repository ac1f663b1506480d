// Stands in for the Shuzilm device-id SDK's service class (cn.shuzilm.core.DUService): the static
// callback field the app sets, and the bound service whose binder is the server side of the SDK's
// IDUService interface (app.deviceid.bridge.DUServiceStub, the client side being DUServiceProxy).
// Its calls go to the DUHelper stand-in; the callback calls run AsyncCallbackTask and
// AsyncFallbackTask on DUHelper's worker thread.
package cn.shuzilm.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.deviceid.bridge.AsyncCallbackTask;
import app.deviceid.bridge.AsyncFallbackTask;
import app.deviceid.bridge.DUServiceStub;
import app.deviceid.bridge.IdResultCallback;
import app.deviceid.bridge.ServiceCallback;

import java.util.Map;

public class DUService extends Service {

    public static ServiceCallback a;

    @Override
    public void onCreate() {
        super.onCreate();
        DUHelper.a(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Stub();
    }

    /** The IDUService calls, answered by the SDK. */
    private final class Stub extends DUServiceStub {

        @Override
        public Map fetchMap(String key, String value, String pkg) {
            return DUHelper.a(DUService.this, key, value, pkg, 0, null);
        }

        @Override
        public Map fetchMapAsync(String key, String type, IdResultCallback handler) {
            Map map = DUHelper.a(DUService.this, key, type, 0, null);
            DUHelper.executor.execute(new AsyncFallbackTask(DUHelper.a(), DUService.this, key, type, handler));
            return map;
        }

        @Override
        public Map fetchMapWithCallback(String key, String type, String pkg, IdResultCallback callback) {
            Map map = DUHelper.a(DUService.this, key, type, pkg, 0, null);
            DUHelper.executor.execute(new AsyncCallbackTask(DUHelper.a(), DUService.this, key, type, pkg, callback));
            return map;
        }

        @Override
        public String getValue(String value, String key) {
            return DUHelper.c(DUService.this, value, key);
        }

        @Override
        public void notifyEvent(String key, String value) {
            DUHelper.e(DUService.this, key, value);
        }

        @Override
        public int queryCode(String type, String key) {
            return DUHelper.b(type, key);
        }

        @Override
        public int queryStatus() {
            return DUHelper.a(DUHelper.a()) ? 1 : 0;
        }

        @Override
        public void submitAsync(String key, String value) {
            DUHelper.d(DUService.this, key, value);
        }

        @Override
        public int setCode(String key, String value) {
            return DUHelper.a(key, value);
        }
    }
}
