/*
 * Runs template flows through the home screen under Robolectric against the StandIns servers. The
 * flows are uploading a saved local template to cloud categories and deleting it, editing the
 * category menu, sharing a system template as a QR code and scanning it back, and the older home
 * screen's template pager and settings. setUp points the app at the servers; after each test,
 * signOut ends any sign-in and restores a server address a test changed. Screens are followed by
 * building each activity from the intent next returns for its class, and the editor's tiles are
 * pressed through tile().
 */
package com.galmedex.mlabel.activity;

import static com.galmedex.mlabel.StandIns.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.StandIns;
import com.galmedex.mlabel.fragment.HomeJobsTest;
import com.galmedex.mlabel.fragment.TemplateFragment;
import com.galmedex.mlabel.manager.LoginManager;
import com.galmedex.mlabel.model.LabelAndInsertModel;
import com.galmedex.mlabel.utils.Cons;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yzq.zxinglibrary.android.CaptureActivity;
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

@RunWith(RobolectricTestRunner.class)
public class TemplateJobsTest {
    @Before
    public void setUp() throws Exception {
        StandIns.pointAtServers();
    }

    @After
    public void signOut() throws Exception {
        // The next test starts signed out, and pointAtServers again undoes the host change made in
        // the delete test.
        LoginManager.getInstall(RuntimeEnvironment.getApplication()).cancelLogin();
        StandIns.pointAtServers();
    }

    static void tile(PrintfEditActivity editor, String name) {
        // Runs processData on each editor model whose description equals name, as a press on that
        // tile would; no match does nothing, and frame() then lets the result show.
        for (LabelAndInsertModel m : editor.getLabelModels()) if (name.equals(m.getDesc())) m.processData();
        frame();
    }

    static RecyclerView list(TemplateFragment page, int id) {
        return page.getView().findViewById(id);
    }

    @Test
    public void uploadDeleteAndEditCloudCategories() throws Exception {
        signIn();
        // The signed-in user starts with one local template, Tea, and nothing in the cloud.
        saveLocal("default", "Tea", "Green tea");
        ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class).setup().visible();
        TemplateFragment cloud = templatePage(c.get(), 1);
        // The cloud page is page 1, the local page page 2.
        assertEquals("", shown(cloud, 0));

        TemplateFragment local = templatePage(c.get(), 2);
        shown(local, 1);
        list(local, R.id.rlv_template).getChildAt(0).performClick();
        PrintfEditActivity editor = Robolectric.buildActivity(PrintfEditActivity.class, next(PrintfEditActivity.class)).setup().get();
        // The template's elements load asynchronously; the editor is used once they are in.
        StandIns.waitFor(() -> !editor.getLabel_view().getControls().isEmpty());
        tile(editor, "Upload");
        // Upload needs a saved file, so it is refused until Save has given the label a path.
        assertEquals("Please save the label first", ShadowToast.getTextOfLatestToast());
        tile(editor, "Save");
        assertTrue(StandIns.waitFor(() -> editor.getLabel_view().getPath() != null));
        tile(editor, "Upload");
        clickInDialog("Default");
        // Uploaded into the Default category, the template appears on the cloud page with its
        // 40×30 size.
        assertEquals("Tea(40×30);", shown(cloud, 1));

        View delete = list(cloud, R.id.rlv_template).getChildAt(0).findViewById(R.id.iv_label_delete);
        // another host name is another cookie: a session the server knows no user in refuses the delete
        Cons.base_url = StandIns.label.url().replace("127.0.0.1", "localhost");
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The refused delete leaves the template listed.
        assertTrue(StandIns.waitFor(() -> "Delete failed".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Tea(40×30);", shown(cloud, 1));
        // Back on the signed-in host, the same delete succeeds.
        StandIns.pointAtServers();
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("", shown(cloud, 0));

        RecyclerView menu = list(cloud, R.id.rv_f_temp_select);
        // The menu's last entry opens the category editor.
        menu.getChildAt(menu.getChildCount() - 1).findViewById(R.id.tv_template_select_item).performClick();
        TempMenuEditActivity menuEdit = Robolectric.buildActivity(TempMenuEditActivity.class, next(TempMenuEditActivity.class)).setup().visible().get();
        frame();
        RecyclerView cates = menuEdit.findViewById(R.id.rv_template_menu_edit);
        cates.getChildAt(0).findViewById(R.id.tv_template_menu_add).performClick();
        // The add button of the first row asks for a name in a popup; "Drinks" becomes a new
        // category once confirmed.
        typeInPopup("Drinks");
        menuEdit.findViewById(R.id.btn_template_menu_confirm).performClick();
        clickInDialog("OK");
        // Three menu entries once Drinks has been saved.
        StandIns.waitFor(() -> menu.getAdapter().getItemCount() == 3);
        frame();
        assertNotNull(find(menu, "Drinks"));

        // a template of another category, found by search, is the one deleted
        ShadowToast.reset();
        tile(editor, "Upload");
        clickInDialog("Drinks");
        // The same template uploaded again into Drinks is answered "Updated".
        assertTrue(StandIns.waitFor(() -> "Updated".equals(ShadowToast.getTextOfLatestToast())));
        frame();
        // Entry 1, Drinks, now holds Tea and entry 0 holds nothing.
        menu.getChildAt(1).findViewById(R.id.tv_template_select_item).performClick();
        assertEquals("Tea(40×30);", shown(cloud, 1));
        menu.getChildAt(0).findViewById(R.id.tv_template_select_item).performClick();
        assertEquals("", shown(cloud, 0));
        // A search finds Tea whatever category is selected.
        HomeJobsTest.search(cloud, "Tea");
        assertEquals("Tea(40×30);", shown(cloud, 1));
        list(cloud, R.id.rlv_template).getChildAt(0).findViewById(R.id.iv_label_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(StandIns.waitFor(() -> "Deleted".equals(ShadowToast.getTextOfLatestToast())));
        // After the delete, Drinks is empty too.
        menu.getChildAt(1).findViewById(R.id.tv_template_select_item).performClick();
        assertEquals("", shown(cloud, 0));
        c.pause().stop().destroy();
    }

    /** Opens the scanner from the home "+" panel, types the code content there and hands its result back. */
    static void scan(HomePageActivity home, String content, boolean barcode) {
        // The "+" button opens the panel whose scan row starts the scanner.
        home.findViewById(R.id.iv_a_homepage_create).performClick();
        home.findViewById(R.id.ll_a_homepage_scan_temp).performClick();
        Intent request = next(CaptureActivity.class);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(content);
        ((CheckBox) form.getChildAt(1)).setChecked(barcode);
        form.getChildAt(2).performClick();
        // The scanner's result code and intent are handed back to the home screen as the answer to
        // its request.
        shadowOf(home).receiveResult(request, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        frame();
    }

    @Test
    public void shareTemplateAsQrAndScanToOpen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class).setup().visible();
        TemplateFragment system = templatePage(c.get(), 0);
        shown(system, 1);
        // The id of the first system template, whose use counts are read from the server before
        // and after.
        long id = templateId(system, 0);
        // The template's counts before sharing; each index is checked separately below.
        int[] before = StandIns.label.templateCounts(id);
        list(system, R.id.rlv_template).getChildAt(0).findViewById(R.id.iv_label_share).performClick();
        View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Price 40x30", ((TextView) share.findViewById(R.id.tv_share_temp_name)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_share_show_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The decoded content must have the form MLabel//:files/template/<word>,<id> for this
        // template's id.
        assertTrue(content, content.matches("MLabel//:files/template/\\w+," + id));
        // Sharing adds one to the third count.
        assertTrue(StandIns.waitFor(() -> StandIns.label.templateCounts(id)[2] == before[2] + 1));
        // "share" and "save" put the image into MediaStore, whose image decoding Robolectric can't run

        scan(c.get(), content, false);
        // Scanning the shared content opens the editor with the template: its name, then its one
        // text, Price.
        assertEquals("Price 40x30:Price;", editorTexts(1));
        int[] after = StandIns.label.templateCounts(id);
        // Opening by scan adds one to each of the first two counts.
        assertEquals(before[0] + 1, after[0]);
        assertEquals(before[1] + 1, after[1]);
        scan(c.get(), "hello", false);
        // Text that is not a template still opens the editor, with no text elements listed after
        // the colon.
        assertTrue(editorTexts(0).endsWith(":"));
        scan(c.get(), content, true);
        // The same content scanned as a barcode is rejected.
        assertEquals("This QR code is not a template", ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
    }

    @Test
    public void oldHomeOpensTemplateListAndSettings() throws Exception {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        HomeActivity old = c.get();
        assertEquals("MLabel", ((TextView) old.findViewById(R.id.tv_main_title)).getText().toString());
        old.findViewById(R.id.ill_main_setting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next(SettingActivity.class)).setup().visible().get();
        // No one is signed in, so the settings screen offers a sign-in.
        assertNotNull(find(settings.findViewById(R.id.setting), "Please sign in"));

        old.findViewById(R.id.tv_home_label_model).performClick();
        TemplateActivity templates = Robolectric.buildActivity(TemplateActivity.class, next(TemplateActivity.class)).setup().visible().get();
        RadioGroup tabs = templates.findViewById(R.id.rg_template);
        ViewPager pages = templates.findViewById(R.id.vp_template);
        // The system tab is checked when the screen opens.
        assertEquals(R.id.rb_template_system, tabs.getCheckedRadioButtonId());
        templates.findViewById(R.id.rb_template_own).performClick();
        // The own tab shows page 2, and paging to 1 checks the cloud tab, so tabs and pages stay
        // in step both ways.
        assertEquals(2, pages.getCurrentItem());
        pages.setCurrentItem(1);
        assertEquals(R.id.rb_template_user_cloud, tabs.getCheckedRadioButtonId());
        // One fragment for each of the three pages.
        assertEquals(3, templates.getSupportFragmentManager().getFragments().size());
        c.pause().stop().destroy();
    }
}
