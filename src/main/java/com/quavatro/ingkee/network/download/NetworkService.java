/*
 * Static access only. getUploadManager returns whatever UploadManager.getInstance gives, with no
 * caching of its own.
 */
package com.quavatro.ingkee.network.download;

import network.upload.UploadManager;

/**
 * The network library's access to its shared managers.
 */
public final class NetworkService {
    private NetworkService() {
    }

    public static UploadManager getUploadManager() {
        return UploadManager.getInstance();
    }
}
