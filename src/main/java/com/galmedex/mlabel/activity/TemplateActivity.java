/*
 * Lets the user pick label templates from three tabbed pages and hands the chosen template keys
 * back through a static callback. onCreate finds the views first. initData then seeds the shared
 * key list in BigDataTransmission from the "key" extra, builds the pager and places the scroll
 * indicator. setLister wires the buttons and keeps tabs, pager and indicator in step. Fragments
 * call selectLabel for a tapped item, which loads missing template content from a cache or the
 * server before selectOperation toggles the item and changes the shared key list.
 */
package com.galmedex.mlabel.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmedex.mlabel.MyApplication;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.adapter.TemplateAdapter;
import com.galmedex.mlabel.adapter.ViewPagerAdapter;
import com.galmedex.mlabel.fragment.TemplateSaveFragment;
import com.galmedex.mlabel.fragment.TemplateSystemFragment;
import com.galmedex.mlabel.fragment.TemplateUserCloudFragment;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.manager.TemplateManager;
import com.galmedex.mlabel.model.TempTranModel;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.ArrayUtil;
import com.galmedex.mlabel.utils.BigDataTransmission;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.MyContextWrapper;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.view.ScrollBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签模版活动页面
 */
public class TemplateActivity extends FragmentActivity {

    /**
     * 活动页操作回调
     */
    private static OnItemClickCallback onItemClickCallback;
    private RadioGroup rg_template;
    private ViewPager vp_template;
    private RadioButton rb_template_system,rb_template_own,rb_template_user_cloud;
    private TextView tv_template_determine,tv_blue_list_back;
    @BindView(R.id.sb_template_list)
    ScrollBarView sb_template_list;
    /**
     * Selection count at which selectOperation fires the callback by itself. It is read from the
     * "number" extra and is 1 when absent, so by default the first selected template ends the
     * choice.
     */
    private int number = 1;
    /**
     * Keys parsed from the "key" extra. After initData they are also copied into
     * BigDataTransmission's shared list, and later selections change that shared list, not this
     * one.
     */
    private List<String> keys = new ArrayList<>();
    private Context context;

    /**
     * 接口回调
     */
    public interface OnItemClickCallback{
        /**
         * Receives the activity and the list returned by BigDataTransmission.getKeys(). This
         * activity does not finish itself after calling it, so closing is left to the implementer.
         */
        void onClick(TemplateActivity activity, List<String> keys);
    }

    /**
     * Returns the list parsed from the extra, not the shared list that selections update.
     */
    public List<String> getKeys() {
        return keys;
    }

    public int getNumber() {
        return number;
    }

    public static OnItemClickCallback getOnItemClickCallback() {
        return onItemClickCallback;
    }

    /**
     * The callback is static, so it applies to every instance and outlives any one activity. When
     * it is null, selecting a template still toggles its mark but never adds or removes keys.
     */
    public static void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        TemplateActivity.onItemClickCallback = onItemClickCallback;
    }

    /**
     * 初始化数据
     */
    private void initData(){

        Intent intent = getIntent();
        number = intent.getIntExtra("number",1);
        String key = intent.getStringExtra("key");
        if(key != null){
            // split drops trailing empty strings but keeps leading ones, e.g. ",a,b" gives ["",
            // "a", "b"], and remove("") drops the first empty entry, leaving ["a", "b"]. An empty
            // extra splits to a single empty string and so ends as an empty list.
            keys = ArrayUtil.ArrayToList(key.split(","));
            keys.remove("");
            // The shared list is replaced only when the extra is present; without it, the list
            // keeps whatever keys it already held.
            BigDataTransmission.getKeys().clear();
            BigDataTransmission.getKeys().addAll(keys);

        }

        // Page order fixes the indexes used by both listeners: system at 0, user cloud at 1 and
        // saved at 2. These match rb_template_system, rb_template_user_cloud and rb_template_own.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TemplateSystemFragment());
        fragments.add(new TemplateUserCloudFragment());
        fragments.add(new TemplateSaveFragment());
        vp_template.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),fragments));
        vp_template.setCurrentItem(0);

        // Runs before setLister attaches the group listener, so this only marks the first tab and
        // does not move the pager.
        rg_template.check(R.id.rb_template_system);
        // Posted so it runs after layout, when getWidth() returns the real width; before layout
        // the width is 0 and every third would be 0.
        sb_template_list.post(new Runnable() {
            @Override
            public void run() {
                sb_template_list.setShowLength(Util.dip2px(context,80));
                sb_template_list.changShowOrigin(3);
                sb_template_list.setRadius(20,20);
                // Each of the three tabs takes a third of the bar. The division is done on ints,
                // so a 1000 px bar gives 333, not 333.33.
                float a = sb_template_list.getWidth()/3;
                sb_template_list.setShowBeginPlace(1*a);
                sb_template_list.setPaintColor(context.getResources().getColor(R.color.white));
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView(){
        // Every view is found here except sb_template_list, which ButterKnife binds in onCreate.
        tv_template_determine = findViewById(R.id.tv_template_determine);
        tv_blue_list_back = findViewById(R.id.tv_blue_list_back);
        vp_template = findViewById(R.id.vp_template);
        rb_template_system = findViewById(R.id.rb_template_system);
        rb_template_own = findViewById(R.id.rb_template_own);
        rb_template_user_cloud = findViewById(R.id.rb_template_user_cloud);
        rg_template = findViewById(R.id.rg_template);
    }

    /**
     * 选择标签
     * @param ivTemplate ImageView
     * @param templateAdapter TemplateAdapter
     * @param templateModel TempTranModel
     */
    private void selectOperation(ImageView ivTemplate, TemplateAdapter templateAdapter, TempTranModel
            templateModel){
        // The old state is read before toggling so the branch below follows it. The model is put
        // into BigDataTransmission in both branches.
        boolean select = templateModel.isSelect();
        BigDataTransmission.put(templateModel);
        String key = templateModel.getKey();
        if(select){
            templateModel.setSelect(false);
            ivTemplate.setImageResource(R.mipmap.button_no_select);
            if(getOnItemClickCallback() != null){
                BigDataTransmission.removeKey(key);
            }
        }else{
            templateModel.setSelect(true);
            ivTemplate.setImageResource(R.mipmap.button_select);
            if(getOnItemClickCallback() != null){
                BigDataTransmission.addKey(key);
                // With number 2, the first selection leaves one key and only refreshes the list.
                // The second makes two keys, fires the callback with the shared list and returns
                // before the adapter refresh.
                if(BigDataTransmission.getKeys().size() >= getNumber()){
                    getOnItemClickCallback().onClick(this,BigDataTransmission.getKeys());
                    return;
                }
            }
        }
        // Redraws the list after a deselect, or after a select that stays below the limit, so the
        // changed mark shows.
        templateAdapter.notifyDataSetChanged();
    }

    /**
     * 设置监听
     */
    private void setLister(){
        tv_template_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> keys = BigDataTransmission.getKeys();
                // An empty selection does nothing here, even when a callback is set.
                if(keys.size() > 0 && getOnItemClickCallback() != null){
                    getOnItemClickCallback().onClick(TemplateActivity.this,keys);
                }
            }
        });

        tv_blue_list_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //选项卡Group监听器
        rg_template.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_template_system:
                        vp_template.setCurrentItem(0);
                        break;
                    case R.id.rb_template_user_cloud:
                        vp_template.setCurrentItem(1);
                        break;
                    case R.id.rb_template_own:
                        vp_template.setCurrentItem(2);
                        break;
                    default:
                        break;
                }
            }
        });
        //Viewpager监听器
        vp_template.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // At rest the offset is 0 and the indicator is left alone, so it moves only during
                // a drag or settle.
                if(positionOffset != 0){
                    // The start is (width/3)*position plus the offset times width/3. For a 900 px
                    // bar sliding halfway from page 0 to page 1 this gives 0 + 0.5*300 = 150.
                    float origin = sb_template_list.getWidth()/3;
                    origin*=position;
                    origin+=(positionOffset*(sb_template_list.getWidth()/3));
                    sb_template_list.changShowBeginPlace(origin);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button fires onCheckedChanged, which calls setCurrentItem for the
                // page already shown. This keeps tab and page in step whichever one the user
                // touches first.
                if(position == 0){
                    rg_template.check(R.id.rb_template_system);
                }else if(position == 1){
                    rg_template.check(R.id.rb_template_user_cloud);
                }else if(position == 2){
                    rg_template.check(R.id.rb_template_own);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through MyContextWrapper before the activity reads any resources.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        // Binding must come before initData, whose posted task uses sb_template_list. initView
        // must also run before initData because initData uses vp_template and rg_template.
        ButterKnife.bind(this);
        context = this;

        initView();
        initData();
        setLister();
    }

    /**
     * 选择标签(先从网络获取标签，再进行点选)
     * @param templateList List<TempTranModel>
     * @param position int
     * @param ivTemplate ImageView
     * @param templateAdapter TemplateAdapter
     */
    public void selectLabel(List<TempTranModel> templateList, int position, ImageView ivTemplate,
                            TemplateAdapter templateAdapter) {
        // get(position) throws if position lies outside the list.
        TempTranModel templateModel = templateList.get(position);
        // Null text means the template content is not loaded yet. The cache key is the full URL
        // built from Cons.base_url and the model's path.
        if(templateModel.getText() == null){
            //防止重复点击请求同一模版数据
            String templatePath = Cons.base_url + templateModel.getPath();
            String tempContent = SharedPreferencesManager.getTempContentByKey(templatePath,context);
            // A cached copy is used at once and the selection goes on synchronously.
            if(tempContent != null){
                templateModel.setText(tempContent);
            }else{
                // The dialog stays until complete(). The response is cached under the same URL,
                // stored as the model's text, and its "msg" field is shown as a toast. A missing
                // "msg" or a non-JSON reply only logs the error, and the selection still goes
                // ahead.
                Dialog dialog = AlertDialogUtils.showLoadingDialog(getString(R.string.loading_template));
                TemplateManager.getInstance(MyApplication.getInstance()).getTemplateByService(templatePath,
                        new TemplateManager.TemplateByServiceCallBack() {
                            @Override
                            public void callBack(String response) {
                                SharedPreferencesManager.setTempContentByKey(templatePath,response,context);
                                templateModel.setText(response);
                                try {
                                    JSONObject resObj = new JSONObject(response);
                                    String rmk = resObj.getString("msg");
                                    Util.ToastText(rmk);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                selectOperation(ivTemplate, templateAdapter, templateModel);
                            }

                            @Override
                            public void complete() {
                                dialog.dismiss();
                            }
                        });
                // Returns so the item is toggled only when the response arrives, not now while its
                // text is still empty.
                return;
            }
        }
        selectOperation(ivTemplate, templateAdapter, templateModel);



    }


}
