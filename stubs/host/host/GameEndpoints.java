/* Stands in for the game's order server (the engine's orderUrl) and the server the engine posts to through httpPostRequest. */
package host;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GameEndpoints {
    public static final String ORDER_PATH = "game/order";
    public static final String POST_PATH = "game/post";
    static final int ORDER_MADE = 10000;
    static final int ORDER_NOT_LOGGED_IN = 10001;
    static final int ORDER_BAD_PRODUCT = 10002;

    /** Orders made, each the form it came with plus its serial under "order". */
    public static final List<Map<String, String>> ORDERS = new CopyOnWriteArrayList<>();
    /** Bodies sent to the post endpoint. */
    public static final List<String> POSTS = new CopyOnWriteArrayList<>();

    private GameEndpoints() {
    }

    static void register(StandInServer server) {
        server.on(ORDER_PATH, body -> order(server, form(body)));
        server.on(POST_PATH, GameEndpoints::post);
    }

    private static String order(StandInServer server, Map<String, String> order) {
        JsonObject genorder = new JsonObject();
        String amount = order.getOrDefault("currencyAmount", "0");
        if (server.loggedInUid == null || !server.loggedInUid.equals(order.get("userId"))) {
            genorder.addProperty("code", ORDER_NOT_LOGGED_IN);
        } else if (order.getOrDefault("productId", "").isEmpty() || !amount.matches("[1-9][0-9]*")) {
            genorder.addProperty("code", ORDER_BAD_PRODUCT);
        } else {
            String serial = String.format("GB%06d", ORDERS.size() + 1);
            order.put("order", serial);
            ORDERS.add(order);
            genorder.addProperty("code", ORDER_MADE);
            genorder.addProperty("order", serial);
        }
        JsonObject reply = new JsonObject();
        reply.add("genorder", genorder);
        return reply.toString();
    }

    /** success for any content; an empty body is refused with a message. */
    private static String post(String body) {
        POSTS.add(body);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", !body.trim().isEmpty());
        reply.addProperty("msg", body.trim().isEmpty() ? "內容為空" : "");
        return reply.toString();
    }

    private static Map<String, String> form(String body) throws UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return fields;
    }
}
