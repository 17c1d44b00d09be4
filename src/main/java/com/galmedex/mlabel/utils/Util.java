/*
 * Static helpers used across the app. They cover toasts and delayed work sent through the
 * application's Handler, and locale selection that writes MyContextWrapper.newLocale and restarts
 * the process. They also cover hex and byte conversions, dp/px and color parsing, version
 * comparison, regex input checks, and small view and geometry utilities. The shared state is the
 * single reused Toast, the MyApplication Handler used by both Post and removeRunnable, and the
 * static locale that changLanguage sets and judgeLanguage reads. selectLanguage runs the language
 * steps in a fixed order: set the locale, save the id, finish activities, then restart.
 */
package com.galmedex.mlabel.utils;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.galmedex.mlabel.MyApplication;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.SharedPreferencesManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {
    /**
     * Numeric language ids saved by selectLanguage through SharedPreferencesManager and mapped to
     * a Locale by changLanguage; isChinese(Context) treats ids 0 (zh) and 2 (cht) as Chinese, so
     * renumbering them changes the meaning of saved preferences and of those checks.
     */
    public static class Language{
        public static final int zh = 0;
        public static final int en = 1;
        public static final int cht = 2;
        public static final int vie = 3;
        public static final int jp = 4;
        public static final int kor = 5;
        public static final int fra = 6;
        public static final int spa = 7;
        public static final int th = 8;
        public static final int ara = 9;
        public static final int ru = 10;
        public static final int pt = 11;
        public static final int de = 12;
        public static final int it = 13;
        public static final int el = 14;
        public static final int nl = 15;
        public static final int pl = 16;
        public static final int bul = 17;
        public static final int est = 18;
        public static final int dan = 19;
        public static final int fin = 20;
        public static final int cs = 21;
        public static final int rom = 22;
        public static final int slo = 23;
        public static final int swe = 24;
        public static final int hu = 25;
    }
    /**
     * Lookup table indexed by a 4-bit nibble value from 0 to 15, giving the lowercase hex digit
     * used by bytesToHexFun.
     */
    private static final char HEX_CHAR[] = new char[]{'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
    /**
     * Posts with zero delay; the runnable still goes through the Handler queue rather than running
     * inline.
     */
    public static void Post(Runnable runnable) {
        Post(runnable, 0);
    }
    /**
     * Queues the runnable on the Handler held by MyApplication, so it runs on that Handler's
     * thread after at least delayed milliseconds; removeRunnable cancels it when given the same
     * instance.
     */
    public static void Post(Runnable runnable, long delayed) {
        Handler mHandler = MyApplication.getInstance().getHandler();
        mHandler.postDelayed(runnable, delayed);
    }

    public static void ToastDataError(Context mContext) {
        ToastText(mContext, mContext.getString(R.string.data_error));
    }

    /**
     * One Toast instance reused by ToastText, so a new message replaces the text of the current
     * toast instead of stacking another one.
     */
    private static Toast toast;
    public static void ToastSuccess(Context mContext) {
        ToastText(mContext, mContext.getString(R.string.save_success));
    }

    /**
     * The context is not used; the toast is built from the application instance inside
     * ToastText(String).
     */
    public static void ToastText(Context mContext, final String string) {

        ToastText(string);
    }

    /**
     * The lookup and display both happen inside the posted runnable, so callers on any thread can
     * use it; a null string is dropped there without showing anything.
     */
    public static void ToastText(final String string){
        Post(new Runnable() {
            @Override
            public void run() {
                if (null == string) {
                    return;
                }
                Configuration config = MyApplication.getInstance().getResources().getConfiguration();
                String country = config.locale.getCountry();
                String en = null;
                // languageMap is keyed by the message text itself, and each entry maps a language
                // key to a translation of that text.
                HashMap<String,String> map = MyApplication.languageMap.get(string);
                // With a CN country, or with no entry for the text, the string is shown as given;
                // every other country, TW, HK and MO included, takes the "en" entry, and if that
                // entry is missing nothing is shown.
                if(country.equals("CN") || map == null) {
                    en = string;
                }else {
                    if(country.equals("TW") || country.equals("HK")){
                        en = map.get("en");
                    }else if(country.equals("MO")) {
                        en = map.get("en");
                    }else {
                        en = map.get("en");
                    }
                }
                if(en != null) {
                    // Created lazily against the application context on first use; later calls
                    // only swap its text.
                    if (toast == null) {
                        toast = Toast.makeText(MyApplication.getInstance(), en, Toast.LENGTH_SHORT);
                    } else {
                        toast.setText(en);
                    }
                    toast.show();
                }
            }
        });

    }

    /**
     * Delegates to ToastText, which already posts to the Handler, so it behaves the same when
     * called from any thread.
     */
    public static void ToastTextThread(Context mContext, String string) {
        ToastText(mContext, string);
    }

    public static void ToastVersionToLow(Context mContext) {
        ToastTextThread(mContext, mContext.getString(R.string.version_too_low));
    }

    /**
     * Each byte becomes two lowercase hex characters, high nibble first, so the result is exactly
     * twice the array length; for example {0x0A, (byte)0xFF} gives "0aff".
     */
    public static String bytesToHexFun(byte[] bytes) {
        char[] buf = new char[bytes.length * 2];
        int index = 0;
        for (byte b : bytes) { // 利用位运算进行转换
            // b is sign-extended to int before the shift, so the & 0xf mask is what keeps only the
            // high nibble: for b = -1, (b >>> 4) is 0x0FFFFFFF and masking leaves 0xf.
            buf[index++] = HEX_CHAR[b >>> 4 & 0xf];
            buf[index++] = HEX_CHAR[b & 0xf];
        }

        return new String(buf);
    }

    /**
     * Writes each byte as a signed decimal followed by a comma, including after the last one: {1,
     * -2} gives "1,-2," and an empty array gives "".
     */
    public static String bytesToString(byte[] mBuffer) {
        StringBuilder sb = new StringBuilder();
        for (byte b : mBuffer) {
            sb.append(b);
            sb.append(",");
        }
        return sb.toString();
    }

    /**
     * Only sets the static MyContextWrapper.newLocale; the context is unused and nothing is saved
     * or reloaded here, which is why selectLanguage follows this call with saving and a restart.
     */
    public static void changLanguage(Context context,int language) {
        Locale locate = null;
        switch (language){
            case  Language.zh:
                locate = Locale.SIMPLIFIED_CHINESE;
                break;
            case  Language.en:
                locate = Locale.US;
                break;
            case  Language.cht:
                locate = Locale.TAIWAN;
                break;
            // vie and every id from th through hu map to Locale.US, the same as an unknown id
            // reaching default; only zh, en, cht, jp, kor, fra and spa get their own locale.
            case Language.vie:
                locate = Locale.US;
                break;
            case Language.jp:
                locate = Locale.JAPAN;
                break;
            case Language.kor:
                locate = Locale.KOREA;
                break;
            case Language.fra:
                locate = Locale.FRANCE;
                break;
            case  Language.spa:
                // Locale has no ready-made constant for Spain, so the language and country codes
                // are passed directly.
                locate = new Locale("es","ES");
                break;
            case Language.th:
                locate = Locale.US;
                break;
            case Language.ara:
                locate = Locale.US;
                break;
            case Language.ru:
                locate = Locale.US;
                break;
            case Language.pt:
                locate = Locale.US;
                break;
            case Language.de:
                locate = Locale.US;
                break;
            case Language.it:
                locate = Locale.US;
                break;
            case Language.el:
                locate = Locale.US;
                break;
            case Language.nl:
                locate = Locale.US;
                break;
            case Language.pl:
                locate = Locale.US;
                break;
            case Language.cs:
                locate = Locale.US;
                break;
            case Language.rom:
                locate = Locale.US;
                break;
            case Language.bul:
                locate = Locale.US;
                break;
            case Language.est:
                locate = Locale.US;
                break;
            case Language.dan:
                locate = Locale.US;
                break;
            case Language.fin:
                locate = Locale.US;
                break;
            case Language.slo:
                locate = Locale.US;
                break;
            case Language.swe:
                locate = Locale.US;
                break;
            case Language.hu:
                locate = Locale.US;
                break;
            default:
                locate = Locale.US;
                break;
        }
        MyContextWrapper.newLocale = locate;
    }

    /**
     * Returns true only if every character passes isChinese(char), which also accepts general and
     * CJK punctuation and full-width forms; an empty string returns true because the loop never
     * runs.
     */
    public static boolean checkNameChese(String name) {
        char[] ch = name.toCharArray();
        boolean isChinese = true;
        for (int i = 0; i < name.length(); i++) {
            char c = ch[i];
            if (isChinese(c)) {
                isChinese = true;
                continue;
            }
            isChinese = false;
            break;
        }
        return isChinese;

    }

    /**
     * 关闭自动弹出输入法
     */
    public static void closeInput(Activity activity) {

        // Hides the keyboard using the decor view's window token, so it works whichever view holds
        // focus; a null InputMethodManager is skipped.
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
    }

    /**
     * The clip label is null, and the text replaces whatever is currently on the system clipboard.
     */
    public static void copyClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData clip = ClipData.newPlainText(null, text);
        cm.setPrimaryClip(clip);
    }

    /**
     * openRawResource fills value.density with the density of the folder the drawable came from;
     * using it as the target density makes BitmapFactory skip density scaling, so the bitmap keeps
     * the file's own pixel size.
     */
    public static Bitmap decodeResource(Resources resources, int id) {
        TypedValue value = new TypedValue();
        resources.openRawResource(id, value);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, id, opts);
    }

    /**
     * Multiplies by the display density and adds 0.5 without truncating, so the result keeps the
     * rounding offset: 10dp at density 2.0 gives 20.5f. Zero returns 0 exactly, skipping the
     * offset.
     */
    public static float dip2px(Context context, float dpValue) {
        if(dpValue == 0){
            return dpValue;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }



    /**
     * Builds an intent that opens this app's page in system settings; FLAG_ACTIVITY_NEW_TASK lets
     * it be started from a non-Activity context.
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later use the public details action with a package: URI; older releases target
        // the settings app's InstalledAppDetails screen directly and pass the package name as an
        // extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }


    /**
     * Accepts "#RRGGBB" with alpha fixed at 255, or "#AARRGGBB"; the first character is skipped
     * without a check. Example: "#80FF0000" has length 9, so offset is 3, a = 0x80 = 128, r = 255
     * and g = b = 0. Any other length, null, or a parse failure returns Color.WHITE.
     */
    public static int getColorFromHex(String color) {
        try {
            if (color != null && (color.length() == 7 || color.length() == 9)) {
                int offset = color.length()==9 ? 3:1;
                int a = offset == 3 ? Integer.parseInt(color.substring(1, offset),16) : 255;
                int r = Integer.parseInt(color.substring(offset, offset+2),16);
                int g = Integer.parseInt(color.substring(offset+2, offset+4),16);
                int b = Integer.parseInt(color.substring(offset+4, offset+6),16);
                return Color.argb(a, r, g, b);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return Color.WHITE;
    }


    /**
     * 获取文件后缀
     */
    public static String getExtensionName(String path) {
        // Returns the text after the last dot. The path comes back unchanged when it has no dot or
        // ends with one, and null or "" are returned as given. Examples: "a/b.png" gives "png" and
        // "file." gives "file.".
        String result = path;
        if ((path != null) && (path.length() > 0)) {
            int dot = path.lastIndexOf('.');
            if ((dot > -1) && (dot < (result.length() - 1))) {
                result = result.substring(dot + 1);
            }
        }
        return result;
    }

    /**
     * Reads versionCode from the package manager; returns 0 if the lookup throws.
     */
    public static int getLocalVersion(Context context) {
        int localVersion = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * Rotates pointF around curPoint by angle degrees, clockwise as seen on screen, and returns a
     * new PointF without changing either input. The y offset is flipped so the rotation runs in a
     * y-up frame, then flipped back at the end. Example: curPoint (0,0), pointF (10,0) and angle
     * 90 give angle 270, cos 0 and sin -1, so a = 0, b = -10 and the result is (0,10), straight
     * below the center.
     */
    public static PointF getRotatePointF(PointF curPoint,PointF pointF,double angle){
        // The offsets are already taken relative to curPoint, so the rotation center in this frame
        // is the origin.
        double centerX = 0;
        double centerY = 0;
        float x = pointF.x-curPoint.x;
        float y = curPoint.y - pointF.y;
        angle = 360-angle;
        double u = x - centerX;
        double v = y - centerY;
        double hudu = angle*Math.PI/180;
        double t = Math.cos(hudu);
        double s = Math.sin(hudu);
        double a = 0;
        double b = 0;
        a = u*t-v*s+centerX;
        b = u*s+v*t+centerY;
        pointF = new PointF(pointF.x,pointF.y);
        pointF.x = (float) a + curPoint.x;
        pointF.y = curPoint.y - (float) b;
        return pointF;
    }

    /**
     * Index 0 holds the height in pixels and index 1 the width, both from the current display
     * metrics.
     */
    public static int[] getScreenWidthHeight(Context context){
        int[] screens = new int[2];
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screens[0] = dm.heightPixels;
        screens[1] = dm.widthPixels;
        return screens;
    }



    /**
     * Looks up the platform dimen status_bar_height by name; if the identifier comes back 0,
     * getDimensionPixelSize throws Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        @SuppressLint({"InternalInsetResource", "DiscouragedApi"})
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Resolves a string resource through the application instance, so it needs no caller context
     * and follows the application's current resources.
     */
    public static String getString(int id) {
        Context context = MyApplication.getInstance();
        return context.getString(id);
    }

    /**
     * A random UUID with its hyphens removed, which leaves 32 lowercase hex characters.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * Returns versionName, or "1.0.0" if the package lookup throws; isNeedUpdate compares against
     * this value.
     */
    public static String getVersion(Context context) {
        String version = "1.0.0";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Requires an 11-character string: a three-character prefix from the grouped alternatives
     * (13x, 145, 147, 149, 15x except 154, 166, several 17x, 18x, 198, 199) followed by exactly
     * eight digits. The pattern is compiled on every call, and a null argument throws from
     * matcher.
     */
    public static boolean isCheckCellPhone(String mobile) {
        String strPattern = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * Classifies by Unicode block, so besides CJK ideographs it also returns true for general
     * punctuation such as dashes and curly quotes, for CJK symbols, and for half-width and
     * full-width forms.
     */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS //汉字
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS //扩充
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A //扩充
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION //标点
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION //中文符号
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)//全角符号，中文字符
        {
            return true;
        }
        return false;
    }

    /**
     * Reads the saved language id and treats 0 (zh) and 2 (cht) as Chinese; the id is also logged
     * at error level on every call.
     */
    public static boolean isChinese(Context mContext) {
        int languageId = SharedPreferencesManager.getLanguageId(mContext);
        Log.e("languageId", String.valueOf(languageId));
        if (2 == languageId || 0 == languageId) {
            return true;
        }
        return false;
    }

    public static boolean isEmail(String email) {
        if (null == email)
            return false;
        Pattern p = Pattern.compile("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * True only when Cons.app_name is exactly "MHTLabel".
     */
    public static boolean isHasMHTLabel() {
        if (!Cons.app_name.equals("MHTLabel")) {
            return false;
        }
        return true;
    }

    /**
     * Hit test with a 10dp margin on every side and strict bounds; x is compared with the rect's
     * top and bottom, and y with its left and right.
     */
    public static boolean isInTheInside(float x, float y, Rect rectf, Context context) {
        float offSet = Util.dip2px(context, 10f);

        return x > rectf.top - offSet && x < rectf.bottom + offSet && y > rectf.left - offSet && y < rectf.right + offSet;
    }

    /**
     * The same test for a RectF, with the same 10dp margin and the same pairing of axes.
     */
    public static boolean isInTheInside(float x, float y, RectF rectf, Context context) {
        float offSet = Util.dip2px(context, 10f);

        return x > rectf.top - offSet && x < rectf.bottom + offSet && y > rectf.left - offSet && y < rectf.right + offSet;
    }

    /**
     * Compares a remote dotted version with getVersion numerically, segment by segment, and
     * returns true only when the remote one is higher. "1.2.10" against local "1.2.9" gives true
     * because 10 > 9, and "1.2" against "1.2.0" gives false. "1.2.0" against "1.2" gives true
     * because the remote has an extra segment after the equal ones. A non-numeric segment makes
     * Long.valueOf throw NumberFormatException.
     */
    public static boolean isNeedUpdate(Context context, String version) {
        if (null == version) {
            return false;
        }
        String localVersion = getVersion(context);
        // Exact string equality returns early, so identical strings never reach Long.valueOf.
        if (version.equals(localVersion)) {
            return false;
        }
        String[] version1Array = version.split("\\.");
        String[] version2Array = localVersion.split("\\.");
        int minLength = Math.min(version1Array.length, version2Array.length);
        for (int i = 0; i < minLength; i++) {
            long v1 = Long.valueOf(version1Array[i]);
            long v2 = Long.valueOf(version2Array[i]);
            if (v1 != v2) {
                if (v1 > v2) {
                    return true;
                } else if (v1 < v2) {
                    return false;
                }
            }
        }

        // All shared segments were equal, so the remote is newer only if it has more segments,
        // even when those extra segments are zeros.
        return (version1Array.length > minLength);
    }

    /**
     * matches() must cover the whole string, so this accepts only ASCII digit strings, and the
     * empty string counts as numeric; null throws from matcher.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*$");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Compares the calling thread with the main Looper's thread.
     */
    public static boolean isOnMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Only the GPS provider counts; network-based location being on does not make this true.
     */
    public static boolean isOpenGPS(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE); // 定位管理
        // 通过GPS卫星定位
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }
    /**
     * Compares MyContextWrapper.newLocale by reference against Locale constants. It is true after
     * changLanguage picks zh or cht, since those assign the same constant objects, but an equal
     * Locale built with new Locale would not match.
     */
    public static boolean judgeLanguage(){
        boolean isCN = false;
        if(MyContextWrapper.newLocale == Locale.CHINA || MyContextWrapper.newLocale == Locale.TAIWAN || MyContextWrapper.newLocale == Locale.SIMPLIFIED_CHINESE){
            isCN = true;
        }
        return isCN;
    }

    /**
     * Returns false as soon as any argument is null or equals the empty string; whitespace-only
     * strings pass, and with no arguments it returns true.
     */
    public static boolean judgeParameter(Object... values){
        for(Object value : values){
            if(value == null || value.equals("")){
                return false;
            }

        }
        return true;
    }

    /**
     * Ends the process with System.exit(0) once the current time is after the date
     * TimeUtils.getFutureDate returns for Cons.judgeData; before that date it does nothing.
     */
    public static void judgeTime(){
        Date deadLine = TimeUtils.getFutureDate(Cons.judgeData);
        Date curr = new Date();

        if(curr.after(deadLine)){
            System.exit(0);
        }

    }

    /**
     * Returns the argument with the larger magnitude and keeps its sign: (-5, 3) gives -5. When
     * the magnitudes are equal, b is returned.
     */
    public static float maxAsAbs(float a, float b) {
        float av = Math.abs(a);
        float bv = Math.abs(b);
        return av > bv ? a : b;
    }

    /**
     * Needs a top activity from MyApplication to start the intent. It shows a chooser when some
     * app can handle the VIEW intent for the URI, and otherwise shows a no_browser toast.
     */
    public static void  openBrowser(String content){
        Activity topActivity = MyApplication.getInstance().getTopActivity();
        Intent browserIntent = new Intent();
        browserIntent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(content);
        browserIntent.setData(uri);
        if (browserIntent.resolveActivity(topActivity.getPackageManager()) != null) {
            topActivity.startActivity(Intent.createChooser(browserIntent, topActivity.getString(R.string.please_select_browser)));
        } else {
            Toast.makeText(topActivity.getApplicationContext(), topActivity.getString(R.string.no_browser), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Divides by density and adds 0.5 before the int cast, which rounds positive values to the
     * nearest dp: 50px at density 3.0 gives 16.67 + 0.5 = 17.17, so 17.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Cancels pending runs of this exact Runnable instance queued by Post; a different instance
     * with the same code is not affected.
     */
    public static void removeRunnable(Runnable runnable) {
        Handler mHandler = MyApplication.getInstance().getHandler();
        mHandler.removeCallbacks(runnable);
    }
    /**
     * setFlags replaces any flags already on the launch intent with CLEAR_TASK. The activity is
     * started before the process is killed, since nothing runs after killProcess and System.exit.
     */
    public static void restartApplication(Context mContext) {
        Intent intent = mContext.getPackageManager().
                getLaunchIntentForPackage(mContext.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

    }

    /**
     * Animates the view's rotation property from degreeStart to degreeEnd, in degrees, over 100
     * ms.
     */
    public static void rotate(View v, float degreeStart, float degreeEnd) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "rotation", degreeStart,degreeEnd);
        objectAnimator.setDuration(100);
        objectAnimator.start();
    }



    /**
     * The steps run in a fixed order: set the static locale, save the id, finish activities, then
     * relaunch the process. The static locale does not survive the restart, so the saved id is
     * what carries the choice forward.
     */
    public static void selectLanguage(Context context,int selectlanguage) {
        changLanguage(context, selectlanguage);
        SharedPreferencesManager.saveLanguageId(context,selectlanguage);
        MyApplication.getInstance().finishAllActivity();
        restartApplication(context);
    }

    /**
     * 设置view的边距
     */
    public static void setViewMargin(View view, int l, int t, int r, int b) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams mp;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            mp = (ViewGroup.MarginLayoutParams) layoutParams;
            // A zero argument keeps the existing margin on that side, so this method cannot change
            // a margin to 0; setViewMargin(v, 8, 0, 0, 0) changes only the left margin.
            l = l == 0 ? mp.leftMargin : l;
            t = t == 0 ? mp.topMargin : t;
            r = r == 0 ? mp.rightMargin : r;
            b = b == 0 ? mp.bottomMargin : b;
        } else {
            // Params without margin support are wrapped in new MarginLayoutParams, and all four
            // margins are set to 0, discarding the requested values.
            mp = new ViewGroup.MarginLayoutParams(layoutParams);
            l = 0;
            t = 0;
            r = 0;
            b = 0;
        }
        mp.setMargins(l, t, r, b);
        view.setLayoutParams(mp);
    }

    /**
     * 时间戳转换成字符窜
     */
    public static String stampToDate(long timeMillis) {
        // Uses the 24-hour pattern yyyy-MM-dd HH:mm:ss.
        return stampToDate(timeMillis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone; an
     * invalid pattern throws IllegalArgumentException.
     */
    public static String stampToDate(long timeMillis, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date(timeMillis));
    }

    /**
     * Parses two hex characters per byte, upper or lower case: "0aFF" gives {10, -1}, since 0xFF
     * cast to byte is -1. With an odd length the last character is ignored, null or blank input
     * returns an empty array, and non-hex characters make parseInt throw NumberFormatException.
     */
    public static byte[] toBytes(String sums) {
        if (null == sums || sums.trim().equals("")) {
            return new byte[0];
        }
        byte[] bytes = new byte[sums.length() / 2];
        for (int i = 0; i < sums.length() / 2; i++) {
            String subStr = sums.substring(i * 2, i * 2 + 2);
            bytes[i] = (byte) Integer.parseInt(subStr, 16);
        }
        return bytes;
    }

    /**
     * Rounds to two decimals by scaling by 100, rounding to an int and scaling back: 3.14159f
     * gives 314, then 3.14f. The result is still a float, so it may not print as exactly two
     * places.
     */
    public static float twoDecimal(float point) {
        return Math.round(point * 100) / 100f;
    }



}
