/*
 * Callback that receives a changed File; implementations may throw IOException.
 */
package com.galmedex.mlabel.serialize;

import java.io.File;
import java.io.IOException;

public interface FileChangeSerialize {
    void fileChang(File file) throws IOException;
}
