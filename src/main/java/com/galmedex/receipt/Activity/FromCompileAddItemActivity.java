/*
 * Builds a new item as a list of text rows, then asks for its name and type and inserts it through
 * FromControlManage. initData reads the starting row count, connects the RecyclerView to dataList,
 * and loads the item types either right away or, when not logged in, after login through
 * loginLister. setLister registers that listener and uses the adapter, so initData must run first.
 * Tapping a row edits its text and a long press deletes it, both in place in dataList. Confirming
 * turns the rows into JSON, inserts the item, sets a result and closes the screen.
 */
package com.galmedex.receipt.Activity;

import android.content.Intent;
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
import com.galmedex.receipt.Model.FromTypeModel;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FromCompileAddItemActivity extends FromControlActivity {
    @BindView(R.id.ll_a_from_add_item_list)
    LinearLayout ll_a_from_add_item_list;
    @BindView(R.id.tv_a_from_add_item_add)
    TextView tv_a_from_add_item_add;
    @BindView(R.id.tv_a_from_add_item_determine)
    TextView tv_a_from_add_item_determine;
    @BindView(R.id.rv_a_from_add_item)
    RecyclerView rv_a_from_add_item;
    @BindView(R.id.ll_a_from_add_item_back)
    LinearLayout ll_a_from_add_item_back;

    /**
     * Item types filled by upFromItemType. Their order decides the index that the type picker
     * returns.
     */
    List<FromTypeModel> fromTypeModels = new ArrayList<>();
    Intent intent;
    FromCompileAmendItemAdapter fromCompileAmendItemAdapter;
    private boolean isNeedSave = false;

    private String userKey = null;
    /**
     * Number of placeholder rows created at start, read from the "column" extra.
     */
    int column = 0;
    //集合实体类
    List<String> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getViewID() {
        return R.layout.activity_from_add_item;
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
        // loginLister was created in initData. Registering it here lets a later login fetch the
        // item types.
        UserManager.getInstance(context).addLoginLister(loginLister);
        tv_a_from_add_item_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button adds rows only while there are fewer than five. With five rows it
                // shows a toast instead.
                if (dataList.size() < 5) {
                    addColumn();
                } else {
                    ToastUtils.ToastText(context, context.getString(R.string.most_five_column));
                }
            }
        });
        tv_a_from_add_item_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no rows, nothing is sent and a toast is shown.
                if (dataList.size() == 0) {
                    ToastUtils.ToastText(context, context.getString(R.string.data_is_null));
                } else {
                    int n = 0;
                    // Type names in the same order as fromTypeModels, so the picked index maps
                    // straight back to a model.
                    String[] strings = new String[fromTypeModels.size()];
                    for (FromTypeModel f : fromTypeModels) {
                        strings[n] = f.getTypeName();
                        n++;
                    }
                    AlertDialogUtils.showEditTextDialog(context.getString(R.string.prompt), context.getString(R.string.please_input_item_name), context, new AlertDialogUtils.EditTextDialogCallBack() {
                        @Override
                        public void setText(String string) {
                            // The type is picked only after a name has been entered. string is
                            // that name, captured for the JSON.
                            AlertDialogUtils.showSelectDialog(FromCompileAddItemActivity.this, strings, context.getString(R.string.please_select_type), new AlertDialogUtils.SelectCallBack() {
                                @Override
                                public void onClick(int weight) {
                                    // Row count at confirm time. For example, rows ["a","b"] give
                                    // itemColumn 2 and dataJson [{"value":"a"},{"value":"b"}].
                                    Integer itemColumn = dataList.size();//长度
                                    JSONArray jsonArray = save();
                                    Long itemType = fromTypeModels.get(weight).getId();

                                    JSONObject object=new JSONObject();
                                    try {
                                        object.put("itemColumn",itemColumn);
                                        object.put("itemName",string);
                                        object.put("itemType",itemType);
                                        object.put("dataJson",jsonArray);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Sends the item for the current userKey as a JSON string.
                                    FromControlManage.getInstance().insertItem(userKey,object.toString());
                                    FromCompileAddItemActivity.this.setResult(Cons.REQUEST_CODE_FROM_CAIA, new Intent());
                                    // Removes the listener before finishing, so a later login does
                                    // not refetch types for this screen.
                                    UserManager.getInstance(context).removeLister(loginLister);
                                    FromCompileAddItemActivity.this.finish();

                                }
                            });
                        }
                    });
                }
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
                        isNeedSave = true;
                        fromCompileAmendItemAdapter.notifyItemChanged(position);
                    }
                });
            }

            @Override
            public void onLongClick(int position) {
                AlertDialogUtils.showProDialog(FromCompileAddItemActivity.this, context.getString(R.string.is_delete), new AlertDialogUtils.DialogCallBack() {
                    @Override
                    public void save() {
                        // Removing a row shifts the positions after it, so the whole list is
                        // redrawn.
                        dataList.remove(position);
                        isNeedSave = true;
                        fromCompileAmendItemAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void noSave() {

                    }
                });
            }
        });
        ll_a_from_add_item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        // Defaults to 0 rows when the extra is absent.
        column = intent.getIntExtra("column", 0);
        // The adapter shares dataList, so list changes show up after a notify call.
        fromCompileAmendItemAdapter = new FromCompileAmendItemAdapter(context, dataList);
        rv_a_from_add_item.setAdapter(fromCompileAmendItemAdapter);
        rv_a_from_add_item.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Runs after the adapter is set because addColumn notifies it.
        for (int n = 0; n < column; n++) {
            addColumn();
        }
        // Runs when login finishes later: it reads the new user key and fetches the types.
        loginLister = new UserManager.LoginLister() {
            @Override
            public void success() {
                userKey = UserManager.getInstance(context).getUserKey();
                getFromItemType();
            }
        };
        // When logged in, fetch the types now. Otherwise open login and let loginLister fetch
        // them.
        if (Util.judgeLoginState(context)) {
            userKey = UserManager.getInstance(context).getUserKey();
            getFromItemType();
        } else {
            Util.jumpLogin(context);
        }

    }

    /**
     * Wraps each row as {"value": text}, keeping row order. An empty list gives [].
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

    private void addColumn() {
        // New rows start with the placeholder prompt string as their value.
        dataList.add(context.getString(R.string.please_enter_content));
        isNeedSave = true;
        fromCompileAmendItemAdapter.notifyDataSetChanged();
    }


    private void addTextView() {
    }

    @Override
    public void getFromItemType() {
        super.getFromItemType();
        // The result comes back through upFromItemType on this activity.
        FromControlManage.getInstance().getFromItemType(this, userKey);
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

}
