/*
 * Checks where the launcher screen, InitDataActivity, sends the user. While there is no network it
 * sends the user nowhere; otherwise the route depends on the saved launch_mode, language id and
 * auto-login credentials. Each case sets preferences or connectivity, builds the activity, and
 * reads the class it started through started(). tearDown clears the login flag that
 * autoLoginAtStart leaves set.
 */
package com.galmedex.mlabel.activity;

import static com.galmedex.mlabel.StandIns.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.StandIns;
import com.galmedex.mlabel.manager.LoginManager;
import com.galmedex.mlabel.manager.SharedPreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import settings.SettingsPreferences;

/** The start: network check, then the route by launch mode, language and auto-login. */
@RunWith(RobolectricTestRunner.class)
public class InitDataActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandIns.pointAtServers();
        app = freshApp();
    }

    @After
    public void tearDown() {
        LoginManager.getInstall(app).setLogin(false);
    }

    private static String started() {
        // If the screen started nothing, the intent is null and getComponent() throws, which fails
        // the test at that point.
        return StandIns.nextStarted().getComponent().getClassName();
    }

    @Test
    public void noNetworkShowsRetryAndRetriesOnClick() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be put back after the offline part.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        InitDataActivity start = Robolectric.buildActivity(InitDataActivity.class).setup().get();
        TextView retry = start.findViewById(R.id.tv_init_data_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(app.getString(R.string.retry), retry.getText().toString());
        // Offline, the screen shows the retry text and starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        retry.performClick();
        // A retry while still offline also starts nothing; only after the network is restored does
        // the next click open the home screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        retry.performClick();
        assertEquals(HomePageActivity.class.getName(), started());
    }

    @Test
    public void routesByLaunchModeToReceiptOrHome() {
        // A launch_mode of "1" starts the HomeActivity in the receipt package, while "2" below
        // starts the label app's HomePageActivity.
        SettingsPreferences.saveString("launch_mode", "1", app);
        Robolectric.buildActivity(InitDataActivity.class).setup();
        assertEquals(com.galmedex.receipt.Activity.HomeActivity.class.getName(), started());
        // English, no auto-login: the home screen with its three tabs
        SettingsPreferences.saveString("launch_mode", "2", app);
        Robolectric.buildActivity(InitDataActivity.class).setup();
        assertEquals(HomePageActivity.class.getName(), started());
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vp_a_homepage)).getAdapter().getCount());
    }

    @Test
    public void autoLoginAtStart() {
        String email = newEmail();
        register(email, "pw", true, "100001");
        // A saved account, password and auto-login flag make the start screen log in by itself.
        // The account must already exist on the server, hence register() first.
        SharedPreferencesManager.setContentByKey(LoginManager.ACCOUNT_NAME_KEY, email, app);
        SharedPreferencesManager.setContentByKey(LoginManager.PASS_WORD_KEY, "pw", app);
        SharedPreferencesManager.setContentByKeyBoolean(LoginManager.IS_AUTO_LOGIN_KEY, true, app);
        Robolectric.buildActivity(InitDataActivity.class).setup();
        assertEquals(HomePageActivity.class.getName(), started());
        // a rejected login opens the login screen
        SharedPreferencesManager.setContentByKey(LoginManager.PASS_WORD_KEY, "changed", app);
        // Only the saved password differs, so the server refuses the login and the start screen
        // falls back to the login screen.
        Robolectric.buildActivity(InitDataActivity.class).setup();
        assertEquals(LoginRegisterActivity.class.getName(), started());
        // a Chinese locale without saved login is sent to log in
        SharedPreferencesManager.setContentByKeyBoolean(LoginManager.IS_AUTO_LOGIN_KEY, false, app);
        // With auto-login off and language id 0, the start screen routes to login rather than
        // home.
        SharedPreferencesManager.saveLanguageId(app, 0);
        Robolectric.buildActivity(InitDataActivity.class).setup();
        assertEquals(LoginRegisterActivity.class.getName(), started());
    }
}
