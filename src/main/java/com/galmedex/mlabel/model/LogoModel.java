package com.galmedex.mlabel.model;

/**
 * A logo of the server library: its name and image URL.
 */
public class LogoModel {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
