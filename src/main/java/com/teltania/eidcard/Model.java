/*
 * Holds one int, 0 until set, that Adapter binds and sends to the editor.
 */
package com.teltania.eidcard;

/**
 * One card of a grid: the drawable resource id of its image.
 */
public class Model {

    private int imgname;

    public int getImgname() {
        return imgname;
    }

    public void setImgname(int imgname) {
        this.imgname = imgname;
    }
}
