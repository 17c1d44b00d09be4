/*
 * Shows label categories in a horizontal list and the labels of the chosen category in a vertical
 * list, both filled from server requests. The lists datas and contentModels are shared with their
 * adapters and are changed in place by the network callbacks. getData loads the categories, puts
 * an "all" entry with id -1 first, then calls getShowData with the same loading dialog to load
 * labels. Tapping a category moves the selection and reloads labels; a confirmed long press
 * deletes a label on the server and then from the list. The edit button hands the categories to an
 * editor screen and reloads them when that editor reports it has finished.
 */
package com.galmedex.mlabel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.activity.itemActivity.BaseItemEditActivity;
import com.galmedex.mlabel.activity.itemActivity.QuickPrintfTypeItemEditActivity;
import com.galmedex.mlabel.adapter.BaseRecyclerViewAdapter;
import com.galmedex.mlabel.adapter.QuickPrintfCategoryAdapter;
import com.galmedex.mlabel.adapter.QuickPrintfContentAdapter;
import com.galmedex.mlabel.manager.NetWorkManager;
import com.galmedex.mlabel.model.BaseItemModel;
import com.galmedex.mlabel.model.QuickPrintfContentModel;
import com.galmedex.mlabel.model.QuickPrintfModel;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.BigDataTransmission;
import com.galmedex.mlabel.utils.LogUtils;
import com.galmedex.mlabel.utils.Util;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickPrintfActivity extends BaseActivity {


    @BindView(R.id.tv_back)
    TextView tv_back;

    @BindView(R.id.tv_quick_edit)
    TextView tv_quick_edit;


    @BindView(R.id.rv_quick_category)
    RecyclerView rv_quick_category;

    @BindView(R.id.rv_quick_show)
    RecyclerView rv_quick_show;


    /**
     * Backing list of quickPrintfContentAdapter; it is cleared, filled and trimmed in place, so
     * the adapter keeps seeing it, and assigning a new list here would detach it from the adapter.
     */
    private List<QuickPrintfContentModel> contentModels;
    private QuickPrintfContentAdapter quickPrintfContentAdapter;
    /**
     * Index in datas of the selected category, or -1 when none is selected; getData resets it
     * because it rebuilds datas.
     */
    private int lastPosition = -1;

    //分类数据
    private List<QuickPrintfModel> datas;
    /**
     * Wraps datas by reference, under the same in-place rule as the content adapter.
     */
    private QuickPrintfCategoryAdapter quickPrintfCategoryAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick);
        ButterKnife.bind(this);
        // initData must run first, because getData's callbacks and setLister's handlers use the
        // lists and adapters it creates.
        initData();
        getData();
        setLister();
    }

    /**
     * 删除数据
     */
    private void deleteData(long placeId, int position) {
        // The dialog is dismissed in callBack or onFailure; complete does nothing.
        Dialog dialog = AlertDialogUtils.showLoadingDialog(QuickPrintfActivity.this, context.getString(R.string.load_now));
        NetWorkManager netWorkManager = NetWorkManager.getInstance(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("srLableId", placeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netWorkManager.requestData("/removeLbStorage.user", jsonObject, new NetWorkManager.RequestInterface() {
            @Override
            public void callBack(String data) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    // Only code 200 counts as success; any other code, or a body that fails to
                    // parse, falls through to the failure toast below.
                    if (code == 200) {
                        Util.ToastText(context.getString(R.string.delete_success));
                        //删除完毕之后刷新UI界面
                        contentModels.remove(position);
                        quickPrintfContentAdapter.notifyDataSetChanged();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Util.ToastText(context.getString(R.string.delete_failure));
            }

            @Override
            public void complete() {

            }

            @Override
            public void onFailure() {
                Util.ToastText(context.getString(R.string.delete_failure));
                dialog.dismiss();
            }
        });

    }

    /**
     * 获取分类数据信息数据
     */
    private void getData() {
        Dialog dialog = AlertDialogUtils.showLoadingDialog(QuickPrintfActivity.this, context.getString(R.string.load_now));
        NetWorkManager netWorkManager = NetWorkManager.getInstance(context);
        // A null body sends the request without parameters.
        netWorkManager.requestData("/getLbTypeSort.user", null, new NetWorkManager.RequestInterface() {
            @Override
            public void callBack(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A reply without a code field is reported as a network error.
                    if (!jsonObject.has("code")) {
                        Util.ToastText(context.getString(R.string.net_error));
                        dialog.dismiss();
                        return;
                    }
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The old selection index is dropped along with the old rows, since it
                        // would point into the rebuilt list.
                        datas.clear();
                        lastPosition = -1;
                        // Index 0 is always the "all" entry with id -1, and getShowData sends no
                        // type filter for -1. For example, two categories from the server give
                        // datas three rows, with "all" at index 0.
                        QuickPrintfModel quickPrintfModel = new QuickPrintfModel();
                        quickPrintfModel.setText(context.getString(R.string.all));
                        quickPrintfModel.setId(-1L);
                        datas.add(quickPrintfModel);
                        // A malformed category entry stops the loop. Entries already added stay in
                        // datas and are shown, and the content is still loaded.
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("content");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject category = jsonArray.getJSONObject(i);
                                String categoryName = category.getString("tpName");
                                long categoryId = category.getLong("id");
                                QuickPrintfModel quickPrintfModel1 = new QuickPrintfModel();
                                quickPrintfModel1.setText(categoryName);
                                quickPrintfModel1.setId(categoryId);
                                datas.add(quickPrintfModel1);
                            }
                            quickPrintfCategoryAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            quickPrintfCategoryAdapter.notifyDataSetChanged();
                        }
                        //获取分类数据完毕之后，再次获取选中分类下面的数据信息
                        getShowData(-1, dialog, false);
                        return;
                    }
                    // For a non-200 code the server's msg is shown; if msg is missing, getString
                    // throws and the outer catch shows data_error instead.
                    Util.ToastText(jsonObject.getString("msg"));
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.ToastText(context.getString(R.string.data_error));
                    dialog.dismiss();
                }
            }

            @Override
            public void complete() {
            }

            @Override
            public void onFailure() {
                // On failure the category list keeps its previous rows.
                Util.ToastText(context.getString(R.string.net_error));
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取某一个分类下面的所有数据信息
     */
    private void getShowData(long type, Dialog dialog, boolean ifShow) {
        JSONObject jsonObject = new JSONObject();
        // With type -1 the body is an empty object, so the server gets no srTypeId and lists
        // labels of every category.
        if (type != -1) {
            try {
                jsonObject.put("srTypeId", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //新的dialog
        if (dialog == null && ifShow) {
            dialog = AlertDialogUtils.showLoadingDialog(context.getString(R.string.load_now));
        }
        NetWorkManager netWorkManager = NetWorkManager.getInstance(context);
        // The anonymous callback can only capture an effectively final variable, and dialog may
        // have been reassigned above.
        Dialog finalDialog = dialog;
        netWorkManager.requestData("/listLbStorage.user", jsonObject, new NetWorkManager.RequestInterface() {
            @Override
            public void callBack(String data) {
                // finalDialog is null when the caller passed none and ifShow was false.
                if (finalDialog != null) {
                    finalDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A reply without a code is ignored silently, and the list keeps the previous
                    // category's labels.
                    if (!jsonObject.has("code")) {
                        return;
                    }
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // Cleared before parsing, so the previous category's labels disappear even
                        // when parsing stops partway.
                        contentModels.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("content");
                        RequestOptions requestOptions = new RequestOptions();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            QuickPrintfContentModel quickPrintfContentModel = new QuickPrintfContentModel();
                            long id = item.getLong("id");
                            String srLableName = item.getString("srLableName");
                            int srLableWidth = item.getInt("srLableWidth");
                            int srLableHeight = item.getInt("srLableHeight");
                            int srImageWidth = item.getInt("srImageWidth");
                            int srImageHeight = item.getInt("srImageHeight");
                            int srMargin = item.getInt("srMargin");
                            String srFileUrl = item.getString("srFileUrl");
                            int srPrintNum = item.getInt("srPrintNum");
                            long srUploadTime = item.getLong("srUploadTime");
                            int srState = item.getInt("srState");
                            int srUserId = item.getInt("srUserId");


                            // If a required key is missing or has the wrong type, parsing stops.
                            // The labels added so far stay in contentModels and are shown.
                            try {
                                // Of all the keys, only srTypeId is read inside this inner try;
                                // failures in the reads above go to the outer catch, which also
                                // refreshes the list.
                                int srTypeId = item.getInt("srTypeId");

                                quickPrintfContentModel.setId(id);
                                quickPrintfContentModel.setSrLableName(srLableName);
                                quickPrintfContentModel.setSrLableHeight(srLableHeight);
                                quickPrintfContentModel.setSrLableWidth(srLableWidth);
                                quickPrintfContentModel.setSrImageWidth(srImageWidth);
                                quickPrintfContentModel.setSrImageHeight(srImageHeight);
                                quickPrintfContentModel.setSrMargin(srMargin);
                                quickPrintfContentModel.setSrFileUrl(srFileUrl);
                                quickPrintfContentModel.setSrPrintNum(srPrintNum);
                                quickPrintfContentModel.setSrUploadTime(srUploadTime);
                                quickPrintfContentModel.setSrState(srState);
                                quickPrintfContentModel.setSrUserId(srUserId);

                                quickPrintfContentModel.setSrTypeId(srTypeId);

                                contentModels.add(quickPrintfContentModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                                quickPrintfContentAdapter.notifyDataSetChanged();
                                return;
                            }
                            // Logged once for each label added.
                            LogUtils.log("url：" + quickPrintfContentModel.getSrFileUrl());
                        }
                        quickPrintfContentAdapter.notifyDataSetChanged();
                        return;
                    }
                    Util.ToastText(jsonObject.getString("msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                    quickPrintfContentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void complete() {

            }

            @Override
            public void onFailure() {
                // On failure the dialog is closed without a toast, and the list is left unchanged.
                if (finalDialog != null) {
                    finalDialog.dismiss();
                }

            }
        });


    }


    private void initData() {

        //快速打印Category
        datas = new ArrayList<>();

        quickPrintfCategoryAdapter = new QuickPrintfCategoryAdapter(context, datas);
        // Categories scroll horizontally and labels scroll vertically below them.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        rv_quick_category.setLayoutManager(linearLayoutManager);
        rv_quick_category.setAdapter(quickPrintfCategoryAdapter);

        // The cast relies on the RecyclerView default animator, which is a SimpleItemAnimator.
        // Turning off change animations lets notifyItemChanged redraw a selection toggle in place
        // without a crossfade.
        SimpleItemAnimator itemAnimator =
                (SimpleItemAnimator) rv_quick_category.getItemAnimator();
        //取消动画
        itemAnimator.setSupportsChangeAnimations(false);


        //快速打印Content
        contentModels = new ArrayList<>();
        quickPrintfContentAdapter = new QuickPrintfContentAdapter(context, contentModels);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rv_quick_show.setLayoutManager(linearLayoutManager1);
        rv_quick_show.setAdapter(quickPrintfContentAdapter);
        SimpleItemAnimator itemAnimator1 =
                (SimpleItemAnimator) rv_quick_show.getItemAnimator();
        //取消动画
        itemAnimator1.setSupportsChangeAnimations(false);

    }

    /**
     * 更新数据
     */
    private void updateData(List<BaseItemModel> baseList) {
        datas.clear();
        for (int i = 0; i < baseList.size(); i++) {
            BaseItemModel baseItemModel = baseList.get(i);
            QuickPrintfModel categoryModel = new QuickPrintfModel();
            categoryModel.setText(baseItemModel.getText());
            categoryModel.setId(baseItemModel.getId());
            datas.add(categoryModel);
        }
        quickPrintfCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * 监听 LISTER
     */
    private void setLister() {

        //设置recycleView的长安事件
        quickPrintfContentAdapter.setOnClickLongItemLister(new BaseRecyclerViewAdapter.OnClickLongItemLister() {
            @Override
            public boolean onLongClick(View v, int pos) {
                AlertDialogUtils.showProDialog(QuickPrintfActivity.this, context.getString(R.string.sure_delete), new AlertDialogUtils.DialogCallBack() {
                    @Override
                    public void noSave() {

                    }

                    @Override
                    public void save() {
                        // pos indexes contentModels; the label's id is what the server deletes by.
                        Long id = contentModels.get(pos).getId();
                        deleteData(id, pos);
                    }
                });
                return false;
            }
        });

        tv_quick_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy includes the "all" entry at index 0 with id -1.
                List<BaseItemModel> baseItemModels = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    BaseItemModel baseItemModel = new BaseItemModel();
                    baseItemModel.setText(datas.get(i).getText());
                    baseItemModel.setId(datas.get(i).getId());
                    baseItemModels.add(baseItemModel);
                }
                // The list travels through BigDataTransmission under the key "baseItemModels"
                // instead of through intent extras.
                BigDataTransmission.putObject(baseItemModels, "baseItemModels");
                Intent intent = new Intent(context, QuickPrintfTypeItemEditActivity.class);
                startActivity(intent);

                // This callback is set on BaseItemEditActivity statically; when the editor calls
                // finish, the categories are fetched again through getData.
                BaseItemEditActivity.setOnClickBaseItemSubmitLister(new BaseItemEditActivity.OnClickBaseItemSubmitLister() {
                    @Override
                    public void finish() {
                        getData();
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


        //分类点击
        quickPrintfCategoryAdapter.setOnClickItemLister(new BaseRecyclerViewAdapter.OnClickItemLister() {
            @Override
            public void onClick(View v, int pos) {
                // Selection is moved by toggling flags: the old row is flipped, then the tapped
                // row is flipped. From row 2 to row 0, row 2 turns off and row 0 turns on. Tapping
                // row 1 twice flips it off and then on again, so it stays selected and its labels
                // reload.
                if (lastPosition != -1) {
                    QuickPrintfModel quickPrintfModel = datas.get(lastPosition);
                    quickPrintfModel.setSelect(!quickPrintfModel.getSelect());
                    quickPrintfCategoryAdapter.notifyItemChanged(lastPosition);
                }
                QuickPrintfModel quickPrintfModel = datas.get(pos);
                quickPrintfModel.setSelect(!quickPrintfModel.getSelect());
                quickPrintfCategoryAdapter.notifyItemChanged(pos);
                lastPosition = pos;
                // Passing null and true makes getShowData open its own loading dialog.
                getShowData(quickPrintfModel.getId(), null, true);
            }
        });

        //内容点击事件
        quickPrintfContentAdapter.setOnClickItemLister(new BaseRecyclerViewAdapter.OnClickItemLister() {
            @Override
            public void onClick(View v, int pos) {
                Intent intent = new Intent(QuickPrintfActivity.this, QuickPrintfDetailsActivity.class);
                // The chosen label is read back under "contentModel" by
                // QuickPrintfDetailsActivity.initData.
                BigDataTransmission.putObject(contentModels.get(pos), "contentModel");
                startActivity(intent);
            }
        });
    }
}
