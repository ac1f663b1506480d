package com.obronix.common.newconnection.api.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.obronix.common.baselibcomponent.base.BaseDataEntity;

/**
 * Keep stops shrinking from stripping or renaming these classes, which Gson reads reflectively by
 * field.
 */
@Keep
public class ConnMessageEntity {

    /**
     * Serialized names are the wire keys; renaming a field is safe, changing a SerializedName
     * value breaks the wire format.
     */
    @SerializedName("b")
    public Broadcast b;
    /**
     * Declared as Object, so Gson puts in a generic structure when reading; the concrete type is
     * known only when writing.
     */
    @SerializedName("bd")
    public Object businessBody;
    @SerializedName("liveid")
    public String liveid;


    public static class EnterRoomEntity extends BaseDataEntity {
        @SerializedName("uid")
        public long uid;
        @SerializedName("creator_id")
        public long creator_id;
        @SerializedName("room_id")
        public String room_id;
        /**
         * Sent as an int flag, not a boolean, so the wire value stays numeric.
         */
        @SerializedName("first")
        public int first;
        @SerializedName("obj_id")
        public String obj_id;

        public EnterRoomEntity(long uid, long creator_id, String room_id, int first, String obj_id) {
            this.uid = uid;
            this.creator_id = creator_id;
            this.room_id = room_id;
            this.first = first;
            this.obj_id = obj_id;
        }
    }

    public static class LeaveRoomEntity extends BaseDataEntity {
        @SerializedName("uid")
        public long uid;
        @SerializedName("creator_id")
        public long creator_id;
        @SerializedName("room_id")
        public String room_id;

        public LeaveRoomEntity(long uid, long creator_id, String room_id) {
            this.uid = uid;
            this.creator_id = creator_id;
            this.room_id = room_id;
        }
    }


    /**
     * The no-argument constructor lets Gson build it; opType and time are set only through fields,
     * never by the other constructor.
     */
    public static class ForbidParamEntity<E> extends BaseDataEntity<E> {

        @SerializedName("uid")
        public long uid;
        @SerializedName("op_uid")
        public long opUid;
        @SerializedName("room_id")
        public String roomId;
        @SerializedName("op_type")
        public int opType;
        @SerializedName("time")
        public long time;

        public ForbidParamEntity() {
        }

        public ForbidParamEntity(final long uid, final long opUid, final String roomId) {
            this.uid = uid;
            this.opUid = opUid;
            this.roomId = roomId;
        }
    }

    /**
     * Same layout as ForbidParamEntity; both sets of wire keys must change together if the
     * protocol changes.
     */
    public static class KickOutParamEntity<E> extends BaseDataEntity<E> {

        @SerializedName("uid")
        public long uid;
        @SerializedName("op_uid")
        public long opUid;
        @SerializedName("room_id")
        public String roomId;
        @SerializedName("op_type")
        public int opType;
        @SerializedName("time")
        public long time;

        public KickOutParamEntity() {
        }

        public KickOutParamEntity(final long uid, final long opUid, final String roomId) {
            this.uid = uid;
            this.opUid = opUid;
            this.roomId = roomId;
        }
    }

    /**
     * Same fields and keys as the other operation entities; only the class differs, so callers can
     * tell the operation from the type.
     */
    public static class SetUpAdministratorParamEntity<E> extends BaseDataEntity<E> {

        @SerializedName("uid")
        public long uid;
        @SerializedName("op_uid")
        public long opUid;
        @SerializedName("room_id")
        public String roomId;
        @SerializedName("op_type")
        public int opType;
        @SerializedName("time")
        public long time;

        public SetUpAdministratorParamEntity() {
        }

        public SetUpAdministratorParamEntity(final long uid, final long opUid, final String roomId) {
            this.uid = uid;
            this.opUid = opUid;
            this.roomId = roomId;
        }
    }

    /**
     * The ev key carries the event name for the broadcast block.
     */
    public static class Broadcast {
        @SerializedName("ev")
        public String ev;

        public Broadcast(String ev) {
            this.ev = ev;
        }

    }

    public ConnMessageEntity(Broadcast broadcast, String liveid, Object businessBody) {
        this.b = broadcast;
        this.liveid = liveid;
        this.businessBody = businessBody;
    }
}
