/* Stand-in for the alarm app's server (the paths of com.alvilio.app.http.ApiService): keeps the
 * alarms, complaints, feedback, positions, files and video channels posted to it and answers from
 * them in the HttpResult envelope (code, message, data). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class ApiRoutes {
    static final int SUCCESS = 200;
    static final int SDK_APP_ID = 1400000001;

    private final StubServer server;
    private final AtomicInteger ids = new AtomicInteger();
    final List<JsonObject> alarms = new CopyOnWriteArrayList<>();
    final List<JsonObject> complaints = new CopyOnWriteArrayList<>();
    final List<JsonObject> feedbacks = new CopyOnWriteArrayList<>();
    final List<JsonObject> positions = new CopyOnWriteArrayList<>();
    /** The open channel of each openId, until it is closed. */
    final Map<String, JsonObject> channels = new ConcurrentHashMap<>();

    private ApiRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        ApiRoutes api = new ApiRoutes(server);
        server.route("api/rtc/create", api::rtcCreate)
                .route("api/user/alarms", api::alarms)
                .route("api/user/alarminfo", api::alarmInfo)
                .route("api/cosTempToken", api::cosTempToken)
                .route("api/file", api::file)
                .route("gz110/rtc/sign", api::sign)
                .route("gz110/rtc/openChannel", api::openChannel)
                .route("gz110/rtc/closeChannel", api::closeChannel)
                .route("api/position", r -> api.keep(r, api.positions))
                .route("api/complaint", r -> api.keep(r, api.complaints))
                .route("api/feedback", r -> api.keep(r, api.feedbacks))
                .route("api/alarm", api::alarm);
    }

    static StubServer.Response result(int code, String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        result.add("data", data);
        return StubServer.Response.json(result.toString());
    }

    static StubServer.Response ok(JsonElement data) {
        return result(SUCCESS, "success", data);
    }

    private String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private StubServer.Response rtcCreate(StubServer.Request r) {
        JsonObject auth = new JsonObject();
        auth.addProperty("channelId", "channel" + nextId());
        auth.addProperty("userId", r.query.getOrDefault("userId", ""));
        auth.addProperty("nonce", UUID.randomUUID().toString());
        auth.addProperty("timestamp", System.currentTimeMillis() / 1000);
        auth.addProperty("appId", "stand-in");
        JsonArray gslb = new JsonArray();
        gslb.add(server.url());
        auth.add("gslb", gslb);
        auth.addProperty("token", UUID.randomUUID().toString());
        return ok(auth);
    }

    private StubServer.Response alarm(StubServer.Request r) {
        JsonObject alarm = JsonParser.parseString(r.text()).getAsJsonObject();
        alarm.addProperty("id", nextId());
        alarm.addProperty("created_at", now());
        alarms.add(alarm);
        return ok(alarm);
    }

    private StubServer.Response keep(StubServer.Request r, List<JsonObject> list) {
        JsonObject posted = JsonParser.parseString(r.text()).getAsJsonObject();
        posted.addProperty("id", nextId());
        list.add(posted);
        return ok(posted);
    }

    /** An alarm as the lists show it: its pictures as plain URLs. */
    private static JsonObject myCall(JsonObject alarm) {
        JsonObject call = alarm.deepCopy();
        JsonArray images = new JsonArray();
        if (alarm.has("images") && alarm.get("images").isJsonArray()) {
            for (JsonElement image : alarm.getAsJsonArray("images")) {
                images.add(image.isJsonObject() ? image.getAsJsonObject().get("url") : image);
            }
        }
        call.add("images", images);
        return call;
    }

    private static boolean ofDevice(JsonObject alarm, String deviceId) {
        return alarm.has("device_id") && alarm.get("device_id").getAsString().equals(deviceId);
    }

    private StubServer.Response alarms(StubServer.Request r) {
        String deviceId = r.query.getOrDefault("device_id", "");
        JsonArray list = new JsonArray();
        for (JsonObject alarm : alarms) {
            if (ofDevice(alarm, deviceId)) {
                list.add(myCall(alarm));
            }
        }
        JsonObject res = new JsonObject();
        res.add("data", list);
        return ok(res);
    }

    private StubServer.Response alarmInfo(StubServer.Request r) {
        for (JsonObject alarm : alarms) {
            if (ofDevice(alarm, r.query.getOrDefault("device_id", ""))
                    && alarm.get("id").getAsString().equals(r.query.get("id"))) {
                return ok(myCall(alarm));
            }
        }
        return result(404, "报警不存在", null);
    }

    private StubServer.Response cosTempToken(StubServer.Request r) {
        long start = System.currentTimeMillis() / 1000;
        JsonObject cos = new JsonObject();
        cos.addProperty("startTime", start);
        cos.addProperty("expiredTime", start + 1800);
        cos.addProperty("region", "ap-guangzhou");
        cos.addProperty("bucket", "alarm");
        cos.addProperty("sessionToken", UUID.randomUUID().toString());
        cos.addProperty("tmpSecretId", UUID.randomUUID().toString());
        cos.addProperty("tmpSecretKey", UUID.randomUUID().toString());
        cos.addProperty("cdnDomain", server.url().replaceFirst("/$", ""));
        cos.addProperty("cosPath", "alarm/");
        return ok(cos);
    }

    /** Each part of the multipart body is kept and served at files/{id}/{its file name}. */
    private StubServer.Response file(StubServer.Request r) {
        String type = r.headers.getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        JsonArray files = new JsonArray();
        String[] parts = body.split(Pattern.quote(boundary));
        for (String part : parts) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            int nameAt = headers.indexOf("filename=\"");
            String name = nameAt < 0 ? "file" : headers.substring(nameAt + 10, headers.indexOf('"', nameAt + 10));
            String contentType = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    contentType = line.substring(13).trim();
                }
            }
            // the part's bytes run up to the CRLF before the next boundary
            byte[] bytes = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String path = "files/" + nextId() + "/" + name;
            String served = contentType;
            server.route(path, get -> new StubServer.Response(200, served, bytes));
            JsonObject file = new JsonObject();
            file.addProperty("type", files.size());
            file.addProperty("url", server.url() + path);
            files.add(file);
        }
        return ok(files);
    }

    private static JsonObject sig(String openId) {
        JsonObject sig = new JsonObject();
        sig.addProperty("sdkAppID", SDK_APP_ID);
        // Unlike a TRTC UserSig, which is a signed ticket that the TRTC service verifies, this
        // value is only the hex of a Java string hash, so it cannot pass that service's check.
        sig.addProperty("userSig", Integer.toHexString((SDK_APP_ID + ":" + openId).hashCode()));
        return sig;
    }

    private StubServer.Response sign(StubServer.Request r) {
        String openId = r.query.getOrDefault("openId", "");
        JsonObject channel = channels.get(openId);
        if (channel != null) {
            return ok(channel);
        }
        JsonObject order = new JsonObject();
        order.add("sig", sig(openId));
        order.addProperty("userid", openId);
        return ok(order);
    }

    private StubServer.Response openChannel(StubServer.Request r) {
        String openId = r.query.getOrDefault("openId", "");
        JsonObject channel = channels.computeIfAbsent(openId, id -> {
            JsonObject order = new JsonObject();
            order.add("sig", sig(id));
            order.addProperty("userid", id);
            order.addProperty("orderid", "order" + nextId());
            order.addProperty("roomid", String.valueOf(ids.incrementAndGet()));
            order.addProperty("longitude", r.query.get("longitude"));
            order.addProperty("latitude", r.query.get("latitude"));
            return order;
        });
        return ok(channel);
    }

    private StubServer.Response closeChannel(StubServer.Request r) {
        String openId = r.query.getOrDefault("openId", "");
        JsonObject channel = channels.get(openId);
        if (channel == null || !channel.get("orderid").getAsString().equals(r.query.get("orderId"))) {
            return result(404, "通道不存在", null);
        }
        channels.remove(openId);
        return ok(channel);
    }
}
