/*
 * Finds the installed APK's channel by scanning its zip entries for a name starting with
 * META-INF/channel_ and splitting the rest of that name on semicolons. The first getter call goes
 * through ensureLoaded, which parses once under the instance lock and caches the result, so later
 * getters only read cachedInfo. A missing entry, a short name, an empty part or a thrown exception
 * yields ChannelInfo.EMPTY rather than an error.
 */
package app.channel.impl;

import android.app.Application;
import android.text.TextUtils;

import app.channel.model.ChannelInfo;
import app.log.Logger;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {

    public static final String CHANNEL_PREFIX = "META-INF/channel_";

    public Application application;

    public ChannelInfo cachedInfo;

    public ChannelReader(Application application) {
        this.application = application;
    }

    /**
     * Double-checked so only the first caller to take the lock loads; the field is never reset, so
     * once set, later calls skip the lock entirely.
     */
    private void ensureLoaded() {
        if (cachedInfo == null) {
            synchronized (this) {
                if (cachedInfo == null) {
                    cachedInfo = loadChannelInfo();
                }
            }
        }
    }

    private ChannelInfo loadChannelInfo() {

        ChannelInfo channelInfo = ChannelInfo.EMPTY;

        // 从apk读取渠道信息
        try {
            channelInfo = readChannelInfoFromApk();
            // A null or incomplete parse is swapped for EMPTY here, so the null that
            // parseChannelInfo can return never reaches cachedInfo.
            if (!isValid(channelInfo)) {
                return ChannelInfo.EMPTY;
            }
            Logger.debug("从apk中读取到渠道信息 info: %s", channelInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelInfo;
    }

    private ChannelInfo readChannelInfoFromApk() {
        String sourceDir = application.getApplicationInfo().sourceDir;
        Logger.debug("从apk: %s", sourceDir);
        // Only one prefix is searched, so index 0 is the sole slot; it is null when no entry
        // matched or the APK could not be read.
        return parseChannelInfo(findChannelEntries(sourceDir, CHANNEL_PREFIX)[0]);
    }

    public String getChannel() {
        ensureLoaded();
        return cachedInfo.getChannel();
    }

    public String getChannelId() {
        ensureLoaded();
        return cachedInfo.getChannelId();
    }

    public String getChannelName() {
        ensureLoaded();
        return cachedInfo.getChannelName();
    }

    private boolean isValid(ChannelInfo channelInfo) {
        return channelInfo != null
                && !TextUtils.isEmpty(channelInfo.getChannelName())
                && !TextUtils.isEmpty(channelInfo.getChannel())
                && !TextUtils.isEmpty(channelInfo.getChannelId());
    }

    /**
     * Example: entry META-INF/channel_A;B;C becomes A;B;C and then ChannelInfo(C, A, B), the third
     * part first, then the first and second. Parts after the third are ignored; fewer than three
     * parts, or a null name, give null.
     */
    private ChannelInfo parseChannelInfo(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            channel = channel.substring(CHANNEL_PREFIX.length());
        }
        String[] infoArr = channel == null ? new String[0] : channel.split(";");
        if (infoArr.length >= 3) {
            String idx0Str = infoArr[0];
            String idx1Str = infoArr[1];
            String idx2Str = infoArr[2];
            return new ChannelInfo(idx2Str, idx0Str, idx1Str);
        }
        return null;
    }

    //从apk文件中查找以指定前缀开头的条目名
    private String[] findChannelEntries(String inputFileStr, String prefixStr) {
        // Works over several prefixes: each result slot takes the name of the first entry, in zip
        // order, that starts with its prefix, and the scan stops once every slot is filled.
        String[] prefixStrArr = new String[]{prefixStr};

        ZipFile zipFile = null;
        String[] retStr = new String[prefixStrArr.length];
        try {
            zipFile = new ZipFile(inputFileStr);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            int finNum = 0;
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                if (zipEntry == null) {
                    continue;
                }
                String nameStr = zipEntry.getName();

                for (int i = 0; i < prefixStrArr.length; ++i) {
                    if (TextUtils.isEmpty(retStr[i]) && nameStr.startsWith(prefixStrArr[i])) {
                        retStr[i] = nameStr;
                        ++finNum;
                        break;
                    }
                }
                if (finNum == prefixStrArr.length) {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(zipFile);
        }
        return retStr;
    }

    private void closeQuietly(ZipFile zipFile) {
        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (IOException e) {
                Logger.errorThrowable(e, "关闭ZipFile发生异常");
            }
        }
    }

}
