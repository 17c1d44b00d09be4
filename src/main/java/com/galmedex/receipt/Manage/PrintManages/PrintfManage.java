/*
 * Builds a print job as a growing list of bytes that getByteData flattens into an array and
 * clearData empties. Text is encoded with the character set saved through
 * SharedPreferencesManager. Other helpers append control bytes, spaces, line breaks and bitmap
 * data from Util, in the order they are called. The static status fields are shared by all
 * instances and filled by BluetoothPrintfManager.readData.
 */
package com.galmedex.receipt.Manage.PrintManages;

import android.content.Context;
import android.graphics.Bitmap;

import com.galmedex.receipt.Utils.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class PrintfManage {
    protected Context context;
    /**
     * Bytes accumulate across calls until clearData; this class never sends them anywhere.
     */
    protected List<Byte> prinftData = new ArrayList<Byte>();
    /**
     * Static, so the values are shared by all managers and survive disConnect, which does not
     * reset them.
     */
    public static String electricity;//电量
    public static String paper;  //纸张
    public static String printerModel; //型号
    public static String serialNumber; //序列号
    public static String instructModel;
    public static boolean whMht;
    protected static String code = "";

    /**
     * Rereads the preference on every call and overwrites the cached static code; returns null
     * when none has been saved.
     */
    public static String getCode(Context context) {
        code = SharedPreferencesManager.getCharCode(context);
        return code;
    }

    /**
     * Subclasses override this; the base class always reports no connection.
     */
    public boolean isConnect() {
        return false;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Each call returns a new array, so callers may change the result.
     */
    public static byte[] boldOn() {
        return new byte[]{0x1B, 0x45, 1};
    }

    public static byte[] boldOff() {
        return new byte[]{0x1B, 0x45, 0};
    }

    /**
     * Appends the same bytes as boldOff to the job; the lower-case static methods only return
     * bytes and append nothing.
     */
    public void boldOFF() {
        byte[] bytes = boldOff();
        ArrayList<Byte> list = Util.ArrayToList(bytes);
        prinftData.addAll(list);
    }

    public void boldON() {
        byte[] bytes = boldOn();
        ArrayList<Byte> list = Util.ArrayToList(bytes);
        prinftData.addAll(list);
    }

    public void printText(String text) throws IOException {
        // The char code is read from preferences on every call and also stored in the static code
        // field.
        code = SharedPreferencesManager.getCharCode(context);
        printText(text, code);
    }

    public void printText(String text, String charCode) throws IOException {
        // String.getBytes throws UnsupportedEncodingException, an IOException, when the charset
        // name is unknown to Java.
        byte[] gbkBytes = getGbk(text, charCode);
        ArrayList<Byte> data = Util.ArrayToList(gbkBytes);
        prinftData.addAll(data);
    }

    public void printPlusLine_50() throws IOException {
        // Goes through printText, so it uses the saved char code and adds no line break.
        printText("- - - - - - - - - - - - - - - -");
    }

    public void printPlusLine_80() throws IOException {
        printText("- - - - - - - - - - - - - - - - - - - - - - -");
    }

    private byte[] getGbk(String text) throws IOException {
        return text.getBytes("");
    }

    private byte[] getGbk(String text, String charCode) throws IOException {
        if (!Util.judgeWhetherEmpty(charCode)) {
            charCode = "";
        }
        return text.getBytes(charCode);
    }

    /**
     * Appends num spaces in the default charset; zero or negative num appends nothing.
     */
    public void printTabSpace(int num) throws IOException {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < num; i++) {
            s.append(" ");
        }
        byte[] gbk = s.toString().getBytes();
        ArrayList<Byte> data = Util.ArrayToList(gbk);
        prinftData.addAll(data);
    }

    public void printIcon(Bitmap bitmap, int maxWidth) throws IOException {
        // The bitmap bytes come from Util.bitmap2PrinterBytes with maxWidth, and one line break is
        // appended after them.
        byte[] bytes = Util.bitmap2PrinterBytes(bitmap, maxWidth);
        ArrayList<Byte> numBytes = Util.ArrayToList(bytes);
        prinftData.addAll(numBytes);
        printfWrap();
    }

    public void printfWrap() throws IOException {
        printfWrap(1);
    }

    public void printfWrap(int num) throws IOException {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < num; i++) {
            // Each break is a space followed by a line feed, so printfWrap(3) appends six bytes.
            s.append(" \n");
        }
        byte[] gbk = s.toString().getBytes();
        ArrayList<Byte> data = Util.ArrayToList(gbk);
        prinftData.addAll(data);
    }

    /**
     * 打印大字体
     *
     * @param Scale    缩放
     * @param contents 打印内容
     * @throws IOException
     */
    public void printLargeText(int Scale, String contents) throws IOException {
        ArrayList<Byte> orderEnd = new ArrayList<Byte>();

        // Scale is cast to a byte, so only its low 8 bits are sent; 256 sends 0 and 257 sends 1.
        byte[] text = new byte[]{0X1B, 0X21, (byte) Scale};//设置字体模式
        ArrayList<Byte> bytes1 = Util.ArrayToList(text);
        prinftData.addAll(bytes1);
        printText(contents + "\n");
        prinftData.addAll(Util.ArrayToList(new byte[]{}));
        prinftData.addAll(Util.ArrayToList(new byte[]{}));
    }

    public void init() {
        byte[] microText = new byte[]{};
        ArrayList<Byte> bytes1 = Util.ArrayToList(microText);
        prinftData.addAll(bytes1);
    }

    /**
     * Unboxes each Byte into a new array of the same size, and an empty job gives a zero-length
     * array. The list is not cleared, so call clearData before building the next job.
     */
    public byte[] getByteData() {
        byte[] bytes = new byte[prinftData.size()];
        for (int i = 0; i < prinftData.size(); i++) {
            Byte aByte = prinftData.get(i);
            bytes[i] = aByte;
        }
        return bytes;
    }

    public void clearData() {
        prinftData.clear();
    }


    public byte[] sPaperModeReceipt() {
        byte[] sPaperModeReceipt = new byte[]{};
        return sPaperModeReceipt;
    }

    public byte[] sPaperModeLable() {
        byte[] sPaperModeLable = new byte[]{};
        return sPaperModeLable;
    }

    public byte[] sInstructionModeTsp() {
        byte[] sInstructionModeTsp = new byte[]{};
        return sInstructionModeTsp;
    }

    public byte[] sInstructionModeEsc() {
        byte[] sInstructionModeEsc = new byte[]{};
        return sInstructionModeEsc;
    }

    public byte[] speechInstruction() {
        String s = context.getResources().getConfiguration().locale.getCountry();
        if (s.equals("") || s.equals("") || s.equals("") || s.equals("")) {
            byte[] eBytes = new byte[]{};
            return eBytes;
        } else {
            byte[] cbytes = new byte[]{};
            return cbytes;
        }

    }
}
