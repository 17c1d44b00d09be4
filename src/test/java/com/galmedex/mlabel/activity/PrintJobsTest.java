/*
 * Drives the app's printing screens under Robolectric against a ShadowPrinter paired on the shadow
 * Bluetooth adapter, and checks the TSPL labels that ShadowPrinter parses back from the socket.
 * setUp points the app at the StandIns servers and pairs the printer. Each test that prints first
 * calls connect(), which starts the printer's reader before BluetoothHelper connects, and tearDown
 * disconnects afterwards. Other screens are reached by building each activity from the intent
 * StandIns.nextStarted() returns. Asynchronous work is awaited with waitFor, settle or main-looper
 * idling. Label bitmaps are read at 8 dots a millimetre, except under the 300dip setting, where
 * 11.8 applies.
 */
package com.galmedex.mlabel.activity;

import static com.galmedex.mlabel.StandIns.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.StandIns;
import com.galmedex.mlabel.control.BitmapControl;
import com.galmedex.mlabel.control.QcControl;
import com.galmedex.mlabel.control.TextControl;
import com.galmedex.mlabel.model.PdfViewModel;
import com.galmedex.mlabel.model.PrinterModel;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.view.labelview.LabelView;
import com.google.zxing.oned.Code128Writer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bluetooth.BluetoothHelper;

/** The printing jobs from their screens to a paired shadow printer that receives TSPL. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPrinter.FontMetricsPaint.class, ShadowPrinter.ScalingCanvas.class})
public class PrintJobsTest {
    private Application app;
    // The printer at 00:11:22:33:44:55, built fresh for each test; tests that need more devices
    // pair them themselves.
    private ShadowPrinter printer;

    @Before
    public void setUp() throws Exception {
        StandIns.pointAtServers();
        app = RuntimeEnvironment.getApplication();
        // Constructing it grants the Bluetooth, location and storage permissions and switches the
        // adapter on, which every test below relies on.
        printer = new ShadowPrinter("Label Printer", "00:11:22:33:44:55");
    }

    @After
    public void tearDown() {
        // Drops any connection that connect() or a screen opened, so it does not carry into the
        // next test's use of getInstance.
        BluetoothHelper.getInstance(app).disconnect();
    }

    private void connect() throws Exception {
        // listen() has to come first so a reader is already draining the socket the helper will
        // write to; asserting waitFor makes a connection that never comes up fail here rather than
        // at a later print.
        printer.listen();
        BluetoothHelper.getInstance(app).connect(printer.device);
        assertTrue(waitFor(() -> BluetoothHelper.getInstance(app).isConnected()));
    }

    static boolean toasted(int id) {
        // True only when the latest toast's text equals the string resource, so it is false when
        // no toast has been shown or a different one came last.
        return RuntimeEnvironment.getApplication().getString(id).equals(ShadowToast.getTextOfLatestToast());
    }

    /** Lets background work and its posts finish when there is nothing to wait for. */
    static void settle() throws InterruptedException {
        // Five rounds of draining the main looper, then sleeping 100 ms, about half a second in
        // all, so that work a background thread posts after one round still runs in a later one.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    // Counts the runs of '#' in a row of dots, whatever their widths: every run of '.' becomes one
    // space, and the trimmed rest is split on spaces. For example '..##.#..###' becomes '## #
    // ###', giving 3. A row with no '#' trims to an empty string and still counts as 1.
    static int runs(String dots) {
        return dots.replaceAll("\\.+", " ").trim().split(" ").length;
    }

    @Test
    public void findAndConnectPrinter() throws Exception {
        // A second bonded device, so the unfiltered list holds two entries and the name filter has
        // one to drop.
        new ShadowPrinter("Headset", "00:11:22:33:44:66");
        printer.listen();
        // Bluetooth starts off so the list screen has to ask for it to be switched on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // Location permissions and an enabled GPS provider let the location SDK take the simulated
        // reports below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup();
        // a GPS fix each second until the location SDK's next report
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        // Up to 60 rounds end as soon as PrinterModel holds a latitude. Each round refreshes the
        // wall and elapsed times so each report is new, then advances the main looper one second.
        for (int s = 0; s < 60 && PrinterModel.getInstance(app).getLatitude().isEmpty(); s++) {
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(gps).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        home.get().findViewById(R.id.rl_a_homepage_printer_icon).performClick();
        // The printer icon starts the device list; the list screen is built from that started
        // intent.
        ActivityController<PrintfBlueListActivity> list =
                Robolectric.buildActivity(PrintfBlueListActivity.class, StandIns.nextStarted()).setup();
        ListView devices = list.get().findViewById(R.id.lv_blue_list);
        // Bluetooth off: the screen asks to switch it on and searches once it is
        Intent enable = StandIns.nextStarted();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        assertEquals(0, devices.getAdapter().getCount());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Answering the enable request with RESULT_OK once the adapter is on makes the screen
        // search, and then both bonded devices are listed.
        shadowOf(list.get()).receiveResult(enable, Activity.RESULT_OK, null);
        assertEquals(2, devices.getAdapter().getCount());

        list.get().findViewById(R.id.tv_blue_list_filtration).performClick();
        // Filtering on "Printer" keeps "Label Printer" and drops "Headset", leaving one row.
        typeInPopup("Printer");
        assertEquals(1, devices.getAdapter().getCount());
        shadowOf(devices).performItemClick(0);
        // The list screen finishes only once clicking the row has connected.
        assertTrue(waitFor(() -> list.get().isFinishing()));
        assertTrue(BluetoothHelper.getInstance(app).isConnected());
        // The connected printer is reported to the StandIns label server, keyed by its address.
        assertTrue(waitFor(() -> StandIns.label.printers().containsKey("00:11:22:33:44:55")));
        // the fix, as the SDK converts it, is sent with the printer's details
        assertTrue(StandIns.label.printers().get("00:11:22:33:44:55").get("latitude").startsWith("22.54"));
        list.destroy();
        home.destroy();
    }

    @Test
    @Config(qualifiers = "xxhdpi") // a view fine enough that no bar of the code merges
    public void printLabelFromEditor() throws Exception {
        PrintfEditActivity editor = Robolectric.buildActivity(PrintfEditActivity.class).setup().get();
        LabelView label = editor.findViewById(R.id.label_view);
        label.addControl(new TextControl(label, editor, "ABC"));
        // The QcControl's content 12345678 is checked below against a Code 128 encoding of the
        // same text.
        label.addControl(new QcControl(label, editor, "12345678"));
        // With no printer connected, printing leads to the device list instead.
        editor.findViewById(R.id.iv_edit_print).performClick();
        assertEquals(PrintfBlueListActivity.class.getName(), StandIns.nextStarted().getComponent().getClassName());

        connect();
        // The print log's size before the job, so exactly one new record can be awaited below.
        int logged = StandIns.label.printLog().size();
        editor.findViewById(R.id.iv_edit_print).performClick();
        clickInDialog(editor.getString(R.string.ordinary_printf));
        // After the ordinary print is chosen, the popup's number becomes the copies of PRINT.
        typeInPopup("2");
        assertTrue(waitFor(() -> toasted(R.string.printf_success)));
        List<ShadowPrinter.Label> labels = printer.labels();
        assertEquals(1, labels.size());
        ShadowPrinter.Label printed = labels.get(0);
        // 48 mm at 8 dots a millimetre is 384 dots, which is 48 bytes a row, and 40 mm is 320
        // rows.
        assertEquals("48x40 mm, 48 bytes x 320 rows, 2 copies", printed.width + "x" + printed.height + " mm, "
                + printed.widthBytes + " bytes x " + printed.rows + " rows, " + printed.copies + " copies");
        // legacy graphics draws no text, so the black rows are the barcode's: all alike, one run a bar
        String bars = null;
        int barRows = 0;
        // Every row with any black dot must equal the first such row, so the black area is one
        // band of vertical bars; more than 10 such rows shows the band has height.
        for (int y = 0; y < printed.rows; y++) {
            String row = printed.row(y);
            if (row.indexOf('#') < 0) continue;
            if (bars == null) bars = row;
            assertEquals(bars, row);
            barRows++;
        }
        assertTrue(barRows > 10);
        // Code128Writer gives one boolean per module. Only the number of bar runs is compared,
        // since the label scales each module to some whole number of dots.
        boolean[] code = new Code128Writer().encode("12345678");
        StringBuilder modules = new StringBuilder();
        for (boolean bar : code) modules.append(bar ? '#' : '.');
        assertEquals(runs(modules.toString()), runs(bars));
        assertTrue(waitFor(() -> StandIns.label.printLog().size() == logged + 1));

        // serialized, three labels asked for by hand
        editor.findViewById(R.id.iv_edit_print).performClick();
        clickInDialog(editor.getString(R.string.serialize_printf));
        // Choosing serialized printing opens a further dialog that is cancelled here before the
        // count "3" is typed.
        clickInDialog(editor.getString(R.string.cancel));
        typeInPopup("3");
        // The earlier label plus three serialized ones makes four; the last of them comes with its
        // own PRINT of one copy.
        assertTrue(waitFor(() -> printer.labels().size() == 4 && toasted(R.string.printf_success)));
        assertEquals(1, printer.labels().get(3).copies);

        // margins set on the label's page move the elements on paper by as many dots
        label.cancelSelect();
        editor.findViewById(R.id.rb_edit_att).performClick();
        // The tab's page is put in place before its rows are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.rl_f_label_margin_left).performClick();
        typeInPopup("4");
        editor.findViewById(R.id.rl_f_label_margin_top).performClick();
        typeInPopup("2");
        // Prints one copy directly, without the dialogs.
        label.tsplNormalPrintf(1);
        assertTrue(waitFor(() -> printer.labels().size() == 5));
        ShadowPrinter.Label moved = printer.labels().get(4);
        int top = 0;
        while (printed.row(top).indexOf('#') < 0) top++;
        // The margins enlarge the label itself: 48 + 4 by 40 + 2 mm.
        assertEquals("52x42", moved.width + "x" + moved.height);
        // 2 mm down is 16 rows and 4 mm right is 32 dots. The shifted bar row, 416 dots minus its
        // first 32, must equal the original 384-dot row, and the row just above it must be empty.
        assertEquals(bars, moved.row(top + 16).substring(32));
        assertEquals(-1, moved.row(top + 15).indexOf('#'));

        // the label's darkness: a grey picture prints black at 200, not at 100
        Bitmap grey = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // A mid grey whose printing depends on the darkness setting.
        grey.eraseColor(Color.rgb(150, 150, 150));
        BitmapControl picture = new BitmapControl(label, editor, grey);
        label.addControl(picture);
        label.cancelSelect();
        // The picture's centre in label millimetres times 8 dots a millimetre, so one dot inside
        // the picture can be sampled.
        int x = (int) ((picture.getTrueLeft() + picture.getTrueW() / 2) * 8);
        int y = (int) ((picture.getTrueTop() + picture.getTrueH() / 2) * 8);
        editor.findViewById(R.id.rl_label_printf_concentration).performClick();
        typeInPopup("100");
        label.tsplNormalPrintf(1);
        assertTrue(waitFor(() -> printer.labels().size() == 6));
        assertFalse(printer.labels().get(5).black(x, y));
        editor.findViewById(R.id.rl_label_printf_concentration).performClick();
        typeInPopup("200");
        label.tsplNormalPrintf(1);
        assertTrue(waitFor(() -> printer.labels().size() == 7));
        assertTrue(printer.labels().get(6).black(x, y));

        // mirrored, it goes as one bitmap of the view, where the copy is drawn: one element in the print log
        editor.findViewById(R.id.iv_label_mirror).performClick();
        // The mirrored view is sent as a single bitmap; the sampled dot stays black.
        label.tsplNormalPrintf(5);
        assertTrue(waitFor(() -> printer.labels().size() == 8));
        assertTrue(printer.labels().get(7).black(x, y));
        // The log record carries the 5 passed here as printfLength and 1 as printNumber.
        assertTrue(waitFor(() -> StandIns.label.printLog().stream()
                .anyMatch(r -> "5".equals(r.get("printfLength")) && "1".equals(r.get("printNumber")))));
    }

    @Test
    public void printerInfoAndMode() throws Exception {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_setting_printer_info).performClick();
        // Without a connection, the info row only shows a toast.
        assertTrue(waitFor(() -> toasted(R.string.no_connect_blue_tooth)));

        connect();
        settings.findViewById(R.id.ll_setting_printer_info).performClick();
        // Once connected, the same row starts the info screen, which is built here from that
        // intent.
        Intent started = StandIns.nextStarted();
        LookPrinterInfoActivity info = Robolectric.buildActivity(LookPrinterInfoActivity.class, started).setup().get();
        TextView mode = info.findViewById(R.id.tv_a_printer_info_mode);
        // The mode text is awaited rather than read at once; after each mode button it follows the
        // mode switched to.
        assertTrue(waitFor(() -> info.getString(R.string.labelMode).contentEquals(mode.getText())));
        info.findViewById(R.id.btn_a_printer_info_receipt_mode).performClick();
        assertTrue(waitFor(() -> info.getString(R.string.receipt_mode).contentEquals(mode.getText())));
        info.findViewById(R.id.btn_a_printer_info_label_mode).performClick();
        assertTrue(waitFor(() -> info.getString(R.string.labelMode).contentEquals(mode.getText())));
    }

    @Test
    public void printSettingsChangeNextPrint() throws Exception {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_setting_dip).performClick();
        // 300dip changes the dots per millimetre of the next print, the cut row toggles the
        // cutter, and the chosen dither name is echoed in its settings row.
        clickInDialog("300dip");
        settings.findViewById(R.id.ll_setting_is_cut).performClick();
        settings.findViewById(R.id.ll_setting_image_tow_value_type).performClick();
        clickInDialog("FLOYD_STEINBERY");
        assertEquals("FLOYD_STEINBERY", ((TextView) settings.findViewById(R.id.tv_setting_image_tow_value_name)).getText().toString());

        connect();
        PrintfEditActivity editor = Robolectric.buildActivity(PrintfEditActivity.class).setup().get();
        LabelView label = editor.findViewById(R.id.label_view);
        label.addControl(new QcControl(label, editor, "12345678"));
        // A 2 mm left margin, added to the label's 48 mm width.
        label.setLabelMarginLeft(2);
        label.tsplNormalPrintf(1);
        assertTrue(waitFor(() -> toasted(R.string.printf_success)));
        ShadowPrinter.Label printed = printer.labels().get(0);
        // 48 x 40 mm and a 2 mm left margin at 11.8 dots a millimetre, cut after the label
        assertEquals("74 x 472", printed.widthBytes + " x " + printed.rows);
        assertTrue(printed.head.contains("SET CUTTER 1\r\n"));
    }

    @Test
    public void chooseAndDownloadFont() throws Exception {
        PrintfEditActivity editor = Robolectric.buildActivity(PrintfEditActivity.class).setup().get();
        LabelView label = editor.findViewById(R.id.label_view);
        TextControl text = new TextControl(label, editor, "ABC");
        label.addControl(text);
        // Selecting the text makes the attribute tab show its font row.
        label.setCurrentControl(text);
        editor.findViewById(R.id.rb_edit_att).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.rl_f_font_type).performClick();
        SettingFontActivity fonts = Robolectric.buildActivity(SettingFontActivity.class, StandIns.nextStarted()).setup().get();
        RecyclerView list = fonts.findViewById(R.id.rv_f_font_show);
        // Two fonts are listed once the list has loaded.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        // A RecyclerView creates no child views until laid out, so it is measured and placed in a
        // 320 by 400 box before its rows are clicked.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        list.getChildAt(0).findViewById(R.id.btn_font_item_download).performClick();
        File font = new File(Cons.fontPath + "Block.ttf");
        // The download writes Block.ttf under Cons.fontPath; a non-zero length shows bytes have
        // arrived.
        assertTrue(waitFor(() -> font.length() > 0));
        // Choosing the row closes the font screen.
        list.getChildAt(0).performClick();
        assertTrue(fonts.isFinishing());
        // the text's attribute page shows the font the text now uses
        assertTrue(waitFor(() -> find(editor.getWindow().getDecorView(), "Block.ttf") != null));
    }

    @Test
    public void printPdfPage() throws Exception {
        // opened with the app from elsewhere: copied into the app's PDF folder
        File elsewhere = new File(app.getCacheDir(), "sample.pdf");
        // A minimal PDF, enough to be copied and listed.
        Files.write(elsewhere.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.ISO_8859_1));
        // The ACTION_VIEW file URI is what makes PDFHandleActivity copy the file into
        // Cons.pdfPath.
        Robolectric.buildActivity(PDFHandleActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(elsewhere))).setup();
        File pdf = new File(Cons.pdfPath, "sample.pdf");
        assertTrue(pdf.exists());
        PDFListActivity list = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        RecyclerView files = list.findViewById(R.id.rv_print_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the list's refresh animation
        assertTrue(waitFor(() -> files.getAdapter().getItemCount() == 1));
        files.measure(0, 0);
        files.layout(0, 0, 320, 400);
        // Clicking the listed file starts the viewer with the copied file's path as the filePath
        // extra.
        files.getChildAt(0).performClick();
        Intent started = StandIns.nextStarted();
        assertEquals(pdf.getPath(), started.getStringExtra("filePath"));
        PdfViewActivity view = Robolectric.buildActivity(PdfViewActivity.class, started).setup().get();
        // PdfRenderer renders no page under Robolectric: one page stands in for it, its left half black
        Bitmap page = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        int[] black = new int[40 * 60];
        Arrays.fill(black, Color.BLACK);
        page.setPixels(black, 0, 40, 0, 0, 40, 60);
        PdfViewModel model = new PdfViewModel();
        model.setBitmap(page);
        // Lets the viewer's own background work run out first, so the page added next is the one
        // at index 0.
        settle();
        view.bitmaps.add(model);
        // The adapter is refreshed and the looper drained so the page is shown before the crop
        // button is used.
        view.adapter.updateList();
        shadowOf(Looper.getMainLooper()).idle();

        // crop the page to its black left half
        view.findViewById(R.id.cut_image).performClick();
        Intent crop = StandIns.nextStarted();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RectF whole = cropper.mCropPanel.getCropRect();
        // The crop rectangle keeps the left half, up to the centre line.
        cropper.mCropPanel.setCropRect(new RectF(whole.left, whole.top, whole.centerX(), whole.bottom));
        cropper.findViewById(R.id.tv_done).performClick();
        assertTrue(cropper.isFinishing());
        // The crop result is delivered with request code 110; the page then measures 40 of its 80
        // columns.
        shadowOf(view).receiveResult(crop, 110, null);
        assertEquals(40, view.bitmaps.get(0).getBitmap().getWidth());

        view.findViewById(R.id.ll_paper_size).performClick();
        clickInDialog(view.getString(R.string.custom_label_size));
        clickInDialog(view.getString(R.string.determine));
        // Confirming the custom size opens a second dialog for the size while the paper still
        // reads 100x100mm.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("100x100mm", ((TextView) view.findViewById(R.id.tv_paper_size)).getText().toString());
        List<EditText> fields = new ArrayList<>();
        // collect returns the dialog's fields in layout order: width first, then height.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), fields);
        fields.get(0).setText("60");
        fields.get(1).setText("40");
        clickInDialog(view.getString(R.string.determine));
        assertEquals("60x40mm", ((TextView) view.findViewById(R.id.tv_paper_size)).getText().toString());

        connect();
        view.findViewById(R.id.ib_print).performClick();
        clickInDialog(view.getString(R.string.print_current_page));
        assertTrue(waitFor(() -> printer.labels().size() == 1 && toasted(R.string.printf_success)));
        ShadowPrinter.Label printed = printer.labels().get(0);
        assertEquals("60x40 mm, 60 bytes x 320 rows", printed.width + "x" + printed.height + " mm, "
                + printed.widthBytes + " bytes x " + printed.rows + " rows");
        // The cropped page is all black, and row 100 of the 60 by 40 mm label has all 480 dots (60
        // bytes × 8) black.
        assertEquals(480, printed.row(100).replace(".", "").length());
    }

    // Depth-first in child order, so EditTexts come out in the order they sit in the layout.
    static void collect(View v, List<EditText> into) {
        if (v instanceof EditText) into.add((EditText) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
        }
    }

    @Test
    public void connectionAndWriteFailures() throws Exception {
        // The next connect gets a closed socket and fails.
        printer.refuse();
        ActivityController<PrintfBlueListActivity> list = Robolectric.buildActivity(PrintfBlueListActivity.class).setup();
        // This list is built without an intent; the printer is at position 0.
        shadowOf((ListView) list.get().findViewById(R.id.lv_blue_list)).performItemClick(0);
        assertTrue(waitFor(() -> ShadowToast.showedToast(app.getString(R.string.bluetooth_connect_fail))));
        // After a failed connect the list stays open for another try.
        assertFalse(list.get().isFinishing());
        list.destroy();

        // Clears the shadow device state so the socket closed by refuse() is not handed to the
        // connect below.
        ShadowBluetoothDevice.reset();
        connect();
        PrintfEditActivity editor = Robolectric.buildActivity(PrintfEditActivity.class).setup().get();
        LabelView label = editor.findViewById(R.id.label_view);
        label.addControl(new QcControl(label, editor, "12345678"));
        // The sink is closed, so the print's write fails.
        printer.breakLink();
        int toasts = ShadowToast.shownToastCount();
        label.tsplNormalPrintf(1);
        assertTrue(waitFor(() -> toasted(R.string.printf_interrupt)));
        settle();
        // After settling, only the one interrupt toast was added, and the helper reports no
        // connection.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(BluetoothHelper.getInstance(app).isConnected());
    }
}
