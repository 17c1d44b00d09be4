/*
 * Fetches dealer names and register codes from the sDealerIdName endpoint, shows them in a
 * vertical list with dividers, and copies a tapped row's code to the clipboard. A loading dialog
 * covers the request and is dismissed in both callBack and onFailure. The list, its adapter and
 * both click listeners, the back button's included, are set up only after a successful parse of a
 * non-empty content array; every other response ends with the generic load-error toast.
 */
package com.galmedex.mlabel.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.adapter.DealerRegisterCodeAdapter;
import com.galmedex.mlabel.manager.NetWorkManager;
import com.galmedex.mlabel.model.DealerRegisterCodeModel;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 经销商信息
 */
public class DealerRegisterCodeActivity extends BaseActivity {

    /**
     * 返回上一页按钮
     */

    @BindView(R.id.tv_back)
    TextView tv_back;

    /**
     * 内容区域
     */

    @BindView(R.id.rv_register_code_content)
    RecyclerView rv_register_code_content;


    /**
     * Filled by the network callback and shared by reference with the adapter, so the index of a
     * tapped row is looked up in this list.
     */
    List<DealerRegisterCodeModel> dates = new ArrayList<>();

    /**
     * Stays null until initData runs, which is why setLister must come after it.
     */
    DealerRegisterCodeAdapter dealerRegisterCodeAdapter = null;

    /**
     * 初始化数据
     */

    private void initData() {
        // Because dates is already full when the adapter is built, no change notification is
        // needed.
        dealerRegisterCodeAdapter = new DealerRegisterCodeAdapter(context, dates);
        rv_register_code_content.setAdapter(dealerRegisterCodeAdapter);
        rv_register_code_content.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        rv_register_code_content.setLayoutManager(new LinearLayoutManager(context));
    }


    /**
     * 设置监听
     */
    private void setLister() {


        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 点击复制
         */
        dealerRegisterCodeAdapter.setItemOnClickLister(new DealerRegisterCodeAdapter.ItemOnClickLister() {
            @Override
            public void onClick(int index) {
                // Relies on the adapter reporting positions that match indices in dates.
                String code = dates.get(index).getCode();
                /**
                 * 剪贴内容
                 */
                Util.copyClipboard(context,code);


                Util.ToastText(context,getString(R.string.register_copy_clipboard));
            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_dearler_register_code);


        ButterKnife.bind(this);

        // Shown before the request is sent; complete is empty, so the dialog is dismissed only
        // when callBack or onFailure is reached.
        Dialog dialog = AlertDialogUtils.showLoadingDialog();

        /**
         * 获取经销商名称及注册码
         */
        NetWorkManager.getInstance(context)
                .requestData(Cons.base_url + "sDealerIdName", new NetWorkManager.RequestInterface() {
                    @Override
                    public void callBack(String data) {

                        dialog.dismiss();

                        try {
                            JSONObject jsonObjecta = new JSONObject(data);
                            // A missing code or content key throws JSONException, which is caught
                            // below and falls through to the generic error toast.
                            int code = jsonObjecta.getInt("code");
                            if (code == 200) {
                                JSONArray content = jsonObjecta.getJSONArray("content");
                                // A content array with no entries ends at the generic error
                                // toast.
                                if (content.length() > 0) {
                                    for (int i = 0; i < content.length(); i++) {


                                        DealerRegisterCodeModel dealerRegisterCodeModel = new DealerRegisterCodeModel();
                                        JSONObject jsonObject = content.getJSONObject(i);

                                        // A missing key in any entry stops the loop; entries added
                                        // before it stay in dates, but no adapter is attached.
                                        String name = jsonObject.getString("dealerName");
                                        String rCode = jsonObject.getString("registerCode");

                                        dealerRegisterCodeModel.setName(name);
                                        dealerRegisterCodeModel.setCode(rCode);

                                        dates.add(dealerRegisterCodeModel);

                                    }

                                    initData();


                                    setLister();


                                    // Returning here is the only way to skip the generic error
                                    // toast.
                                    return;
                                }
                            } else {

                                // For a non-200 reply the server's msg is shown and the generic
                                // error toast follows, so a reply with code 500 and msg busy
                                // produces two toasts.
                                String msg = jsonObjecta.getString("msg");
                                Util.ToastText(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Util.ToastText(context,getString(R.string.data_load_error));
                    }

                    @Override
                    public void complete() {

                    }

                    @Override
                    public void onFailure() {
                        dialog.dismiss();
                        Util.ToastText(context,getString(R.string.net_error));
                    }
                });


    }
}
