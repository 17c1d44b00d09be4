/*
 * Checked exception that carries only a message string, with no cause.
 */
package com.galmedex.receipt.Exception;

public class ContentException extends Exception{
    public ContentException(String msg){
        super(msg);
    }
}
