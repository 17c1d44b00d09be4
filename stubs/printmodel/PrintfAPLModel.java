// Stand-in for the printer SDK's PrintfAPLModel: one label element for APL, sizes in printer dots.
package printmodel;

import android.graphics.Bitmap;
import android.graphics.PointF;

public class PrintfAPLModel {

    private Bitmap bitmap;
    private int width;
    private int height;
    private int left;
    private int top;
    private int rotate;
    private PointF rotatePoint;
    private int threshold;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public void setRotatePoint(PointF rotatePoint) {
        this.rotatePoint = rotatePoint;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }
}
