/*
 * Mutable configuration object filled through chained setters and checked by build(), which
 * returns the same object. NvwaCommonServiceImpl reads it through the getters in init and
 * setConnRefreshConfigData.
 */
package com.obronix.common.core.api;

import android.text.TextUtils;

import com.quavatro.ingkee.base.utils.ProguardKeep;

public class NvwaConfigBuilder implements ProguardKeep {
    public String appKey;
    public int connectionSession;
    public String cv;

    /**
     * The URLs default to empty strings and build() does not check them, unlike the hosts.
     */
    public String testUrl = "";
    public String publicUrl = "";
    public String testHost;
    public String publicHost;
    /**
     * Zero counts as unset and makes build() fail, so any non-zero value passes; for example,
     * setIsPublicEnv(0) followed by build() throws.
     */
    public int isPublicEnv;

    /**
     * Throws IllegalArgumentException if appKey, cv, publicHost or testHost is null or empty, or
     * if connectionSession or isPublicEnv is 0. The service's init does not call this method, so
     * the check only happens when a caller invokes it.
     */
    public NvwaConfigBuilder build() throws IllegalArgumentException {
        if (TextUtils.isEmpty(appKey)
                || connectionSession == 0
                || TextUtils.isEmpty(cv)
                || TextUtils.isEmpty(publicHost)
                || TextUtils.isEmpty(testHost)
                || isPublicEnv == 0) {
            throw new IllegalArgumentException("NvwaCommonService init arguments error !!!");
        }
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getConnectionSession() {
        return connectionSession;
    }

    public String getCv() {
        return cv;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public String getTestHost() {
        return testHost;
    }

    public String getPublicHost() {
        return publicHost;
    }

    public int getIsPublicEnv() {
        return isPublicEnv;
    }

    /**
     * Each setter returns this so calls chain, for example new
     * NvwaConfigBuilder().setAppKey(k).setCv(v).build().
     */
    public NvwaConfigBuilder setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public NvwaConfigBuilder setConnectionSession(int connectionSession) {
        this.connectionSession = connectionSession;
        return this;
    }

    public NvwaConfigBuilder setCv(String cv) {
        this.cv = cv;
        return this;
    }

    public NvwaConfigBuilder setTestUrl(String testUrl) {
        this.testUrl = testUrl;
        return this;
    }

    public NvwaConfigBuilder setPublicUrl(String publicUrl) {
        this.publicUrl = publicUrl;
        return this;
    }

    public NvwaConfigBuilder setTestHost(String testHost) {
        this.testHost = testHost;
        return this;
    }

    public NvwaConfigBuilder setPublicHost(String publicHost) {
        this.publicHost = publicHost;
        return this;
    }

    public NvwaConfigBuilder setIsPublicEnv(int isPublicEnv) {
        this.isPublicEnv = isPublicEnv;
        return this;
    }
}
