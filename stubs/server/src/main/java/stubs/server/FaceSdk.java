/*
 * Part of the replacement backend (see BackendServer): the face-verify SDK's own server, which the
 * SDK asks before a verification. Its login (WBCF_LOGIN) opens an SDK session for an order: a new
 * csrfToken, the order's liveness actions (the same FaceCert asks for the order), and the
 * settings the SDK follows (whether the authorization page is shown, whether logs are reported,
 * the protocol's names). Its remote config (WBCF_CDN_CONFIG) gives the detector's thresholds and
 * device lists as they are set here. The SDK server knows nothing of the app's sessions: the
 * order's number is what a login needs.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Request;

public final class FaceSdk {
    /** One SDK login: the order, its user and the session's token. */
    public static final class Login {
        public final String orderNo;
        public final String userId;
        public final String appId;
        public final String csrfToken;

        Login(String orderNo, String userId, String appId, String csrfToken) {
            this.orderNo = orderNo;
            this.userId = userId;
            this.appId = appId;
            this.csrfToken = csrfToken;
        }
    }

    private final FaceCert faceCert;
    /** The SDK sessions, by order number (a new login of an order replaces its session). */
    public final Map<String, Login> logins = new ConcurrentHashMap<>();
    /** Whether the SDK shows its authorization page before a verification ("true"/"false"). */
    public volatile String needAuth = "true";
    /** Whether the SDK reports its logs. */
    public volatile String needLogReport = "false";
    public volatile String protocolName = "人脸验证服务协议";
    public volatile String protocolCorpName = "腾讯云";
    /**
     * The remote config: the detector's thresholds for the light (New) and action (Act) modes, the
     * 720p switch, the device lists and per-appId overrides (specialAppIdSet), as the SDK reads them.
     */
    public final JsonObject config = new JsonObject();

    FaceSdk(BackendServer server) {
        this.faceCert = server.faceCert;
        config.addProperty("androidFaceAreaMinNew", "0.15");
        config.addProperty("androidFaceAreaMaxNew", "0.7");
        config.addProperty("androidFaceAreaMinAct", "0.15");
        config.addProperty("androidFaceAreaMaxAct", "0.7");
        config.addProperty("androidFaceYawMin", "-15");
        config.addProperty("androidFaceYawMax", "15");
        config.addProperty("androidFacePitchMin", "-15");
        config.addProperty("androidFacePitchMax", "15");
        config.addProperty("androidFaceRollMin", "-15");
        config.addProperty("androidFaceRollMax", "15");
        config.addProperty("androidFacePointsVis", "0.5");
        config.addProperty("androidFacePointsPercent", "0.3");
        config.addProperty("androidFacePointsVisAct", "0.5");
        config.addProperty("androidFacePointsPercentAct", "0.3");
        config.addProperty("androidUseHighPixel", "false");
        config.addProperty("highPixelAndroidVersionThresgold", 21);
        config.add("androidLightControlList", new JsonArray());
        config.add("androidLightRecordList", new JsonArray());
        server.on("WBCF_LOGIN", this::login);
        server.on("WBCF_CDN_CONFIG", request -> config.deepCopy());
    }

    private Object login(Request request) throws ApiError {
        String orderNo = request.required("order_no");
        Login login = new Login(orderNo, request.param("user_id"), request.param("app_id"), UUID.randomUUID().toString());
        logins.put(orderNo, login);
        JsonObject data = new JsonObject();
        data.addProperty("csrfToken", login.csrfToken);
        data.addProperty("activeType", faceCert.activeTypeOf(orderNo));
        data.addProperty("needLogReport", needLogReport);
        data.addProperty("needAuth", needAuth);
        data.addProperty("protocolName", protocolName);
        data.addProperty("protocolCorpName", protocolCorpName);
        return data;
    }
}
