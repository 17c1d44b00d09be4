/*
 * Replaces the label texts list with the lines of a data file read as UTF-8, one entry per line.
 * chang takes the file path as its first argument.
 */
package com.galmedex.mlabel.factory;

import com.galmedex.mlabel.serialize.FileChangeSerialize;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * 采用数据文件的形式自动增加模式
 */
public class FileChangeSerializeFactory extends SerializeBase implements FileChangeSerialize {


    public FileChangeSerializeFactory() {
        super();
        setType(SerializeType.FILE_CHANGE);
    }

    @Override
    protected void chang(Object... objects) throws IOException {
        // objects[0] must be a String; any other type throws ClassCastException.
        fileChang(new File((String) objects[0]));
    }

    @Override
    public void fileChang(File file) throws IOException {
        texts.clear();
        texts.addAll(FileUtils.readLines(file, "utf8"));
    }


}
