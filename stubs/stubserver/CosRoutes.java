/* Stand-in for the COS bucket host the alarm app uploads its pictures and videos to: takes the
 * form POST of an object (key, temporary credentials, file), keeps it and serves it at its key. */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class CosRoutes {
    private final StubServer server;
    /** The objects kept, by key. */
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private CosRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        server.route("", new CosRoutes(server)::post);
    }

    private static StubServer.Response error(int status, String code, String message) {
        return new StubServer.Response(status, "application/xml", ("<Error><Code>" + code + "</Code><Message>"
                + message + "</Message></Error>").getBytes(StandardCharsets.UTF_8));
    }

    private StubServer.Response post(StubServer.Request r) {
        String type = r.headers.getFirst("Content-Type");
        if (!"POST".equals(r.method) || type == null || !type.contains("boundary=")) {
            return error(405, "MethodNotAllowed", "POST a form with the object");
        }
        // each part: its headers, a blank line, its bytes up to the CRLF before the next boundary
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String fileType = "application/octet-stream";
        for (String part : new String(r.body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (head < 0 || nameAt < 0 || nameAt > head) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(head + 4, part.length() - 2);
            if (name.equals("file")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
                int typeAt = part.toLowerCase().indexOf("content-type:");
                if (typeAt >= 0 && typeAt < head) {
                    fileType = part.substring(typeAt + 13, part.indexOf("\r\n", typeAt)).trim();
                }
            } else {
                fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        String key = fields.get("key");
        String keyTime = fields.getOrDefault("q-key-time", "");
        // This stub checks only that a security token is present and when q-key-time ends; COS
        // also checks q-ak, the policy and q-signature against the temporary secret key, and this
        // stub never reads those fields.
        if (fields.getOrDefault("x-cos-security-token", "").isEmpty() || !keyTime.contains(";")) {
            return error(403, "AccessDenied", "Access Denied.");
        }
        if (Long.parseLong(keyTime.substring(keyTime.indexOf(';') + 1)) < System.currentTimeMillis() / 1000) {
            return error(403, "AccessDenied", "Request has expired");
        }
        if (key == null || key.isEmpty() || file == null) {
            return error(400, "InvalidArgument", "key and file are required");
        }
        byte[] bytes = file;
        String served = fileType;
        objects.put(key, bytes);
        server.route(key, get -> new StubServer.Response(200, served, bytes));
        return new StubServer.Response(204, "text/plain", new byte[0]);
    }
}
