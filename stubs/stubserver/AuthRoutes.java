/* Stand-in for the web shell's login server (hw/apiAuth of com.project.ydzy): type=smsCode issues
 * a 4-digit code for a mobile number (the "SMS" is printed and kept in an inbox), type=login
 * takes that code once and hands out a token with the page to open, type=tokenLogin takes a
 * token it handed out for that phone. Each login keeps the position it came with. */
package stubserver;

import com.google.gson.Gson;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AuthRoutes {
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** phone -> the code last sent to it */
    private static final Map<String, String> INBOX = new ConcurrentHashMap<>();
    /** token -> phone */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** phone -> "longitude,latitude" of its last login */
    private static final Map<String, String> POSITIONS = new ConcurrentHashMap<>();

    private AuthRoutes() {
    }

    static void register(StubServer server) {
        server.route("hw/apiAuth", request -> {
            @SuppressWarnings("unchecked")
            Map<String, String> body = GSON.fromJson(request.text(), Map.class);
            String phone = body == null ? null : body.get("phone");
            String type = String.valueOf(request.query.get("type"));
            if (phone == null || !phone.matches("1\\d{10}")) {
                return reply(400, "手机号格式不正确", null);
            }
            switch (type) {
                case "smsCode":
                    String code = String.format("%04d", RANDOM.nextInt(10000));
                    INBOX.put(phone, code);
                    System.out.println("SMS to " + phone + ": " + code);
                    return reply(200, "验证码已发送", null);
                case "login":
                    String sent = INBOX.get(phone);
                    if (sent == null || !sent.equals(body.get("smsCode"))) {
                        return reply(400, "验证码错误", null);
                    }
                    INBOX.remove(phone);
                    String token = UUID.randomUUID().toString();
                    TOKENS.put(token, phone);
                    return login(server, phone, token, body);
                case "tokenLogin":
                    String given = body.get("token");
                    if (given == null || !phone.equals(TOKENS.get(given))) {
                        return reply(401, "登录已失效，请重新登录", null);
                    }
                    return login(server, phone, given, body);
                default:
                    return reply(400, "unknown type " + type, null);
            }
        });
    }

    /** The code last sent to the phone, as its owner reads it from the SMS. */
    public static String code(String phone) {
        return INBOX.get(phone);
    }

    /** "longitude,latitude" that the phone last logged in with. */
    public static String position(String phone) {
        return POSITIONS.get(phone);
    }

    private static StubServer.Response login(StubServer server, String phone, String token, Map<String, String> body) {
        POSITIONS.put(phone, body.get("longitude") + "," + body.get("latitude"));
        Map<String, String> data = new HashMap<>();
        data.put("accessToken", token);
        data.put("targetUrl", server.url() + "hw/home?phone=" + phone);
        return reply(200, "登录成功", data);
    }

    private static StubServer.Response reply(int code, String msg, Map<String, String> data) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return StubServer.Response.json(GSON.toJson(reply));
    }
}
