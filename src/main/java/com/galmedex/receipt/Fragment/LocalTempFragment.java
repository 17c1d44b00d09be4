/*
 * Lists local receipt templates from template.json under Cons.local. The left list holds one
 * folder per entry of the file's "template" array, and the right list holds the templates in the
 * selected folder. cuntton is the shared index of that folder, used both in the folders list and
 * in the JSON array. getTempFolder and getTempFile rebuild the two lists in place from the file.
 * Each edit (creating or deleting a folder, deleting a template) changes the file or disk and
 * calls one or both loaders again. Clicking a template opens CompileActivity with the folder and
 * template indexes.
 */
package com.galmedex.receipt.Fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.galmedex.receipt.Activity.CompileActivity;
import com.galmedex.receipt.Adapter.BaseRecyclerViewAdapter;
import com.galmedex.receipt.Adapter.LocalTempListAdapter;
import com.galmedex.receipt.Adapter.TempFolderListAdapter;
import com.galmedex.receipt.Manage.ActivityDataManages.TemplateManage;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.ToastUtils;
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

public class LocalTempFragment extends BaseFragment {

    @BindView(R.id.lv_f_temp_folder_list)
    ListView lv_f_temp_folder_list;
    @BindView(R.id.rv_f_temp_file_list)
    RecyclerView rv_f_temp_file_list;

    LocalTempListAdapter  localTempListAdapter;
    TempFolderListAdapter tempFolderListAdapter;

    @BindView(R.id.tv_f_edit_folders)
    TextView tv_f_edit_folders;

    /**
     * Each folders entry holds tempType (the cate name) and isSelect. Each mapList entry holds
     * fileName, imagePath, jsonPath and templateName. The adapters keep these same list objects,
     * so the code clears and refills them in place rather than reassigning them.
     */
    List<Map<String, Object>> folders = new ArrayList<>();
    List<Map<String, String>> mapList = new ArrayList<>();

    /**
     * Index file holding every folder and its templates; all reads and writes go through this one
     * path.
     */
    File file = new File(Cons.local, "template.json");

    String TAG = "LocalTempFragment";

    /**
     * Index of the selected folder, starting at 0. It must stay within the folders list, because
     * the folder click handler calls folders.get(cuntton).
     */
    Integer cuntton=0;


    //模版文件
    private void getTempFile() {
        // The list is cleared before the read. If the read or parse fails, it is left empty or
        // partly filled, and the adapter is still notified.
        mapList.clear();
        try {
            String fileContent = FileUtils.readFileToString(file);
            JSONObject jsonObject = new JSONObject(fileContent);

            JSONArray jsonArray1 = jsonObject.getJSONArray("template");
            // Picks the selected folder by position. An out-of-range cuntton, including any index
            // when the array is empty, throws JSONException, which is caught below.
            JSONObject jsobj1 = jsonArray1.getJSONObject(cuntton);
            JSONArray jsonArray = jsobj1.getJSONArray("jsonArray");


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                Map<String, String> map = new HashMap<>();
                // getString throws when a key is absent, which ends the loop at that entry.
                map.put("fileName", json.getString("fileName"));
                map.put("imagePath", json.getString("imagePath"));
                map.put("jsonPath", json.getString("jsonPath"));
                map.put("templateName", json.getString("templateName"));
                mapList.add(map);
            }


        }catch (IOException e) {
            e.printStackTrace();
        }catch (JSONException e) {
            e.printStackTrace();
        }
        //通知页面进行更改
        localTempListAdapter.notifyDataSetChanged();
    }

    //模版目录
    private void getTempFolder() {
        try {
            // Unlike getTempFile, this method notifies the adapter only when the whole file reads
            // and parses.
            folders.clear();
            String fileContent = FileUtils.readFileToString(file);

            JSONObject jsonObject = new JSONObject(fileContent);
            JSONArray jsonArray = jsonObject.getJSONArray("template");
            for (int i=0;i<jsonArray.length();i++){
                Map<String, Object> map=new HashMap<>();

                JSONObject jsonObject1=jsonArray.getJSONObject(i);

                map.put("tempType", jsonObject1.getString("cate"));
                map.put("isSelect", false);
                // Only the folder at cuntton is marked selected; if cuntton is past the end, none
                // is.
                if (i==cuntton){
                    map.put("isSelect",true);
                }
                folders.add(map);
            }
            tempFolderListAdapter.notifyDataSetChanged();

        }catch (IOException e) {
            e.printStackTrace();
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initBaseData() {
        super.initBaseData();

        //初始化数据
        tempFolderListAdapter=new TempFolderListAdapter( context, folders);

        localTempListAdapter = new LocalTempListAdapter(context, mapList);

        lv_f_temp_folder_list.setAdapter(tempFolderListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rv_f_temp_file_list.setLayoutManager(linearLayoutManager);
        rv_f_temp_file_list.setAdapter(localTempListAdapter);
        rv_f_temp_file_list.setHasFixedSize(true);
    }


    @Override
    protected void initData() {
        super.initData();
        //得到数据并刷新页面
        getTempFolder();

        getTempFile();
    }



    @Override
    protected void onCreateView() {
        view= LayoutInflater.from(context).inflate(R.layout.fragment_temp,null,false);

    }


    @Override
    protected void setLister() {
        super.setLister();

        localTempListAdapter.setItemOnClick(new LocalTempListAdapter.ItemOnClick() {
            @Override
            public void onclick(int position) {

            }
        });

        // Reloads both lists from the file whenever TemplateManage invokes this callback.
        TemplateManage.setCall(new TemplateManage.UploadCallBack() {
            @Override
            public void callBack() {
                getTempFolder();

                getTempFile();
            }
        });

        //选择目录
        tempFolderListAdapter.setItemOnClick(new TempFolderListAdapter.ItemOnClick() {
            @Override
            public void onClick(int position) {
                // Moves the selection mark from the old folder to the tapped one before cuntton is
                // updated, while the old index is still known. getTempFile then loads the tapped
                // folder's templates.
                folders.get(cuntton).put("isSelect",false);
                folders.get(position).put("isSelect",true);

                cuntton=position;

                getTempFile();

                tempFolderListAdapter.notifyDataSetChanged();

            }

            @Override
            public void onLongClick(int position) {
                AlertDialogUtils.showProDialog(context.getString(R.string.whether_delect), new AlertDialogUtils.DialogCallBack() {
                    @Override
                    public void noSave() {
                        
                    }

                    @Override
                    public void save() {
                        try {
                            Map<String, Object> map=folders.get(position);
                            // The folder is matched by its cate name, not by its position, when it
                            // is removed from the file.
                            String catalog= (String) map.get("tempType");


                            //删除文件内容
                            String fileContent = FileUtils.readFileToString(file);

                            com.alibaba.fastjson.JSONObject jsonObject=JSON.parseObject(fileContent);

                            com.alibaba.fastjson.JSONArray jsonArray1 =jsonObject.getJSONArray("template");

                            for (int i=0;i<jsonArray1.size();i++){
                                com.alibaba.fastjson.JSONObject   jsonObject1=jsonArray1.getJSONObject(i);

                                if (jsonObject1.get("cate").equals(catalog)){

                                    // The directory path is Cons.local followed directly by the
                                    // folder name, and the whole directory is removed together
                                    // with its templates.
                                    File fileTemp=new File(Cons.local+catalog);

                                    FileUtils.deleteDirectory(fileTemp);

                                    jsonArray1.remove(i);
                                }
                            }

                            // The edited JSON is written back before the lists reload, so
                            // getTempFolder and getTempFile see the removal.
                            FileUtils.writeStringToFile(file,jsonObject.toString());

                            // Keeps cuntton on the same folder where possible. With folders A, B,
                            // C and C selected (2), deleting A (0) moves cuntton to 1, still C.
                            // Deleting C itself resets it to 0. Deleting a folder after the
                            // selected one leaves it unchanged.
                            if (position<cuntton){
                                cuntton--;
                            }else if (position==cuntton){
                                cuntton=0;
                            }

                            getTempFolder();

                            getTempFile();

                            tempFolderListAdapter.notifyDataSetChanged();

                        }catch (IOException e){
                            e.printStackTrace();
                        }

                    }
                });
            }
        });


        //点击模版
        localTempListAdapter.setOnClickItemLister(new BaseRecyclerViewAdapter.OnClickItemLister() {
            @Override
            public void onClick(View view, int position) {
                try {
                    // The file is read again and the entry is looked up at cuntton and position.
                    // If either index no longer exists, a JSONException skips opening the editor.
                    String fileContent = FileUtils.readFileToString(file);
                    JSONObject jsonObject = new JSONObject(fileContent);

                    JSONArray jsonArray1 = jsonObject.getJSONArray("template");
                    JSONObject jsobj1 = jsonArray1.getJSONObject(cuntton);
                    JSONArray jsonArray = jsobj1.getJSONArray("jsonArray");

                    JSONObject jsonObject2 = jsonArray.getJSONObject(position);

                    Intent intent = new Intent(context, CompileActivity.class);
                    // The extras give CompileActivity mode 1 plus the folder and template indexes,
                    // which point into the template array of this same file.
                    intent.putExtra("opoMode",1);
                    intent.putExtra("cunttonCatalog",cuntton);
                    intent.putExtra("cunttonTemp",position);

                    // Registers a callback so the template list reloads when ReceiptViewFragment
                    // invokes it.
                    ReceiptViewFragment.setCall(new ReceiptViewFragment.call() {
                        @Override
                        public void call() {
                            getTempFile();
                        }
                    });

                    startActivityForResult(intent,120);
                }catch (IOException e) {
                    e.printStackTrace();
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLongClick(View view, int positions) {
                AlertDialogUtils.showProDialog(context.getString(R.string.whether_delect), new AlertDialogUtils.DialogCallBack() {
                    @Override
                    public void noSave() {
                        
                    }

                    @Override
                    public void save() {
                        try {
                            String fileContent = FileUtils.readFileToString(file);
                            JSONObject jsonObject = new JSONObject(fileContent);

                            JSONArray jsonArray1 = jsonObject.getJSONArray("template");
                            JSONObject jsobj1 = jsonArray1.getJSONObject(cuntton);

                            String catalog=jsobj1.getString("cate");


                            JSONArray jsonArray = jsobj1.getJSONArray("jsonArray");

                            JSONObject jsonObject2 = jsonArray.getJSONObject(positions);

                            // Each template is a subdirectory named by its fileName inside the
                            // folder's directory. It is deleted before its entry is removed and
                            // the file is rewritten.
                            String path=Cons.local+catalog+"/"+jsonObject2.getString("fileName");
                            File fileTemp=new File(path);

                            FileUtils.deleteDirectory(fileTemp);

                            // positions indexes the JSON array of the selected folder. That index
                            // matches mapList as long as both were built from the same file
                            // contents.
                            jsonArray.remove(positions);

                            FileUtils.writeStringToFile(file,jsonObject.toString());

                            //得到数据并刷新页面
                            getTempFile();

                            localTempListAdapter.notifyDataSetChanged();

                        }catch (IOException e) {
                            e.printStackTrace();
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }



        });



        tv_f_edit_folders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogUtils.showEditTextDialog(context.getString(R.string.new_directory), context.getString(R.string.please_entent_directory_name), context, new AlertDialogUtils.EditTextDialogCallBack() {
                    @Override
                    public void setText(String fileName) {
                        // Folder names must be unique. A name equal to an existing tempType
                        // (compared case-sensitively) shows a toast and creates nothing.
                        for (Map<String,Object> map:folders){
                            String temp= (String) map.get("tempType");
                            if (temp.equals(fileName)){
                                ToastUtils.ToastText(context,context.getString(R.string.current_type_already));
                                return;
                            }
                        }
                        Util.addCatalog(fileName);

                        //创建目录

                        File newFile=new File(Cons.local,fileName);

                        if (!newFile.exists()){
                            newFile.mkdir();
                        }
                        getTempFolder();
                    }
                });
            }
        });
    }
}
