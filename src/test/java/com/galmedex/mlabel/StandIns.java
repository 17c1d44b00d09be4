package com.galmedex.mlabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.galmedex.mlabel.activity.HomePageActivity;
import com.galmedex.mlabel.activity.LoginRegisterActivity;
import com.galmedex.mlabel.activity.PrintfEditActivity;
import com.galmedex.mlabel.control.BaseControl;
import com.galmedex.mlabel.fragment.LabelFragment;
import com.galmedex.mlabel.fragment.TemplateFragment;
import com.galmedex.mlabel.manager.LoginManager;
import com.galmedex.mlabel.manager.NetWorkManager;
import com.galmedex.mlabel.model.TempTranModel;
import com.galmedex.mlabel.utils.Cons;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.LabelApiServer;
import server.ReceiptCloudServer;

/**
 * Starts the two stand-in servers once on free loopback ports and points both Cons.base_url fields at them; the
 * helpers the test classes share.
 */
public final class StandIns {
    public static LabelApiServer label;
    public static ReceiptCloudServer receipt;

    private StandIns() {
    }

    public static synchronized void pointAtServers() throws Exception {
        if (label == null) {
            label = new LabelApiServer();
            label.start(0);
            receipt = new ReceiptCloudServer();
            receipt.start(0);
        }
        com.galmedex.mlabel.utils.Cons.base_url = System.getProperty("mlabel.base_url", label.url());
        com.galmedex.receipt.Utils.Cons.base_url = System.getProperty("receipt.base_url", receipt.url());
    }

    /** Runs the main looper while background work (network, files, Bluetooth) goes on, until done or 10 s. */
    public static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The next activity the app started, waiting for it as waitFor does; null if none. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next activity of that class the app started (others it started on the way are passed over). */
    public static Intent next(Class<?> activity) {
        Intent started = nextStarted();
        while (started != null && (started.getComponent() == null || !activity.getName().equals(started.getComponent().getClassName())))
            started = nextStarted();
        assertNotNull(activity.getSimpleName() + " not started", started);
        return started;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper's clock on so layout passes and posted work happen. */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    //-----------------------------------------------------views, dialogs, popups

    /** The view under v showing the text (an EditText only for "") or of that class; null if none. */
    public static View find(View v, Object what) {
        if (what instanceof Class ? ((Class<?>) what).isInstance(v)
                : v instanceof TextView && !(v instanceof EditText && !"".equals(what)) && what.toString().contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the item or button showing this text in the latest dialog. */
    public static void clickInDialog(String text) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        while (!view.isClickable() && !(view.getParent() instanceof AbsListView)) view = (View) view.getParent();
        if (view.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, position);
        } else {
            view.performClick();
        }
        idle();
    }

    /** Types into the app's shared input popup (PopupWindowManager) and confirms. */
    public static void typeInPopup(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_pop)).setText(text);
        popup.getContentView().findViewById(R.id.determine).performClick();
        idle();
    }

    /** Clicks a view whose code restarts the app: the process exit (System.exit) is stopped so the test can look on. */
    @SuppressWarnings("removal")
    public static void clickWithoutExit(View view) {
        SecurityManager before = System.getSecurityManager();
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
            view.performClick();
            fail("no restart");
        } catch (SecurityException restart) {
            // the process would end here
        } finally {
            System.setSecurityManager(before);
        }
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The toast the action leads to, once the reply has come in. */
    public static String toastAfter(Runnable action) {
        int shown = ShadowToast.shownToastCount();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    public static String toastAfterClick(Activity screen, int id) {
        return toastAfter(() -> screen.findViewById(id).performClick());
    }

    //-----------------------------------------------------accounts

    /** Robolectric makes an application per test; the managers keep the first one they got: hand them this one. */
    public static Application freshApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Object manager : new Object[]{NetWorkManager.getInstance(app), LoginManager.getInstall(app)}) {
            Field context = manager.getClass().getDeclaredField("context");
            context.setAccessible(true);
            context.set(manager, app);
        }
        return app;
    }

    public static String newEmail() {
        return "u" + System.nanoTime() + "@example.com";
    }

    /** Registers on the register tab of a new login screen (with the e-mailed code if asked); the login tab then holds the account. */
    public static LoginRegisterActivity register(String email, String password, boolean withCode, String invite) {
        LoginRegisterActivity screen = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        screen.findViewById(R.id.rb_a_login_register_radiobutton_two).performClick();
        type(screen, R.id.et_register_account_name, email);
        type(screen, R.id.et_register_password, password);
        type(screen, R.id.et_register_invite_code, invite);
        if (withCode) {
            toastAfterClick(screen, R.id.tv_f_register_get_code);
            type(screen, R.id.et_f_register_verified, label.lastCode(email));
        }
        screen.findViewById(R.id.tv_register_confirm).performClick();
        waitFor(() -> email.equals(text(screen, R.id.et_login_account_name)));
        return screen;
    }

    /** LoginManager's result code for this account. */
    public static int login(String name, String password) {
        int[] result = {0};
        LoginManager.getInstall(RuntimeEnvironment.getApplication()).login(name, password, new LoginManager.LoginCallBack() {
            @Override
            public void callResult(int resultCode, String resultStr) {
                result[0] = resultCode;
            }

            @Override
            public void complete() {
            }
        });
        waitFor(() -> result[0] != 0);
        return result[0];
    }

    /** Sends a form to the label server with the app's own client and waits for its reply. */
    static void post(String path, String... fields) throws Exception {
        JSONObject form = new JSONObject();
        for (int i = 0; i < fields.length; i += 2) form.put(fields[i], fields[i + 1]);
        boolean[] done = {false};
        NetWorkManager.getInstance(RuntimeEnvironment.getApplication()).requestData(path, form, new NetWorkManager.RequestInterface() {
            public void callBack(String reply) { done[0] = true; }
            public void onFailure() { done[0] = true; }
            public void complete() { }
        });
        waitFor(() -> done[0]);
    }

    /** Registers a new user of the demo dealer (e-mail checked) and logs in as the app does. */
    public static void signIn() throws Exception {
        String email = newEmail();
        post("sendEmailMsg", "email", email, "sendCodePurpose", "1");
        post("addForeignUser", "email", email, "password", "pw1", "verificationCode", label.lastCode(email), "registerCode", "100001");
        assertEquals(1, login(email, "pw1"));
    }

    //-----------------------------------------------------templates

    /** A local label file as the editor saves it, with one text element. */
    public static File saveLocal(String folder, String name, String text) throws Exception {
        File file = new File(Cons.labelPath + folder + "/" + name.hashCode());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"fileName\":\"" + file.getName() + "\",\"labelName\":\"" + name + "\",\"width\":40,\"height\":30,\"proportion\":\"1\",\"labelViewBack\":\"\","
                + "\"textControl\":[{\"num\":0,\"text\":\"" + text + "\",\"TEXT_SIZE\":40,\"W\":\"200\",\"H\":\"50\","
                + "\"contentRect\":\"RectF(20, 20, 220, 70)\",\"selectRect\":\"RectF(20, 20, 220, 70)\"}]}").getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Opens the editor the app started and gives the texts of its label's elements. */
    public static String editorTexts(int elements) {
        PrintfEditActivity editor = Robolectric.buildActivity(PrintfEditActivity.class, next(PrintfEditActivity.class)).setup().get();
        waitFor(() -> editor.getLabel_view().getControls().size() == elements);
        StringBuilder texts = new StringBuilder();
        for (BaseControl c : editor.getLabel_view().getControls()) texts.append(c.getText()).append(';');
        return editor.getLabel_view().getName() + ":" + texts;
    }

    /** The page of the template tabs (0 system, 1 user cloud, 2 local) once the label tab is shown. */
    public static TemplateFragment templatePage(HomePageActivity home, int page) {
        home.findViewById(R.id.ll_a_homepage_label).performClick();
        frame();
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof LabelFragment) return (TemplateFragment) f.getChildFragmentManager().getFragments().get(page);
        return null;
    }

    /** The names the list of a template page shows, once it shows count rows. */
    public static String shown(TemplateFragment page, int count) {
        RecyclerView list = page.getView().findViewById(R.id.rlv_template);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        frame();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++)
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_label_name)).getText()).append(';');
        return names.toString();
    }

    /** The id of the template a page lists in that row (the page's list is not public). */
    @SuppressWarnings("unchecked")
    public static long templateId(TemplateFragment page, int row) throws Exception {
        Field list = TemplateFragment.class.getDeclaredField("template");
        list.setAccessible(true);
        return ((List<TempTranModel>) list.get(page)).get(row).getId();
    }
}
