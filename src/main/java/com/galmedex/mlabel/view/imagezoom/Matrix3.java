/*
 * Stores a copy of the nine values and hands out copies, so it shares no array with callers;
 * inverseMatrix divides the transposed cofactors by the determinant.
 */
package com.galmedex.mlabel.view.imagezoom;

/**
 * A 3x3 matrix in row-major order, as android.graphics.Matrix.getValues gives it.
 */
public class Matrix3 {

    private final float[] values;

    public Matrix3(float[] values) {
        this.values = values.clone();
    }

    /**
     * 逆矩阵 (伴随矩阵 / 行列式)
     */
    public Matrix3 inverseMatrix() {
        float a = values[0], b = values[1], c = values[2];
        float d = values[3], e = values[4], f = values[5];
        float g = values[6], h = values[7], i = values[8];
        // A zero determinant gives infinite or NaN entries, since float division does not throw;
        // e.g. diagonal 2, 2, 1 has det 4 and inverse 0.5, 0.5, 1.
        float det = a * (e * i - f * h) - b * (d * i - f * g) + c * (d * h - e * g);
        return new Matrix3(new float[]{
                (e * i - f * h) / det, (c * h - b * i) / det, (b * f - c * e) / det,
                (f * g - d * i) / det, (a * i - c * g) / det, (c * d - a * f) / det,
                (d * h - e * g) / det, (b * g - a * h) / det, (a * e - b * d) / det
        });
    }

    public float[] getValues() {
        return values.clone();
    }
}
