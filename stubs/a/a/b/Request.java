/* Stand-in for the obfuscated HTTP client library the SDK calls (not available here): one request and its listeners. */
package a.a.b;

import java.util.Collections;
import java.util.Map;

public abstract class Request<T> {
    final int method;
    final String url;
    final p.b<T> listener;
    final p.a_2 errorListener;

    protected Request(int method, String url, p.b<T> listener, p.a_2 errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /** The request body, or null for none. */
    protected byte[] body() {
        return null;
    }

    /** Turns the answer's text into the listener's type; throws u when it can't. */
    protected abstract T parse(String text) throws u;
}
