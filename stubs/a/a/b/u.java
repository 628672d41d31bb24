/* Stand-in for the obfuscated HTTP client library the SDK calls (not available here): a failed request. */
package a.a.b;

public class u extends Exception {
    public u(String message) {
        super(message);
    }
}
