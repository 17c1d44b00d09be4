/*
 * Shows an editable vertical list of BaseItemModel rows, taken from BigDataTransmission under the
 * key "baseItemModels". onCreate inflates the layout, binds the views, builds the adapter and only
 * then wires the listeners. An add tap opens an input popup and passes the typed value to addItem;
 * a remove tap asks for confirmation and then calls lessItem. Both hooks are empty here, so a
 * subclass supplies the behaviour. A static submit listener set from outside is called once when
 * the screen finishes and is then cleared.
 */
package com.galmedex.mlabel.activity.itemActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.activity.BaseActivity;
import com.galmedex.mlabel.adapter.BaseItemEditAdapter;
import com.galmedex.mlabel.manager.PopupWindowManager;
import com.galmedex.mlabel.model.BaseItemModel;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.BigDataTransmission;

import java.util.ArrayList;
import java.util.List;

public class BaseItemEditActivity extends BaseActivity {
    /**
     * Backing list shared with the adapter; subclasses look up rows in it by adapter position.
     */
    public List<BaseItemModel> datas;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.rv_item_edit)
    RecyclerView rv_item_edit;
    @BindView(R.id.tv_item_edit_determine)
    TextView tv_item_edit_determine;
    @BindView(R.id.root)
    View root;
    private BaseItemEditAdapter baseItemEditAdapter;
    /**
     * Static so a caller can register it before the activity exists; every instance shares the
     * same slot.
     */
    static OnClickBaseItemSubmitLister onClickBaseItemSubmitLister;

    public interface OnClickBaseItemSubmitLister {
        void finish();
    }

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_edit);
        ButterKnife.bind(this);
        // initData must run before setLister, because setLister calls setClickAddLess on the
        // adapter that initData creates and would hit a null adapter otherwise.
        initData();
        setLister();
    }

    private void initData() {
        datas = new ArrayList<>();
        Object object = BigDataTransmission.getObject("baseItemModels");
        // With nothing stored under the key, the list stays empty and the adapter shows no rows;
        // the cast below is unchecked.
        if (null != object) {
            List<BaseItemModel> baseItemModelList = (List<BaseItemModel>) object;
            datas.addAll(baseItemModelList);
        }
        baseItemEditAdapter = new BaseItemEditAdapter(context, datas);
        rv_item_edit.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        rv_item_edit.setAdapter(baseItemEditAdapter);
        rv_item_edit.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }


    private void setLister() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The confirm button and the back button both go through the overridden finish, so the
        // submit listener fires from either one.
        tv_item_edit_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        baseItemEditAdapter.setClickAddLess(new BaseItemEditAdapter.ClickAddLess() {
            @Override
            public void clickAdd(int position) {
                PopupWindowManager popupWindowManager = PopupWindowManager.getInstance(context);
                // The root view is passed as the popup's anchor.
                popupWindowManager.showPopupWindow(context.getString(R.string.prompt), context.getString(R.string.please_input_new_cate), context.getString(R.string.cate), root);
                popupWindowManager.changOrdinaryInputType();
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String value) {
                        // The position comes from the add click and the value from the popup, so
                        // each popup submit adds one item at the tapped row.
                        addItem(value, position);
                    }
                });

            }

            @Override
            public void clickLess(int position) {
                // Cancelling (noSave) does nothing, and only a confirmed dialog reaches lessItem.
                AlertDialogUtils.showProDialog(context.getString(R.string.sure_delete), new AlertDialogUtils.DialogCallBack() {
                    @Override
                    public void noSave() {
                    }

                    @Override
                    public void save() {
                        lessItem(position);
                    }
                });

            }
        });
    }

    /**
     * Replaces any listener registered earlier; only the latest one is called.
     */
    public static void setOnClickBaseItemSubmitLister(OnClickBaseItemSubmitLister onClickBaseItemSubmitLister) {
        BaseItemEditActivity.onClickBaseItemSubmitLister = onClickBaseItemSubmitLister;
    }

    /**
     * Hook for subclasses; the base class does nothing with the new name.
     */
    public void addItem(String name, int position) {

    }

    /**
     * Hook for subclasses; the base class removes nothing.
     */
    public void lessItem(int position) {

    }

    /**
     * The listener is called after the activity finishes and is then set to null, so each
     * registration fires at most once and the static field stops holding the caller.
     */
    @Override
    public void finish() {
        super.finish();
        if (onClickBaseItemSubmitLister != null) {
            onClickBaseItemSubmitLister.finish();
            onClickBaseItemSubmitLister = null;
        }
    }
}
