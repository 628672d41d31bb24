/* Stand-in for appcompat's ContextThemeWrapper (an Android archive a plain Maven build can't link): a context with its own theme, which remembers the theme's id. */
package androidx.appcompat.view;

import android.content.Context;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    private final int themeResId;

    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }

    @Override
    public int getThemeResId() {
        return themeResId;
    }
}
