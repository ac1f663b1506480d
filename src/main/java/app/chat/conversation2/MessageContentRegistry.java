/*
 * Process-wide table from content type number to the BaseMessageContent class used for that type.
 * It starts holding only type 2. Registration adds or replaces entries, and lookups return null
 * for a type that was never registered.
 */
package app.chat.conversation2;

import com.obronix.common.newimcomponent.net.model.BaseMessageContent;
import com.obronix.common.newimcomponent.net.model.NWImageContent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps a message content type (1 text, 2 image, custom types) to the content class its JSON is
 * read into; filled by NvwaImService.registerContentType, read when messages are parsed or made.
 */
public class MessageContentRegistry {
    private static final MessageContentRegistry INSTANCE = new MessageContentRegistry();

    /**
     * ConcurrentHashMap lets types be registered and looked up from different threads. It also
     * rejects null, so registering a null class throws.
     */
    private final Map<Integer, Class<? extends BaseMessageContent>> contentClasses = new ConcurrentHashMap<>();

    private MessageContentRegistry() {
        // The engine's own picture content; the app registers its custom types.
        contentClasses.put(2, NWImageContent.class);
    }

    public static MessageContentRegistry getInstance() {
        return INSTANCE;
    }

    public <T extends BaseMessageContent> void registerContentClass(int contentType, Class<T> contentClass) {
        // Registering a type that already exists replaces its class, including the built-in type
        // 2.
        contentClasses.put(contentType, contentClass);
    }

    /** The class registered for contentType, or null. */
    public Class<? extends BaseMessageContent> getContentClass(int contentType) {
        return contentClasses.get(contentType);
    }

    public Map<Integer, Class<? extends BaseMessageContent>> getContentClasses() {
        // This returns the live map, not a copy. Writes through it skip registerContentClass, and
        // later registrations show up in it.
        return contentClasses;
    }
}
