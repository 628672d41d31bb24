/*
 * Records a shape edge as a list of line and arc operations instead of drawing into a Path right
 * away, and builds a matching list of shadow draw operations alongside it. Each a() or m() call
 * appends one path operation and, through addShadowOperation, one shadow operation, first
 * inserting a connecting arc when the edge turns; both calls then move the end point so the next
 * segment starts there. d() replays the path list into a Path under a matrix, while f() turns the
 * shadow to the end angle and returns a snapshot. o() resets points, angles and both lists before
 * a new edge is recorded.
 */
package com.google.android.material.p;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.google.android.material.o.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建路径的帮助类，保存由线和弧组成的操作列表，而不是直接构建 Path。
 */
public class m {
    /**
     * operations holds the path operations replayed by d(). shadowOperations holds the shadow draw
     * operations replayed by the snapshot from f(). o() clears both.
     */
    private final List<f> operations = new ArrayList<>();
    private final List<g> shadowOperations = new ArrayList<>();
    /** 当前起始点位置 */
    @Deprecated public float a;
    @Deprecated public float b;

    /** 当前终点位置，随着新的线和圆弧绘制而更新 */
    @Deprecated public float c;
    @Deprecated public float d_3;

    /** 当前绘制的角度 */
    @Deprecated public float e_3;

    /** 所有操作画完后需要达到的角度 */
    @Deprecated public float f;

    private boolean closed;

    /**
     * Field initialisers run before this body, so both lists exist when o() clears them; n()
     * passes current angle 270 and sweep 0, so the end angle is 270 as well.
     */
    public m() {
        // 默认点在（0，0）
        n(0.0F, 0.0F);
    }

    /** 返回当前角度 */
    private float getCurrentAngle() {
        return e_3;
    }

    /** 返回最终角度 */
    private float getEndAngle() {
        return f;
    }

    private void setCurrentAngle(float currentAngle) {
        this.e_3 = currentAngle;
    }

    private void setEndAngle(float endAngle) {
        this.f = endAngle;
    }

    private void setEndX(float endX) {
        this.c = endX;
    }

    private void setEndY(float endY) {
        this.d_3 = endY;
    }

    private void setStartX(float startX) {
        this.a = startX;
    }

    private void setStartY(float startY) {
        this.b = startY;
    }

    /**
     * 在 (left, top) 到 (right, bottom) 定义的矩形内，画出从 startAngle 开始扫过 sweepAngle 的弧线，
     * startAngle 和 sweepAngle 是以度（°）为单位的。
     */
    public void a(
            float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        // 添加路径操作
        d arcOperation = new d(left, top, right, bottom);
        // The shadow operation b keeps a reference to this same d object, so both lists draw with
        // one set of bounds and angles.
        arcOperation.setStartAngle(startAngle);
        arcOperation.setSweepAngle(sweepAngle);
        operations.add(arcOperation);
        g arcDrawOperation = new b(arcOperation);
        float newEndAngle = startAngle + sweepAngle;
        // 是否是负弧
        boolean isNegativeArc = sweepAngle < 0;
        // A negative sweep runs backwards, so the shadow's facing angles are turned by 180
        // degrees: start 30 with sweep -90 gives a beginning of (180+30)%360 = 210 and an end of
        // (180-60)%360 = 120.
        float angleToBeginningOfArc = isNegativeArc ? (180 + startAngle) % 360 : startAngle;
        float angleToEndOfArc = isNegativeArc ? (180 + newEndAngle) % 360 : newEndAngle;
        addShadowOperation(arcDrawOperation, angleToBeginningOfArc, angleToEndOfArc);
        // 将终点移动到弧线的尽头
        float centerX = (left + right) * 0.5f;
        float centerY = (bottom + top) * 0.5f;
        float radiusX = (right - left) / 2;
        float radiusY = (bottom - top) / 2;
        // The end point lies on the ellipse at the end angle: bounds (0,0,100,100), start 30 and
        // sweep -90 end at -60 degrees, so endX = 50 + 50·0.5 = 75 and endY = 50 + 50·(-0.866) ≈
        // 6.7.
        float endX = centerX + radiusX * (float) Math.cos(Math.toRadians(newEndAngle));
        float endY = centerY + radiusY * (float) Math.sin(Math.toRadians(newEndAngle));
        setEndX(endX);
        setEndY(endY);
    }

    /**
     * 将所有路径操作应用到 path 上
     *
     * @param transform 变换
     * @param path      应用的路径
     */
    public void d(Matrix transform, Path path) {
        // Operations replay in insertion order, each continuing from wherever the previous one
        // left the path.
        int size = operations.size();
        for (int i = 0; i < size; i++) {
            operations.get(i).a(transform, path);
        }
    }

    /**
     * @return 如果这条路径已经闭合为一个形状，则返回true
     */
    boolean e() {
        return closed;
    }

    /** 如果需要，先画弧到最终角度，然后返回绘制所有已保存操作的快照。 */
    @NonNull
    g f(final Matrix transform) {
        // The closing arc goes into shadowOperations itself before the copy, so it appears in the
        // snapshot and also stays in the list.
        addConnectingArc(getEndAngle());
        // Copying the matrix and the list keeps later edits to this m, or to the caller's matrix,
        // out of what the snapshot draws.
        final Matrix matrix = new Matrix(transform);
        final List<g> snapshotOperations = new ArrayList<>(shadowOperations);
        return new g() {
            // The matrix passed at draw time is ignored; every stored operation draws with the
            // matrix captured when f() ran.
            @Override
            public void a(Matrix ignoredMatrix, a_2 shadowRenderer, int shadowElevation, Canvas canvas) {
                for (g op : snapshotOperations) {
                    op.a(matrix, shadowRenderer, shadowElevation, canvas);
                }
            }
        };
    }

    /** 如果需要，从当前角度画一段弧到指定角度。 */
    private void addConnectingArc(float angle) {
        // 角度相同时无需画弧
        if (getCurrentAngle() == angle) {
            return;
        }
        // 计算从当前角度绘制到目标角度所需的扫描角度。
        float sweepAngle = (angle - getCurrentAngle() + 360) % 360;
        // Turns larger than 180 degrees add no arc and leave the current angle unchanged: current
        // 0 and target 270 give a sweep of 270 and return here.
        if (sweepAngle > 180) {
            return;
        }
        // 创建弧。
        d operation =
                new d(i(), j(), i(), j());
        operation.setStartAngle(getCurrentAngle());
        operation.setSweepAngle(sweepAngle);
        // The arc's bounds collapse to the current end point, so it has zero radius and only turns
        // the shadow at a corner; it goes into the shadow list, not into operations.
        shadowOperations.add(new b(operation));
        // 更新当前角度。
        setCurrentAngle(angle);
    }

    /** 先画弧到操作的起始角度，再保存绘制操作并更新当前角度。 */
    private void addShadowOperation(g operation, float startAngle, float endAngle) {
        // The connecting arc must be added before the operation so the shadow turns first;
        // afterwards the current angle jumps to the operation's end angle.
        addConnectingArc(startAngle);
        shadowOperations.add(operation);
        setCurrentAngle(endAngle);
    }

    /** 返回终点 x 坐标 */
    float i() {
        return c;
    }

    /** 返回终点 y 坐标 */
    float j() {
        return d_3;
    }

    /** 返回起始点 x 坐标 */
    float k() {
        return a;
    }

    /** 返回起始点 y 坐标 */
    float l() {
        return b;
    }

    /**
     * 添加一个从当前终点到指定 x 和 y 坐标的线操作。
     *
     * @param x 行终止位置的 x 坐标。
     * @param y 行终止位置的 y 坐标。
     */
    public void m(float x, float y) {
        e operation = new e();
        operation.endX = x;
        operation.endY = y;

        operations.add(operation);

        // The shadow line starts at the previous end point, read here before setEndX and setEndY
        // below move it to (x, y).
        c drawOp =
                new c(operation, i(), j());
        // A line does not turn, so its start and end angles are equal, 270 degrees past its slope:
        // a horizontal line has slope angle 0, giving 270 for both.
        addShadowOperation(drawOp, drawOp.c() + 270, drawOp.c() + 270);

        setEndX(x);
        setEndY(y);
    }

    /** 清除当前边路径，并将起点设置为指定的 x 和 y 坐标 */
    public void n(float x, float y) {
        o(x, y, 270, 0);
    }

    /**
     * 清除当前边路径，并将起点设置为指定的xy坐标，将当前角度设置为指定的角度，
     * 最终角度设置为 currentAngle 与 sweepAngle 之和。
     */
    public void o(float x, float y, float currentAngle, float sweepAngle) {
        setStartX(x);
        setStartY(y);
        setEndX(x);
        setEndY(y);
        setCurrentAngle(currentAngle);
        // The end angle is wrapped into one turn, e.g. current 270 with sweep 180 gives
        // (270+180)%360 = 90; the current angle is stored as passed.
        setEndAngle((currentAngle + sweepAngle) % 360);
        // Both lists are cleared together so path and shadow replay start from the same empty
        // edge.
        operations.clear();
        shadowOperations.clear();
        closed = false;
    }

    /** 抽象绘制操作 */
    abstract static class g {
        /**
         * Shared identity matrix that b() passes, so operations drawn through b() are not
         * transformed.
         */
        static final Matrix a = new Matrix();
        public abstract void a(Matrix matrix, a_2 shadowRenderer, int shadowElevation, Canvas canvas);
        /** Draw on the canvas using the identity matrix. */
        public final void b(a_2 shadowRenderer, int shadowElevation, Canvas canvas) {
            a(a, shadowRenderer, shadowElevation, canvas);
        }
    }

    /** 绘制圆弧操作的绘制操作 */
    static class b extends g {
        private final d arcOperation;

        public b(d arcOperation) {
            this.arcOperation = arcOperation;
        }

        @Override
        public void a(Matrix matrix, @NonNull a_2 edgeRenderer, int shadowElevation, @NonNull Canvas canvas) {
            float startAngle = arcOperation.getStartAngle();
            float sweepAngle = arcOperation.getSweepAngle();
            RectF rectF = new RectF(arcOperation.getLeft(), arcOperation.getTop(), arcOperation.getRight(), arcOperation.getBottom());
            edgeRenderer.a(canvas, matrix, rectF, shadowElevation, startAngle, sweepAngle);
        }
    }

    /** 绘制线条操作的绘制操作 */
    static class c extends g {
        private final e lineOperation;
        private final float startX;
        private final float startY;

        public c(e lineOperation, float startX, float startY) {
            this.lineOperation = lineOperation;
            this.startX = startX;
            this.startY = startY;
        }

        @Override
        public void a(Matrix matrix, @NonNull a_2 edgeRenderer, int shadowElevation, @NonNull Canvas canvas) {
            float deltaY = lineOperation.endY - startY;
            float deltaX = lineOperation.endX - startX;
            // The edge is laid out along the x axis from 0 to the segment length, e.g. from (0,0)
            // to (3,4) the length is 5; the transform then turns and places it.
            RectF edge = new RectF(0, 0, (float) Math.hypot(deltaY, deltaX), 0);
            Matrix transform = new Matrix(matrix);
            // With pre-concatenation, points are rotated first and then translated to (startX,
            // startY), and only then mapped by matrix.
            transform.preTranslate(startX, startY);
            transform.preRotate(c());
            edgeRenderer.b(canvas, transform, edge, shadowElevation);
        }

        /**
         * Slope angle in degrees from atan(dy/dx), so it lies between -90 and 90; from (0,0) to
         * (3,4) it is about 53.13.
         */
        float c() {
            return (float) Math.toDegrees(Math.atan((lineOperation.endY - startY) / (lineOperation.endX - startX)));
        }
    }

    /** A line operation that draws based on the end coordinates. */
    public static class e extends f {
        /**
         * Set directly by m() after construction; the line runs from wherever the Path currently
         * ends.
         */
        private float endX;
        private float endY;

        @Override
        public void a(@NonNull Matrix transform, @NonNull Path path) {
            // Apply the inverse of the transform to the existing path to ensure the transform isn't
            // applied twice.
            Matrix inverse = this.a;
            // Matrix a is this operation's scratch space and is overwritten on every replay.
            transform.invert(inverse);
            path.transform(inverse);
            // lineTo runs in untransformed space, then the whole path, new segment included, is
            // mapped back by transform.
            path.lineTo(endX, endY);
            path.transform(transform);
        }
    }

    /** 弧形操作，使用构造方法提供的左、上、右和底点绘制。 */
    public static class d extends f {
        /**
         * One rect shared by all arc operations and refilled just before each arcTo, so its value
         * only matters during that call.
         */
        private static final RectF SHARED_RECT = new RectF();
        /**
         * Per the accessors below, c, d, e and f hold left, top, right and bottom; g is the start
         * angle and h the sweep, both in degrees.
         */
        @Deprecated public float c;
        @Deprecated public float d;
        @Deprecated public float e;
        @Deprecated public float f;
        @Deprecated public float g;
        @Deprecated public float h;

        public d(float left, float top, float right, float bottom) {
            setLeft(left);
            setTop(top);
            setRight(right);
            setBottom(bottom);
        }

        private float getBottom() {
            return f;
        }

        private float getLeft() {
            return c;
        }

        private float getRight() {
            return e;
        }

        private float getStartAngle() {
            return g;
        }

        private float getSweepAngle() {
            return h;
        }

        private float getTop() {
            return d;
        }

        private void setBottom(float bottom) {
            this.f = bottom;
        }

        private void setLeft(float left) {
            this.c = left;
        }

        private void setRight(float right) {
            this.e = right;
        }

        private void setStartAngle(float startAngle) {
            this.g = startAngle;
        }

        private void setSweepAngle(float sweepAngle) {
            this.h = sweepAngle;
        }

        private void setTop(float top) {
            this.d = top;
        }

        @Override
        public void a(@NonNull Matrix transform, @NonNull Path path) {
            // 对现有路径应用变换的逆变换，以确保变换不会应用两次。
            Matrix inverse = this.a;
            transform.invert(inverse);
            path.transform(inverse);
            SHARED_RECT.set(getLeft(), getTop(), getRight(), getBottom());
            // With forceMoveTo false, arcTo joins the path's last point to the arc start with a
            // straight line instead of starting a new contour.
            path.arcTo(SHARED_RECT, getStartAngle(), getSweepAngle(), false);
            path.transform(transform);
        }
    }

    /** 基本路径操作 */
    public abstract static class f {
        /**
         * Scratch matrix owned by each operation; a() stores the inverse of the transform in it.
         */
        protected final Matrix a = new Matrix();
        public abstract void a(Matrix transform, Path path);
    }
}
