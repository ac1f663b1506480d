/*
 * Rx subscriber action that passes the emitted host uid to the DAO's deleteAllByHost;
 * ImRepository.deleteConversation uses it during logout.
 */
package app.chat.db;

import rx.functions.Action1;

public class ImUserIdUpdater implements Action1<Long> {
    public final ImRepository repository;

    public ImUserIdUpdater(ImRepository value) {
        this.repository = value;
    }

    @Override
    public void call(Long hostUid) {
        this.repository.getDao().deleteAllByHost(hostUid);
    }
}
