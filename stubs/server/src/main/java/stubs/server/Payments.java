/*
 * Part of the replacement backend (see BackendServer): payments. The recharge tiers on sale
 * (ROMAN_PAY_PRODUCT_LIST, which also gives the caller's gold balance and the tip), the orders made
 * for them (ROMAN_PRE_PAY_ORDER, pay_type 1 WeChat or 2 Alipay) and each order's state as the app
 * polls it (ROMAN_PAY_DETAIL_GET: 0 unpaid, 2 paid). No payment channel reaches this server: a test
 * reports an order as paid (markPaid), which credits the tier's gold to the buyer, once.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Request;

public final class Payments {
    public static final int PAY_TYPE_WECHAT = 1, PAY_TYPE_ALIPAY = 2;
    /** Order states, as ROMAN_PAY_DETAIL_GET reports them. */
    public static final int UNPAID = 0, PAID = 2;
    public static final int NO_PRODUCT = 1201, NO_ORDER = 1202, BAD_PAY_TYPE = 1203;

    /** A tier on sale: the gold it buys for its price in yuan, and an optional activity tag. */
    public static final class Product {
        public final long chargeId;
        public final long goldNum;
        public final double money;
        public final String tag;

        Product(long chargeId, long goldNum, double money, String tag) {
            this.chargeId = chargeId;
            this.goldNum = goldNum;
            this.money = money;
            this.tag = tag;
        }
    }

    /** An order of one tier by one user. */
    public static final class Order {
        public final String orderId;
        public final long uid;
        public final Product product;
        public final int payType;
        public final long peerId;
        public final int scene;
        public volatile int state = UNPAID;

        Order(String orderId, long uid, Product product, int payType, long peerId, int scene) {
            this.orderId = orderId;
            this.uid = uid;
            this.product = product;
            this.payType = payType;
            this.peerId = peerId;
            this.scene = scene;
        }
    }

    private final BackendServer server;
    private final AtomicLong nextOrder = new AtomicLong(1);
    private final AtomicLong nextCharge = new AtomicLong(1);
    public final List<Product> products = new CopyOnWriteArrayList<>();
    /** Orders by id, in the order they were made. */
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** The tip the recharge screen shows under the tiers. */
    public volatile String tip = "金币可用于文字聊天或视频聊天。";

    Payments(BackendServer server) {
        this.server = server;
        addProduct(60, 6, "");
        addProduct(300, 30, "");
        addProduct(980, 98, "限时活动");
        server.on("ROMAN_PAY_PRODUCT_LIST", this::productList);
        server.on("ROMAN_PRE_PAY_ORDER", this::prePayOrder);
        server.on("ROMAN_PAY_DETAIL_GET", this::payDetail);
    }

    /** Puts a tier on sale. */
    public Product addProduct(long goldNum, double money, String tag) {
        Product product = new Product(nextCharge.getAndIncrement(), goldNum, money, tag);
        products.add(product);
        return product;
    }

    /** The last order a user made, or null. */
    public Order lastOrder(long uid) {
        Order last = null;
        for (Order order : orders.values()) {
            if (order.uid == uid && (last == null || seq(order) > seq(last))) {
                last = order;
            }
        }
        return last;
    }

    /** Records an order as paid (what the payment channel's notice would tell): the buyer gets its gold once. */
    public synchronized Order markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        if (order.state != PAID) {
            order.state = PAID;
            UserCenter.Account buyer = server.users.accounts.get(order.uid);
            buyer.gold += order.product.goldNum;
        }
        return order;
    }

    private Object productList(Request request) throws ApiError {
        UserCenter.Account account = server.users.caller(request);
        JsonArray list = new JsonArray();
        for (Product product : products) {
            JsonObject item = new JsonObject();
            item.addProperty("chargeId", product.chargeId);
            item.addProperty("goldNum", product.goldNum);
            item.addProperty("money", product.money);
            item.addProperty("imageUrl", "");
            if (!product.tag.isEmpty()) {
                JsonObject activity = new JsonObject();
                activity.addProperty("text", product.tag);
                activity.addProperty("type", 1);
                item.add("activityInfo", activity);
            }
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("balance", (long) account.gold);
        data.addProperty("desc", tip);
        data.add("rechargeList", list);
        return data;
    }

    private Object prePayOrder(Request request) throws ApiError {
        UserCenter.Account account = server.users.caller(request);
        long chargeId = request.longParam("charge_id", 0);
        Product product = null;
        for (Product candidate : products) {
            if (candidate.chargeId == chargeId) {
                product = candidate;
            }
        }
        if (product == null) {
            throw new ApiError(NO_PRODUCT, "充值档位不存在");
        }
        int payType = (int) request.longParam("pay_type", 0);
        if (payType != PAY_TYPE_WECHAT && payType != PAY_TYPE_ALIPAY) {
            throw new ApiError(BAD_PAY_TYPE, "不支持的支付方式");
        }
        String orderId = "R" + nextOrder.getAndIncrement();
        Order order = new Order(orderId, account.uid, product, payType,
                request.longParam("peer_id", 0), (int) request.longParam("scene", 0));
        orders.put(orderId, order);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", orderId);
        if (payType == PAY_TYPE_WECHAT) {
            String nonce = UUID.randomUUID().toString().replace("-", "");
            long timestamp = System.currentTimeMillis() / 1000;
            // The reply gives a fixed partner id and a prepayid built from the order id, neither
            // of which WeChat issued. Its sign is an MD5 of the order id, nonce and timestamp
            // only. WeChat Pay's app signature is instead an MD5 over the sorted payment fields
            // plus the merchant key. So the WeChat SDK cannot complete a real payment from this
            // reply.
            data.addProperty("partnerid", "1900000109");
            data.addProperty("prepayid", "wx" + orderId);
            data.addProperty("noncestr", nonce);
            data.addProperty("timestamp", timestamp);
            data.addProperty("sign", BackendServer.md5((orderId + nonce + timestamp).getBytes(StandardCharsets.UTF_8)));
        } else {
            // An Alipay app order string carries app_id, method, a biz_content JSON holding
            // out_trade_no, total_amount and subject, and a sign. This one has only those three
            // fields as plain pairs and no sign, so the Alipay SDK would not accept it as an
            // order.
            data.addProperty("uri", "out_trade_no=" + orderId + "&total_amount=" + product.money
                    + "&subject=" + product.goldNum + "金币");
        }
        return data;
    }

    private Object payDetail(Request request) throws ApiError {
        UserCenter.Account account = server.users.caller(request);
        Order order = orders.get(request.required("buz_id"));
        if (order == null || order.uid != account.uid) {
            throw new ApiError(NO_ORDER, "订单不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("num", order.product.goldNum);
        data.addProperty("orderState", order.state);
        return data;
    }

    private static long seq(Order order) {
        return Long.parseLong(order.orderId.substring(1));
    }
}
