// Stand-in for the zxinglibrary fork's Constant (com.yzq.zxinglibrary): the scan result's extra keys and code types.
package com.yzq.zxinglibrary.common;

public class Constant {
    // 扫描结果的内容
    public static final String CODED_CONTENT = "codedContent";
    // 扫描结果的类型：二维码 / 一维码
    public static final String CODED_TYPE = "coded_type";
    public static final int TYPE_QR_CODE = 10001;
    public static final int TYPE_ONE_CODE = 10002;
}
