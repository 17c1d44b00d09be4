/*
 * Lets a signed-in user list, insert, delete and save the names of their template types. The types
 * live in tempJson, a JSON array whose objects hold a "tempType" name and a "temp" array. Every
 * edit parses that string, changes the array, writes it back and calls parseTempType, which
 * rebuilds tempTypeList for the adapter. Because the list is rebuilt in array order, a row's
 * adapter position is also its array index. isNeedSave marks unsaved edits; saving goes through
 * TemplateManage.changeUserTemp, and submitSuccess closes the screen with a result code.
 */
package com.galmedex.receipt.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galmedex.receipt.Adapter.UserTempTypeAdapter;
import com.galmedex.receipt.Manage.ActivityDataManages.TemplateManage;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;

import java.util.ArrayList;
import java.util.List;

public class UserTempTypeActivity extends BaseActivity {

    @BindView(R.id.rv_a_user_temp_type_list)
    RecyclerView rv_a_user_temp_type_list;
    @BindView(R.id.ll_a_user_temp_type_back)
    LinearLayout ll_a_user_temp_type_back;
    @BindView(R.id.tv_a_user_temp_type_add)
    TextView tv_a_user_temp_type_add;
    @BindView(R.id.tv_a_user_temp_type_determine)
    TextView tv_a_user_temp_type_determine;

    /**
     * Kept in the same order as the objects in tempJson; the adapter shows this list, so it is
     * cleared and refilled in place rather than replaced.
     */
    List<String> tempTypeList = new ArrayList<>();
    UserTempTypeAdapter userTempTypeAdapter;

    /**
     * Serialized array of type objects, loaded from UserManager and rewritten after each edit.
     */
    String tempJson = null;
    String userKey = null;
    /**
     * Set by any add or delete and checked only by the back button.
     */
    boolean isNeedSave = false;

    @Override
    public int getViewID() {
        return R.layout.activity_user_temp_type;
    }

    @Override
    public void initData() {
        super.initData();
        //设置适配器
        userTempTypeAdapter = new UserTempTypeAdapter(context, tempTypeList);
        rv_a_user_temp_type_list.setAdapter(userTempTypeAdapter);
        rv_a_user_temp_type_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        //判断登录
        if (Util.judgeLoginState(context)) {
            initSharedPreferencesData();
            parseTempType();
        } else {
            // When not signed in, the list stays empty and the user is sent to login; the login
            // listener in setLister loads the data once login succeeds.
            Util.jumpLogin(context);
        }
    }

    @Override
    public void setLister() {
        super.setLister();
        //登录监听
        UserManager.getInstance(context).addLoginLister(new UserManager.LoginLister() {
            @Override
            public void success() {
                initSharedPreferencesData();
                parseTempType();
            }
        });
        //添加模板类型
        tv_a_user_temp_type_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtils.showEditTextDialog(UserTempTypeActivity.this.context.getString(R.string.add), UserTempTypeActivity.this.context.getString(R.string.please_select_type), UserTempTypeActivity.this.context, new AlertDialogUtils.EditTextDialogCallBack() {
                    @Override
                    public void setText(String str) {
                        // Position -1 makes addTempType insert at index 0, the top of the list.
                        addTempType(str, -1);
                    }
                });
            }
        });
        //列表点击监听
        userTempTypeAdapter.setItemClickLister(new UserTempTypeAdapter.ItemClickLister() {
            @Override
            public void minusClick(int position) {
                AlertDialogUtils.showProDialog(UserTempTypeActivity.this.context.getString(R.string.whether_delect), new AlertDialogUtils.DialogCallBack() {
                    @Override
                    public void noSave() {

                    }

                    @Override
                    public void save() {
                        //至少保留一项
                        if (tempTypeList.size() != 1) {
                            JSONArray tempJsonArray = JSON.parseArray(tempJson);
                            // position is the adapter row, which equals the array index because
                            // parseTempType builds the list in array order.
                            tempJsonArray.remove(position);
                            tempJson = tempJsonArray.toString();
                            isNeedSave = true;
                            parseTempType();
                        } else {
                            ToastUtils.ToastText(context,context.getString(R.string.cannot_delete_all));
                        }
                    }
                });
            }

            @Override
            public void plusClick(int position) {
                AlertDialogUtils.showEditTextDialog(UserTempTypeActivity.this.context.getString(R.string.add), UserTempTypeActivity.this.context.getString(R.string.please_select_type), UserTempTypeActivity.this.context, new AlertDialogUtils.EditTextDialogCallBack() {
                    @Override
                    public void setText(String str) {
                        // Inserts after the clicked row: with [A, B, C] and a click on row 1, the
                        // new type lands at index 2, giving [A, B, X, C].
                        addTempType(str, position);
                    }
                });
            }
        });
        //点击返回
        ll_a_user_temp_type_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only unsaved edits bring up the prompt; the save branch submits but does not
                // call finish itself.
                if (isNeedSave) {
                    AlertDialogUtils.showIsSaveDialog(context, new AlertDialogUtils.DialogCallBack() {
                        @Override
                        public void noSave() {
                            UserTempTypeActivity.this.finish();
                        }

                        @Override
                        public void save() {
                            TemplateManage.getInstance(context).changeUserTemp(UserTempTypeActivity.this, userKey, tempJson);
                        }
                    });
                } else {
                    UserTempTypeActivity.this.finish();
                }

            }
        });
        //确定监听
        tv_a_user_temp_type_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits the current tempJson even when nothing has changed.
                TemplateManage.getInstance(context).changeUserTemp(UserTempTypeActivity.this, userKey, tempJson);
            }
        });
    }

    /**
     * 提交成功啦
     */
    public void submitSuccess() {
        ToastUtils.ToastText(context,context.getString(R.string.save_success));
        // Cons.REQUEST_CODE_USER_TEMP_TYPE_ACTIVI is sent as the result code for the calling
        // screen to match.
        setResult(Cons.REQUEST_CODE_USER_TEMP_TYPE_ACTIVI);
        finish();
    }

    /**
     * 初始化数据
     */
    private void initSharedPreferencesData() {
        // Both values are read again from UserManager, so tempJson replaces any unsaved local
        // edits.
        userKey = UserManager.getInstance(context).getUserKey();
        tempJson = UserManager.getInstance(context).getUserTempJson();
    }

    private void parseTempType() {
        tempTypeList.clear();
        // Rebuilds the names from scratch each time, one per array object, by reading its
        // "tempType" string.
        JSONArray tempJsonArray = JSON.parseArray(tempJson);
        for (int i = 0; i < tempJsonArray.size(); i++) {
            JSONObject tempJsonJsonObject = tempJsonArray.getJSONObject(i);
            String tempType = tempJsonJsonObject.getString("tempType");
            tempTypeList.add(tempType);
        }
        userTempTypeAdapter.notifyDataSetChanged();
        //更改图标显示
        if (tempTypeList.size() != 0) {
            tv_a_user_temp_type_add.setVisibility(View.GONE);
        } else {
            tv_a_user_temp_type_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加模板类型
     *
     * @param tempType 模板类型
     * @param position 位置下标
     */
    private void addTempType(String tempType, int position) {
        //不能重复添加
        if (tempTypeList.contains(tempType)) {
            ToastUtils.ToastText(context,context.getString(R.string.current_type_already));
        } else {
            JSONArray tempJsonArray = JSON.parseArray(tempJson);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tempType", tempType);
            jsonObject.put("temp", new JSONArray());
            // The index is position + 1: -1 gives 0, and row n gives n + 1; the new object starts
            // with an empty "temp" array.
            tempJsonArray.add(position + 1, jsonObject);
            tempJson = tempJsonArray.toString();
            parseTempType();
            isNeedSave = true;
        }
    }
}
