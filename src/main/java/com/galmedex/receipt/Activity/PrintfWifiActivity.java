/*
 * Lists the cloud printers bound to the current user key and lets the user bind one by serial
 * number, unbind one from an item action, or pick one to connect. The list cloudClientModels is
 * shared by the adapter and the click handlers, so it is refreshed in place and list positions
 * index it directly. After each bind or unbind the bound printers are requested again through
 * selBindPrinterAdr(null). Picking a printer whose state is 1 stores its serial number, marks the
 * Wi-Fi print manager connected, sets a result code and closes the screen.
 */
package com.galmedex.receipt.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.receipt.Adapter.WifiLisViewAdapter;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Manage.ActivityDataManages.WifiManage;
import com.galmedex.receipt.Manage.PrintManages.SharedPreferencesManager;
import com.galmedex.receipt.Manage.PrintManages.WifiPrintfManage;
import com.galmedex.receipt.Model.CloudClientModel;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PrintfWifiActivity extends BaseActivity {


    // 绑定打印机
    @BindView(R.id.tv_wifi_list_bind)
    TextView tv_wifi_list_bind;
    // 返回按钮
    @BindView(R.id.tv_wifi_list_back)
    TextView tv_wifi_list_back;
    // 打印机列表
    @BindView(R.id.lv_wifi_list)
    ListView lv_wifi_list;
    /**
     * 云打印数据
     */
    List<CloudClientModel> cloudClientModels = new ArrayList<>();
    WifiLisViewAdapter wifiLisViewAdapter;
    /**
     * Read once in initData and null until then; every query, bind and unbind call passes it on.
     */
    private String userKey = null;


    // 获取布局ID
    @Override
    public int getViewID() {
        return R.layout.activity_printf_wifi;
    }

    @Override
    public void initData() {
        super.initData();

        userKey = UserManager.getInstance(context).getUserKey();

        // Requests the bound printers with null as burned, passing this activity itself to the
        // manager.
        selBindPrinterAdr(null);

        // The adapter wraps the same list instance, so the in-place clear and addAll in
        // upCloudClientModel show up after notifyDataSetChanged without a new adapter.
        wifiLisViewAdapter = new WifiLisViewAdapter(context, cloudClientModels);
        lv_wifi_list.setAdapter(wifiLisViewAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        immersiveStatusBar();
    }

    /**
     * Public so the list can be re-requested from the click handlers below; burned is passed
     * through unchanged.
     */
    public void selBindPrinterAdr(Integer burned) {
        WifiManage.getInstance(context).selBindPrinterAdr(userKey, burned, this);
    }

    @Override
    public void setLister() {
        super.setLister();
        tv_wifi_list_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_wifi_list_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtils.showEditTextDialog(context.getString(R.string.bind_printf), context.getString(R.string.please_enter_serial_number), context, new AlertDialogUtils.EditTextDialogCallBack() {
                    @Override
                    public void setText(String text) {
                        // 校验输入的序列号
                        if(text.length() != 24){
                            // Only the length is checked, so a 23-character entry shows this toast
                            // and nothing is sent.
                            ToastUtils.ToastText(context,context.getString(R.string.serial_number_is_24_en_or_num));
                        }else {
                            // A 24-character entry is bound to userKey, then the list is requested
                            // again.
                            WifiManage.getInstance(context).bindPrinter(text,userKey);
                            // 重新刷新一下
                            selBindPrinterAdr(null);
                        }

                    }
                });
            }
        });

        // wifiLisViewAdapter is created in initData, so initData must have run before setLister or
        // this line throws a NullPointerException.
        wifiLisViewAdapter.setItemClickLister(new WifiLisViewAdapter.ItemClickLister() {
            @Override
            public void onClick(int position) {
                // 解绑
                WifiManage.getInstance(context).unBind(cloudClientModels.get(position).getSerialNumber(),userKey);
                // The serial number is read at the clicked position before the refresh replaces
                // the list contents.
                selBindPrinterAdr(null);
            }
        });

        // 设置连接打印机
        lv_wifi_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // State 1 connects, state 2 shows a not-open toast, and any other state is
                // ignored.
                if(cloudClientModels.get(position).getStateInt() == 1){
                    SharedPreferencesManager.saveSerialNum(context, cloudClientModels.get(position).getSerialNumber());
                    WifiPrintfManage.getInstance(context).setConnect(true);
                    // Cons.REQUEST_CODE_WIFI_PRINTF_ACTIVI is passed as the result code, not as a
                    // request code.
                    PrintfWifiActivity.this.setResult(Cons.REQUEST_CODE_WIFI_PRINTF_ACTIVI);
                    finish();
                }else if(cloudClientModels.get(position).getStateInt() == 2){
                    ToastUtils.ToastText(context,context.getString(R.string.current_state_not_open));
                }
            }
        });

    }

    /**
     * 更新云打印机
     *
     * @param cloudClientModels
     */
    public void upCloudClientModel(List<CloudClientModel> cloudClientModels) {
        // An empty result clears the previous entries from the screen.
        if (cloudClientModels.size() != 0) {
            // Clearing before addAll replaces the old entries instead of appending to them.
            this.cloudClientModels.clear();
            this.cloudClientModels.addAll(cloudClientModels);
            wifiLisViewAdapter.notifyDataSetChanged();
        } else {
            this.cloudClientModels.clear();
            wifiLisViewAdapter.notifyDataSetChanged();
        }
    }



}
