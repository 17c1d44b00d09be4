/*
 * Asks the server whether the installed app version may still be used and reports the answer as an
 * integer code. A single instance keeps the application context from its first getInstance call.
 * judgeCurrentVersionIsCanUserByService sends the local version to /appVersionJudge and maps the
 * reply to a code passed to JudgeCurrentCallBack.
 */
package com.galmedex.mlabel.manager;

import android.content.Context;

import com.galmedex.mlabel.utils.Util;

import org.json.JSONObject;

public class VersionControlManager {
    private Context context=null;

    //-----------------------------------------------------单例模式
    private VersionControlManager(){

    }
    static class VersionControlManagerHolder{
        private  static VersionControlManager instance=new VersionControlManager();
    }
    /**
     * Only the first call stores the application context; later arguments are ignored.
     */
    public static VersionControlManager getInstance(Context context){
        if(VersionControlManagerHolder.instance.context==null){
            VersionControlManagerHolder.instance.context= context.getApplicationContext();
        }
        return VersionControlManagerHolder.instance;
    }
    public void judgeCurrentVersionIsCanUserByService(final JudgeCurrentCallBack judgeCurrentCallBack){
        int version= Util.getLocalVersion(context);
        // clientCode is the value from Util.getLocalVersion and clientType is the fixed 2; a
        // failed put is printed and the request still goes out.
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("clientCode",version);
            jsonObject.put("clientType",2);
        }catch (Exception e){
            e.printStackTrace();
        }
        NetWorkManager.getInstance(context).requestData("/appVersionJudge", jsonObject, new NetWorkManager.RequestInterface() {
            @Override
            public void callBack(String result) {
                    try{
                        JSONObject jsonObject=new JSONObject(result);
                        // Result codes: 1 when the reply has code 200, and -1 for any other code,
                        // a missing code or a body that does not parse. Example: {"code":403}
                        // gives -1.
                        if(jsonObject.has("code")&&jsonObject.getInt("code")==200){
                            if(judgeCurrentCallBack!=null){
                                judgeCurrentCallBack.callResult(1);
                            }
                        }else{
                            if(judgeCurrentCallBack!=null){
                                judgeCurrentCallBack.callResult(-1);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        if(judgeCurrentCallBack!=null){
                            judgeCurrentCallBack.callResult(-1);
                        }
                    }
            }
            @Override
            public void complete() {

            }
            @Override
            public void onFailure() {
                // -2 marks a request that failed before any reply, as opposed to -1 for a reply
                // that denies the version.
                if(judgeCurrentCallBack!=null){
                    judgeCurrentCallBack.callResult(-2);
                }
            }
        });
    }
    //-----------------------------------------------------设置回调
    public interface JudgeCurrentCallBack{
        /**
         * type is 1, -1 or -2, as mapped in the callback above.
         */
        void callResult(int type);
    }
}
