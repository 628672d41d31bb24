/*
 * Stand-in for the obfuscated HTTP client library the SDK calls (not available here): the request
 * queue. Requests go out through HttpURLConnection on a worker thread; answers and errors come back
 * on the main looper. When the system property stub.server is set (e.g. http://127.0.0.1:8090), it
 * replaces the scheme, host and port of every URL.
 */
package a.a.b;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class o {
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "http-request");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> Request<T> a(Request<T> request) {
        executor.execute(() -> {
            try {
                T response = request.parse(perform(request));
                mainHandler.post(() -> request.listener.onResponse(response));
            } catch (u error) {
                mainHandler.post(() -> request.errorListener.onErrorResponse(error));
            }
        });
        return request;
    }

    private static String perform(Request<?> request) throws u {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(target(request.url)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(request.method == 1 ? "POST" : "GET");
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.body();
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                connection.disconnect();
                throw new u("HTTP " + status + " from " + request.url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                in.transferTo(text);
                return text.toString(StandardCharsets.UTF_8.name());
            }
        } catch (IOException e) {
            throw new u(e.toString());
        }
    }

    /** The URL with scheme, host and port taken from stub.server when that is set. */
    private static String target(String url) throws IOException {
        String server = System.getProperty("stub.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        URL original = new URL(url);
        String file = original.getFile().isEmpty() ? "/" : original.getFile();
        return new URL(new URL(server), file).toString();
    }
}
