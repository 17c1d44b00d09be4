/*
 * Logo picker. It fetches a logo catalogue as JSON from Cons.base_url + "userShowLogo" and shows
 * the categories in one list and the logos of the selected category in another. On success,
 * initData parses the response into parallel lists and builds both adapters, and setLister then
 * wires the clicks. On failure, a ViewStub prompt is inflated instead. Tapping a logo makes Glide
 * load its image as a bitmap, which is handed to the static callBackBitmap before the activity
 * finishes.
 */
package com.galmedex.mlabel.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.adapter.LogoAdapter;
import com.galmedex.mlabel.adapter.LogoSelectAdapter;
import com.galmedex.mlabel.manager.NetWorkManager;
import com.galmedex.mlabel.model.LogoModel;
import com.galmedex.mlabel.model.LogoSelectModel;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.Cons;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * logo展示
 */
public class LogoActivity extends BaseActivity {

    /**
     * Raw response text; callBack stores it here before initData parses it.
     */
    private String json = "";//json数据

    @BindView(R.id.vs_logo_prompt)
    ViewStub vs_logo_prompt;

    @BindView(R.id.tv_back)
    View tv_back;

    protected LogoAdapter logoAdapter = null;

    @BindView(R.id.rv_logo_menu)
    RecyclerView rv_logo_menu;

    @BindView(R.id.rv_logo_content)
    RecyclerView rv_logo_content;

    /**
     * One inner list per category, kept in the same order as logoSelectModel_list, so index i
     * refers to the same category in both.
     */
    protected List<List<LogoModel>> all_logoMode_list_list = new ArrayList<>(); //所有的图片集合
    /**
     * This exact list is handed to LogoAdapter, so it is refilled in place rather than replaced
     * when the category changes.
     */
    protected List<LogoModel> current_logoModel_list = new ArrayList<>();
    /**
     * Index of the highlighted category; 0 matches the first category being preselected in
     * initData.
     */
    private int index = 0;

    protected LogoSelectAdapter logoSelectAdapter = null;

    protected List<LogoSelectModel> logoSelectModel_list = new ArrayList<>();//logo 类型

    /**
     * Static receiver for the chosen bitmap, set from outside before this screen opens; when it is
     * null, logo taps do nothing.
     */
    static CallBackBitmap callBackBitmap;

    public static void setCallBackBitmap(CallBackBitmap callBackBitmap) {
        LogoActivity.callBackBitmap = callBackBitmap;
    }

    public interface CallBackBitmap {
        void callBack(Bitmap bitmap);
    }

    private void initData() {
        try {
            logoSelectModel_list.clear();
            all_logoMode_list_list.clear();
            current_logoModel_list.clear();
            JSONObject result_json = new JSONObject(json);
            // Expected shape:
            // {"content":[{"menuName":..,"content":[{"logoName":..,"imageUrl":..}]}]}. A category
            // without menuName is skipped whole, which keeps the two lists aligned. A category
            // without an inner "content" array, or a logo without imageUrl, throws and aborts
            // parsing.
            if (result_json.has("content")) {
                JSONArray content_JSONArray = result_json.getJSONArray("content");
                for (int i = 0; i < content_JSONArray.length(); i++) {
                    JSONObject one_content_json = content_JSONArray.getJSONObject(i);

                    if (!one_content_json.has("menuName")) {
                        continue;
                    }

                    //logo type
                    LogoSelectModel logoSelectModel = new LogoSelectModel();
                    logoSelectModel.setText(one_content_json.getString("menuName"));
                    logoSelectModel_list.add(logoSelectModel);

                    //logo
                    List<LogoModel> logoModel_list = new ArrayList<LogoModel>();
                    JSONArray logo_array = one_content_json.getJSONArray("content");
                    for (int j = 0; j < logo_array.length(); j++) {
                        JSONObject logo_image_json = logo_array.getJSONObject(j);

                        if (!logo_image_json.has("logoName")) {
                            continue;
                        }
                        String name = logo_image_json.getString("logoName");
                        String imageUrl = logo_image_json.getString("imageUrl");


                        LogoModel logoModel = new LogoModel();
                        logoModel.setName(name);
                        logoModel.setPath(imageUrl);
                        logoModel_list.add(logoModel);
                    }

                    all_logoMode_list_list.add(logoModel_list);
                }

            }
        } catch (Exception e) {
            // Returning here leaves both adapters null, which setLister checks. Any categories
            // parsed before the error stay in the lists but are never shown.
            e.printStackTrace();
            return;
        }

        //数据准备完成 开始设置
        if (all_logoMode_list_list.size() > 0) {
            current_logoModel_list.addAll(all_logoMode_list_list.get(0));
            logoSelectModel_list.get(0).setIs_select(true);
        }

        //logo 类型
        logoSelectAdapter = new LogoSelectAdapter(context, logoSelectModel_list);

        rv_logo_menu.setLayoutManager(new LinearLayoutManager(context));
        rv_logo_menu.setAdapter(logoSelectAdapter);

        //logo 集合
        logoAdapter = new LogoAdapter(context, current_logoModel_list);
        rv_logo_content.setLayoutManager(new LinearLayoutManager(context));

        DividerItemDecoration dividerUnvisible = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        rv_logo_content.addItemDecoration(dividerUnvisible);
        rv_logo_content.setAdapter(logoAdapter);
        ((SimpleItemAnimator) rv_logo_menu.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    private void setLister() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //数据解析失败时列表未初始化
        if (logoSelectAdapter == null || logoAdapter == null) {
            return;
        }

        logoSelectAdapter.setOnClickItemLister(new LogoSelectAdapter.OnClickItemLister() {
            @Override
            public void onClick(View view, int index1) {
                // Example: with index 0 selected, a tap on row 2 marks row 2, unmarks row 0,
                // refreshes both rows, sets index to 2 and refills the logo list from category 2.
                logoSelectModel_list.get(index1).setIs_select(true);
                logoSelectModel_list.get(index).setIs_select(false);
                logoSelectAdapter.notifyItemChanged(index);
                index = index1;
                logoSelectAdapter.notifyItemChanged(index);

                current_logoModel_list.clear();
                current_logoModel_list.addAll(all_logoMode_list_list.get(index1));
                logoAdapter.notifyDataSetChanged();
            }
        });

        logoAdapter.setItemOnClickLister(new LogoAdapter.ItemOnClickLister() {
            @Override
            public void onClick(int index) {
                // The path comes from the currently shown category's list at the tapped position.
                // If the image never loads, onResourceReady does not run and the screen stays
                // open.
                if (callBackBitmap != null) {
                    String path = current_logoModel_list.get(index).getPath();
                    SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            callBackBitmap.callBack(resource);
                            finish();
                        }
                    };
                    Glide.with(context).asBitmap().load(path).into(simpleTarget);
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersiveStatusBar();
        setContentView(R.layout.activity_logo);
        ButterKnife.bind(this);


        // The dialog is dismissed in complete, separately from the success and failure callbacks.
        final Dialog dialog = AlertDialogUtils.showLoadingDialog();
        NetWorkManager.getInstance(context).requestData(Cons.base_url + "userShowLogo", new NetWorkManager.RequestInterface() {
            @Override
            public void callBack(String json_get) {
                // The order matters: json must be set before initData parses it, and setLister
                // needs the adapters that initData creates.
                json = json_get;
                initData();
                setLister();
            }

            @Override
            public void complete() {
                AlertDialogUtils.dismissDialog(dialog);
            }

            @Override
            public void onFailure() {
                // The prompt view and its text_view only exist after the stub is inflated, so the
                // text is set after inflate.
                vs_logo_prompt.inflate();
                TextView text_view = (TextView) findViewById(R.id.text_view);
                text_view.setText(context.getString(R.string.logo_prompt));
            }
        });
    }
}
