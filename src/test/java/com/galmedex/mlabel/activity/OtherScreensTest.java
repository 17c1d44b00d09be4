/*
 * Drives activities and setting fragments that no other screen in the app launches, using
 * Robolectric to click their views and assert on toasts, started intents, saved preferences and
 * adapter counts. Each screen is built with open, which runs the full activity setup. A click that
 * launches another screen is followed by hand: StandIns.nextStarted gives the started intent, and
 * the test opens that intent itself. Fragments go through show, which starts them in a
 * SettingActivity host and idles the main looper so their views exist. Asynchronous results are
 * polled with StandIns.waitFor, and toast idles the looper before it reads the latest toast.
 */
package com.galmedex.mlabel.activity;

import static com.galmedex.mlabel.StandIns.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.StandIns;
import com.galmedex.mlabel.activity.itemActivity.QuickPrintfTypeItemEditActivity;
import com.galmedex.mlabel.control.TextControl;
import com.galmedex.mlabel.fragment.BaseFragment;
import com.galmedex.mlabel.fragment.SettingAppExplainFragment;
import com.galmedex.mlabel.fragment.SettingFeedBackFragment;
import com.galmedex.mlabel.fragment.SettingPaperFragment;
import com.galmedex.mlabel.fragment.SettingSizeFragment;
import com.galmedex.mlabel.fragment.SettingThresholdFragment;
import com.galmedex.mlabel.manager.BaiDuORCManager;
import com.galmedex.mlabel.manager.LoginManager;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.manager.VersionControlManager;
import com.galmedex.mlabel.utils.Cons;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/** The screens nothing in the app starts: quick print, PDF show/print, help, dealer codes, settings fragments, voice, OCR. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    /**
     * The Robolectric application, used for string resources, the clipboard service and permission
     * grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void quickPrintListsEditsAndRemovesLabels() throws Exception {
        StandIns.pointAtServers();
        OtherPrintActivity other = open(OtherPrintActivity.class, null);
        other.rl_other_custom_printf.performClick();
        assertEquals(app.getString(R.string.please_login), toast());
        login("dealer@example.com", "dealer");
        try {
            other.rl_other_custom_printf.performClick();
            QuickPrintfActivity quick = open(QuickPrintfActivity.class, StandIns.nextStarted());
            RecyclerView categories = quick.rv_quick_category;
            // A single category row is expected before "Food" is added; after the edit screen
            // closes, the count must reach two.
            assertTrue(StandIns.waitFor(() -> categories.getAdapter().getItemCount() == 1));

            // 分类编辑：在 "All" 之后加一个分类，确定后列表重新取回
            quick.tv_quick_edit.performClick();
            // The edit screen is kept as a controller rather than built through open, so it can be
            // paused, stopped and destroyed after the determine click, handing control back to the
            // quick list.
            ActivityController<QuickPrintfTypeItemEditActivity> editing =
                    Robolectric.buildActivity(QuickPrintfTypeItemEditActivity.class, StandIns.nextStarted()).setup();
            Activity edit = editing.get();
            // Row 0 is the "All" entry; its add button opens a popup, and typeInPopup enters the
            // new category name there.
            row((RecyclerView) edit.findViewById(R.id.rv_item_edit), 0).findViewById(R.id.rl_item_add).performClick();
            typeInPopup("Food");
            assertTrue(StandIns.waitFor(() -> app.getString(R.string.add_success).equals(toast())));
            // The label is added through StandIns.label for the same account and category before
            // the edit screen closes, so the list reloaded afterwards holds exactly this label of
            // 40 by 30.
            StandIns.label.addQuickLabel("dealer@example.com", "Food", "Milk", 40, 30);
            edit.findViewById(R.id.tv_item_edit_determine).performClick();
            editing.pause().stop().destroy();
            // Both adapters are polled in one condition: two categories ("All" plus "Food") and
            // one label, the one just added.
            assertTrue(StandIns.waitFor(() -> categories.getAdapter().getItemCount() == 2
                    && quick.rv_quick_show.getAdapter().getItemCount() == 1));
            assertEquals("Food", ((TextView) row(categories, 1).findViewById(R.id.tv_quick_category_item)).getText().toString());

            row(categories, 1).performClick();
            // Picking the category shows a dialog, and the test waits until the latest dialog
            // exists and is no longer showing before it reads the label row.
            assertTrue(StandIns.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing()));
            View milk = row(quick.rv_quick_show, 0);
            // The size text joins the width and height given to addQuickLabel, 40 and 30, with "×"
            // and " mm".
            assertEquals("40×30 mm", ((TextView) milk.findViewById(R.id.tv_quick_printf_size)).getText().toString());
            milk.performClick();
            QuickPrintfDetailsActivity details = open(QuickPrintfDetailsActivity.class, StandIns.nextStarted());
            assertEquals("Milk", details.tv_a_quick_printf_lable_name.getText().toString());
            // The print button starts PrintfBlueListActivity; only the class of the started intent
            // is checked, and that screen is never opened.
            details.iv_a_quick_printf_button.performClick();
            assertEquals(PrintfBlueListActivity.class.getName(), StandIns.nextStarted().getComponent().getClassName());

            // A long click asks for confirmation, and clicking determine deletes the label,
            // empties the list and shows delete_success.
            milk.performLongClick();
            clickInDialog(app.getString(R.string.determine));
            assertTrue(StandIns.waitFor(() -> quick.rv_quick_show.getAdapter().getItemCount() == 0));
            assertEquals(app.getString(R.string.delete_success), toast());

            // 去掉 "Food" 分类：确定后只剩 "All"
            quick.tv_quick_edit.performClick();
            edit = open(QuickPrintfTypeItemEditActivity.class, StandIns.nextStarted());
            // Row 1 is now "Food"; its remove button raises a confirm dialog, and the test waits
            // for it to close before going back.
            row((RecyclerView) edit.findViewById(R.id.rv_item_edit), 1).findViewById(R.id.rl_item_less).performClick();
            clickInDialog(app.getString(R.string.determine));
            assertTrue(StandIns.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
            edit.findViewById(R.id.tv_back).performClick();
            assertTrue(StandIns.waitFor(() -> categories.getAdapter().getItemCount() == 1));
            // the category chosen before the reload is gone: "All" is picked without a stale index
            row(categories, 0).performClick();
        } finally {
            LoginManager.getInstall(app).cancelLogin();
        }
    }

    @Test
    public void helpScreensShowThePageAndOpenTheServedPdf() throws Exception {
        StandIns.pointAtServers();
        SettingAppExplainActivity explain = open(SettingAppExplainActivity.class, null);
        // The activity loads a page ending in appExplain.html, and its attribute link starts a
        // screen whose url extra names the 1.3 PDF; that intent is read, not opened.
        assertTrue(shadowOf(explain.wv_f_app_explain).getLastLoadedUrl().endsWith("/appExplain.html"));
        explain.tv_f_setting_app_explain_attribute.performClick();
        String url = StandIns.nextStarted().getStringExtra("url");
        assertTrue(url.endsWith("/files/appExplainFile/1.3.pdf"));

        // 帮助文档由标签 API 的文件服务给出；PDF 显示要 pdfium 原生库，桌面 JVM 上只走到下载完毕
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Everything from "files/" onward is appended to StandIns.label.url(). For example, a url
        // ending "/files/appExplainFile/1.3.pdf" becomes that base followed by
        // "files/appExplainFile/1.3.pdf".
        String served = StandIns.label.url() + url.substring(url.indexOf("files/"));
        File pdf = new File(Cons.pdfPath, "1.3.pdf");
        // The old copy is deleted first, so a non-zero length proves this run downloaded the file;
        // its bytes are then compared with a direct read of the same URL.
        pdf.delete();
        open(PDFShowActivity.class, new Intent().putExtra("url", served));
        assertTrue(StandIns.waitFor(() -> pdf.length() > 0));
        assertTrue(Arrays.equals(readUrl(served), Files.readAllBytes(pdf.toPath())));

        PDFPrintActivity print = open(PDFPrintActivity.class, new Intent().putExtra("url", served));
        // The print width starts at 58 mm; clicking it opens a popup, and typing 80 there updates
        // the text to 80 mm.
        assertEquals(app.getString(R.string.pdf_width) + ":58 mm", print.tv_pdf_printf_width.getText().toString());
        print.tv_pdf_printf_width.performClick();
        typeInPopup("80");
        assertEquals(app.getString(R.string.pdf_width) + ":80 mm", print.tv_pdf_printf_width.getText().toString());

        SettingActivity host = open(SettingActivity.class, null);
        // The same explain page shown as a fragment links to the 1.4 PDF, not 1.3. Its back button
        // removes the fragment, and the looper is idled so that transaction runs before
        // findFragmentByTag is checked.
        View page = show(host, new SettingAppExplainFragment());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_f_app_explain)).getLastLoadedUrl().endsWith("/appExplain.html"));
        page.findViewById(R.id.tv_f_setting_app_explain_serialize).performClick();
        assertTrue(StandIns.nextStarted().getStringExtra("url").endsWith("/files/appExplainFile/1.4.pdf"));
        page.findViewById(R.id.tv_setting_back).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("SettingAppExplainFragment"));
    }

    @Test
    public void infoScreensShowWhatTheirIntentCarries() throws Exception {
        String video = "http://127.0.0.1/course.mp4";
        CourseActivity course = open(CourseActivity.class, new Intent().putExtra("url", video));
        VideoView videoView = course.findViewById(R.id.vv_course);
        // The shadow VideoView records the URI handed to it, so the URL is compared as given.
        assertEquals(video, shadowOf(videoView).getVideoURIString());
        View empty = course.findViewById(R.id.qv_a_course);
        // The qv_a_course view stays visible until the video reports it is prepared.
        assertEquals(View.VISIBLE, empty.getVisibility());
        // ShadowMediaPlayer needs media info registered for a data source before prepare, here a
        // duration of 60000 ms and a preparation delay of 0. The prepared callback is then called
        // by hand with this player, and the activity starts playback and hides that view.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video);
        player.prepare();
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, empty.getVisibility());

        WebViewActivity web = open(WebViewActivity.class, new Intent().putExtra("url", "http://127.0.0.1/page.html"));
        assertEquals("http://127.0.0.1/page.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        ShowContentActivity show = open(ShowContentActivity.class, new Intent().putExtra("msg", "debug text"));
        assertEquals("debug text", ((TextView) show.findViewById(R.id.tv)).getText().toString());
        TestActivity test = open(TestActivity.class, null);
        // The TestActivity input field starts out holding "123".
        assertEquals("123", ((EditText) test.findViewById(R.id.et_test_input)).getText().toString());
    }

    @Test
    public void dealerCodesListTheDealersAndCopyACode() throws Exception {
        StandIns.pointAtServers();
        DealerRegisterCodeActivity dealers = open(DealerRegisterCodeActivity.class, null);
        // The adapter is only set once the dealer list has arrived, so the wait is for a non-null
        // adapter; two dealers are expected, and row 1 is "Demo Dealer".
        assertTrue(StandIns.waitFor(() -> dealers.rv_register_code_content.getAdapter() != null));
        assertEquals(2, dealers.rv_register_code_content.getAdapter().getItemCount());
        View demo = row(dealers.rv_register_code_content, 1);
        assertEquals("Demo Dealer", ((TextView) demo.findViewById(R.id.tv_code_register_name)).getText().toString());
        // Clicking the row's root copies that dealer's code, 100001, to the clipboard and shows
        // register_copy_clipboard.
        demo.findViewById(R.id.root).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.register_copy_clipboard), toast());
    }

    @Test
    public void feedbackIsSubmittedAndVersionIsChecked() throws Exception {
        StandIns.pointAtServers();
        SettingActivity host = open(SettingActivity.class, null);
        View page = show(host, new SettingFeedBackFragment());
        // Submitting with empty fields gives please_improve_the_parameters. With the opinion and
        // contact filled, it submits, shows submit_success and removes its own fragment.
        page.findViewById(R.id.btn_f_setting_feed_submit).performClick();
        assertEquals(app.getString(R.string.please_improve_the_parameters), toast());
        ((EditText) page.findViewById(R.id.et_f_setting_feed_opinion)).setText("Paper jams");
        ((EditText) page.findViewById(R.id.et_f_setting_feed_contact)).setText("13800000000");
        page.findViewById(R.id.btn_f_setting_feed_submit).performClick();
        assertTrue(StandIns.waitFor(() -> app.getString(R.string.submit_success).equals(toast())));
        assertNull(host.getSupportFragmentManager().findFragmentByTag("SettingFeedBackFragment"));

        // The one-element array lets the lambda store the answer. 0 stands for no answer yet, so
        // the test waits for a non-zero type and then expects 1.
        int[] result = {0};
        VersionControlManager.getInstance(app).judgeCurrentVersionIsCanUserByService(type -> result[0] = type);
        assertTrue(StandIns.waitFor(() -> result[0] != 0));
        assertEquals(1, result[0]);
    }

    @Test
    public void paperSizeAndThresholdFragmentsSaveTheirSettings() {
        SettingActivity host = open(SettingActivity.class, null);
        View paper = show(host, new SettingPaperFragment());
        ((EditText) paper.findViewById(R.id.et_f_setting_paper_total)).setText("500");
        paper.findViewById(R.id.btn_f_setting_paper_determine).performClick();
        assertEquals(500, SharedPreferencesManager.getPaperSurplus(app));
        paper = show(host, new SettingPaperFragment());
        assertEquals("500" + app.getString(R.string.zhang), text(paper, R.id.et_f_setting_paper_total));
        assertEquals("0" + app.getString(R.string.zhang), text(paper, R.id.tv_f_setting_paper_already));

        View size = show(host, new SettingSizeFragment());
        // The width field defaults to 40. Setting the height to 60 stores it at index 1 of the
        // default paper size array.
        assertEquals("40", text(size, R.id.et_f_setting_size_w));
        ((EditText) size.findViewById(R.id.tv_f_setting_size_h)).setText("60");
        size.findViewById(R.id.btn_f_setting_size_determine).performClick();
        assertEquals(60, (int) SharedPreferencesManager.getDefaultPaperSize(app)[1]);

        View threshold = show(host, new SettingThresholdFragment());
        // The threshold starts at 128. The text "dark" is rejected with data_error, and 150 is
        // then saved.
        assertEquals("128", text(threshold, R.id.et_f_setting_threshold));
        ((EditText) threshold.findViewById(R.id.et_f_setting_threshold)).setText("dark");
        threshold.findViewById(R.id.btn_f_setting_threshold_determine).performClick();
        assertEquals(app.getString(R.string.data_error), toast());
        ((EditText) threshold.findViewById(R.id.et_f_setting_threshold)).setText("150");
        threshold.findViewById(R.id.btn_f_setting_threshold_determine).performClick();
        assertEquals(150, SharedPreferencesManager.getThreshold(app));
    }

    @Test
    public void voiceScreensReturnTheTextAndOcrRunsToTheStandInsAnswer() {
        VoiceRecogningActivity voice = open(VoiceRecogningActivity.class, null);
        // Insert with empty content toasts current_no_content. With text, the activity sets
        // RESULT_OK and a result intent, which is passed to the editor below.
        voice.tv_voice_recogning_insert.performClick();
        assertEquals(app.getString(R.string.current_no_content), toast());
        voice.et_voice_recogning_content.setText("Fresh milk");
        voice.tv_voice_recogning_insert.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(voice).getResultCode());
        Intent result = shadowOf(voice).getResultIntent();

        // 编辑页把结果作为文本控件加入；OCR 的回答（服务不可用）只关掉等待框，不加控件
        PrintfEditActivity editor = open(PrintfEditActivity.class, null);
        int before = editor.getLabel_view().getControls().size();
        // Request code 101 is the one the editor treats as the voice result; a TextControl holding
        // "Fresh milk" is appended after the existing controls.
        editor.onActivityResult(101, Activity.RESULT_OK, result);
        assertEquals(before + 1, editor.getLabel_view().getControls().size());
        assertTrue(editor.getLabel_view().getControls().get(before) instanceof TextControl);
        assertEquals("Fresh milk", editor.getLabel_view().getControls().get(before).getText());
        // An OCR result with an empty intent closes the waiting dialog and adds no control.
        // initAccessToken then shows get_token_error and leaves the token flag false.
        editor.onActivityResult(BaiDuORCManager.REQUEST_CODE_GENERAL_BASIC, Activity.RESULT_OK, new Intent());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before + 1, editor.getLabel_view().getControls().size());
        BaiDuORCManager.getInstall(app).initAccessToken();
        assertEquals(app.getString(R.string.get_token_error), toast());
        assertFalse(BaiDuORCManager.getInstall(app).isHasGotToken());

        // 小票的语音页：按下听、松开等识别（识别器不在本构建中）
        com.galmedex.receipt.Activity.VoiceRecogningActivity receipt =
                open(com.galmedex.receipt.Activity.VoiceRecogningActivity.class, null);
        long t = SystemClock.uptimeMillis();
        // Both touch events reuse one timestamp t as down time and event time, with coordinates
        // and meta state 0. ACTION_DOWN sets the result text to listening, and ACTION_UP sets it
        // to please_speak.
        receipt.findViewById(com.galmedex.receipt.R.id.iv_voice_recogning).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(app.getString(com.galmedex.receipt.R.string.listening), ((TextView) receipt.findViewById(com.galmedex.receipt.R.id.tv_voice_recogning_result)).getText().toString());
        receipt.findViewById(com.galmedex.receipt.R.id.iv_voice_recogning).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(app.getString(com.galmedex.receipt.R.string.please_speak), ((TextView) receipt.findViewById(com.galmedex.receipt.R.id.tv_voice_recogning_result)).getText().toString());
        ((EditText) receipt.findViewById(com.galmedex.receipt.R.id.et_voice_recogning_content)).setText("Two coffees");
        // The receipt voice screen returns the typed text in its "result" extra.
        receipt.findViewById(com.galmedex.receipt.R.id.tv_voice_recogning_insert).performClick();
        assertEquals("Two coffees", shadowOf(receipt).getResultIntent().getStringExtra("result"));
    }

    //-----------------------------------------------------helpers

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Robolectric's setup runs create, start, postCreate, resume and visible, so views and
        // listeners are ready on return; a null intent leaves Robolectric to supply a default
        // launch intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The fragment started in the host as the app's fragments start one another; its view. */
    private static View show(BaseFragmentActivity host, BaseFragment fragment) {
        // startFragment only posts the transaction, so the looper must be idled before getView can
        // return the inflated view.
        host.startFragment(fragment);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling, then measuring and laying out at a fixed 1080 by 1920, makes the RecyclerView
        // bind the row at that position so findViewByPosition can return it. Without a layout pass
        // no child views exist, and the result is null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String toast() {
        // Idling the main looper first runs posted work, so a toast posted from a callback is
        // counted. The result is null when no toast has been shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static byte[] readUrl(String url) throws Exception {
        // Reads the whole response into memory, and try-with-resources closes the stream even if
        // reading throws.
        try (java.io.InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
