/*
 * Language helpers that work through shared static state. changLanguage only stores the locale in
 * MyContextWrapper.newLocale, so it takes effect on contexts wrapped afterwards, and
 * restartApplication relaunches the app so its screens are built again. getLanguageId returns an
 * id from the Language table, preferring a saved preference and falling back to one derived from
 * the device country.
 */
package com.galmedex.receipt.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.galmedex.receipt.Manage.PrintManages.SharedPreferencesManager;

import java.util.Locale;

public class LanguageUtils {
    public static void changLanguage(final Locale local) {
        MyContextWrapper.newLocale = local;
    }

    /**
     * The device country only supplies the default: a saved "languageId" preference always wins.
     * For example, a device set to Taiwan with no saved value gets 2 (cht), a France device gets 1
     * (en).
     */
    public static int getLanguageId(Context activity) {
        Configuration conf2 = activity.getResources().getConfiguration();
        // The starting value is overwritten by every branch below.
        int cha = 1;
        String country = conf2.locale.getCountry();
        if (country.equals("CN")) {
            cha = 0;
        } else if (country.equals("TW") || country.equals("HK") || country
                .equals("MO")) {
            cha = 2;
        } else {
            cha = 1;
        }
        return SharedPreferencesManager.getContentByKeyInt("languageId", activity, cha);
    }

    public static void restartApplication(Context context) {
        // Starts the package's launcher activity again.
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With CLEAR_TOP, if the launcher activity is already in the task, the activities above it
        // are finished and it receives the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Language ids as stored under "languageId". The numbers are the values stored, so changing
     * one would change which language existing saved settings select.
     */
    public static class Language {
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
}
