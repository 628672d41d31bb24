/* Stand-in for the obfuscated HTTP client library the SDK calls (not available here): the listeners of a request. */
package a.a.b;

public class p {
    /** Receives a parsed answer, on the main looper. */
    public interface b<T> {
        void onResponse(T response);
    }

    /** Receives a failed request, on the main looper. */
    public interface a_2 {
        void onErrorResponse(u error);
    }
}
