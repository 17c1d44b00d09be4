/*
 * Describes a font entry: its name, a local path, and two flags that default to false.
 */
package com.galmedex.mlabel.model;

public class FontShowModel {
    private String name;//字体名称
    private String path;//本子版下载之后字体路径
    /**
     * isDown and isDowning are set separately; nothing here prevents both from being true at once.
     */
    private boolean isDown = false;//字体是否下载
    private boolean isDowning = false;//是否在下载中

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isDown() {
        return isDown;
    }

    public boolean isDowning() {
        return isDowning;
    }

    public void setDown(boolean down) {
        isDown = down;
    }

    public void setDowning(boolean downing) {
        isDowning = downing;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "FontShowModel{" + "name='" + name + '\'' + ", path='" + path + '\'' + ", isDown=" + isDown + ", isDowning=" + isDowning + '}';
    }
}
