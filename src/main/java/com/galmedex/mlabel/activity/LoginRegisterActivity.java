/*
 * Login and register screen. The login and register fragments are hosted as pages 0 and 1 of a
 * NoScrollViewPager, with two radio-button tabs above them. onCreate sets a transparent status
 * bar, binds the views with ButterKnife and takes the application context. It then builds the
 * pager in initData and wires listeners in setLister. The tab listener, the page listener and the
 * register callback all end by calling clearInit and then highlighting one tab, so the pager page
 * and the tab colours stay in step. onKeyDown requires a second key press within 2000 ms before
 * default key handling runs.
 */
package com.galmedex.mlabel.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmedex.mlabel.MyApplication;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.adapter.ViewPagerAdapter;
import com.galmedex.mlabel.fragment.LoginFragment;
import com.galmedex.mlabel.fragment.RegisterFragment;
import com.galmedex.mlabel.utils.HandleUtils;
import com.galmedex.mlabel.utils.MyContextWrapper;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class LoginRegisterActivity extends FragmentActivity {

    LoginFragment loginFragment;
    RegisterFragment registerFragment;

    @BindView(R.id.vp_a_login_register)
    NoScrollViewPager vp_a_login_register;

    @BindView(R.id.rg_a_login_register_radiogroup)
    RadioGroup rg_a_login_register_radiogroup;
    @BindView(R.id.rb_a_login_register_radiobutton_one)
    RadioButton rb_a_login_register_radiobutton_one;
    @BindView(R.id.rb_a_login_register_radiobutton_two)
    RadioButton rb_a_login_register_radiobutton_two;

    /**
     * Application context taken in onCreate; the tab colour methods and the toast read it, so it
     * must be set before initData runs.
     */
    private Context context;

    /**
     * Set by the first key press, so the next press within 2000 ms is passed on.
     */
    private boolean isHasKillAppPermission = false;

    /**
     * Event time of the first press; later presses are measured against it.
     */
    private long killAppKeyTime;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    /**
     * 两个tab按钮恢复原状
     */
    public void clearInit() {
        // Puts both tabs in unselected colours; every caller then highlights the one tab that
        // matches the current page.
        initLoginFragement(false);
        initRegisterFragment(false);
    }

    //初始化数据
    public void initData() {
        List<Fragment> fragmentList = new ArrayList<>();
        loginFragment = new LoginFragment();
        registerFragment = new RegisterFragment();

        fragmentList.add(loginFragment);
        fragmentList.add(registerFragment);

        // The list order fixes the page indices: login is 0 and register is 1, which the tab and
        // page listeners depend on.
        ViewPagerAdapter ctAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        vp_a_login_register.setAdapter(ctAdapter);
        vp_a_login_register.setCurrentItem(0);
        vp_a_login_register.setScroll(false);

        clearInit();
        // Posted so the login highlight is applied on a later main-thread pass, after the
        // clearInit call above.
        rb_a_login_register_radiobutton_two.post(new Runnable() {
            @Override
            public void run() {
                initLoginFragement(true);
            }
        });
    }

    /**
     * 登录tab，根据是否选中改变UI
     *
     */
    public void initLoginFragement(boolean is_select) {
        // Selected means white text on login_select_backgroup; unselected swaps it to
        // login_select_backgroup text on login_no_select_backgroup.
        if (is_select) {
            rb_a_login_register_radiobutton_one.setTextColor(context.getResources().getColor(R.color.white));
            rb_a_login_register_radiobutton_one.setBackgroundColor(context.getResources().getColor(R.color.login_select_backgroup));
        } else {
            rb_a_login_register_radiobutton_one.setTextColor(context.getResources().getColor(R.color.login_select_backgroup));
            rb_a_login_register_radiobutton_one.setBackgroundColor(context.getResources().getColor(R.color.login_no_select_backgroup));
        }
    }

    /**
     * 注册tab，根据是否选中改变UI
     *
     */
    public void initRegisterFragment(boolean is_select) {
        // Same colour scheme as the login tab, applied to the second radio button.
        if (is_select) {
            rb_a_login_register_radiobutton_two.setTextColor(context.getResources().getColor(R.color.white));
            rb_a_login_register_radiobutton_two.setBackgroundColor(context.getResources().getColor(R.color.login_select_backgroup));
        } else {
            rb_a_login_register_radiobutton_two.setTextColor(context.getResources().getColor(R.color.login_select_backgroup));
            rb_a_login_register_radiobutton_two.setBackgroundColor(context.getResources().getColor(R.color.login_no_select_backgroup));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 21 and up draws the layout under a transparent status bar; API 19–20 uses the
        // translucent flag; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//这样才能让 SystemUI 的背景色起作用

            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//由窗口绘制系统栏背景

            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
        }
        setContentView(R.layout.activity_login_register);

        // Binding must come before initData and setLister, because both use the bound views.
        ButterKnife.bind(this);
        context = MyApplication.getInstance();
        initData();
        setLister();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key code counts here, not only back. The first press is swallowed, shows a hint
        // and posts message 3 after 2000 ms. Later presses cancel that message and pass to default
        // handling when they come within 2000 ms; a later press starts over.
        if (!isHasKillAppPermission || event.getEventTime() - killAppKeyTime > 2000) {
            isHasKillAppPermission = true;
            killAppKeyTime = event.getEventTime();
            HandleUtils.handler.sendEmptyMessageDelayed(3, 2000);
            Util.ToastText(context, context.getString(R.string.press_kill_app));
        } else {
            HandleUtils.handler.removeMessages(3);
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    public void setLister() {
        // The callback is registered through a static setter on RegisterFragment. After a
        // registration it copies the account and password into the login fragment and returns to
        // page 0, and onPageSelected then re-highlights the login tab.
        RegisterFragment.setRegisterCall(new RegisterFragment.RegisterCall() {
            @Override
            public void callBack(String account, String password) {
                loginFragment.setAccountPassword(account, password);
                vp_a_login_register.setCurrentItem(0);
            }
        });
        rg_a_login_register_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int current_radio_button_id) {
                // The tab and page listeners trigger each other. A tap checks a tab and moves the
                // pager, and a page change checks the matching tab. Both paths end on the same
                // page with the same tab highlighted.
                clearInit();
                if (rb_a_login_register_radiobutton_one.getId() == current_radio_button_id) {
                    vp_a_login_register.setCurrentItem(0);
                    initLoginFragement(true);
                }

                if (rb_a_login_register_radiobutton_two.getId() == current_radio_button_id) {
                    vp_a_login_register.setCurrentItem(1);
                    initRegisterFragment(true);
                }
            }
        });
        vp_a_login_register.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                clearInit();
                // Only positions 0 and 1 exist; any other position would leave both tabs cleared.
                if (position == 0) {
                    rg_a_login_register_radiogroup.check(R.id.rb_a_login_register_radiobutton_one);
                    initLoginFragement(true);
                } else if (position == 1) {
                    rg_a_login_register_radiogroup.check(R.id.rb_a_login_register_radiobutton_two);
                    initRegisterFragment(true);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }
}
