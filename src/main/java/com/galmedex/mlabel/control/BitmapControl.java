/*
 * Shows a bitmap inside the label, centred in its selection box through CenterControl, and can
 * step through images decoded from bitmapPaths one at a time. nextBitmap keeps the bitmap in use
 * before the first step in tempBitmap, and once the last path is reached a delayed runnable puts
 * that bitmap back. changContent replaces the bitmap from a file path, save writes the current
 * bitmap as a string into the JSON, and setMultiplePrint reports its flag to an optional listener.
 */
package com.galmedex.mlabel.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.fragment.AttributeBitmapFragment;
import com.galmedex.mlabel.manager.ImageManager;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.view.labelview.LabelView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BitmapControl extends CenterControl {
    private Bitmap bitmap = null;
    private Bitmap tempBitmap = null;
    private int currentPosition = -1;
    private List<String> bitmapPaths = new ArrayList<>();
    private boolean isMultiplePrint = false;
    private PrintBitmapModelChangeLister printBitmapModelChangeLister;

    /**
     * Sizes the control to the bitmap's own pixel width and height and marks it geometric.
     */
    public BitmapControl(LabelView labelView, Context context, Bitmap bitmap) {
        super(labelView, context);
        initBitmapData(bitmap);
    }

    /**
     * Takes position and rectangles as given; unlike the other constructor it neither reads a size
     * from the bitmap nor marks the control geometric.
     */
    public BitmapControl(LabelView labelView, Context context, float x, float y, RectF selectRect, RectF contentRect, Bitmap bitmap, int currentLabel) {
        super(labelView, context, x, y, selectRect, contentRect, currentLabel);
        this.bitmap = bitmap;
        this.fragment = new AttributeBitmapFragment();
        fragment.setBaseControl(this);
        setGeometric(false);
        setName(context.getString(R.string.picture));
        setHasChangContentPermissions(false);
    }

    private void initBitmapData(Bitmap bitmap) {
        this.bitmap = bitmap;
        setH(bitmap.getHeight());
        setW(bitmap.getWidth());
        this.fragment = new AttributeBitmapFragment();
        fragment.setBaseControl(this);
        setGeometric(true);
        setName(context.getString(R.string.picture));
        setHasChangContentPermissions(false);
    }

    @Override
    public void changContent(String contentPath) {
        super.changContent(contentPath);
        bitmap = BitmapFactory.decodeFile(contentPath);
        labelView.invalidate();
    }

    /**
     * Ends a run of nextBitmap: restores the bitmap saved in tempBitmap and resets currentPosition
     * to -1, so the next run saves the shown bitmap again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            bitmap = tempBitmap;
            currentPosition = -1;
            labelView.invalidate();
        }
    };

    /**
     * With three paths, calls starting from position -1 go to 0, 1 and 2. At 2, the last index,
     * the restore runnable is removed and then posted again with a 500 delay, and the position is
     * clamped to 2, so further calls before it runs keep decoding the last path. With one path the
     * restore is scheduled on the first call.
     */
    public void nextBitmap(boolean isUpdate) {
        if (bitmapPaths.size() <= 0)
            return;
        // Only the first step of a run saves the shown bitmap, so later steps don't overwrite it
        // with a decoded path image.
        if (currentPosition == -1)
            tempBitmap = bitmap;
        currentPosition++;
        if (currentPosition >= bitmapPaths.size() - 1) {
            Util.removeRunnable(runnable);
            Util.Post(runnable, 500);
            currentPosition = bitmapPaths.size() - 1;
        }
        bitmap = BitmapFactory.decodeFile(bitmapPaths.get(currentPosition));
        if (isUpdate)
            labelView.invalidate();
    }

    @Override
    public void drawContent(Canvas canvas) {
        imageManager.drawBitmap(canvas, bitmap, getW(), getH(), contentRect.left, contentRect.top, paint);
    }

    @Override
    public JSONObject save() throws JSONException {
        super.save();
        jsonObject.put("bitmap", ImageManager.bitmap2String(bitmap));
        return jsonObject;
    }

    public List<String> getBitmapPaths() {
        return bitmapPaths;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setMultiplePrint(boolean multiplePrint) {
        isMultiplePrint = multiplePrint;
        if (printBitmapModelChangeLister != null)
            printBitmapModelChangeLister.chang(multiplePrint);
    }

    public boolean isMultiplePrint() {
        return isMultiplePrint;
    }

    public void setPrintBitmapModelChangeLister(PrintBitmapModelChangeLister printBitmapModelChangeLister) {
        this.printBitmapModelChangeLister = printBitmapModelChangeLister;
    }

    public interface PrintBitmapModelChangeLister {
        void chang(boolean isMultiplePrint);
    }
}
