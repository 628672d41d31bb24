/* Stand-in for the obfuscated HTTP client library the SDK calls (not available here): makes request queues. */
package a.a.b.x;

import android.content.Context;

public class q {
    public static a.a.b.o a(Context context) {
        return new a.a.b.o();
    }
}
