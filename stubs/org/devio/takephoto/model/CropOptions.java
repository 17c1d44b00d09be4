// Stand-in for TakePhoto's CropOptions (org.devio.takephoto): crop settings; this stand-in always crops with the system's crop screen.
package org.devio.takephoto.model;

import java.io.Serializable;

public class CropOptions implements Serializable {
    private boolean withOwnCrop;

    private CropOptions(Builder builder) {
        withOwnCrop = builder.withOwnCrop;
    }

    public static class Builder {
        private boolean withOwnCrop;

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            this.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return new CropOptions(this);
        }
    }
}
