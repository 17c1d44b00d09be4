/*
 * Runs the polling that fetches market popups and shows them over the current screen.
 * beginPollThread checks login, then asks the server "isOpenMarketSystem"; only a code of 200
 * leads to realBeginPollThread. That method queues one endless loop on the application's cached
 * thread pool, unless the build is debug or the loop is already running. Every ten seconds the
 * loop, while logged in, requests "getMarketUserInfo", and a code of 200 hands the returned
 * "content" id to showPopupWindow. showPopupWindow lets a MarketView parse that id and shows it
 * full screen once parsing completes.
 */
package com.galmedex.mlabel.market.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.galmedex.mlabel.MyApplication;
import com.galmedex.mlabel.manager.LoginManager;
import com.galmedex.mlabel.manager.NetWorkManager;
import com.galmedex.mlabel.market.view.MarketView;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.LogUtils;
import com.galmedex.mlabel.utils.MHTUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告管理器
 */

public class MarketManager {
    /**
     * Holds the application context stored by the first getInstall call; later calls with another
     * context leave it unchanged.
     */
    private Context context;
    private MarketManager(){}
    /**
     * The holder's static field is created when the holder class is first used, so the singleton
     * is built lazily and once, by the JVM's class initialization rules.
     */
    static class MarketManagerHolder{
        private static  MarketManager install=new MarketManager();
    }
    /**
     * Stores getApplicationContext rather than the passed context, so the singleton never keeps a
     * reference to an Activity.
     */
    public static MarketManager getInstall(Context context){
        if(MarketManagerHolder.install.context==null){
            MarketManagerHolder.install.context=context.getApplicationContext();
        }
        return MarketManagerHolder.install;
    }

    private Boolean isShow=false;

    private void showPopupWindow(String id){
        // The view is built with the stored application context, and nothing is shown until its
        // analysisComplete callback runs.
        final MarketView finalMarketView = new MarketView(context);
        finalMarketView.analysisId(id, new MarketView.CallBack() {
            @SuppressLint("WrongConstant")
            @Override
            public void analysisComplete() {
                View currentActivityRootView = MHTUtil.getCurrentActivityRootView();
                // -1 is MATCH_PARENT for both width and height, so the popup covers the whole
                // window.
                PopupWindow popupWindow = new PopupWindow(finalMarketView, -1, -1);            //设置整个窗体大小
                popupWindow.setSoftInputMode(1);
                // This call replaces the mode set on the line before, leaving 16 (adjust resize)
                // as the mode in effect.
                popupWindow.setSoftInputMode(16);  //弹出键盘
                // Gravity 0 with a 0,0 offset, anchored to the root view of whatever activity is
                // current when parsing finishes.
                popupWindow.showAtLocation(currentActivityRootView, 0, 0, 0);   //显示popupWindow
                finalMarketView.setPopupWindow(popupWindow);
            }
        });
    }
    /**
     * 开始轮询
     */
    public void beginPollThread() {
            //如果没有登录
            if(!LoginManager.getInstall(context).isLogin()){
                // Without a login nothing is requested and polling does not start, so this must be
                // called again after login.
                return;
            }
            // Only a code of 200 starts polling; other codes, unparsable bodies and failures leave
            // polling stopped.
            NetWorkManager.getInstance(context).requestData("isOpenMarketSystem", null, new NetWorkManager.RequestInterface() {
                @Override
                public void callBack(String result) {
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        int code=jsonObject.getInt("code");
                        if(code==200){
                            realBeginPollThread();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void complete() {

                }

                @Override
                public void onFailure() {

                }
            });

    }

    private  boolean isRunning=false;
    /**
     * Synchronized so that two concurrent callers cannot both see isRunning as false and start two
     * loops.
     */
    public synchronized void realBeginPollThread() {
        // Debug builds return before the flag is set, so they never poll.
        if (Cons.isDebug) {
            return;
        }
        // The flag is set before the pool task is queued and never cleared, so once the loop
        // starts it runs for the life of the process.
        if (isRunning) {
            return;
        }
        isRunning = true;
        //变成后台线程
        MyApplication.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                //变成线程之后无需勾勾了这是循环
                final JSONObject jsonObject1 = new JSONObject();
                // The loop has no exit; any exception in a round is caught below, so the next
                // round still runs after the ten second sleep.
                while (true) {
                    LogUtils.log("我开始了轮询了");
                    try {
                        //如果是登录的状态才会请求
                        if (LoginManager.getInstall(context).isLogin()) {
                            NetWorkManager.getInstance(context).requestData("getMarketUserInfo", jsonObject1, new NetWorkManager.RequestInterface() {
                                @Override
                                public void callBack(String result) {
                                    try {
                                        JSONObject jsonObject=new JSONObject(result);
                                        if(jsonObject.has("code")){
                                            int code=jsonObject.getInt("code");
                                            if(code==200) {
                                                // Every 200 response opens a new popup for the
                                                // returned id.
                                                String id=jsonObject.getString("content");
                                                showPopupWindow(id);
                                            }else{
                                                // Code 199 logs a fixed "no message" text; any other
                                                // non-200 code logs "msg". If "msg" is missing, the
                                                // JSONException is caught below. A response with no
                                                // "code" is ignored.
                                                String msg=code==199?"没消息":jsonObject.getString("msg");
                                                LogUtils.log(msg);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void complete() {
                                    LogUtils.log("我是轮询时的网络请求 完成");

                                }

                                @Override
                                public void onFailure() {
                                    LogUtils.log("我是轮询时的网络请求 失败");
                                }
                            });

                        }
                        // Waits 10 × 1000 = 10000 ms after requestData returns before the next
                        // round.
                        Thread.sleep(1000* 10);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
