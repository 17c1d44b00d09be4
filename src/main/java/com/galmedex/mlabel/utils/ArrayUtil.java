/*
 * Two small array helpers: a resizable list copy and a comma-joined string.
 */
package com.galmedex.mlabel.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayUtil {

    /**
     * 数组转成可修改的List
     */
    public static <T> List<T> ArrayToList(T[] array) {
        // Arrays.asList alone is fixed-size; copying it into an ArrayList lets callers add and
        // remove.
        return new ArrayList<>(Arrays.asList(array));
    }

    /**
     * 以逗号连接, 如 {"1","2"} 得 "1,2"; 调试时输出日志
     */
    public static String ArrayToString(String[] array) {
        StringBuilder builder = new StringBuilder();
        // An empty array gives "" and null elements come out as "null".
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(array[i]);
        }
        String result = builder.toString();
        LogUtils.log(result);
        return result;
    }
}
