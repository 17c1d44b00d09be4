// Stand-in for TakePhoto's TResult (org.devio.takephoto): the chosen images.
package org.devio.takephoto.model;

import java.util.List;

public class TResult {
    private final List<TImage> images;

    public TResult(List<TImage> images) {
        this.images = images;
    }

    // 第一张
    public TImage getImage() {
        return images.get(0);
    }

    public List<TImage> getImages() {
        return images;
    }
}
