package com.galmedex.mlabel.view.labelview;

import static com.galmedex.mlabel.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.StandIns;
import com.galmedex.mlabel.activity.PrintfEditActivity;
import com.galmedex.mlabel.activity.ShadowPrinter;
import com.galmedex.mlabel.control.BitmapControl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import bluetooth.BluetoothHelper;
import settings.PrintBitmapHandleSettings;

/** How a label becomes TSPL: page size with margins, print direction, threshold or dithering. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPrinter.FontMetricsPaint.class, ShadowPrinter.ScalingCanvas.class})
public class LabelViewTsplTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        BluetoothHelper.getInstance(app).disconnect();
    }

    private static int blackDots(ShadowPrinter.Label label) {
        int black = 0;
        for (int y = 0; y < label.rows; y++) {
            for (int x = 0; x < label.widthBytes * 8; x++) if (label.black(x, y)) black++;
        }
        return black;
    }

    @Test
    public void sizeDirectionAndHalftone() throws Exception {
        StandIns.pointAtServers();
        ShadowPrinter printer = new ShadowPrinter("Label Printer", "00:11:22:33:44:55").listen();
        BluetoothHelper.getInstance(app).connect(printer.device);
        assertTrue(waitFor(() -> BluetoothHelper.getInstance(app).isConnected()));
        PrintfEditActivity editor = Robolectric.buildActivity(PrintfEditActivity.class).setup().get();
        LabelView label = editor.findViewById(R.id.label_view);
        Bitmap gray = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        gray.eraseColor(0xFF909090);
        BitmapControl picture = new BitmapControl(label, editor, gray);
        label.addControl(picture);
        label.setLabelMarginLeft(2);
        label.setLabelMarginTop(1);

        // turned a quarter: the 50 x 41 mm page goes out as 41 x 50; light gray is under the threshold
        label.setPrintingDirection(90);
        label.tsplNormalPrintf(1);
        assertTrue(waitFor(() -> printer.labels().size() == 1));
        ShadowPrinter.Label turned = printer.labels().get(0);
        assertEquals("41x50 41x400", turned.width + "x" + turned.height + " " + turned.widthBytes + "x" + turned.rows);
        assertTrue(turned.head.contains("DIRECTION 0\r\n"));
        assertEquals(0, blackDots(turned));

        // upside down, dithered: about 44 % of the picture's dots turn black
        PrintBitmapHandleSettings.setHandleType(2, app);
        label.setPrintingDirection(180);
        label.tsplNormalPrintf(1);
        assertTrue(waitFor(() -> printer.labels().size() == 2));
        ShadowPrinter.Label dithered = printer.labels().get(1);
        assertEquals("50x41 50x328", dithered.width + "x" + dithered.height + " " + dithered.widthBytes + "x" + dithered.rows);
        assertTrue(dithered.head.contains("DIRECTION 1\r\n"));
        float share = blackDots(dithered) / (picture.getTrueW() * 8 * picture.getTrueH() * 8);
        assertTrue(String.valueOf(share), share > 0.35f && share < 0.55f);
    }
}
