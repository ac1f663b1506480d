/*
 * Rx map step used by queryChatMsgs: version 0 becomes Long.MAX_VALUE while 42 stays 42. A null
 * version throws on unboxing.
 */
package app.chat.db;

import rx.functions.Func1;

/**
 * 如果version为0变更为MaxValue
 */
public class ZeroToMaxLongMapper implements Func1<Long, Long> {
    public final ImRepository repository;

    public ZeroToMaxLongMapper(ImRepository value) {
        this.repository = value;
    }

    @Override
    public Long call(Long version) {
        return version == 0 ? Long.MAX_VALUE : version;
    }
}
