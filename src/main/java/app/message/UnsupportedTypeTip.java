/*
 * Holds a fixed JSON text with a single content field and parses it into a new JSONObject on each
 * call, returning null when parsing throws JSONException.
 */
package app.message;

import org.json.JSONException;
import org.json.JSONObject;

public class UnsupportedTypeTip {
	
	public static final String unsupportedTipText = "{\n" +
                                                "\t\t\t\t\t\"content\": \"【当前版本不支持此类型的消息，请升级！】\"\n" +
                                                "\t\t\t\t},";

    public static JSONObject getUnsupportedTipJson() {
        try {
            return new JSONObject(unsupportedTipText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    
}
