/*
 * Filter predicate that passes a list only when it is non-null and has at least one element; the
 * repository is unused.
 */
package app.chat.db;

import java.util.List;

import rx.functions.Func1;

@SuppressWarnings("unchecked")
public class NonEmptyListFilter2 implements Func1<List, Boolean> {
    public final ImRepository daoHolder;

    public NonEmptyListFilter2(ImRepository daoHolder) {
        this.daoHolder = daoHolder;
    }

    @Override
    public Boolean call(List chatMsgs) {
        return (chatMsgs == null || chatMsgs.isEmpty()) ? false : true;
    }
}
