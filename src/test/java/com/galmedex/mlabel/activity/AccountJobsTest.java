/*
 * Exercises login, registration, password reset, phone and register-code binding, sign-out,
 * language choice and the WeChat reply screen by clicking the app's own views under Robolectric.
 * Each test starts from StandIns.pointAtServers() and freshApp(). It then reaches each next screen
 * through open(), which takes the intent the previous click started and builds that activity with
 * it. Fields are filled with type(), popups with typeInPopup(), and outcomes are read from the
 * latest toast. Static state the tests change (the register code, the app locale and the default
 * LocaleList) is captured in fields when the instance is built and is put back in tearDown, along
 * with the login flag.
 */
package com.galmedex.mlabel.activity;

import static com.galmedex.mlabel.StandIns.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.StandIns;
import com.galmedex.mlabel.activity.test.TestWeChatActivity;
import com.galmedex.mlabel.manager.LoginManager;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.MyContextWrapper;
import com.galmedex.mlabel.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs through the app's own screens against the label API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private Application app;
    /**
     * Cons.REGISTER_CODE is static and bindPhoneAndRegisterCode changes it, so its value at
     * construction is kept here for tearDown.
     */
    private final String registerCode = Cons.REGISTER_CODE;
    private final Locale locale = Locale.getDefault();
    /**
     * Both locales are read when the test instance is built, before any test method runs, so
     * tearDown can undo the language switch made in signOutAndLanguage.
     */
    private final Locale appLocale = MyContextWrapper.newLocale;

    @Before
    public void setUp() throws Exception {
        StandIns.pointAtServers();
        app = freshApp();
    }

    @After
    public void tearDown() {
        // LoginManager's login flag is cleared so the next test does not begin logged in.
        LoginManager.getInstall(app).setLogin(false);
        Cons.REGISTER_CODE = registerCode;
        MyContextWrapper.newLocale = appLocale;
        LocaleList.setDefault(new LocaleList(locale));
    }

    /**
     * Asserts that the latest started intent names the expected screen before building it, so a
     * click that opened a different screen fails here. The intent itself is passed on so that its
     * extras reach the new activity.
     */
    static <T extends Activity> T open(Class<T> screen) {
        Intent next = StandIns.nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void logIn() {
        String email = newEmail();
        LoginRegisterActivity screen = register(email, "secret1", true, "100001");
        // the screen's own check: no account name, no request
        type(screen, R.id.et_login_account_name, " ");
        // A single space counts as no account name: the screen's check refuses it with the
        // parameters toast.
        assertEquals(app.getString(R.string.please_improve_the_parameters), toastAfterClick(screen, R.id.tv_login_login));
        // a wrong password shows the server's message
        type(screen, R.id.et_login_account_name, email);
        type(screen, R.id.et_login_password, "wrong");
        // This toast text comes from the server's reply, not from a string resource.
        assertEquals("wrong password", toastAfterClick(screen, R.id.tv_login_login));
        assertFalse(LoginManager.getInstall(app).isLogin());
        // the right one opens the home screen and is kept for auto-login
        type(screen, R.id.et_login_password, "secret1");
        screen.findViewById(R.id.tv_login_login).performClick();
        open(HomePageActivity.class);
        assertTrue(LoginManager.getInstall(app).isLogin());
        // After a successful login the password and the auto-login flag are both stored in shared
        // preferences.
        assertEquals("secret1", SharedPreferencesManager.getContentByKey(LoginManager.PASS_WORD_KEY, app));
        assertTrue(SharedPreferencesManager.getContentByKeyBoolean(LoginManager.IS_AUTO_LOGIN_KEY, app));
        // a dealer account is let in too
        assertEquals(6, login("dealer@example.com", "dealer"));
    }

    @Test
    public void registerByEmail() {
        String email = newEmail();
        LoginRegisterActivity screen = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        screen.findViewById(R.id.rb_a_login_register_radiobutton_two).performClick();
        // Confirming with every field empty is refused before any request, with the empty-email
        // toast.
        assertEquals(app.getString(R.string.email_is_empty), toastAfterClick(screen, R.id.tv_register_confirm));
        type(screen, R.id.et_register_account_name, email);
        type(screen, R.id.et_register_password, "pw2");
        type(screen, R.id.et_register_invite_code, "100001");
        assertEquals(app.getString(R.string.send_verification_code_success), toastAfterClick(screen, R.id.tv_f_register_get_code));
        // a wrong code is refused by the server
        type(screen, R.id.et_f_register_verified, StandIns.label.lastCode(email) + "9");
        // Appending a digit to the last sent code gives a code that cannot match, so the server
        // refuses it.
        assertEquals("verification code error", toastAfterClick(screen, R.id.tv_register_confirm));
        type(screen, R.id.et_f_register_verified, StandIns.label.lastCode(email));
        assertEquals(app.getString(R.string.register_success), toastAfterClick(screen, R.id.tv_register_confirm));
        // the login tab now holds the new account, which logs in
        assertEquals("pw2", text(screen, R.id.et_login_password));
        screen.findViewById(R.id.tv_login_login).performClick();
        open(HomePageActivity.class);
    }

    @Test
    public void resetPassword() {
        String email = newEmail();
        LoginRegisterActivity screen = register(email, "old", true, "100001");
        screen.findViewById(R.id.tv_login_forget_password).performClick();
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class);
        forget.findViewById(R.id.tv_verification_send_code).performClick();
        // The send-code click opens a popup that asks for the address; the toast appears once the
        // address is typed there.
        assertEquals(app.getString(R.string.send_verification_code_success), toastAfter(() -> typeInPopup(email)));
        type(forget, R.id.et_verification_new_password, "new");
        type(forget, R.id.et_verification_input_code, StandIns.label.lastCode(email) + "9");
        assertEquals("verification code error", toastAfterClick(forget, R.id.tv_verification_determine));
        type(forget, R.id.et_verification_input_code, StandIns.label.lastCode(email));
        forget.findViewById(R.id.tv_verification_determine).performClick();
        // The reset screen finishes itself on success. The login screen behind it then holds the
        // new password, and only the new one logs in.
        StandIns.waitFor(forget::isFinishing);
        assertEquals("new", text(screen, R.id.et_login_password));
        assertEquals(2, login(email, "old"));
        assertEquals(1, login(email, "new"));
    }

    @Test
    public void bindPhoneAndRegisterCode() {
        // no e-mail code at registration: login asks for a phone; the reply's register code is kept
        String email = newEmail();
        LoginRegisterActivity screen = register(email, "pw", false, "100001");
        screen.findViewById(R.id.tv_login_login).performClick();
        VerificationPhoneActivity phone = open(VerificationPhoneActivity.class);
        // The login reply sets the static Cons.REGISTER_CODE to the account's code, and tearDown
        // restores it afterwards.
        assertEquals("100001", Cons.REGISTER_CODE);
        // Builds an 11-digit number that differs per run. For non-negative nanoTime, the remainder
        // plus 100000000 has nine digits and dropping the leading 1 leaves eight. For example, a
        // remainder of 12345 gives 100012345, then 00012345, then 13900012345.
        String number = "139" + String.valueOf(System.nanoTime() % 100000000 + 100000000).substring(1);
        phone.findViewById(R.id.tv_verification_send_code).performClick();
        assertEquals(app.getString(R.string.send_verification_code_success), toastAfter(() -> typeInPopup(number)));
        type(phone, R.id.et_verification_register_code, "100001");
        type(phone, R.id.et_verification_input_code, StandIns.label.lastCode(number) + "9");
        // Unlike the registration form, this screen shows its own string resource for a wrong code
        // rather than the server's message.
        assertEquals(app.getString(R.string.verification_code_error), toastAfterClick(phone, R.id.tv_verification_determine));
        type(phone, R.id.et_verification_input_code, StandIns.label.lastCode(number));
        phone.findViewById(R.id.tv_verification_determine).performClick();
        open(HomePageActivity.class);
        assertEquals(1, login(email, "pw"));

        // no register code: login asks for one
        String other = newEmail();
        register(other, "pw", true, "").findViewById(R.id.tv_login_login).performClick();
        VerificationRegisterActivity code = open(VerificationRegisterActivity.class);
        assertEquals(app.getString(R.string.please_improve_the_parameters), toastAfterClick(code, R.id.tv_verification_determine));
        type(code, R.id.et_verification_input_code, "999999");
        // A code the server does not know gives the generic fail toast, while the empty field just
        // before gave the parameters toast.
        assertEquals(app.getString(R.string.fail), toastAfterClick(code, R.id.tv_verification_determine));
        type(code, R.id.et_verification_input_code, "100001");
        code.findViewById(R.id.tv_verification_determine).performClick();
        open(HomePageActivity.class);
        assertEquals(1, login(other, "pw"));
    }

    @Test
    public void signOutAndLanguage() {
        String email = newEmail();
        register(email, "pw", true, "100001");
        assertEquals(1, login(email, "pw"));
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // While logged in, the settings tab hides sign-in; after sign-out the rebuilt screen shows
        // it again.
        assertEquals(View.GONE, home.findViewById(R.id.btn_f_setting_sign_in).getVisibility());
        home.findViewById(R.id.btn_f_setting_sign_out).performClick();
        open(LoginRegisterActivity.class);
        assertTrue(home.isFinishing());
        assertFalse(LoginManager.getInstall(app).isLogin());
        // Signing out also clears the stored auto-login flag, which the start screen reads to
        // decide whether to log in by itself.
        assertFalse(SharedPreferencesManager.getContentByKeyBoolean(LoginManager.IS_AUTO_LOGIN_KEY, app));

        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_f_setting_sign_in).getVisibility());
        home.findViewById(R.id.ll_setting_language).performClick();
        clickInDialog(app.getString(R.string.korean));
        // the app restarts by ending the process (System.exit): stop it there
        clickWithoutExit(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.determine)));
        // Choosing Korean stores language id 5, and the restarted start screen runs in
        // Locale.KOREA.
        assertEquals(5, SharedPreferencesManager.getLanguageId(app));
        InitDataActivity start = open(InitDataActivity.class);
        assertEquals(Locale.KOREA, start.getResources().getConfiguration().getLocales().get(0));
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The rebuilt home screen reads the language row's label from the Korean resources.
        assertEquals("언어", ((TextView) ((ViewGroup) home.findViewById(R.id.ll_setting_language)).getChildAt(0)).getText().toString());
    }

    @Test
    public void weChatScreens() {
        TestWeChatActivity test = Robolectric.buildActivity(TestWeChatActivity.class).setup().get();
        // With no WeChat client on the emulated device, the login button shows this toast.
        assertEquals("您还未安装微信客户端", toastAfterClick(test, R.id.btn_test_wechat_login));
        // WeChat's answer (the user cancelled), sent the way the served SDK sends it
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + WXEntryActivity.WX_APP_ID;
        MMessageActV2.send(app, args);
        WXEntryActivity entry = open(WXEntryActivity.class);
        // WXEntryActivity handles the reply, shows the cancel toast and finishes at once.
        assertTrue(entry.isFinishing());
        assertEquals("发送取消", ShadowToast.getTextOfLatestToast());
    }
}
