/*
 * Holds one server-driven flag for the app. getIsHasAplCMD asks NetWorkManager for parameter 2.
 * When the reply has code 200 and its content.variableValue is 1, it sets the flag that isHasApl
 * reports. Until such a reply arrives, the flag reads false.
 */
package com.galmedex.mlabel.manager;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ParameterManager {

    private ParameterManager() {
    }

    private Context context = null;

    /**
     * The first caller's application context is kept; contexts passed on later calls are ignored.
     */
    public static ParameterManager getInstance(Context context) {
        if (ParameterManagerHolder.instance.context == null) {
            ParameterManagerHolder.instance.context = context.getApplicationContext();
        }
        return ParameterManagerHolder.instance;
    }

    /**
     * This flag only goes from false to true. A failed request, a non-200 code or a value other
     * than 1 leaves it unchanged.
     */
    private boolean isHasApl = false;

    public void getIsHasAplCMD() {
        NetWorkManager.getInstance(context).requestData("getParameter?idString=2", new NetWorkManager.RequestInterface() {
            @Override
            public void complete() {
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void callBack(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONObject content = jsonObject.getJSONObject("content");
                        int variableValue = content.getInt("variableValue");
                        if (variableValue == 1) {
                            isHasApl = true;
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON or missing fields end up here and also leave the flag as it
                    // was.
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean isHasApl() {
        return isHasApl;
    }

    /**
     * 返回单例中的对象
     */
    static class ParameterManagerHolder {
        private static ParameterManager instance = new ParameterManager();
    }

}
