/*
 * Stand-in for the SDK server's personal-centre menu, its notices (system and activity) and the
 * contacts a phone sends.
 */
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FeatureEndpoints {
    static final int FAILED = -1;
    public static final int SYSTEM_NOTICE = 1001;
    public static final int ACTIVITY_NOTICE = 1002;
    public static final String FORUM_URL = "http://forum.game-portal.example/";
    public static final String OFFICIAL_URL = "http://www.game-portal.example/";

    /** The contacts each account sent, as sent. */
    public static final Map<String, JsonArray> contacts = new ConcurrentHashMap<>();

    private static final String[] MENU = {"綁定帳號", "切換帳號", "官方論壇", "遊戲公告", "儲值紀錄", "聯絡客服", "官方網站"};
    /** 12 system and 11 activity notices, newest first: two pages of 10 for each type. */
    private static final List<JsonObject> NOTICES = new ArrayList<>();

    static {
        for (int id = 23; id >= 1; id--) {
            boolean system = id <= 12;
            JsonObject notice = new JsonObject();
            notice.addProperty("ID", id);
            notice.addProperty("Type", system ? SYSTEM_NOTICE : ACTIVITY_NOTICE);
            notice.addProperty("Title", (system ? "系統公告 " : "活動公告 ") + id);
            notice.addProperty("CreatedAt", String.format("2024-03-%02dT10:00:00", id));
            NOTICES.add(notice);
        }
    }

    private FeatureEndpoints() {
    }

    public static void register(StandInServer server) {
        server.on("requestCancel", body -> server.loggedInAccount == null
                ? server.envelope(FAILED, "請先登入") : server.success(menu()));
        server.on("requestNoticeList", body -> {
            JsonObject request = StandInServer.json(body);
            int type = request.get("Type").getAsInt();
            int pageNo = request.get("PageNo").getAsInt();
            int pageSize = request.get("PageSize").getAsInt();
            List<JsonObject> ofType = new ArrayList<>();
            for (JsonObject notice : NOTICES) {
                if (notice.get("Type").getAsInt() == type) {
                    ofType.add(notice);
                }
            }
            JsonArray page = new JsonArray();
            for (int i = Math.max(0, (pageNo - 1) * pageSize); i < Math.min(ofType.size(), pageNo * pageSize); i++) {
                page.add(ofType.get(i));
            }
            JsonObject list = new JsonObject();
            list.add("Notices", page);
            return server.success(list);
        });
        server.on("requestNoticeDetail", body -> {
            int id = StandInServer.json(body).get("ID").getAsInt();
            for (JsonObject notice : NOTICES) {
                if (notice.get("ID").getAsInt() == id) {
                    JsonObject detail = notice.deepCopy();
                    detail.addProperty("Content", "<h3>" + notice.get("Title").getAsString() + "</h3><p>親愛的玩家，"
                            + "感謝您的支持，詳情請見官方網站。</p>");
                    JsonArray list = new JsonArray();
                    list.add(detail);
                    return server.success(list);
                }
            }
            return server.envelope(FAILED, "查無此公告");
        });
        server.on("uploadContacts", body -> {
            if (server.loggedInAccount == null) {
                return server.envelope(FAILED, "請先登入");
            }
            JsonArray sent = new JsonParser().parse(body).getAsJsonArray();
            contacts.put(server.loggedInAccount, sent);
            StandInServer.tell(sent.size() + " contacts from " + server.loggedInAccount);
            return server.success("已同步 " + sent.size() + " 位聯絡人");
        });
    }

    private static JsonArray menu() {
        JsonArray items = new JsonArray();
        for (int id = 1; id <= MENU.length; id++) {
            JsonObject item = new JsonObject();
            item.addProperty("MenuID", id);
            item.addProperty("MenuName", MENU[id - 1]);
            if (id == 3 || id == 7) {
                item.addProperty("Url", id == 3 ? FORUM_URL : OFFICIAL_URL);
            }
            items.add(item);
        }
        return items;
    }
}
