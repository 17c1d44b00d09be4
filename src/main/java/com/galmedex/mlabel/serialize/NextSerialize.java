/*
 * Three navigation calls (last, next and restore), each returning a String.
 */
package com.galmedex.mlabel.serialize;

public interface NextSerialize {
    String lastSerialize();

    String nextSerialize();

    String restoreSerialize();
}
