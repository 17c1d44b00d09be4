/*
 * Process-wide static settings: storage paths filled in at runtime, registration and edition
 * codes, server and page addresses, request codes for activity results, and feature flags read
 * elsewhere. All fields except isCancelSerializePrintf are public mutable statics read and written
 * with no locking. That one field is private and only reachable through accessors that synchronize
 * on Cons.class.
 */
package com.galmedex.mlabel.utils;

public class Cons {
    public static String crashPath;// 存放日log的地址
    public static String root;// 创建的目录
    public static String temp;// 生成临时文件页面
    public static String labelPath;// 标签目录
    public static String labelNameNumber;
    public static String imagePath; //图片路径
    public static String dearAccount = "ACME";
    public static String ocom = "<OCOM_CODE>";
    //注册码
    public static String REGISTER_CODE = "<MLABEL_CODE>";
    //formal 正式码
    public static String MLabel_CODE = "<MLABEL_CODE>";
    //alpha 内测码
    public static String AxLabel_CODE = "<AXLABEL_CODE>";
    //体验码
    public static String DTYL_CODE = "<DTYL_CODE>";
    public static String WEI_RONG = "<WEI_RONG_CODE>";
    public static String ZXMHT_CODE = "<ZXMHT_CODE>";
    public static String MHTLabel_CODE = "<MHTLABEL_CODE>";
    public static String RCLabel = "<RCLABEL_CODE>";
    public static String PUQU_CODE = "<PUQU_CODE>";
    public static String HZGC_CODE = "<HZGC_CODE>";
    public static String KM_CODE = "<KM_CODE>";

    //官方电话
    public static String TELEPHONE = "13800000000";

    /**
     * When true, LogUtils writes its messages and MHTUtil.isChina always returns false.
     */
    public static boolean isDebug = false;
    public static String base_url = "https://www.company.example/app/";
    public static String judgeData = "2019-07-31";
    public static String check_app_version = "appNewList";

    public static final int ZOOM_CHECK = 5;// px

    public static int SUCCESS = 200;

    public static int ZOOM = 0;

    public static boolean PAPER_MODEL = false;

    public static boolean updateIsToast = false;

    public static boolean ADD_BITMAP_IS_COMPRESS = true;

    /**
     * Read and written only through the synchronized accessors below, so a change made on one
     * thread is seen by others.
     */
    private static boolean isCancelSerializePrintf = true;

    /**
     * Each page address is paired with an _en counterpart.
     */
    public static final String homepage_video_url_cn = "https://www.company.example/mlabel/video/videoTutorial_cn.mp4";
    public static final String homepage_video_url_en = "https://www.company.example/mlabel/video/videoTutorial_en.mp4";
    public static final String homepage_banner_url1 = "https://www.company.example/mlabel/tutorial/cn/index.html";
    public static final String homepage_banner_url1_en = "https://www.company.example/mlabel/tutorial/en/index.html";
    public static final String homepage_banner_url2 = "https://www.company.example/mlabel/tutorial/cn/1.html";
    public static final String homepage_banner_url2_en = "https://www.company.example/mlabel/tutorial/en/1.html";
    public static final String homepage_banner_url3 = "https://www.company.example/mlabel/tutorial/cn/2.html";
    public static final String homepage_banner_url3_en = "https://www.company.example/mlabel/tutorial/en/2.html";
    public static final String homepage_question_url = "https://www.company.example/mlabel/question/cn/index.html";
    public static final String homepage_question_url_en = "https://www.company.example/mlabel/question/en/index.html";

    /**
     * Hex RGB string in the #RRGGBB form that Color.parseColor accepts.
     */
    public static final String SysDefaultColor = "#558EF7";

    /**
     * Replaces the active registration code for the rest of the process; nothing here stores it.
     */
    public static void changeRegisterCode(String code) {
        REGISTER_CODE = code;
    }

    /**
     * Request codes 99 to 102 are all distinct, so one result handler can tell the fragment, scan
     * and one- or two-dimensional code requests apart.
     */
    public static int REQUESTCODE_FROM_FRAGMENT = 99;

    public static int REQUEST_CODE_SCAN = 100;
    public static int ONE_CODE_SCAN = 101;
    public static int TOW_CODE_SCAN = 102;

    public static String sdName = "com.galmedex";

    public static String app_name = "MLabel";

    public static boolean isCancelSerializePrintf() {
        synchronized (Cons.class) {
            return isCancelSerializePrintf;
        }
    }

    public static void setIsCancelSerializePrintf(boolean isCancelSerializePrintf) {
        synchronized (Cons.class) {
            Cons.isCancelSerializePrintf = isCancelSerializePrintf;
        }
    }

    /**
     * Null until assigned at runtime, like the other path fields without an initializer.
     */
    public static String pdfPath;
    public static String fontPath;
    public static String xlsPath;
}
