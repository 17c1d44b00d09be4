/*
 * Lets the user scan for nearby Bluetooth devices, filter them by a name substring, and connect to
 * one of them. onCreate binds the views, initData creates the shared BluetoothHelper and the list
 * adapter, and setLister wires the UI and registers scan and connect callbacks that onDestroy
 * removes again. Each search must pass permission, Bluetooth-enabled and (on API 29 and up)
 * location-service checks in starSearchBlue. A failed check opens a system screen whose result
 * comes back into starSearchBlue through onActivityResult. Scan results pass through judge into
 * bluetoothModels, which the adapter renders; tapping a row stops the scan and connects, and a
 * successful connection closes the screen.
 */
package com.galmedex.mlabel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.adapter.BlueListViewAdapter;
import com.galmedex.mlabel.manager.PopupWindowManager;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.PermissionUtil;
import com.galmedex.mlabel.utils.ToastUtils;
import com.galmedex.mlabel.utils.Util;

import bluetooth.BluetoothHelper;
import printer.PrinterManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import device.BluetoothModel;

/**
 * 打印列表
 */
public class PrintfBlueListActivity extends BaseActivity {


    /**
     * Request code for the enable-Bluetooth prompt; onActivityResult matches on it to retry the
     * search.
     */
    private static int REQUEST_ENABLE_BT = 2;

    private ListView lv_blue_list;
    private View root;
    private LinearLayout ll_blue_list_unpaired;

    /**
     * Tracks whether the device list is expanded; the header click toggles on it, and openUnpaired
     * sets it true.
     */
    private boolean UNPAIRED_IS_OPEN;// 未配对的列表是否已经展开
    private boolean ALREADY_PAIRED_IS_OPEN;// 已经配对的列表是否已经展开
    private BlueListViewAdapter adapter;  //蓝牙列表
    /**
     * Backing list shared with the adapter; it is cleared at each search start and indexed by
     * item-click position, so its order must match what the list shows.
     */
    private List<BluetoothModel> bluetoothModels;  //蓝牙设备model
    private BluetoothHelper bluetoothManager = null;
    PrinterManager printfInfoManager;
    @BindView(R.id.iv_blue_list_operation)
    ImageView iv_blue_list_operation;// 操作的圆点图片按钮
    @BindView(R.id.tv_blue_list_filtration)
    TextView tv_blue_list_filtration;// 过滤文字
    @BindView(R.id.tv_a_printf_list_name)
    TextView tv_a_printf_list_name;//当前打印机连接的蓝牙名称
    private TextView tv_blue_list_title, tv_blue_list_back, tv_blue_list_operation;// 标题，返回，操作
    private ImageView iv_blue_list_unpaired;// 未配对的图片
    private Button btn_blue_list_printf_page;


    private Context context;
    private boolean isRegister;

    /**
     * Name substring that judge requires of every scanned device; it is replaced from preferences
     * in initData and from the filter popup.
     */
    String filtrationName = "";

    @Override
    @SuppressLint("ServiceCast")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersiveStatusBar();
        setContentView(R.layout.activity_printf_blue_list);
        // Binding must come before initData, which writes to the bound tv_a_printf_list_name.
        ButterKnife.bind(this);
        context = this;
        // These three calls must run in this order: initData needs lv_blue_list from initView, and
        // setLister registers callbacks on the bluetoothManager that initData obtains.
        initView();
        initData();
        setLister();

        // Without location permission the screen shows but no scan starts;
        // onRequestPermissionsResult starts one once request 10001 is granted.
        if (!PermissionUtil.checkLocationPermission(context)) {
            return;
        }
        starSearchBlue();
    }


    private void initData() {
        printfInfoManager = PrinterManager.getInstance(context);
        String blueNameFiltration = SharedPreferencesManager.getBlueNameFiltration(context);
        // A null stored filter keeps the default, so judge never calls indexOf with null, which
        // would throw.
        if (blueNameFiltration != null) {
            filtrationName = blueNameFiltration;
        }
        bluetoothModels = new ArrayList<>();
        bluetoothManager = BluetoothHelper.getInstance(context);
        adapter = new BlueListViewAdapter(context, bluetoothModels);
        lv_blue_list.setAdapter(adapter);
        // The list starts expanded, with the arrow rotated to 90 degrees.
        openUnpaired();

        // Labels the current connection as the prefix plus either the connected device's name or
        // the no-connection text.
        if (bluetoothManager.isConnected()) {
            tv_a_printf_list_name.setText(context.getString(R.string.current_device) + bluetoothManager.getConnectedDevice().getName());
        } else {
            tv_a_printf_list_name.setText(context.getString(R.string.current_device) + context.getString(R.string.no_connect));
        }
    }


    private void initView() {
        root = findViewById(R.id.root);
        ll_blue_list_unpaired = findViewById(R.id.ll_blue_list_unpaired);
        lv_blue_list = findViewById(R.id.lv_blue_list);
        tv_blue_list_back = findViewById(R.id.tv_blue_list_back);
        tv_blue_list_operation = findViewById(R.id.tv_blue_list_operation);
        iv_blue_list_unpaired = findViewById(R.id.iv_blue_list_unpaired);
        btn_blue_list_printf_page = findViewById(R.id.btn_blue_list_printf_page);
        tv_blue_list_title = findViewById(R.id.tv_blue_list_title);

    }

    public static void startActivity(Activity contextP) {
        Intent intent = new Intent(contextP, PrintfBlueListActivity.class);
        contextP.startActivity(intent);
    }


    private void setLister() {
        // Debug builds only: tapping the title unbonds every paired device through
        // removePairDevice.
        if (Cons.isDebug) {
            tv_blue_list_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.ToastText("正在清楚已经配对的列表");
                    removePairDevice();
                }
            });
        }

        tv_blue_list_filtration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Opens the shared popup prefilled with the current filter; setJudge(false) is set
                // before input and setJudge(true) only after the callback applies the new value.
                final PopupWindowManager popupWindowManager = PopupWindowManager.getInstance(context);
                popupWindowManager.changOrdinaryInputType();
                popupWindowManager.showPopupWindow(context.getString(R.string.bluetooth_name_filtering), context.getString(R.string.please_enter_bluetooth_name_to_filter), null, v);
                popupWindowManager.setEt_pop(filtrationName);
                popupWindowManager.setJudge(false);
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String userName) {
                        // Applies the new filter at once by restarting the search, which clears
                        // the list, and stores it so initData restores it next time.
                        filtrationName = userName;
                        starSearchBlue();
                        SharedPreferencesManager.setBlueNameFiltration(userName, context);
                        popupWindowManager.setJudge(true);
                    }
                });
            }
        });

        // 打印页面
        btn_blue_list_printf_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // 未配对的列表展开或者关闭
        ll_blue_list_unpaired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing hides the list and rotates the arrow back from 90 to 0 degrees;
                // expanding goes through openUnpaired.
                if (UNPAIRED_IS_OPEN) {
                    UNPAIRED_IS_OPEN = false;
                    closeRotate(iv_blue_list_unpaired);
                    lv_blue_list.setVisibility(View.GONE);
                } else {
                    openUnpaired();
                }
            }
        });

        lv_blue_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastUtils.ToastText(context, context.getString(R.string.connect_now));
                // Scanning stops before connecting; position indexes bluetoothModels, which the
                // adapter displays in the same order.
                stopSearchBlue();
                final BluetoothModel model = bluetoothModels.get(position);
                bluetoothManager.connect(model.getDevice());

            }
        });

        /**
         *  搜索和停止搜索
         */

        iv_blue_list_operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the isSearch flag, which starSearchBlue and stopSearchBlue keep in
                // step with the icon.
                if (!isSearch) {
                    starSearchBlue();
                } else {
                    stopSearchBlue();
                }
            }
        });


        tv_blue_list_operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides by the current label, which starSearchBlue sets to the stop text and
                // stopSearchBlue sets to the search text; any other label does nothing.
                String s = tv_blue_list_operation.getText().toString();
                String pause = getString(R.string.printf_blue_list_stop);
                if (s.equals(getString(R.string.printf_blue_list_search))) {
                    starSearchBlue();
                } else if (s.equals(pause)) {
                    stopSearchBlue();
                }
            }
        });


        tv_blue_list_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A scanned device is appended only if judge accepts it, and then the adapter refreshes.
        scanBlueCallBack = new BluetoothHelper.ScanCallback() {
            @Override
            public void scanDevice(BluetoothModel bluetoothModel) {
                if (!judge(bluetoothModel, bluetoothModels)) {
                    return;
                }
                bluetoothModels.add(bluetoothModel);
                adapter.notifyDataSetChanged();
            }
        };


        // Connection outcomes: close resets the current-device label, fail resumes scanning so the
        // user can pick again, and success closes this screen.
        connectResultCallBack = new BluetoothHelper.ConnectResultCallBack() {
            @Override
            public void close(BluetoothDevice device) {
                tv_a_printf_list_name.setText(context.getString(R.string.current_device) + context.getString(R.string.no_connect));
                ToastUtils.ToastText(context.getString(R.string.bluetooth_connect_close));
            }

            @Override
            public void fail(BluetoothDevice device) {
                ToastUtils.ToastText(context.getString(R.string.bluetooth_connect_fail));
                starSearchBlue();
            }

            @Override
            public void success(BluetoothDevice device) {
                ToastUtils.ToastText(context.getString(R.string.bluetooth_connect_success));
                finish();
            }
        };

        // Both callbacks are added here and removed again in onDestroy.
        bluetoothManager.addScanCallback(scanBlueCallBack);
        bluetoothManager.addConnectResultCallBack(connectResultCallBack);
    }

    //判断过滤蓝牙
    private boolean judge(BluetoothModel bluetoothModel, List<BluetoothModel> bluetoothModels) {
        // Accepts a model only when it and the list exist, it has a name, contains does not find
        // it already listed, and the name holds filtrationName case-sensitively; for example,
        // filter "PR" keeps "PRN-01" but drops "LABEL-7".
        return bluetoothModel != null
                && bluetoothModels != null
                && bluetoothModel.getName() != null
                && !bluetoothModels.contains(bluetoothModel)
                && bluetoothModel.getName().indexOf(filtrationName) != -1;


    }


    // 正在搜索
    private boolean isSearch = false;
    // 停止搜索
    private void stopSearchBlue() {
        // Resets the icon, the label and isSearch to the idle state before stopping the scan.
        iv_blue_list_operation.setImageResource(R.mipmap.icon_switcher_off);
        tv_blue_list_operation.setText(getString(R.string.printf_blue_list_search));
        isSearch = false;
        bluetoothManager.stopScan();
    }

    //开始搜索
    private void starSearchBlue() {
        // Each gate below returns early without touching isSearch or the list, so the UI stays
        // idle until the retry.
        if (!PermissionUtil.checkLocationPermission(context)) {
            return;
        }

        // 蓝牙未打开时请求打开，用户同意后由 onActivityResult 重新搜索
        if (!bluetoothManager.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
            return;
        }

        // On API 29 and up with location services off, this opens location settings under request
        // code 3, and onActivityResult checks the setting again.
        if (Build.VERSION.SDK_INT > 28) {
            if (!Util.isOpenGPS(context)) {
                Intent openGPS = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(openGPS, 3);
                return;
            }
        }

        // Old results are dropped before a new scan, so the list holds only this run's devices.
        bluetoothModels.clear();
        adapter.notifyDataSetChanged();
        iv_blue_list_operation.setImageResource(R.mipmap.icon_switcher_on);
        tv_blue_list_operation.setText(getString(R.string.printf_blue_list_stop));
        isSearch = true;
        Util.ToastText(context, getString(R.string.start_search));
        openUnpaired();
        bluetoothManager.startScan();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A declined enable prompt ends here; accepting goes back into starSearchBlue, which runs
        // every gate again.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            starSearchBlue();
        }

        // Back from location settings, this retries only if location is now on; otherwise a toast
        // explains why scanning cannot go on.
        if (requestCode == 3) {

            if (Util.isOpenGPS(context)) {
                starSearchBlue();
            } else {
                Toast.makeText(context, "Android 10 and above, GPS positioning needs to be turned on to search for nearby Bluetooth devices.", Toast.LENGTH_LONG).show();
            }

        }


    }

    /**
     * 展开未配对的列表
     */
    private void openUnpaired() {
        UNPAIRED_IS_OPEN = true;
        openRotate(iv_blue_list_unpaired);
        lv_blue_list.setVisibility(View.VISIBLE);
    }

    /**
     * Rotates the arrow from 0 to 90 degrees for the expanded state; closeRotate reverses it.
     */
    private void openRotate(View view) {
        Util.rotate(view, 0f, 90f);
    }

    /**
     * 关闭
     */
    private void closeRotate(View view) {
        Util.rotate(view, 90f, 0f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters both callbacks that setLister added.
        bluetoothManager.removeConnectResultCallBack(connectResultCallBack);
        bluetoothManager.removeScanCallback(scanBlueCallBack);
    }


    private String TAG = "PrintfBlueListActivity";

    BluetoothHelper.ConnectResultCallBack connectResultCallBack;
    BluetoothHelper.ScanCallback scanBlueCallBack = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the result is empty or denied, a dialog offers the app's settings page; if granted, a
        // search starts unless a device is already connected.
        if (requestCode == 10001) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Show alert to explain why.
                new AlertDialog.Builder(context)
                        .setMessage(context.getString(R.string.permissions_are_rejected_bluetooth))
                        .setPositiveButton(context.getString(R.string.to_set_up), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = Util.getAppDetailSettingIntent(context);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setTitle(context.getString(R.string.prompt))
                        .show();
            } else {
                if (bluetoothManager.isConnected()) {
                    return;
                }
                starSearchBlue();
            }
        }
    }


    /**
     * Unbonds every bonded device; without a default adapter it does nothing.
     */
    public void removePairDevice() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null) {
            for (BluetoothDevice restoreBonedDevice : defaultAdapter.getBondedDevices()) {
                unpairDevice(restoreBonedDevice);
            }
        }
    }

    private void unpairDevice(BluetoothDevice device) {
        try {
            // removeBond is looked up by reflection at run time; any failure is logged, and the
            // loop in removePairDevice goes on to the next device.
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }


    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // isRegister stays true from registering until unregisterReceiver completes.
        isRegister = true;
        return super.registerReceiver(receiver, filter);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        super.unregisterReceiver(receiver);
        isRegister = false;

    }
}
