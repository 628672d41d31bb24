/* Stand-in for the obfuscated HTTP client library the SDK calls (not available here): a JSON request. */
package a.a.b.x;

import a.a.b.Request;
import a.a.b.p;
import a.a.b.u;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class k extends Request<JSONObject> {
    private final JSONObject body;

    /** method 0 is GET, 1 is POST; body may be null. */
    public k(int method, String url, JSONObject body, p.b<JSONObject> listener, p.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.body = body;
    }

    @Override
    protected byte[] body() {
        return body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected JSONObject parse(String text) throws u {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new u(e.getMessage());
        }
    }
}
