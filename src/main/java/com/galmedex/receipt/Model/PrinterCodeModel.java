/*
 * Fixed table of six printer text encodings, each pairing a charset name with the label shown to
 * the user, plus a parallel array of those labels.
 */
package com.galmedex.receipt.Model;

import java.util.Arrays;
import java.util.List;

/**
 * 打印编码：code 为发送文字时使用的字符集，codeVaule 为显示名
 */
public class PrinterCodeModel {

    /**
     * Fixed-size list from Arrays.asList: entries can be replaced but not added or removed.
     */
    public static List<PrinterCodeModel> printerCodeModels = Arrays.asList(
            new PrinterCodeModel("GBK", "GBK（简体中文）"),
            new PrinterCodeModel("Big5", "Big5（繁體中文）"),
            new PrinterCodeModel("UTF-8", "UTF-8"),
            new PrinterCodeModel("Shift_JIS", "Shift_JIS（日本語）"),
            new PrinterCodeModel("EUC-KR", "EUC-KR（한국어）"),
            new PrinterCodeModel("ISO-8859-1", "ISO-8859-1（Latin-1）"));

    // 与 printerCodeModels 同序同长，供选择框显示
    public static String[] codes = new String[printerCodeModels.size()];

    static {
        // Works because printerCodeModels is declared earlier and so is set first; codes keeps
        // this length and these labels even if the list changes later.
        for (int i = 0; i < codes.length; i++) {
            codes[i] = printerCodeModels.get(i).getCodeVaule();
        }
    }

    private String code;
    private String codeVaule;

    public PrinterCodeModel(String code, String codeVaule) {
        this.code = code;
        this.codeVaule = codeVaule;
    }

    public String getCode() {
        return code;
    }

    public String getCodeVaule() {
        return codeVaule;
    }
}
