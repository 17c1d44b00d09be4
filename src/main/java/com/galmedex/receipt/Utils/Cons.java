/*
 * App-wide constants and mutable static settings: server base URLs, the folder layout under a
 * "Receipt" directory in public external storage, request codes for activity results, product
 * codes, a contact number and a public key string. Most fields are non-final and can be reassigned
 * at runtime. File paths are computed once when the class is first loaded.
 */
package com.galmedex.receipt.Utils;

import android.os.Environment;

public class Cons{
    /**
     * Final, so it can only change by editing this line.
     */
    public static final boolean isDebug = false;


    public static int threshold = 128;
    public static String base_url_print_record = "https://www.receipt-cloud.example/Print/";
    public static String base_url = "https://www.receipt-cloud.example/ReceiptCloud/";

    public static final String SysDefaultColor = "#25A0E3";

    public static String application_name = "MHTReceipt";


	/*=========================文件===========================*/
    public static String root = Environment.getExternalStoragePublicDirectory("") + "/Receipt";
    /**
     * All folder paths below are built from root and each ends with a slash, ready for a file name
     * to be appended.
     */
    public static String crash = root + "/Crash/log/";
    public static String judgeData = "2019-03-31";
    public static String printRecord = root + "/printRecord/";

    public static String template = root + "/template/";
    /**
     * Built from template, so local and cloud folders sit inside the template folder.
     */
    public static String local = template + "/local/";
    public static String cloud = template + "/cloud/";

    public static final String temp_image = root + "/tempImage/";
    public static final String temp_file = root + "/tempFile/";

    /**
     * Not set here; they stay null until other code assigns them.
     */
    public static byte[] bitmap_58;
    public static byte[] bitmap_80;


    public static String cuttentVersion = "2.3.4";
    public static String MHTReceipt_CODE = "545437";
    public static String ZXMHT_CODE = "545437";
    public static String REGISTER_CODE = "545437";


    public static boolean isBlueWifi = false;

    public static int REQUEST_CODE_FROM_CCA = 200;
    public static int REQUEST_CODE_FROM_CITA = 202;
    public static int REQUEST_CODE_FROM_CAIA = 203;
    public static int REQUEST_CODE_FROM_CAIA_G = 204;

    /**
     * The only request code declared final; the others can be reassigned.
     */
    public static final int REQUEST_CODE_BLUE_PRINTF_ACTIVI = 205;
    public static int REQUEST_CODE_WIFI_PRINTF_ACTIVI = 206;
    public static int REQUEST_CODE_USER_TEMP_TYPE_ACTIVI = 209;
    public static int REQUEST_CODE_USER_REGISTER_ACTIVI = 210;

    public static int REQUEST_CODE_SCAN = 200;

    public static String TELEPHONE = "13800000000";
    public static String app_name;


    static {
        // The static block runs after the field initializers above, in source order, so the last
        // assignment wins and app_name ends up as "MHTReceipt".
        app_name = "MHTLabel";
        app_name = "MHTReceipt";
        TELEPHONE = "13800000000";
    }

    /**
     * Base64 text of a public key, kept as a single constant string.
     */
    public static final String public_key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCj223mMTLjwUAD1quPbew0SIUdwW/QOC/ZzeT3yiH8x24WNSQgGpH5FFdJNKF5cgnfhnR563G1JJSEV7t/UxXgB3hvYlFHZX0lKYP/d5jotXFWmd0XK4AD1CTAFUF8Z5w8KPG/ORKAvPp57HpGehEqgctNQVPDoqgOF5tvjlU6dQIDAQAB";

}
