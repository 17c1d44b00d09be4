/*
 * Keeps the dealer's display settings in one shared DealerShowContentInfo and tells registered
 * listeners when the server sends new values. beginObtainDealerShowContentInfo does nothing unless
 * LoginManager reports a login; otherwise it sends "getDealerShowContent" with no parameters
 * through NetWorkManager. A reply with code 200 or 199 is copied field by field into the shared
 * object, and its showName is saved under "app_show_name". Then every listener is called with that
 * same object. Other codes, JSON errors and network failures only show the obtain_dealer_data
 * toast.
 */
package com.galmedex.mlabel.manager;

import android.content.Context;
import android.util.Log;

import com.galmedex.mlabel.MyApplication;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.model.DealerShowContentInfo;
import com.galmedex.mlabel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DealerDataManager {

    /**
     * Created once and updated in place, so any reference handed out earlier by the getter or by a
     * listener call shows the latest values.
     */
    private DealerShowContentInfo dealerShowContentInfo = new DealerShowContentInfo();
    private Context context = null;
    /**
     * Plain list: adding the same listener twice makes it fire twice, and removal drops one
     * occurrence.
     */
    private List<DealerShowContentInfoChangeCall> dealerShowContentInfoChangeCalls = new ArrayList<>();
    private DealerDataManager(){

    }

    public void beginObtainDealerShowContentInfo(){
        if(!LoginManager.getInstall(context).isLogin()){
            return;
        }
        NetWorkManager.getInstance(context).requestData("getDealerShowContent", null, new NetWorkManager.RequestInterface() {
            @Override
            public void callBack(String data) {
                Log.e("TAG","dealerShowContentInfo："+data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    if(code==200||code==199){
                        JSONObject content = jsonObject.getJSONObject("content");
                        // All eight values are read before any setter runs. A missing or mistyped
                        // key therefore throws JSONException and leaves the stored info unchanged.
                        Long id = content.getLong("id");
                        Long dealerId = content.getLong("dealerId");
                        String showName = content.getString("showName");
                        String showIcon = content.getString("showIcon");
                        String firstOpenWelContent = content.getString("firstOpenWelContent");
                        Long userNumber = content.getLong("userNumber");
                        String showWelImageUrl = content.getString("showWelImageUrl");
                        Integer state = content.getInt("state");
                        dealerShowContentInfo.setId(id);
                        dealerShowContentInfo.setDealerId(dealerId);
                        dealerShowContentInfo.setShowName(showName);
                        dealerShowContentInfo.setShowIcon(showIcon);
                        dealerShowContentInfo.setFirstOpenWelContent(firstOpenWelContent);
                        dealerShowContentInfo.setUserNumber(userNumber);
                        dealerShowContentInfo.setShowWelImageUrl(showWelImageUrl);
                        dealerShowContentInfo.setState(state);
                        // Only the show name is persisted; the other fields live in memory only.
                        SharedPreferencesManager.setContentByKey("app_show_name",showName,context);
                        noticeDataChange();
                        // Returning here keeps the success path away from the error toast below.
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached for any code other than 200 or 199, or after a JSON exception; the text
                // comes from the top activity's resources.
                ToastUtils.ToastText(MyApplication.getInstance().getTopActivity().getString(R.string.obtain_dealer_data));
            }

            @Override
            public void complete() {

            }

            @Override
            public void onFailure() {
                ToastUtils.ToastText(MyApplication.getInstance().getTopActivity().getString(R.string.obtain_dealer_data));
            }
        });
    }

    private void noticeDataChange(){
        for(int i=0;i<dealerShowContentInfoChangeCalls.size();i++){
            dealerShowContentInfoChangeCalls.get(i).dealerShowContentInfoChange(dealerShowContentInfo);
        }
    }

    public DealerShowContentInfo getDealerShowContentInfo() {
        return dealerShowContentInfo;
    }

    /**
     * Only the first call stores a context, the application one; LoginManager and NetWorkManager
     * later receive this stored context.
     */
    public static DealerDataManager getInstance(Context context) {
        if(DealerDataManagerHolder.instance.context==null){
            DealerDataManagerHolder.instance.context = context.getApplicationContext();
        }
        return DealerDataManagerHolder.instance;
    }

    static class DealerDataManagerHolder{
        private static DealerDataManager instance = new DealerDataManager();
    }

    public interface DealerShowContentInfoChangeCall{
        public void dealerShowContentInfoChange(DealerShowContentInfo dealerShowContentInfo);
    }

    public void addDealerShowContentInfoChangeLister(DealerShowContentInfoChangeCall dealerShowContentInfoChangeCall){
        dealerShowContentInfoChangeCalls.add(dealerShowContentInfoChangeCall);
    }

    public void removeDealerShowContentInfoChangeLister(DealerShowContentInfoChangeCall dealerShowContentInfoChangeCall){
        dealerShowContentInfoChangeCalls.remove(dealerShowContentInfoChangeCall);
    }

}
