/*
 * Keeps service info, a list of keyed server URLs plus an md5, as JSON in a StringStore, with a
 * parsed copy cached in memory. Updates merge the incoming list with the stored one, and getUrl
 * looks up a server URL by key. Reads, saves and clear synchronize on the instance.
 */
package app.serviceinfo;

import com.obronix.common.serviceinfo.model.ServerUrlModel;
import com.obronix.common.serviceinfo.model.ServiceInfoData;
import com.obronix.common.serviceinfo.model.ServiceInfoModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util3.ObjectUtils;
import app.prefs.CollectionUtils;
import app.storage2.PreferenceStores.StringStore;

import java.util.ArrayList;
import java.util.Collection;

import rx.functions.Func1;

public class ServiceInfoStore {

    public final StringStore source;

    /**
     * A null here means either not loaded yet or nothing parseable stored, so a failed parse is
     * retried on every call.
     */
    @Nullable
    public ServiceInfoModel cachedInfo = null;

    public ServiceInfoStore(@NonNull StringStore stringStore) {
        this.source = stringStore;
    }

    private boolean isValid(ServiceInfoModel serviceInfoModel) {
        if (serviceInfoModel == null) {
            return false;
        }
        return (serviceInfoModel.data != null) && !CollectionUtils.isEmpty(serviceInfoModel.data.servers);
    }

    /**
     * Example: stored md5 a with incoming md5 b is merged and saved, but two equal md5 values save
     * nothing, even when the server lists differ.
     */
    public synchronized void update(@NonNull ServiceInfoModel serviceInfoModel) {
        ServiceInfoModel serviceInfo = getServiceInfo();
        // A null data field on either side leaves merge to decide; same md5 means nothing is
        // written.
        boolean isSameMd5 = serviceInfo != null && serviceInfo.data != null && serviceInfoModel.data != null
                && ObjectUtils.equal(serviceInfo.data.md5, serviceInfoModel.data.md5);
        if (!isSameMd5) {
            saveInfo(merge(serviceInfo, serviceInfoModel));
        }
    }

    public String getMd5() {
        ServiceInfoModel info = getServiceInfo();
        // Empty when nothing is stored; otherwise the stored md5, which can itself be null.
        return (info == null || info.data == null) ? "" : info.data.md5;
    }

    @Nullable
    public synchronized ServiceInfoModel getServiceInfo() {
        if (cachedInfo == null) {
            cachedInfo = ServiceInfoJson.fromJson(source.getValue());
        }
        return cachedInfo;
    }

    private synchronized void saveInfo(@NonNull ServiceInfoModel serviceInfoModel) {
        // Set before writing, so later reads return this object without parsing the JSON again.
        cachedInfo = serviceInfoModel;
        source.setValue(ServiceInfoJson.toJson(serviceInfoModel));
    }

    // Takes the new servers and md5, then adds old servers whose key is not among them.
    private ServiceInfoModel merge(ServiceInfoModel serviceInfoModel, @NonNull ServiceInfoModel serviceInfoModel2) {
        // If the old side has no data, the new model is saved as is; if only the new side has
        // none, the old one is kept.
        if (serviceInfoModel == null || serviceInfoModel.data == null) {
            return serviceInfoModel2;
        }
        if (serviceInfoModel2 == null || serviceInfoModel2.data == null) {
            return serviceInfoModel;
        }
        ServiceInfoModel serviceInfoModel3 = new ServiceInfoModel();
        serviceInfoModel3.data = new ServiceInfoData();
        serviceInfoModel3.data.md5 = serviceInfoModel2.data.md5;
        serviceInfoModel3.data.servers = new ArrayList<>(serviceInfoModel2.data.servers);
        if (!CollectionUtils.isEmpty(serviceInfoModel.data.servers)) {
            for (ServerUrlModel serverUrlModel : serviceInfoModel.data.servers) {
                // Example: new servers [a,b] and old [b,c] give [a,b,c], keeping the new b.
                ServerUrlModel serverUrlModel2 = findFirst(serviceInfoModel3.data.servers, item -> ObjectUtils.equal(item.key, serverUrlModel.key));
                if (serverUrlModel2 == null) {
                    serviceInfoModel3.data.servers.add(serverUrlModel);
                }
            }
        }
        return serviceInfoModel3;
    }

    public String getUrl(@NonNull String key) {
        ServiceInfoModel info = getServiceInfo();

        // Returns an empty string when no info is stored or no server matches the key.
        if ((info == null) || (info.data == null)) {
            return "";
        }
        ServerUrlModel findFirst = findFirst(info.data.servers, new KeyMatchFilter(this, key));
        Preconditions.verifyFormat(findFirst == null, "没有发现和key: %s 相关的ServiceInfo url配置", key);
        if (findFirst == null) {
            return "";
        }
        return findFirst.url;
    }

    /**
     * Clears both the cache and the backing store, so the next read parses whatever source holds
     * then.
     */
    public synchronized void clear() {
        cachedInfo = null;
        source.clear();
    }

    @Nullable
    public static <T> T findFirst(@NonNull Collection<T> collection, Func1<T, Boolean> p) {
        for (T t : collection) {
            if (p.call(t).booleanValue()) {
                return t;
            }
        }
        return null;
    }
}
