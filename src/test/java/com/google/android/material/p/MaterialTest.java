/*
 * Tests, under Robolectric, three pieces of the bundled Material code through their short names.
 * The first two tests build the same line-then-arc with m and check it through a translation of
 * (5,5). One test checks the Path that d writes. The other checks a snapshot taken with f, drawn
 * through a renderer that records each call as text. The third test checks that a_2.c wraps a
 * Context in the theme named by an attribute only once.
 */
package com.google.android.material.p;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;
import com.google.android.material.o.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MaterialTest {
    /** A shadow renderer that writes down what it is asked to draw, with the points it maps to. */
    static class RecordingRenderer extends a_2 {
        /**
         * One string per draw call, in call order, so a test can compare the whole sequence at
         * once.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void a(Canvas canvas, Matrix matrix, RectF bounds, int elevation, float startAngle, float sweepAngle) {
            // Records the corner's bounds, angles and elevation, and where the matrix sends the
            // origin.
            calls.add("corner " + bounds.toShortString() + " " + startAngle + "+" + sweepAngle + " " + elevation + " at " + mapped(matrix, 0, 0));
        }

        @Override
        public void b(Canvas canvas, Matrix matrix, RectF bounds, int elevation) {
            // Records the edge width, the elevation and where the matrix sends (0,0) and
            // (right,0), so both the length and the placement show.
            calls.add("edge " + bounds.width() + " " + elevation + " from " + mapped(matrix, 0, 0) + " to " + mapped(matrix, bounds.right, 0));
        }
    }

    private static String mapped(Matrix matrix, float x, float y) {
        float[] point = {x, y};
        matrix.mapPoints(point);
        // The point is rounded to whole numbers so float noise does not break string comparisons;
        // for example (5.0001,4.9999) becomes "5,5".
        return Math.round(point[0]) + "," + Math.round(point[1]);
    }

    /** A line from (0,0) to (10,0), then the quarter arc of the circle in (0,0,20,20) from 270 to 360 degrees. */
    private static m lineThenArc() {
        m builder = new m();
        builder.m(10, 0);
        builder.a(0, 0, 20, 20, 270, 90);
        return builder;
    }

    @Test
    public void linesAndArcsEndWhereTheyShouldAndReplayUnderTheTransformOnce() {
        m builder = lineThenArc();
        // 20 and 10 are the arc's end at 360 degrees on the circle with centre (10,10) and radius
        // 10, that is (10+10, 10+0).
        assertEquals(20, builder.c, 1e-4);
        assertEquals(10, builder.d_3, 1e-4);

        Matrix shift = new Matrix();
        shift.setTranslate(5, 5);
        Path path = new Path();
        // The translation (5,5) is passed in here, so the Path should hold the shape shifted by
        // (5,5).
        builder.d(shift, path);

        RectF bounds = new RectF();
        // The shape spans x 0..20 (line start to arc end) and y 0..10 (line to arc end). Shifted
        // by (5,5), that gives the expected bounds 5,5 to 25,15.
        path.computeBounds(bounds, true);
        assertEquals(5, bounds.left, 1e-3);
        assertEquals(5, bounds.top, 1e-3);
        assertEquals(25, bounds.right, 1e-3);
        assertEquals(15, bounds.bottom, 1e-3);
    }

    @Test
    public void shadowSnapshotDrawsEdgeAndCornerAndKeepsToItsOperations() {
        m builder = lineThenArc();
        Matrix shift = new Matrix();
        shift.setTranslate(5, 5);
        // The snapshot is taken with the translation (5,5) here. The builder calls that follow it
        // must not appear in what the snapshot draws.
        m.g shadow = builder.f(shift);
        builder.m(30, 30);
        builder.n(0, 0);

        RecordingRenderer renderer = new RecordingRenderer();
        // Drawn with an identity matrix and elevation 4. Any shift in the recorded points must
        // therefore come from the matrix given to f.
        shadow.a(new Matrix(), renderer, 4, new Canvas());

        // Exactly two entries are expected: the 10-long edge mapped from (0,0)-(10,0) to 5,5-15,5,
        // and then the corner, with its origin at 5,5. Nothing is expected from the later calls at
        // 372 and 373.
        assertEquals(List.of("edge 10.0 4 from 5,5 to 15,5", "corner [0.0,0.0][20.0,20.0] 270.0+90.0 4 at 5,5"), renderer.calls);
    }

    @Test
    public void themeOverlayFromTheAttributesWrapsTheContextOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // The attribute points at the SDK's custom_dialog style, so the wrapped Context should
        // carry that theme.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.t, "@style/custom_dialog").build();

        Context wrapped = com.google.android.material.theme.a.a_2.c(context, attrs, 0, 0);

        assertEquals(com.velvabex.sdkmanager.R.style.custom_dialog, ((ContextThemeWrapper) wrapped).getThemeResId());
        TypedArray values = wrapped.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowNoTitle});
        // The style's windowNoTitle must resolve to true through the new theme. This shows the
        // overlay was applied, not just recorded.
        assertTrue(values.getBoolean(0, false));
        values.recycle();
        // Calling it again on the already wrapped Context must return that same object, not a
        // second wrapper.
        assertSame(wrapped, com.google.android.material.theme.a.a_2.c(wrapped, attrs, 0, 0));
        // With no attribute, the original Context comes back unchanged.
        assertSame(context, com.google.android.material.theme.a.a_2.c(context, Robolectric.buildAttributeSet().build(), 0, 0));
    }
}
