package com.galmedex.mlabel.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyContextWrapperTest {
    @Test
    public void wrapGivesResourcesInTheChosenLanguage() {
        Locale saved = MyContextWrapper.newLocale;
        try {
            MyContextWrapper.newLocale = Locale.ENGLISH;
            Context wrapped = MyContextWrapper.wrap(RuntimeEnvironment.getApplication());
            assertEquals(Locale.ENGLISH, wrapped.getResources().getConfiguration().getLocales().get(0));
            MyContextWrapper.newLocale = Locale.TAIWAN;
            wrapped = MyContextWrapper.wrap(RuntimeEnvironment.getApplication());
            assertEquals("TW", wrapped.getResources().getConfiguration().getLocales().get(0).getCountry());
        } finally {
            MyContextWrapper.newLocale = saved;
        }
    }
}
