/*
 * Keeps the logged-in user's model for the app. A ModelCache holds it in memory and in one
 * PickleStore entry, and a user counts as logged in only when that model is non-null with a uid
 * other than invalidUid and a non-empty sid. login and logout run every registered LoginListener
 * before and after changing the cache, and login also hands uid and sid to DeviceInfo.
 * saveUserModel and fetchUserModel sync with the server through LoginNetManager and write the
 * cache only on a successful reply. Listener changes, login, logout and uid checks lock on the
 * manager instance, while listeners themselves run outside the lock.
 */
package app.login.manager;

import android.text.TextUtils;

import com.obronix.common.baselibcomponent.http.NvwaError;
import com.obronix.common.user.api.BindInfo;
import com.obronix.common.user.api.FetchUserModelListener;
import com.obronix.common.user.api.NvwaUserModel;
import com.obronix.common.user.api.SaveUserModelListener;
import com.obronix.common.user.manager.LoginNetManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.login.event.LoginListener;
import app.util3.base.Checks;
import app.device.DeviceInfo;
import app.channel.api.ChannelConfig;
import app.cache.contract.PickleStore;
import app.user3.AppContextHolder;
import app.base.util.StorageDirs;
import app.service.ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Action1;

/**
 * 保存单例；
 * 监听登录登出；
 * 加载读写Model和绑定关系等
 */

public class LoginManager<T extends NvwaUserModel> {
    public static final String TAG = "LoginManager";

    /**
     * Process-wide singleton, set by the first getInstance call and typed by that first call's
     * class.
     */
    public static LoginManager instance = null;

    /**
     * Method references handed to notifyListeners, so one dispatch loop serves all four hooks.
     */
    public final static Action1<LoginListener> preLoginAction = LoginListener::onPreLogin;
    public final static Action1<LoginListener> postLoginAction = LoginListener::onPostLogin;
    public final static Action1<LoginListener> preLogoutAction = LoginListener::onPreLogout;
    public final static Action1<LoginListener> postLogoutAction = LoginListener::onPostLogout;

    /**
     * uid that means no user; getUid returns it when logged out and isValidUid compares against
     * it.
     */
    public long invalidUid = 0;

    /**
     * Owns the current model; the model reads and writes below go through it.
     */
    public final ModelCache<T> modelCache;
    /**
     * LinkedHashSet keeps registration order for dispatch and ignores a listener added twice.
     */
    public final Set<LoginListener> listeners;

    /**
     * Class given to the PickleStore when the model is read from disk; null from the no-argument
     * constructor.
     */
    public Class<T> modelClass;

    public LoginManager() {
        this(null);
    }

    public LoginManager(Class<T> cls) {
        modelClass = cls;
        modelCache = new ModelCache<>();
        listeners = new LinkedHashSet<>();
    }

    /**
     * Creates the singleton on first use; later calls get that same instance whatever class they
     * pass, which is why the cast is unchecked.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends NvwaUserModel> LoginManager<T> getInstance(Class<T> cls) {
        if (instance == null) {
            instance = new LoginManager<T>(cls);
        }
        return instance;
    }

    /**
     * Static accessor that lets callers such as SaveModelSuccessAction write the cache after a
     * successful upload.
     */
    public static ModelCache getCache(LoginManager manager) {
        return manager.modelCache;
    }

    public synchronized void addListener(@NonNull LoginListener listener) {
        listeners.add(Checks.checkNotNull(listener));
    }

    public synchronized void removeListener(@NonNull LoginListener listener) {
        listeners.remove(Checks.checkNotNull(listener));
    }

    public synchronized void clearListeners() {
        this.listeners.clear();
    }

    /**
     * Unlocked read that goes to the store only while nothing is cached; otherwise it returns the
     * in-memory copy.
     */
    public T getModel() {
        return this.modelCache.loadModel(modelClass);
    }

    /**
     * Same read as getModel, but under the manager lock so it cannot interleave with the locked
     * steps of login, logout or clearModel; null when nothing is cached.
     */
    @Nullable
    public T getModelLocked() {
        synchronized (this) {
            return this.modelCache.loadModel(modelClass);
        }
    }

    public void setModel(T model) {
        this.modelCache.saveModel(model);
    }

    /**
     * Empty string, not null, when no valid user is logged in.
     */
    public String getSid() {
        if (!isLoggedIn()) {
            return "";
        }
        T model = getModel();
        return null != model ? model.sid : "";
    }

    /**
     * Empty input is ignored. The new sid is set on the cached object in memory only; nothing is
     * written to the store here.
     */
    public void setSid(String sid) {
        if (TextUtils.isEmpty(sid)) {
            return;
        }
        if (isLoggedIn()) {
            T model = getModel();
            if (model == null) {
                return;
            }
            model.sid = sid;
        }
    }

    /**
     * Returns the unionid of the first bind entry whose plat is "phone", or an empty string when
     * there is no bind list or no such entry.
     */
    public String getPhoneUnionId() {
        T model = getModel();
        BindInfo[] list = model.bindInfo;
        if (list == null) {
            return "";
        }

        for (BindInfo bindInfo : list) {
            if (TextUtils.equals(bindInfo.plat, "phone")) {
                return bindInfo.unionid;
            }
        }

        return "";
    }

    /**
     * The lock makes the login check and the uid read see the same model; when logged out the
     * result is invalidUid.
     */
    public long getUid() {
        synchronized (this) {
            if (!isLoggedIn()) {
                return invalidUid;
            }
            T model = getModel();
            return null != model ? model.uid : invalidUid;
        }
    }

    /**
     * Java monitors are reentrant, so getUid and login can call this while already holding the
     * lock.
     */
    public boolean isLoggedIn() {
        synchronized (this) {
            return isModelValid(getModel());
        }
    }

    public boolean isValidUid(long uid) {
        return uid != invalidUid;
    }

    /**
     * For example, uid 42 with sid "abc" is valid; uid 0 (the default invalidUid), an empty sid or
     * a null model makes it invalid.
     */
    public boolean isModelValid(T model) {
        return null != model && isValidUid(model.uid) && !TextUtils.isEmpty(model.sid);
    }

    /**
     * Returns false and fires no hook when the model fails isModelValid. Otherwise it runs the
     * pre-login hooks, stores the model, passes uid and sid to DeviceInfo, runs the post-login
     * hooks and returns true.
     */
    public boolean login(@NonNull T model) {
        if (!isModelValid(model)) {
            return false;
        }

        // Hooks run outside the lock, so other threads are not held up while listener code runs.
        notifyListeners(preLoginAction);

        synchronized (this) {
            long oldUid = getUid();
            // Switching users clears the old model and its stored entry first. With old uid 7 and
            // new uid 9 it clears; with old uid 9 and new uid 9 it keeps the entry and only
            // replaces it.
            if (isValidUid(oldUid) && null != model && model.uid != oldUid) {
                clearModel();
            }
            // Writes to the store only when this is a different object from the one already
            // cached.
            modelCache.cacheModelIfChanged(model);
        }

        // DeviceInfo takes the uid as a decimal string, so uid 42 becomes "42".
        DeviceInfo.getInstance().newBuilder()
                .setIds(String.valueOf(model.uid), model.sid)
                .apply();

        notifyListeners(postLoginAction);

        return true;
    }

    /**
     * Does nothing and fires no hooks when no valid user is logged in; otherwise it clears memory
     * and store between the pre-logout and post-logout hooks.
     */
    public void logout() {
        if (!isLoggedIn()) {
            return;
        }
        notifyListeners(preLogoutAction);
        synchronized (this) {
            long oldUid = getUid();
            clearModel();
        }
        notifyListeners(postLogoutAction);
    }

    public boolean hasPhoneBind() {
        T model = getModel();
        BindInfo[] list = model.bindInfo;
        if (list == null) {
            return false;
        }

        for (BindInfo bindInfo : list) {
            if (TextUtils.equals(bindInfo.plat, "phone")) {
                return true;
            }
        }

        return false;
    }

    public boolean hasWeixinBind() {
        T model = getModel();
        BindInfo[] list = model.bindInfo;
        if (list == null) {
            return false;
        }

        for (BindInfo bindInfo : list) {
            if (TextUtils.equals(bindInfo.plat, "weixin")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Uploads only the profile. SaveModelSuccessAction caches the whole model when the server
     * reports success, and SaveModelErrorAction reports a thrown failure.
     */
    public void saveUserModel(T model, SaveUserModelListener listener) {
        synchronized (this) {
            LoginNetManager.postUserProfile(model.profile)
                    .subscribe(new SaveModelSuccessAction(this, model, listener), new SaveModelErrorAction(this, listener));
        }
    }

    @Nullable
    public void fetchUserModel(long targetUid, FetchUserModelListener listener) {
        synchronized (this) {
            // The model is read before the request, so the reply is merged into this object; a
            // null cache makes the merge throw, and the error reaches the listener.
            T model = modelCache.loadModel(modelClass);
            // The current user's uid goes along with the request, and it is invalidUid when logged
            // out.
            LoginNetManager.getUserModel(getUid(), targetUid,modelClass)
                    .subscribe(rnd -> {
                        // A successful reply with a null entity still saves and returns the
                        // unchanged cached model.
                        if (rnd.isSuccess) {
                            NvwaUserModel newModel = rnd.getResultEntity();
                            if (newModel != null) {
                                model.profile = newModel.profile;
                                model.audit = newModel.audit;
                                // A reply without bind info keeps the bind list already held.
                                if (newModel.bindInfo != null)
                                    model.bindInfo = newModel.bindInfo;
                            }
                            modelCache.saveModel(model);
                            listener.onNewData(model);
                        } else {
                            // A server-side failure passes its code and message through; a thrown
                            // error becomes code -1 with its message as text.
                            listener.onError(new NvwaError(rnd.getErrorCode(), rnd.getErrorMessage()));
                        }
                    }, throwable -> listener.onError(new NvwaError(-1, String.valueOf(throwable.getMessage()))));
        }
    }

    /**
     * Copies the set under the lock and iterates the copy, so listeners added or removed during
     * dispatch neither change the loop nor throw ConcurrentModificationException.
     */
    private void notifyListeners(Action1<LoginListener> action) {
        List<LoginListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(this.listeners);
        }
        for (LoginListener listener : listeners) {
            action.call(listener);
        }
    }

    /**
     * Drops both the in-memory model and the stored entry, so the next read goes back to the
     * store.
     */
    public void clearModel() {
        synchronized (this) {
            this.modelCache.clearModel();
        }
    }

    /**
     * Single-slot cache: a volatile field for the model, backed by one PickleStore entry keyed by
     * the cache file path.
     */
    static class ModelCache<T extends NvwaUserModel> {

        public static final String LOGIN_DIR = "login";
        public static final String CACHE_FILE_NAME = "loginresult.cache";
        /**
         * Volatile because getModel reads it without the manager lock.
         */
        public volatile T cachedModel;

        /**
         * Directory under the storage root named after the application info name, ending in a
         * separator.
         */
        public static String getCacheDir() {
            String bundleName = AppContextHolder.getContext().getApplicationInfo().name;
            int env = ServiceLocator.getInstance().getService(ChannelConfig.class).getEnvironment();
            // environment 2 keeps its cache in a separate "Test" folder
            if (env == 2) {
                bundleName = bundleName.concat("Test");
            }
            return StorageDirs.getStorageRoot()
                    + File.separator + bundleName + File.separator;
        }

        /**
         * The same path is used for every read, write and removal, so all three reach one entry.
         */
        public static String getCacheFilePath() {
            return getCacheDir() + File.separator + LOGIN_DIR + File.separator + CACHE_FILE_NAME;
        }

        /**
         * Reads the store only while nothing is cached. A failing read is swallowed and leaves
         * null, so the next call tries again.
         */
        public T loadModel(Class<T> cls) {
            if (null == cachedModel) {
                try {
                    cachedModel = (T) ServiceLocator.getInstance().getService(PickleStore.class).get(getCacheFilePath(), cls);
                } catch (Exception e) {
                }
            }
            return cachedModel;
        }

        /**
         * Replaces memory and store together so that the in-memory copy and the stored one match.
         */
        public void saveModel(@NonNull T model) {
            cachedModel = model;
            ServiceLocator.getInstance().getService(PickleStore.class).put(getCacheFilePath(), model);
        }

        public void clearModel() {
            cachedModel = null;
            ServiceLocator.getInstance().getService(PickleStore.class).remove(getCacheFilePath());
        }

        /**
         * Compares by reference. An edited instance that is already cached is not written again,
         * while any other object is written even when its fields are equal.
         */
        public void cacheModelIfChanged(@NonNull T model) {
            if (null != cachedModel && cachedModel == model) {
                return;
            }
            cachedModel = model;
            ServiceLocator.getInstance().getService(PickleStore.class).put(getCacheFilePath(), model);
        }
    }
}
