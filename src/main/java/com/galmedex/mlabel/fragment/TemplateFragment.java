/*
 * Base for screens that list label templates in categories: a menu of category names from
 * templatesArray, a centre list for the selected category, and a search box. initBaseData builds
 * the menu and one empty list per category, and subclasses then fill these through templeCallBack,
 * often after handleContentJsonData has parsed server JSON. templates holds the per-category
 * lists, template is what the centre adapter shows, and tempModels gathers every loaded template
 * for name search. Clicking an item selects it through LabelFragment.selectLabel; sharing and
 * deleting depend on the subclass.
 */
package com.galmedex.mlabel.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.adapter.TemplateAdapter;
import com.galmedex.mlabel.adapter.TemplateSelectAdapter;
import com.galmedex.mlabel.manager.ShareTempManager;
import com.galmedex.mlabel.manager.TemplateManager;
import com.galmedex.mlabel.model.TempTranModel;
import com.galmedex.mlabel.model.TemplateSelectModel;
import com.galmedex.mlabel.utils.ToastUtils;
import com.galmedex.mlabel.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最终显示的界面
 */
public abstract class TemplateFragment extends BaseFragment {
    protected TemplateManager templateManager;
    public TemplateAdapter templateAdapter = null;
    /**
     * Holds one list per templatesArray entry, in the same order, so templates.get(i) belongs to
     * category i. It stays null until initTemplates runs with a non-null templatesArray.
     */
    protected List<List<TempTranModel>> templates;//最终的的数据
    /**
     * This is the list object given to TemplateAdapter. It is cleared and refilled in place, never
     * replaced, so the adapter keeps reading the same list.
     */
    protected List<TempTranModel> template = new ArrayList<>();//显示在界面上的
    /**
     * Union of all loaded categories. The IME search action matches names against it.
     */
    protected List<TempTranModel> tempModels = new ArrayList<>(); // 模板全集list
    /**
     * Reused buffer for search matches, cleared before each search.
     */
    protected List<TempTranModel> locatedModel = new ArrayList<TempTranModel>(); //搜索后的模板信息集合

    //列表框选择
    protected RecyclerView rv_f_temp_select;
    protected TemplateSelectAdapter templateSelectAdapter = null;
    protected List<TemplateSelectModel> dates = new ArrayList<>();
    /**
     * Position of the selected category in dates and templates. templeCallBack refreshes the
     * visible list only for this category.
     */
    protected int index;
    protected String[] templatesArray = null;
    protected RecyclerView rlv_template;
    protected EditText editText;

    protected void handleContentJsonData(JSONArray data,int index,int type) throws JSONException {
        handleContentJsonData(data,index,type,false);
    }

    /**
     * Each element needs id, templateName, templateWidth, templateHeight, templateUrl and
     * templateImage. A missing key or wrong type throws JSONException out of the loop, and nothing
     * reaches templeCallBack. templateUrl serves as both path and key. For 3 elements with isToast
     * true, the toast shows 3 between the two strings.
     */
    protected void handleContentJsonData(JSONArray data,int index,int type,boolean isToast) throws JSONException {
        List<TempTranModel> list = new ArrayList<>();
        for(int i = 0 ; i < data.length();i++){
            JSONObject object = data.getJSONObject(i);
            Long id = object.getLong("id");
            String templateName = object.getString("templateName");
            int templateWidth = object.getInt("templateWidth");
            int templateHeight = object.getInt("templateHeight");
            String templateUrl = object.getString("templateUrl");
            String templateImage = object.getString("templateImage");
            TempTranModel model = new TempTranModel();
            model.setPath(templateUrl);
            model.setKey(templateUrl);
            model.setName(templateName);
            model.setWidth(templateWidth);
            model.setHeight(templateHeight);
            model.setLabelViewBack(templateImage);
            model.setType(type);
            model.setId(id);
            list.add(model);
        }
        if(isToast){
            Util.ToastText(context,context.getString(R.string.update_temp)+data.length()+context.getString(R.string.zhang));
        }
        templeCallBack(list,index);
    }

    protected void clickDelete(int position){

    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        templateManager = TemplateManager.getInstance(context);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //初始化左边列表模板数据
        initMenuTemp();

        //初始化中间部分数据
        initContentTemp();
    }

    /**
     * initTemplates runs before loading starts so templeCallBack finds one list per category;
     * rlv_template must already be set by initView.
     */
    protected void initContentTemp() {
        initTemplates();
        //中间部分模板
        rlv_template.setLayoutManager(new LinearLayoutManager(context));
        templateAdapter = new TemplateAdapter(context, template);
        rlv_template.setAdapter(templateAdapter);

        initTempleStringList();
    }

    protected abstract void initTempleStringList(boolean isToast);

    /**
     * 获取当前菜单对应的模板list  需load
     */
    protected void initTempleStringList(){
        initTempleStringList(false);
    }

    /**
     * 菜单中的menu数据
     */
    protected void initMenuData() {
        // Rebuilds dates from templatesArray and marks only the first entry selected, resetting
        // index to 0. With an empty array, dates ends empty and index keeps its earlier value.
        if (templatesArray == null) {
            return;
        }
        dates.clear();
        for (int i = 0; i < templatesArray.length; i++) {
            TemplateSelectModel model;
            if (i == 0) {
                index = i;
                model = new TemplateSelectModel(templatesArray[i], true);
            } else {
                model = new TemplateSelectModel(templatesArray[i], false);
            }
            dates.add(model);
        }


    }

    /**
     * 初始化菜单部分 显示模板的类型列表
     */
    protected void initMenuTemp() {
        //模板分类menu
        initMenuData();
        rv_f_temp_select.setLayoutManager(new LinearLayoutManager(context));
        templateSelectAdapter = new TemplateSelectAdapter(context, dates);
        rv_f_temp_select.setAdapter(templateSelectAdapter);
    }

    protected void initTemplates() {
        if (templatesArray == null){
            return;
        }
        // On a reload the outer list is cleared and refilled with fresh empty lists, e.g. three
        // names give three empty lists.
        if (templates != null) {
            templates.clear();
        } else {
            templates = new ArrayList<>();
        }

        for (int i = 0; i < templatesArray.length; i++) {
            templates.add(new ArrayList<>());
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // These three views must be found before initBaseData and setLister use them.
        rlv_template = (RecyclerView) view.findViewById(R.id.rlv_template);
        rv_f_temp_select = (RecyclerView) view.findViewById(R.id.rv_f_temp_select);
        editText = (EditText) view.findViewById(R.id.et_search);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateView() {
        view = LayoutInflater.from(context).inflate(R.layout.temp_system_fragment, null, false);

    }

    @Override
    protected void setLister() {
        super.setLister();
        //监听输入框变化
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box only reshows the category list. The centre list is reset only
                // on the IME action.
                if (s.toString().trim().length() <= 0) {
                    rv_f_temp_select.setVisibility(View.VISIBLE);
                }
            }
        });
        //监听搜索键盘事件
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Enter with no explicit IME action arrives as IME_NULL. Other action ids return
            // false, leaving default handling in place.
            if (actionId == EditorInfo.IME_NULL) {
                String str_action = "";
                if (editText.getText() == null || editText.getText().toString().trim().length() == 0) {
                    template.clear();
                    rv_f_temp_select.setVisibility(View.VISIBLE);
                    // Empty input falls back to the first category, whatever index is selected.
                    // Signed out, the user cloud has no categories, and the list stays empty.
                    if (templates != null && templates.size() > 0) {
                        template.addAll(templates.get(0));
                    }
                    templateAdapter.notifyDataSetChanged();
                } else { // editText 内容不为空

                    // Matching is a case-sensitive substring test on names in tempModels, so only
                    // categories already loaded are searched. "ab" matches "labels" but not "AB".
                    str_action = editText.getText().toString();
                    locatedModel.clear();
                    for (int i = 0; i < tempModels.size(); i++) {
                        if (tempModels.get(i).getName().contains(str_action)) {
                            locatedModel.add(tempModels.get(i));
                        }
                    }

                    // Matches hide the category menu because results can span categories. No match
                    // shows a toast and falls back to the first category, as with empty input.
                    if (locatedModel.size() > 0) {
                        template.clear();
                        template.addAll(locatedModel);
                        templateAdapter.notifyDataSetChanged();
                        rv_f_temp_select.setVisibility(View.GONE);
                    } else {
                        ToastUtils.ToastText(getContext().getResources().getString(R.string.model_not_exist));
                        template.clear();
                        rv_f_temp_select.setVisibility(View.VISIBLE);
                        if (templates != null && templates.size() > 0) {
                            template.addAll(templates.get(0));
                        }
                        templateAdapter.notifyDataSetChanged();
                    }
                }
                return true;
            }
            return false;
        });
        templateSelectAdapter.setOnClickItemLister(new TemplateSelectAdapter.OnClickItemLister() {
            @Override
            public void onClick(View view, int currIndex) {
                // The previous selection is cleared through the old index before it is replaced.
                // templates.get(index) relies on templates and dates having the same length, since
                // both are built from templatesArray.
                dates.get(index).setIs_select(false);
                index = currIndex;
                templateSelectAdapter.notifyDataSetChanged();
                dates.get(index).setIs_select(true);
                template.clear();
                template.addAll(templates.get(index));
                templateAdapter.notifyDataSetChanged();
            }
        });
        templateAdapter.setItemOnClickLister(new TemplateAdapter.ItemOnClickLister() {
            @Override
            public void onClick(int position, ImageView new_icon) {
                TempTranModel tempTranModel = template.get(position);
                int type = tempTranModel.getType();
                Long id = tempTranModel.getId();

                // Only types other than LOCAL_TEMP and SYSTEM_LOCAL with an id other than -1
                // report the click to templateManager, whose reply is only logged. Selection below
                // happens for every type.
                if(type != TempTranModel.LOCAL_TEMP && type != TempTranModel.SYSTEM_LOCAL && id != -1){
                    templateManager.clickTemplate(String.valueOf(id), new TemplateManager.ClickTemplateLister() {
                        @Override
                        public void success(String data) {
                            Log.e("TAG", "我是点击模板之后的回复：" + data);
                        }

                        @Override
                        public void fail() {
                        }

                        @Override
                        public void complete() {
                        }
                    });
                }
                LabelFragment.selectLabel(template, position, new_icon, templateAdapter);
            }

            @Override
            public void onClickSelect(int position, ImageView new_icon) {
                LabelFragment.selectLabel(template, position, new_icon, templateAdapter);
            }

            @Override
            public void onClickShare(int position, ImageView new_icon) {

                TempTranModel tempTranModel = template.get(position);

                Long id = tempTranModel.getId();
                // Path and id are joined with a comma, e.g. path "/a/b" with id 7 gives "/a/b,7".
                String value2 = tempTranModel.getPath() + "," + id;
                // Only the system and user-cloud subclasses share. The template is registered with
                // the server, then handed to ShareTempManager with type 1.
                if(TemplateFragment.this instanceof TemplateSystemFragment || TemplateFragment.this instanceof TemplateUserCloudFragment){
                    TemplateManager.getInstance(context).shareTemplateToService(String.valueOf(id));//分享至服务器
                    ShareTempManager.getInstance(TemplateFragment.this.context).shareTemplate(1,value2,tempTranModel.getName());
                }else{
                    ToastUtils.ToastText(context.getResources().getString(R.string.local_not_share));
                }
            }

            @Override
            public void onClickDelete(int position, ImageView new_icon) {
                // clickDelete does nothing here; a subclass that allows deleting overrides it.
                clickDelete(position);
            }
        });


    }

    /**
     * Replaces category index with dates and merges them into tempModels inside the Runnable given
     * to Util.Post. Loading category 2 while category 0 is selected fills templates.get(2) and
     * tempModels but leaves the centre list unchanged.
     */
    protected void templeCallBack(List<TempTranModel> dates, int index) {
        Util.Post(new Runnable() {
            @Override
            public void run() {
                Log.e("index", String.valueOf(index));
                List<TempTranModel> v = templates.get(index);
                // a category loaded again replaces its earlier entries in the search set
                tempModels.removeAll(v);
                v.clear();
                v.addAll(dates);
                // Removing the incoming models before adding them keeps any model equal to one of
                // them, as judged by equals, from appearing twice in the search set.
                tempModels.removeAll(dates);
                tempModels.addAll(dates);
                // The parameter index shadows the field, so TemplateFragment.this.index is the
                // selected category.
                if (TemplateFragment.this.index == index) {
                    template.clear();
                    template.addAll(v);
                    templateAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
