/*
 * Part of the replacement backend (see BackendServer): real-name certification by face. Each
 * user's certification state (ROMAN_TENCET_CERTTIFICATION_CERTINFO_DETAIL: is_cert, cert_time, kept
 * on the account), the photo the identity authority holds for the user (set with enrol), and the
 * compare server the face-verify SDK uploads its best liveness frame to (WBCF_FACE_COMPARE): the
 * frame is compared with the enrolled photo, a match (similarity of at least PASS_SIMILARITY)
 * certifies the user, a mismatch answers a failure code with up to three reasons split by ';'. Users
 * set for the light-reflection liveness (reflectionUsers) get the reflection type instead of actions
 * (WBCF_ACTIVE_TYPE, "0"); their compare carries the reflection's data (colours a face reflected of
 * those shown), whose full reflection counts as the liveness done.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Request;
import stubs.server.UserCenter.Account;

public final class FaceCert {
    /** Compare answer codes: a match, a face that is not the enrolled one, a user with no enrolled photo. */
    public static final String MATCH = "0", MISMATCH = "66660011", NOT_ENROLLED = "66660015";
    public static final double PASS_SIMILARITY = 80;
    public static final int LIVE_ACTIONS = 3;

    /** One compare the SDK asked for. */
    public static final class Compare {
        public final long uid;
        public final String orderNo;
        public final String code;
        public final double similarity;

        Compare(long uid, String orderNo, String code, double similarity) {
            this.uid = uid;
            this.orderNo = orderNo;
            this.code = code;
            this.similarity = similarity;
        }
    }

    private final UserCenter users;
    private final Map<Long, byte[]> enrolled = new ConcurrentHashMap<>();
    public final List<Compare> compares = new CopyOnWriteArrayList<>();
    /** The protocol agreements the SDK's authorization page recorded: uid, order and protocol. */
    public final List<String[]> consents = new CopyOnWriteArrayList<>();
    /** The liveness actions each order asks, in their order ("1" blink, "2" open mouth, "3" shake head). */
    public final Map<String, String> activeTypes = new ConcurrentHashMap<>();
    /** The users whose orders take the light-reflection liveness (no actions). */
    public final java.util.Set<Long> reflectionUsers = ConcurrentHashMap.newKeySet();
    /** The light-reflection type the action request answers for those users. */
    public static final String REFLECTION_TYPE = "0";

    FaceCert(BackendServer server) {
        this.users = server.users;
        server.on("ROMAN_TENCET_CERTTIFICATION_CERTINFO_DETAIL", this::certInfo);
        server.on("WBCF_FACE_COMPARE", this::compare);
        server.on("WBCF_AUTH_UPLOAD", this::authUpload);
        server.on("WBCF_ACTIVE_TYPE", this::activeType);
    }

    /** The photo the identity authority holds for the user (the one a face must match). */
    public void enrol(long uid, byte[] photo) {
        enrolled.put(uid, photo);
    }

    private Object certInfo(Request request) throws ApiError {
        Account account = users.caller(request);
        JsonObject data = new JsonObject();
        data.addProperty("is_cert", account.isCert);
        data.addProperty("cert_time", account.certTime);
        return data;
    }

    private Object authUpload(Request request) throws ApiError {
        Account account = users.caller(request);
        consents.add(new String[]{String.valueOf(account.uid), request.required("order_no"), request.param("protocol")});
        return new JsonObject();
    }

    /** The actions an order asks: the three in an order drawn for the order, the same on every ask. */
    private Object activeType(Request request) throws ApiError {
        Account account = users.caller(request);
        String orderNo = request.required("order_no");
        JsonObject data = new JsonObject();
        data.addProperty("activeType", reflectionUsers.contains(account.uid) ? REFLECTION_TYPE : activeTypeOf(orderNo));
        return data;
    }

    /** The actions an order asks (drawn on the first ask; the SDK's login gives them too). */
    public String activeTypeOf(String orderNo) {
        return activeTypes.computeIfAbsent(orderNo, order -> {
            List<String> actions = new ArrayList<>(java.util.Arrays.asList("1", "2", "3"));
            java.util.Collections.shuffle(actions);
            return String.join(",", actions);
        });
    }

    private Object compare(Request request) throws ApiError {
        Account account = users.caller(request);
        String orderNo = request.param("order_no");
        byte[] frame;
        try {
            frame = Base64.getDecoder().decode(request.required("image"));
        } catch (IllegalArgumentException e) {
            throw new ApiError(UserCenter.BAD_PARAM, "bad image");
        }
        String reflect = request.param("reflect_data");
        // Liveness here is a count the caller reports ("live_actions", clamped to 0..LIVE_ACTIONS)
        // or the outcome of reflectedActions, not something measured from the uploaded frame the
        // way a real liveness check would.
        long actions = reflect != null ? reflectedActions(reflect) : Math.min(LIVE_ACTIONS, Math.max(0, request.longParam("live_actions", 0)));
        byte[] photo = enrolled.get(account.uid);
        double similarity = photo == null ? 0 : similarity(frame, photo);
        String code = photo == null ? NOT_ENROLLED : similarity >= PASS_SIMILARITY ? MATCH : MISMATCH;
        compares.add(new Compare(account.uid, orderNo, code, similarity));

        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("orderNo", orderNo);
        data.addProperty("liveRate", String.valueOf(100 * actions / LIVE_ACTIONS));
        data.addProperty("similarity", String.format("%.2f", similarity));
        if (MATCH.equals(code)) {
            account.isCert = 1;
            account.certTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            data.addProperty("msg", "认证成功");
            data.addProperty("sign", UUID.nameUUIDFromBytes((account.uid + ":" + orderNo).getBytes()).toString());
        } else {
            List<String> reasons = new ArrayList<>();
            if (photo == null) {
                reasons.add("未找到本人的证件照");
            } else {
                reasons.add("人脸比对失败");
                reasons.add(String.format("相似度%.2f低于%.0f", similarity, PASS_SIMILARITY));
            }
            if (actions < LIVE_ACTIONS) {
                reasons.add("活体动作未完成");
            } else {
                reasons.add("请本人正对屏幕重试");
            }
            data.addProperty("msg", String.join(";", reasons));
        }
        return data;
    }

    /** The reflection's data "reflected/shown": every colour reflected counts as the liveness done. */
    private static long reflectedActions(String reflect) {
        String[] parts = reflect.split("/");
        try {
            return parts.length == 2 && Integer.parseInt(parts[1]) > 0 && parts[0].equals(parts[1]) ? LIVE_ACTIONS : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Share of equal bytes of two pictures, in percent of the longer one. */
    private static double similarity(byte[] a, byte[] b) {
        int longer = Math.max(a.length, b.length);
        if (longer == 0) {
            return 0;
        }
        int same = 0;
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            if (a[i] == b[i]) {
                same++;
            }
        }
        return 100.0 * same / longer;
    }
}
