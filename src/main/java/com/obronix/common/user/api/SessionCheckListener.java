/*
 * A reply reaching onNewData may still hold a null data part or an empty sid, so check data and
 * data.getValid() before trusting it.
 */
package com.obronix.common.user.api;

import com.obronix.common.baselibcomponent.http.NvwaError;

/**
 * Result of checking the stored session with the user service: the reply with the session id, or
 * the error (604: the session is no longer valid).
 */
public interface SessionCheckListener {

    void onNewData(SessionCheckRespondModel model);

    void onError(NvwaError error);
}
