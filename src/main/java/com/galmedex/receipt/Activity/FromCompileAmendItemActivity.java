/*
 * Edits an existing item that the opening screen handed over through BigDataTransmission. It shows
 * the item's name and type and lists its rows from the item's JSON data. initData builds the
 * adapter and, when logged in, loads the types and rows at once, or later through loginLister.
 * setLister then registers that listener, fills the name and type views and sets the handlers, so
 * it depends on initData having run. Name and type choices change only the screen and itemTypeId
 * until confirm, which sends the add screen's JSON shape as an update for the item's id.
 */
package com.galmedex.receipt.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galmedex.receipt.Adapter.FromCompileAmendItemAdapter;
import com.galmedex.receipt.Manage.ActivityDataManages.FromControlManage;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Model.FromItemModel;
import com.galmedex.receipt.Model.FromTypeModel;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.BigDataTransmission;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FromCompileAmendItemActivity extends FromControlActivity {
    @BindView(R.id.ll_a_from_amend_item_list)
    LinearLayout ll_a_from_amend_item_list;
    @BindView(R.id.tv_a_from_amend_item_type)
    TextView tv_a_from_amend_item_type;
    @BindView(R.id.tv_a_from_amend_item_name)
    TextView tv_a_from_amend_item_name;
    @BindView(R.id.tv_a_from_amend_item_determine)
    TextView tv_a_from_amend_item_determine;
    @BindView(R.id.tv_a_from_amend_item_add)
    TextView tv_a_from_amend_item_add;
    @BindView(R.id.ll_a_from_amend_item_back)
    LinearLayout ll_a_from_amend_item_back;
    @BindView(R.id.rv_a_from_amend_item)
    RecyclerView rv_a_from_amend_item;

    /**
     * Types for the picker, filled by upFromItemType. Their order matches the names offered in the
     * dialog.
     */
    List<FromTypeModel> fromTypeModels = new ArrayList<>();


    /**
     * Item being edited. It supplies the starting rows, the name, the type and the id used for the
     * update.
     */
    FromItemModel fromItemModel;

    FromCompileAmendItemAdapter fromCompileAmendItemAdapter;

    //集合实体类
    List<String> dataList = new ArrayList<>();

    /**
     * Type id to send. It starts as the item's own type and changes with each pick in the type
     * dialog.
     */
    Long itemTypeId = null;

    /**
     * Key of the logged-in user, set in initData or by the login listener.
     */
    String userKey = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the item stored under "fromItemModel". initDataList and setLister both use it.
        fromItemModel = (FromItemModel) BigDataTransmission.get("fromItemModel");
        fromCompileAmendItemAdapter = new FromCompileAmendItemAdapter(context, dataList);

        rv_a_from_amend_item.setAdapter(fromCompileAmendItemAdapter);
        rv_a_from_amend_item.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // After a later login, reads the user key, then loads the types and the rows.
        loginLister = new UserManager.LoginLister() {
            @Override
            public void success() {
                userKey = UserManager.getInstance(context).getUserKey();
                getFromItemType();
                initDataList();
            }
        };
        if (Util.judgeLoginState(context)) {
            userKey = UserManager.getInstance(context).getUserKey();
            getFromItemType();
            initDataList();
        } else {
            Util.jumpLogin(context);
        }

    }

    private void initDataList() {
        // The item data is read as a JSON array of {"value": text} objects, one per row. For
        // example, [{"value":"a"}] gives the single row "a".
        String dataJson = fromItemModel.getItemData();
        //将json增加到集合里
        try {
            JSONArray jsonArray = new JSONArray(dataJson);
            for (int n = 0; n < jsonArray.length(); n++) {
                JSONObject object = jsonArray.getJSONObject(n);
                String itemValue = object.getString("value");
                dataList.add(itemValue);
            }
            // One notify call after all rows are added.
            fromCompileAmendItemAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getViewID() {
        return R.layout.activity_from_amend_item;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the addLoginLister call in setLister.
        UserManager.getInstance(context).removeLister(loginLister);
        super.onDestroy();
    }

    @Override
    public void setLister() {
        super.setLister();
        UserManager.getInstance(context).addLoginLister(loginLister);
        ll_a_from_amend_item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns REQUEST_CODE_FROM_CAIA_G as the result code without sending any
                // edits.
                FromCompileAmendItemActivity.this.setResult(Cons.REQUEST_CODE_FROM_CAIA_G);
                UserManager.getInstance(context).removeLister(loginLister);
                FromCompileAmendItemActivity.this.finish();
            }
        });
        tv_a_from_amend_item_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button adds rows only while there are fewer than five.
                if (dataList.size() < 5) {
                    addColumn();
                } else {
                    ToastUtils.ToastText(context, context.getString(R.string.most_five_column));
                }
            }
        });
        // The name text view holds the current name, which confirm reads back.
        tv_a_from_amend_item_name.setText(fromItemModel.getItemName());
        tv_a_from_amend_item_type.setText(fromItemModel.getItemTypeName());
        itemTypeId = fromItemModel.getItemType();
        tv_a_from_amend_item_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出编辑框
                AlertDialogUtils.showEditTextDialog(context.getString(R.string.prompt), context.getString(R.string.please_input_item_name), context, new AlertDialogUtils.EditTextDialogCallBack() {
                    @Override
                    public void setText(String string) {

                        // Only the screen changes here. Nothing is sent before confirm.
                        tv_a_from_amend_item_name.setText(string);
                    }
                });

            }
        });
        tv_a_from_amend_item_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int n = 0;
                // Built from fromTypeModels in order, so index weight refers to the same type in
                // both lists.
                String[] strings = new String[fromTypeModels.size()];
                for (FromTypeModel f : fromTypeModels) {
                    strings[n] = f.getTypeName();
                    n++;
                }
                AlertDialogUtils.showSelectDialog(FromCompileAmendItemActivity.this, strings, context.getString(R.string.please_select_type), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int weight) {
                        tv_a_from_amend_item_type.setText(strings[weight]);
                        // Keeps the id in step with the shown name, for the update JSON.
                        itemTypeId = fromTypeModels.get(weight).getId();
                    }
                });
            }
        });
        //长按删除item数据，单击更新该item。
        fromCompileAmendItemAdapter.setItemClickLister(new FromCompileAmendItemAdapter.ItemClickLister() {
            @Override
            public void onClick(int position) {
                AlertDialogUtils.showEditTextDialog(context.getString(R.string.prompt), context.getString(R.string.content), context, new AlertDialogUtils.EditTextDialogCallBack() {
                    @Override
                    public void setText(String string) {
                        // Replaces the tapped row's text and redraws only that row.
                        dataList.set(position, string);
                        fromCompileAmendItemAdapter.notifyItemChanged(position);
                    }
                });
            }

            @Override
            public void onLongClick(int position) {
                AlertDialogUtils.showProDialog(FromCompileAmendItemActivity.this, context.getString(R.string.is_delete), new AlertDialogUtils.DialogCallBack() {
                    @Override
                    public void save() {
                        // Removing a row shifts later positions, so the whole list is redrawn.
                        dataList.remove(position);
                        fromCompileAmendItemAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void noSave() {

                    }
                });
            }
        });
        tv_a_from_amend_item_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty row list is sent as itemColumn 0 with dataJson [].
                Integer itemColumn = dataList.size();//长度
                JSONArray jsonArray = save();
                JSONObject object = new JSONObject();
                try {
                    object.put("itemColumn", itemColumn);
                    // The name comes from the text view, so it includes any edit made in the name
                    // dialog.
                    object.put("itemName", tv_a_from_amend_item_name.getText().toString());
                    object.put("itemType", itemTypeId);
                    object.put("dataJson", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sends the update for the existing item's id. This handler does not close the
                // screen.
                FromControlManage.getInstance().upFromItem(context, fromItemModel.getId(), object.toString());
            }
        });
    }


    /**
     * Wraps each row as {"value": text} in row order, the same shape that initDataList reads.
     */
    private JSONArray save() {
        JSONArray jsonArray = new JSONArray();
        for (String s : dataList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("value", s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    @Override
    public void upFromItemType(List<FromTypeModel> fromTypeModels) {
        super.upFromItemType(fromTypeModels);
        // The stored types are replaced only when Util.judgeWhetherEmpty accepts the new list.
        if (Util.judgeWhetherEmpty(fromTypeModels)) {
            this.fromTypeModels.clear();
            this.fromTypeModels.addAll(fromTypeModels);
        }

    }

    @Override
    public void getFromItemType() {
        super.getFromItemType();
        // The result comes back through upFromItemType on this activity.
        FromControlManage.getInstance().getFromItemType(this, userKey);
    }

    private void addColumn() {
        // New rows start with the placeholder prompt string and are shown after the notify call.
        dataList.add(context.getString(R.string.please_enter_content));
        fromCompileAmendItemAdapter.notifyDataSetChanged();
    }
}
