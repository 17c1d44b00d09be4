/*
 * Gives the current time as 14 digits, yyyyMMddHHmmss, which sort in time order.
 */
package com.galmedex.receipt.Utils;

public class TimeUtils {

    /**
     * 当前时间，精确到秒，也用作打印记录的文件名
     */
    public static String getTimeS() {
        return com.galmedex.mlabel.utils.Util.stampToDate(System.currentTimeMillis(), "yyyyMMddHHmmss");
    }
}
