/*
 * Single-method callback for a content change, taking no arguments and returning nothing.
 */
package com.galmedex.mlabel.serialize;

public interface ContentChangeSerialize {
    void contentChang();
}
