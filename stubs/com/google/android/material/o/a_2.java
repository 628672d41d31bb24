/*
 * Stand-in for Material's shadow renderer (called under this obfuscated name, which the real package
 * doesn't have): draws shadows that fade out over the elevation, under a given matrix.
 */
package com.google.android.material.o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public class a_2 {
    /**
     * The colour is fixed in this stub; Material's shadow renderer lets setShadowColor change it.
     */
    private static final int SHADOW_COLOR = 0x44000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * A corner shadow: a band outside the oval of bounds, along the arc from startAngle over
     * sweepAngle degrees, that fades from the shadow colour at the oval to clear elevation pixels
     * out.
     */
    public void a(Canvas canvas, Matrix matrix, RectF bounds, int elevation, float startAngle, float sweepAngle) {
        float radius = Math.max(bounds.width(), bounds.height()) / 2 + elevation;
        if (radius <= 0 || elevation <= 0) {
            return;
        }
        float inner = (radius - elevation) / radius;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(elevation);
        paint.setShader(new RadialGradient(bounds.centerX(), bounds.centerY(), radius,
                new int[]{Color.TRANSPARENT, SHADOW_COLOR, Color.TRANSPARENT}, new float[]{0, inner, 1}, Shader.TileMode.CLAMP));
        RectF band = new RectF(bounds);
        band.inset(-elevation / 2f, -elevation / 2f);
        canvas.save();
        canvas.concat(matrix);
        canvas.drawArc(band, startAngle, sweepAngle, false, paint);
        canvas.restore();
    }

    /** An edge shadow: a band above the top edge of bounds, fading out over elevation pixels. */
    public void b(Canvas canvas, Matrix matrix, RectF bounds, int elevation) {
        if (elevation <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(0, bounds.top, 0, bounds.top - elevation,
                SHADOW_COLOR, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(bounds.left, bounds.top - elevation, bounds.right, bounds.top, paint);
        canvas.restore();
    }
}
