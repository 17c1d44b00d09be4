/*
 * Shows one label passed in by QuickPrintfActivity through BigDataTransmission: its name, its size
 * in millimetres and its image, which Glide loads from the label's file URL. The print button
 * checks the Bluetooth connection. When there is none, it opens the device list screen. When
 * connected, it opens a popup for the number of copies, preset to 1, and parses the number
 * entered.
 */
package com.galmedex.mlabel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.PopupWindowManager;
import com.galmedex.mlabel.model.QuickPrintfContentModel;
import com.galmedex.mlabel.utils.BigDataTransmission;
import com.galmedex.mlabel.utils.Util;

import bluetooth.BluetoothHelper;

public class QuickPrintfDetailsActivity extends BaseActivity {

    String TAG = QuickPrintfDetailsActivity.class.getSimpleName();

    @BindView(R.id.iv_a_quick_printf_button)
    ImageView iv_a_quick_printf_button;

    @BindView(R.id.iv_quick_print_content)
    ImageView iv_quick_print_content;

    @BindView(R.id.tv_a_quick_printf_lable_name)
    TextView tv_a_quick_printf_lable_name;

    //标签
    @BindView(R.id.tv_a_quick_printf_lable_size)
    TextView tv_a_quick_printf_lable_size;

    @BindView(R.id.tv_back)
    View tv_back;


    QuickPrintfContentModel quickPrintfContentModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_printf);
        ButterKnife.bind(this);
        initData();
        getData();
        setLister();
    }

    private void getData() {

    }

    private void initData() {
        //获取数据
        quickPrintfContentModel = (QuickPrintfContentModel) BigDataTransmission.getObject("contentModel");
        //设置模板名字
        tv_a_quick_printf_lable_name.setText(quickPrintfContentModel.getSrLableName());
        //设置标签尺寸
        tv_a_quick_printf_lable_size.setText("" + quickPrintfContentModel.getSrLableWidth() + "×" + quickPrintfContentModel.getSrLableHeight() + " mm");

        //显示图片加载
        Glide.with(context).load(quickPrintfContentModel.getSrFileUrl()).into(iv_quick_print_content);
    }

    private void setLister() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_a_quick_printf_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection state comes from the shared BluetoothHelper instance.
                boolean connected = BluetoothHelper.getInstance(context).isConnected();

                // Without a connection, the user is sent to pick a device, and no copy count is
                // asked for.
                if (!connected) {
                    Util.ToastText(context.getString(R.string.please_connect_bluetooth));
                    Intent intent = new Intent(context, PrintfBlueListActivity.class);
                    startActivity(intent);
                    return;
                }
                Util.ToastText(context.getString(R.string.print_now));

                //设置打印份数
                PopupWindowManager popupWindowManager = PopupWindowManager.getInstance(context);
                popupWindowManager.showPopupWindow(context.getString(R.string.print_number), context.getString(R.string.please_input_print_number), context.getString(R.string.print_number), v);
                // The input field starts at 1 copy.
                popupWindowManager.setEt_pop("1");
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String data) {
                        //解析打印份数
                        Integer.valueOf(data);
                    }
                });
            }
        });
    }
}
