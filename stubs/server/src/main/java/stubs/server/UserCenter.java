/*
 * Part of the replacement backend (see BackendServer): the user center. Accounts, the SMS codes it
 * issues and checks (the "SMS" goes to an outbox that tests read), sessions, profiles, portrait
 * audit and real-name state, all in memory.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;

import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Request;

public final class UserCenter {
    public static final int BAD_SESSION = 604;
    public static final int BAD_CODE = 1101;
    public static final int PHONE_TAKEN = 1102;
    public static final int NOT_YOUR_PHONE = 1103;
    public static final int BAD_PARAM = 499;
    /** Portrait audit states, as ROMAN_USER_CHECK reports them. */
    public static final int PORTRAIT_REVIEWING = 0, PORTRAIT_APPROVED = 1, PORTRAIT_REJECTED = 2;

    /** One account. */
    public static final class Account {
        public final long uid;
        public volatile String phone;
        public final JsonObject profile = new JsonObject();
        public volatile String portraitUnderAudit = "";
        public volatile int portraitState = PORTRAIT_REVIEWING;
        public volatile int isCert;
        public volatile String certTime = "";
        public volatile double gold;
        public volatile double income;
        public volatile int voiceStatus;
        public final boolean visitor;
        /** Third-party accounts bound to this one: platform ("weixin", "qq") to its union id. */
        public final Map<String, String> bindings = new ConcurrentHashMap<>();

        Account(long uid, String phone, boolean visitor) {
            this.uid = uid;
            this.phone = phone;
            this.visitor = visitor;
            profile.addProperty("uid", uid);
            profile.addProperty("nick", "");
            profile.addProperty("portrait", "");
            profile.addProperty("gender", 0);
        }
    }

    private static final class Code {
        final String phone;
        final String purpose;
        final String code;
        final long uid;

        Code(String phone, String purpose, String code, long uid) {
            this.phone = phone;
            this.purpose = purpose;
            this.code = code;
            this.uid = uid;
        }
    }

    private final SecureRandom random = new SecureRandom();
    /** Uids are never given twice in one process, even by a server started again: a uid names one user. */
    private static final AtomicLong nextUid = new AtomicLong(100001);
    public final Map<Long, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Long> sessions = new ConcurrentHashMap<>();
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    private final Map<String, Long> rebindTickets = new ConcurrentHashMap<>();
    /** What the platforms' OAuth would tell the backend: "plat:credential" to the union id. */
    private final Map<String, String> platformGrants = new ConcurrentHashMap<>();
    /** The last code "texted" to each phone. */
    public final Map<String, String> smsOutbox = new ConcurrentHashMap<>();

    /** The pair of the app's assets/rsa_public_key.pem: phones arrive RSA-encrypted, in Base64. */
    private final PrivateKey phoneKey;

    UserCenter(BackendServer server) {
        try (InputStream in = UserCenter.class.getResourceAsStream("rsa_private_key.pem")) {
            String pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----|\\s", "");
            phoneKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        } catch (IOException | java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        server.on("USERCENTER_PHONE_LOGIN_CODE", r -> sendCode(phone(r), "login", 0));
        server.on("USERCENTER_PHONE_LOGIN", this::loginByPhone);
        server.on("USERCENTER_VISITOR_LOGIN", r -> visitorLogin());
        server.on("USERCENTER_SESSION_CHECK", r -> sessionCheck(r));
        server.on("USERCENTER_PHONE_BIND_CODE", r -> sendBindCode(r));
        server.on("USERCENTER_PHONE_BIND", this::bindPhone);
        server.on("USERCENTER_PHONE_REBIND_OLD_CODE", this::sendOldPhoneCode);
        server.on("USERCENTER_PHONE_REBIND_OLD_CHECK", this::checkOldPhoneCode);
        server.on("USERCENTER_PHONE_REBIND_NEW_CODE", this::sendNewPhoneCode);
        server.on("USERCENTER_PHONE_REBIND_NEW_CHECK", this::checkNewPhoneCode);
        server.on("USERCENTER_THIRD_LOGIN", this::loginByPlatform);
        server.on("USERCENTER_THIRD_BIND", this::bindPlatform);
        server.on("USERCENTER_ACCOUNT_LOGOFF", this::logoff);
        server.on("USERCENTER_USER_INFO_GET", r -> userModel(target(r, "id"), false, null));
        server.on("USERCENTER_PROFILE_SAVE", this::saveProfile);
        server.on("USERCETER_SESSION_LOGOUT", this::logout);
        server.on("ROMAN_MY_PAGE_INFO_GET", r -> userInfo(caller(r)));
        server.on("ROMAN_USER_PAGE_INFO_GET", r -> userInfo(target(r, "id")));
        server.on("ROMAN_USER_LAST_INFO", r -> target(r, "target_uid").profile);
        server.on("ROMAN_USER_CHECK", this::userCheck);
    }

    /** The account a session belongs to; 604 when the session is missing or unknown. */
    public Account caller(Request request) throws ApiError {
        String sid = request.param("sid");
        Long uid = sid == null ? null : sessions.get(sid);
        Account account = uid == null ? null : accounts.get(uid);
        if (account == null) {
            throw new ApiError(BAD_SESSION, "登录已失效，请重新登录");
        }
        return account;
    }

    /** The phone number of a request: country code and number, decrypted. */
    public String phone(Request request) throws ApiError {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, phoneKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(request.required("phone"))), StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            throw new ApiError(BAD_PARAM, "手机号格式错误");
        }
    }

    /** The account a parameter names; the caller must hold a session. */
    private Account target(Request request, String name) throws ApiError {
        Account self = caller(request);
        long uid = request.longParam(name, self.uid);
        Account account = accounts.get(uid);
        if (account == null) {
            throw new ApiError(BAD_PARAM, "no user " + uid);
        }
        return account;
    }

    public Account accountOfPhone(String phone) {
        for (Account account : accounts.values()) {
            if (phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    /** A session for an account (what a login gives); tests use it to act as a logged-in user. */
    public String newSession(Account account) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, account.uid);
        return sid;
    }

    /** The uid of a live session, or null (also for a null sid). */
    public Long uidOfSession(String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    /** Ends every session of a user, as a logout does. */
    public void endSessions(long uid) {
        sessions.values().removeIf(owner -> owner == uid);
    }

    public Account newAccount(String phone, boolean visitor) {
        Account account = new Account(nextUid.getAndIncrement(), phone, visitor);
        accounts.put(account.uid, account);
        return account;
    }

    /** The moderator's verdict on the portrait under audit. */
    public void auditPortrait(long uid, boolean approved) {
        Account account = accounts.get(uid);
        account.portraitState = approved ? PORTRAIT_APPROVED : PORTRAIT_REJECTED;
        if (approved) {
            account.profile.addProperty("portrait", account.portraitUnderAudit);
        }
    }

    private JsonObject sendCode(String phone, String purpose, long uid) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        String requestId = UUID.randomUUID().toString();
        codes.put(requestId, new Code(phone, purpose, code, uid));
        smsOutbox.put(phone, code);
        JsonObject data = new JsonObject();
        data.addProperty("request_id", requestId);
        return data;
    }

    /** Checks a code against the request it was sent for; a code is good once. */
    private void checkCode(Request request, String phone, String purpose, long uid) throws ApiError {
        Code sent = codes.get(request.param("request_id") == null ? "" : request.param("request_id"));
        if (sent == null || !sent.phone.equals(phone) || !sent.purpose.equals(purpose) || sent.uid != uid
                || !sent.code.equals(request.param("code"))) {
            throw new ApiError(BAD_CODE, "验证码错误");
        }
        codes.remove(request.param("request_id"));
    }

    private Object loginByPhone(Request request) throws ApiError {
        String phone = phone(request);
        checkCode(request, phone, "login", 0);
        Account account = accountOfPhone(phone);
        if (account == null) {
            account = newAccount(phone, false);
        }
        return userModel(account, true, newSession(account));
    }

    /**
     * Records what a platform (WeChat, QQ) answers the backend for a credential the app got from
     * it (an auth code or access token): the user's union id there.
     */
    public void grantPlatform(String plat, String credential, String unionId) {
        platformGrants.put(plat + ":" + credential, unionId);
    }

    /** The union id a platform credential stands for; a credential is good once. */
    private String unionIdOf(Request request) throws ApiError {
        String unionId = platformGrants.remove(request.required("plat") + ":" + request.required("code"));
        if (unionId == null) {
            throw new ApiError(BAD_CODE, "授权失败，请重试");
        }
        return unionId;
    }

    private Object loginByPlatform(Request request) throws ApiError {
        String plat = request.required("plat");
        String unionId = unionIdOf(request);
        Account account = null;
        for (Account each : accounts.values()) {
            if (unionId.equals(each.bindings.get(plat))) {
                account = each;
            }
        }
        if (account == null) {
            account = newAccount(null, false);
            account.bindings.put(plat, unionId);
        }
        return userModel(account, true, newSession(account));
    }

    private Object bindPlatform(Request request) throws ApiError {
        Account account = caller(request);
        String plat = request.required("plat");
        String unionId = unionIdOf(request);
        for (Account each : accounts.values()) {
            if (each != account && unionId.equals(each.bindings.get(plat))) {
                throw new ApiError(PHONE_TAKEN, "该账号已被绑定");
            }
        }
        account.bindings.put(plat, unionId);
        return bindInfo(account);
    }

    private Object visitorLogin() {
        Account account = newAccount(null, true);
        return userModel(account, true, newSession(account));
    }

    private Object sessionCheck(Request request) throws ApiError {
        caller(request);
        JsonObject data = new JsonObject();
        data.addProperty("sid", request.param("sid"));
        return data;
    }

    private Object sendBindCode(Request request) throws ApiError {
        Account account = caller(request);
        String phone = phone(request);
        Account owner = accountOfPhone(phone);
        if (owner != null && owner != account) {
            throw new ApiError(PHONE_TAKEN, "该手机号已被绑定");
        }
        return sendCode(phone, "bind", account.uid);
    }

    private Object bindPhone(Request request) throws ApiError {
        Account account = caller(request);
        String phone = phone(request);
        checkCode(request, phone, "bind", account.uid);
        account.phone = phone;
        return bindInfo(account);
    }

    private Object sendOldPhoneCode(Request request) throws ApiError {
        Account account = caller(request);
        String phone = phone(request);
        if (!phone.equals(account.phone)) {
            throw new ApiError(NOT_YOUR_PHONE, "不是当前绑定的手机号");
        }
        return sendCode(phone, "rebind_old", account.uid);
    }

    private Object checkOldPhoneCode(Request request) throws ApiError {
        Account account = caller(request);
        checkCode(request, phone(request), "rebind_old", account.uid);
        String ticket = UUID.randomUUID().toString();
        rebindTickets.put(ticket, account.uid);
        JsonObject data = new JsonObject();
        data.addProperty("verification_type", "phone");
        data.addProperty("verification_ticket", ticket);
        return data;
    }

    private Object sendNewPhoneCode(Request request) throws ApiError {
        Account account = caller(request);
        Long owner = rebindTickets.get(String.valueOf(request.param("verification_ticket")));
        if (owner == null || owner != account.uid) {
            throw new ApiError(BAD_CODE, "请先验证原手机号");
        }
        String phone = phone(request);
        if (accountOfPhone(phone) != null) {
            throw new ApiError(PHONE_TAKEN, "该手机号已被绑定");
        }
        return sendCode(phone, "rebind_new", account.uid);
    }

    private Object checkNewPhoneCode(Request request) throws ApiError {
        Account account = caller(request);
        String phone = phone(request);
        checkCode(request, phone, "rebind_new", account.uid);
        rebindTickets.values().removeIf(uid -> uid == account.uid);
        account.phone = phone;
        return bindInfo(account);
    }

    private Object logoff(Request request) throws ApiError {
        Account account = caller(request);
        accounts.remove(account.uid);
        sessions.values().removeIf(uid -> uid == account.uid);
        return null;
    }

    private Object logout(Request request) throws ApiError {
        long uid = request.longParam("uid", 0);
        if (!accounts.containsKey(uid)) {
            throw new ApiError(BAD_SESSION, "登录已失效，请重新登录");
        }
        endSessions(uid);
        return null;
    }

    private Object saveProfile(Request request) throws ApiError {
        Account account = caller(request);
        JsonObject changes = request.json().has("profile") ? request.json().getAsJsonObject("profile") : request.json();
        for (Map.Entry<String, JsonElement> entry : changes.entrySet()) {
            if (entry.getKey().equals("uid")) {
                continue;
            }
            if (entry.getKey().equals("portrait")) {
                // A new portrait waits for the moderator; the profile keeps the approved one.
                String portrait = entry.getValue().isJsonNull() ? "" : entry.getValue().getAsString();
                if (!portrait.equals(account.portraitUnderAudit)) {
                    account.portraitUnderAudit = portrait;
                    account.portraitState = PORTRAIT_REVIEWING;
                }
                continue;
            }
            account.profile.add(entry.getKey(), entry.getValue());
        }
        return userModel(account, false, null);
    }

    private Object userCheck(Request request) throws ApiError {
        Account account = caller(request);
        if (!"portrait".equals(request.param("key"))) {
            throw new ApiError(BAD_PARAM, "unknown check " + request.param("key"));
        }
        // 1: only an approved portrait counts; 0: the portrait last sent, whatever its state.
        boolean approvedOnly = request.longParam("value", 0) == 1;
        JsonObject data = new JsonObject();
        String portrait = approvedOnly ? account.profile.get("portrait").getAsString() : account.portraitUnderAudit;
        data.addProperty("check_portrait", portrait);
        data.addProperty("check_type", account.portraitState);
        return data;
    }

    private JsonArray bindInfo(Account account) {
        JsonArray list = new JsonArray();
        if (account.phone != null) {
            JsonObject phone = new JsonObject();
            phone.addProperty("plat", "phone");
            phone.addProperty("unionid", account.phone);
            list.add(phone);
        }
        account.bindings.forEach((plat, unionId) -> {
            JsonObject binding = new JsonObject();
            binding.addProperty("plat", plat);
            binding.addProperty("unionid", unionId);
            list.add(binding);
        });
        return list;
    }

    /** The user model a login or a user lookup returns: uid, sid (own logins), profile, bind info. */
    private JsonObject userModel(Account account, boolean self, String sid) {
        JsonObject model = new JsonObject();
        model.addProperty("uid", account.uid);
        if (sid != null) {
            model.addProperty("sid", sid);
        }
        model.add("profile", account.profile.deepCopy());
        if (self || sid != null) {
            model.add("bindInfo", bindInfo(account));
        }
        return model;
    }

    /** The "my page" / user page model: the user model plus balance, income, cert and online state. */
    private JsonObject userInfo(Account account) {
        JsonObject info = userModel(account, false, null);
        JsonArray balances = new JsonArray();
        JsonObject gold = new JsonObject();
        gold.addProperty("coin_kind", "gold_coin");
        gold.addProperty("num", account.gold);
        gold.addProperty("history_num", account.gold);
        balances.add(gold);
        info.add("balance_infos", balances);
        JsonArray incomes = new JsonArray();
        JsonObject income = new JsonObject();
        income.addProperty("coin_kind", "point");
        income.addProperty("today_num", account.income);
        income.addProperty("total_num", account.income);
        incomes.add(income);
        info.add("incomes", incomes);
        JsonObject cert = new JsonObject();
        cert.addProperty("is_cert", account.isCert);
        cert.addProperty("cert_time", account.certTime);
        info.add("cert_info", cert);
        JsonObject online = new JsonObject();
        online.addProperty("status", sessions.containsValue(account.uid) ? 1 : 0);
        info.add("online_info", online);
        info.addProperty("voice_status", account.voiceStatus);
        return info;
    }
}
