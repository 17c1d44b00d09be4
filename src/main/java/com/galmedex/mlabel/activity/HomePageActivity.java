/*
 * Runs the main screen: a three-page pager (home, label list, settings) driven by a bottom tab
 * bar, a slide-up panel for entering a new label's name, width and height before opening the
 * editor, and a QR scan entry that opens scanned templates. onCreate styles the window, sets the
 * layout and binds views, then calls setListerBefore, initData and setLister in that order.
 * initData builds the pager and starts the Bluetooth, location, market, dealer and template work.
 * setLister wires every tap and the page listener. preLayout is the one piece of state shared
 * across calls; it records which tab icon is currently highlighted so switchColor can reset it.
 */
package com.galmedex.mlabel.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.adapter.HomePageVPAdapter;
import com.galmedex.mlabel.fragment.HomePageFragment;
import com.galmedex.mlabel.fragment.LabelFragment;
import com.galmedex.mlabel.fragment.SettingMainFragment;
import com.galmedex.mlabel.manager.DealerDataManager;
import com.galmedex.mlabel.manager.MyLocationManager;
import com.galmedex.mlabel.manager.PopupWindowManager;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.manager.TemplateManager;
import com.galmedex.mlabel.market.manager.MarketManager;
import com.galmedex.mlabel.model.DealerShowContentInfo;
import com.galmedex.mlabel.model.TempTranModel;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.BigDataTransmission;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.MyContextWrapper;
import com.galmedex.mlabel.utils.PermissionUtil;
import com.galmedex.mlabel.utils.ToastUtils;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.view.NoScrollViewPager;
import com.yzq.zxinglibrary.android.CaptureActivity;

import bluetooth.BluetoothHelper;
import printer.ExecutorManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the bottom tab bar, the pager and the new-label panel overlay, all found in
 * activity_homepage.
 */
public class HomePageActivity extends FragmentActivity {

    @BindView(R.id.ll_a_homepage_homepage)
    LinearLayout ll_a_homepage_homepage;
    @BindView(R.id.ll_a_homepage_label)
    LinearLayout ll_a_homepage_label;
    @BindView(R.id.ll_a_homepage_settings)
    LinearLayout ll_a_homepage_settings;
    @BindView(R.id.rl_a_homepage_root)
    RelativeLayout rl_a_homepage_root;
    @BindView(R.id.ll_a_homepage_scan_temp)
    LinearLayout ll_a_homepage_scan_temp;
    @BindView(R.id.iv_a_homepage_homepage)
    ImageView iv_a_homepage_homepage;
    @BindView(R.id.iv_a_homepage_label)
    ImageView iv_a_homepage_label;
    @BindView(R.id.iv_a_homepage_settings)
    ImageView iv_a_homepage_settings;
    @BindView(R.id.iv_a_homepage_create)
    ImageView iv_a_homepage_create;
    /**
     * Dimmed overlay behind the new-label panel; its alpha runs from 0 to 0.7 while the panel
     * opens, and tapping it closes the panel.
     */
    @BindView(R.id.v_home_new_label_param)
    View v_home_new_label_param;
    /**
     * Panel holding the name, width and height fields. Its visibility, GONE or VISIBLE, is the
     * only state the open and close methods test.
     */
    @BindView(R.id.ll_home_new_label_param1)
    LinearLayout ll_home_new_label_param1;
    @BindView(R.id.tv_home_label_name)
    TextView tv_home_label_name;
    @BindView(R.id.tv_home_label_width)
    TextView tv_home_label_width;
    @BindView(R.id.tv_home_label_height)
    TextView tv_home_label_height;
    @BindView(R.id.tv_home_label_basic_determine)
    TextView tv_home_label_basic_determine;
    @BindView(R.id.tv_home_label_basic_cancel)
    TextView tv_home_label_basic_cancel;
    /**
     * The tabs select pages by index 0, 1 and 2, which must match the order in which initData adds
     * the fragments.
     */
    @BindView(R.id.vp_a_homepage)
    NoScrollViewPager vp_a_homepage;

    /**
     * Set to this activity in onCreate before any listener or manager call that uses it.
     */
    private Context context;

    private List<androidx.fragment.app.Fragment> fragmentList;
    private HomePageFragment homepageFragment;
    private LabelFragment labelFragment;
    private SettingMainFragment settingMainFragment;

    /**
     * Index of the tab whose icon is shown colorful. initData sets it to 0 to match the first page
     * selected.
     */
    int preLayout;

    /**
     * 关闭输入占位
     */
    private void closeInputRootView() {
        // An already hidden panel returns here, so tapping cancel and then the overlay does not
        // replay the slide-out.
        if(ll_home_new_label_param1.getVisibility()==View.GONE) {
            return;
        }
        //设置动画
        int top=ll_home_new_label_param1.getTop();
        // Distance from the panel's top to the screen bottom. For example, a screen 1920 px high
        // with the panel's top at 1200 gives 720, so the panel slides down until its top reaches
        // the bottom edge.
        int offSetY = getResources().getDisplayMetrics().heightPixels - top;
        // 平移动画
        //决定平移动画的位置,因为已经占位,所以他的X,Y轴不会动,用Y轴的实际位置减去规定的偏移量到Y轴上
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, offSetY);
        translateAnimation.setDuration(500);
        ll_home_new_label_param1.startAnimation(translateAnimation);
        // Visibility changes as soon as the animation starts, so a second call during the 500 ms
        // animation already sees GONE and returns early.
        ll_home_new_label_param1.setVisibility(View.GONE);

        // 渐变动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 0);
        alphaAnimation.setDuration(500);
        v_home_new_label_param.startAnimation(alphaAnimation);
        // An AlphaAnimation does not change the view's own alpha property, so the end value is
        // also set directly here.
        v_home_new_label_param.setAlpha(0);
        v_home_new_label_param.setVisibility(View.GONE);
    }

    /**
     * 打开输入占位
     */
    private void openInputRootView() {
        // An already visible panel returns here, so repeated taps on the create button do not
        // restart the slide-in.
        if(ll_home_new_label_param1.getVisibility()==View.VISIBLE) {
            return;
        }
        //设置动画
        int top=ll_home_new_label_param1.getTop();
        // The same offset is used as the starting delta, so the panel rises from below the screen
        // to its laid-out position.
        int offSetY = getResources().getDisplayMetrics().heightPixels - top;
        // 平移动画
        //决定平移动画的位置,因为已经占位,所以他的X,Y轴不会动,用Y轴的实际位置减去规定的偏移量到Y轴上
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, offSetY, 0);
        translateAnimation.setDuration(500);
        ll_home_new_label_param1.startAnimation(translateAnimation);
        ll_home_new_label_param1.setVisibility(View.VISIBLE);

        // 渐变动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 0.7f);
        alphaAnimation.setDuration(500);
        v_home_new_label_param.startAnimation(alphaAnimation);
        // Leaves the overlay at 0.7 opacity, the animation's end value.
        v_home_new_label_param.setAlpha(0.7f);
        v_home_new_label_param.setVisibility(View.VISIBLE);
    }

    /**
     * 打开或者关闭输入占位
     */
    private void openOrCloseInputRootView() {
        // GONE opens the panel; any other visibility closes it.
        if(ll_home_new_label_param1.getVisibility()==View.GONE) {
            openInputRootView();
        }else {
            closeInputRootView();
        }
    }

    /**
     * Needs the views bound and the pager adapter set, which is why onCreate calls it after
     * ButterKnife.bind and initData.
     */
    private void setLister(){
        vp_a_homepage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab icons in step with the page, whether the page changed through a
                // tab tap or through setCurrentItem.
                switchColor(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        ll_a_homepage_homepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 is homepageFragment, page 1 is labelFragment and page 2 is
                // settingMainFragment, following initData.
                vp_a_homepage.setCurrentItem(0);
            }
        });
        ll_a_homepage_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp_a_homepage.setCurrentItem(1);
            }
        });
        ll_a_homepage_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp_a_homepage.setCurrentItem(2);
            }
        });

        tv_home_label_width.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field's current text fills the popup's edit box, so the user edits the
                // existing value instead of retyping it.
                String str = tv_home_label_width.getText().toString();
                PopupWindowManager popupWindowManager = PopupWindowManager.getInstance(context);
                popupWindowManager.setEt_pop(str);
                // Width applies the ordinary input type and then the integer type; height applies
                // only the integer type and name only the ordinary type.
                popupWindowManager.changOrdinaryInputType();
                popupWindowManager.changIntegerInputType();
                // The callback is set again on every tap, before the popup is shown, so the
                // entered text goes back to the field that opened it.
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String text) {
                        tv_home_label_width.setText(text);
                    }
                });
                popupWindowManager.showPopupWindow(getString(R.string.label_w),"","",rl_a_homepage_root);
            }
        });

        tv_home_label_height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = tv_home_label_height.getText().toString();
                PopupWindowManager popupWindowManager = PopupWindowManager.getInstance(context);
                popupWindowManager.setEt_pop(str);
                popupWindowManager.changIntegerInputType();
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String text) {
                        tv_home_label_height.setText(text);
                    }
                });
                popupWindowManager.showPopupWindow(getString(R.string.label_h),"","",rl_a_homepage_root);
            }
        });

        tv_home_label_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = tv_home_label_name.getText().toString();
                PopupWindowManager popupWindowManager = PopupWindowManager.getInstance(context);
                popupWindowManager.setEt_pop(str);
                popupWindowManager.changOrdinaryInputType();
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String text) {
                        tv_home_label_name.setText(text);
                    }
                });
                popupWindowManager.showPopupWindow(getString(R.string.label_name),"","",rl_a_homepage_root);
            }
        });

        tv_home_label_basic_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel closes before the check. When a field is empty, only the toast
                // appears, and the typed values stay in the fields for the next opening.
                closeInputRootView();
                String name = tv_home_label_name.getText().toString();
                String w = tv_home_label_width.getText().toString();
                String h = tv_home_label_height.getText().toString();
                // Only empty strings are rejected; width and height are passed on as text, without
                // parsing.
                if(name.equals("")||w.equals("")||h.equals("")) {
                    ToastUtils.ToastText(context.getString(R.string.please_improve_the_parameters));
                    return;
                }
                // PrintfEditActivity receives the three values under the extras labelName,
                // labelWidth and labelHeight.
                Intent intent = new Intent(context,PrintfEditActivity.class);
                intent.putExtra("labelName",name);
                intent.putExtra("labelWidth",w);
                intent.putExtra("labelHeight",h);
                startActivity(intent);
            }
        });

        tv_home_label_basic_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInputRootView();
            }
        });

        // Tapping the dimmed area outside the panel dismisses it.
        v_home_new_label_param.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInputRootView();
            }
        });

        // swallows clicks so they do not reach the dimmed background
        ll_home_new_label_param1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The create button only opens the panel; openInputRootView ignores the tap when the panel
        // is already up.
        iv_a_homepage_create.setOnClickListener((v)->{
            openInputRootView();
        });

        ll_a_homepage_scan_temp.setOnClickListener((v)->{
            // When the camera check fails, a toast is shown instead of the scanner.
            if(PermissionUtil.checkCameraScanPermission(context)){
                Intent intent = new Intent(context, CaptureActivity.class);
                // The result comes back to onActivityResult under the same Cons.REQUEST_CODE_SCAN.
                startActivityForResult(intent, Cons.REQUEST_CODE_SCAN);
            }else {
                Util.ToastText(context,context.getString(R.string.no_scan_permission));
            }
        });
    }


    /**
     * Handlers for connection success, failure and close, all empty; onDestroy passes this
     * instance to removeConnectResultCallBack.
     */
    BluetoothHelper.ConnectResultCallBack connectResultCallBack = new BluetoothHelper.ConnectResultCallBack() {
        @Override
        public void success(BluetoothDevice device) {

        }
        @Override
        public void fail(BluetoothDevice device) {

        }
        @Override
        public void close(BluetoothDevice device) {

        }
    };

    /**
     * Shows the welcome dialog for the dealer's content. It returns early only when the state is 1
     * and the stored flag keyed by "isElasticFrame" plus the content text is already true.
     * Otherwise it stores that flag and shows the dialog, so with any other state the dialog
     * appears every time this fires.
     */
    private DealerDataManager.DealerShowContentInfoChangeCall dealerShowContentInfoChangeCall = new DealerDataManager.DealerShowContentInfoChangeCall() {
        @Override
        public void dealerShowContentInfoChange(DealerShowContentInfo dealerShowContentInfo) {
            if (dealerShowContentInfo.getState()==1
                    && Boolean.valueOf(SharedPreferencesManager.getContentByKeyBoolean("isElasticFrame"+dealerShowContentInfo.getFirstOpenWelContent(),context))) {
                return;
            }
            SharedPreferencesManager.setContentByKeyBoolean("isElasticFrame"+dealerShowContentInfo.getFirstOpenWelContent(),true,context);
            String title = getString(R.string.welcome_use);
            AlertDialogUtils.showProDialog(dealerShowContentInfo.getFirstOpenWelContent(),title);
        }
    };

    /**
     * Runs before initData starts the dealer content fetch, so the listener is in place before
     * that fetch begins.
     */
    private void setListerBefore(){
        DealerDataManager dealerDataManager = DealerDataManager.getInstance(context);
        dealerDataManager.addDealerShowContentInfoChangeLister(dealerShowContentInfoChangeCall);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resource lookups in this activity go through the context returned by
        // MyContextWrapper.wrap.
        Context wrap = MyContextWrapper.wrap(newBase);
        super.attachBaseContext(wrap);
    }

    /**
     * Called from onCreate after the views are bound, because it sets the adapter on the bound
     * pager.
     */
    public void initData() {
        preLayout = 0;
        fragmentList = new ArrayList<androidx.fragment.app.Fragment>();
        homepageFragment = new HomePageFragment();
        labelFragment = new LabelFragment();
        settingMainFragment = new SettingMainFragment();
        fragmentList.add(homepageFragment);
        fragmentList.add(labelFragment);
        fragmentList.add(settingMainFragment);
        // The adapter receives the fragments in list order, which fixes the page indices the tabs
        // use.
        vp_a_homepage.setAdapter(new HomePageVPAdapter(getSupportFragmentManager(),fragmentList));
        vp_a_homepage.setCurrentItem(0);
        // With three pages, a limit of 2 keeps every fragment alive from any page, so switching
        // tabs does not recreate them.
        vp_a_homepage.setOffscreenPageLimit(2);

        // Starts the Bluetooth connection, location updates, market polling and the dealer content
        // fetch once, when the screen is created.
        BluetoothHelper.getInstance(context).connect();
        MyLocationManager.getInstance(context).startLocation();
        MarketManager.getInstall(context).beginPollThread();
        DealerDataManager.getInstance(context).beginObtainDealerShowContentInfo();
        // The canFlash flag is reset to false each time this screen is created.
        SharedPreferencesManager.setContentByKeyBoolean("canFlash",false,context);
        // Loading the system user templates runs on the shared executor, off the main thread.
        ExecutorManager.getInstance(context).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                TemplateManager.getInstance(context).getSystemUserTemp();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's result is handled here; other request codes just go to the
        // superclass.
        if (requestCode == Cons.REQUEST_CODE_SCAN) {
            if (resultCode == RESULT_OK && data != null) {
                String s = data.getStringExtra("codedContent");
                Log.e("Codetext:",s);
                // A missing coded_type extra defaults to 10001 and passes the check; any other
                // type stops with an invalid-code toast.
                int type = data.getIntExtra("coded_type", 10001);
                if(type != 10001) {
                    ToastUtils.ToastText(getString(R.string.current_qr_invalid));
                    return;
                }
                // Text with this prefix holds a template path and key separated by one comma. For
                // example, "MLabel//:p,k" gives path p and key k. No comma, or more than one,
                // gives a split length other than 2, and the scan is dropped without a message.
                if(s.startsWith("MLabel//:")){
                    String[] split = s.replace("MLabel//:","").split(",");
                    if(split.length!=2 ){
                        return;
                    }
                    String userTempPath = split[0];
                    String key = split[1];

                    TemplateManager instance = TemplateManager.getInstance(context);
                    // The key is reported through clickTemplate and scanTemplateToService before
                    // the template itself is fetched.
                    instance.clickTemplate(key,null);
                    instance.scanTemplateToService(key);

                    // The loading dialog is closed in the callback's complete method, not in
                    // callBack.
                    Dialog dialog = AlertDialogUtils.showLoadingDialog(this,getString(R.string.loading_template));
                    instance.getTemplateByService(userTempPath, new TemplateManager.TemplateByServiceCallBack() {
                        @Override
                        public void callBack(String templateInfo) {
                            try {
                                // only continue when the response is valid JSON
                                new JSONObject(templateInfo);
                                TempTranModel tempTranModel = new TempTranModel();
                                // The text is saved in preferences under the template path, then
                                // handed over through BigDataTransmission under that same path.
                                // The editor is opened with that path as its key.
                                SharedPreferencesManager.setTempContentByKey(userTempPath,templateInfo,HomePageActivity.this);
                                tempTranModel.setText(templateInfo);
                                tempTranModel.setKey(userTempPath);
                                BigDataTransmission.put(tempTranModel);
                                PrintfEditActivity.startActivityByKey(HomePageActivity.this,userTempPath);
                            } catch (JSONException e) {
                                // A response that is not JSON is only logged, and the editor is
                                // not opened.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void complete() {
                            dialog.dismiss();
                        }
                    });
                }else {
                    // Any other scanned text becomes the model's key, and a fresh UUID serves both
                    // as its path and as the key the editor is opened with.
                    String uuid = Util.getUUID();
                    TempTranModel tempTranModel = new TempTranModel();
                    tempTranModel.setKey(s);
                    tempTranModel.setPath(uuid);
                    BigDataTransmission.put(tempTranModel);
                    PrintfEditActivity.startActivityByKey(this,uuid);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window when the keyboard appears instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // 设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 21表示5.0
            // Android 5.0 and later: the status bar is made transparent, and content is drawn
            // behind it.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //19表示4.4
            // On Android 4.4 only the translucent flag exists, so the status bar is tinted instead
            // of fully transparent.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_homepage);
        // Assigned before binding and before the setup calls, because every listener and manager
        // call below uses context.
        context = this;
        ButterKnife.bind(this);
        // The dealer listener is registered before initData starts the fetch; setLister runs last,
        // after the pager has its adapter.
        setListerBefore();
        initData();
        setLister();
    }

    @Override
    protected void onDestroy() {
        // Unregisters both callbacks so the shared managers stop calling into this destroyed
        // activity.
        BluetoothHelper.getInstance(context).removeConnectResultCallBack(connectResultCallBack);
        DealerDataManager.getInstance(context).removeDealerShowContentInfoChangeLister(dealerShowContentInfoChangeCall);
        super.onDestroy();
    }
    /**
     * switch color of the chosen bottom tab
     * @param current index of the selected page
     */
    public void switchColor(int current){
        // First highlights the icon of the new page; any value outside 0 to 2 highlights nothing.
        switch (current){
            case  0:
                iv_a_homepage_homepage.setImageResource(R.drawable.homepage_homeicon_colorful);
                break;
            case  1:
                iv_a_homepage_label.setImageResource(R.drawable.homepage_label_icon_colorful);
                break;
            case  2:
                iv_a_homepage_settings.setImageResource(R.drawable.homepage_setting_icon_colorful);
                break;
        }
        // Then resets the previous tab's icon. For example, going from page 0 to page 2 colors the
        // settings icon, restores the plain home icon and stores 2.
        switch (preLayout){
            case  0:
                iv_a_homepage_homepage.setImageResource(R.drawable.homepage_homeicon);
                break;
            case  1:
                iv_a_homepage_label.setImageResource(R.drawable.homepage_label_icon);
                break;
            case  2:
                iv_a_homepage_settings.setImageResource(R.drawable.homepage_setting_icon);
                break;
            // A preLayout outside 0 to 2 returns here and leaves it unchanged.
            default:
                return;
        }
        // Records the new page so the next switch knows which icon to reset.
        preLayout = current;
    }
    //权限申请 申请结果的回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 10001 is handled, and only the first permission's result is checked.
        // An empty result array, which means the request was cancelled, is treated like a denial.
        if (requestCode == 10001) {
            if (grantResults.length <= 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // 提示用户开启权限
                String tip = getString(R.string.permissions_are_rejected);
                new androidx.appcompat.app.AlertDialog.Builder(context).setMessage(tip)
                        .setPositiveButton(getString(R.string.to_set_up), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's system settings page so the user can grant the
                                // permission there.
                                Intent intent = Util.getAppDetailSettingIntent(context);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setTitle(getString(R.string.prompt)).show();
            }
        }
    }
}
