/*
 * Drives the app from its launcher activity through up to six screens under Robolectric and prints
 * what each one shows. start() resolves the MAIN/LAUNCHER activity and builds each screen with its
 * intent. It then takes the next intent from StandIns.nextStarted() and stops when that is null.
 * Before each screen it records how many dialogs and toasts exist, so only those added while that
 * screen was set up get printed. print() walks a view tree depth first and writes one indented
 * line for each visible view that has a resource name or text.
 */
package com.galmedex.mlabel;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.LabelApiServer;
import server.ReceiptCloudServer;

/**
 * The start command: launches the manifest's MAIN/LAUNCHER activity against the stand-in servers, follows the
 * screens it opens and prints each screen's visible views, with the dialogs and the last toast it showed. Run: mvn -B test -Dtest=StartApp
 * (-Dmlabel.base_url=... / -Dreceipt.base_url=... point the app at other servers instead).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StandIns.pointAtServers();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // Only the first resolved activity is used; if the manifest declares none, get(0) throws
        // IndexOutOfBoundsException.
        Intent intent = new Intent(main).setClassName(app, found.get(0).activityInfo.name);
        // Six is a hard cap, so a chain of screens that keep starting one another still ends.
        for (int screen = 0; screen < 6 && intent != null; screen++) {
            int dialogs = ShadowDialog.getShownDialogs().size();
            int toasts = ShadowToast.shownToastCount();
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = StandIns.nextStarted();
            System.out.println("=== screen " + screen + ": " + activity.getClass().getName());
            print(activity.getWindow().getDecorView(), "  ");
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (Dialog dialog : shown.subList(dialogs, shown.size())) {
                System.out.println("  dialog" + (dialog.isShowing() ? ":" : " (closed):"));
                print(dialog.getWindow().getDecorView(), "    ");
            }
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("  toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
            }
        }
    }

    static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree, because the return
        // comes before the recursion.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "";
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A view with neither id nor text prints nothing, but its children are still walked one
        // indent level deeper.
        if (!id.isEmpty() || !text.isEmpty()) System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
