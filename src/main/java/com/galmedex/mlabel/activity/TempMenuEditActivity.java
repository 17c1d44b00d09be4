/*
 * Lets the user edit the list of template categories. It reads the stored user template JSON,
 * collects each entry's "key" into cateList, and shows the list with rows that can be added after
 * or removed. Edits change cateList in place and refresh the adapter, which was built over that
 * same list. On confirm, if the user agrees to save, the static onClickSubmitLister receives the
 * edited list; declining just closes the screen.
 */
package com.galmedex.mlabel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.adapter.TemplateMenuEditAdapter;
import com.galmedex.mlabel.manager.PopupWindowManager;
import com.galmedex.mlabel.manager.TemplateManager;
import com.galmedex.mlabel.utils.AlertDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TempMenuEditActivity extends BaseActivity {

    /**
     * Set to the activity itself in onCreate before initData runs, because initData needs it for
     * the managers and the adapter.
     */
    private Context context;

    private List<String> cateList = new ArrayList<>();
    private TemplateMenuEditAdapter templateMenuEditAdapter;// 适配器
    private TemplateManager templateManager;
    private PopupWindowManager popupWindowManager;

    @BindView(R.id.rv_template_menu_edit)
    RecyclerView rv_template_menu_edit;
    @BindView(R.id.btn_template_menu_confirm)
    Button btn_template_menu_confirm;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.tv_back)
    TextView tv_back;

    private void initData() {
        templateManager = TemplateManager.getInstance(context);
        popupWindowManager = PopupWindowManager.getInstance(context);

        // The stored JSON must be an array of objects that each have a "key" string. If parsing
        // fails partway, the categories read so far stay in cateList and the screen still opens.
        String jsonStr = templateManager.getUserTempJson();
        try {
            JSONArray ja = new JSONArray(jsonStr);
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);
                String cate = jo.getString("key");
                cateList.add(cate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        templateMenuEditAdapter = new TemplateMenuEditAdapter(context, cateList);
        rv_template_menu_edit.setLayoutManager(new LinearLayoutManager(context));
        rv_template_menu_edit.setAdapter(templateMenuEditAdapter);

    }
    /**
     * Static, so a listener set through setOnClickSubmitLister before this screen starts is seen
     * by any instance. When it is null, saving only closes the screen.
     */
    static OnClickSubmitLister onClickSubmitLister;


    private void setLister() {
        btn_template_menu_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtils.showProDialog(context.getString( R.string.edit_menu_save_prompt), new AlertDialogUtils.DialogCallBack() {
                    @Override
                    public void save() {
                        // finish() only asks for the activity to close, so the listener below
                        // still runs in this call and receives the edited list.
                        finish();
                        if(onClickSubmitLister!=null){
                            onClickSubmitLister.submit(cateList);
                        }

                    }

                    @Override
                    public void noSave() {
                        finish();
                    }
                });
            }
        });

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        templateMenuEditAdapter.setOnClickAddLister(new TemplateMenuEditAdapter.OnClickAddLister() {
            @Override
            public void addClick(String cate, int position) {

                popupWindowManager.showPopupWindow(context.getString(R.string.prompt), context.getString(R.string.please_input_new_cate), context.getString(R.string.cate), root);
                popupWindowManager.changOrdinaryInputType();
                // A new callback is set on every add click and captures that click's position.
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String strCate) {


                        // Always inserts after the tapped row. With 3 categories, position 1
                        // inserts at index 2, and position 2 (the last row) appends at index 3.
                        if (position >= cateList.size() - 1) {
                            cateList.add(strCate);
                        } else {
                            cateList.add(position + 1, strCate);
                        }
                        templateMenuEditAdapter.notifyDataSetChanged();

                    }

                });
            }
        });

        templateMenuEditAdapter.setOnClickLessLister(new TemplateMenuEditAdapter.OnClickLessLister() {
            @Override
            public void lessClick(String cate, int position) {
                AlertDialogUtils.showProDialog(context.getString( R.string.delete_menu_prompt), new AlertDialogUtils.DialogCallBack() {
                    @Override
                    public void save() {
                        // The row at the tapped position is removed only after the user confirms
                        // in the dialog.
                        cateList.remove(position);
                        templateMenuEditAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void noSave() {

                    }
                });



            }
        });
    }

    public static void setOnClickSubmitLister(OnClickSubmitLister onCateSubmitLister) {
        TempMenuEditActivity.onClickSubmitLister = onCateSubmitLister;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = TempMenuEditActivity.this;
        setContentView(R.layout.activity_template_menu_edit);
        // The views must be bound before initData and setLister, which use the RecyclerView, the
        // buttons and the root view.
        ButterKnife.bind(this);
        initData();
        setLister();
    }

    public interface OnClickSubmitLister {
        void submit( List<String> cateList);
    }
}
