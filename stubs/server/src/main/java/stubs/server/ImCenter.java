/*
 * Part of the replacement backend (see BackendServer): the IM center behind the app's
 * IMCENTER_MESSAGE_V2_* keys and IMAGE_UPLOAD_IM. It keeps private and group messages and each
 * user's conversations (last message, unread count, a version that grows with each change) in
 * memory, pages them by version as the app asks, and tells the receivers of a new message over the
 * long connection ({"ms":[{"tp":"im.n.new_msg","bd":<message>}]}).
 * A user's private messages are free while their free messages last (ROMAN_BAG_FREEIM tells how
 * many are left); after that each costs goldPerMessage gold, and a user without it is refused with
 * 100100.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Request;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stores every message in a list per conversation key and gives each user a Conversation record
 * per "type:target". Message ids and conversation versions come from the same counter, so any
 * later message or change has a higher version than any earlier one; the first-screen, history and
 * new-list handlers page by comparing against that number. deliver appends the message and then
 * updates each party's conversation. It raises the unread count for everyone but the sender and
 * pushes the message to them over the long connection. A private send first checks that the
 * recipient exists and then charges a free message or gold. Group sends instead require the sender
 * to be a member.
 */
public final class ImCenter {
    public static final int PRIVATE = 1;
    public static final int GROUP = 2;
    /** Messages and conversations per page. */
    public static final int PAGE = 20;

    /** One stored message; how a user sees it depends on who the user is. */
    /** Where message times come from (a test may set messages in the past). */
    public static volatile java.util.function.LongSupplier clock = System::currentTimeMillis;

    public static final class Message {
        public final long msgId;
        public final long version;
        public final long seqId;
        public final long ownerId;
        public final long peerId;
        public final int conversationType;
        public final int type;
        public final JsonObject content;
        public final long createTime;

        Message(long msgId, long seqId, long ownerId, long peerId, int conversationType, int type, JsonObject content) {
            this.msgId = msgId;
            this.version = msgId;
            this.seqId = seqId;
            this.ownerId = ownerId;
            this.peerId = peerId;
            this.conversationType = conversationType;
            this.type = type;
            this.content = content;
            this.createTime = clock.getAsLong();
        }
    }

    /** A group: its owner and members, in order of joining. */
    public static final class Group {
        public final long id;
        public final long owner;
        public final String name;
        public final String portrait;
        public final Set<Long> members = new LinkedHashSet<>();

        Group(long id, long owner, String name, String portrait) {
            this.id = id;
            this.owner = owner;
            this.name = name;
            this.portrait = portrait;
        }
    }

    /** A user's view of one conversation. */
    private static final class Conversation {
        long version;
        int unread;
        boolean deleted;
        Message last;
    }

    private final BackendServer server;
    private final AtomicLong nextId = new AtomicLong(1);
    private final AtomicLong nextGroup = new AtomicLong(900_001);
    private final AtomicLong nextUpload = new AtomicLong(1);
    /** Messages by conversation key ("1:<low uid>:<high uid>" or "2:<group id>"), oldest first. */
    private final Map<String, List<Message>> messages = new ConcurrentHashMap<>();
    /** Conversations by user, then by "<type>:<target>". */
    private final Map<Long, Map<String, Conversation>> conversations = new ConcurrentHashMap<>();
    public final Map<Long, Group> groups = new ConcurrentHashMap<>();
    /** Free private messages a user starts with, and the gold a message costs after them. */
    public volatile int freeMessages = 10;
    public volatile double goldPerMessage = 1;
    /** Free private messages left, by user. */
    public final Map<Long, Integer> freeLeft = new ConcurrentHashMap<>();

    ImCenter(BackendServer server) {
        this.server = server;
        server.on("IMCENTER_MESSAGE_V2_SEND", this::send);
        server.on("IMCENTER_MESSAGE_V2_FIRST_SCREEN", r -> page(r, Long.MAX_VALUE, false));
        server.on("IMCENTER_MESSAGE_V2_HISTORY_LIST", r -> page(r, r.longParam("version_id", Long.MAX_VALUE), false));
        server.on("IMCENTER_MESSAGE_V2_NEW_LIST", r -> page(r, r.longParam("version_id", 0), true));
        server.on("IMCENTER_MESSAGE_V2_FIRST_SCREEN_CONVERSATION", r -> conversationPage(r, Long.MAX_VALUE, false));
        server.on("IMCENTER_MESSAGE_V2_HISTORY_CONVERSATION", r -> conversationPage(r, r.longParam("version_id", Long.MAX_VALUE), false));
        server.on("IMCENTER_MESSAGE_V2_NEW_CONVERSATION", r -> conversationPage(r, r.longParam("version_id", 0), true));
        server.on("IMCENTER_MESSAGE_V2_CONVERSATION_READ", this::markRead);
        server.on("IMCENTER_MESSAGE_V2_CONVERSATION_DEL", this::delete);
        server.on("IMCENTER_MESSAGE_V2_UNREAD_COUNT", this::unreadCount);
        server.on("IMCENTER_MESSAGE_V2_CREATE_GROUP", this::createGroup);
        server.on("IMCENTER_MESSAGE_V2_JOIN_GROUP", r -> changeMembers(r, "join"));
        server.on("IMCENTER_MESSAGE_V2_QUIT_GROUP", r -> changeMembers(r, "quit"));
        server.on("IMCENTER_MESSAGE_V2_KICKOUT_GROUP", r -> changeMembers(r, "kickout"));
        server.on("IMCENTER_MESSAGE_V2_GROUP_DISMISS", r -> changeMembers(r, "dismiss"));
        server.on("IMCENTER_MESSAGE_V2_GROUP_MEMBERS", this::members);
        server.on("IMAGE_UPLOAD_IM", this::upload);
        server.on("ROMAN_BAG_FREEIM", this::freeCount);
    }

    /** The free private messages the user has left. */
    public int freeLeftOf(long uid) {
        return freeLeft.computeIfAbsent(uid, u -> freeMessages);
    }

    /** A private message's price: one free message while any is left, else gold; 100100 without it. */
    private void charge(UserCenter.Account account) throws ApiError {
        synchronized (account) {
            int left = freeLeftOf(account.uid);
            if (left > 0) {
                freeLeft.put(account.uid, left - 1);
            } else if (account.gold >= goldPerMessage) {
                account.gold -= goldPerMessage;
            } else {
                throw new ApiError(100100, "免费消息已用完，请充值");
            }
        }
    }

    private Object freeCount(Request request) throws ApiError {
        JsonObject data = new JsonObject();
        data.addProperty("free_num", freeLeftOf(server.users.caller(request).uid));
        return data;
    }

    private static String key(int type, long a, long b) {
        return type == GROUP ? GROUP + ":" + b : PRIVATE + ":" + Math.min(a, b) + ":" + Math.max(a, b);
    }

    private Map<String, Conversation> conversationsOf(long uid) {
        return conversations.computeIfAbsent(uid, u -> new ConcurrentHashMap<>());
    }

    /** The users a message of this conversation goes to (the sender included). */
    private Set<Long> partiesOf(int type, long owner, long target) throws ApiError {
        Set<Long> parties = new LinkedHashSet<>();
        if (type == GROUP) {
            Group group = groups.get(target);
            if (group == null || !group.members.contains(owner)) {
                throw new ApiError(1003, "not a member of group " + target);
            }
            parties.addAll(group.members);
        } else {
            if (!server.users.accounts.containsKey(target)) {
                throw new ApiError(1002, "no user " + target);
            }
            parties.add(owner);
            parties.add(target);
        }
        return parties;
    }

    /**
     * Stores a message from a user and tells the others of it; also used by tests to have another
     * user write. Returns the message.
     */
    public Message deliver(long owner, int type, long target, int contentType, JsonObject content, long seqId) throws ApiError {
        Set<Long> parties = partiesOf(type, owner, target);
        Message message = new Message(nextId.getAndIncrement(), seqId, owner, target, type, contentType, content);
        messages.computeIfAbsent(key(type, owner, target), k -> new ArrayList<>()).add(message);
        for (long uid : parties) {
            long peer = type == GROUP ? target : (uid == owner ? target : owner);
            Conversation conversation = conversationsOf(uid).computeIfAbsent(type + ":" + peer, k -> new Conversation());
            synchronized (conversation) {
                conversation.version = nextId.getAndIncrement();
                conversation.last = message;
                conversation.deleted = false;
                if (uid != owner) {
                    conversation.unread++;
                }
            }
            if (uid != owner) {
                JsonObject push = new JsonObject();
                JsonArray ms = new JsonArray();
                JsonObject item = new JsonObject();
                item.addProperty("tp", "im.n.new_msg");
                item.add("bd", view(message, uid));
                ms.add(item);
                push.add("ms", ms);
                server.conn.push(uid, push);
            }
        }
        return message;
    }

    /** A text from one user to another, as the app would send it. */
    public Message sendText(long from, long to, String text) throws ApiError {
        JsonObject content = new JsonObject();
        content.addProperty("content", text);
        return deliver(from, PRIVATE, to, 1, content, 0);
    }

    /** A group made by its owner with the given members (as IMCENTER_MESSAGE_V2_CREATE_GROUP makes one). */
    public Group newGroup(long owner, String name, long... members) {
        Group group = new Group(nextGroup.getAndIncrement(), owner, name, "");
        group.members.add(owner);
        for (long member : members) {
            group.members.add(member);
        }
        groups.put(group.id, group);
        return group;
    }

    /** The messages of a group, oldest first. */
    public List<Message> messagesOf(Group group) {
        return new ArrayList<>(messages.getOrDefault(key(GROUP, group.owner, group.id), new ArrayList<>()));
    }

    /** The messages of a private conversation, oldest first. */
    public List<Message> messagesBetween(long a, long b) {
        return new ArrayList<>(messages.getOrDefault(key(PRIVATE, a, b), new ArrayList<>()));
    }

    private JsonObject userInfo(long uid) {
        UserCenter.Account account = server.users.accounts.get(uid);
        JsonObject info = new JsonObject();
        info.addProperty("uid", uid);
        info.add("nick", account == null ? null : account.profile.get("nick"));
        info.add("portrait", account == null ? null : account.profile.get("portrait"));
        return info;
    }

    /** A message as the given user sees it. */
    private JsonObject view(Message message, long viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("msg_id", message.msgId);
        json.addProperty("version_id", message.version);
        json.addProperty("seq_id", message.seqId);
        json.addProperty("owner_id", message.ownerId);
        json.addProperty("conversation_type", message.conversationType);
        long target = message.conversationType == GROUP || viewer == message.ownerId ? message.peerId : message.ownerId;
        json.addProperty("target_id", target);
        json.addProperty("type", message.type);
        json.addProperty("is_sender", viewer == message.ownerId);
        json.addProperty("status", 0);
        json.addProperty("create_time", message.createTime);
        json.addProperty("update_time", message.createTime);
        json.add("content", message.content);
        json.add("user_info", userInfo(message.ownerId));
        return json;
    }

    private Object send(Request request) throws ApiError {
        UserCenter.Account caller = server.users.caller(request);
        long uid = caller.uid;
        JsonObject body = request.json();
        JsonElement content = body.get("content");
        if (content == null || !content.isJsonObject()) {
            throw new ApiError(499, "missing content");
        }
        int type = (int) request.longParam("conversation_type", PRIVATE);
        long target = request.longParam("target_id", 0);
        if (type == PRIVATE) {
            partiesOf(type, uid, target);
            charge(caller);
        }
        Message message = deliver(uid, type, target, (int) request.longParam("type", 1),
                content.getAsJsonObject(), request.longParam("seq_id", 0));
        return view(message, uid);
    }

    /**
     * A page of one conversation's messages, oldest first: those newer than the version
     * (newer = true, all of them) or the newest PAGE older than it.
     */
    private Object page(Request request, long version, boolean newer) throws ApiError {
        long uid = server.users.caller(request).uid;
        int type = (int) request.longParam("conversation_type", PRIVATE);
        List<Message> all = new ArrayList<>(messages.getOrDefault(key(type, uid, request.longParam("target_id", 0)), new ArrayList<>()));
        List<Message> chosen = new ArrayList<>();
        for (Message message : all) {
            if (newer ? message.version > version : message.version < version) {
                chosen.add(message);
            }
        }
        boolean more = !newer && chosen.size() > PAGE;
        if (more) {
            chosen = chosen.subList(chosen.size() - PAGE, chosen.size());
        }
        JsonArray list = new JsonArray();
        for (Message message : chosen) {
            list.add(view(message, uid));
        }
        JsonObject data = new JsonObject();
        data.add("msgs", list);
        data.addProperty("has_more", more);
        return data;
    }

    private JsonObject conversationView(long viewer, String key, Conversation conversation) {
        String[] parts = key.split(":");
        int type = Integer.parseInt(parts[0]);
        long target = Long.parseLong(parts[1]);
        JsonObject json = new JsonObject();
        json.addProperty("version_id", conversation.version);
        json.addProperty("conversation_type", type);
        json.addProperty("target_id", target);
        if (type == GROUP) {
            Group group = groups.get(target);
            json.addProperty("conversation_name", group == null ? "" : group.name);
            json.addProperty("conversation_portrait", group == null ? "" : group.portrait);
        } else {
            JsonObject peer = userInfo(target);
            json.add("conversation_name", peer.get("nick"));
            json.add("conversation_portrait", peer.get("portrait"));
        }
        Message last = conversation.last;
        if (last != null) {
            json.addProperty("last_msgid", last.msgId);
            json.add("last_msg_content", last.content);
            json.addProperty("last_msg_type", last.type);
            json.addProperty("last_msg_sender", last.ownerId);
            json.add("last_msg_sender_nick", userInfo(last.ownerId).get("nick"));
            json.addProperty("update_time", last.createTime);
        }
        json.addProperty("unread_count", conversation.unread);
        json.addProperty("del_status", conversation.deleted ? 1 : 0);
        json.add("user_info", userInfo(type == GROUP ? viewer : target));
        return json;
    }

    /**
     * A page of the caller's conversations, newest first: those changed after the version
     * (newer = true, deleted ones included so the app can drop them) or the newest PAGE older
     * than it.
     */
    private Object conversationPage(Request request, long version, boolean newer) throws ApiError {
        long uid = server.users.caller(request).uid;
        List<Map.Entry<String, Conversation>> chosen = new ArrayList<>();
        for (Map.Entry<String, Conversation> entry : conversationsOf(uid).entrySet()) {
            Conversation conversation = entry.getValue();
            if (newer ? conversation.version > version : conversation.version < version && !conversation.deleted) {
                chosen.add(entry);
            }
        }
        chosen.sort(Comparator.comparingLong((Map.Entry<String, Conversation> e) -> e.getValue().version).reversed());
        boolean more = !newer && chosen.size() > PAGE;
        if (more) {
            chosen = chosen.subList(0, PAGE);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Conversation> entry : chosen) {
            list.add(conversationView(uid, entry.getKey(), entry.getValue()));
        }
        JsonObject data = new JsonObject();
        data.add("conversations", list);
        data.addProperty("has_more", more);
        return data;
    }

    private Conversation conversationOf(Request request) throws ApiError {
        long uid = server.users.caller(request).uid;
        String key = request.longParam("conversation_type", PRIVATE) + ":" + request.longParam("target_id", 0);
        Conversation conversation = conversationsOf(uid).get(key);
        if (conversation == null) {
            throw new ApiError(1004, "no conversation " + key);
        }
        return conversation;
    }

    private Object markRead(Request request) throws ApiError {
        Conversation conversation = conversationOf(request);
        synchronized (conversation) {
            conversation.unread = 0;
            conversation.version = nextId.getAndIncrement();
        }
        return new JsonObject();
    }

    private Object delete(Request request) throws ApiError {
        Conversation conversation = conversationOf(request);
        synchronized (conversation) {
            conversation.deleted = true;
            conversation.unread = 0;
            conversation.version = nextId.getAndIncrement();
        }
        return new JsonObject();
    }

    /** The caller's unread messages over all conversations. */
    public int unreadOf(long uid) {
        int total = 0;
        for (Conversation conversation : conversationsOf(uid).values()) {
            total += conversation.deleted ? 0 : conversation.unread;
        }
        return total;
    }

    private Object unreadCount(Request request) throws ApiError {
        JsonObject data = new JsonObject();
        data.addProperty("unread_count", unreadOf(server.users.caller(request).uid));
        return data;
    }

    private JsonObject groupView(Group group) {
        JsonObject json = new JsonObject();
        json.addProperty("group_id", group.id);
        json.addProperty("name", group.name);
        json.addProperty("owner", group.owner);
        json.addProperty("portrait", group.portrait);
        return json;
    }

    private Object createGroup(Request request) throws ApiError {
        long uid = server.users.caller(request).uid;
        Group group = new Group(nextGroup.getAndIncrement(), uid, request.param("name"), request.param("portrait"));
        group.members.add(uid);
        JsonElement ids = request.json().get("member_ids");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                group.members.add(id.getAsLong());
            }
        }
        groups.put(group.id, group);
        return groupView(group);
    }

    /** Join, quit, kick out (member_id, by the owner) or dismiss (by the owner). */
    private Object changeMembers(Request request, String action) throws ApiError {
        long uid = server.users.caller(request).uid;
        Group group = groups.get(request.longParam("target_id", 0));
        if (group == null) {
            throw new ApiError(1005, "no group");
        }
        synchronized (group) {
            switch (action) {
                case "join":
                    group.members.add(uid);
                    break;
                case "quit":
                    group.members.remove(uid);
                    break;
                default:
                    if (group.owner != uid) {
                        throw new ApiError(1006, "not the owner");
                    }
                    if (action.equals("kickout")) {
                        group.members.remove(request.longParam("member_id", 0));
                    } else {
                        groups.remove(group.id);
                    }
            }
        }
        return new JsonObject();
    }

    /** The members after the cursor (an index), a page at a time. */
    private Object members(Request request) throws ApiError {
        server.users.caller(request);
        Group group = groups.get(request.longParam("target_id", 0));
        if (group == null) {
            throw new ApiError(1005, "no group");
        }
        List<Long> all;
        synchronized (group) {
            all = new ArrayList<>(group.members);
        }
        int from = (int) request.longParam("cursor", 0);
        int to = Math.min(all.size(), from + PAGE);
        JsonArray list = new JsonArray();
        for (long member : all.subList(Math.min(from, to), to)) {
            list.add(userInfo(member));
        }
        JsonObject data = new JsonObject();
        data.add("members", list);
        data.addProperty("cursor", to < all.size() ? String.valueOf(to) : "");
        return data;
    }

    /** An image sent as the request body: served under /download/, its address returned. */
    private Object upload(Request request) throws ApiError {
        server.users.caller(request);
        if (request.bytes.length == 0) {
            throw new ApiError(499, "empty file");
        }
        String name = "im-" + nextUpload.getAndIncrement() + ".jpg";
        server.files.put(name, request.bytes);
        JsonObject data = new JsonObject();
        data.addProperty("url", server.fileUrl(name));
        return data;
    }
}
