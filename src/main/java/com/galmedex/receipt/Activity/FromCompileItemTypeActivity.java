/*
 * Manages the current user's list of item types. It loads the types through FromControlManage once
 * a user key is known and shows them in a vertical RecyclerView. Dialogs let the user add, insert,
 * rename or delete a type. initData must run before setLister, because setLister registers the
 * loginLister and attaches listeners to the adapter, and initData creates both. typeModelList is
 * shared by the adapter and the click handlers, which read rows from it by adapter position.
 * Leaving through the back row reports Cons.REQUEST_CODE_FROM_CITA so the launching screen can
 * reload its types.
 */
package com.galmedex.receipt.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galmedex.receipt.Adapter.FromCompileItemTypeAdapter;
import com.galmedex.receipt.Manage.ActivityDataManages.FromControlManage;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Model.FromTypeModel;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.Util;

import java.util.ArrayList;
import java.util.List;

public class FromCompileItemTypeActivity extends FromControlActivity {
    @BindView(R.id.rv_a_from_item_type_compile_list)
    RecyclerView rv_from_item_type_compile_list;
    @BindView(R.id.ll_a_from_item_type_compile_back)
    LinearLayout ll_a_from_item_type_compile_back;
    @BindView(R.id.tv_a_from_item_type_compile_add)
    TextView tv_a_from_item_type_compile_add;
    /**
     * Changed in place with clear and addAll and followed by notifyDataSetChanged; the click
     * handlers index into it using the adapter's row positions.
     */
    List<FromTypeModel> typeModelList = new ArrayList<>();
    FromCompileItemTypeAdapter fromCompileItemTypeAdapter;


    /**
     * Stays null until the logged-in state is confirmed; every manager call in this screen passes
     * it along.
     */
    private String userKey = null;


    @Override
    public void initData() {
        super.initData();
        fromCompileItemTypeAdapter = new FromCompileItemTypeAdapter(context, typeModelList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_from_item_type_compile_list.setLayoutManager(layoutManager);
        rv_from_item_type_compile_list.setAdapter(fromCompileItemTypeAdapter);
        // If login finishes later, after Util.jumpLogin, this callback picks up the new user key
        // and loads the types then.
        loginLister = new UserManager.LoginLister() {
            @Override
            public void success() {
                userKey = UserManager.getInstance(context).getUserKey();
                getFromItemType();
            }
        };
        // Loads immediately when already logged in; otherwise opens login and leaves the loading
        // to loginLister.
        if (Util.judgeLoginState(context)) {
            userKey = UserManager.getInstance(context).getUserKey();
            getFromItemType();
        } else {
            Util.jumpLogin(context);
        }
    }

    @Override
    public int getViewID() {
        return R.layout.activity_from_item_type_compile;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Removes the callback that setLister added to UserManager.
        UserManager.getInstance(context).removeLister(loginLister);
        super.onDestroy();
    }

    @Override
    public void getFromItemType() {
        super.getFromItemType();
        // Passes this activity and the current userKey to the shared FromControlManage instance;
        // in this file it is reached only from the two branches that have just set userKey.
        FromControlManage.getInstance().getFromItemType(FromCompileItemTypeActivity.this, userKey);
    }

    /**
     * Appends to the existing rows instead of replacing them, unlike upFromItemType; an empty list
     * leaves the screen unchanged.
     */
    public void addFromItemType(List<FromTypeModel> list) {
        if (list.size() != 0) {
            typeModelList.addAll(list);
            fromCompileItemTypeAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void upFromItemType(List<FromTypeModel> list) {
        super.upFromItemType(list);
        // Replaces the whole list only when Util.judgeWhetherEmpty accepts it, then shows the add
        // button only while there are no types at all.
        if (Util.judgeWhetherEmpty(list)) {
            typeModelList.clear();
            typeModelList.addAll(list);
            fromCompileItemTypeAdapter.notifyDataSetChanged();
            if (typeModelList.size() != 0) {
                tv_a_from_item_type_compile_add.setVisibility(View.GONE);
            } else {
                tv_a_from_item_type_compile_add.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setLister() {
        super.setLister();
        // Registered here and removed in the back button handler or when the screen is destroyed.
        UserManager.getInstance(context).addLoginLister(loginLister);
        tv_a_from_item_type_compile_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtils.showEditTextDialog(context.getString(R.string.add), context.getString(R.string.please_select_type), context, new AlertDialogUtils.EditTextDialogCallBack() {
                    @Override
                    public void setText(String content) {
                        // The add button passes 0 as the position argument, while plusClick passes
                        // the tapped row plus one, so tapping row 2 sends 3.
                        FromControlManage.getInstance().insertItemType(FromCompileItemTypeActivity.this, userKey, content, 0);
                    }
                });
            }
        });
        fromCompileItemTypeAdapter.setItemClickLister(new FromCompileItemTypeAdapter.ItemClickLister() {
            @Override
            public void minusClick(int i) {
                // Asks for confirmation, naming the type, before deleting; on confirmation the row
                // is looked up again by the same index to get its id.
                AlertDialogUtils.showProDialog(FromCompileItemTypeActivity.this, context.getString(R.string.is_delete) + typeModelList.get(i).getTypeName() + context.getString(R.string.delete_unrecoverable), new AlertDialogUtils.DialogCallBack() {
                    @Override
                    public void save() {
                        FromControlManage.getInstance().delFromItemType(FromCompileItemTypeActivity.this, userKey, typeModelList.get(i).getId());
                    }

                    @Override
                    public void noSave() {

                    }
                });
            }

            @Override
            public void plusClick(int i) {
                AlertDialogUtils.showEditTextDialog(context.getString(R.string.add), context.getString(R.string.please_select_type), context, new AlertDialogUtils.EditTextDialogCallBack() {
                    @Override
                    public void setText(String content) {
                        FromControlManage.getInstance().insertItemType(FromCompileItemTypeActivity.this, userKey, content, i + 1);
                    }
                });

            }

            @Override
            public void onLongClick(int i) {
                AlertDialogUtils.showEditTextDialog(context.getString(R.string.amend), context.getString(R.string.please_select_type), context, new AlertDialogUtils.EditTextDialogCallBack() {
                    @Override
                    public void setText(String content) {
                        // A long press renames: the entered text is sent together with the id of
                        // the pressed type.
                        FromControlManage.getInstance().upFromItemType(FromCompileItemTypeActivity.this, userKey, content, typeModelList.get(i).getId());
                    }
                });
            }
        });
        ll_a_from_item_type_compile_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FromControlCompileActivity.onActivityResult checks for this result code and
                // fetches the types again when it sees it.
                setResult(Cons.REQUEST_CODE_FROM_CITA);
                UserManager.getInstance(context).removeLister(loginLister);
                finish();
            }
        });

    }

}
