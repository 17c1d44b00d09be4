/*
 * Shows the receipt editor's status panel: current printer, connection mode, template width,
 * line-count setting and template name, each tappable to change it. The ReceiptView must be handed
 * in through setReceiptView before initData, which posts to it to read the template size and name.
 * The mode lives in isBlueWife, where true means Wi-Fi, and is copied into the static
 * Cons.isBlueWifi after each activity result. Picking a mode starts PrintfWifiActivity or
 * PrintfBlueListActivity, and onActivityResult switches the mode from what comes back.
 */
package com.galmedex.receipt.Fragment;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.receipt.Activity.PrintfBlueListActivity;
import com.galmedex.receipt.Activity.PrintfWifiActivity;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Manage.ActivityDataManages.WifiManage;
import com.galmedex.receipt.Manage.BasePopWindowManage;
import com.galmedex.receipt.Manage.PopWindowHintManage;
import com.galmedex.receipt.Manage.PrintManages.SharedPreferencesManager;
import com.galmedex.receipt.Manage.PrintManages.WifiPrintfManage;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;
import com.galmedex.receipt.View.ReceiptView;

import bluetooth.BluetoothHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class ReceiptViewFragment extends BaseFragment {
    @BindView(R.id.tv_f_cuttent_printer_name)
    TextView tv_f_cuttent_printer_name;
    @BindView(R.id.tv_f_current_connection_name)
    TextView tv_f_current_connection_name;
    @BindView(R.id.tv_f_current_connection)
    TextView tv_f_current_connection;
    @BindView(R.id.tv_f_cuttent_tempsize)
    TextView tv_f_cuttent_tempsize;
    @BindView(R.id.tv_f_change_line_num)
    TextView tv_f_change_line_num;
    @BindView(R.id.tv_f_cuttent_tempname)
    TextView tv_f_cuttent_tempname;

    /**
     * Static, so one callback is shared by every instance of this fragment until replaced through
     * setCall.
     */
    public static call call;
    /**
     * Menu entries built in initBaseData, each a map with a "text" label and an "image" mipmap id.
     */
    List<Map<String, Object>> mapList = new ArrayList<>();
    BluetoothHelper bluetoothManager;
    String[] tempCatalogCloud;
    String[] tempCatalogLocal;
    /**
     * Set in onActivityResult only while the user is logged in; otherwise it stays as it was,
     * possibly null, and is passed as is to WifiManage.sendByte.
     */
    String userKey = null;
    /**
     * True means Wi-Fi printing, false means Bluetooth, as setBlueWifeCurrent shows.
     */
    boolean isBlueWife = false;
    /**
     * Line-count setting as text; initData loads it from preferences and falls back to "3".
     */
    String changeLineNum = null;
    /**
     * Template widths offered by the size picker; each entry must parse as an int for
     * setTemplateSize.
     */
    String[] strings = {"58","80"};
    /**
     * Must be set via setReceiptView before initData, which posts to it.
     */
    protected ReceiptView receiptView;

    @Override
    protected void onCreateView() {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_receipt_view, null, false);
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        String[] name = {context.getString(R.string.save), getString(R.string.upload), getString(R.string.printf),
                getString(R.string.save_as)};
        int[] image = {R.mipmap.save, R.mipmap.upload, R.mipmap.printing, R.mipmap.save_as};
        // The bound 4 matches the length of both name and image; adding an entry means growing
        // both arrays and this bound together.
        for (int i = 0; i < 4; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", name[i]);
            map.put("image", image[i]);
            mapList.add(map);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        bluetoothManager = BluetoothHelper.getInstance(context);
        isBlueWife = Cons.isBlueWifi;
        // Only an already connected Bluetooth device is shown here; otherwise the printer and
        // connection labels keep their layout text.
        if (BluetoothHelper.getInstance(context).isConnected()) {
            tv_f_cuttent_printer_name.setText(bluetoothManager.getConnectedDevice().getName());
            tv_f_current_connection_name.setText(getString(R.string.blue_connect));
        }
        changeLineNum = SharedPreferencesManager.getChangeLineNum(context);
        // First run: with no saved value, "3" is both used and saved, so later runs read it back.
        if (changeLineNum == null) {
            changeLineNum = "3";
            SharedPreferencesManager.saveChangeLineNum(context, "3");
            tv_f_change_line_num.setText(changeLineNum);
        } else {
            tv_f_change_line_num.setText(changeLineNum);
        }

        // Posted to the view's message queue, so the template size and name are read after the
        // current setup pass rather than during it; a null name shows the new-template label.
        receiptView.post(new Runnable() {
            @Override
            public void run() {
                tv_f_cuttent_tempsize.setText(String.valueOf(receiptView.getTemplateSize()));
                if (receiptView.getTemplateName() != null) {
                    tv_f_cuttent_tempname.setText(receiptView.getTemplateName());
                } else {
                    tv_f_cuttent_tempname.setText(context.getString(R.string.newly_temp));
                }
            }
        });
    }

    public boolean isBlueWife() {
        return isBlueWife;
    }

    public String getChangeLineNum() {
        return changeLineNum;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Util.judgeLoginState(context)) {
            userKey = UserManager.getInstance(context).getUserKey();
        }
        // The branch is chosen by resultCode compared with the request constants; any other result
        // leaves isBlueWife unchanged, though the copy into Cons.isBlueWifi below still runs.
        if (resultCode == Cons.REQUEST_CODE_BLUE_PRINTF_ACTIVI) {
            isBlueWife = false;
            WifiPrintfManage.getInstance(context).setConnect(isBlueWife);
        } else if (resultCode == Cons.REQUEST_CODE_WIFI_PRINTF_ACTIVI) {
            // Wi-Fi mode: the Bluetooth link is dropped and the stored serial number becomes the
            // printer name, then two setup commands go to that printer.
            BluetoothHelper.getInstance(context).disconnect();
            tv_f_cuttent_printer_name.setText(SharedPreferencesManager.getSerialNum(context));
            isBlueWife = true;
            // Command bytes are Base64-encoded with NO_WRAP so the string carries no line breaks;
            // the ESC instruction mode is sent before the receipt paper mode.
            String str = Base64.encodeToString(
                    WifiPrintfManage.getInstance(context)
                            .sInstructionModeEsc(),
                    Base64.NO_WRAP);
            WifiManage.getInstance(context).sendByte(SharedPreferencesManager.getSerialNum(context), userKey,
                    str, null);
            str = Base64.encodeToString(
                    WifiPrintfManage.getInstance(context).sPaperModeReceipt(),Base64.NO_WRAP);
            WifiManage.getInstance(context).sendByte(SharedPreferencesManager.getSerialNum(context), userKey,
                    str, null);
            tv_f_current_connection_name.setText(context.getString(R.string.wifi_connect));
        }
        // Publishes the chosen mode to the static flag that setBaseLister reads to restore the
        // labels.
        Cons.isBlueWifi = isBlueWife;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setLister() {
        // Registers a connect listener that shows the newly connected device's name and the
        // Bluetooth label; fail and close change nothing here.
        BluetoothHelper.getInstance(context).setConnectListener(new BluetoothHelper.ConnectResultCallBack() {
            @Override
            public void success(BluetoothDevice device) {
                tv_f_cuttent_printer_name.setText(device.getName());
                tv_f_current_connection_name.setText(context.getString(R.string.blue_connect));
            }

            @Override
            public void fail(BluetoothDevice device) {
            }

            @Override
            public void close(BluetoothDevice device) {

            }
        });
    }

    public void setBlueWife(boolean blueWife) {
        isBlueWife = blueWife;
    }

    @Override
    protected void setBaseLister() {
        super.setBaseLister();
        tv_f_current_connection_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] arrayStr = {context.getString(R.string.wifi_connect), context.getString(R.string.blue_connect)};
                // Index 0 is Wi-Fi and 1 is Bluetooth, matching arrayStr; the outcome arrives in
                // onActivityResult.
                AlertDialogUtils.showSelectDialog((Activity) context,
                        arrayStr, context.getString(R.string.select_connection_mode), new AlertDialogUtils.SelectCallBack() {
                            @Override
                            public void onClick(int i) {
                                Intent intent;
                                switch (i) {
                                    case 0:
                                        // Wi-Fi printing needs a logged-in user, so a logged-out
                                        // user is sent to login and no activity is started.
                                        if (Util.judgeLoginState(context)) {
                                            intent = new Intent(context, PrintfWifiActivity.class);
                                            startActivityForResult(intent, Cons.REQUEST_CODE_WIFI_PRINTF_ACTIVI);
                                        } else {
                                            Util.jumpLogin(context);
                                            return;
                                        }
                                        break;
                                    case 1:
                                        intent = new Intent(context, PrintfBlueListActivity.class);
                                        startActivityForResult(intent, Cons.REQUEST_CODE_BLUE_PRINTF_ACTIVI);
                                        break;
                                }
                            }
                        });
            }
        });
        tv_f_change_line_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogUtils.showEditTextDialog(context.getString(R.string.change_line_num), "",
                        context, new AlertDialogUtils.EditTextDialogCallBack() {
                            @Override
                            public void setText(String str) {
                                // matches() needs the whole input to be one to three digits: "12"
                                // or "120" is saved, while "", "1234" or "12a" is ignored with no
                                // message.
                                Pattern p = Pattern.compile("[0-9]{1,3}$");
                                Matcher m = p.matcher(str);
                                if (m.matches()) {
                                    SharedPreferencesManager.saveChangeLineNum(context, str);
                                    tv_f_change_line_num.setText(str);
                                }
                            }
                        });
            }
        });
        tv_f_cuttent_tempsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogUtils.showSelectDialog(context, strings, context.getString(R.string.select_temp),
                        new AlertDialogUtils.SelectCallBack() {
                            @Override
                            public void onClick(int i) {
                                tv_f_cuttent_tempsize.setText(strings[i]);
                                // Shows and applies 58 or 80; the preview gets the width as an
                                // int.
                                receiptView.setTemplateSize(Integer.parseInt(strings[i]));
                                ToastUtils.ToastText(context,context.getString(R.string.switch_success));
                            }
                        });
            }
        });

        // Restores the labels from the static mode flag: in Wi-Fi mode only when WifiPrintfManage
        // reports a connection and a serial number is stored, in Bluetooth mode only when the
        // helper is connected and a device name is stored.
        if (Cons.isBlueWifi) {
            if (WifiPrintfManage.getInstance(context).isConnect()) {
                if (SharedPreferencesManager.getSerialNum(context) != null) {
                    setBluetoothName(SharedPreferencesManager.getSerialNum(context));
                    setBlueWifeCurrent();
                }
            }
        } else {
            if (BluetoothHelper.getInstance(context).isConnected()) {
                if (SharedPreferencesManager.getBluetoothName(context) != null) {
                    setBluetoothName(SharedPreferencesManager.getBluetoothName(context));
                    setBlueWifeCurrent();
                }
            }
        }

        tv_f_cuttent_tempname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopWindowHintManage popWindowHintManage = new PopWindowHintManage(context);
                popWindowHintManage.setPopCallback(new BasePopWindowManage.PopCallback() {
                    @Override
                    public void callBack(String name) throws IOException, JSONException {
                        // The entered name goes to the preview first, then to the label.
                        receiptView.setTemplateName(name);
                        tv_f_cuttent_tempname.setText(name);
                    }
                });
                popWindowHintManage.showPopupWindow(receiptView, context.getString(R.string.please_input_temp_name));
            }
        });
    }

    /**
     * Chooses the label from isBlueWife: true shows Wi-Fi, false shows Bluetooth.
     */
    public void setBlueWifeCurrent() {
        if (isBlueWife) {
            tv_f_current_connection_name.setText(context.getString(R.string.wifi_connect));
        } else {
            tv_f_current_connection_name.setText(context.getString(R.string.blue_connect));
        }
    }

    public void setBluetoothName(String name) {
        tv_f_cuttent_printer_name.setText(name);
    }

    /**
     * Static setter, so the callback applies to all instances rather than to this one.
     */
    public static void setCall(call call) {
        ReceiptViewFragment.call = call;
    }

    public void setReceiptView(ReceiptView receiptView) {
        this.receiptView = receiptView;
    }

    public interface call {
        void call();
    }
}
