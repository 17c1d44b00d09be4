/*
 * Tests two editor rules with their numbers: how a ContentChangeSerializeFactory steps a whole
 * number, a number inside a text, or a date through a fixed count of texts, and how a FormControl
 * table in a real editor's LabelView splits its box into equal cells. The serial checks run on the
 * factory alone. The table check needs a label from a started PrintfEditActivity.
 */
package com.galmedex.mlabel.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import com.galmedex.mlabel.StandIns;
import com.galmedex.mlabel.activity.PrintfEditActivity;
import com.galmedex.mlabel.factory.ContentChangeSerializeFactory;
import com.galmedex.mlabel.factory.SerializeBase;
import com.galmedex.mlabel.utils.JsonTemplateUtil;
import com.galmedex.mlabel.view.labelview.LabelView;
import java.time.Duration;
import java.util.Arrays;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the editor's serial numbers, dates and tables rest on. */
@RunWith(RobolectricTestRunner.class)
public class ControlRulesTest {

    /**
     * Starts the editor with a name and a 60 by 40 size, waits until the label reports a positive
     * proportion, then lets 50 ms of posted main-thread work run before handing the label back.
     */
    static LabelView editorLabel() {
        Intent intent = new Intent().putExtra("labelName", "Rules").putExtra("labelWidth", "60").putExtra("labelHeight", "40");
        LabelView label = Robolectric.buildActivity(PrintfEditActivity.class, intent).setup().get().getLabel_view();
        StandIns.waitFor(() -> label.getProportion() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return label;
    }

    /**
     * base is the first text, amount the step and number the count of texts made; for example,
     * base "7" with amount 3 and number 4 gives 7, 10, 13, 16.
     */
    static ContentChangeSerializeFactory serial(String base, int amount, int number) {
        ContentChangeSerializeFactory f = new ContentChangeSerializeFactory(SerializeBase.SerializeType.NUMBER_CHANGE);
        f.setBase(base);
        f.setAmount(amount);
        f.setNumber(number);
        return f;
    }

    @Test
    public void serialNumbersStepByTheAmountForTheCount() {
        ContentChangeSerializeFactory plain = serial("7", 3, 4);
        // The texts are asserted only after contentChang has built them.
        plain.contentChang();
        assertEquals(Arrays.asList("7", "10", "13", "16"), plain.getTexts());
        // stepping stops at both ends
        assertEquals("10", plain.nextSerialize());
        plain.nextSerialize();
        plain.nextSerialize();
        assertEquals("16", plain.nextSerialize());
        // Once on the last text, nextSerialize keeps returning it rather than wrapping round.
        assertEquals("16", plain.nextSerialize());
        // restoreSerialize goes back to the first text, and lastSerialize cannot step below it.
        assertEquals("7", plain.restoreSerialize());
        assertEquals("7", plain.lastSerialize());

        // part of a text: "A-" 8 "-Z"
        ContentChangeSerializeFactory cut = serial("A-8-Z", 2, 3);
        // Only the 8 between "A-" and "-Z" steps: 8, 10, 12, with the prefix and suffix kept.
        cut.changeCutNumberModel("A-", 8, "-Z");
        cut.contentChang();
        assertEquals(Arrays.asList("A-8-Z", "A-10-Z", "A-12-Z"), cut.getTexts());

        // a date (recognised from the base) steps by seconds
        ContentChangeSerializeFactory date = serial("2024-02-28 23:59:30", 60, 3);
        date.contentChang();
        // A 60-second step from 23:59:30 crosses midnight into 29 February, which exists because
        // 2024 is a leap year.
        assertEquals(Arrays.asList("2024-02-28 23:59:30", "2024-02-29 00:00:30", "2024-02-29 00:01:30"), date.getTexts());
        // not a full date: a number series
        date.setBase("2024-02-28");
        assertFalse(date.isDataSerialize());

        // no step: nothing is made
        ContentChangeSerializeFactory none = serial("5", 0, 3);
        none.contentChang();
        // A zero step yields an empty list, not three copies of "5".
        assertEquals(0, none.getTexts().size());
    }

    @Test
    public void tableCellsShareTheTableEvenly() throws Exception {
        LabelView label = editorLabel();
        FormControl table = new FormControl(label, label.getContext());
        label.addControl(table);
        // A new table is 3 by 3, since one added column and row make it 4 by 4.
        table.addColumn();
        table.addRow();
        assertEquals(4, table.getRow());
        assertEquals(4, table.getColumn());
        RectF box = table.getContentRect();
        // save lists one lattice entry per cell, 16 for 4 by 4.
        JSONArray lattice = table.save().getJSONArray("lattice");
        assertEquals(16, lattice.length());
        for (int i = 0; i < lattice.length(); i++) {
            JSONObject cell = lattice.getJSONObject(i);
            String[] rc = cell.getString("index").split(",");
            RectF r = JsonTemplateUtil.getRectFByJson(cell.getString("coordinate"), 1);
            int row = Integer.parseInt(rc[0]);
            int column = Integer.parseInt(rc[1]);
            // Each cell starts at box.left plus column times a quarter of the width; for a
            // 200-wide box, column 2 starts 100 past the left edge, with half a pixel allowed for
            // rounding.
            assertEquals(box.left + column * box.width() / 4, r.left, 0.5f);
            assertEquals(box.top + row * box.height() / 4, r.top, 0.5f);
            assertEquals(box.width() / 4, r.width(), 0.5f);
            assertEquals(box.height() / 4, r.height(), 0.5f);
        }
    }
}
