/*
 * Posts JSON to the backend and delivers the parsed reply. request serializes a bean with Gson,
 * and a new background thread sends it through post to the URL mapped by serverUrl. The reply is
 * parsed into BaseBean and handed to the Callback on the main looper. Each call starts its own
 * thread, so replies to several calls may arrive in any order.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.project.ydzy.bean.BaseBean;
import com.project.ydzy.bean.PhoneBean;
import com.project.ydzy.bean.PhoneResultBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {
    /** The production server; the system property "server.url" points the requests elsewhere. */
    public static final String BASE_URL = "https://service.example/";
    /**
     * The success code inside the JSON body, compared with BaseBean.code; it is not the HTTP
     * status.
     */
    private static final int CODE_OK = 200;

    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onSuccess(PhoneResultBean data);

        void onFailure(String msg);
    }

    /** Posts {"phone": phone}. */
    public static void request(String url, String phone, Callback callback) {
        request(url, new PhoneBean(phone), callback);
    }

    /**
     * Posts the bean as JSON off the main thread; the reply's data reaches the callback on the
     * main thread when its code is {@link #CODE_OK}, its msg otherwise.
     */
    public static void request(String url, Object bean, Callback callback) {
        String json = GSON.toJson(bean);
        new Thread(() -> {
            BaseBean<?> reply;
            try {
                // An unreachable server, a timeout or malformed JSON all end as a null reply; Gson
                // also returns null for an empty body.
                reply = GSON.fromJson(post(serverUrl(url), json), BaseBean.class);
            } catch (IOException | JsonParseException e) {
                reply = null;
            }
            // The reply is copied into a final local because the posted lambda cannot capture the
            // reassigned variable.
            BaseBean<?> result = reply;
            MAIN.post(() -> {
                if (result == null) {
                    // Null covers every transport or parse failure with one fixed message.
                    callback.onFailure("网络连接失败");
                } else if (result.code == CODE_OK) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onFailure(result.msg);
                }
            });
        }).start();
    }

    static String serverUrl(String url) {
        String server = System.getProperty("server.url");
        // Only URLs that start with BASE_URL are rewritten. With server.url set to S, BASE_URL +
        // "hw/apiAuth?type=login" becomes S + "hw/apiAuth?type=login"; other URLs pass unchanged.
        return server != null && url.startsWith(BASE_URL) ? server + url.substring(BASE_URL.length()) : url;
    }

    private static String post(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // For statuses of 400 and above, the body is read from the error stream so an error
            // reply can still be parsed; a missing stream gives an empty string.
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            // disconnect runs after the body is read and also on any exception.
            connection.disconnect();
        }
    }
}
