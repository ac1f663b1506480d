/*
 * Filter predicate whose result depends only on the JSON object captured at construction: it is
 * true when that object is non-null, whatever value is passed in.
 */
package app.chat.db;

import org.json.JSONObject;

import rx.functions.Func1;

@SuppressWarnings("unchecked")
public class NonNullJsonFilter implements Func1<JSONObject, Boolean> {
    public final ImRepository daoHolder;
    public final JSONObject json;

    public NonNullJsonFilter(ImRepository daoHolder, JSONObject json) {
        this.daoHolder = daoHolder;
        this.json = json;
    }

    @Override
    public Boolean call(JSONObject o) {
        return json != null;
    }
}
