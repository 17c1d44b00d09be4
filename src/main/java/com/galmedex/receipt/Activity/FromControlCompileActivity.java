/*
 * Lets the user browse stored form items, filter them by type and by column count in a side
 * drawer, and stack chosen items into an AddItemView whose cell contents are returned to the
 * caller. initData builds the five column choices and three RecyclerViews. Once a user key exists,
 * it asks FromControlManage for types and items, and upFromItemType and upData then refresh the
 * shared lists. Sub-screens for editing types and for adding or amending items report back through
 * result codes, which onActivityResult turns into reloads. loadItemData must precede upData,
 * because upData dismisses the dialog that loadItemData opens.
 */
package com.galmedex.receipt.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galmedex.receipt.Adapter.BaseRecyclerViewAdapter;
import com.galmedex.receipt.Adapter.FromCompileItemColumnAdapter;
import com.galmedex.receipt.Adapter.FromControlCompileTypeAdapter;
import com.galmedex.receipt.Adapter.FromControlCompileValueAdapter;
import com.galmedex.receipt.Manage.ActivityDataManages.FromControlManage;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Model.FromColumnModel;
import com.galmedex.receipt.Model.FromItemModel;
import com.galmedex.receipt.Model.FromTypeModel;
import com.galmedex.receipt.Model.RectangleModel;
import com.galmedex.receipt.Module.FromItemControl;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.BigDataTransmission;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;
import com.galmedex.receipt.View.AddItemView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FromControlCompileActivity extends FromControlActivity {

    @BindView(R.id.tv_a_from_compile_opo_type)
    TextView tv_a_from_compile_opo_type;
    @BindView(R.id.tv_a_from_compile_screen_type)
    TextView tv_a_from_compile_screen_type;
    @BindView(R.id.tv_a_from_compile_add_item)
    TextView tv_a_from_compile_add_item;
    @BindView(R.id.rv_a_from_compile_load_data)
    RecyclerView rv_a_from_item_value;
    RecyclerView rv_a_from_item_type;
    @BindView(R.id.rv_a_from_compile_type)
    RecyclerView rv_a_from_compile_type;
    @BindView(R.id.ll_a_from_control_compile_back)
    LinearLayout ll_a_from_control_compile_back;
    @BindView(R.id.main_drawer_layout)
    DrawerLayout main_drawer_layout;
    @BindView(R.id.rv_a_from_compile_column)
    RecyclerView rv_a_from_compile_column;
    @BindView(R.id.tv_a_from_compile_screen_column)
    TextView tv_a_from_compile_screen_column;
    @BindView(R.id.tv_a_from_compile_determine)
    TextView tv_a_from_compile_determine;
    @BindView(R.id.ll_a_from_control_compile_screen)
    LinearLayout ll_a_from_control_compile_screen;
    @BindView(R.id.tv_a_from_not_data_hint)
    TextView tv_a_from_not_data_hint;
    @BindView(R.id.addItemView)
    AddItemView addItemView;
    /**
     * These lists are refreshed in place with clear and addAll, followed by a notify call on the
     * matching adapter.
     */
    List<FromItemModel> fromItemModels = new ArrayList<>();
    List<FromTypeModel> fromTypeModels = new ArrayList<>();
    List<FromColumnModel> fromColumnModels = new ArrayList<>();
    FromControlCompileTypeAdapter fromControlCompileTypeAdapter;
    FromControlCompileValueAdapter fromControlCompileValueAdapter;
    FromCompileItemColumnAdapter fromCompileItemColumnAdapter;
    private String userKey = null;
    Intent intent = null;
    /**
     * Read once from the launching intent; when true, the column count is fixed to the passed
     * value and the column picker ignores taps.
     */
    boolean isAlter = false;
    /**
     * Defaults to 3 and is replaced by the "column" extra when isAlter is true, or by the column
     * picked in the drawer. It indexes
     * fromColumnModels as column - 1, so it must stay between 1 and 5.
     */
    int column = 3;
    String inputSearchContent;
    /**
     * While null, loadItemData sends a null type id; tapping the selected type again sets it back
     * to null.
     */
    FromTypeModel currentSelectTypeItem;
    /**
     * While null, loadItemData sends a null column id; the column field itself keeps its last
     * value.
     */
    FromColumnModel currentSelectColumnItem;
    /**
     * The loading dialog opened by loadItemData and dismissed in upData.
     */
    Dialog dialog;

    /**
     * Collects every rectangle's content as one inner list per control, in AddItemView order: two
     * controls of three cells give [[a,b,c],[d,e,f]].
     */
    private void saveData() {
        List<List<String>> strings = new ArrayList<>();
        for (FromItemControl fromControl : addItemView.getFromControls()) {
            List<RectangleModel> rectangleModels = fromControl.getRectangleModels();
            List<String> strings1 = new ArrayList<>();
            for (RectangleModel rectangleModel : rectangleModels) {
                strings1.add(rectangleModel.getContent());
            }
            strings.add(strings1);
        }
        // With no controls, only a toast is shown and the screen stays open.
        if (strings.size() == 0) {
            ToastUtils.ToastText(context, "数据为空");
            return;
        }
        // The data travels through BigDataTransmission under "fromData", not inside the intent;
        // the intent passed to setResult is the one that launched this screen.
        BigDataTransmission.put(strings, "fromData");
        setResult(Cons.REQUEST_CODE_FROM_CCA, intent);
        UserManager.getInstance(context).removeLister(loginLister);
        finish();

    }

    @Override
    public int getViewID() {
        return R.layout.activity_from_control_compile;
    }


    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        // Requires the launching intent to carry extras; when isAlter is false, the default column
        // of 3 is kept.
        Bundle bundle = intent.getExtras();
        isAlter = bundle.getBoolean("isAlter");
        if (isAlter) {
            column = bundle.getInt("column");
        }
        // Builds the column choices with ids 1 to 5, each labelled with its number followed by the
        // row string.
        for (int i = 1; i <= 5; i++) {
            FromColumnModel fromColumnModel = new FromColumnModel();
            fromColumnModel.setId(i);
            fromColumnModel.setColumnNum(i + context.getString(R.string.row));
            fromColumnModels.add(fromColumnModel);
        }
        fromControlCompileTypeAdapter = new FromControlCompileTypeAdapter(context, fromTypeModels);
        fromControlCompileValueAdapter = new FromControlCompileValueAdapter(context, fromItemModels);
        fromCompileItemColumnAdapter = new FromCompileItemColumnAdapter(context, fromColumnModels);
        rv_a_from_item_value.setAdapter(fromControlCompileValueAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_a_from_item_value.setLayoutManager(layoutManager);
        rv_a_from_compile_type.setAdapter(fromControlCompileTypeAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rv_a_from_compile_type.setLayoutManager(gridLayoutManager);
        rv_a_from_compile_column.setAdapter(fromCompileItemColumnAdapter);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(context, 3);
        rv_a_from_compile_column.setLayoutManager(gridLayoutManager2);
        // Preselects the choice that matches column: column 3 selects the entry at index 2, whose
        // id is 3.
        currentSelectColumnItem = fromColumnModels.get(column - 1);
        currentSelectColumnItem.setSelect(true);
        fromControlCompileTypeAdapter.notifyItemChanged(column - 1);
        // Runs after a later login and does the same loading as the logged-in branch below.
        loginLister = new UserManager.LoginLister() {
            @Override
            public void success() {
                userKey = UserManager.getInstance(context).getUserKey();
                FromControlManage.getInstance().getFromItemType(FromControlCompileActivity.this, userKey);
                loadItemData();
            }
        };
        if (Util.judgeLoginState(context)) {
            userKey = UserManager.getInstance(context).getUserKey();
            FromControlManage.getInstance().getFromItemType(FromControlCompileActivity.this, userKey);
            loadItemData();
        } else {
            Util.jumpLogin(context);
        }
    }


    /**
     * Sends the current filters to FromControlManage, using null for a cleared type or column and
     * otherwise the selected model's id (1 to 5 for columns).
     */
    public void loadItemData() {
        Integer columnId = null;
        if (currentSelectColumnItem != null) {
            columnId = currentSelectColumnItem.getId();
        }
        Long typeId = null;
        if (currentSelectTypeItem != null) {
            typeId = currentSelectTypeItem.getId();
        }
        // The dialog is kept in a field because upData closes it when the items arrive.
        dialog = AlertDialogUtils.showLoadingDialog(context);
        FromControlManage.getInstance().getFromItem(FromControlCompileActivity.this, userKey, typeId, columnId, inputSearchContent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code the child screen set, not on the request code: the type
        // editor's back row sets REQUEST_CODE_FROM_CITA, so the types are fetched again, while the
        // add and amend codes reload the items.
        if (resultCode == Cons.REQUEST_CODE_FROM_CITA) {
            FromControlManage.getInstance().getFromItemType(FromControlCompileActivity.this, userKey);
        } else if (resultCode == Cons.REQUEST_CODE_FROM_CAIA || resultCode == Cons.REQUEST_CODE_FROM_CAIA_G) {
            loadItemData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Replaces the item list when Util.judgeWhetherEmpty accepts it, and swaps the list for the
     * no-data hint when the list is empty.
     */
    public void upData(List<FromItemModel> list) {
        if (Util.judgeWhetherEmpty(list)) {
            fromItemModels.clear();
            fromItemModels.addAll(list);
            fromControlCompileValueAdapter.notifyDataSetChanged();

            if (list.size() == 0) {
                rv_a_from_item_value.setVisibility(View.GONE);
                tv_a_from_not_data_hint.setVisibility(View.VISIBLE);
            } else {
                rv_a_from_item_value.setVisibility(View.VISIBLE);
                tv_a_from_not_data_hint.setVisibility(View.GONE);
            }

        }
        // Closes the loading dialog whether or not the list was applied.
        dialog.dismiss();
    }


    @Override
    public void upFromItemType(List<FromTypeModel> list) {
        super.upFromItemType(list);
        if (Util.judgeWhetherEmpty(list)) {
            fromTypeModels.clear();
            fromTypeModels.addAll(list);
            fromControlCompileTypeAdapter.notifyDataSetChanged();
            ViewGroup.LayoutParams layoutParams = rv_a_from_compile_type.getLayoutParams();
            // Uses 30dp per type: 4 types give 120dp. More than 5 types fix the height at 150dp.
            int dp = 30;
            if (list.size() > 5) {
                dp = 150;
            } else {
                dp *= list.size();

            }
            layoutParams.height = Util.dip2px(dp, context);
            rv_a_from_compile_type.setLayoutParams(layoutParams);
        }
    }


    @Override
    protected void onDestroy() {
        UserManager.getInstance(context).removeLister(loginLister);
        super.onDestroy();
    }

    @Override
    public void setLister() {
        super.setLister();
        // loginLister must already exist here, so initData has to run before this method.
        UserManager.getInstance(context).addLoginLister(loginLister);

        ll_a_from_control_compile_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without setting a result; loginLister is removed later in onDestroy.
                finish();
            }
        });
        ll_a_from_control_compile_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer from the left edge.
                main_drawer_layout.openDrawer(Gravity.LEFT);
            }
        });

        tv_a_from_compile_opo_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the type editor for a result; its back row returns REQUEST_CODE_FROM_CITA.
                Intent intent = new Intent(FromControlCompileActivity.this, FromCompileItemTypeActivity.class);
                startActivityForResult(intent, Cons.REQUEST_CODE_FROM_CITA);
            }
        });

        fromControlCompileTypeAdapter.setItemClickLister(new FromControlCompileTypeAdapter.ItemClickLister() {
            @Override
            public void click(int i) {
                // Toggles the type filter: tapping a new type selects it, tapping the selected
                // type clears the filter, and either way the items are reloaded.
                if (currentSelectTypeItem != null) {
                    currentSelectTypeItem.setSelect(false);
                }
                if (currentSelectTypeItem != fromTypeModels.get(i)) {
                    fromTypeModels.get(i).setSelect(true);
                    currentSelectTypeItem = fromTypeModels.get(i);
                } else {
                    currentSelectTypeItem = null;
                }
                fromControlCompileTypeAdapter.notifyDataSetChanged();
                loadItemData();
            }
        });

        fromCompileItemColumnAdapter.setItemClickLister(new FromControlCompileTypeAdapter.ItemClickLister() {
            @Override
            public void click(int i) {

                // The column count is locked while amending and once any item has been stacked
                // into addItemView, so taps are ignored in those cases.
                if (isAlter || addItemView.getFromControls().size() != 0) {
                    return;
                }
                if (currentSelectColumnItem != null) {
                    currentSelectColumnItem.setSelect(false);
                }
                if (currentSelectColumnItem != fromColumnModels.get(i)) {
                    fromColumnModels.get(i).setSelect(true);
                    currentSelectColumnItem = fromColumnModels.get(i);
                    column = currentSelectColumnItem.getId();
                } else {
                    // Clearing the selection leaves column at its last value: after picking 4 and
                    // tapping it again, loadItemData gets no column id, but the add button still
                    // passes 4.
                    currentSelectColumnItem = null;
                }
                fromCompileItemColumnAdapter.notifyDataSetChanged();
                loadItemData();
            }
        });

        tv_a_from_compile_screen_type.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
            }
        });
        tv_a_from_compile_screen_column.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
            }
        });
        tv_a_from_compile_add_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FromControlCompileActivity.this, FromCompileAddItemActivity.class);
                // The add screen receives the current column count under "column".
                intent.putExtra("column", column);
                startActivityForResult(intent, Cons.REQUEST_CODE_FROM_CAIA);
            }
        });
        fromControlCompileValueAdapter.setOnClickItemLister(new BaseRecyclerViewAdapter.OnClickItemLister() {
            @Override
            public void onClick(View view, int position) {
                // Reads itemData as a JSON array of objects and keeps each "value" string in
                // order; if parsing fails partway, the values read so far are still used.
                List<String> strings = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(fromItemModels.get(position).getItemData());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        strings.add(jsonObject.getString("value"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Stacks the new control below the last one: a last content bottom of 240 puts the
                // new top at 250. The first control starts at 0, and every control spans the
                // view's full width.
                float yPoint = 0;
                if (addItemView.getFromControls().size() != 0) {
                    FromItemControl fromItemControl = addItemView.getFromControls().get(addItemView.getFromControls().size() - 1);
                    yPoint = fromItemControl.getContentRect().bottom + 10;
                }
                FromItemControl fromControl = new FromItemControl(addItemView,
                        new RectF(0, yPoint, addItemView.getWidth(), 0)
                        , context);
                fromControl.setModels(strings);
                addItemView.addFromControls(fromControl);
            }

            @Override
            public void onLongClick(View view, int position) {
                String[] strings = new String[2];
                strings[0] = context.getString(R.string.amend);
                strings[1] = context.getString(R.string.delete);
                AlertDialogUtils.showSelectDialog(FromControlCompileActivity.this, strings, context.getString(R.string.prompt), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int i) {
                        // Choice 0 amends the item and choice 1 deletes it.
                        if (i == 0) {
                            Intent intent = new Intent(FromControlCompileActivity.this, FromCompileAmendItemActivity.class);
                            // The item is handed over through BigDataTransmission under
                            // "fromItemModel" before the amend screen starts.
                            BigDataTransmission.put(fromItemModels.get(position), "fromItemModel");
                            startActivityForResult(intent, Cons.REQUEST_CODE_FROM_CAIA_G);
                        } else if (i == 1) {
                            AlertDialogUtils.showProDialog(FromControlCompileActivity.this, context.getString(R.string.is_delete), new AlertDialogUtils.DialogCallBack() {
                                @Override
                                public void save() {
                                    // Deletion happens only after confirmation and uses the id of
                                    // the long-pressed item.
                                    FromControlManage.getInstance().delFromItem(FromControlCompileActivity.this, userKey, fromItemModels.get(position).getId());
                                }

                                @Override
                                public void noSave() {

                                }
                            });
                        }
                    }
                });
            }
        });
        tv_a_from_compile_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm returns the stacked values to the caller through saveData.
                saveData();
            }
        });
    }

}
