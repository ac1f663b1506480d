/*
 * Extends the user SDK base class with LiveData holders so UI code can observe the signed-in user,
 * the bound phone number and the business data, which is split into financial, game and social
 * parts. Save and login calls go to the base class with wrapper listeners. Each wrapper first
 * calls the caller's listener and then pushes the resulting user into userLiveData. Setters use
 * postValue, so any thread may call them, but observers see the new value later on the main
 * thread. The lazy getters use setValue and must run on the main thread.
 */
package app.user;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.wellara.gaia.commoncomponent.user.entity.GSBusinessInfo;
import com.wellara.gaia.commoncomponent.user.entity.GSCertInfo;
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo;
import com.obronix.common.baselibcomponent.http.NvwaError;
import com.obronix.common.baselibcomponent.util.Singleton;
import com.obronix.common.user.api.BindInfo;
import com.obronix.common.user.api.SaveUserModelListener;
import com.obronix.common.user.api.UserSDK;
import com.obronix.common.user.api.login.PhoneLoginListener;
import com.obronix.common.user.api.login.QQLoginClientListener;
import com.obronix.common.user.api.login.WechatLoginClientListener;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;

public class AppUserSdk extends UserSDK<GSUserInfo> {

    /**
     * Public and not final, so the source of the shared instance can be swapped. getInstance and
     * the static login wrappers all read through it, so those wrappers update whichever instance
     * it yields, not the object whose login method was called.
     */
    public static Singleton<AppUserSdk> instanceProvider = new UserSdkSingleton();
    public static AppUserSdk getInstance() {
        return instanceProvider.get();
    }

    /**
     * Starts empty and is seeded from the base class's stored model on the first getUserLiveData
     * call.
     */
    public MutableLiveData<GSUserInfo> userLiveData;
    public MutableLiveData<String> phoneLiveData;
    /**
     * Each business part has its own holder, filled both by setBusinessInfo and by the per-part
     * setters, so an observer can follow one part without the whole record.
     */
    public MutableLiveData<GSBusinessInfo.FinancialEntity> financialLiveData;
    public MutableLiveData<GSBusinessInfo.GameEntity> gameLiveData;
    public MutableLiveData<GSBusinessInfo.SocialEntity> socialLiveData;
    public MutableLiveData<GSBusinessInfo> businessLiveData;

    public AppUserSdk() {
        userLiveData = new MutableLiveData<>();
        phoneLiveData = new MutableLiveData<>();
        financialLiveData = new MutableLiveData<>();
        gameLiveData = new MutableLiveData<>();
        socialLiveData = new MutableLiveData<>();
        businessLiveData = new MutableLiveData<>();
    }

    @Override public Class<GSUserInfo> getModelClass() {
        return GSUserInfo.class;
    }

    /**
     * Seeds the holder only while it holds null. After logout's posted null has been applied, the
     * next call reads the base model again. setValue is synchronous here and must run on the main
     * thread.
     */
    public LiveData<GSUserInfo> getUserLiveData() {
        if(userLiveData.getValue() == null) {
            userLiveData.setValue(getUserModel());
        }
        return userLiveData;
    }

    /**
     * Filled lazily. While the holder is empty, it scans the bind entries in order and stores the
     * first entry whose plat is "phone". With no user, no bindings or no phone entry, the holder
     * stays empty and the scan repeats on the next call.
     */
    public MutableLiveData<String> getPhoneLiveData() {
        if(phoneLiveData.getValue() == null) {
            if(getUserModel() != null
                    && getUserModel().bindInfo != null) {
                BindInfo[] bindInfo = getUserModel().bindInfo;
                for (int i = 0; i < bindInfo.length; i++) {
                    BindInfo info = bindInfo[i];
                    if("phone".equals(info.plat)) {
                        // Drops the first two characters (the country code "86") of the union id; a
                        // union id shorter than two characters throws.
                        String phoneIndex = bindInfo[i].unionid.substring(2);
                        phoneLiveData.setValue(phoneIndex);
                        break;
                    }
                }
            }
        }

        return phoneLiveData;
    }

    @Override
    public boolean isWechatBind() {
        return super.isWechatBind();
    }

    /**
     * Reads through getUserLiveData, so the first call may seed the holder. Returns what
     * cloneGSUSerInfo produces for the current user, or null when there is none.
     */
    public GSUserInfo getUserCopy() {
        if(getUserLiveData().getValue() != null) {
            return getUserLiveData().getValue().cloneGSUSerInfo();
        } else {
            return null;
        }
    }

    /**
     * Runs when the held user has cert info and the incoming non-null model has none. A new
     * GSCertInfo is then attached to the incoming model, carrying only the old is_cert flag, so
     * that flag survives an update without cert info. Other cert fields are not carried over. The
     * comparison uses the last applied value, not one still pending from an earlier post. A null
     * model is posted as is.
     */
    public void setUserInfo(GSUserInfo userModel) {
        if(userLiveData.getValue() != null) {
            if(userLiveData.getValue().cert_info != null) {
                if(userModel != null
                        && userModel.cert_info == null) {
                    userModel.cert_info = new GSCertInfo();
                    userModel.cert_info.is_cert = userLiveData.getValue().cert_info.is_cert;
                }
            }

        }

        // If several posts happen before the main thread runs, observers see only the last one.
        userLiveData.postValue(userModel);
    }

    /**
     * Only the gold field changes. The held financial entity is mutated in place, or a new one is
     * made when none is held yet, and then it is posted.
     */
    public void setGold(long gold) {
        GSBusinessInfo.FinancialEntity financialEntity = financialLiveData.getValue();
        if(financialEntity == null) {
            financialEntity = new GSBusinessInfo.FinancialEntity();
        }

        financialEntity.gold = gold;

        financialLiveData.postValue(financialEntity);
    }

    public void setGameEntity(GSBusinessInfo.GameEntity gameEntity) {
        gameLiveData.postValue(gameEntity);
    }

    public void setSocialEntity(GSBusinessInfo.SocialEntity socialEntity) {
        socialLiveData.postValue(socialEntity);
    }

    /**
     * businessInfo must be non-null. The whole record and each of its three parts go to their own
     * holders, so observers of a single part see the change too. A null part is posted as null.
     */
    public void setBusinessInfo(GSBusinessInfo businessInfo) {
        businessLiveData.postValue(businessInfo);
        financialLiveData.postValue(businessInfo.financial);
        gameLiveData.postValue(businessInfo.game);
        socialLiveData.postValue(businessInfo.social);
    }

    public void observeBusiness(@NonNull LifecycleOwner owner, @NonNull Observer<GSBusinessInfo> observer) {
        businessLiveData.observe(owner, observer);
    }

    public void observeFinancial(@NonNull LifecycleOwner owner, @NonNull Observer<GSBusinessInfo.FinancialEntity> observer) {
        financialLiveData.observe(owner, observer);
    }

    public void observeGame(@NonNull LifecycleOwner owner, @NonNull Observer<GSBusinessInfo.GameEntity> observer) {
        gameLiveData.observe(owner, observer);
    }

    public void observeSocial(@NonNull LifecycleOwner owner, @NonNull Observer<GSBusinessInfo.SocialEntity> observer) {
        socialLiveData.observe(owner, observer);
    }


    /**
     * Wraps the caller's listener so that, after it succeeds, the user passed here is posted as
     * the current user. Errors leave the held user unchanged.
     */
    @Override public void saveUserModel(GSUserInfo user, SaveUserModelListener listener) {
        super.saveUserModel(user, new SaveUserModelWrapper(user, listener));
    }

    /**
     * 登录
     */

    @Override
    public void loginByPhone(String phone, String nationCode, String verifyCode, PhoneLoginListener<GSUserInfo> listener) {
        // The wrapper forwards both callbacks. On new data, it posts the logged-in user after the
        // caller's listener has run.
        super.loginByPhone(phone, nationCode, verifyCode, new PhoneLoginWrapper(listener));
    }

    @Override
    public void loginByQQClient(Activity act, QQLoginClientListener<GSUserInfo> listener) {
        super.loginByQQClient(act, new QqLoginWrapper(listener));
    }

    @Override
    public void loginByWeChatClient(WechatLoginClientListener listener) {
        // WeChat success carries no user, so the wrapper reads the base class's model afterwards
        // and posts that.
        super.loginByWeChatClient(new WechatLoginWrapper(listener));
    }

    /**
     * Base logout runs first. The four business holders are then replaced with empty ones, so
     * later reads and observe calls start without the previous data. The user holder then receives
     * a posted null.
     */
    @Override public void logout() {
        super.logout();
        financialLiveData = new MutableLiveData<>();
        gameLiveData = new MutableLiveData<>();
        socialLiveData = new MutableLiveData<>();
        businessLiveData = new MutableLiveData<>();
        setUserInfo(null);
    }

    @Override
    public void clearUserModel() {
        // Unlike logout, this keeps the business holders' values and empties only the user holder.
        super.clearUserModel();
        setUserInfo(null);
    }

    /**
     * A null delegate is allowed. Its callbacks are then skipped, but a successful login still
     * updates the singleton's user.
     */
    private static class PhoneLoginWrapper implements PhoneLoginListener<GSUserInfo> {

        public PhoneLoginListener delegate;

        public PhoneLoginWrapper(PhoneLoginListener delegate) {
            this.delegate = delegate;
        }

        @Override public void onError(NvwaError error) {
            if(delegate != null) {
                delegate.onError(error);
            }
        }

        @Override public void onNewData(GSUserInfo userModel) {
            if(delegate != null) {
                delegate.onNewData(userModel);
            }

            // Runs after the caller's onNewData, so the caller sees the model before observers of
            // userLiveData, which postValue notifies later.
            getInstance().setUserInfo(userModel);
        }
    }

    private static class QqLoginWrapper implements QQLoginClientListener<GSUserInfo> {
        public QQLoginClientListener delegate;

        public QqLoginWrapper(QQLoginClientListener delegate) {
            this.delegate = delegate;
        }

        @Override public void onNewData(GSUserInfo userModel) {
            if(delegate != null) {
                delegate.onNewData(userModel);
            }

            getInstance().setUserInfo(userModel);
        }

        @Override public void onError(NvwaError error) {
            if(delegate != null) {
                delegate.onError(error);
            }
        }

        /**
         * Cancel leaves the user unchanged.
         */
        @Override public void onCancel() {
            if(delegate != null) {
                delegate.onCancel();
            }
        }
    }

    private static class WechatLoginWrapper implements WechatLoginClientListener {

        public WechatLoginClientListener delegate;

        public WechatLoginWrapper(WechatLoginClientListener delegate) {
            this.delegate = delegate;
        }

        @Override public void onError(NvwaError error) {
            if(delegate != null) {
                delegate.onError(error);
            }
        }

        @Override public void onSuccess() {
            if(delegate != null) {
                delegate.onSuccess();
            }

            // Whatever model the base class holds after the WeChat flow is posted, including null.
            GSUserInfo user = getInstance().getUserModel();
            getInstance().setUserInfo(user);
        }
    }

    /**
     * Non-static, so on success it posts to the instance that started the save rather than the
     * singleton.
     */
    private class SaveUserModelWrapper implements SaveUserModelListener {
        public SaveUserModelListener delegate;
        public GSUserInfo savingUser;

        /**
         * The delegate is marked non-null, yet both callbacks still check it before use.
         */
        public SaveUserModelWrapper(GSUserInfo user, @NonNull SaveUserModelListener delegate) {
            this.delegate = delegate;
            this.savingUser = user;
        }

        @Override public void onError(NvwaError error) {
            if(delegate != null) {
                delegate.onError(error);
            }
        }

        @Override public void onSuccess() {
            if(delegate != null) {
                delegate.onSuccess();
            }

            AppUserSdk.this.setUserInfo(savingUser);
        }
    }


    private static class EmptyBusinessObserver implements Observer<GSBusinessInfo> {

        @Override public void onChanged(GSBusinessInfo o) {

        }
    }
}
