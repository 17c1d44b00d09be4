/*
 * Base for code controls whose image comes from a subclass's createBitmap, given the text, an
 * error level and the label view's proportion. initBitmap drives the flow: build the bitmap, set
 * width from CODE_ORIGINAL_W and height from the current height, each raised to its minimum,
 * optionally recentre, then rebuild the content, selection and small-label layout. Text changes
 * from the user or from a SerializeBase counter all pass through this flow, and save adds the
 * counter's data to the JSON when one is set.
 */
package com.galmedex.mlabel.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.galmedex.mlabel.factory.SerializeBase;
import com.galmedex.mlabel.serialize.ControlSerialize;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.view.labelview.LabelView;
import com.yzq.zxinglibrary.encode.CodeManager;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CodeControl extends CenterControl implements ControlSerialize {
    protected CodeManager codeManager;
    /**
     * Width recorded by initCodeOriginalW and applied by setWH; it stays 0 until first recorded.
     */
    protected float CODE_ORIGINAL_W = 0;
    protected int ERROR_LEVEL = 3;
    protected Bitmap bitmap = null;
    protected String text = "12345678";
    protected ControlSerialize.SerializeBaseChangLister serializeBaseChangLister;

    public CodeControl(LabelView labelView, Context context) {
        super(labelView, context);
        iniCodeData();
    }

    public CodeControl(LabelView labelView, Context context, float contentSizeSpace, float textSpacing,
                       RectF selectRect, RectF contentRect, int currentLabel) {
        super(labelView, context, contentSizeSpace, textSpacing, selectRect, contentRect, currentLabel);
        iniCodeData();
        // The hook runs after codeManager is set and before CODE_ORIGINAL_W is read, so an
        // override can use codeManager and change the width that gets recorded.
        initDataByStorage();
        initCodeOriginalW();
    }

    private void iniCodeData() {
        codeManager = CodeManager.getInstance(context);
    }

    private void initCodeOriginalW() {
        CODE_ORIGINAL_W = getW();
    }

    /**
     * A null text means the stored text; the new bitmap replaces the old one, but size and
     * rectangles are not recomputed here.
     */
    public void changBitmap(String text, boolean isUpdate) {
        if (text == null)
            text = this.text;
        bitmap = createBitmap(text, ERROR_LEVEL, labelView.getProportion());
        if (isUpdate)
            labelView.invalidate();
    }

    @Override
    public void changContent(String content) {
        // The content builds the bitmap but is not stored in text, so a later changLever
        // regenerates from the earlier text.
        super.changContent(content);
        initBitmap(content);
        labelView.invalidate();
    }

    protected abstract Bitmap createBitmap(String text, int errorLevel, float proportion);

    protected void initDataByStorage() {
    }

    /**
     * Regenerates only the bitmap, from the stored text, keeping the current size.
     */
    public void changLever(int lever) {
        ERROR_LEVEL = lever;
        changBitmap(text, true);
    }

    @Override
    public void changText(String text) {
        this.text = text;
        initBitmap(text, true);
    }

    protected void changHByBitmap(float y) {

    }

    /**
     * The width is recorded after the layout runs, so this pass sizes from the earlier
     * CODE_ORIGINAL_W; after the short constructor that is 0, which setWH lifts to MIN_W when
     * MIN_W is larger.
     */
    public void firstInitBitmap() {
        initBitmap(null);
        initCodeOriginalW();
    }

    public void firstInitBitmap(String text) {
        if (text != null) {
            this.text = text;
        }
        firstInitBitmap();
    }

    /**
     * Width comes from CODE_ORIGINAL_W, not from the bitmap, and each side is raised to its
     * minimum if below it.
     */
    protected void setWH() {
        float w = CODE_ORIGINAL_W;
        if (MIN_W > w)
            w = MIN_W;
        setW(w);
        float h = getH();
        if (MIN_H > h)
            h = MIN_H;
        setH(h);
    }

    public void initBitmap() {
        initBitmap(null);
    }

    public void initBitmap(String text) {
        initBitmap(text, false);
    }

    public void initBitmap(String text, boolean isUpdate) {
        changBitmap(text, false);
        setWH();
        // Only calls that pass true, such as changText and restoreSerialize, recentre before the
        // rectangles are rebuilt.
        if (isUpdate)
            initChangeCenter();
        initContentRectByWH();
        initSelectRect();
        initSmallLabel();
    }

    @Override
    public void notifySelectChange(float contentSizeSpace, float textSpacing) {
        super.notifySelectChange(contentSizeSpace, textSpacing);
        // A resize through the base is recorded as the new width, so later text changes keep it.
        initCodeOriginalW();
    }

    public int getERROR_LEVEL() {
        return ERROR_LEVEL;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public JSONObject save() throws JSONException {
        super.save();
        if (serializeBase != null)
            serializeBase.save(jsonObject);
        return jsonObject;
    }

    protected SerializeBase serializeBase;

    public void setSerializeBase(SerializeBase serializeBase) {
        this.serializeBase = serializeBase;
        if (serializeBaseChangLister != null) {
            serializeBaseChangLister.chang(serializeBase);
        }
    }

    @Override
    public SerializeBase getSerializeBase() {
        return serializeBase;
    }

    public void setSerializeBaseChangLister(ControlSerialize.SerializeBaseChangLister serializeBaseChangLister) {
        this.serializeBaseChangLister = serializeBaseChangLister;
    }

    @Override
    public boolean judgeFormat() {
        // The format check passes only when the stored text is numeric according to
        // Util.isNumeric.
        return Util.isNumeric(text);
    }

    @Override
    public void lastSerialize() {
        if (serializeBase != null)
            changText(serializeBase.lastSerialize());
    }

    @Override
    public void nextSerialize() {
        if (serializeBase != null)
            changText(serializeBase.nextSerialize());
    }

    @Override
    public void restoreSerialize() {
        // Does the same as changText with the restored value.
        if (serializeBase != null) {
            String result = serializeBase.restoreSerialize();
            this.text = result;
            initBitmap(text, true);
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getBase() {
        return text;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCODE_ORIGINAL_W(float CODE_ORIGINAL_W) {
        this.CODE_ORIGINAL_W = CODE_ORIGINAL_W;
    }
}
