package com.galmedex.mlabel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import com.galmedex.mlabel.StandIns;
import com.galmedex.mlabel.activity.PrintfEditActivity;
import com.galmedex.mlabel.control.BaseControl;
import com.galmedex.mlabel.control.BitmapControl;
import com.galmedex.mlabel.control.DataControl;
import com.galmedex.mlabel.control.FormControl;
import com.galmedex.mlabel.control.LineControl;
import com.galmedex.mlabel.control.QcControl;
import com.galmedex.mlabel.control.QrControl;
import com.galmedex.mlabel.control.RectangleControl;
import com.galmedex.mlabel.control.TextControl;
import com.galmedex.mlabel.model.XlsModel;
import com.galmedex.mlabel.view.labelview.Background.BitmapPaperBackground;
import com.galmedex.mlabel.view.labelview.LabelView;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The template file the editor saves (JsonTemplateUtil.save) and reads back (LabelView.getStorageLabel). */
@RunWith(RobolectricTestRunner.class)
public class JsonTemplateUtilTest {

    static LabelView editorLabel(String name) {
        Intent intent = new Intent().putExtra("labelName", name).putExtra("labelWidth", "50").putExtra("labelHeight", "30");
        LabelView label = Robolectric.buildActivity(PrintfEditActivity.class, intent).setup().get().getLabel_view();
        StandIns.waitFor(() -> label.getProportion() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return label;
    }

    static <T extends BaseControl> T one(LabelView label, Class<T> kind) {
        for (BaseControl c : label.getControls()) if (c.getClass() == kind) return kind.cast(c);
        throw new AssertionError("no " + kind.getSimpleName());
    }

    static Set<String> cells(FormControl table) throws JSONException {
        Set<String> cells = new TreeSet<>();
        JSONArray lattice = table.save().getJSONArray("lattice");
        for (int i = 0; i < lattice.length(); i++)
            cells.add(lattice.getJSONObject(i).getString("index") + "=" + lattice.getJSONObject(i).getString("content"));
        return cells;
    }

    @Test
    public void everyElementKindAndTheLabelSettingsSurviveSaveAndLoad() throws Exception {
        LabelView label = editorLabel("Round trip");
        android.content.Context context = label.getContext();
        TextControl text = new TextControl(label, context, "Jasmine");
        text.setIsBold(1);
        text.setUnderline(true);
        DataControl date = new DataControl(label, context);
        date.setDay(3, false);
        date.setCurrentDataFormat("dd.MM.yyyy");
        QcControl barcode = new QcControl(label, context, "ABC-123");
        QrControl qr = new QrControl(label, context, "https://label.example/j");
        qr.changLever(3);
        LineControl line = new LineControl(label, context);
        line.changPositionToV(false);
        RectangleControl rectangle = new RectangleControl(label, context);
        FormControl table = new FormControl(label, context);
        table.createFromRectF(new ArrayList<>(Arrays.asList(new ArrayList<>(Arrays.asList("Name", "Price")), new ArrayList<>(Arrays.asList("Jasmine", "8")))));
        BitmapControl picture = new BitmapControl(label, context, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        for (BaseControl c : new BaseControl[]{text, date, barcode, qr, line, rectangle, table, picture}) label.addControl(c);
        label.setPrintfConcentration(90);
        label.setPrintingDirection(180);
        label.setMirrorMode(true);
        label.setTAIL_DIRECTION(3);
        label.setTail(4);
        label.setLabelMarginLeft(2);
        label.setLabelViewBackgroundInterface(new BitmapPaperBackground(context, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        XlsModel sheet = new XlsModel();
        sheet.setSheetName("Teas");
        sheet.setColumnNames(Arrays.asList("Name", "Price"));
        sheet.setData(new List[]{Arrays.asList("Jasmine", "Oolong"), Arrays.asList("8", "12")});
        label.setXlsData(0, new ArrayList<>(Arrays.asList(sheet)), "teas.xlsx");

        String[] saved = new String[1];
        JsonTemplateUtil.save(context, label, Cons.labelPath + "test/", (uuid, path) -> saved[0] = path);
        assertTrue(StandIns.waitFor(() -> saved[0] != null));

        LabelView back = editorLabel("other");
        back.getStorageLabel(new File(saved[0]));
        assertTrue(StandIns.waitFor(() -> back.getControls().size() == 8));
        assertEquals("Round trip", back.getName());
        assertEquals(50f, back.getLabelWidth(), 0f);
        assertEquals(30f, back.getLabelHeight(), 0f);
        assertEquals(90, back.getPrintfConcentration());
        assertEquals(180, back.getPrintingDirection());
        assertTrue(back.isMirrorMode());
        assertEquals(3, back.getTAIL_DIRECTION());
        assertEquals(4f, back.getTailMm(), 0f);
        assertEquals(2, back.getLabelMarginLeft());
        assertTrue(back.getLabelViewBackgroundInterface() instanceof BitmapPaperBackground);
        assertEquals("teas.xlsx", back.getXlsFileName());
        assertEquals(Arrays.asList("Name", "Price"), back.getCurrentXlsData().getColumnNames());
        assertEquals("Oolong", back.getCurrentXlsData().getData()[0].get(1));

        TextControl text2 = one(back, TextControl.class);
        assertEquals("Jasmine", text2.getText());
        assertEquals(1, text2.getIsBold());
        assertTrue(text2.isUnderline());
        DataControl date2 = one(back, DataControl.class);
        assertEquals(3, date2.getDay());
        assertEquals("dd.MM.yyyy", date2.getCurrentDataFormat());
        assertEquals(date.getText(), date2.getText());
        assertEquals("ABC-123", one(back, QcControl.class).getText());
        assertEquals("https://label.example/j", one(back, QrControl.class).getText());
        assertEquals(3, one(back, QrControl.class).getERROR_LEVEL());
        assertEquals(LineControl.VERTICAL, one(back, LineControl.class).getPosition());
        assertEquals(rectangle.getTrueW(), one(back, RectangleControl.class).getTrueW(), 0.05f);
        assertEquals(cells(table), cells(one(back, FormControl.class)));
        assertEquals(2, one(back, FormControl.class).getRow());
        one(back, BitmapControl.class);
        // drawing order is kept
        assertEquals(QcControl.class, back.getControls().get(2).getClass());
    }
}
