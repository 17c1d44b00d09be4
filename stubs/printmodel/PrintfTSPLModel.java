// Stand-in for the printer SDK's PrintfTSPLModel: one label element, a bitmap placed on the page in millimetres.
package printmodel;

import android.graphics.Bitmap;
import android.graphics.PointF;

public class PrintfTSPLModel {

    private Bitmap bitmap;
    private float width;
    private float height;
    private float left;
    private float top;
    private int rotate;
    // 旋转中心（毫米），为空时取元素中心
    private PointF rotatePoint;
    private int threshold = 128;
    // BITMAP 模式：0 覆盖，1 叠加（OR）
    protected int mode = 1;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public PointF getRotatePoint() {
        return rotatePoint;
    }

    public void setRotatePoint(PointF rotatePoint) {
        this.rotatePoint = rotatePoint;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getMode() {
        return mode;
    }
}
