/*
 * Opens the label editor on a label file that has no fileName. It expects three results: one crash
 * log named with a "json-" prefix, that log mentioning fileName, and a toast showing the
 * data_error string.
 */
package com.galmedex.mlabel.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.StandIns;
import com.galmedex.mlabel.activity.PrintfEditActivity;
import com.galmedex.mlabel.utils.Cons;
import java.io.File;
import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    @Test
    public void brokenLabelFileIsLoggedUnderTheAppsCrashPath() throws Exception {
        // MyApplication 建好的标签目录; 缺 fileName 的标签读不出
        File broken = new File(Cons.labelPath, "broken.json");
        FileUtils.writeStringToFile(broken, "{\"labelName\":\"tea\"}", "utf8");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrintfEditActivity.class)
                .putExtra("filePath", broken.getPath());
        Robolectric.buildActivity(PrintfEditActivity.class, intent).setup();
        File crashDir = new File(Cons.crashPath);
        // Exactly one entry is expected, so the crash directory must hold no files beforehand.
        assertTrue(StandIns.waitFor(() -> crashDir.list().length == 1));
        assertTrue(crashDir.list()[0].startsWith("json-"));
        assertTrue(FileUtils.readFileToString(crashDir.listFiles()[0], "utf8").contains("fileName"));
        // The toast may come after the log is written, so the test waits for it separately.
        StandIns.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.data_error), ShadowToast.getTextOfLatestToast());
    }
}
