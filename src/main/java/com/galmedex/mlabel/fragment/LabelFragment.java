/*
 * Home fragment that holds three template pages (system, user cloud, saved) in a ViewPager. A
 * RadioGroup and a ScrollBarView indicator are kept in step with the pager, and the indicator
 * moves across thirds of its width. The static selectLabel receives a tapped template row and
 * makes sure the row's text is loaded, first from the model, then from a SharedPreferences cache,
 * then from the server. It then toggles the row through selectOperation, which records the row's
 * key in BigDataTransmission. When the number of recorded keys reaches getNumber(), the static
 * callback registered in setLister opens PrintfEditActivity with the first key and clears the
 * keys. The last tapped image and model are held in static fields so that onResume can clear the
 * selection.
 */
package com.galmedex.mlabel.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.galmedex.mlabel.MyApplication;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.activity.PrintfEditActivity;
import com.galmedex.mlabel.adapter.TemplateAdapter;
import com.galmedex.mlabel.adapter.ViewPagerAdapter;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.manager.TemplateManager;
import com.galmedex.mlabel.model.TempTranModel;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.BigDataTransmission;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.view.ScrollBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页碎片
 * 包括系统模板碎片 -- TemplateSystemFragment
 * 包括用户云碎片 -- TemplateUserCloudFragment
 * 包括用户存模板碎片 -- TemplateSaveFragment
 */
public class LabelFragment extends BaseFragment {

    /**
     * One static callback is shared by every instance. Until setLister has registered it,
     * selectOperation toggles the icon but records no keys and never navigates.
     */
    private static OnItemClickCallback onItemClickCallback;
    private static List<String> keys = new ArrayList<>();
    /**
     * Threshold of selected keys that fires the callback. At 1, the first selection opens the
     * editor.
     */
    private static int number = 1; //选择使用的标签

    @BindView(R.id.label_fragment_status_bar)
    RelativeLayout label_fragment_status_bar;
    @BindView(R.id.rb_homepage_template_system)
    RadioButton rb_template_system;
    @BindView(R.id.rb_homepage_template_own)
    RadioButton rb_template_own;
    @BindView(R.id.rb_homepage_template_user_cloud)
    RadioButton rb_template_user_cloud;
    @BindView(R.id.vp_homepage_template)
    ViewPager vp_template;
    @BindView(R.id.rg_homepage_template)
    RadioGroup rg_homepage_template;
    @BindView(R.id.sb_homepage_template_list)
    ScrollBarView sb_template_list;

    private TemplateSystemFragment templateSystemFragment;
    private TemplateUserCloudFragment templateUserCloudFragment;
    private TemplateSaveFragment templateSaveFragment;

    /**
     * Static because selectLabel is static. onResume uses these to undo the selection left by the
     * callback path, which returns without refreshing the adapter.
     */
    private static ImageView tempImage;
    private static TempTranModel tempModel;

    @Override
    protected void onCreateView() {
        // Inflated without a parent. The base class presumably attaches the view and runs the
        // bindings.
        view = LayoutInflater.from(context).inflate(R.layout.fragment_label, null, false);
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        // Sizes the status-bar placeholder to the device's status bar height so the content starts
        // below it.
        label_fragment_status_bar.getLayoutParams().height = Util.getStatusBarHeight(context);
    }

    @Override
    public void initData() {
        //创建碎片
        templateUserCloudFragment = new TemplateUserCloudFragment();
        templateSystemFragment = new TemplateSystemFragment();
        templateSaveFragment = new TemplateSaveFragment();
        List<Fragment> fragmentList = new ArrayList<>();
        // Page order here (system 0, cloud 1, saved 2) is the index mapping used by both listeners
        // in setLister.
        fragmentList.add(templateSystemFragment);
        fragmentList.add(templateUserCloudFragment);
        fragmentList.add(templateSaveFragment);
        //创建适配器
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(
                getChildFragmentManager(),
                fragmentList);
        vp_template.setAdapter(viewPagerAdapter);
        // A limit of 2 keeps all three pages alive (the current one plus two off-screen), so
        // switching tabs does not recreate the child fragments.
        vp_template.setOffscreenPageLimit(2);
        vp_template.setCurrentItem(0);
        //初始化模板字符
        templateSaveFragment.initTempleStringList();
        rg_homepage_template.check(R.id.rb_homepage_template_system);
        // Posted so the block runs after layout. Before layout getWidth() is 0 and the indicator
        // would have no width to divide.
        sb_template_list.post(new Runnable() {
            @Override
            public void run() {
                sb_template_list.setShowLength(Util.dip2px(context, 80));
                sb_template_list.changShowOrigin(3);
                sb_template_list.setRadius(20, 20);
                // getWidth() / 3 is integer division before it is widened to float. For example, a
                // width of 1000 gives 333.
                float one = sb_template_list.getWidth() / 3;
                sb_template_list.setShowBeginPlace(one * 0);
                sb_template_list.setPaintColor(context.getResources().getColor(R.color.white));
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The icon and the model's select flag of the last tapped item are reset.
        if (tempImage != null)
            tempImage.setImageResource(R.mipmap.button_no_select);
        if (tempModel != null)
            tempModel.setSelect(false);
    }

    @Override
    public void setLister() {
        LabelFragment.setOnItemClickCallback(new OnItemClickCallback() {
            @Override
            public void onClick(Activity activity, List<String> tempStrList) {
                // Only the first key is used, which matches the threshold of 1 in number.
                PrintfEditActivity.startActivityByKey(
                        LabelFragment.this.getActivity(),
                        tempStrList.get(0));
                // Clearing the shared key list makes the next selection count from zero.
                BigDataTransmission.getKeys().clear();
            }
        });
        //模板切换监听
        rg_homepage_template.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps each radio button to the page at the same index as in fragmentList.
                switch (i) {
                    case R.id.rb_homepage_template_system:
                        vp_template.setCurrentItem(0);
                        break;
                    case R.id.rb_homepage_template_user_cloud:
                        vp_template.setCurrentItem(1);
                        break;
                    case R.id.rb_homepage_template_own:
                        vp_template.setCurrentItem(2);
                        break;
                }
            }
        });
        //模板滑动监听
        vp_template.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 means the page has settled, so the indicator is only moved while
                // dragging. For example, width 900, position 1 and offset 0.5 give 300 + 150 =
                // 450.
                if (positionOffset != 0) {
                    //更改指示条显示的位置
                    float one = sb_template_list.getWidth() / 3;
                    float length = one * position + one * positionOffset;
                    sb_template_list.changShowBeginPlace(length);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The reverse mapping keeps the radio buttons in step when the user swipes.
                switch (position) {
                    case 0:
                        rg_homepage_template.check(R.id.rb_homepage_template_system);
                        break;
                    case 1:
                        rg_homepage_template.check(R.id.rb_homepage_template_user_cloud);
                        break;
                    case 2:
                        rg_homepage_template.check(R.id.rb_homepage_template_own);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //点击处理
    public static void selectLabel(List<TempTranModel> tempStrList, int position, ImageView lable_select_imageview, TemplateAdapter templateAdapter) {
        // The row's image and model are recorded before any loading so that onResume can reset
        // them even after an asynchronous selection.
        TempTranModel model = tempStrList.get(position);
        tempImage = lable_select_imageview;
        tempModel = model;
        // A null text means this template's content has not been loaded into the model yet.
        if (model.getText() == null) {
            //加载相应的模板
            String key = Cons.base_url + model.getPath();
            String contente = SharedPreferencesManager.getTempContentByKey(key, MyApplication.getInstance());
            // Not cached locally, so the content is requested from the server behind a loading
            // dialog.
            if (contente == null) {
                //加载服务器中的信息
                Dialog loadingDialog = AlertDialogUtils.showLoadingDialog(MyApplication.getInstance().getTopActivity().getString(R.string.loading_template));
                TemplateManager.getInstance(MyApplication.getInstance()).getTemplateByService(key, new TemplateManager.TemplateByServiceCallBack() {

                    @Override
                    public void callBack(String content) {
                        //加载完成后存入本地
                        SharedPreferencesManager.setTempContentByKey(key, content, MyApplication.getInstance());
                        model.setText(content); //存到model中，方便下次使用
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // The response's "msg" is shown as a toast. A parse failure is only
                            // logged, and the selection below still goes ahead.
                            Util.ToastText(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The selection is applied here because the method returns right after
                        // starting the request.
                        selectOperation(lable_select_imageview, templateAdapter, model);
                    }

                    @Override
                    public void complete() {
                        // The dialog is dismissed in complete rather than in callBack.
                        AlertDialogUtils.dismissDialog(loadingDialog);
                    }
                });
                return;
            } else {
                model.setText(contente);
            }
        }
        selectOperation(lable_select_imageview, templateAdapter, model);
    }

    private static void selectOperation(ImageView lable_select_imageview, TemplateAdapter templateAdapter, TempTranModel model) {
        // The previous state is read first because it decides whether this tap selects or
        // deselects.
        boolean isSelect = model.isSelect();
        // The model is stored in BigDataTransmission on both select and deselect.
        BigDataTransmission.put(model);
        String key = model.getKey();
        if (isSelect) {
            model.setSelect(false);
            lable_select_imageview.setImageResource(R.mipmap.button_no_select);
            // The key is removed only when a callback is registered, which mirrors the guarded
            // addKey below.
            if (getOnItemClickCallback() != null)
                BigDataTransmission.removeKey(key);
        } else {
            model.setSelect(true);
            lable_select_imageview.setImageResource(R.mipmap.button_select);
            if (getOnItemClickCallback() != null) {
                BigDataTransmission.addKey(key);
                // With number = 1, the first added key gives a size of 1 ≥ 1 and fires the
                // callback. The return skips notifyDataSetChanged, so the row's selected state
                // stays until onResume clears it.
                if (BigDataTransmission.getKeys().size() >= getNumber()) {
                    getOnItemClickCallback().onClick(MyApplication.getInstance().getTopActivity(), BigDataTransmission.getKeys());
                    return;
                }
            }
        }
        // Refreshes the list so other rows rebind against the updated models.
        templateAdapter.notifyDataSetChanged();
    }

    public interface OnItemClickCallback {
        void onClick(Activity activity, List<String> tempStrList);
    }

    /**
     * Replaces any earlier callback. The last LabelFragment to call setLister wins.
     */
    public static void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        LabelFragment.onItemClickCallback = onItemClickCallback;
    }

    public static OnItemClickCallback getOnItemClickCallback() {
        return onItemClickCallback;
    }

    public static List<String> getKeys() {
        return keys;
    }

    public static int getNumber() {
        return number;
    }

}
