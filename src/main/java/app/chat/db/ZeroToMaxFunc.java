/*
 * Maps a before-version of 0 to Long.MAX_VALUE, so a query for versionId below it matches every
 * stored version; any other value passes through unchanged.
 */
package app.chat.db;

import rx.functions.Func1;

@SuppressWarnings("unchecked")
public class ZeroToMaxFunc implements Func1<Long, Long> {
    public final ImRepository daoHolder;

    public ZeroToMaxFunc(ImRepository daoHolder) {
        this.daoHolder = daoHolder;
    }

    @Override
    public Long call(Long beforeVersion) {
        return (beforeVersion == 0) ? Long.MAX_VALUE : beforeVersion;
    }
}
