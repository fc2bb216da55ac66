/* The payment part of the server stand-in: pay channels, an order's Google Play pay parameters, its confirmation once Google Play was paid, and the logged-in account's paid orders. */
package host;

import com.beldara.twgame.sdk.api.AesUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PaymentEndpoints {
    static final int NOT_LOGGED_IN = 5101;
    static final int ORDER_UNKNOWN = 5102;
    static final int ORDER_NOT_PAID = 5103;
    static final int NO_CHANNEL = 5104;

    /** Orders asked to be paid, by serial: their pay parameters, the account, and "paid" once confirmed. */
    static final Map<String, JsonObject> ORDERS = new ConcurrentHashMap<>();

    private PaymentEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("requestPayChannels", body -> {
            // The test world's one channel, Google Play, sells in NT$ only.
            if (!"NT$".equals(params(body).get("paycashtype").getAsString())) {
                return server.envelope(NO_CHANNEL, "此幣別暫無支付方式");
            }
            JsonObject google = new JsonObject();
            google.addProperty("ChannelCode", "google");
            google.addProperty("ChannelName", "Google Play");
            JsonArray channels = new JsonArray();
            channels.add(google);
            JsonObject result = new JsonObject();
            result.addProperty("ChannelType", 1);
            result.add("Channels", channels);
            return server.success(result);
        });
        server.on("requestPay", body -> {
            JsonObject order = params(body);
            if (server.loggedInAccount == null) {
                return server.envelope(NOT_LOGGED_IN, "請先登入");
            }
            order.addProperty("account", server.loggedInAccount);
            ORDERS.put(order.get("storetradeno").getAsString(), order);
            JsonObject info = new JsonObject();
            info.addProperty("Price", order.get("itemprice").getAsString());
            info.addProperty("GamebarID", order.get("gamebarid").getAsString());
            info.addProperty("ProductSKU", order.get("gameitemid").getAsString());
            info.addProperty("Payload", order.get("storetradeno").getAsString());
            info.addProperty("PubicKey", BillingStandIn.publicKey());
            return server.success(info);
        });
        server.on("requestOrderStatus", body -> {
            JsonObject query = StandInServer.json(body);
            JsonObject order = ORDERS.get(query.get("StoreTradeNo").getAsString());
            if (order == null || !order.get("gamebarid").getAsString().equals(query.get("GamebarID").getAsString())) {
                return server.envelope(ORDER_UNKNOWN, "查無此訂單");
            }
            if (!order.has("paid")) {
                if (!BillingStandIn.claimConsumed(order.get("gameitemid").getAsString())) {
                    return server.envelope(ORDER_NOT_PAID, "訂單尚未付款");
                }
                order.addProperty("paid", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            }
            JsonObject result = new JsonObject();
            result.addProperty("OrderStatus", "已付款");
            result.addProperty("ProductName", order.get("itemname").getAsString());
            result.addProperty("Price", price(order));
            result.addProperty("PaymentChannel", "Google Play");
            result.addProperty("OrderSerial", order.get("storetradeno").getAsString());
            return server.success(result);
        });
        server.on("requestPaymentRecords", body -> {
            JsonArray records = new JsonArray();
            for (JsonObject order : ORDERS.values()) {
                if (order.has("paid") && order.get("account").getAsString().equals(server.loggedInAccount)) {
                    JsonObject record = new JsonObject();
                    record.addProperty("ProductName", order.get("itemname").getAsString());
                    record.addProperty("ProductTypeName", "Google Play");
                    record.addProperty("CreateDate", order.get("paid").getAsString());
                    record.addProperty("ProductPrice", price(order));
                    record.addProperty("OrderSerial", order.get("storetradeno").getAsString());
                    records.add(record);
                }
            }
            return server.success(records);
        });
    }

    /** The order's fields, sent as the hex of their AES encryption. */
    private static JsonObject params(String body) {
        String params = StandInServer.json(body).get("Params").getAsString();
        return new JsonParser().parse(AesUtil.decrypt(AesUtil.fromHexString(params))).getAsJsonObject();
    }

    private static String price(JsonObject order) {
        return order.get("paycashtype").getAsString() + " " + order.get("itemprice").getAsString();
    }
}
