// Stand-in for the printer SDK's TsplBitmapModel: the whole label as one bitmap at x, y (mm).
package printmodel;

public class TsplBitmapModel extends PrintfTSPLModel {

    public void setX(float x) {
        setLeft(x);
    }

    public void setY(float y) {
        setTop(y);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
