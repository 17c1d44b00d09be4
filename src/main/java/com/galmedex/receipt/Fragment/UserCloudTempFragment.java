/*
 * Shows the signed-in user's cloud templates as a folder list and a file list for the selected
 * folder. parseTempType turns the stored folder JSON into the folders list, where each map holds a
 * tempType and an isSelect flag. parseTemp sends the selected folder's "temp" array to
 * TemplateManage, and upTemplates fills the file list; cuttenTempType is the index both steps
 * share. setLister uses the adapters and loginLister created in initBaseData, so initBaseData must
 * run first. Tapping a template opens it in CompileActivity from memory, disk or network, and a
 * long press deletes it after confirmation.
 */
package com.galmedex.receipt.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galmedex.receipt.Activity.CompileActivity;
import com.galmedex.receipt.Activity.TempListActivity;
import com.galmedex.receipt.Activity.UserLoginActivity;
import com.galmedex.receipt.Activity.UserTempTypeActivity;
import com.galmedex.receipt.Adapter.BaseRecyclerViewAdapter;
import com.galmedex.receipt.Adapter.CloudTempAdapter;
import com.galmedex.receipt.Adapter.TempFolderListAdapter;
import com.galmedex.receipt.Manage.ActivityDataManages.TemplateManage;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Manage.NetworkAccess.NetWorkManager;
import com.galmedex.receipt.Model.Template;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.BigDataTransmission;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class UserCloudTempFragment extends BaseFragment {


    @BindView(R.id.lv_f_temp_folder_list)
    ListView lv_f_temp_folder_list;
    @BindView(R.id.rv_f_temp_file_list)
    RecyclerView rv_f_temp_file_list;
    @BindView(R.id.tv_f_edit_folders)
    TextView tv_f_edit_folders;
    @BindView(R.id.ll_f_go_login)
    LinearLayout ll_f_go_login;
    @BindView(R.id.tv_f_go_login)
    TextView tv_f_go_login;
    TempListActivity tempListActivity;


    /**
     * Rows for the folder ListView: "tempType" is a String and "isSelect" is a Boolean, true only
     * for the row at cuttenTempType.
     */
    List<Map<String, Object>> folders = new ArrayList<>();
    TempFolderListAdapter tempFolderListAdapter;

    CloudTempAdapter cloudTempAdapter;
    /**
     * Backing list of cloudTempAdapter; it is cleared and refilled in place, so the adapter keeps
     * seeing the same list object.
     */
    List<Template> templates = new ArrayList<>();

    /**
     * Read from UserManager and passed with delete requests; it stays null until
     * initSharedPreferencesData runs.
     */
    String userKey = null;
    /**
     * Raw JSON array of folders, each an object with "tempType" and a "temp" array.
     */
    String tempJson =  null;

    /**
     * Index of the selected folder in both folders and the parsed JSON; parseTempType resets it to
     * 0 when it falls past the end.
     */
    int cuttenTempType = 0 ;
    /**
     * Loading dialog created by parseTemp and dismissed by upTemplates; each parseTemp call
     * replaces it.
     */
    Dialog dialog = null;

    /**
     * Both values are read again on every call, so a login or a folder edit is picked up.
     */
    private void initSharedPreferencesData() {
        userKey = UserManager.getInstance(context).getUserKey();
        tempJson = UserManager.getInstance(context).getUserTempJson();
    }

    private void parseTempType() {
        // With no stored JSON, folders keep their old rows and the adapter is not notified.
        if (tempJson != null) {

            folders.clear();
            try {
                JSONArray jsonArray = new JSONArray(tempJson);
                // Example: with index 3 selected and an array now holding 2 folders, 3 >= 2, so
                // the first folder is selected.
                if (cuttenTempType >= jsonArray.length()) {
                    cuttenTempType = 0;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    Map<String, Object> folderMap = new HashMap<>();
                    folderMap.put("tempType", jsonArray.getJSONObject(i).getString("tempType"));
                    folderMap.put("isSelect", i == cuttenTempType ? true:false);
                    folders.add(folderMap);
                }
                tempFolderListAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the JSON again from the field and requests the templates of the selected folder.
     */
    private void parseTemp() {
        try {
            JSONArray tempJson = new JSONArray(this.tempJson);
            // With an empty folder array, getJSONObject(0) throws JSONException, which is caught
            // below, so no dialog is shown and no request is sent.
            JSONArray tempArr = tempJson.getJSONObject(cuttenTempType).getJSONArray("temp");
            // upTemplates dismisses this dialog, so it must exist before the template list is
            // delivered.
            dialog = AlertDialogUtils.showLoadingDialog(context, getString(R.string.load_now));
            TemplateManage.getInstance(context).getTempList(this, tempArr.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null argument keeps the current JSON but still rebuilds the folders and requests the
     * templates again.
     */
    public void upTempJson(String tempJson) {
        if (tempJson != null) {
            this.tempJson = tempJson;
        }
        parseTempType();
        parseTemp();
    }

    /**
     * Precondition: parseTemp has set dialog. One latch count is released for each delivered list.
     */
    public void upTemplates(List<Template> templates) {
        tempListActivity.getCountDownLatch().countDown();;
        this.templates.clear();
        this.templates.addAll(templates);
        cloudTempAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    /**
     * After a login, reloads the stored data, folders and templates and hides the login prompt;
     * setLister adds it and onDestroy removes it.
     */
    UserManager.LoginLister loginLister;
    @Override
    protected void initBaseData() {
        super.initBaseData();
        // The host activity must be a TempListActivity, because its latch is counted down in
        // initData and upTemplates.
        tempListActivity = (TempListActivity) context;
        loginLister = new UserManager.LoginLister() {
            @Override
            public void success() {
                initSharedPreferencesData();
                parseTempType();
                parseTemp();
                ll_f_go_login.setVisibility(View.GONE);

            }
        };
        // The adapters wrap the folders and templates lists themselves, so later in-place changes
        // need only notifyDataSetChanged.
        tempFolderListAdapter = new TempFolderListAdapter(context, folders);
        cloudTempAdapter = new CloudTempAdapter(context, templates , true);
        lv_f_temp_folder_list.setAdapter(tempFolderListAdapter);
        rv_f_temp_file_list.setLayoutManager(new LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false));
        rv_f_temp_file_list.setAdapter(cloudTempAdapter);
        rv_f_temp_file_list.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        rv_f_temp_file_list.setHasFixedSize(true);
    }



    @Override
    protected void initData() {
        super.initData();
        // When not signed in, no template request will reach upTemplates, so the latch is counted
        // down here instead.
        if (Util.judgeLoginState(context)) {
            initSharedPreferencesData();
            parseTempType();
            parseTemp();
        } else {
            ll_f_go_login.setVisibility(View.VISIBLE);
            tempListActivity.getCountDownLatch().countDown();
        }
    }

    String TAG = "UserCloudTempFragment";
    @Override
    protected void onCreateView() {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_temp, null, false);
    }

    @Override
    public void onDestroy() {
        // Removes the listener so UserManager stops calling back into this fragment once it is
        // destroyed.
        UserManager.getInstance(context).removeLister(loginLister);
        super.onDestroy();
    }

    @Override
    protected void setLister() {
        super.setLister();

        UserManager.getInstance(context).addLoginLister(loginLister);
        tempFolderListAdapter.setItemOnClick(new TempFolderListAdapter.ItemOnClick() {
            @Override
            public void onClick(int index) {
                // Example: with folder 0 selected, tapping folder 2 sets folders[0] to false and
                // folders[2] to true, sets the index to 2 and loads folder 2's templates. Tapping
                // the selected folder clears its flag and then sets it again.
                folders.get(cuttenTempType).put("isSelect", false);
                folders.get(index).put("isSelect", true);
                cuttenTempType = index;
                tempFolderListAdapter.notifyDataSetChanged();
                parseTemp();
            }

            @Override
            public void onLongClick(int index) {

            }
        });
        cloudTempAdapter.setOnClickItemLister(new BaseRecyclerViewAdapter.OnClickItemLister() {
            @Override
            public void onClick(View v, int position) {
                Dialog dialog = AlertDialogUtils.showLoadingDialog(context);
                Template template = templates.get(position);
                // The template is cached in memory and on disk under the last part of its URL
                String url = template.getTempFileUrl();
                // The cache key is the text after the last '/'; "a/b/x1" gives "x1", and a URL
                // with no slash is used whole, since lastIndexOf returns -1.
                String tempName = url.substring(url.lastIndexOf("/") + 1, url.length());
                // Lookup order is the memory cache, then the file Cons.cloud/<name>.json, then the
                // network.
                String tempJson
                        = (String) BigDataTransmission.get(tempName);

                if (tempJson == null){
                    File tempFiles = new File(Cons.cloud, (tempName + ".json"));
                    if (!tempFiles.exists()) {
                        // The template URL is appended to Cons.base_url as stored.
                        NetWorkManager.getInstance(context).requestData(Cons.base_url + template.getTempFileUrl(), new NetWorkManager.RequestInterface() {
                            @Override
                            public void callBack(String msg) {
                                File tempFile = new File(Cons.cloud, (tempName + ".json"));
                                // The file is checked again inside the callback, so an existing
                                // file is not overwritten. The memory cache is filled only after a
                                // successful write, and a failed write deletes the file so a
                                // partial file is not read later.
                                if (!tempFile.exists()) {
                                    try {
                                        tempFile.createNewFile();
                                        FileUtils.writeStringToFile(tempFile, msg);
                                        BigDataTransmission.put(msg, tempName);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        tempFile.delete();
                                    }
                                }
                                // The template opens with the downloaded text even when caching it
                                // failed.
                                jump(msg, dialog);
                            }

                            @Override
                            public void onFailure() {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        try {
                            // A hit on disk does not fill the memory cache, so the next tap reads
                            // the file again.
                            String fileJson = FileUtils.readFileToString(tempFiles);
                            jump(fileJson, dialog);
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                }else {
                    jump(tempJson, dialog);
                }
            }

        @Override
        public void onLongClick(View v, int position) {
            // Confirming removes the memory cache entry and asks TemplateManage to delete the
            // template from the selected folder.
            AlertDialogUtils.showProDialog(context.getString(R.string.whether_delect), new AlertDialogUtils.DialogCallBack() {
                @Override
                public void save() {
                    Template template = templates.get(position);
                    String tempType = (String) folders.get(cuttenTempType).get("tempType");
                    String url = template.getTempFileUrl();
                    String tempName = url.substring(url.lastIndexOf("/") + 1, url.length());
                    BigDataTransmission.removeKey(tempName);
                    delUserTemp(tempType, template.getId());
                }

                @Override
                public void noSave() {

                }
            });
        }
        });

        // Same deletion as a confirmed long press, but it runs without asking first.
        cloudTempAdapter.setItemOnClick(new CloudTempAdapter.ItemOnClick() {
            @Override
            public void onclick(int position) {
                Template template = templates.get(position);
                String tempType = (String) folders.get(cuttenTempType).get("tempType");
                String url = template.getTempFileUrl();
                String tempName = url.substring(url.lastIndexOf("/") + 1, url.length());
                BigDataTransmission.removeKey(tempName);
                delUserTemp(tempType, template.getId());
            }
        });

        tv_f_edit_folders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserTempTypeActivity.class);
                // The folder editor is started for a result; onActivityResult reloads the data
                // when it returns.
                startActivityForResult(intent, Cons.REQUEST_CODE_USER_TEMP_TYPE_ACTIVI);
            }
        });
        tv_f_go_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserLoginActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * The JSON goes through BigDataTransmission under the key "jsonString" instead of the intent,
     * and only opoMode 2 travels as an extra. The loading dialog closes after the activity is
     * started.
     */
    private void jump(String tempJson, Dialog dialog) {
        Intent intent = new Intent(context, CompileActivity.class);
        BigDataTransmission.put(tempJson, "jsonString");
        intent.putExtra("opoMode", 2);
        startActivity(intent);
        dialog.dismiss();
    }

    private void delUserTemp(String tempType, Long id) {
        // The fragment itself is passed along so TemplateManage can report back to it.
        TemplateManage.getInstance(context).delUserTemp(this, userKey, tempType, id);
    }

    private void getUserTemp() {
        TemplateManage.getInstance(context).getUserTemp(this, userKey);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload depends on the result code equalling Cons.REQUEST_CODE_USER_TEMP_TYPE_ACTIVI;
        // requestCode is not checked.
        if (resultCode == Cons.REQUEST_CODE_USER_TEMP_TYPE_ACTIVI) {
            initSharedPreferencesData();
            parseTempType();
            parseTemp();
        }
    }
}
