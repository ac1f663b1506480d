/*
 * Part of the replacement backend (see BackendServer): the gifts. The gift list on sale (the
 * default gift wall of SG_GIFTWALL_FIRST_SCREEN), the gift resource files the app downloads
 * (SG_GIFTWALL_RESOURCES_BY_VERSION: the list of a version, each file served under /download/ with
 * its md5), and sending a gift (SG_SENDGIFT_BUZ_SEND_V1): the price comes off the sender's gold
 * balance (the user center's account, as Payments fills it) and the gift goes on the receiver's
 * wall of received gifts, its experience to the receiver.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Request;

/**
 * Keeps the gift catalogue, the resource files and each user's received gifts in memory, and
 * registers three handlers on the server when it is built. The resource list and the gift wall are
 * rebuilt from the shared lists on every call. Sending finds the gift by id and checks that the
 * receiver exists and is not the caller. Then, under the instance lock, it compares and deducts
 * the sender's gold and adds one to the receiver's count for that gift, along with its experience.
 */
public final class Gifts {
    /** Error codes: no such gift, not enough gold, no such receiver. */
    public static final int NO_GIFT = 1301, NOT_ENOUGH_GOLD = 1302, NO_RECEIVER = 1303;
    /** The id of the default gift wall. */
    public static final long DEFAULT_WALL = 1;

    /** A gift on sale. */
    public static final class Gift {
        public final long id;
        public final String name;
        public final int price;
        public final int exp;
        public final int type;

        Gift(long id, String name, int price, int exp, int type) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.exp = exp;
            this.type = type;
        }
    }

    /** A resource file of the gifts: where it is served and the md5 the list gives for it. */
    public static final class Resource {
        public final int id;
        public final String name;
        public volatile String md5;
        public volatile int preload = 1;

        Resource(int id, String name, String md5) {
            this.id = id;
            this.name = name;
            this.md5 = md5;
        }
    }

    private final BackendServer server;
    /** The gifts of the default wall, in display order. */
    public final List<Gift> gifts = new CopyOnWriteArrayList<>();
    /** The resources of the current version. */
    public final List<Resource> resources = new CopyOnWriteArrayList<>();
    /** The resource version; it changes whenever a resource is added. */
    public volatile String version = "0";
    /** Each user's received gifts: uid to gift id to count. */
    public final Map<Long, Map<Long, Integer>> walls = new ConcurrentHashMap<>();
    /** Each user's experience from received gifts. */
    public final Map<Long, Integer> exp = new ConcurrentHashMap<>();

    Gifts(BackendServer server) {
        this.server = server;
        addGift("玫瑰", 10, 10);
        addGift("爱心", 52, 60);
        addGift("跑车", 520, 600);
        server.on("SG_GIFTWALL_RESOURCES_BY_VERSION", this::resourceList);
        server.on("SG_GIFTWALL_FIRST_SCREEN", this::firstScreen);
        server.on("SG_SENDGIFT_BUZ_SEND_V1", this::send);
    }

    public Gift addGift(String name, int price, int exp) {
        Gift gift = new Gift(100 + gifts.size(), name, price, exp, 0);
        gifts.add(gift);
        return gift;
    }

    /** Adds a resource file (served under /download/) with the md5 of its bytes; a new version. */
    public synchronized Resource addResource(String name, byte[] bytes) {
        server.files.put("gift_res/" + name, bytes);
        Resource resource = new Resource(resources.size() + 1, name, BackendServer.md5(bytes));
        resources.add(resource);
        version = String.valueOf(Integer.parseInt(version) + 1);
        return resource;
    }

    /** The gifts a user received: gift id to count. */
    public Map<Long, Integer> wallOf(long uid) {
        return walls.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
    }

    /** The resources of the current version; the app sends the version it has. */
    private Object resourceList(Request request) {
        JsonArray list = new JsonArray();
        for (Resource resource : resources) {
            JsonObject item = new JsonObject();
            item.addProperty("id", resource.id);
            item.addProperty("name", resource.name);
            item.addProperty("res_url", server.fileUrl("gift_res/" + resource.name));
            item.addProperty("res_md5", resource.md5);
            item.addProperty("preload", resource.preload);
            item.addProperty("compress", 0);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("version", version);
        data.add("resources", list);
        return data;
    }

    /** The default wall: the gifts on sale with their price, the receiver's experience and pictures. */
    private Object firstScreen(Request request) throws ApiError {
        server.users.caller(request);
        JsonArray list = new JsonArray();
        for (Gift gift : gifts) {
            JsonObject item = new JsonObject();
            item.addProperty("id", gift.id);
            item.addProperty("name", gift.name);
            item.addProperty("currency_num", gift.price);
            item.addProperty("receiver_exp", gift.exp);
            item.addProperty("gift_type", gift.type);
            JsonObject resource = new JsonObject();
            resource.addProperty("gift_url_3x", server.fileUrl("gift_" + gift.id + ".png"));
            item.add("resource", resource);
            JsonArray icons = new JsonArray();
            JsonObject icon = new JsonObject();
            icon.addProperty("url_3x", server.fileUrl("gift_" + gift.id + "_icon.png"));
            icons.add(icon);
            item.add("icons", icons);
            list.add(item);
        }
        JsonObject wall = new JsonObject();
        wall.addProperty("id", DEFAULT_WALL);
        wall.add("gifts", list);
        JsonObject data = new JsonObject();
        data.add("default_wall", wall);
        return data;
    }

    /**
     * The caller sends a gift of the wall to the recipient: its price comes off the caller's gold
     * (refused when short), the gift goes on the recipient's wall. The reply gives the new balance.
     */
    private Object send(Request request) throws ApiError {
        UserCenter.Account sender = server.users.caller(request);
        long giftId = request.longParam("gift_id", 0);
        long recipientId = request.longParam("recipient", 0);
        Gift gift = null;
        for (Gift g : gifts) {
            if (g.id == giftId) {
                gift = g;
            }
        }
        if (gift == null) {
            throw new ApiError(NO_GIFT, "礼物不存在");
        }
        UserCenter.Account recipient = server.users.accounts.get(recipientId);
        if (recipient == null || recipient.uid == sender.uid) {
            throw new ApiError(NO_RECEIVER, "收礼人不存在");
        }
        synchronized (this) {
            if (sender.gold < gift.price) {
                throw new ApiError(NOT_ENOUGH_GOLD, "金币不足，请充值");
            }
            sender.gold -= gift.price;
            wallOf(recipient.uid).merge(gift.id, 1, Integer::sum);
            exp.merge(recipient.uid, gift.exp, Integer::sum);
        }
        JsonObject data = new JsonObject();
        data.addProperty("balance", (long) sender.gold);
        return data;
    }
}
