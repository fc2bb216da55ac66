/*
 * Stand-in for the SDK server's accounts: email and phone accounts registered and checked, their
 * verification (a mail link, an SMS code), temporary passwords, guest accounts, tokens and binding.
 */
package host;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AccountEndpoints {
    static final int FAILED = -1;
    static final int MUST_RESET_PASSWORD = 1311;
    static final int NOT_VERIFIED = 1307;
    static final int UNKNOWN_ACCOUNT = 1401;
    /** Partner type ids: how the account logs in. */
    static final int EMAIL = 1001;
    static final int PHONE = 1002;
    static final int GUEST = 1005;

    private static final class Account {
        String name;
        String password;
        String temporaryPassword;
        String uid;
        String token = UUID.randomUUID().toString();
        int partnerTypeId;
        boolean verified;
        String smsCode;
    }

    private static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private static final Map<String, Account> guests = new ConcurrentHashMap<>();
    private static final Map<String, Account> tokens = new ConcurrentHashMap<>();
    /** What the server last sent to each account: its SMS code, mail link or temporary password. */
    private static final Map<String, String> sent = new ConcurrentHashMap<>();
    private static final AtomicInteger nextUid = new AtomicInteger(10001);
    /** Seeded, so a run of the start sends the same codes each time. */
    private static final Random random = new Random(StandInServer.PORT);

    private AccountEndpoints() {
    }

    /** The SMS code, verification link or temporary password last sent to the account. */
    public static String sentTo(String account) {
        return sent.get(account);
    }

    static void register(StandInServer server) {
        server.on("requestRegisterWithFlag", body -> {
            JsonObject request = StandInServer.json(body);
            String name = request.get("Account").getAsString();
            String password = request.get("Password").getAsString();
            if (name.isEmpty() || password.isEmpty()) {
                return server.envelope(FAILED, "帳號與密碼不可為空");
            } else if (!request.get("Flag").getAsBoolean()) {
                return server.envelope(FAILED, "請先同意服務條款");
            } else if (accounts.containsKey(name)) {
                return server.envelope(FAILED, "此帳號已被註冊");
            }
            Account account = newAccount(name, name.contains("@") ? EMAIL : PHONE);
            account.password = password;
            accounts.put(name, account);
            sendVerification(server, account);
            return server.success("註冊成功，請完成驗證");
        });
        server.on("requestLoginWithFlag", body -> {
            JsonObject request = StandInServer.json(body);
            Account account = accounts.get(request.get("Account").getAsString());
            String password = request.get("Password").getAsString();
            String bindToken = request.get("ClientId").getAsString();
            if (account == null) {
                return server.envelope(UNKNOWN_ACCOUNT, "帳號不存在，請先註冊");
            } else if (password.equals(account.temporaryPassword)) {
                return server.envelope(MUST_RESET_PASSWORD, "請設定新密碼");
            } else if (!password.equals(account.password)) {
                return server.envelope(FAILED, "密碼錯誤");
            } else if (!account.verified) {
                sendVerification(server, account);
                return server.envelope(NOT_VERIFIED, "帳號尚未驗證，驗證資料已重新發送");
            }
            if (request.get("Flag").getAsBoolean() && !bindToken.isEmpty()) {
                Account session = tokens.get(bindToken);
                if (session == null) {
                    return server.envelope(FAILED, "綁定失敗，請重新登入");
                }
                // The player keeps the session's uid and now also logs in with this account.
                account.uid = session.uid;
            }
            return loggedIn(server, account);
        });
        server.on("requestToken", body -> {
            Account account = tokens.get(StandInServer.json(body).get("Token").getAsString());
            return account == null ? server.envelope(FAILED, "登入已失效，請重新登入") : loggedIn(server, account);
        });
        server.on("requestGuestLogin", body -> {
            Account guest = guests.computeIfAbsent(StandInServer.json(body).get("ClientId").getAsString(), clientId -> {
                Account account = newAccount(null, GUEST);
                account.name = "guest" + account.uid;
                account.verified = true;
                return account;
            });
            return loggedIn(server, guest);
        });
        server.on("requestAccountCheck", body -> {
            Account account = accounts.get(StandInServer.json(body).get("Account").getAsString());
            return account == null || !account.verified
                    ? server.envelope(UNKNOWN_ACCOUNT, "帳號不存在") : loggedIn(server, account);
        });
        server.on("requestPasswordReset", body -> {
            Account account = accounts.get(StandInServer.json(body).get("Account").getAsString());
            if (account == null) {
                return server.envelope(UNKNOWN_ACCOUNT, "帳號不存在");
            }
            account.temporaryPassword = String.format("%08d", random.nextInt(100000000));
            send(account, account.temporaryPassword, "臨時密碼 " + account.temporaryPassword);
            return server.success("臨時密碼已發送");
        });
        server.on("requestPasswordChange", body -> {
            JsonObject request = StandInServer.json(body);
            Account account = accounts.get(request.get("Account").getAsString());
            String oldPassword = request.get("OldPassword").getAsString();
            String newPassword = request.get("NewPassword").getAsString();
            if (account == null) {
                return server.envelope(UNKNOWN_ACCOUNT, "帳號不存在");
            } else if (!oldPassword.equals(account.temporaryPassword) && !oldPassword.equals(account.password)) {
                return server.envelope(FAILED, "原密碼錯誤");
            } else if (newPassword.length() < 6) {
                return server.envelope(FAILED, "新密碼至少需要6個字元");
            }
            account.password = newPassword;
            account.temporaryPassword = null;
            return server.success("密碼已重設");
        });
        server.on("requestEmailVerify", body -> {
            Account account = accounts.get(StandInServer.json(body).get("Account").getAsString());
            if (account == null) {
                return server.envelope(UNKNOWN_ACCOUNT, "帳號不存在");
            }
            return account.verified ? server.success("信箱已驗證")
                    : server.envelope(FAILED, "信箱尚未驗證，請開啟驗證信中的連結");
        });
        server.on("requestSmsVerify", body -> {
            JsonObject request = StandInServer.json(body);
            Account account = accounts.get(request.get("Account").getAsString());
            if (account == null) {
                return server.envelope(UNKNOWN_ACCOUNT, "帳號不存在");
            } else if (!request.get("Code").getAsString().equals(account.smsCode)) {
                return server.envelope(FAILED, "驗證碼錯誤");
            }
            account.verified = true;
            return server.success("驗證成功");
        });
    }

    private static Account newAccount(String name, int partnerTypeId) {
        Account account = new Account();
        account.name = name;
        account.partnerTypeId = partnerTypeId;
        account.uid = String.valueOf(nextUid.getAndIncrement());
        tokens.put(account.token, account);
        return account;
    }

    /** An SMS code to a phone; to an email, a link that verifies it when opened. */
    private static void sendVerification(StandInServer server, Account account) {
        if (account.partnerTypeId == PHONE) {
            account.smsCode = String.format("%06d", random.nextInt(1000000));
            send(account, account.smsCode, "驗證碼 " + account.smsCode);
        } else {
            String path = "confirmEmail/" + UUID.randomUUID();
            server.on(path, body -> {
                account.verified = true;
                return "信箱已驗證";
            });
            send(account, StandInServer.BASE_URL + path, "驗證連結 " + StandInServer.BASE_URL + path);
        }
    }

    private static void send(Account account, String value, String text) {
        sent.put(account.name, value);
        StandInServer.tell((account.partnerTypeId == PHONE ? "SMS to " : "mail to ") + account.name + ": " + text);
    }

    private static String loggedIn(StandInServer server, Account account) {
        server.loggedInAccount = account.name;
        server.loggedInUid = account.uid;
        JsonObject loginInfo = new JsonObject();
        loginInfo.addProperty("Uid", account.uid);
        loginInfo.addProperty("Account", account.name);
        loginInfo.addProperty("AuthToken", account.token);
        loginInfo.addProperty("PartnerTypeId", account.partnerTypeId);
        JsonObject result = new JsonObject();
        result.addProperty("Msg", "登入成功");
        result.add("LoginInfo", loginInfo);
        return server.success(result);
    }
}
