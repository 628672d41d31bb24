package com.google.android.material.theme.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class a_2 {
    /**
     * The order fixes the indices read in readThemeId(): 0 is android:theme, 1 is the second
     * attribute.
     */
    private static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.D};
    private static final int[] OVERLAY_ATTRS = {R.attr.t};

    /** 读取 attrs 中的主题资源 ID，android:theme 为 0 时改用第二个属性的值 */
    private static @StyleRes int readThemeId( @NonNull Context context,
                                                               AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, THEME_ATTRS);

        int themeId = typedArray.getResourceId(0 /* 将要查找的属性的索引 */, 0);
        int overlayId = typedArray.getResourceId(1 /* 将要查找的属性的索引 */, 0);

        // Recycled once both ids have been read into ints; the array is not used afterwards.
        typedArray.recycle();

        // android:theme wins; the second attribute is used only when android:theme is 0.
        return themeId == 0 ? overlayId : themeId;
    }

    /** 从 attrs 或默认样式中读取主题覆盖样式 ID */
    private static @StyleRes int readOverlayStyleId( @NonNull Context context,
                                                               @Nullable AttributeSet attrs,
                                                               @AttrRes int defStyleAttr,
                                                               @StyleRes int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int overlayStyleId = typedArray.getResourceId(0, 0);
        typedArray.recycle();

        return overlayStyleId;
    }

    /**
     * Wraps the given context with the {@link R.attr#t} provided in the given
     * attributes. This returns the given context if no theme overlay is provided in
     * the attributes, or if the context is already wrapped with the theme overlay.
     */
    @NonNull
    public static Context c( @NonNull Context context,
                                       @Nullable AttributeSet attrs,
                                       @AttrRes int defStyleAttr,
                                       @StyleRes int defStyleRes) {
        @StyleRes int overlayStyleId = readOverlayStyleId(context, attrs, defStyleAttr, defStyleRes);
        // Comparing the theme resource id stops the same overlay from being wrapped again when c()
        // is called on an already wrapped context.
        boolean contextAlreadyWrapped =
                context instanceof ContextThemeWrapper
                        && ((ContextThemeWrapper) context).getThemeResId() == overlayStyleId;

        // 0 means no overlay was found, so the context is returned unchanged.
        if (overlayStyleId != 0 && !contextAlreadyWrapped) {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, overlayStyleId);
            @StyleRes int themeOverlayId = readThemeId(context, attrs);
            if (themeOverlayId != 0) {
                // force true lets this theme override values already set by the overlay.
                contextThemeWrapper.getTheme().applyStyle(themeOverlayId, true);
            }
            return contextThemeWrapper;
        }
        return context;
    }
}
