/*
 * Shows system templates in two lists: one row per template type, and the templates of the
 * selected type. The host must be a TempListActivity. When the user is logged in, the stored
 * system template JSON comes from UserManager. parseTempType turns it into folder rows, and
 * parseTemp hands the selected type's "temp" array, with this fragment, to TemplateManage;
 * upTempJson and upTemplates take new data in from outside. Tapping a template loads its JSON from
 * memory, a file in Cons.cloud or the network, in that order, and opens CompileActivity. The
 * logged-out branch of initData, upTempJson and upTemplates each count down the host's latch once.
 */
package com.galmedex.receipt.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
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
import org.json.JSONObject;

public class SystemTempFragment extends BaseFragment {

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

    /**
     * Both lists are shared with their adapters from initBaseData on, so they are changed in place
     * with clear, add and addAll and never reassigned. Each folder map holds "tempType" and
     * "isSelect".
     */
    List<Map<String, Object>> folders = new ArrayList<>();
    List<Template> templates = new ArrayList<>();
    TempFolderListAdapter tempFolderListAdapter;
    CloudTempAdapter cloudTempAdapter;
    TempListActivity tempListActivity;

    String userKey = null;
    String systemTempJson = null;
    /**
     * Index of the selected type, used both in folders and in the system JSON array; it starts at
     * the first type.
     */
    int cuttenTempType = 0;
    /**
     * Registered with UserManager in setLister and removed in onDestroy; on a successful login it
     * reloads the template data and hides the login prompt.
     */
    UserManager.LoginLister loginLister;
    Dialog dialog = null;

    @Override
    protected void onCreateView() {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_temp, null, false);
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        // The host must be a TempListActivity, or this cast throws ClassCastException; its latch
        // is counted down by later steps.
        tempListActivity = (TempListActivity) context;
        loginLister = new UserManager.LoginLister() {
            @Override
            public void success() {
                initSharedPreferencesData();
                ll_f_go_login.setVisibility(View.GONE);
            }
        };
        tempFolderListAdapter = new TempFolderListAdapter(context, folders);
        cloudTempAdapter = new CloudTempAdapter(context, templates, false);

        lv_f_temp_folder_list.setAdapter(tempFolderListAdapter);

        rv_f_temp_file_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv_f_temp_file_list.setAdapter(cloudTempAdapter);
        rv_f_temp_file_list.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        rv_f_temp_file_list.setHasFixedSize(true);

    }

    @Override
    protected void initData() {
        super.initData();
        tv_f_edit_folders.setVisibility(View.GONE);
        // When logged out no data is loaded, so the latch is counted down here instead and the
        // login prompt is shown.
        if (Util.judgeLoginState(context)) {
            initSharedPreferencesData();
        } else {
            tempListActivity.getCountDownLatch().countDown();
            ll_f_go_login.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        UserManager.getInstance(context).removeLister(loginLister);
        super.onDestroy();
    }

    @Override
    protected void setLister() {
        super.setLister();
        UserManager.getInstance(context).addLoginLister(loginLister);
        tempFolderListAdapter.setItemOnClick(new TempFolderListAdapter.ItemOnClick() {
            @Override
            public void onClick(int position) {
                // The old index may lie past the end if folders was rebuilt shorter, so it is
                // cleared only while still in range, and then the tapped row is marked.
                if (cuttenTempType < folders.size()) {
                    folders.get(cuttenTempType).put("isSelect", false);
                }
                folders.get(position).put("isSelect", true);
                cuttenTempType = position;
                tempFolderListAdapter.notifyDataSetChanged();
                parseTemp();
            }

            @Override
            public void onLongClick(int position) {

            }
        });

        cloudTempAdapter.setOnClickItemLister(new BaseRecyclerViewAdapter.OnClickItemLister() {
            @Override
            public void onClick(View v, int position) {
                Dialog dialog = AlertDialogUtils.showLoadingDialog(context);
                Template template = templates.get(position);
                String tempFileUrl = template.getTempFileUrl();
                // The last path segment of the URL names the template: for ".../tpl/a12" this
                // gives "a12". With no slash, lastIndexOf returns -1 and the whole URL is used.
                String tempName = tempFileUrl.substring(tempFileUrl.lastIndexOf("/") + 1, tempFileUrl.length());
                // Three sources are tried in order: the value held under tempName in
                // BigDataTransmission, then the file tempName.json in Cons.cloud, then a download
                // from Cons.base_url plus the template URL.
                if (BigDataTransmission.get(tempName) == null) {
                    File file = new File(Cons.cloud, tempName + ".json");
                    if (!file.exists()) {
                        NetWorkManager.getInstance(context).requestData(Cons.base_url + template.getTempFileUrl(), new NetWorkManager.RequestInterface() {
                            @Override
                            public void callBack(String data) {
                                Log.e("callBackData",data);
                                File file = new File(Cons.cloud, tempName + ".json");
                                // Checked again because the file can appear between the request
                                // and its callback; an existing file is left as it is.
                                if (!file.exists()) {
                                    try {
                                        file.createNewFile();

                                        FileUtils.writeStringToFile(file, data);
                                        // Put under tempName, the same name the check above looks
                                        // up, so a later tap on this template can skip both disk
                                        // and network.
                                        BigDataTransmission.put(data, tempName);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // A failed write removes the partial file, so the next tap
                                        // downloads again rather than reading a broken cache file.
                                        file.delete();
                                    }
                                }
                                // Runs whether or not the file was written, so the editor still
                                // opens with the downloaded data.
                                jump(data, dialog, file.getPath());
                            }

                            @Override
                            public void onFailure() {
                                // On a failed request only the loading dialog closes; nothing is
                                // cached or opened.
                                dialog.dismiss();
                            }
                        });
                    } else {
                        try {
                            String callBackData = FileUtils.readFileToString(file);
                            Log.e("callBackData1",callBackData);
                            jump(callBackData, dialog, file.getPath());
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                } else {
                    String callBackData = (String) BigDataTransmission.get(tempName);

                    jump(callBackData, dialog, Cons.cloud + tempName + ".json");
                }
            }

            @Override
            public void onLongClick(View v, int position) {

            }
        });
        tv_f_go_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserLoginActivity.class);
                // Opens the login screen with request code 108.
                startActivityForResult(intent, 108);
            }
        });
    }

    /**
     * Reads the user key and the stored system JSON, then rebuilds the folders before loading
     * templates, because parseTemp indexes the same JSON with cuttenTempType.
     */
    private void initSharedPreferencesData() {
        userKey = UserManager.getInstance(context).getUserKey();
        systemTempJson = UserManager.getInstance(context).getSystemTempJson();
        parseTempType();
        parseTemp();
    }

    /**
     * Opens CompileActivity in mode 2 with the template path as "fileName". The JSON itself goes
     * into BigDataTransmission under "jsonString", not into the Intent. The loading dialog is
     * dismissed after the activity is started.
     */
    private void jump(String jsonString, Dialog dialog, String fileName) {
        Intent intent = new Intent(context, CompileActivity.class);
        BigDataTransmission.put(jsonString, "jsonString");
        intent.putExtra("opoMode", 2);
        intent.putExtra("fileName", fileName);
        startActivity(intent);
        dialog.dismiss();
    }

    /**
     * Takes the "temp" array of the selected type and passes it as text, with this fragment, to
     * TemplateManage. Malformed JSON or an index past the end of the array throws JSONException,
     * which is logged, and the shown templates stay as they were.
     */
    private void parseTemp() {
        try {
            JSONArray tempTypes = new JSONArray(systemTempJson);
            JSONObject jsonObject = tempTypes.getJSONObject(cuttenTempType);
            JSONArray temp = jsonObject.getJSONArray("temp");
            TemplateManage.getInstance(context).getSystemTempList(this, temp.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null JSON leaves the folders as they are. Otherwise each entry becomes one row; with three
     * types and cuttenTempType 1, the isSelect flags come out false, true, false.
     */
    private void parseTempType() {
        if (systemTempJson != null) {
            folders.clear();
            try {
                JSONArray tempTypes = new JSONArray(systemTempJson);
                for (int i = 0; i < tempTypes.length(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("tempType", tempTypes.getJSONObject(i).getString("tempType"));
                    map.put("isSelect", (i == cuttenTempType) ? true : false);
                    folders.add(map);
                }
                tempFolderListAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes new system JSON from outside, counts down the latch, and rebuilds the folders and
     * templates from it; the selected index is kept.
     */
    public void upTempJson(String systemTempJson) {
        tempListActivity.getCountDownLatch().countDown();
        this.systemTempJson = systemTempJson;
        parseTempType();
        parseTemp();
    }

    /**
     * Replaces the shown templates with tempList in place, so cloudTempAdapter keeps the same
     * list, and counts down the latch.
     */
    public void upTemplates(List<Template> tempList) {
        tempListActivity.getCountDownLatch().countDown();
        templates.clear();
        templates.addAll(tempList);
        cloudTempAdapter.notifyDataSetChanged();
    }
}
