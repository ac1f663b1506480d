/*
 * Predicate that casts each input to a JSONObject and accepts it when the connection's isSameGid
 * reports a match.
 */
package app.connection2;

import org.json.JSONObject;

import java.util.function.Predicate;

public final class JsonPredicate implements Predicate {

    private final Connection connection;

    public JsonPredicate(Connection connection) {
        this.connection = connection;
    }

    @Override
    public final boolean test(Object object) {
        return connection.isSameGid((JSONObject) object);
    }
}
