// Stand-in for TakePhoto's CompressConfig (org.devio.takephoto): largest file size and largest side of a compressed image.
package org.devio.takephoto.compress;

import java.io.Serializable;

public class CompressConfig implements Serializable {
    private int maxSize;
    private int maxPixel;

    private CompressConfig(Builder builder) {
        maxSize = builder.maxSize;
        maxPixel = builder.maxPixel;
    }

    // 字节
    public int getMaxSize() {
        return maxSize;
    }

    // 像素（宽、高中较大的一边）
    public int getMaxPixel() {
        return maxPixel;
    }

    /**
     * Builder holds only the size and pixel limits; TakePhoto's Builder also toggles pixel
     * compression, quality compression and keeping the raw file.
     */
    public static class Builder {
        private int maxSize = 100 * 1024;
        private int maxPixel = 1200;

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            this.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig(this);
        }
    }
}
