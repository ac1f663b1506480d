/*
 * Turns long-connection push commands about matching into GSMatchingInfo events for the caller, or
 * null when nothing is to be shown. Each command string selects one branch that reads its JSON
 * payload. showType 1 carries a matched user, 2 a cancellation or failed portrait check, and 3 a
 * heartbeat error. Most branches first ask MatchingStateChecker whether the call flow is limited
 * and drop the push if so. The match-request branch shows nothing itself: it answers through
 * LongConnectManager with a pair acknowledgement and returns null.
 */
package app.matching;

import com.wellara.gaia.commoncomponent.connection.GSMatchingInfo;
import com.wellara.gaia.commoncomponent.connection.LongConnectManager;
import com.wellara.gaia.commoncomponent.user.entity.GSProfile;
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo;

import app.ui.util.activity.MatchingStateChecker;
import app.user.AppUserSdk;

import org.json.JSONObject;

public class MatchingMessageParser {

    public static final String CMD_HEARTBEAT = "nvwa.uc.n.hb";
    public static final String CMD_VC = "roman.pair.c.vc";
    public static final String CMD_ACK = "roman.pair.c.ack";
    public static final String CMD_NPT = "roman.pair.c.npt";
    public static final String CMD_WA = "roman.pair.c.wa";
    public static final String CMD_CS = "roman.pair.c.cs";
    public static final String CMD_CHECK = "roman.check.n.ck";
    public static final String CMD_PAIR_ACK = "roman.pair.c.ack";
    /**
     * Passed as the second argument of the pair acknowledgement sent through sendLongCnnMsg.
     */
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * cmd must be non-null, since each branch calls cmd.equals. Any JSON field that is missing or
     * of the wrong type throws inside the branch's try, which logs the stack trace and falls
     * through to return null.
     */
    public static GSMatchingInfo parseMatchingInfo(String cmd, @androidx.annotation.Nullable JSONObject json) {
        if (cmd.equals(CMD_VC)) {
            // 成立匹配推送
            if (MatchingStateChecker.getInstance().isInCallFlowLimited()) {
                return null;
            }
            if (json != null) {
                try {
                    String askNo = json.getString("ask_no");
                    // ask_no and target_to_gender are required. ask_uid is optional; when absent
                    // it stays 0, and that 0 is sent as peer_uid.
                    int targetToGender = json.getInt("target_to_gender");
                    long uidA = 0;
                    if (json.has("ask_uid")) {
                        uidA = json.getLong("ask_uid");
                    }
                    GSUserInfo userInfo = (GSUserInfo) AppUserSdk.getInstance().getUserModel();
                    if (userInfo != null && userInfo.profile != null) {
                        GSProfile profile = (GSProfile) userInfo.profile;
                        // Only answers a request aimed at the local user's gender. For any other
                        // gender, or when no user or profile is loaded, the push is dropped
                        // silently.
                        if (profile.gender == targetToGender) {
                            JSONObject roman = new JSONObject();
                            roman.put("ask_no", askNo);
                            roman.put("peer_uid", uidA);

                            JSONObject user_info = new JSONObject();
                            user_info.put("uid", userInfo.uid);
                            user_info.put("gender", profile.gender);
                            roman.put("user_info", user_info);

                            // This branch still returns null after the acknowledgement, so the
                            // caller gets no event for a match request.
                            LongConnectManager.getInstance().sendLongCnnMsg(CMD_PAIR_ACK, SIGN_KEY, roman);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (cmd.equals(CMD_ACK)) {
            // 成立匹配推送
            if (MatchingStateChecker.getInstance().isInCallFlowLimited()) {
                return null;
            }
            if (json != null) {
                try {
                    String askNo = json.getString("ask_no");
                    // getJSONObject and the getters below throw on a missing key, so an incomplete
                    // user_info reaches the catch and yields null rather than a partial item.
                    JSONObject userInfo = json.getJSONObject("user_info");
                    if (userInfo != null) {
                        Long uid = userInfo.getLong("uid");
                        String avatar = userInfo.getString("avatar");
                        String nickname = userInfo.getString("nickname");

                        GSMatchingInfo item = new GSMatchingInfo();
                        item.showType = 1;
                        item.askNo = askNo;
                        item.uid = uid;
                        item.avatar = avatar;
                        item.nick = nickname;
                        // false marks a match that carries a real ask number, in contrast to the
                        // NPT and WA branches, which set it to true.
                        item.isSimulation = false;
                        return item;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (cmd.equals(CMD_CS)) {
            // 取消帅选成功推送
            if (json != null) {
                try {
                    // Cancellation is reported even while the call flow is limited, because this
                    // branch skips that check. The item carries showType 2 and only askNo.
                    String askNo = json.getString("ask_no");
                    GSMatchingInfo item = new GSMatchingInfo();
                    item.showType = 2;
                    item.askNo = askNo;
                    return item;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (cmd.equals(CMD_NPT)) {
            // 成立匹配推送(敷衍型)
            if (MatchingStateChecker.getInstance().isInCallFlowLimited()) {
                return null;
            }
            if (json != null) {
                try {
                    JSONObject userInfo = json.getJSONObject("user_info");
                    if (userInfo != null) {
                        Long uid = userInfo.getLong("uid");
                        String avatar = userInfo.getString("avatar");
                        String nickname = userInfo.getString("nickname");

                        GSMatchingInfo item = new GSMatchingInfo();
                        item.showType = 1;
                        // No ask number comes with this push, so askNo is empty; the WA branch
                        // below uses the literal text "askNo" instead.
                        item.askNo = "";
                        item.uid = uid;
                        item.avatar = avatar;
                        item.nick = nickname;
                        item.isSimulation = true;//说明是假匹配
                        return item;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (cmd.equals(CMD_WA)) {
            //成立匹配推送(敷衍型)
            if (MatchingStateChecker.getInstance().isInCallFlowLimited()) {
                return null;
            }
            if (json != null) {
                try {
                    JSONObject userInfo = json.getJSONObject("user_info");
                    if (userInfo != null) {
                        Long uid = userInfo.getLong("uid");
                        String avatar = userInfo.getString("avatar");
                        String nickname = userInfo.getString("nickname");

                        GSMatchingInfo item = new GSMatchingInfo();
                        item.showType = 1;
                        item.askNo = "askNo";
                        item.uid = uid;
                        item.avatar = avatar;
                        item.nick = nickname;
                        item.isSimulation = true;
                        return item;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (cmd.equals(CMD_CHECK)) {
            if (MatchingStateChecker.getInstance().isInCallFlowLimited()) {
                return null;
            }
            try {
                // Only a portrait check whose result is false produces an item; other check types
                // and passing results return null. The reason is a fixed user-facing message
                // saying the avatar failed review.
                if (json != null && "portrait".equals(json.getString("check_type"))) {
                    Long checkTime = json.getLong("check_time");
                    Boolean checkResult = json.getBoolean("check_result");
                    if (!checkResult) {
                        GSMatchingInfo item = new GSMatchingInfo();
                        item.showType = 2;
                        item.check_time = checkTime;
                        item.check_reason = "您上传的头像没有通过审核，请您核实后重新上传。";
                        return item;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (cmd.equals(CMD_HEARTBEAT) && json != null) {
            try {
                int err = json.getInt("err");
                // Only err 604 becomes an event, and that event carries nothing but showType 3.
                // Other err values return null.
                if (604 == err) {
                    GSMatchingInfo item = new GSMatchingInfo();
                    item.showType = 3;
                    return item;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
