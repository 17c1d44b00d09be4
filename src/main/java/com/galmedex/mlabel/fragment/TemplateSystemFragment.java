/*
 * Shows the system template categories: the ids of each category come from the system template
 * JSON held by TemplateManager, and each category's templates are read from a cache keyed by
 * request URL or fetched from the listTemp service. initBaseData fills the per-category id lists
 * and the category keys before the shared setup in TemplateFragment runs. The change listener
 * registered in setLister repeats the same rebuild when TemplateManager reports new system data.
 * initTempleStringList walks the categories by position, so the key array and the id list must
 * line up index for index.
 */
package com.galmedex.mlabel.fragment;

import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.NetWorkManager;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.manager.TemplateManager;
import com.galmedex.mlabel.model.TempTranModel;
import com.galmedex.mlabel.utils.ArrayUtil;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateSystemFragment extends TemplateFragment {


    private String TAG = "TemplateSystemFragment";

    /**
     * One id array per category, in the order of the JSON array; entry i belongs to
     * templatesArray[i].
     */
    private List<String[]> templatesNameList = new ArrayList<>();

    @BindView(R.id.vs_f_temp_prompt)
    protected ViewStub vs_f_temp_prompt;

    /**
     * Set once the prompt stub has been inflated; null means it has not been inflated yet.
     */
    TextView text_view;

    @Override
    protected void initBaseData() {
        try {
            // A parse failure is only logged, which leaves the id lists as they were, and setup
            // continues.
            initSystemTempNameList(TemplateManager.getInstance(context).getSystemTempJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Falls back to the manager's system keys only when nothing has set them earlier.
        if (templatesArray == null) {
            templatesArray = TemplateManager.templatesSystem;
        }
        super.initBaseData();
        // System templates cannot be deleted from this list, so the adapter hides its delete
        // control.
        templateAdapter.setShowDelete(false);
    }

    @Override
    protected void setLister() {
        super.setLister();
        templateManager.setSystemTempDataChangeLister(new TemplateManager.SystemTempDataChangeLister() {
            @Override
            public void systemTempChange(String[] tempValueId, String tempJson) {
                try {
                    List<String> tempIds = new ArrayList<>();
                    for (int i = 0; i < tempValueId.length; i++) {
                        tempIds.add(tempValueId[i]);
                    }
                    tempIds.add("搜索模板");
                    // The reported keys replace the current ones before the menu and lists are
                    // rebuilt, because each rebuild step reads templatesArray.
                    templatesArray = tempValueId;
                    initMenuData();
                    initSystemTempNameList(tempJson);
                    initTemplates();
                    initTempleStringList();
                    if (Cons.isDebug) ArrayUtil.ArrayToString(templatesArray);
                    templateSelectAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void initSystemTempNameList(String tempJson) throws JSONException {
        if (tempJson == null) {
            return;
        }
        // Expects an array of objects that each carry a "value" array of id strings; if an item
        // lacks "value", the parse stops with the earlier items already added after the clear.
        JSONArray tempsJrray = new JSONArray(tempJson);
        templatesNameList.clear();
        for (int i = 0; i < tempsJrray.length(); i++) {
            JSONObject item = tempsJrray.getJSONObject(i);
            JSONArray jsonArray = item.getJSONArray("value");
            String[] temps = new String[jsonArray.length()];
            for (int j = 0; j < jsonArray.length(); j++) {
                String tempId = jsonArray.getString(j);
                temps[j] = tempId;
            }
            templatesNameList.add(temps);
        }
    }

    @Override
    protected void initTempleStringList(boolean isShowLoadTip) {
        Log.e("initTempte:namelist", String.valueOf(templatesNameList.size()));
        Log.e("initTempte:Array", String.valueOf(templatesArray.length));
        if (templatesNameList == null || templatesNameList.size() <= 0 || templatesArray == null || templatesArray.length <= 0) {
            // A ViewStub can be inflated only once, so the first empty state inflates it and later
            // ones just show the text again.
            if (text_view == null) {
                vs_f_temp_prompt.inflate();
                text_view = (TextView) view.findViewById(R.id.text_view);
                text_view.setText(context.getString(R.string.current_no_temple));
            } else {
                text_view.setVisibility(View.VISIBLE);
            }
            return;
        }
        // There is data to show, so a prompt shown earlier is hidden.
        if (text_view != null) text_view.setVisibility(View.GONE);
        // The latch starts at one count per category and is counted down as each one is skipped,
        // served from cache or answered.
        final CountDownLatch countDownLatch = new CountDownLatch(templatesArray.length);
        if (isShowLoadTip)
            Util.ToastText(context, context.getString(R.string.loading_system_cloud_template));
        for (int i = 0; i < templatesArray.length; i++) {
            try {
                Log.e("final I", String.valueOf(i));
                String tempIds = ArrayUtil.ArrayToString(templatesNameList.get(i));
                // A category with no ids has nothing to request and is skipped.
                if (tempIds.equals("")) {
                    countDownLatch.countDown();
                    continue;
                }
                JSONObject tempIdsJsonObj = new JSONObject();
                tempIdsJsonObj.put("tempIds", tempIds);
                // The full request URL with its ids serves as the cache key, so a category whose
                // id list changes misses the cache and is fetched again.
                final String tempKey = Cons.base_url + "listTemp?tempIds=" + tempIds;
                String tempContent = SharedPreferencesManager.getTempContentByKey(tempKey, context);
                // A cached value that fails to parse falls through to the network request below.
                if (tempContent != null) {
                    try {
                        JSONArray content = new JSONArray(tempContent);
                        handleContentJsonData(content, i, TempTranModel.NET_TEMP_SERVICE, isShowLoadTip);
                        countDownLatch.countDown();
                        continue;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // i is copied into a final local so that the callback fills the category it was
                // requested for.
                final int tempIndex = i;
                NetWorkManager.getInstance(context).requestData(Cons.base_url + "listTemp", tempIdsJsonObj, new NetWorkManager.RequestInterface() {
                    @Override
                    public void callBack(String response) {
                        countDownLatch.countDown();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray content = jsonObject.getJSONArray("content");
                            Util.ToastText(jsonObject.getString("msg"));
                            // The content is cached under the same key before it is shown, so the
                            // next load of these ids skips the request.
                            SharedPreferencesManager.setTempContentByKey(tempKey, content.toString(), context);
                            handleContentJsonData(content, tempIndex, TempTranModel.NET_TEMP_SERVICE);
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
