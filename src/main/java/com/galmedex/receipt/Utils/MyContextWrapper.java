/*
 * Gives a Context whose resources use the locale stored in the static newLocale field, which
 * LanguageUtils.changLanguage sets. wrap reads the current configuration, applies that locale and
 * returns a context created from it.
 */
package com.galmedex.receipt.Utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.Locale;

public class MyContextWrapper extends ContextWrapper {
    /**
     * Shared by every wrap call and starts as Locale.CHINA until changLanguage replaces it.
     */
    public static Locale newLocale = Locale.CHINA;

    public MyContextWrapper(Context base) {
        super(base);
    }


    /**
     * From API 24 it sets the locale list and the process-wide default LocaleList. On API 19 to 23
     * it sets only the single locale. Below 19 the context is returned unchanged. The
     * configuration object from getResources is changed in place, and a plain ContextWrapper is
     * returned rather than this class.
     */
    public static ContextWrapper wrap(Context context) {
        Configuration config = context.getResources().getConfiguration();
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            config.setLocale(newLocale);
            LocaleList localeList = new LocaleList(newLocale);
            // Changes the default locale list for the whole process, not just this context.
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);

            context = context.createConfigurationContext(config);

        } else if (android.os.Build.VERSION.SDK_INT >= 19) {
            config.setLocale(newLocale);
            context = context.createConfigurationContext(config);
        }
        return new ContextWrapper(context);
    }
}
