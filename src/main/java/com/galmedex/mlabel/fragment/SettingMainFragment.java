/*
 * Settings screen that shows the stored print and account preferences and lets the user change
 * them. initBaseData reads each value from SharedPreferencesManager, SettingsPreferences or
 * PrintBitmapHandleSettings and paints the matching row. setLister wires the rows so that a click
 * writes a new value to the same store. For most rows the click then calls the matching refresh
 * method, so the view is read back from storage rather than set directly. Other rows open further
 * screens, switch to the receipt home screen, sign the user in or out, change the language, or
 * finish the host activity.
 */
package com.galmedex.mlabel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.mlabel.MyApplication;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.activity.LoginRegisterActivity;
import com.galmedex.mlabel.activity.LookPrinterInfoActivity;
import com.galmedex.mlabel.activity.SettingFontActivity;
import com.galmedex.mlabel.manager.LoginManager;
import com.galmedex.mlabel.manager.ParameterManager;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.ToastUtils;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.receipt.Activity.HomeActivity;

import bluetooth.BluetoothHelper;

import settings.PrintBitmapHandleSettings;

import settings.SettingsPreferences;

public class SettingMainFragment extends BaseFragment {

    /**
     * Preference key for the cutter switch; refreshCutModelImageView and the toggle listener both
     * use it, so changing it changes which stored value is read and written.
     */
    public static String IS_CUT_KEY = "is_cut_key";
    /**
     * Preference key for the "always print to first page" switch, shared by
     * refreshIsTotalPrintfImageView and its toggle listener.
     */
    public static String TOTAL_PRINTF_KEY = "total_printf_key";

    /**
     * Its height is replaced in initBaseData by the system status bar height, so the rows below
     * start under the status bar.
     */
    @BindView(R.id.fragment_setting_status_bar)
    RelativeLayout fragment_setting_status_bar;

    @BindView(R.id.ll_setting_image_tow_value_type)
    LinearLayout ll_setting_image_tow_value_type;
    @BindView(R.id.tv_setting_image_tow_value_name)
    TextView tv_setting_image_tow_value_name;

    @BindView(R.id.ll_setting_is_cut)
    LinearLayout ll_setting_is_cut;
    @BindView(R.id.iv_label_is_cut)
    ImageView iv_label_is_cut;

    @BindView(R.id.ll_setting_cmd_select)
    LinearLayout ll_setting_cmd_select;
    @BindView(R.id.tv_setting_cmd_select)
    TextView tv_setting_cmd_select;

    @BindView(R.id.tv_setting_back)
    TextView tv_setting_back;//返回

    @BindView(R.id.tv_setting_current_version)
    TextView tv_setting_current_version;

    @BindView(R.id.ll_setting_language)
    LinearLayout ll_setting_language;

    @BindView(R.id.ll_setting_current_version)
    LinearLayout ll_setting_current_version;

    @BindView(R.id.btn_f_setting_sign_out)
    Button btn_f_setting_sign_out;//退出登录

    @BindView(R.id.btn_f_setting_sign_in)
    Button btn_f_setting_sign_in;//登录

    @BindView(R.id.ll_setting_font)
    LinearLayout ll_setting_font;//字体设置

    @BindView(R.id.ll_setting_total_printf)
    LinearLayout ll_setting_total_printf;
    @BindView(R.id.iv_label_small_icon)
    ImageView iv_label_small_icon;

    @BindView(R.id.ll_setting_printer_info)
    LinearLayout ll_setting_printer_info;

    @BindView(R.id.ll_setting_receipt)
    LinearLayout ll_setting_receipt;//切换小票模式

    @BindView(R.id.ll_setting_dip)
    LinearLayout ll_setting_dip;//切换分辨率
    /**
     * Its text is set only when a resolution is picked in the dialog in setLister.
     */
    @BindView(R.id.tv_setting_dip_select)
    TextView tv_setting_dip_select;//分辨率

    /**
     * The inflated layout goes into the inherited view field; with a null root and attachToRoot
     * false, it is not added to any parent here.
     */
    @Override
    protected void onCreateView() {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_setting_main, null, false);
    }

    /**
     * Only forwards to the superclass; no request code is handled by this fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        //设置状态栏的高度
        fragment_setting_status_bar.getLayoutParams().height = Util.getStatusBarHeight(context);

        // Login state is read once at this point, and exactly one of the two buttons is made
        // visible: sign-out when logged in, sign-in otherwise.
        boolean isLogin = LoginManager.getInstall(context).isLogin();
        if (!isLogin) {
            btn_f_setting_sign_out.setVisibility(View.GONE);
            btn_f_setting_sign_in.setVisibility(View.VISIBLE);
        } else {
            btn_f_setting_sign_out.setVisibility(View.VISIBLE);
            btn_f_setting_sign_in.setVisibility(View.GONE);
        }
        tv_setting_current_version.setText(Util.getVersion(context));

        // These four calls copy stored settings into their rows; each is called again by the
        // matching click handler after that handler writes a new value.
        refreshIsTotalPrintfImageView();
        refreshCutModelImageView();
        refreshPrintfBitmapParameter();
        refreshCMDView();
    }

    //刷新是否总是打印到第一页
    private void refreshIsTotalPrintfImageView() {
        // A true stored value shows the on icon and false shows the off icon; what an absent key
        // returns is decided by SharedPreferencesManager.
        boolean iisTotalPrintfModel = SharedPreferencesManager.getContentByKeyBoolean(TOTAL_PRINTF_KEY, context);
        if (iisTotalPrintfModel) {
            iv_label_small_icon.setImageResource(R.mipmap.icon_switcher_on);
        } else {
            iv_label_small_icon.setImageResource(R.mipmap.icon_switcher_off);
        }
    }

    //刷新切刀模式图片
    private void refreshCutModelImageView() {
        // Same on/off icon pairing as the first-page switch, driven by IS_CUT_KEY.
        boolean cutModel = SharedPreferencesManager.getContentByKeyBoolean(IS_CUT_KEY, context);
        //cutModel为ture则选择全切模式
        if (cutModel) {
            iv_label_is_cut.setImageResource(R.mipmap.icon_switcher_on);
        } else {
            iv_label_is_cut.setImageResource(R.mipmap.icon_switcher_off);
        }
    }

    //刷新图片参数
    private void refreshPrintfBitmapParameter() {
        // Only types 1 and 2 have a label: 1 shows the localized no text and 2 shows
        // FLOYD_STEINBERY. Any other value leaves the text as it was, so these codes must match
        // the ones saved by the dialog in setLister.
        int parameter = PrintBitmapHandleSettings.getHandleType(context);
        if (parameter == 1) {
            tv_setting_image_tow_value_name.setText(context.getString(R.string.no));//无
        } else if (parameter == 2) {
            tv_setting_image_tow_value_name.setText("FLOYD_STEINBERY");
        }
    }

    private void refreshCMDView() {
        String custom_cmd = SettingsPreferences.getString("custom_cmd", context);
        // When nothing has been saved yet, the row shows TSPL, but this default is only displayed
        // and is never written to preferences.
        if (custom_cmd == null) custom_cmd = "TSPL";
        tv_setting_cmd_select.setText(custom_cmd);
    }

    /**
     * Each dialog callback below receives the chosen list index, so every item array and the index
     * checks in its callback must stay in the same order.
     */
    @Override
    protected void setLister() {
        super.setLister();

        //设置分辨率
        ll_setting_dip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 saves the string "8" and index 1 saves "11.8" under PRINTER_PIXELS, and
                // the label shows the matching item; any other index changes nothing.
                final String[] cmdItem = {"200dip", "300dip"};
                AlertDialogUtils.showSelectDialog(cmdItem, context.getString(R.string.cmd_select), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int position) {
                        if (position == 0) {
                            tv_setting_dip_select.setText(cmdItem[0]);
                            SettingsPreferences.saveString("PRINTER_PIXELS", "8", context);
                        } else if (position == 1) {
                            tv_setting_dip_select.setText(cmdItem[1]);
                            SettingsPreferences.saveString("PRINTER_PIXELS", "11.8", context);
                        }
                    }
                });
            }
        });

        //小票模式
        ll_setting_receipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only item 0 stores launch_mode "1". The HomeActivity start below runs for any
                // position, so choosing cancel still leaves for the home screen without saving the
                // mode.
                String[] receiptItems = new String[]{getString(R.string.determine), getString(R.string.cancel)};
                AlertDialogUtils.showSelectDialog(receiptItems, getString(R.string.launch_mode_receipt), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int position) {
                        if (position == 0) {
                            SettingsPreferences.saveString("launch_mode", "1", context);
                        }
                        Intent newIntent = new Intent(SettingMainFragment.this.context, HomeActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                        // HomeActivity in the task instead of stacking another copy on top.
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        SettingMainFragment.this.startActivity(newIntent);
                    }
                });
            }
        });


        //打印机信息
        ll_setting_printer_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Printer details open only while BluetoothHelper reports a connection; otherwise
                // the no_connect_blue_tooth message is shown as a toast.
                boolean isConnected = BluetoothHelper.getInstance(context).isConnected();
                if (isConnected) {
                    Intent lookPrinterInfoIntent = new Intent(context, LookPrinterInfoActivity.class);
                    startActivity(lookPrinterInfoIntent);
                } else {
                    ToastUtils.ToastText(context.getString(R.string.no_connect_blue_tooth));
                }
            }
        });


        // The command row is hidden when ParameterManager reports no APL support; its listener is
        // still attached below but cannot be clicked while the row is gone.
        if (!ParameterManager.getInstance(context).isHasApl()) {
            ll_setting_cmd_select.setVisibility(View.GONE);
        }
        // 设置默认命令指令
        ll_setting_cmd_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 saves TSPL and index 1 saves APL under custom_cmd, the same key
                // refreshCMDView reads, so the label updates from storage right after the save.
                final String[] cmdItem = {"TSPL", "APL"};
                AlertDialogUtils.showSelectDialog(cmdItem, context.getString(R.string.cmd_select), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int position) {
                        if (position == 0) {
                            SettingsPreferences.saveString("custom_cmd", "TSPL", context);
                        } else if (position == 1) {
                            SettingsPreferences.saveString("custom_cmd", "APL", context);
                        }
                        refreshCMDView();
                    }
                });
            }
        });

        //打开打印图片点阵模式设置
        ll_setting_image_tow_value_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local context shadows the fragment field and is used only for the dialog
                // strings; the save calls name SettingMainFragment.this.context explicitly.
                Context context = getActivity();
                String[] items = new String[]{context.getString(R.string.no), "FLOYD_STEINBERY"};
                AlertDialogUtils.showSelectDialog(items, context.getString(R.string.please_select_image_handle_type), new AlertDialogUtils.SelectCallBack() {

                    @Override
                    public void onClick(int position) {
                        // Position 0 (no) saves type 1 and position 1 saves type 2, matching the
                        // labels in refreshPrintfBitmapParameter.
                        if (position == 0) {
                            PrintBitmapHandleSettings.setHandleType(1, SettingMainFragment.this.context);
                        } else if (position == 1) {
                            PrintBitmapHandleSettings.setHandleType(2, SettingMainFragment.this.context);
                        }
                        refreshPrintfBitmapParameter();
                    }
                });
            }
        });

        //切刀模式
        ll_setting_is_cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the stored flag, inverts it, writes it back and then repaints
                // the icon from storage; for example, a stored false becomes true and the on icon
                // appears.
                boolean cutModel = SharedPreferencesManager.getContentByKeyBoolean(IS_CUT_KEY, context);
                boolean cutModelSave = !cutModel;
                SharedPreferencesManager.setContentByKeyBoolean(IS_CUT_KEY, cutModelSave, context);

                refreshCutModelImageView();
            }
        });

        //每次都打印到第一页
        ll_setting_total_printf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same read, invert, write and refresh toggle as the cutter row, but on
                // TOTAL_PRINTF_KEY; cutModelSave here holds the first-page flag.
                boolean contentByKeyBoolean = SharedPreferencesManager.getContentByKeyBoolean(TOTAL_PRINTF_KEY, context);
                boolean cutModelSave = !contentByKeyBoolean;
                SharedPreferencesManager.setContentByKeyBoolean(TOTAL_PRINTF_KEY, cutModelSave, context);
                refreshIsTotalPrintfImageView();
            }
        });


        ll_setting_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the font settings screen on top of this one; nothing is read back from it
                // when it returns.
                Intent settingFontActivityIntent = new Intent(getActivity(), SettingFontActivity.class);
                startActivity(settingFontActivityIntent);
            }
        });


        //退出登录
        btn_f_setting_sign_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login is cancelled first, then every activity tracked by MyApplication is
                // finished, and only after that is the login and registration screen started.
                LoginManager.getInstall(context).cancelLogin(true);
                MyApplication.getInstance().finishAllActivity();
                Intent loginRegisterActivityIntent = new Intent(getActivity(), LoginRegisterActivity.class);
                startActivity(loginRegisterActivityIntent);
            }
        });


        //登录
        btn_f_setting_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike sign-out, this leaves the stored login untouched; it only clears the
                // activity stack before opening the login and registration screen.
                MyApplication.getInstance().finishAllActivity();
                Intent loginRegisterActivityIntent = new Intent(getActivity(), LoginRegisterActivity.class);
                startActivity(loginRegisterActivityIntent);
            }
        });


        ll_setting_current_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //返回
        tv_setting_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity; it does not pop a fragment back stack.
                Activity activity = getActivity();
                activity.finish();
            }
        });


        //切换语言
        ll_setting_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This order (simplified Chinese, English, traditional Chinese, Korean) fixes the
                // positions that getLanguagesId translates.
                String[] languages = new String[]{getString(R.string.chinese), getString(R.string.english), getString(R.string.traditional_chinese), getString(R.string.korean)};
                AlertDialogUtils.showSelectDialog((Activity) context, languages, getString(R.string.please_select_language), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(final int position) {
                        // The language changes only if the user confirms the dialog through
                        // save(); noSave does nothing. The position is final so the inner callback
                        // can capture it.
                        AlertDialogUtils.showProDialog((Activity) context, getString(R.string.chang_languge_pro),
                                new AlertDialogUtils.DialogCallBack() {
                                    @Override
                                    public void save() {
                                        // For example, Korean is position 3, getLanguagesId turns
                                        // it into 5, and 5 is what Util.selectLanguage receives.
                                        int languagesId = getLanguagesId(position);
                                        Util.selectLanguage(context, languagesId);  //切换语言

                                    }

                                    @Override
                                    public void noSave() {

                                    }
                                });
                    }
                });
            }
        });
    }

    // 将选择列表的位置映射为语言编号
    private int getLanguagesId(int position) {

        // List positions and language numbers differ: positions 0 to 2 keep their value and 3
        // becomes 5. Any position with no branch, such as a negative one, falls back to 0.
        if (position == 0) {
            //简体中文
            return 0;
        } else if (position == 1) {
            //英文
            return 1;
        } else if (position == 2) {
            //繁体
            return 2;
        } else if (position == 3) {
            //韩文
            return 5;
        } else if (position == 4) {
            return 4;
        } else if (position == 5) {
            return 7;
        } else if (position == 6) {
            return 6;
        }

        return 0;
    }

}
