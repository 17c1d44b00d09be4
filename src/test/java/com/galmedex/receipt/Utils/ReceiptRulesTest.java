package com.galmedex.receipt.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import com.galmedex.receipt.Activity.CompileActivity;
import com.galmedex.receipt.Manage.PrintManages.PrintfManage;
import com.galmedex.receipt.Manage.PrintManages.SharedPreferencesManager;
import com.galmedex.receipt.Model.RectangleModel;
import com.galmedex.receipt.Module.FromControl;
import com.galmedex.receipt.Module.TextControl;
import com.galmedex.receipt.View.ReceiptView;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.util.List;
import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the receipt jobs rest on: the printer bytes, the form table's cells and the local template list. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptRulesTest {
    private Application app;
    private ReceiptView view;
    private PrintfManage printer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesManager.saveCharCode(app, "GBK");
        view = new ReceiptView(app);
        view.setTemplateSize(58);
        printer = new PrintfManage() {
        };
        printer.setContext(app);
    }

    @Test
    public void escPosBytesOfATextLineAndAnImageRow() throws Exception {
        TextControl line = new TextControl(app, view, new RectF(0, 0, 480, 60));
        line.changText("Total: 12");
        line.setTextAlign(1);
        line.setIsBold(true);
        view.addBaseControl(line);
        // centred in the 32 characters of 58 mm paper, bold (ESC E 1 .. ESC E 0) in the font mode of the normal size,
        // then one feed
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write("           ".getBytes());
        expected.write(new byte[]{0x1B, 0x45, 1, 0x1B, 0x21, 14});
        expected.write("Total: 12\n".getBytes(Charset.forName("GBK")));
        expected.write(new byte[]{0x1B, 0x45, 0});
        expected.write(" \n".getBytes());
        assertArrayEquals(expected.toByteArray(), view.printf(printer, 1));

        // GS v 0 raster: one blank byte on the left, dark pixels are dots, light ones are not
        Bitmap image = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        image.setPixel(0, 0, Color.BLACK);
        image.setPixel(1, 0, Color.LTGRAY);
        image.setPixel(9, 0, Color.DKGRAY);
        printer.clearData();
        printer.printIcon(image, 1);
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0, 3, 0, 2, 0, 0, (byte) 0x80, 0x40, 0, 0, 0, ' ', '\n'},
                printer.getByteData());

        // a text element with no text prints no line
        ReceiptView blank = new ReceiptView(app);
        blank.setTemplateSize(58);
        blank.addBaseControl(new TextControl(app, blank, new RectF(0, 0, 480, 60)));
        assertArrayEquals(" \n".getBytes(), blank.printf(printer, 1));
    }

    @Test
    public void formTableCellLayout() throws Exception {
        FromControl form = new FromControl(view, new RectF(0, 0, 300, 300), app);
        List<List<RectangleModel>> cells = form.getModels();
        assertEquals(3, cells.get(0).size());
        assertEquals(new RectF(100, 0, 200, cells.get(0).get(0).bottom), new RectF(cells.get(0).get(1)));
        form.addRow();
        assertEquals(cells.get(0).get(0).bottom, cells.get(1).get(0).top, 0);
        assertEquals(cells.get(0).get(2).left, cells.get(1).get(2).left, 0);
        assertEquals(2 * cells.get(0).get(0).height(), form.getContentRect().height(), 0);
        form.addColumn();
        assertEquals(75, cells.get(0).get(1).left, 0.01);
        assertEquals(4, cells.get(1).size());

        // each printed cell is centred in 32 / columns characters: the header row (bold), then the rows
        form.minusColumn();
        String[] header = {"Tea", "2", "3.5"};
        for (int i = 0; i < 3; i++) {
            cells.get(0).get(i).setContent(header[i]);
        }
        view.addBaseControl(form);
        String printed = new String(view.printf(printer, 0), Charset.forName("GBK"));
        assertEquals("\u001BE\u0001   Tea        2        3.5    \u001BE\u0000\n", printed.substring(0, printed.indexOf('\n') + 1));
    }

    @Test
    public void localTemplateListReadAndWrite() throws Exception {
        File list = new File(Cons.local, "template.json");
        FileUtils.writeStringToFile(list, "{\"template\":[]}", "UTF-8");
        Util.addCatalog("default");
        Util.addCatalog("drinks");
        String old = "/storage/emulated/0/Receipt/template/local/drinks/u1/";
        assertArrayEquals(new Object[]{1, 0}, Util.addTempFolder("drinks", "u1", old + "a.png", old + "a.json", "Menu"));
        assertArrayEquals(new Object[]{null, null}, Util.addTempFolder("food", "u2", "b.png", "b.json", "Lunch"));

        JSONArray catalogs = new JSONObject(FileUtils.readFileToString(list, "UTF-8")).getJSONArray("template");
        assertEquals(2, catalogs.length());
        assertEquals(0, catalogs.getJSONObject(0).getJSONArray("jsonArray").length());
        JSONObject entry = catalogs.getJSONObject(1).getJSONArray("jsonArray").getJSONObject(0);
        assertEquals("u1", entry.getString("fileName"));
        assertEquals("Menu", entry.getString("templateName"));

        // read back by the design screen: a path from the old public folder moves into the app's own files
        CompileActivity compile = Robolectric.buildActivity(CompileActivity.class,
                new Intent().putExtra("templateSize", "58")).setup().get();
        JSONObject read = compile.getTempleJson(1, 0);
        String own = compile.getExternalFilesDir("Receipt") + "/template/local/drinks/u1/";
        assertEquals(own + "a.json", read.getString("jsonPath"));
        assertEquals(own + "a.png", read.getString("imagePath"));
        assertNull(compile.getTempleJson(1, 1));
    }
}
