/*
 * Lets the user find and pick a Bluetooth receipt printer through BluetoothHelper. Searching
 * starts once location permission is held and, on Android 10 and later, location services are on.
 * Each named device found is appended to two parallel lists that back the ListView. Tapping a row
 * stops the scan and connects: success stores the printer's name and address and closes the
 * screen, and failure starts a new search. Callbacks registered in setLister are removed in
 * onDestroy.
 */
package com.galmedex.receipt.Activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmedex.mlabel.utils.PermissionUtil;
import com.galmedex.receipt.Manage.PrintManages.SharedPreferencesManager;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import bluetooth.BluetoothHelper;
import device.BluetoothModel;

/**
 * 蓝牙打印机列表：搜索并连接小票打印机，连接成功后以 Cons.REQUEST_CODE_BLUE_PRINTF_ACTIVI 作为结果码返回
 */
public class PrintfBlueListActivity extends BaseActivity {

    // 打开定位服务页面的请求码
    private static final int REQUEST_CODE_GPS = 3;

    private TextView tv_blue_list_back;
    private TextView tv_a_printf_list_name;//当前连接的打印机
    private TextView tv_blue_list_operation;//搜索/停止
    private ImageView iv_blue_list_operation;
    private ListView lv_blue_list;

    private BluetoothHelper bluetoothHelper;
    /**
     * Parallel to names: row i in the list is bluetoothModels.get(i), so both lists must always be
     * added to and cleared together.
     */
    private List<BluetoothModel> bluetoothModels = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Tracks whether a scan is running, so the shared search/stop button knows which action to
     * take.
     */
    private boolean isSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersiveStatusBar();
        // 没有定位权限时先申请，授权后在 onRequestPermissionsResult 中开始搜索
        if (PermissionUtil.checkLocationPermission(context)) {
            starSearchBlue();
        }
    }

    @Override
    public int getViewID() {
        return R.layout.activity_printf_blue_list;
    }

    @Override
    public void initView() {
        tv_blue_list_back = findViewById(R.id.tv_blue_list_back);
        tv_a_printf_list_name = findViewById(R.id.tv_a_printf_list_name);
        tv_blue_list_operation = findViewById(R.id.tv_blue_list_operation);
        iv_blue_list_operation = findViewById(R.id.iv_blue_list_operation);
        lv_blue_list = findViewById(R.id.lv_blue_list);
    }

    @Override
    public void initData() {
        bluetoothHelper = BluetoothHelper.getInstance(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
        lv_blue_list.setAdapter(adapter);
        // getConnectedDevice is only read when isConnected is true.
        if (bluetoothHelper.isConnected()) {
            tv_a_printf_list_name.setText(getString(R.string.current_device) + bluetoothHelper.getConnectedDevice().getName());
        } else {
            tv_a_printf_list_name.setText(getString(R.string.current_device) + getString(R.string.no_connect));
        }
    }

    @Override
    public void setLister() {
        tv_blue_list_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // One listener serves both the text and the icon, so either one toggles the scan.
        View.OnClickListener operation = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSearch) {
                    stopSearchBlue();
                } else {
                    starSearchBlue();
                }
            }
        };
        tv_blue_list_operation.setOnClickListener(operation);
        iv_blue_list_operation.setOnClickListener(operation);

        lv_blue_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastUtils.ToastText(context, getString(R.string.connect_now));
                // Scanning stops before connecting and the list stays as it is; a failed connect
                // clears it and rescans through fail().
                stopSearchBlue();
                bluetoothHelper.connect(bluetoothModels.get(position).getDevice());
            }
        });

        bluetoothHelper.addScanCallback(scanCallback);
        bluetoothHelper.addConnectResultCallBack(connectResultCallBack);
    }

    // 同一设备只显示一次，没有名字的设备不显示
    private BluetoothHelper.ScanCallback scanCallback = new BluetoothHelper.ScanCallback() {
        @Override
        public void scanDevice(BluetoothModel bluetoothModel) {
            // Skips nameless devices, since rows show only the name, and repeats, since a scan can
            // report a device more than once. contains relies on BluetoothModel.equals.
            if (bluetoothModel.getName() == null || bluetoothModels.contains(bluetoothModel)) {
                return;
            }
            bluetoothModels.add(bluetoothModel);
            names.add(bluetoothModel.getName());
            adapter.notifyDataSetChanged();
        }
    };

    // 连接成功：记住打印机并返回；失败：重新搜索
    private BluetoothHelper.ConnectResultCallBack connectResultCallBack = new BluetoothHelper.ConnectResultCallBack() {
        @Override
        public void success(BluetoothDevice device) {
            ToastUtils.ToastText(context, getString(R.string.bluetooth_connect_success));
            SharedPreferencesManager.saveBluetoothName(context, device.getName());
            SharedPreferencesManager.saveBluetoothAddress(context, device.getAddress());
            setResult(Cons.REQUEST_CODE_BLUE_PRINTF_ACTIVI);
            finish();
        }

        @Override
        public void fail(BluetoothDevice device) {
            ToastUtils.ToastText(context, getString(R.string.bluetooth_connect_fail));
            // After a failed connect the list is cleared and a new scan starts, so the user can
            // pick again.
            starSearchBlue();
        }

        @Override
        public void close(BluetoothDevice device) {
            // Only the label and a toast change; the screen stays open.
            tv_a_printf_list_name.setText(getString(R.string.current_device) + getString(R.string.no_connect));
            ToastUtils.ToastText(context, getString(R.string.bluetooth_connect_close));
        }
    };

    //开始搜索
    private void starSearchBlue() {
        // Android 10 起搜索附近的蓝牙设备还需要打开定位服务
        if (Build.VERSION.SDK_INT > 28 && !com.galmedex.mlabel.utils.Util.isOpenGPS(context)) {
            // Location is off, so there is no scan now; onActivityResult retries once the user
            // comes back with it switched on.
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_GPS);
            return;
        }
        // A fresh search starts from an empty list, and the button switches to its stop state
        // before scanning begins.
        bluetoothModels.clear();
        names.clear();
        adapter.notifyDataSetChanged();
        iv_blue_list_operation.setImageResource(R.mipmap.icon_switcher_on);
        tv_blue_list_operation.setText(getString(R.string.printf_blue_list_stop));
        isSearch = true;
        ToastUtils.ToastText(context, getString(R.string.start_search));
        bluetoothHelper.startScan();
    }

    //停止搜索
    private void stopSearchBlue() {
        // Only flips the button back and stops the scan; devices already found stay listed and can
        // still be tapped.
        iv_blue_list_operation.setImageResource(R.mipmap.icon_switcher_off);
        tv_blue_list_operation.setText(getString(R.string.printf_blue_list_search));
        isSearch = false;
        bluetoothHelper.stopScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with location still off does nothing, so the user has to press search again.
        if (requestCode == REQUEST_CODE_GPS && com.galmedex.mlabel.utils.Util.isOpenGPS(context)) {
            starSearchBlue();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; a denial leaves the screen idle until search is
        // pressed.
        if (requestCode == PermissionUtil.MY_PERMISSIONS_REQUEST_CODE
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            starSearchBlue();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scan is stopped and both callbacks are removed, since the helper comes from
        // getInstance and would otherwise keep calling into this destroyed activity's views.
        bluetoothHelper.stopScan();
        bluetoothHelper.removeScanCallback(scanCallback);
        bluetoothHelper.removeConnectResultCallBack(connectResultCallBack);
    }
}
