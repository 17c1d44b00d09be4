/*
 * Draws a two-dimensional code bitmap filling the control's whole content rectangle, with no
 * caption. The constructors encode the text through createBitmap, which also sets the minimum size
 * and records the bitmap size. changType re-encodes the selected QrControls at that recorded size
 * with a format looked up in CodeManager.QR_TYPES. save stores the text, error level and type that
 * the full constructor reads back.
 */
package com.galmedex.mlabel.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.fragment.AttributeOfQrFragment;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.view.labelview.LabelView;
import com.yzq.zxinglibrary.encode.CodeManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个控件是控制二维码的
 * 1.可以更改二维码的类型
 */

public class QrControl extends CodeControl {
    private TypeChangLister typeChangLister;
    private int BITMAP_H = 0;
    private int BITMAP_W = 0;
    /**
     * Key into CodeManager.QR_TYPES. It is saved under "CODE_TYPE".
     */
    private String currentType = "QR_CODE";//当前二维码类型

    public QrControl(LabelView labelView, Context context) {
        super(labelView, context);
        // The bitmap is created before initQrData binds the fragment and sets the name.
        firstInitBitmap();
        initQrData(context);
    }

    public QrControl(LabelView labelView, Context context,String text) {
        super(labelView, context);
        firstInitBitmap(text);
        initQrData(context);
    }

    public QrControl(LabelView labelView, Context context, float x, float y, RectF contentRect, RectF allowRect, int ERROR_LEVEL, String text, String currentType, int degree) {
        super(labelView, context, x, y, contentRect, allowRect, degree);
        // The type and ERROR_LEVEL must be set before createBitmap, which reads currentType and
        // this.ERROR_LEVEL. The listener is still null here.
        setCurrentType(currentType);
        this.ERROR_LEVEL = ERROR_LEVEL;
        this.text = text;
        bitmap = createBitmap(text, ERROR_LEVEL, labelView.getProportion());
        initQrData(context);
    }

    /**
     * 初始化二维码的基础数据
     */
    private void initQrData(Context Context) {
        fragment = new AttributeOfQrFragment();
        fragment.setBaseControl(this);
        setName(Context.getString(R.string.qr_code));
    }

    @Override
    public void changContent(final String content) {
        // text is assigned only after super.changContent returns.
        super.changContent(content);
        this.text = content;
    }

    @Override
    protected Bitmap createBitmap(String msg, final int ERROR_LEVEL, float proportion) {

        // Uses the field ERROR_LEVEL and the given proportion. The encoded size becomes both the
        // minimum size and the size later reused by changType.
        Bitmap bitmap = codeManager.encodeQrAsBitmap(msg, this.ERROR_LEVEL, proportion, getBarcodeFormat(currentType));
        MIN_W = bitmap.getWidth();
        MIN_H = bitmap.getHeight();

        BITMAP_H = bitmap.getHeight();
        BITMAP_W = bitmap.getWidth();
        return bitmap;
    }


    @Override
    protected void changHByBitmap(float h) {
        super.changHByBitmap(h);
        // There is no caption band, so the height is exactly the bitmap height.
        setH(h);
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (bitmap != null) {
            // Stretches the bitmap over the whole content rectangle.
            imageManager.drawBitmap(canvas, bitmap, getW(), getH(), contentRect.left, contentRect.top, paint);
        }
    }




    public int getBITMAP_H() {
        return BITMAP_H;
    }

    public int getBITMAP_W() {
        return BITMAP_W;
    }


    /**
     * 根据二维码的类型，获取对应
     */
    private BarcodeFormat getBarcodeFormat(String codeType) {

        return CodeManager.QR_TYPES.get(codeType);
    }


    /**
     * 重新设置二维码的类型
     */
    public void changType(final String type) {
        handleAllSelectQcControl(new BaseControl.HandleControl<QrControl>() {
            @Override
            public void handle(QrControl qrControl) {
                BarcodeFormat barcodeFormat = CodeManager.QR_TYPES.get(type);
                if (barcodeFormat != null) {
                    int ERROR_LEVEL = qrControl.getERROR_LEVEL();
                    // Re-encodes at the previous bitmap size. An unknown type is skipped silently,
                    // and a failed encode keeps the old bitmap and shows a toast.
                    Bitmap bitmap = codeManager.encodeAsBitmap(qrControl.text, qrControl.getBITMAP_H(), qrControl.getBITMAP_W(), ERROR_LEVEL, barcodeFormat);
                    if (bitmap != null) {
                        qrControl.setBitmap(bitmap);
                        qrControl.setCurrentType(type);
                    } else {
                        Util.ToastText(context, context.getString(R.string.chang_type_error));
                    }
                }
            }
        });
    }


    protected void handleAllSelectQcControl(BaseControl.HandleControl<QrControl> handleControl) {
        handleAllSelectControl(handleControl, QrControl.class);
    }

    public interface TypeChangLister {
        void chang(String type);
    }

    /**
     * Returns this so calls can be chained.
     */
    public QrControl setCurrentType(String currentType) {
        this.currentType = currentType;
        if (typeChangLister != null) {
            typeChangLister.chang(currentType);
        }
        return this;
    }

    public void setTypeChangLister(TypeChangLister typeChangLister) {
        this.typeChangLister = typeChangLister;
    }

    public String getCurrentType() {
        return currentType;
    }

    @Override
    public JSONObject save() {
        try {
            super.save();
            jsonObject.put("text",text);
            jsonObject.put("ERROR_LEVEL",ERROR_LEVEL);
            jsonObject.put("CODE_TYPE", currentType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
