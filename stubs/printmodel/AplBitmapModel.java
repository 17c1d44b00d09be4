// Stand-in for the printer SDK's AplBitmapModel: the whole label as one APL bitmap at x, y (dots).
package printmodel;

public class AplBitmapModel extends PrintfAPLModel {

    private int direction;

    public void setX(int x) {
        setLeft(x);
    }

    public void setY(int y) {
        setTop(y);
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
