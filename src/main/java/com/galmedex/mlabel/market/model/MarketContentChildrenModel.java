/*
 * Text element whose height for vertical centring is the height its content takes when wrapped to
 * the element's width, not the stored contentH.
 */
package com.galmedex.mlabel.market.model;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.galmedex.mlabel.market.view.MarketView;

public class MarketContentChildrenModel extends MarketBaseChildrenModel {
    Integer contentFontSize = null;
    String content = null;
    public MarketContentChildrenModel(MarketView marketView) {
        super(marketView);
    }

    public String getContent() {
        return content;
    }

    public Integer getContentFontSize() {
        return contentFontSize;
    }

    /**
     * Lays out content with a new anti-aliased TextPaint at contentFontSize, wrapping at contentW
     * truncated to an int, with no added line spacing. The result is the total wrapped height. The
     * font size must be set before setJSONObject places this element with a non-zero anchor,
     * because that call invokes this method and a null size fails on unboxing.
     */
    @Override
    public Float getDynamicHeight() {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getContentFontSize());
        int width = getContentW().intValue();
        StaticLayout staticLayout = new StaticLayout(content, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, true);
        return (float) staticLayout.getHeight();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentFontSize(Integer contentFontSize) {
        this.contentFontSize = contentFontSize;
    }

    @Override
    public String toString() {
        return "MarketContentChildrenModel{" +
                "content='" + content + '\'' +
                ", contentStartY=" + contentStartY +
                ", contentStartX=" + contentStartX +
                ", contentW=" + contentW +
                ", contentH=" + contentH +
                ", beLocated=" + beLocated +
                '}';
    }
}
