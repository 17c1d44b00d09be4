/*
 * Drives the label editor through the same taps a user makes. openEditor() fills the home screen's
 * new-label panel, follows the started intent to PrintfEditActivity and keeps its LabelView in the
 * label field, which the helpers below use. Elements are added with insert(), picked with
 * select(), edited through the attribute page that page() finds, and typed into through
 * typeContent(). Results are read back from the controls, from decoded barcode images, from saved
 * template files and from results handed between activities. Camera and storage permissions are
 * granted in setUp, and every test calls openEditor() before any helper that touches editor or
 * label.
 */
package com.galmedex.mlabel.activity;

import static com.galmedex.mlabel.StandIns.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.StandIns;
import com.galmedex.mlabel.control.BaseControl;
import com.galmedex.mlabel.control.BitmapControl;
import com.galmedex.mlabel.control.DataControl;
import com.galmedex.mlabel.control.FormControl;
import com.galmedex.mlabel.control.LineControl;
import com.galmedex.mlabel.control.QcControl;
import com.galmedex.mlabel.control.QrControl;
import com.galmedex.mlabel.control.TextControl;
import com.galmedex.mlabel.fragment.LabelAndInsertFragment;
import com.galmedex.mlabel.manager.TemplateManager;
import com.galmedex.mlabel.model.TempTranModel;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.view.labelview.Background.BitmapPaperBackground;
import com.galmedex.mlabel.view.labelview.LabelView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.yzq.zxinglibrary.android.CaptureActivity;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import javax.imageio.ImageIO;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The label editor's jobs, driven from the home "+" panel through PrintfEditActivity and its attribute pages. */
@RunWith(RobolectricTestRunner.class)
public class LabelEditorJobsTest {
    /**
     * Set by openEditor() together with label; both are null until then.
     */
    private PrintfEditActivity editor;
    private LabelView label;

    @Before
    public void setUp() throws Exception {
        StandIns.pointAtServers();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---- helpers: taps, attribute pages, the editor ----

    /** One step of a press-and-hold button (LongPressTimeTextView). */
    static void press(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up are sent 10 ms apart at (1, 1), inside the view, so the view receives both
        // events as one short press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** A finger tap on the label at a control's middle (selects it, or a table cell). */
    void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are in the label view's own pixel space; callers pass points taken from
        // getSelectRect() and getContentRect().
        label.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        label.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    void select(BaseControl control) {
        // Clearing the selection first matters because a tap on an already selected control does
        // something else, such as picking a table cell.
        tap(label.getWidth() - 2, label.getHeight() - 2); // an empty spot first: nothing selected
        tap(control.getSelectRect().centerX(), control.getSelectRect().centerY());
    }

    /** The attribute page the editor shows for the selected element (or the label). */
    View page() {
        // The attribute radio button is pressed first; the page is then the one fragment, other
        // than the insert panel, that is resumed and on screen.
        editor.findViewById(R.id.rb_edit_att).performClick();
        idle();
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            // The first match in the fragment manager's order is returned; if none matches, the
            // AssertionError below fails the test.
            if (!(f instanceof LabelAndInsertFragment) && f.isResumed() && f.getView() != null && f.getView().isShown()) return f.getView();
        }
        throw new AssertionError("no attribute page");
    }

    BaseControl insert(int tile) {
        // Tile indices used in this class are 0 text, 1 barcode, 2 QR code, 3 gallery picture, 4
        // logo, 5 line, 6 rectangle, 7 table and 8 date. The new control is taken to be the last
        // one in the label's list.
        editor.getInsertModels().get(tile).processData();
        idle();
        return label.getControls().get(label.getControls().size() - 1);
    }

    /** The editor's content field (what a double tap on an element opens). */
    void typeContent(String text) {
        // inputContent(null) opens the content field for the selected element, and the confirm
        // click applies the typed text to it.
        editor.inputContent(null);
        ((EditText) editor.findViewById(R.id.et_print_content)).setText(text);
        editor.findViewById(R.id.tv_print_determine).performClick();
        idle();
    }

    /** Home "+" panel: name, width, height typed in the popups, then confirm. */
    static HomePageActivity fillHomePanel(String name, String w, String h) {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.iv_a_homepage_create).performClick();
        // With a null name no popup is filled and confirm is pressed on an empty panel; the first
        // test uses this to get the parameters toast.
        if (name != null) {
            home.findViewById(R.id.tv_home_label_name).performClick();
            typeInPopup(name);
            home.findViewById(R.id.tv_home_label_width).performClick();
            typeInPopup(w);
            home.findViewById(R.id.tv_home_label_height).performClick();
            typeInPopup(h);
        }
        home.findViewById(R.id.tv_home_label_basic_determine).performClick();
        idle();
        return home;
    }

    void openEditor(String name, String w, String h) {
        HomePageActivity home = fillHomePanel(name, w, h);
        Intent started = shadowOf(home).getNextStartedActivity();
        // Intents are skipped until one names PrintfEditActivity, so other screens started first
        // do not get in the way.
        while (started != null && !PrintfEditActivity.class.getName().equals(started.getComponent().getClassName()))
            started = shadowOf(home).getNextStartedActivity();
        editor = Robolectric.buildActivity(PrintfEditActivity.class, started).setup().get();
        label = editor.getLabel_view();
        // The wait lasts until getProportion() is positive, which the size checks and taps below
        // depend on. The extra 50 ms of main-looper time then runs delayed messages queued by
        // then.
        StandIns.waitFor(() -> label.getProportion() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The ARGB pixels go to ZXing as a luminance source, and PURE_BARCODE tells the reader the
        // image holds only the code. An unreadable image throws NotFoundException, which fails the
        // test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    // ---- jobs ----

    @Test
    public void newLabelFromTheHomePanelOpensTheEditorAtThatSize() {
        fillHomePanel(null, null, null);
        // A panel confirmed without a name or size is refused with the parameters toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_improve_the_parameters), ShadowToast.getTextOfLatestToast());

        openEditor("Tea", "40", "30");
        assertEquals("Tea", label.getName());
        assertEquals(40f, label.getLabelWidth(), 0f);
        assertEquals(30f, label.getLabelHeight(), 0f);
        // The view keeps the label's shape: 40 / 30 is about 1.333, and the pixel ratio may differ
        // from it by up to 0.02.
        assertEquals(40f / 30f, (float) label.getWidth() / label.getHeight(), 0.02f);
        assertEquals("40.0 mm", ((TextView) page().findViewById(R.id.tv_label_W)).getText().toString());

        // the editor's own "New": don't keep the old one, start empty
        insert(0);
        // An element was added just before, so New has content to ask about; choosing no_save then
        // leaves the label with no controls.
        editor.getLabelModels().get(0).processData();
        clickInDialog(editor.getString(R.string.no_save));
        assertEquals(0, label.getControls().size());
    }

    @Test
    public void labelPropertiesChangeTheLabel() {
        openEditor("Jam", "40", "30");
        View page = page();
        page.findViewById(R.id.rl_label_w).performClick();
        typeInPopup("50");
        page.findViewById(R.id.rl_label_printf_concentration).performClick();
        typeInPopup("90");
        page.findViewById(R.id.tv_f_label_ninety).performClick();
        page.findViewById(R.id.iv_label_mirror).performClick();
        page.findViewById(R.id.tv_f_label_tail_right).performClick();
        page.findViewById(R.id.tv_f_label_paper_right_margin).performClick();
        typeInPopup("2");
        idle();
        assertEquals(50f, label.getLabelWidth(), 0f);
        assertEquals("50.0 mm", ((TextView) page.findViewById(R.id.tv_label_W)).getText().toString());
        assertEquals(90, label.getPrintfConcentration());
        assertEquals(90, label.getPrintingDirection());
        assertTrue(label.isMirrorMode());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_label_tail).getVisibility());
        // Choosing the right-hand tail shows the tail row and sets TAIL_DIRECTION to 1.
        assertEquals(1, label.getTAIL_DIRECTION());
        // The right margin is kept as text that includes its unit, not as a number.
        assertEquals("2 mm", label.getRightMargin());
        // with a left margin, an element's left arrow still steps it 0.1 mm
        page.findViewById(R.id.rl_f_label_margin_left).performClick();
        typeInPopup("4");
        BaseControl box = insert(6);
        select(box);
        // The step is checked in getTrueLeft() units: one press adds 0.1, within 0.01, even with
        // the 4 mm left margin set.
        float left = box.getTrueLeft();
        press(page().findViewById(R.id.tv_f_base_add_left));
        assertEquals(left + 0.1f, box.getTrueLeft(), 0.01f);
    }

    @Test
    public void textElementTakesContentAndStyle() {
        openEditor("Text", "40", "30");
        TextControl text = (TextControl) insert(0);
        select(text);
        typeContent("Green tea");
        assertEquals("Green tea", text.getText());
        View page = page();
        page.findViewById(R.id.iv_label_bold).performClick();
        page.findViewById(R.id.iv_label_underline).performClick();
        page.findViewById(R.id.tv_tc_f_show_center).performClick();
        // The size is read before the press so the check is relative: one press adds exactly 1.
        float size = text.getTEXT_SIZE();
        press(page.findViewById(R.id.tv_f_text_add_size));
        page.findViewById(R.id.tv_f_text_one_five).performClick();
        idle();
        assertEquals(1, text.getIsBold());
        assertTrue(text.isUnderline());
        assertEquals(text.CENTER, text.getSHOW_TYPE());
        assertEquals(size + 1, text.getTEXT_SIZE(), 0.01f);
        // The size box shows the float the way String.valueOf prints it, for example 13.0 for 13.
        assertEquals(String.valueOf(text.getTEXT_SIZE()), ((TextView) page.findViewById(R.id.tv_f_text_size_show)).getText().toString());

        // the font row opens the font screen
        page.findViewById(R.id.rl_f_font_type).performClick();
        assertEquals(SettingFontActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The static callback is cleared so nothing set during this test stays reachable through
        // SettingFontActivity in later tests.
        SettingFontActivity.callBack = null;
    }

    @Test
    public void barcodeAndQrDrawnByCodeManagerDecodeBackToTheLabelText() throws Exception {
        openEditor("Codes", "60", "40");
        QcControl barcode = (QcControl) insert(1);
        select(barcode);
        // "scan to fill": the scanner stand-in returns what is typed into it
        page().findViewById(R.id.rl_qc_f_scan_change_content).performClick();
        // The scan row starts the scanner for a result. The test builds that screen itself, fills
        // its form and passes its result code and intent back with receiveResult.
        Intent scan = shadowOf(editor).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The scanner's layout is read by position: the content view's first child is the form,
        // whose child 0 is the input and child 2 the button that returns the text.
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("4006381333931");
        form.getChildAt(2).performClick();
        shadowOf(editor).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        idle();
        assertEquals("4006381333931", barcode.getText());
        // Decoding the drawn bitmap checks the picture itself, not just the stored text.
        assertEquals("4006381333931", decode(barcode.getBitmap()));

        QrControl qr = (QrControl) insert(2);
        select(qr);
        typeContent("https://label.example/tea?id=7");
        assertEquals("https://label.example/tea?id=7", decode(qr.getBitmap()));
        page().findViewById(R.id.tv_qr_level_strong).performClick();
        idle();
        // The strong level gives ERROR_LEVEL 3, and the redrawn code still decodes to the same
        // text.
        assertEquals(3, qr.getERROR_LEVEL());
        assertEquals("https://label.example/tea?id=7", decode(qr.getBitmap()));
    }

    @Test
    public void pictureFromTheGalleryAndLogoFromTheLibrary() throws Exception {
        openEditor("Pictures", "40", "30");
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 200 by 100 image is written with the desktop JVM's ImageIO; its 2:1 shape is what
            // the size check below relies on.
            ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        editor.getInsertModels().get(3).processData();
        // After the do_not_cut choice the editor starts an ACTION_GET_CONTENT pick, which is
        // answered with the file's URI.
        clickInDialog(editor.getString(R.string.do_not_cut));
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
        BitmapControl picture = (BitmapControl) label.getControls().get(0);
        // fitted into the label, keeping its 2:1 shape
        assertEquals(label.getWidth() - 20, picture.getW(), 1f);
        assertEquals(picture.getW() / 2, picture.getH(), 1f);

        // Logo: the library screen lists the server's logos; a tap hands the picture back to the editor
        editor.getInsertModels().get(4).processData();
        Intent logoIntent = shadowOf(editor).getNextStartedActivity();
        LogoActivity logos = Robolectric.buildActivity(LogoActivity.class, logoIntent).setup().get();
        RecyclerView list = logos.findViewById(R.id.rv_logo_content);
        // The logo list fills in later, so the wait covers both the adapter being set and its
        // first row being laid out.
        StandIns.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.root).performClick();
        StandIns.waitFor(() -> logos.isFinishing());
        assertEquals(2, label.getControls().size());
        assertTrue(label.getControls().get(1) instanceof BitmapControl);

        // the label's background paper: a picked picture too
        label.cancelSelect();
        // With nothing selected, page() returns the label's own page, which holds the background
        // picture row.
        page().findViewById(R.id.tv_label_back_pic).performClick();
        clickInDialog(editor.getString(R.string.do_not_cut));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        idle();
        assertTrue(label.getLabelViewBackgroundInterface() instanceof BitmapPaperBackground);
        // The background is not added as an element: the control count stays at 2.
        assertEquals(2, label.getControls().size());
        page().findViewById(R.id.tv_label_back_pic_clear).performClick();
        assertFalse(label.getLabelViewBackgroundInterface() instanceof BitmapPaperBackground);
    }

    @Test
    public void lineRectangleAndTable() {
        openEditor("Shapes", "40", "30");
        LineControl line = (LineControl) insert(5);
        select(line);
        page().findViewById(R.id.tv_f_line_vertical).performClick();
        assertEquals(LineControl.VERTICAL, line.getPosition());

        BaseControl rectangle = insert(6);
        select(rectangle);
        page().findViewById(R.id.rl_qr_chang_w).performClick();
        typeInPopup("20");
        page().findViewById(R.id.tv_f_base_ninety).performClick();
        // The width is typed in the popup and read back through getTrueW() in the same units,
        // within 0.1.
        assertEquals(20f, rectangle.getTrueW(), 0.1f);
        assertEquals(90.0, rectangle.getRotate(), 0.0);

        FormControl table = (FormControl) insert(7);
        select(table);
        View page = page();
        page.findViewById(R.id.tv_f_form_row_add).performClick();
        page.findViewById(R.id.tv_f_form_column_less).performClick();
        page.findViewById(R.id.iv_label_form_hidden_lines).performClick();
        idle();
        // One add click and one remove click give 4 rows and 2 columns, and the row box on the
        // page shows the new count.
        assertEquals(4, table.getRow());
        assertEquals(2, table.getColumn());
        assertEquals("4", ((TextView) page.findViewById(R.id.tv_f_row)).getText().toString());
        assertTrue(table.isHiddenLines());
        // a second tap on the selected table picks a cell; typed text goes into that cell
        RectF box = table.getContentRect();
        // Three quarters across and an eighth down falls in the right column's top row of the 4 by
        // 2 table, if the rows share the height evenly.
        tap(box.left + box.width() * 3 / 4, box.top + box.height() / 8);
        typeContent("Price");
        // The table's getText() reports the text of the cell just typed into.
        assertEquals("Price", table.getText());
    }

    @Test
    public void dateOffsetAndSerialNumbers() {
        openEditor("Dates", "60", "40");
        DataControl date = (DataControl) insert(8);
        select(date);
        View page = page();
        press(page.findViewById(R.id.tv_f_data_add_day));
        press(page.findViewById(R.id.tv_f_data_add_day));
        // Two presses add two days; the page shows the offset as the count followed by the day
        // string.
        assertEquals("2" + editor.getString(R.string.day), ((TextView) page.findViewById(R.id.tv_f_data_deviation_data)).getText().toString());
        page.findViewById(R.id.rl_f_time_format).performClick();
        clickInDialog(editor.getString(R.string.hour_minute_second_0));
        page.findViewById(R.id.rl_f_data_format).performClick();
        clickInDialog("dd.MM.yyyy");
        // The expected text is the current time plus 2 × 86400000 ms, that is two days, in the
        // dd.MM.yyyy format just chosen.
        String inTwoDays = new SimpleDateFormat("dd.MM.yyyy").format(new Date(System.currentTimeMillis() + 2 * 86400000L));
        assertEquals(inTwoDays, date.getText());

        TextControl serial = (TextControl) insert(0);
        select(serial);
        typeContent("100");
        page = page();
        page.findViewById(R.id.tv_qc_f_change).performClick();
        page.findViewById(R.id.rl_serialize_f_number).performClick();
        typeInPopup("3");
        page.findViewById(R.id.rl_serialize_f_amount).performClick();
        typeInPopup("5");
        editor.findViewById(R.id.iv_print_edit_label_right).performClick();
        assertEquals("105", serial.getText());
        editor.findViewById(R.id.iv_print_edit_label_right).performClick();
        editor.findViewById(R.id.iv_print_edit_label_right).performClick();
        assertEquals("110", serial.getText());
        editor.findViewById(R.id.iv_print_edit_label_left).performClick();
        assertEquals("105", serial.getText());
        // saved and opened again, it still steps
        editor.getLabelModels().get(2).processData();
        // The save completes later, so the wait is for the need-save flag to clear and a path to
        // be set.
        assertTrue(StandIns.waitFor(() -> !label.isNeedSave() && label.getPath() != null));
        PrintfEditActivity.startActivityByFilePath(editor, label.getPath());
        PrintfEditActivity reopened = Robolectric.buildActivity(PrintfEditActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        LabelView again = reopened.getLabel_view();
        // Opened from the file, an element still reads 105, so the serial state was saved with it;
        // one left step from there gives 100.
        assertTrue(StandIns.waitFor(() -> again.getControls().stream().anyMatch(c -> "105".equals(c.getText()))));
        BaseControl back = again.getControls().stream().filter(c -> "105".equals(c.getText())).findFirst().get();
        reopened.findViewById(R.id.iv_print_edit_label_left).performClick();
        assertEquals("100", back.getText());
    }

    @Test
    public void arrangeMultiSelectAlignCopyLockDeleteUndo() {
        openEditor("Arrange", "40", "30");
        BaseControl a = insert(6);
        BaseControl b = insert(6);
        // b is moved away from a, so the two taps hit different boxes and the left alignment has
        // something to change.
        b.changLeftAndTop(30, 80);
        editor.findViewById(R.id.iv_edit_multiple_and_single).performClick();
        assertEquals(LabelView.MANY_MODE, label.getMODE());
        tap(a.getSelectRect().centerX(), a.getSelectRect().centerY());
        tap(b.getSelectRect().centerX(), b.getSelectRect().centerY());
        // In MANY_MODE each tap adds to the selection instead of replacing it, so two taps give
        // two selected controls.
        assertEquals(2, label.getSelectControl().size());
        page().findViewById(R.id.tv_f_multiple_left_align).performClick();
        assertEquals(a.getSelectRect().left, b.getSelectRect().left, 0.01f);

        editor.getLabelModels().get(4).processData(); // copy
        idle();
        // Copy duplicates both selected boxes, so 2 controls become 4.
        assertEquals(4, label.getControls().size());

        editor.findViewById(R.id.iv_edit_multiple_and_single).performClick();
        // Back in single mode, index 3 is the last control added, one of the copies.
        BaseControl last = label.getControls().get(3);
        tap(last.getSelectRect().centerX(), last.getSelectRect().centerY());
        editor.getLabelModels().get(5).processData(); // lock
        idle();
        // Locking removes the move permission and turns the menu entry's text into un_lock.
        assertTrue(!last.isHasMoveLabelPermissions());
        assertEquals(editor.getString(R.string.un_lock), editor.getLabelModels().get(5).getDesc());

        editor.findViewById(R.id.iv_edit_delete).performClick();
        assertEquals(3, label.getControls().size());
        // Delete enables undo, and undo puts back the same instance, which contains() checks.
        assertTrue(editor.findViewById(R.id.iv_edit_undo).isEnabled());
        editor.findViewById(R.id.iv_edit_undo).performClick();
        assertEquals(4, label.getControls().size());
        assertTrue(label.getControls().contains(last));
        // redo takes it away again, once; undo brings it back
        editor.findViewById(R.id.iv_edit_redo).performClick();
        editor.findViewById(R.id.iv_edit_redo).performClick();
        assertEquals(3, label.getControls().size());
        assertTrue(!label.getControls().contains(last));
        editor.findViewById(R.id.iv_edit_undo).performClick();
        assertTrue(label.getControls().contains(last));
    }

    @Test
    public void translateSetsEachTextFromTheReply() {
        openEditor("Translate", "40", "30");
        TextControl text = (TextControl) insert(0);
        select(text);
        typeContent("Green tea");
        // Tapping the empty corner deselects the text, so the page shows the label's own translate
        // row.
        tap(label.getWidth() - 2, label.getHeight() - 2);
        page().findViewById(R.id.rl_f_text_translate).performClick();
        clickInDialog(editor.getString(R.string.en));
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog stays up while the translation is requested, and the wait ends when
        // it closes.
        assertTrue(StandIns.waitFor(() -> !loading.isShowing()));
        // the stand-in gives the query back unchanged
        assertEquals("Green tea", text.getText());
    }

    @Test
    public void saveAsALocalTemplateAndReadItBack() throws Exception {
        openEditor("Oolong", "40", "30");
        TextControl text = (TextControl) insert(0);
        select(text);
        typeContent("Oolong 250 g");
        QrControl qr = (QrControl) insert(2);
        // Menu entry 3 asks first for a folder, TemplateManager.thirty here, and then for a name.
        editor.getLabelModels().get(3).processData(); // save as: folder, then name
        clickInDialog(TemplateManager.thirty);
        typeInPopup("Oolong tea");
        assertTrue(StandIns.waitFor(() -> !label.isNeedSave() && label.getPath() != null));
        String folder = Cons.labelPath + TemplateManager.thirty + "/";
        // The file lands under Cons.labelPath followed by the folder name.
        assertTrue(label.getPath().startsWith(folder));

        // the own-templates list reads that folder
        List<TempTranModel> listed = new ArrayList<>();
        // The listing is delivered through the first callback, whose items are collected into
        // listed.
        TemplateManager.getInstance(editor).getTempleStringList(folder, listed::addAll, new ArrayList<>());
        assertTrue(listed.stream().anyMatch(m -> "Oolong tea".equals(m.getName()) && m.getWidth() == 40 && new File(label.getPath()).equals(new File(m.getPath()))));

        // opening it gives the same label back
        PrintfEditActivity.startActivityByFilePath(editor, label.getPath());
        PrintfEditActivity reopened = Robolectric.buildActivity(PrintfEditActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        LabelView back = reopened.getLabel_view();
        // The wait lasts until the file has loaded and both elements are back.
        assertTrue(StandIns.waitFor(() -> back.getControls().size() == 2));
        assertEquals("Oolong tea", back.getName());
        assertEquals(40f, back.getLabelWidth(), 0f);
        assertTrue(back.getControls().stream().anyMatch(c -> c instanceof TextControl && "Oolong 250 g".equals(c.getText())));
        assertTrue(back.getControls().stream().anyMatch(c -> c instanceof QrControl && qr.getText().equals(c.getText())));

        // plain "Save" writes to the default folder
        text.changContent("Oolong 500 g");
        // The flag is set by hand so Save has a change to write. Plain Save, entry 2, then writes
        // under the default_ folder rather than the thirty folder used before.
        label.setNeedSave(true);
        editor.getLabelModels().get(2).processData();
        assertTrue(StandIns.waitFor(() -> !label.isNeedSave()));
        assertTrue(label.getPath().startsWith(Cons.labelPath + TemplateManager.default_ + "/"));
    }

    @Test
    public void importExcelOpenWithThenPickAndBuildATable() throws Exception {
        File xlsx = new File(RuntimeEnvironment.getApplication().getCacheDir(), "teas.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook();
             FileOutputStream out = new FileOutputStream(xlsx)) {
            Sheet sheet = book.createSheet("Teas");
            String[][] rows = {{"Name", "Code"}, {"Oolong", "6901234567892"}, {"Sencha", "6901234567908"}};
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                row.createCell(0).setCellValue(rows[r][0]);
                // Only the header row gets text in the second column; the data rows hold doubles
                // there.
                if (r == 0) row.createCell(1).setCellValue(rows[r][1]);
                else row.createCell(1).setCellValue(Double.parseDouble(rows[r][1])); // a number cell past the int range
            }
            book.write(out);
        }
        // another app opens the file with the label app: it lands in the app's Excel folder
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(xlsx),
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        // Building the handler with the VIEW intent is enough for the file to be copied into
        // Cons.xlsPath.
        Robolectric.buildActivity(XlsHandleActivity.class, view).setup();
        assertTrue(new File(Cons.xlsPath, "teas.xlsx").exists());

        openEditor("Prices", "60", "40");
        page().findViewById(R.id.tv_label_xls_select).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        XlsListShowActivity files = Robolectric.buildActivity(XlsListShowActivity.class, pick).setup().get();
        RecyclerView list = files.findViewById(R.id.rv_xls_list);
        // The first row of the file list is taken, which relies on teas.xlsx being listed first.
        list.getChildAt(0).findViewById(R.id.root).performClick();
        shadowOf(editor).receiveResult(pick, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        // Reading the sheet finishes later; the wait lasts until the data is set and the dialog
        // offering to build a table is showing.
        StandIns.waitFor(() -> label.getCurrentXlsData() != null && ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), editor.getString(R.string.is_auto_generate_from)) != null);
        assertEquals("teas.xlsx", label.getXlsFileName());
        clickInDialog(editor.getString(R.string.determine)); // build a table from it
        FormControl table = (FormControl) label.getControls().get(0);
        // The built table has two rows and two columns, from a sheet of three rows and two
        // columns.
        assertEquals(2, table.getRow());
        assertEquals(2, table.getColumn());

        // a text element takes a column and steps through it
        TextControl name = (TextControl) insert(0);
        select(name);
        page().findViewById(R.id.tv_qc_f_file).performClick();
        page().findViewById(R.id.rl_f_serialize_excel_column_name).performClick();
        clickInDialog("Name");
        // The first value is the row under the header, and the right arrow moves to the next row.
        assertEquals("Oolong", name.getText());
        editor.findViewById(R.id.iv_print_edit_label_right).performClick();
        assertEquals("Sencha", name.getText());
        TextControl code = (TextControl) insert(0);
        select(code);
        page().findViewById(R.id.tv_qc_f_file).performClick();
        page().findViewById(R.id.rl_f_serialize_excel_column_name).performClick();
        clickInDialog("Code");
        // The number cell reads back as all 13 digits, not as the 6.901234567892E12 that
        // Double.toString gives for that double.
        assertEquals("6901234567892", code.getText());
    }
}
