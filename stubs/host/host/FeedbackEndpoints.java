/*
 * Stand-in for the SDK server's customer service: feedback types, game servers and their roles,
 * and the feedback each account sends, which a stand-in agent answers a moment later.
 */
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class FeedbackEndpoints {
    public static final long ANSWER_DELAY_MILLISECONDS = 1500;
    static final int FAILED = -1;
    /** Status of a feedback: 0 not answered, 1 answered, 2 answer read by the player. */
    static final int UNANSWERED = 0;
    static final int ANSWERED = 1;
    static final int READ = 2;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Map<Integer, String> TYPES = new LinkedHashMap<>();
    private static final Map<String, String> SERVERS = new LinkedHashMap<>();
    private static final Map<String, String[][]> ROLES = new LinkedHashMap<>();

    static {
        TYPES.put(1, "帳號問題");
        TYPES.put(2, "儲值問題");
        TYPES.put(3, "遊戲問題");
        TYPES.put(4, "其他");
        SERVERS.put("1", "一服 晨曦");
        SERVERS.put("2", "二服 星河");
        ROLES.put("1", new String[][]{{"101", "劍心"}, {"102", "月影"}});
        ROLES.put("2", new String[][]{{"201", "星痕"}});
    }

    private final StandInServer server;
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final ScheduledExecutorService agent = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "feedback-agent");
        thread.setDaemon(true);
        return thread;
    });

    private static final class Feedback {
        int id;
        String account;
        int typeId;
        String contents;
        String title;
        String createTime;
        int status = UNANSWERED;
        String answer;
        String answerTime;
    }

    private FeedbackEndpoints(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        FeedbackEndpoints endpoints = new FeedbackEndpoints(server);
        server.on("requestReportType", body -> server.success(pairs(TYPES)));
        server.on("requestServerInfo", body -> server.success(pairs(SERVERS)));
        server.on("requestRoleInfo", endpoints::roles);
        server.on("submitReport", endpoints::submit);
        server.on("requestReportQuery", endpoints::history);
        server.on("requestReportStatus", endpoints::detail);
    }

    private static JsonArray pairs(Map<?, String> idsAndNames) {
        JsonArray list = new JsonArray();
        for (Map.Entry<?, String> entry : idsAndNames.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("ID", String.valueOf(entry.getKey()));
            item.addProperty("Name", entry.getValue());
            list.add(item);
        }
        return list;
    }

    private String roles(String body) {
        if (server.loggedInAccount == null) {
            return server.envelope(FAILED, "請先登入");
        }
        String[][] roles = ROLES.get(StandInServer.json(body).get("ServerName").getAsString());
        if (roles == null) {
            return server.envelope(FAILED, "查無此伺服器");
        }
        Map<String, String> idsAndNames = new LinkedHashMap<>();
        for (String[] role : roles) {
            idsAndNames.put(role[0], role[1]);
        }
        return server.success(pairs(idsAndNames));
    }

    private synchronized String submit(String body) {
        JsonObject request = StandInServer.json(body);
        int typeId = request.get("ReportTypeID").getAsInt();
        String contents = request.get("Contents").getAsString();
        if (server.loggedInAccount == null) {
            return server.envelope(FAILED, "請先登入");
        }
        if (!TYPES.containsKey(typeId)) {
            return server.envelope(FAILED, "請選擇問題類型");
        }
        if (contents.isEmpty()) {
            return server.envelope(FAILED, "請填寫問題描述");
        }
        Feedback feedback = new Feedback();
        feedback.id = feedbacks.size() + 1;
        feedback.account = server.loggedInAccount;
        feedback.typeId = typeId;
        feedback.contents = contents;
        feedback.title = (request.get("ServerName").getAsString() + " " + request.get("RoleName").getAsString()).trim();
        feedback.createTime = LocalDateTime.now().format(TIME);
        feedbacks.add(feedback);
        StandInServer.tell("feedback #" + feedback.id + " from " + feedback.account + ": " + contents);
        agent.schedule(() -> answer(feedback), ANSWER_DELAY_MILLISECONDS, TimeUnit.MILLISECONDS);
        return server.success("已收到您的反饋（編號 " + feedback.id + "），客服將盡快回覆。");
    }

    private synchronized void answer(Feedback feedback) {
        feedback.status = ANSWERED;
        feedback.answerTime = LocalDateTime.now().format(TIME);
        feedback.answer = "您好，您反映的「" + TYPES.get(feedback.typeId) + "」已處理完畢，如仍有問題請再與我們聯絡。";
        StandInServer.tell("feedback #" + feedback.id + " answered");
    }

    /** The logged-in account's feedback, newest first, one page; kind 0 is every type. */
    private synchronized String history(String body) {
        if (server.loggedInAccount == null) {
            return server.envelope(FAILED, "請先登入");
        }
        JsonObject request = StandInServer.json(body);
        int kind = request.get("Kind").getAsInt();
        int pageNo = request.get("PageNo").getAsInt();
        int pageSize = request.get("PageSize").getAsInt();
        List<Feedback> own = new ArrayList<>();
        for (int i = feedbacks.size() - 1; i >= 0; i--) {
            Feedback feedback = feedbacks.get(i);
            if (feedback.account.equals(server.loggedInAccount) && (kind == 0 || kind == feedback.typeId)) {
                own.add(feedback);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (pageNo - 1) * pageSize); i < Math.min(own.size(), pageNo * pageSize); i++) {
            page.add(record(own.get(i)));
        }
        return server.success(page);
    }

    /** One feedback of the logged-in account with its answer; reading an answer marks it read. */
    private synchronized String detail(String body) {
        int id = StandInServer.json(body).get("ReportID").getAsInt();
        for (Feedback feedback : feedbacks) {
            if (feedback.id == id && feedback.account.equals(server.loggedInAccount)) {
                if (feedback.status == ANSWERED) {
                    feedback.status = READ;
                }
                JsonObject detail = record(feedback);
                detail.addProperty("Title", feedback.title);
                detail.addProperty("AnswerTime", feedback.answerTime);
                detail.addProperty("Answer", feedback.answer);
                JsonArray list = new JsonArray();
                list.add(detail);
                return server.success(list);
            }
        }
        return server.envelope(FAILED, "查無此反饋");
    }

    private static JsonObject record(Feedback feedback) {
        JsonObject record = new JsonObject();
        record.addProperty("ID", feedback.id);
        record.addProperty("Status", feedback.status);
        record.addProperty("CreateTime", feedback.createTime);
        record.addProperty("TypeName", TYPES.get(feedback.typeId));
        record.addProperty("Content", feedback.contents);
        return record;
    }
}
