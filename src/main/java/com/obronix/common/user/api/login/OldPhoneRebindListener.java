/*
 * Passed to UserService.phoneReBindOldCheck; the model given to onNewData supplies the arguments
 * for getNewPhoneReBindCode.
 */
package com.obronix.common.user.api.login;

import com.obronix.common.baselibcomponent.http.NvwaError;

/**
 * Result of verifying the phone bound now with its SMS code: the verification type and ticket
 * that the new phone's code request must carry.
 */
public interface OldPhoneRebindListener {

    void onNewData(OldPhoneRebindRespondModel model);

    void onError(NvwaError error);
}
