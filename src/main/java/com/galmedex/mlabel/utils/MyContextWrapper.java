/*
 * Produces a context whose configuration uses the static newLocale, so resources loaded through it
 * follow that locale.
 */
package com.galmedex.mlabel.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class MyContextWrapper extends ContextWrapper {
    public MyContextWrapper(Context context) {
        super(context);
    }

    /**
     * Shared by every wrap call; a change affects only contexts wrapped afterwards.
     */
    public static Locale newLocale = Locale.CHINA;

    public static ContextWrapper wrap(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 24 and above, it also sets the process-wide default LocaleList and the
        // configuration's locale list.
        if (sdkInt >= 24) {  // android7.0+ 系统
            configuration.setLocale(newLocale);
            LocaleList localeList = new LocaleList(newLocale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            context = context.createConfigurationContext(configuration);
        } else if (sdkInt >= 19) {
            configuration.setLocale(newLocale);
            context = context.createConfigurationContext(configuration);
        }

        return new ContextWrapper(context);
    }
}
