/* Stand-in for the obfuscated HTTP client library the SDK calls (not available here): a request answered with text. */
package a.a.b.x;

import a.a.b.Request;
import a.a.b.p;

public class o extends Request<String> {
    public o(int method, String url, p.b<String> listener, p.a_2 errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected String parse(String text) {
        return text;
    }
}
