/*
 * Shows the signed-in user's cloud template categories, and lets the user delete templates and
 * edit the category list. initBaseData takes the category keys and per-category id lists from the
 * user template JSON kept by TemplateManager. initTempleStringList then loads each category's
 * templates from the URL-keyed cache or from the listTemp service. Deletion asks for confirmation
 * and deletes on the server, then removes the id from the id lists, the stored JSON and the shown
 * lists. The Edit menu entry opens TempMenuEditActivity, whose submitted order is sent to the
 * server, and the user data change listener rebuilds everything when TemplateManager reports new
 * data.
 */
package com.galmedex.mlabel.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.activity.TempMenuEditActivity;
import com.galmedex.mlabel.adapter.TemplateSelectAdapter;
import com.galmedex.mlabel.manager.LoginManager;
import com.galmedex.mlabel.manager.NetWorkManager;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.manager.TemplateManager;
import com.galmedex.mlabel.model.TempTranModel;
import com.galmedex.mlabel.model.TemplateSelectModel;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.ArrayUtil;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.JsonTemplateUtil;
import com.galmedex.mlabel.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateUserCloudFragment extends TemplateFragment {

    View root = null;

    private String TAG = "TemplateUserCloudFragment";
    /**
     * One id array per category, aligned by position with templatesArray; realDelete and the
     * change listener keep the two in step.
     */
    private List<String[]> cloudTemplateIds = new ArrayList<>();

    @BindView(R.id.vs_f_temp_prompt)
    protected ViewStub vs_f_temp_prompt;

    TextView text_view;

    @Override
    protected void initBaseData() {
        String userJson = TemplateManager.getInstance(context).getUserTempJson();
        // Keys from the stored JSON are used only when the user is logged in; otherwise
        // templatesArray keeps whatever it already held.
        if (userJson != null && LoginManager.getInstall(context).isLogin()) {
            String[] jsonKey = JsonTemplateUtil.getJsonKey(userJson);
            // With no keys the method returns before super.initBaseData, so the shared setup does
            // not run.
            if (jsonKey == null) {
                return;
            }
            templatesArray = jsonKey;
        }
        try {
            // Runs even when the user is not logged in, so the id lists follow the stored JSON
            // regardless of login.
            initUserTempNameList(userJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.initBaseData();

    }

    @Override
    protected void clickDelete(final int position) {
        // Nothing is deleted until the user confirms in this dialog.
        new AlertDialog.Builder(context)
                .setMessage(getString(R.string.delete_file_prompt))//设置显示的内容
                .setPositiveButton(getString(R.string.determine),
                        new DialogInterface.OnClickListener() {//添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                realDelete(position);
                            }
                        })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {//添加取消

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setTitle(getString(R.string.prompt))//设置标题
                .show();
    }

    // 删除服务器上的模板，成功后同步本地缓存和列表
    private void realDelete(final int position) {
        // position indexes the currently shown list, template. After a search it can hold rows of
        // any category, so the row's own category and its slot there are looked up.
        if (position < 0 || position >= template.size()) {
            return;
        }
        final TempTranModel model = template.get(position);
        // Starts at the current category and moves only when that category lacks the row, and then
        // to the first category that holds it; for example, with current category 2 lacking the
        // row and category 0 holding it, found becomes 0 and stays there.
        int found = index;
        for (int i = 0; i < templates.size(); i++) {
            if (!templates.get(found).contains(model) && templates.get(i).contains(model)) {
                found = i;
            }
        }
        final int category = found;
        // The row's place within its category list is also its place in that category's id array,
        // which is how the id is found.
        final int slot = templates.get(category).indexOf(model);
        // cloudTemplateIds is aligned with the category lists by position, so the same category
        // index picks the id array.
        final String tempId = cloudTemplateIds.get(category)[slot];
        // The menu text of the category is the "key" under which the category is stored in the
        // user JSON.
        String tempType = dates.get(category).getText();
        // The loading dialog is dismissed on both success and failure.
        final Dialog dialog = AlertDialogUtils.showLoadingDialog();
        templateManager.deleteUserTempleToService(tempId, tempType, new TemplateManager.UserDeleteTempSuccessLister() {
            @Override
            public void success() {
                // This rebuilds the id array without the deleted slot. For example, [a,b,c] with
                // slot 1 becomes [a,c].
                String[] onterArray = cloudTemplateIds.get(category);
                String[] arrayNew = new String[onterArray.length - 1];
                int i = 0;
                for (int j = 0; j < onterArray.length; j++) {
                    if (j != slot) {
                        arrayNew[i] = onterArray[j];
                        i++;
                    }

                }
                // The shortened array replaces the old one, so the ids stay aligned with the
                // category list once the row is removed below.
                cloudTemplateIds.set(category, arrayNew);
                String userJsonStr = templateManager.getUserTempJson();
                try {
                    JSONArray templateArray = new JSONArray(userJsonStr);
                    // The labeled break ends both loops at the first matching id, so only one
                    // occurrence is removed even if the id repeats.
                    search:
                    for (int i1 = 0; i1 < templateArray.length(); i1++) {
                        JSONObject tempObject = templateArray.getJSONObject(i1);
                        // Only the category whose key is the category text is searched.
                        if (tempType.equals(tempObject.getString("key"))) {
                            JSONArray array = tempObject.getJSONArray("value");
                            for (int i2 = 0; i2 < array.length(); i2++) {
                                String id = array.getString(i2);
                                if (tempId.equals(id)) {
                                    array.remove(i2);
                                    tempObject.put("value", array);
                                    templateArray.put(i1, tempObject);
                                    // The edited JSON is written back only when a matching id was
                                    // found in the matching category.
                                    templateManager.setUserTempJsonNo(templateArray.toString());
                                    break search;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The shown lists lose the slot with the id array, so rows keep their ids even if
                // the stored JSON could not be updated.
                template.remove(position);
                templates.get(category).remove(slot);
                // The model also leaves tempModels, so the deleted template no longer turns up
                // among the searched rows.
                tempModels.remove(model);
                templateAdapter.notifyDataSetChanged();
                dialog.dismiss();
                Util.ToastText(context, context.getString(R.string.delete_success));
            }

            @Override
            public void fail() {
                // On failure nothing local changes; the dialog closes and a failure message is
                // shown.
                dialog.dismiss();
                Util.ToastText(context, context.getString(R.string.delete_failure));
            }
        });

    }

    /**
     * Same shape as the system list, but entries equal to the text "null" are skipped, so the
     * array keeps its full length with nulls at the end; for example ["a","null","b"] gives [a, b,
     * null].
     */
    private void initUserTempNameList(String tempJson) throws JSONException {
        if (tempJson == null) {
            return;
        }
        // The list is cleared before the parse, so JSON that fails to parse leaves it empty.
        cloudTemplateIds.clear();
        JSONArray tempsJrray = new JSONArray(tempJson);
        for (int i = 0; i < tempsJrray.length(); i++) {
            JSONObject item = tempsJrray.getJSONObject(i);
            JSONArray jsonArray = item.getJSONArray("value");
            String[] temps = new String[jsonArray.length()];
            int index = 0;
            for (int j = 0; j < jsonArray.length(); j++) {
                String tempId = jsonArray.getString(j);
                if (!tempId.equals("null")) {
                    temps[index] = tempId;
                    index++;
                }
            }
            cloudTemplateIds.add(temps);
        }
    }

    @Override
    protected void initMenuData() {
        // The Edit entry is added after the entries the base menu adds.
        super.initMenuData();
        TemplateSelectModel templateSelectModel = new TemplateSelectModel();
        templateSelectModel.setText(context.getString(R.string.edit));
        dates.add(templateSelectModel);
    }

    @Override
    protected void initTempleStringList(boolean isShowToast) {
        // With no categories, the prompt stub is inflated on first use and only made visible again
        // later, since a ViewStub inflates just once.
        if (templatesArray == null || templatesArray.length <= 0) {
            if (text_view == null) {
                vs_f_temp_prompt.inflate();
                text_view = (TextView) view.findViewById(R.id.text_view);
                text_view.setText(context.getString(R.string.current_no_temple));
            } else {
                text_view.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (text_view != null) text_view.setVisibility(View.GONE);
        if (isShowToast) {
            Util.ToastText(context, context.getString(R.string.loading_user_cloud_template));
        }
        // The latch starts at one count per category and is counted down as each is skipped,
        // served from cache, answered, failed, or throws.
        final CountDownLatch countDownLatch = new CountDownLatch(templatesArray.length);
        if (templatesArray == null || templatesArray.length <= 0) return;
        for (int i = 0; i < templatesArray.length; i++) {
            // With no id lists at all, each category only counts the latch down.
            if (cloudTemplateIds == null || cloudTemplateIds.size() <= 0) {
                countDownLatch.countDown();
                continue;
            }
            try {
                String tempIds = ArrayUtil.ArrayToString(cloudTemplateIds.get(i));
                if (tempIds.equals("")) {
                    countDownLatch.countDown();
                    continue;
                }
                // The full request URL serves as the cache key, so a changed id list misses the
                // cache.
                final String tempKey = Cons.base_url + "listTemp?tempIds=" + tempIds;
                String tempContent = SharedPreferencesManager.getTempContentByKey(tempKey, context);
                // A cached empty string, written below for a non-200 answer, fails to parse as a
                // JSONArray and so falls through to a new request.
                if (tempContent != null) {
                    try {
                        JSONArray content = new JSONArray(tempContent);
                        // Cached content is handled with the flag false, while network answers
                        // pass isShowToast through.
                        handleContentJsonData(content, i, TempTranModel.NET_TEMP_USER, false);
                        countDownLatch.countDown();
                        continue;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                JSONObject tempIdsJsonObj = new JSONObject();
                tempIdsJsonObj.put("tempIds", tempIds);
                final int tempIndex = i;
                // Copied into finals so the callback can use the category index and the flag.
                final boolean finalIsShowToast1 = isShowToast;
                NetWorkManager.getInstance(context).requestData(Cons.base_url + "listTemp", tempIdsJsonObj, new NetWorkManager.RequestInterface() {
                    @Override
                    public void callBack(String response) {
                        try {
                            countDownLatch.countDown();
                            JSONObject jsonObject = new JSONObject(response);
                            // Any code other than 200 shows the server message, caches an empty
                            // string under the key and shows no content.
                            if (jsonObject.getInt("code") != 200) {
                                Util.ToastText(jsonObject.getString("msg"));
                                SharedPreferencesManager.setTempContentByKey(tempKey, "", context);
                                return;
                            }
                            JSONArray content = jsonObject.getJSONArray("content");
                            SharedPreferencesManager.setTempContentByKey(tempKey, content.toString(), context);
                            handleContentJsonData(content, tempIndex, TempTranModel.NET_TEMP_USER, finalIsShowToast1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void complete() {

                    }

                    @Override
                    public void onFailure() {
                        // A failed request still counts the latch down for its category.
                        countDownLatch.countDown();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // An exception while preparing the request counts this category down, since no
                // callback will run for it.
                countDownLatch.countDown();
            }
        }
    }

    @Override
    protected void setLister() {
        super.setLister();
        templateSelectAdapter.setOnClickEditLister(new TemplateSelectAdapter.OnClickEditLister() {
            @Override
            public void editClick() {
                // The submit listener is registered on TempMenuEditActivity before the activity
                // starts, so it is in place when the user submits.
                TempMenuEditActivity.setOnClickSubmitLister(new TempMenuEditActivity.OnClickSubmitLister() {
                    @Override
                    public void submit(List<String> editMenu) {
                        String userTempData = TemplateManager.getInstance(context).getUserTempJson();
                        try {
                            JSONArray userTempJSONArrayNew = new JSONArray();
                            JSONArray userTempJSONArray = new JSONArray(userTempData);
                            // Builds the new category array in the submitted order: an existing
                            // category with the same key is reused with its ids, a new name gets
                            // an empty value array, and categories left out are dropped; for
                            // example, stored [A:[1], B:[2]] with submitted [B, C] gives [B:[2],
                            // C:[]].
                            for (int j = 0; j < editMenu.size(); j++) {
                                String tempType = editMenu.get(j);
                                boolean isNew = true;
                                for (int i = 0; i < userTempJSONArray.length(); i++) {
                                    JSONObject item = userTempJSONArray.getJSONObject(i);
                                    String type = item.getString("key");
                                    if (tempType.equals(type)) {
                                        userTempJSONArrayNew.put(item);
                                        isNew = false;
                                        break;
                                    }
                                }
                                if (isNew) {
                                    JSONObject obj = new JSONObject();
                                    obj.put("key", tempType);
                                    obj.put("value", new JSONArray());
                                    userTempJSONArrayNew.put(obj);
                                }
                            }
                            final Dialog dialog = AlertDialogUtils.showLoadingDialog(getActivity(), getActivity().getString(R.string.load_now));
                            templateManager.updateTemplateCateToService(userTempJSONArrayNew.toString(), new TemplateManager.EditTempResultLister() {
                                @Override
                                public void success(String userJson) {
                                    try {
                                        dialog.dismiss();
                                        JSONObject jsonObject = new JSONObject(userJson);
                                        if (jsonObject.has("code")) {
                                            int code = jsonObject.getInt("code");
                                            if (code == 200) {
                                                // The new order is stored locally only when the
                                                // server answers code 200; any other code shows the
                                                // server message, and an answer without a code
                                                // changes nothing.
                                                templateManager.setUserTempJson(userTempJSONArrayNew.toString());
                                                Util.ToastText(context, context.getString(R.string.success));
                                            } else {
                                                Util.ToastText(jsonObject.getString("msg"));
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Util.ToastText(context, context.getString(R.string.fail));
                                    }

                                }

                                @Override
                                public void fail() {
                                    Util.ToastText(context, context.getString(R.string.fail));
                                    dialog.dismiss();
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The listener is cleared after each submission, including when building
                        // the array failed, so each edit has to register its own.
                        TempMenuEditActivity.setOnClickSubmitLister(null);
                    }
                });
                Intent intent = new Intent(context, TempMenuEditActivity.class);
                startActivity(intent);
            }
        });
        templateManager.setUserTempDataChangeLister(new TemplateManager.UserTempDataChangeLister() {
            @Override
            public void userTempChange(String[] tempValueId, String tempJson) {
                try {
                    // Keys are set first, then the menu, id lists and template lists, since each
                    // later step reads what the earlier ones set.
                    templatesArray = tempValueId;
                    initMenuData();
                    initUserTempNameList(tempJson);
                    initTemplates();
                    // The shown and searched rows are those of the categories loaded again.
                    template.clear();
                    tempModels.clear();
                    templateAdapter.notifyDataSetChanged();
                    initTempleStringList();
                    ArrayUtil.ArrayToString(templatesArray);
                    templateSelectAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
