/*
 * Maps a JSON body with msgs and has_more keys, keeping each message as an unparsed JsonElement
 * tree.
 */
package app.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageListResponse {

	@SerializedName("msgs")
	public List<JsonElement> messages;

	@SerializedName("has_more")
	public boolean hasMore;
}
