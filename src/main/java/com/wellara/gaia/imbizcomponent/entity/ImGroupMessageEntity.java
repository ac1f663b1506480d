/*
 * Holds one group message together with the group it belongs to, split into two nested beans
 * reached through group_info and msg. Every field is public and has a getter and setter that only
 * return or assign it, with no checks, defaults or copying, so direct field access and the
 * accessors always see the same value. MsgBean nests a ContentBean holding a content string and a
 * uid, plus an ExtraBean that declares no fields.
 */
package com.wellara.gaia.imbizcomponent.entity;

import com.quavatro.ingkee.base.utils.ProguardKeep;

/**
 * Both references start out null and nothing in this class fills them, so a reader must null-check
 * group_info and msg before reaching into them.
 */
public class ImGroupMessageEntity implements ProguardKeep {


    public GroupInfoBean group_info;
    public MsgBean msg;


    /**
     * Returns the stored GroupInfoBean itself, not a copy, so edits made through the returned
     * object change this entity.
     */
    public GroupInfoBean getGroup_info() {
        return group_info;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public void setGroup_info(GroupInfoBean group_info) {
        this.group_info = group_info;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public static class GroupInfoBean  implements ProguardKeep {

        /**
         * group_id is a boxed Long, so it can be null; unboxing it into a plain long in that case
         * throws NullPointerException.
         */
        public Long group_id;
        public String group_name;
        public String portrait;
        /**
         * status and owner are primitive ints that default to 0, so an unset value reads the same
         * as an explicit 0.
         */
        public int status;
        /**
         * create_time is a String here, whereas MsgBean.create_time is a long, so the two cannot
         * be compared or copied across without conversion.
         */
        public String create_time;
        public int owner;

        public String getCreate_time() {
            return create_time;
        }

        public Long  getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public int getOwner() {
            return owner;
        }

        public String getPortrait() {
            return portrait;
        }

        public int getStatus() {
            return status;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setGroup_id(Long group_id) {
            this.group_id = group_id;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public void setOwner(int owner) {
            this.owner = owner;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * All numeric fields here are primitives that read 0 until set, and only api_ver, content,
     * extra and user_info can be null.
     */
    public static class MsgBean  implements ProguardKeep {
        public int all_unread_count;
        public String api_ver;
        public ContentBean content;
        public int conversation_type;
        /**
         * create_time, update_time, msg_id and version_id are long while sender, receiver,
         * peer_id, target_id and seq_id are int, so moving a long into an int field needs a
         * narrowing cast that drops high bits, e.g. 4294967297L cast to int gives 1.
         */
        public long create_time;
        public ExtraBean extra;
        public long msg_id;
        public int msg_type;
        public int peer_id;
        public int receiver;
        public int sender;
        public int seq_id;
        public int target_id;
        public int type;
        public long update_time;
        /**
         * user_info is typed Object, so callers must check its runtime type before casting it, or
         * a ClassCastException follows.
         */
        public Object user_info;
        public long version_id;
        public int without_recipient;
        public int without_sender;

        /**
         * Accessors from here on only return or assign their field; setters accept null for
         * reference fields and any int or long value unchanged.
         */
        public int getAll_unread_count() {
            return all_unread_count;
        }

        public String getApi_ver() {
            return api_ver;
        }

        public ContentBean getContent() {
            return content;
        }

        public int getConversation_type() {
            return conversation_type;
        }

        public long getCreate_time() {
            return create_time;
        }

        public ExtraBean getExtra() {
            return extra;
        }

        public long getMsg_id() {
            return msg_id;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public int getPeer_id() {
            return peer_id;
        }

        public int getReceiver() {
            return receiver;
        }

        public int getSender() {
            return sender;
        }

        public int getSeq_id() {
            return seq_id;
        }

        public int getTarget_id() {
            return target_id;
        }

        public int getType() {
            return type;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public Object getUser_info() {
            return user_info;
        }

        public long getVersion_id() {
            return version_id;
        }

        public int getWithout_recipient() {
            return without_recipient;
        }

        public int getWithout_sender() {
            return without_sender;
        }

        public void setAll_unread_count(int all_unread_count) {
            this.all_unread_count = all_unread_count;
        }

        public void setApi_ver(String api_ver) {
            this.api_ver = api_ver;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public void setConversation_type(int conversation_type) {
            this.conversation_type = conversation_type;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setExtra(ExtraBean extra) {
            this.extra = extra;
        }

        public void setMsg_id(long msg_id) {
            this.msg_id = msg_id;
        }

        public void setMsg_type(int msg_type) {
            this.msg_type = msg_type;
        }

        public void setPeer_id(int peer_id) {
            this.peer_id = peer_id;
        }

        public void setReceiver(int receiver) {
            this.receiver = receiver;
        }

        public void setSender(int sender) {
            this.sender = sender;
        }

        public void setSeq_id(int seq_id) {
            this.seq_id = seq_id;
        }

        public void setTarget_id(int target_id) {
            this.target_id = target_id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public void setUser_info(Object user_info) {
            this.user_info = user_info;
        }

        public void setVersion_id(long version_id) {
            this.version_id = version_id;
        }

        public void setWithout_recipient(int without_recipient) {
            this.without_recipient = without_recipient;
        }

        public void setWithout_sender(int without_sender) {
            this.without_sender = without_sender;
        }

        /**
         * uid is a boxed Long and may be null, unlike the primitive ids on MsgBean.
         */
        public static class ContentBean  implements ProguardKeep {
           public  String content;
           public  Long   uid;

            public String getContent() {
                return content;
            }

            public Long getUid() {
                return uid;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setUid(Long uid) {
                this.uid = uid;
            }
        }

        /**
         * Declares no fields or methods, so an ExtraBean instance holds no data of its own.
         */
        public static class ExtraBean implements ProguardKeep {
        }
    }
}
