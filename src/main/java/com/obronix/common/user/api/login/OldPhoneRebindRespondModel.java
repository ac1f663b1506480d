/*
 * Parsed from the whole reply envelope, so one object lets the caller check dm_error and read the
 * ticket.
 */
package com.obronix.common.user.api.login;

import com.obronix.common.network.api.BaseModel;

/**
 * Reply of the old-phone check of a rebind: the envelope and data with the verification type and
 * ticket (the ticket is what the callers call the seqId).
 */
public class OldPhoneRebindRespondModel extends BaseModel {

    public Data data;

    public boolean isSuccess() {
        return dm_error == 0;
    }

    public static class Data {

        /**
         * A String here, but the new phone's code request takes it as an int, so it is converted
         * before that call.
         */
        public String verification_type;

        public String verification_ticket;

        public String getSeqId() {
            return verification_ticket;
        }
    }
}
