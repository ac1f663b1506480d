/*
 * Part of the replacement backend (see BackendServer): the hall, the people the app's hall tab
 * pages through (the user center's accounts of the asked gender other than the caller, newest
 * first, paged by a cursor that is the offset of the next page), and the share info of a user
 * (SOCIALGAME_OPER_SHARE_INFO_GET) with its thumbnail, a picture served under /download/.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Request;

/**
 * Registers the hall feed and share-info handlers. The feed keeps the user center's non-visitor
 * accounts of one gender other than the viewer, sorts them by descending uid, takes ten from the
 * cursor's offset and returns the end offset as the next cursor. Share info builds its text from
 * the caller's nick and uid, and makes the thumbnail PNG only once per uid in the server's file
 * map.
 */
public final class Hall {
    /** People on a page of the hall. */
    public static final int PAGE_SIZE = 10;

    private final BackendServer server;

    Hall(BackendServer server) {
        this.server = server;
        server.on("SG_HALL_FEED", this::feed);
        server.on("SOCIALGAME_OPER_SHARE_INFO_GET", this::shareInfo);
    }

    /** The hall's people of a gender (1 male, 2 female) as {@code viewer} sees them: newest first. */
    public List<UserCenter.Account> people(int gender, long viewer) {
        List<UserCenter.Account> list = new ArrayList<>();
        for (UserCenter.Account account : server.users.accounts.values()) {
            if (account.uid != viewer && !account.visitor && account.profile.get("gender").getAsInt() == gender) {
                list.add(account);
            }
        }
        list.sort((a, b) -> Long.compare(b.uid, a.uid));
        return list;
    }

    /**
     * A page of the hall: the people from the cursor's offset (0 when it is empty), each a card
     * of their profile and online state; the reply's cursor is the offset of the next page.
     */
    private Object feed(Request request) throws ApiError {
        UserCenter.Account self = server.users.caller(request);
        int gender = (int) request.longParam("gender", 0);
        String cursor = request.param("cursor");
        int from = cursor == null || cursor.isEmpty() ? 0 : (int) request.longParam("cursor", 0);
        List<UserCenter.Account> people = people(gender, self.uid);
        int to = Math.min(people.size(), from + PAGE_SIZE);
        JsonArray cards = new JsonArray();
        for (UserCenter.Account account : people.subList(Math.min(from, to), to)) {
            JsonObject card = new JsonObject();
            card.add("user_info", account.profile.deepCopy());
            JsonObject online = new JsonObject();
            online.addProperty("status", server.conn.isOnline(account.uid) ? 1 : 0);
            card.add("online_info", online);
            cards.add(card);
        }
        JsonObject data = new JsonObject();
        data.add("card_list", cards);
        data.addProperty("has_more", to < people.size());
        data.addProperty("cursor", String.valueOf(to));
        return data;
    }

    /**
     * The caller's share content for a target (1 WeChat friend, 2 timeline, ...) and share type:
     * the invitation page, title, text and a thumbnail; open_id is the one the app sent, if any.
     */
    private Object shareInfo(Request request) throws ApiError {
        UserCenter.Account self = server.users.caller(request);
        long target = request.longParam("target", 0);
        long type = request.longParam("share_type", 0);
        String nick = self.profile.get("nick").getAsString();
        String thumbnail = "share_" + self.uid + ".png";
        server.files.computeIfAbsent(thumbnail, name -> picture(self.uid));
        JsonObject data = new JsonObject();
        data.addProperty("title", (nick.isEmpty() ? "我" : nick) + "邀请你一起来聊天");
        data.addProperty("desc", "ID " + self.uid);
        data.addProperty("url", server.baseUrl() + "/share/" + self.uid + "?target=" + target);
        data.addProperty("image", server.fileUrl(thumbnail));
        data.addProperty("thumbnail", server.fileUrl(thumbnail));
        data.addProperty("share_type", type);
        String openId = request.param("open_id");
        data.addProperty("open_id", openId == null ? "" : openId);
        return data;
    }

    /** A small PNG picture, coloured after the uid. */
    private static byte[] picture(long uid) {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color((int) (uid * 2654435761L) & 0xFFFFFF));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
