package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import bluetooth.BluetoothHelper;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.StandIns;
import com.galmedex.mlabel.activity.HomePageActivity;
import com.galmedex.mlabel.activity.InitDataActivity;
import com.galmedex.mlabel.activity.PrintfEditActivity;
import com.galmedex.receipt.Activity.HomeActivity;
import com.galmedex.receipt.Activity.SetupActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import printhelper.TsplPrinterHelper;
import printmodel.PrintfTSPLModel;
import printmodel.TsplPrinterModel;

@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        StandIns.pointAtServers();
        app = RuntimeEnvironment.getApplication();
    }

    /** Picks an entry of the app's latest select dialog (QMUI menu). */
    static void pick(int position) {
        List<View> items = new ArrayList<>();
        collectItems(ShadowDialog.getLatestDialog().getWindow().getDecorView(), items);
        items.get(position).performClick();
    }

    static void collectItems(View view, List<View> items) {
        if (view instanceof QMUIDialogMenuItemView) items.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectItems(((ViewGroup) view).getChildAt(i), items);
    }

    String routeOfLauncher() {
        Robolectric.buildActivity(InitDataActivity.class).setup();
        return StandIns.nextStarted().getComponent().getClassName();
    }

    @Test
    public void launchModeWrittenByEitherSettingsScreenRoutesTheLauncher() {
        assertEquals(HomePageActivity.class.getName(), routeOfLauncher());
        // 标签设置 -> 小票模式
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.ll_setting_receipt).performClick();
        pick(0);
        assertEquals(HomeActivity.class.getName(), StandIns.nextStarted().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), routeOfLauncher());

        // 小票设置 -> 标签模式, 随后重启 (System.exit 被拦下)
        Activity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            setup.findViewById(R.id.ll_a_settings_label_mode).performClick();
            fail("the app restarts");
        } catch (SecurityException restarted) {
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(InitDataActivity.class.getName(), StandIns.nextStarted().getComponent().getClassName());
        assertEquals(HomePageActivity.class.getName(), routeOfLauncher());
    }

    /** Prints a 10 x 10 mm mid-grey square and counts the black dots sent to the printer. */
    int blackDotsOfGreyPrint() {
        ByteArrayOutputStream link = new ByteArrayOutputStream();
        BluetoothHelper.getInstance(app).setOutputStream(link);
        try {
            PrintfTSPLModel grey = new PrintfTSPLModel();
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF808080);
            grey.setBitmap(bitmap);
            grey.setWidth(10);
            grey.setHeight(10);
            TsplPrinterModel page = new TsplPrinterModel();
            page.setWidth(10);
            page.setHeight(10);
            page.setDpi(8);
            page.setCopies(1);
            page.add(grey);
            int[] result = {0};
            TsplPrinterHelper.getInstance(app).print(page, code -> result[0] = code);
            assertTrue(StandIns.waitFor(() -> result[0] == 1));
        } finally {
            BluetoothHelper.getInstance(app).setOutputStream(null);
        }
        String sent = new String(link.toByteArray(), StandardCharsets.ISO_8859_1);
        String bits = sent.substring(sent.indexOf("BITMAP 0,0,10,80,0,") + 19, sent.lastIndexOf("\r\nPRINT"));
        int black = 0;
        for (char c : bits.toCharArray()) black += Integer.bitCount(~c & 0xFF);
        return black;
    }

    @Test
    public void resolutionAndDitheringChosenInSettingsReachEditorAndPrinter() throws Exception {
        // TsplPrinterHelper keeps the context of the test that first made it: start it afresh
        java.lang.reflect.Field printer = TsplPrinterHelper.class.getDeclaredField("instance");
        printer.setAccessible(true);
        printer.set(null, null);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertEquals(0, blackDotsOfGreyPrint());
        home.findViewById(R.id.ll_setting_dip).performClick();
        pick(1);
        home.findViewById(R.id.ll_setting_image_tow_value_type).performClick();
        pick(1);
        // Floyd-Steinberg: about half of the 80 x 80 dots of mid-grey are black
        int black = blackDotsOfGreyPrint();
        assertTrue(black > 2800 && black < 3600);

        Intent newLabel = new Intent(app, PrintfEditActivity.class)
                .putExtra("labelName", "dpi").putExtra("labelWidth", "40").putExtra("labelHeight", "30");
        PrintfEditActivity editor = Robolectric.buildActivity(PrintfEditActivity.class, newLabel).setup().get();
        assertEquals(11.8f, editor.getLabel_view().getPRINTER_PIXELS(), 0.001f);
    }
}
