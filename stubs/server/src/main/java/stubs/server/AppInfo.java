/*
 * Part of the replacement backend (see BackendServer): what the backend says about the app itself.
 * The release it offers for update (its package served for download), the dynamic config, and
 * the share link and sign-in state of each user.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Request;

public final class AppInfo {
    private final BackendServer server;
    /** The release offered by APP_UPDATE_CHECK; null while there is none. */
    private volatile JsonObject release;
    /** Dynamic config values by key. */
    public final Map<String, String> config = new ConcurrentHashMap<>();
    /** "uid:date" of each day a user signed in to the activity. */
    private final Set<String> signIns = ConcurrentHashMap.newKeySet();

    AppInfo(BackendServer server) {
        this.server = server;
        server.on("APP_UPDATE_CHECK", r -> release);
        server.on("DYNCONFIG_CFG_GET", r -> config);
        server.on("SG_ACTIVITY_SIGN_CHECK", this::signCheck);
        server.on("ROMAN_SHARE_LINK", this::shareLink);
    }

    /**
     * Offers a release: mode 1 is a forced update. Its package is served for download and its md5
     * goes with the update info.
     */
    public void publish(String version, int mode, String notes, byte[] apk) {
        String name = "app-" + version + ".apk";
        server.files.put(name, apk);
        JsonObject info = new JsonObject();
        info.addProperty("version", version);
        info.addProperty("url", server.fileUrl(name));
        info.addProperty("desc_html", notes);
        info.addProperty("mode", mode);
        info.addProperty("md5", BackendServer.md5(apk));
        info.addProperty("title", "发现新版本" + version);
        info.addProperty("cancledesc", "不升级");
        info.addProperty("confirmdesc", "升级");
        release = info;
    }

    /** Records a user's activity sign-in for today. */
    public void signIn(long uid) {
        signIns.add(uid + ":" + LocalDate.now());
    }

    private Object signCheck(Request request) throws ApiError {
        JsonObject data = new JsonObject();
        data.addProperty("signed", signIns.contains(server.users.caller(request).uid + ":" + LocalDate.now()));
        return data;
    }

    /** The invitation link of a user, with its title and text. */
    private Object shareLink(Request request) throws ApiError {
        UserCenter.Account account = server.users.caller(request);
        String nick = account.profile.get("nick").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("link", server.baseUrl() + "/share/" + account.uid);
        data.addProperty("desc", (nick.isEmpty() ? "我" : nick) + "邀请你一起来聊天");
        data.addProperty("sub_desc", "ID " + account.uid);
        return data;
    }
}
