/* Stand-in for the channel reader of the ad-tracking SDK (not rebuilt here): no channel is written into the installed package here. */
package a.c.a.a;

import android.content.Context;

public class a_2 {
    public static String e(Context context) {
        return "";
    }
}
