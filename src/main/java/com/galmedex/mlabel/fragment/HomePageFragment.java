/*
 * Shows the home screen: a tutorial image banner, the dealer name, a printer connection icon, and
 * the recently used templates, viewed either as a one-column list or a two-column grid. initData
 * builds two adapters over one shared list and registers dealer and Bluetooth listeners, which
 * onDestroy removes. initTempList reads the templates in the first local template folder on a
 * background executor and posts the result to the main thread. It runs again on every onResume and
 * whenever TemplateSaveFragment reports a local template change. Tapping a template gets its
 * content (cache first, then the server) and toggles its selection through BigDataTransmission and
 * the LabelFragment click callback.
 */
package com.galmedex.mlabel.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.lihang.ShadowLayout;
import com.galmedex.mlabel.MyApplication;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.activity.ManualActivity;
import com.galmedex.mlabel.activity.PDFListActivity;
import com.galmedex.mlabel.activity.PrintfBlueListActivity;
import com.galmedex.mlabel.adapter.HomePageRecyclerAdapter;
import com.galmedex.mlabel.manager.DealerDataManager;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.manager.TemplateManager;
import com.galmedex.mlabel.model.DealerShowContentInfo;
import com.galmedex.mlabel.model.TempTranModel;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.BigDataTransmission;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.HandleUtils;
import com.galmedex.mlabel.utils.ToastUtils;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.view.LocalImageHolderView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import bluetooth.BluetoothHelper;
import printer.ExecutorManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */

public class HomePageFragment extends BaseFragment {


    @BindView(R.id.rl_f_homepage_root)
    RelativeLayout rl_a_homepage_root;
    @BindView(R.id.rv_a_homepage_recently_used)
    RecyclerView rv_a_homepage_recently_used;
    @BindView(R.id.rv_a_homepage_recently_used1)
    RecyclerView rv_a_homepage_recently_used1;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.tv_dealer)
    TextView tv_dealer;
    @BindView(R.id.rl_a_homepage_printer_icon)
    RelativeLayout rl_a_homepage_printer_icon;
    @BindView(R.id.iv_a_homepage_print_icon)
    ImageView iv_a_homepage_print_icon;
    @BindView(R.id.ll_a_homepage_no_recently_use)
    LinearLayout ll_a_homepage_no_recently_use;
    @BindView(R.id.homepage_fragment_show_style)
    TextView homepage_fragment_show_style;
    @BindView(R.id.ll_a_homepage_show_style)
    LinearLayout ll_a_homepage_show_style;
    @BindView(R.id.tv_a_homepage_temp_list_icon)
    ImageView tv_a_homepage_temp_list_icon;
    @BindView(R.id.ev_a_homepage_load)
    QMUIEmptyView ev_a_homepage_load;
    @BindView(R.id.sl_open_pdf)
    ShadowLayout openPdfLayout;

    /**
     * Both adapters are built in initData over tempTranModelList and differ only in item layout:
     * this one feeds the linear list, the one ending in 1 feeds the two-column grid.
     */
    private HomePageRecyclerAdapter homepageRecyclerAdapter;
    private HomePageRecyclerAdapter homepageRecyclerAdapter1;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    /**
     * Both adapters share this list, so after initData it is only cleared and refilled in place on
     * the main thread, never replaced.
     */
    private List<TempTranModel> tempTranModelList;
    private TemplateManager templateManager;

    /**
     * Copied from TemplateManager.localTemplateSave in initData; only element 0 is read, as the
     * folder name under Cons.labelPath.
     */
    private String[] templatesArray = null;
    private int switchNum;
    private boolean canLoad = false;
    /**
     * Drawable ids for the banner pages; each call to initBannerView appends three of them, chosen
     * by language.
     */
    private ArrayList<Integer> localImages = new ArrayList<>();

    /**
     * Registered in initData and removed in onDestroy, this rewrites the dealer label whenever
     * DealerDataManager reports new show content.
     */
    DealerDataManager.DealerShowContentInfoChangeCall dealerShowContentInfoChangeCall = new DealerDataManager.DealerShowContentInfoChangeCall() {
        @Override
        public void dealerShowContentInfoChange(DealerShowContentInfo dealerShowContentInfo) {
            tv_dealer.setText(dealerShowContentInfo.getShowName());
        }
    };

    /**
     * Keeps the printer icon in step with the Bluetooth link. Success shows the connected icon and
     * a toast, close shows the disconnected icon and a toast, and a failed attempt changes
     * nothing. It is registered in initData and removed in onDestroy.
     */
    BluetoothHelper.ConnectResultCallBack connectResultCallBack = new BluetoothHelper.ConnectResultCallBack() {
        @Override
        public void success(BluetoothDevice device) {
            iv_a_homepage_print_icon.setImageResource(R.drawable.homepage_print_connect_icon);
            ToastUtils.ToastText(context, getString(R.string.connection_success));

        }

        @Override
        public void fail(BluetoothDevice device) {

        }

        @Override
        public void close(BluetoothDevice device) {
            iv_a_homepage_print_icon.setImageResource(R.drawable.homepage_print_disconnect_icon);
            ToastUtils.ToastText(context, getString(R.string.bluetooth_connect_close));
        }
    };

    /**
     * Must run after initData, which sets templateManager, templatesArray and the adapters. The
     * lookup runs off the main thread, and every list and view change is posted back through
     * HandleUtils.handler.
     */
    private void initTempList() {
        /**
         * 初始化首页最近使用的模板：取 templatesArray[0] 目录下的模板作为最近使用的，
         * 取完之后刷新列表
         */
        ExecutorManager.getInstance(context).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The folder path is Cons.labelPath, then templatesArray[0], then a trailing
                // slash; the last argument is a fresh empty list handed to the lookup.
                templateManager.getTempleStringList(Cons.labelPath + templatesArray[0] + "/", new TemplateManager.CallBackGetTempleFile() {
                    @Override
                    public void callBack(List<TempTranModel> tempTranModels) {
                        // An empty result clears the list, sets canLoad back to false and shows
                        // the empty-state layout.
                        if (tempTranModels.size() > 0) {
                            HandleUtils.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Both adapters wrap this same list, so one clear and addAll
                                    // feeds both views, done on the main thread with the notify calls.
                                    if (tempTranModelList.size() != 0) {
                                        tempTranModelList.clear();
                                    }
                                    tempTranModelList.addAll(tempTranModels);
                                    // hide() makes the grid visible and resets the toggle label to
                                    // big. A user who had switched to the list view therefore sees
                                    // the grid again after each refresh.
                                    hide();
                                    homepageRecyclerAdapter1.notifyDataSetChanged();
                                    homepageRecyclerAdapter.notifyDataSetChanged();
                                    // canLoad is set only after a non-empty load. Until then the
                                    // show-style toggle ignores clicks.
                                    canLoad = true;
                                }
                            });
                        } else {
                            HandleUtils.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    tempTranModelList.clear();
                                    homepageRecyclerAdapter1.notifyDataSetChanged();
                                    homepageRecyclerAdapter.notifyDataSetChanged();
                                    canLoad = false;
                                    // show() displays the no-recent-templates layout, hides both
                                    // lists and the loading view, and resets the toggle label to
                                    // big.
                                    show();
                                }
                            });
                        }
                    }
                }, new ArrayList<>());

            }
        });

    }

    public int getSwitchNum() {
        return switchNum;
    }

    /**
     * Hides the empty-state layout, the linear list and the loading view, and makes the grid
     * visible. The toggle label and icon are set to the big (grid) state that the show-style click
     * handler expects.
     */
    public void hide() {
        ll_a_homepage_no_recently_use.setVisibility(View.GONE);
        rv_a_homepage_recently_used.setVisibility(View.GONE);    //隐藏列表
        rv_a_homepage_recently_used1.setVisibility(View.VISIBLE); //显示矩阵
        homepage_fragment_show_style.setText(R.string.big);
        tv_a_homepage_temp_list_icon.setImageResource(R.drawable.homepage_temp_big_icon);
        ev_a_homepage_load.hide();
    }

    /**
     * Fills localImages and sets up the banner with three local pages, a centered two-drawable
     * page indicator, and a click handler. The handler opens ManualActivity with a tutorial url
     * and title for the tapped page.
     */
    public void initBannerView() {
        // When Util.judgeLanguage() is true the drawables without the _en suffix are used,
        // otherwise the _en ones; the same test later picks which tutorial url is passed.
        if (Util.judgeLanguage()) {
            localImages.add(R.drawable.homepage_banner_use);
            localImages.add(R.drawable.homepage_banner_question);
            localImages.add(R.drawable.homepage_banner_save);
        } else {
            localImages.add(R.drawable.homepage_banner_use_en);
            localImages.add(R.drawable.homepage_banner_question_en);
            localImages.add(R.drawable.homepage_banner_save_en);
        }

        // Each page is inflated from item_localimage and filled by LocalImageHolderView with one
        // id from localImages.
        convenientBanner//
                .setPages(new CBViewHolderCreator() {
                    @Override
                    public LocalImageHolderView createHolder(View itemView) {
                        return new LocalImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_localimage;
                    }
                }, localImages)

                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
//设置点击监听器
                .setOnItemClickListener(position -> {
//点击轮播图打开对应的教程页
                    Intent intent = new Intent(context, ManualActivity.class);
                    switch (position) {
                        case 0:
                            intent.putExtra("url", Util.judgeLanguage() ? "https://tutorial.example/label/tutorial/cn/index.html" : "https://tutorial.example/label/tutorial/en/index.html");
                            intent.putExtra("title", context.getResources().getString(R.string.Use_tutorial));
                            context.startActivity(intent);
                            break;
                        case 1:
                            intent.putExtra("url", Util.judgeLanguage() ? "https://tutorial.example/label/tutorial/cn/1.html" : "https://tutorial.example/label/tutorial/en/1.html");
                            intent.putExtra("title", context.getResources().getString(R.string.Label_editing_tutorial));
                            context.startActivity(intent);
                            break;
                        case 2:
                            intent.putExtra("url", Util.judgeLanguage() ? "https://tutorial.example/label/tutorial/cn/2.html" : "https://tutorial.example/label/tutorial/en/2.html");
                            intent.putExtra("title", context.getResources().getString(R.string.Cloud_template_usage_tutorial));
                            context.startActivity(intent);
                            break;
                        // Positions outside 0 to 2 return without starting an activity or logging.
                        default:
                            return;
                    }
                    Log.e("banner", "点击了第" + position + "个");
                });
    }

    @Override
    protected void initBaseDataAfterInitData() {
        super.initBaseDataAfterInitData();
    }

    /**
     * Sets up the shared list, both adapters and their layout managers before initTempList and the
     * listener registrations, because those depend on them; the grid manager uses 2 columns.
     */
    @Override
    public void initData() {
        super.initData();
        // switchNum is reset here and only read by getSwitchNum; nothing in this class changes it
        // afterwards.
        switchNum = 0;
        tempTranModelList = new ArrayList<>();
        templateManager = TemplateManager.getInstance(context);
        templatesArray = TemplateManager.localTemplateSave;
        linearLayoutManager = new LinearLayoutManager(context);
        //GridLayoutManager需要两个参数，一个是上下文，一个是列数
        gridLayoutManager = new GridLayoutManager(context, 2);
        rv_a_homepage_recently_used.setLayoutManager(linearLayoutManager);
        rv_a_homepage_recently_used1.setLayoutManager(gridLayoutManager);
        homepageRecyclerAdapter = new HomePageRecyclerAdapter(context, tempTranModelList, R.layout.label_fragment_item);
        rv_a_homepage_recently_used.setAdapter(homepageRecyclerAdapter);
        homepageRecyclerAdapter1 = new HomePageRecyclerAdapter(context, tempTranModelList, R.layout.label_fragment1_item);
        rv_a_homepage_recently_used1.setAdapter(homepageRecyclerAdapter1);
        // First load of recent templates; its result replaces the loading view set up in initView.
        initTempList();
        DealerDataManager.getInstance(context).addDealerShowContentInfoChangeLister(dealerShowContentInfoChangeCall);
        // 经销商内容可能在本页创建前已取到
        tv_dealer.setText(DealerDataManager.getInstance(context).getDealerShowContentInfo().getShowName());
        BluetoothHelper.getInstance(context).addConnectResultCallBack(connectResultCallBack);
    }

    /**
     * Starts in a loading state: the loading view shows the load_now title with a spinner, and the
     * empty-state layout and both lists stay hidden until initTempList calls hide() or show().
     */
    @Override
    protected void initView() {
        super.initView();
        initBannerView();
        ev_a_homepage_load.setBackgroundColor(Color.WHITE);
        ev_a_homepage_load.setTitleText(getString(R.string.load_now));
        ev_a_homepage_load.setLoadingShowing(true);
        ll_a_homepage_no_recently_use.setVisibility(View.GONE);
        rv_a_homepage_recently_used1.setVisibility(View.GONE);
        rv_a_homepage_recently_used.setVisibility(View.GONE);
        // Pushes the dealer label and the printer icon down by the status bar height so they sit
        // below it.
        Util.setViewMargin(this.tv_dealer, 0, Util.getStatusBarHeight(context), 0, 0);
        Util.setViewMargin(this.rl_a_homepage_printer_icon, 0, Util.getStatusBarHeight(context), 0, 0);
    }

    @Override
    protected void onCreateView() {
        // Inflated with no parent, so layout params declared on the layout's root element are not
        // applied.
        view = LayoutInflater.from(context).inflate(R.layout.fragment_homepage, null, false);
    }

    @Override
    public void onDestroy() {
        // Unregisters both listeners added in initData. The TemplateSaveFragment hook is replaced
        // with an empty lambda, so later template changes no longer trigger this fragment's
        // initTempList.
        DealerDataManager.getInstance(context).removeDealerShowContentInfoChangeLister(dealerShowContentInfoChangeCall);
        BluetoothHelper.getInstance(context).removeConnectResultCallBack(connectResultCallBack);
        TemplateSaveFragment.setLocalTemplateChange(() -> {
        });
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner auto-turning stops while the page is paused and restarts in onResume.
        convenientBanner.stopTurning();
    }

    @Override
    public void onResume() {
        super.onResume();
        convenientBanner.startTurning();
        initTempList();//每次切换回 首页 刷新 最近使用列表
    }

    /**
     * Gets the tapped model's content before selecting it. Text already set is used as is;
     * otherwise the content cached in SharedPreferences under Cons.base_url + path is used;
     * otherwise it is fetched from the server behind a loading dialog. Fetched content is cached
     * under the same key and selected inside the callback, and complete() dismisses the dialog.
     */
    public void selectLabel(List<TempTranModel> source, int position, HomePageRecyclerAdapter templateAdapter) {
        TempTranModel tempTranModel = source.get(position);
        if (tempTranModel.getText() == null) {
            String path = Cons.base_url + tempTranModel.getPath();
            String content = SharedPreferencesManager.getTempContentByKey(path, MyApplication.getInstance());
            if (content == null) {
                Dialog dialog = AlertDialogUtils.showLoadingDialog(MyApplication.getInstance().getString(R.string.loading_template));
                TemplateManager.getInstance(MyApplication.getInstance()).getTemplateByService(path, new TemplateManager.TemplateByServiceCallBack() {
                    @Override
                    public void callBack(String content) {
                        SharedPreferencesManager.setTempContentByKey(path, content, MyApplication.getInstance());
                        tempTranModel.setText(content);
                        JSONObject res = new JSONObject();
                        try {
                            Util.ToastText(res.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        selectOperation(templateAdapter, tempTranModel);
                    }

                    @Override
                    public void complete() {

                        dialog.dismiss();
                    }
                });
                // Returns here so that selectOperation runs once, from the server callback, and
                // not also immediately with null text.
                return;
            } else {
                tempTranModel.setText(content);
            }
        }
        selectOperation(templateAdapter, tempTranModel);
    }

    /**
     * Static, so it works only through its arguments and shared stores. It stores the model in
     * BigDataTransmission, then flips the model's selected flag. Selecting with a LabelFragment
     * click callback registered adds the key, passes all collected keys and the top activity to
     * that callback, and returns before the adapter refresh. Deselecting with a callback removes
     * the key. Without a callback only the flag changes.
     */
    private static void selectOperation(HomePageRecyclerAdapter templateAdapter, TempTranModel tempTranModel) {
        boolean select = tempTranModel.isSelect();
        BigDataTransmission.put(tempTranModel);
        String key = tempTranModel.getKey();
        if (!select) {
            tempTranModel.setSelect(true);
            if (LabelFragment.getOnItemClickCallback() != null) {
                BigDataTransmission.addKey(key);
                if (BigDataTransmission.getKeys().size() >= 1) {
                    LabelFragment.getOnItemClickCallback().onClick(MyApplication.getInstance().getTopActivity(), BigDataTransmission.getKeys());
                    return;
                }
            }

        } else {
            tempTranModel.setSelect(false);
            if (LabelFragment.getOnItemClickCallback() != null) {
                BigDataTransmission.removeKey(key);
            }

        }
        // Refreshes only the adapter that received the tap; the other adapter over the same list
        // is not notified here.
        templateAdapter.notifyDataSetChanged();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setLister() {
        super.setLister();
        // Registered here and replaced by a no-op in onDestroy.
        TemplateSaveFragment.setLocalTemplateChange(() -> {
            initTempList();//本地模板有变化即刷新 最近使用列表
        });

        rl_a_homepage_printer_icon.setOnClickListener(v -> {//蓝牙连接
            Intent intent = new Intent(context, PrintfBlueListActivity.class);
            startActivity(intent);
        });

        // The label names the view currently shown. When it reads list, the linear list is
        // visible, so a tap switches to the grid and sets the label to big; big switches the other
        // way. hide() and show() reset the label to big, which matches the grid.
        ll_a_homepage_show_style.setOnClickListener(v -> {
            if (canLoad) {
                if (homepage_fragment_show_style.getText().toString().equals(context.getString(R.string.list))) {
                    homepage_fragment_show_style.setText(context.getString(R.string.big));
                    tv_a_homepage_temp_list_icon.setImageResource(R.drawable.homepage_temp_big_icon);
                    rv_a_homepage_recently_used.setVisibility(View.GONE);    //隐藏列表
                    rv_a_homepage_recently_used1.setVisibility(View.VISIBLE); //显示矩阵
                } else {
                    homepage_fragment_show_style.setText(context.getString(R.string.list));
                    tv_a_homepage_temp_list_icon.setImageResource(R.drawable.homepage_temp_list_icon);
                    rv_a_homepage_recently_used1.setVisibility(View.GONE); //隐藏矩阵
                    rv_a_homepage_recently_used.setVisibility(View.VISIBLE);    //显示列表
                }
            }
        });

        // Both click listeners pass the shared list and their own adapter, so the index is the
        // tapped row in whichever view is visible. These calls need the adapters created in
        // initData.
        homepageRecyclerAdapter1.setItemOnClickLister(position -> {
            selectLabel(tempTranModelList, position, homepageRecyclerAdapter1);

        });

        homepageRecyclerAdapter.setItemOnClickLister(position -> {
            selectLabel(tempTranModelList, position, homepageRecyclerAdapter);
        });
        openPdfLayout.setOnClickListener(v -> {
            Intent intent = new Intent(context, PDFListActivity.class);
            startActivity(intent);
        });
    }



    /**
     * Shows the empty-state layout in place of both lists and hides the loading view, with the
     * toggle left at big.
     */
    public void show() {
        ll_a_homepage_no_recently_use.setVisibility(View.VISIBLE);
        rv_a_homepage_recently_used.setVisibility(View.GONE);    //隐藏列表
        rv_a_homepage_recently_used1.setVisibility(View.GONE); //隐藏矩阵
        homepage_fragment_show_style.setText(R.string.big);
        tv_a_homepage_temp_list_icon.setImageResource(R.drawable.homepage_temp_big_icon);
        ev_a_homepage_load.hide();
    }

}
