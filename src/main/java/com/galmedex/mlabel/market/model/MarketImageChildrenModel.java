/*
 * Image element that adds only a logo URL to the inherited position, size and hit test. It keeps
 * the base class's click handling, which acts on nothing and returns false.
 */
package com.galmedex.mlabel.market.model;

import com.galmedex.mlabel.market.view.MarketView;

public class MarketImageChildrenModel extends MarketBaseChildrenModel {

    private String logoUrl = null;

    public MarketImageChildrenModel(MarketView marketView) {
        super(marketView);
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    @Override
    public String toString() {
        return "MarketImageChildrenModel{" +
                "logoUrl='" + logoUrl + '\'' +
                ", contentStartY=" + contentStartY +
                ", contentStartX=" + contentStartX +
                ", contentW=" + contentW +
                ", contentH=" + contentH +
                ", beLocated=" + beLocated +
                '}';
    }
}
