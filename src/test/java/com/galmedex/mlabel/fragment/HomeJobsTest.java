package com.galmedex.mlabel.fragment;

import static com.galmedex.mlabel.StandIns.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.StandIns;
import com.galmedex.mlabel.activity.HomePageActivity;
import com.galmedex.mlabel.activity.ManualActivity;
import com.galmedex.mlabel.activity.PrintfBlueListActivity;
import com.galmedex.mlabel.activity.WebViewActivity;
import com.galmedex.mlabel.manager.DealerDataManager;
import com.galmedex.mlabel.manager.LoginManager;
import com.galmedex.mlabel.market.view.MarketView;
import java.time.Duration;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @Before
    public void setUp() throws Exception {
        StandIns.pointAtServers();
    }

    @After
    public void signOut() {
        LoginManager.getInstall(RuntimeEnvironment.getApplication()).cancelLogin();
    }

    @Test
    public void homeTabsBannerPrinterAndRecentTemplates() throws Exception {
        saveLocal("default", "Tea", "Green tea");
        ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class).setup().visible();
        HomePageActivity home = c.get();
        ViewPager pages = home.findViewById(R.id.vp_a_homepage);
        home.findViewById(R.id.ll_a_homepage_label).performClick();
        assertEquals(1, pages.getCurrentItem());
        home.findViewById(R.id.ll_a_homepage_settings).performClick();
        assertEquals(2, pages.getCurrentItem());
        home.findViewById(R.id.ll_a_homepage_homepage).performClick();
        assertEquals(0, pages.getCurrentItem());

        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.convenientBanner)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, banner.getCurrentItem());
        banner.getChildAt(0).performClick();
        Intent manual = next(ManualActivity.class);
        assertTrue(manual.getStringExtra("url").endsWith("/tutorial/en/index.html"));
        ManualActivity page = Robolectric.buildActivity(ManualActivity.class, manual).setup().get();
        assertEquals("User guide", ((TextView) page.findViewById(R.id.tv_a_manual_title)).getText().toString());

        home.findViewById(R.id.rl_a_homepage_printer_icon).performClick();
        next(PrintfBlueListActivity.class);

        RecyclerView recent = home.findViewById(R.id.rv_a_homepage_recently_used1);
        StandIns.waitFor(() -> recent.getAdapter().getItemCount() == 1);
        frame();
        assertEquals("Tea(40×30)", ((TextView) recent.getChildAt(0).findViewById(R.id.tv_label_fragment_name)).getText().toString());
        recent.getChildAt(0).performClick();
        assertEquals("Tea:Green tea;", editorTexts(1));
        // signed out: no dealer welcome, no ad
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // signed out, the user cloud has no categories: a search there shows nothing
        TemplateFragment cloud = templatePage(home, 1);
        search(cloud, "Tea");
        assertEquals("", shown(cloud, 0));
        c.pause().stop().destroy();
    }

    public static void search(TemplateFragment page, String text) {
        page.editText.setText(text);
        page.editText.onEditorAction(EditorInfo.IME_NULL);
        frame();
    }

    @Test
    public void browseSearchAndOpenSystemTemplates() throws Exception {
        saveLocal("default", "Tea", "Green tea");
        ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class).setup().visible();
        TemplateFragment system = templatePage(c.get(), 0);
        assertEquals("Price 40x30(40×30);", shown(system, 1));
        search(system, "Tea");
        assertEquals("Template not found", ShadowToast.getTextOfLatestToast());
        assertEquals("Price 40x30(40×30);", shown(system, 1));
        search(system, "Price");
        assertEquals("Price 40x30(40×30);", shown(system, 1));

        long id = templateId(system, 0);
        int clicks = StandIns.label.templateCounts(id)[0];
        ((RecyclerView) system.getView().findViewById(R.id.rlv_template)).getChildAt(0).performClick();
        assertEquals("Price 40x30:Price;", editorTexts(1));
        assertEquals(clicks + 1, StandIns.label.templateCounts(id)[0]);

        RadioGroup tabs = c.get().findViewById(R.id.rg_homepage_template);
        ViewPager pages = c.get().findViewById(R.id.vp_homepage_template);
        assertEquals(R.id.rb_homepage_template_system, tabs.getCheckedRadioButtonId());
        pages.setCurrentItem(1);
        assertEquals(R.id.rb_homepage_template_user_cloud, tabs.getCheckedRadioButtonId());
        c.get().findViewById(R.id.rb_homepage_template_own).performClick();
        assertEquals(2, pages.getCurrentItem());
        c.pause().stop().destroy();
    }

    @Test
    public void dealerTitleWelcomeOnceAdPopupAndLocationFields() throws Exception {
        signIn();
        String button = "{\"type\":\"buttonController\",\"start_x\":\"0\",\"start_y\":\"0\",\"width\":\"100\",\"height\":\"100\","
                + "\"backgroundColorHex\":\"#FFFFFF\",\"content_array\":[{\"button_background_color\":\"#3366CC\",\"button_font_size\":\"14\","
                + "\"button_font_color\":\"#FFFFFF\",\"user_button_id\":\"7\",\"type\":\"2\",\"button_fillet\":\"4\",\"action\":\"https://shop.example/offer\","
                + "\"button_text\":\"Open\",\"button_border_color\":\"#FFFFFF\",\"button_is_bold\":\"1\",\"content_start_x\":\"0\","
                + "\"content_start_y\":\"0\",\"content_w\":\"100\",\"content_h\":\"50\",\"be_located\":\"0\"},"
                + "{\"button_background_color\":\"#CC6633\",\"button_font_size\":\"14\",\"button_font_color\":\"#FFFFFF\",\"user_button_id\":\"8\","
                + "\"type\":\"4\",\"button_fillet\":\"4\",\"action\":\"taobao://shop.example/1,https://shop.example/1\",\"button_text\":\"Shop\","
                + "\"button_border_color\":\"#FFFFFF\",\"button_is_bold\":\"1\",\"content_start_x\":\"0\",\"content_start_y\":\"50\","
                + "\"content_w\":\"100\",\"content_h\":\"50\",\"be_located\":\"0\"}]}";
        long ad = StandIns.label.addMarketMessage("{\"screen_width\":\"320\",\"load_image\":[\"" + StandIns.label.url() + "files/dealer/1.png\"],"
                + "\"width\":\"80\",\"height\":\"50\",\"backgroundColorHex\":\"#4CABABAB\",\"market_controller_array\":[" + button + "]}");
        boolean[] replied = {false};
        DealerDataManager.DealerShowContentInfoChangeCall seen = info -> replied[0] = true;
        DealerDataManager.getInstance(RuntimeEnvironment.getApplication()).addDealerShowContentInfoChangeLister(seen);
        try {
            ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class).setup().visible();
            assertTrue(StandIns.waitFor(() -> replied[0]));
            assertEquals("Demo Dealer", ((TextView) c.get().findViewById(R.id.tv_dealer)).getText().toString());
            Dialog welcome = ShadowDialog.getLatestDialog();
            assertNotNull(find(welcome.getWindow().getDecorView(), "Welcome to Demo Dealer"));

            assertTrue(StandIns.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null)
                    || StandIns.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            MarketView view = (MarketView) popup.getContentView();
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getViewWidth() / 2f, view.getViewHeight() / 4f, 0));
            Intent web = next(WebViewActivity.class);
            assertEquals("https://shop.example/offer", web.getStringExtra("url"));
            assertFalse(popup.isShowing());
            assertTrue(StandIns.waitFor(() -> !StandIns.label.marketActions().isEmpty()));
            Map<String, String> action = StandIns.label.marketActions().get(StandIns.label.marketActions().size() - 1);
            assertEquals(String.valueOf(ad), action.get("marketInfoId"));
            assertEquals("7", action.get("userButtonId"));
            // no location fix here (the location SDK refuses without privacy consent): the fields go out empty
            assertEquals("", action.get("latitude"));
            assertEquals("", action.get("longitude"));
            // with the shopping app installed, its button opens the part before the comma there
            PackageInfo taobao = new PackageInfo();
            taobao.packageName = "com.taobao.taobao";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(taobao);
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getViewWidth() / 2f, view.getViewHeight() * 3 / 4f, 0));
            // (the market view keeps the Application, and so the Instrumentation, of the first test that made it)
            Object thread = ReflectionHelpers.getField(((Application) view.getContext()).getBaseContext(), "mMainThread");
            Intent shop = ReflectionHelpers.callInstanceMethod(Shadow.extract(ReflectionHelpers.getField(thread, "mInstrumentation")), "getNextStartedActivity");
            assertEquals("taobao://shop.example/1", shop.getDataString());
            c.pause().stop().destroy();

            replied[0] = false;
            ActivityController<HomePageActivity> again = Robolectric.buildActivity(HomePageActivity.class).setup().visible();
            assertTrue(StandIns.waitFor(() -> replied[0]));
            assertEquals("Demo Dealer", ((TextView) again.get().findViewById(R.id.tv_dealer)).getText().toString());
            assertSame(welcome, ShadowDialog.getLatestDialog());
            again.pause().stop().destroy();
        } finally {
            DealerDataManager.getInstance(RuntimeEnvironment.getApplication()).removeDealerShowContentInfoChangeLister(seen);
            StandIns.label.removeMarketMessage(ad);
        }
    }
}
