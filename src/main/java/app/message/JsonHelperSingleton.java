/*
 * Singleton subclass whose create method builds a new JsonHelper for the shared holder.
 */
package app.message;

import com.obronix.common.baselibcomponent.util.Singleton;

public final class JsonHelperSingleton extends Singleton<JsonHelper> {

    @Override
    public JsonHelper create() {
        return new JsonHelper();
    }
}
