/*
 * Runs the receipt-template editor screen: it loads or creates a template in the ReceiptView,
 * offers a five-item action bar (save, save as, upload, print, scan), and swaps control-editing
 * fragments in the frame layout. Every path to a stored template goes through template.json under
 * Cons.local, whose "template" array holds categories, each with a "jsonArray" of entries carrying
 * jsonPath, imagePath and templateName. The ReceiptView holds the shared state: the catalog and
 * template indices, the parse flag that selects overwrite or first-time save, and the need-save
 * flag checked by upload and finish. getFileCatalog must run before any save, because save reads
 * the local category names it fills in.
 */
package com.galmedex.receipt.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galmedex.receipt.Adapter.ReceiptViewFargmentAdapte;
import com.galmedex.receipt.Fragment.BaseControlFragment;
import com.galmedex.receipt.Fragment.BaseFragment;
import com.galmedex.receipt.Fragment.ReceiptViewFragment;
import com.galmedex.receipt.Manage.ActivityDataManages.TemplateManage;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Manage.ActivityDataManages.WifiManage;
import com.galmedex.receipt.Manage.PlusControlPopWindowManage;
import com.galmedex.receipt.Manage.PrintManages.BluetoothPrintfManager;
import com.galmedex.receipt.Manage.PrintManages.SharedPreferencesManager;
import com.galmedex.receipt.Manage.PrintManages.WifiPrintfManage;
import com.galmedex.receipt.Module.BaseControl;
import com.galmedex.receipt.Module.FromControl;
import com.galmedex.receipt.Module.ODCodeControl;
import com.galmedex.receipt.Module.QRCodeControl;
import com.galmedex.receipt.Module.TextControl;
import com.galmedex.receipt.MyApplication;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.BigDataTransmission;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.HandleUtils;
import com.galmedex.receipt.Utils.PermissionUtil;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;
import com.galmedex.receipt.View.ReceiptView;
import com.yzq.zxinglibrary.android.CaptureActivity;

import bluetooth.BluetoothHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TResult;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompileActivity extends PictureActivity {
    @BindView(R.id.ll_a_main_back)
    LinearLayout ll_a_main_back;

    @BindView(R.id.receiptView)
    ReceiptView receiptView;
    @BindView(R.id.iv_a_add_control)
    ImageView iv_a_add_control;
    @BindView(R.id.iv_a_control_delect)
    ImageView iv_a_control_delect;
    @BindView(R.id.view_blank)
    LinearLayout view_blank;


    @BindView(R.id.rv_f_receipt_view)
    RecyclerView rv_f_receipt_view;
    /**
     * Adapter for the horizontal action bar; it is built from mapList, so mapList must be filled
     * before the adapter is created in initData.
     */
    ReceiptViewFargmentAdapte receiptViewFargmentAdapte;

    /**
     * One map per action-bar item, with a "text" label and an "image" bitmap, in the order save,
     * save as, upload, print, scan; the click positions in setLister depend on this order.
     */
    List<Map<String, Object>> mapList = new ArrayList<>();

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private GestureDetector gestureDetector;

    /**
     * Fragment currently shown in frameLayout; it starts as receiptViewFragment and is replaced by
     * showFragment.
     */
    private BaseFragment currentBaseFragment;
    private ReceiptViewFragment receiptViewFragment;

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    /**
     * Local category names read from template.json by getFileCatalog; it stays null if that file
     * cannot be read or parsed.
     */
    String[] tempCatalogLocal;

    /**
     * Cloud category names filled by parseTempType just before the upload dialog; the chosen index
     * is used to pick the upload category.
     */
    String[] tempCatalogCloud;

    /**
     * Set in upload and read in userUploadTemplate.
     */
    String userKey = null;

    /**
     * Static listener shared by all instances; it is called after each successful first-time save
     * and stays set until setCall replaces it.
     */
    public static Call call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersiveStatusBar();

        // The long-press override adds nothing beyond the default listener.
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener(){
            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);

            }
        });
    }

    public interface Call{
        void call();
    }

    public static void setCall(Call call) {
        CompileActivity.call = call;
    }

    @Override
    public int getViewID() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        super.initData();
        initMapList();
        getFileCatalog();
        // Posted to the view so that it runs after the view is laid out, which lets the
        // new-template branch read a real getWidth() when computing the ratio.
        receiptView.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();

                // opoMode 1 reopens a local template by its catalog and template indices and marks
                // it parsed, so a later plain save overwrites it instead of creating a new one.
                if(intent.getIntExtra("opoMode", 0) == 1){
                    int cunttonCatalog = intent.getIntExtra("cunttonCatalog", 0);
                    int cunttonTemp = intent.getIntExtra("cunttonTemp", 0);
                    try {
                        receiptView.setCunttonCatalog(cunttonCatalog);
                        receiptView.setCunttonTemp(cunttonTemp);
                        JSONObject jsonObject = getTempleJson(cunttonCatalog,cunttonTemp);
                        String jsonPath = jsonObject.getString("jsonPath");
                        File jsonFile = new File(jsonPath);
                        String jsonString = FileUtils.readFileToString(jsonFile);
                        receiptView.setParse(true);
                        List<BaseControl> baseControls = receiptView.controlAnalysis(jsonString);
                        receiptView.addBaseControls(baseControls);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if(intent.getIntExtra("opoMode", 0) == 2){
                    String jsonString = (String) BigDataTransmission.get("jsonString");
                    if(jsonString == null){
                        String fileName = intent.getStringExtra("fileName");
                        try {
                            jsonString = FileUtils.readFileToString(new File(fileName));
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    List<BaseControl> baseControls = receiptView.controlAnalysis(jsonString);
                    Log.e("receiptView", String.valueOf(receiptView.getTemplateSize()));
                    receiptView.addBaseControls(baseControls);
                }else {
                    // Any other mode starts an empty template whose size comes from the
                    // templateSize extra as an integer string; the ratio maps template units to
                    // screen pixels, for example a 720-pixel-wide view with a template view size
                    // of 72 gives 10.
                    String type = intent.getStringExtra("templateSize");
                    receiptView.setTemplateSize(Integer.parseInt(type));
                    receiptView.setTemplateName(CompileActivity.this.context.getString(R.string.newly_temp));
                    receiptView.setRatio((float)receiptView.getWidth()/(float)receiptView.getTemplateViewSize());
                }
            }
        }); 

        // The adapter is created here because initMapList, called above, has already filled
        // mapList.
        receiptViewFargmentAdapte = new ReceiptViewFargmentAdapte(context, mapList);
        rv_f_receipt_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv_f_receipt_view.setAdapter(receiptViewFargmentAdapte);

        fragmentManager = getSupportFragmentManager();
        receiptViewFragment = new ReceiptViewFragment();
        receiptViewFragment.setReceiptView(receiptView);
        // receiptViewFragment is added as the first fragment; concealFragment later puts it back
        // when a control fragment is closed.
        fragmentManager.beginTransaction().add(R.id.frameLayout, receiptViewFragment).commit();
        currentBaseFragment = receiptViewFragment;
    }
    @Override
    public void setLister() {
        super.setLister();
        iv_a_control_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiptView.removeBaseControl();
            }
        });

        view_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiptView.cancelselect();
            }
        });

        ll_a_main_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompileActivity.this.finish();
            }
        });

        iv_a_add_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlusControlPopWindowManage plusControlPopWindowManage = new PlusControlPopWindowManage(CompileActivity.this.context);
                plusControlPopWindowManage.showPopupWindow(receiptView);
            }
        });

        receiptViewFargmentAdapte.setItemOnClick(new ReceiptViewFargmentAdapte.ItemOnClick() {
            @Override
            public void onclick(int position) {
                // Positions match the item order built in initMapList.
                if(position == 0){//save
                    save(false);
                }else if(position == 1){//save as
                    // Save as checks for an empty template here as well as in save, so the toast
                    // appears before the category dialog is involved.
                    if(receiptView.getBaseContorls().size() == 0){
                        ToastUtils.ToastText(context, getString(R.string.data_is_null));
                        return;
                    }
                    save(true);
                }else if(position == 2){//upload
                    upload();
                }else if(position == 3){//print
                    print();
                }else if(position == 4){//scan
                    // The scanner only starts when camera permission is already granted; its
                    // result returns through onActivityResult with REQUEST_CODE_SCAN.
                    if(PermissionUtil.checkCameraScanPermission(context)){
                        Intent intent = new Intent(context, CaptureActivity.class);
                        startActivityForResult(intent, Cons.REQUEST_CODE_SCAN);
                    }else{
                        Util.ToastText(context, context.getString(R.string.no_scan_permission));
                    }
                }
            }
        });
    }

    /**
     * Both arrays must have the same length and order, because items are paired by index.
     */
    private void initMapList(){
        String[] textList = {context.getString(R.string.save), context.getString(R.string.save_as), context.getString(R.string.upload),
                context.getString(R.string.printf), context.getString(R.string.scan)};
        Bitmap[] bitmaps = {BitmapFactory.decodeResource(getResources(), R.mipmap.save),
                BitmapFactory.decodeResource(getResources(), R.mipmap.save_as), BitmapFactory.decodeResource(getResources(), R.mipmap.upload),
                BitmapFactory.decodeResource(getResources(), R.mipmap.printing), BitmapFactory.decodeResource(getResources(), R.mipmap.scan)};
        for(int i = 0; i < textList.length; i++){
            Map<String, Object> map = new HashMap<>();
            map.put("text", textList[i]);
            map.put("image", bitmaps[i]);
            mapList.add(map);
        }
    }

    /**
     * With no controls nothing is saved; a parsed template with isSaveAs false is overwritten in
     * place; otherwise a new template is written into a category, chosen by the user for save as
     * or the first local category for a plain save. The plain-save branch needs tempCatalogLocal
     * to hold at least one entry.
     */
    public void save(Boolean isSaveAs){
        if(receiptView.getBaseContorls().size() == 0){
            ToastUtils.ToastText(context, getString(R.string.data_is_null));
            return;
        }
        if(receiptView.isParse() && !isSaveAs){//如果是解析的就找到原来模板的图片和json的路径直接进行文件覆盖
            updateTempJson();
        }else{//如果没解析就是创建一个新的模板保存
            if(isSaveAs){//如果是另存为文件，就要用户选择保存的分类
                AlertDialogUtils.showSelectDialog(context, tempCatalogLocal,getString(R.string.select_local_save_location), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int positino) {
                        firstTimeSave(tempCatalogLocal[positino]);
                    }
                });
            }else{//如果不是另存为，就直接保存到第一个分类
                String tempCatalog = tempCatalogLocal[0];
                firstTimeSave(tempCatalog);
            }
        }
    }

    /**
     * Writes a new template into Cons.local/<category>/<uuid>: a JSON file and an image file, each
     * named with a fresh UUID different from the folder's. It then registers the entry through
     * Util.addTempFolder, whose returned objects are used as the catalog index and template index.
     */
    private void firstTimeSave(String tempCatalog){
        String uuid = Util.getUUID();
        JSONObject jsonObject = receiptView.controlSave();//将控件保存为json对象

        // mkdirs creates the category folder and the UUID folder together when either is missing.
        File imageFile = new File(Cons.local + "/" + tempCatalog + "/" + uuid );
        if(!imageFile.exists()){
            imageFile.mkdirs();
        }
        File jsonFile = new File(imageFile.getPath(), Util.getUUID() + ".json");
        try {
            FileUtils.write(jsonFile, jsonObject.toString());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.ToastText(context, getString(R.string.save_mistake));
            // On a write failure the method returns before the image is produced or the entry is
            // registered, so template.json is left unchanged.
            return;
        }

        File file = receiptView.getViewImage(imageFile.getPath(), Util.getUUID());

        Object[] objects = Util.addTempFolder(tempCatalog, uuid, file.getPath(), jsonFile.getPath(), receiptView.getTemplateName());
        receiptView.setCunttonCatalog((Integer) objects[0]);
        receiptView.setCunttonTemp((Integer) objects[1]);
        // Marking the template parsed with its new indices makes the next plain save go through
        // updateTempJson rather than creating a second copy.
        receiptView.setParse(true);
        receiptView.setNeedSave(false);
        ToastUtils.ToastText(context, getString(R.string.save_success));
        // The static listener is only notified after a first-time save, not after an overwrite in
        // updateTempJson.
        if(call != null){
            call.call();
        }

    }

    /**
     * Overwrites an existing template: the old image is deleted, a new image is rendered into the
     * same folder, the control JSON is written over the old jsonPath, and the entry in
     * template.json is updated with the new imagePath and the current template name. Nothing
     * happens if getTempleJson returns null.
     */
    private void updateTempJson(){
        JSONObject tempJson = getTempleJson(receiptView.getCunttonCatalog(), receiptView.getCunttonTemp());//读取上次用图片重新进行保存

        if(tempJson != null){
            try {
                String jsonPath = tempJson.getString("jsonPath");
                String imagePath = tempJson.getString("imagePath");
                new File(imagePath).delete();//先将旧图片删除

                // Keeps only the folder, for example ".../Cat/abc/old.png" becomes ".../Cat/abc",
                // so the new image goes beside the JSON file.
                imagePath = imagePath.substring(0, imagePath.lastIndexOf("/"));
                JSONObject jsonObject = receiptView.controlSave();//将控件保存为json对象
                File jsonFile = new File(jsonPath);
                File imageFile = receiptView.getViewImage(imagePath, Util.getUUID());//在生成新图片

                // template.json is read fresh rather than reused from getTempleJson, so only
                // imagePath and templateName change in that entry and any rewritten path returned
                // by getTempleJson is not stored.
                File templateJsonFile = new File(Cons.local, "template.json");//读取模板整体json
                String newTemplateJson = FileUtils.readFileToString(templateJsonFile);
                JSONObject templateJsonArray = new JSONObject(newTemplateJson);
                JSONArray templateArray = templateJsonArray.getJSONArray("template");//分析json
                JSONObject templateObject = templateArray.getJSONObject(receiptView.getCunttonCatalog());
                JSONArray jsonArray = templateObject.getJSONArray("jsonArray");
                JSONObject json = jsonArray.getJSONObject(receiptView.getCunttonTemp());
                json.put("imagePath", imageFile.getPath());
                json.put("templateName", receiptView.getTemplateName());

                FileUtils.writeStringToFile(jsonFile, jsonObject.toString());
                FileUtils.writeStringToFile(templateJsonFile, templateJsonArray.toString());
                ToastUtils.ToastText(context, getString(R.string.save_success));
                receiptView.setNeedSave(false);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads the saved form of the current template, so unsaved changes, or a missing name or
     * index, stop it with a request to save first; a user who is not logged in is sent to login
     * instead. The template view size 58 is sent as 48 and 80 as 72, and any other size is sent
     * unchanged.
     */
    private void upload(){
        userKey = UserManager.getInstance(context).getUserKey();
        int templateViewSize = receiptView.getTemplateViewSize();

        if(templateViewSize == 58){
            templateViewSize = 48;
        }else if(templateViewSize == 80){
            templateViewSize = 72;
        }

        // The ratio is sent as a string built from the view's width divided by its height.
        String ratio = String.valueOf((float) receiptView.getWidth() / (float) receiptView.getHeight());
        String templateName = receiptView.getTemplateName();

        Integer cunttonCatalog = receiptView.getCunttonCatalog();
        Integer cunttonTemp = receiptView.getCunttonTemp();

        if(receiptView.isNeedSave() || !Util.judgeWhetherEmpty(templateName, cunttonCatalog, cunttonTemp)){
            ToastUtils.ToastText(context, context.getString(R.string.please_keep_it_first));
            return;
        }

        if(!Util.judgeLoginState(context)){
            Util.jumpLogin(context);
            return;
        }
        // The cloud category list is refreshed here so the dialog below shows the user's current
        // categories.
        parseTempType();
        // Copied into a new local so the dialog callback can capture the mapped size.
        int finalTemplateViewSize = templateViewSize;
        AlertDialogUtils.showSelectDialog(this, tempCatalogCloud, context.getString(R.string.select_upload_location), new AlertDialogUtils.SelectCallBack() {
            @Override
            public void onClick(int position) {
                try {
                    JSONObject tempJson = getTempleJson(cunttonCatalog, cunttonTemp);
                    String jsonPath = tempJson.getString("jsonPath");
                    String imagePath = tempJson.getString("imagePath");
                    userUploadTemplate(imagePath, jsonPath, templateName, finalTemplateViewSize, position, ratio);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Passes the files, the userKey set by upload, the name, size, ratio and the cloud category
     * name at the chosen index to TemplateManage.
     */
    private void userUploadTemplate(String imagePath, String jsonPath, String templateName, Integer finalTemplateViewSize, int position, String ratio){
        TemplateManage templateManage = TemplateManage.getInstance(context);
        templateManage.userUploadTemplate(new File(imagePath), new File(jsonPath), userKey, templateName, finalTemplateViewSize, tempCatalogCloud[position], ratio);
    }

    /**
     * Fills tempCatalogLocal with each category's "cate" value, in the same order as the template
     * array, so an index into it is also a catalog index for getTempleJson.
     */
    public void getFileCatalog(){
        File catalogFile = new File(Cons.local, "template.json");
        String newTemplate = null;
        try {
            newTemplate = FileUtils.readFileToString(catalogFile);
            JSONObject templateJson = new JSONObject(newTemplate);
            JSONArray templateArray = templateJson.getJSONArray("template");
            tempCatalogLocal = new String[templateArray.length()];
            for (int i = 0; i < templateArray.length(); i++) {
                JSONObject object = templateArray.getJSONObject(i);
                String cate = object.getString("cate");
                tempCatalogLocal[i] = cate;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the template.json entry at the given category and template indices, or null when the
     * file cannot be read or the JSON is malformed or the indices are out of range, since
     * getJSONObject throws JSONException there.
     */
    public JSONObject getTempleJson(int cunttonCatalog, int cunttonTemp){
        File templateJsonFile = new File(Cons.local, "template.json");//读取模板整体json
        try {
            String newTemplateJson = FileUtils.readFileToString(templateJsonFile);

            JSONObject templateJsonArray = new JSONObject(newTemplateJson);
            JSONArray templateArray = templateJsonArray.getJSONArray("template");//分析json
            JSONObject templateObject = templateArray.getJSONObject(cunttonCatalog);
            JSONArray jsonArray = templateObject.getJSONArray("jsonArray");
            JSONObject json = jsonArray.getJSONObject(cunttonTemp);
            String jsonPath = json.getString("jsonPath");
            String imagePath = json.getString("imagePath");
            
            //旧路径不在应用私有目录下时，换成当前的外部文件目录
            if(!jsonPath.contains("/Android/data/")){
                // The split only changes the path when "Receipt" appears exactly once; for example
                // "/sdcard/Receipt/Cat/a.json" gives "/Cat/a.json", which is appended to
                // getExternalFilesDir("Receipt").
                String[] split = jsonPath.split("Receipt");
                if(split.length == 2){
                    json.put("jsonPath", context.getExternalFilesDir("Receipt") + split[1]);
                }
            }

            if(!jsonPath.contains("/Android/data/")){
                String[] split = imagePath.split("Receipt");
                if(split.length == 2){imagePath = context.getExternalFilesDir("Receipt") + split[1];
                    json.put("imagePath", imagePath);
                }
            }

            // The rewritten paths exist only in this returned object; template.json itself is not
            // written here.
            return json;
        } catch (IOException e) {

        } catch (JSONException e) {

        }
        return null;
    }

    /**
     * Builds tempCatalogCloud from the "tempType" of each entry in the user's stored template JSON
     * array, keeping the array order; on a parse failure the previous contents are kept.
     */
    public void parseTempType(){
        try {
            String userTemps = UserManager.getInstance(context).getUserTempJson();

            JSONArray userTempsJsonArray = new JSONArray(userTemps);

            tempCatalogCloud = new String[userTempsJsonArray.length()];

            for (int i = 0; i < userTempsJsonArray.length(); i++) {
                JSONObject object = userTempsJsonArray.getJSONObject(i);
                String cate = object.getString("tempType");
                tempCatalogCloud[i] = cate;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the template over WiFi when the fragment reports WiFi mode and over Bluetooth
     * otherwise; in either mode, when no printer is connected, it opens the matching
     * printer-selection activity instead.
     */
    private void print(){
        if(receiptView.getBaseContorls().size() == 0){
            ToastUtils.ToastText(context, getString(R.string.data_is_null));
            return;
        }

        if(receiptViewFragment.isBlueWife()){
            WifiPrintfManage wifiPrintfManage = WifiPrintfManage.getInstance(context);
            if(wifiPrintfManage.isConnect()){
                // The printer bytes are Base64-encoded with NO_WRAP so they travel as a
                // single-line string; the line-change number here comes from the fragment.
                String bytes = Base64.encodeToString(receiptView.printf(wifiPrintfManage, Integer.valueOf(receiptViewFragment.getChangeLineNum())), Base64.NO_WRAP);

                Dialog dialog = AlertDialogUtils.showLoadingDialog(context, getString(R.string.print_now));
                String userKey = UserManager.getInstance(context).getUserKey();
                WifiManage wifiManage = WifiManage.getInstance(context);
                String serialNum = SharedPreferencesManager.getSerialNum(context);
                // The loading dialog is dismissed in both complete and fail, so a failure callback
                // alone also closes it.
                wifiManage.sendByte(serialNum, userKey, bytes, new WifiManage.WifiPrintfCallBack() {


                    @Override
                    public void success() {
                        Util.ToastText(CompileActivity.this.context, CompileActivity.this.context.getString(R.string.printf_success));
                    }

                    @Override
                    public void complete() {
                        dialog.dismiss();;
                    }

                    @Override
                    public void fail(String message) {
                        Util.ToastText(CompileActivity.this.context, message);
                        dialog.dismiss();
                    }

                });
            }else{
                Intent intent = new Intent(context, PrintfWifiActivity.class);
                startActivityForResult(intent, Cons.REQUEST_CODE_WIFI_PRINTF_ACTIVI);
            }
        }else{
            BluetoothHelper helper = BluetoothHelper.getInstance(context);

            if(helper.isConnected()){
                final BluetoothPrintfManager bluetoothPrintfManage = BluetoothPrintfManager.getInstance(context);

                final Dialog dialog = AlertDialogUtils.showLoadingDialog(context);
                // Rendering and writing run on the cached thread pool; in this path the
                // line-change number is read from SharedPreferences rather than from the fragment.
                MyApplication.getInstance(context).getCachedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        String dotS = SharedPreferencesManager.getChangeLineNum(context);
                        byte[] bytes = receiptView.printf(bluetoothPrintfManage, Integer.valueOf(dotS));
                        BluetoothHelper.getInstance(context).write(bytes);
                        // The extra newline and the cut bytes are only sent when the stored
                        // autoCut value is 1.
                        if(SharedPreferencesManager.getContentByKey(context, "autoCut") == 1){
                            try {
                                helper.write("\n".getBytes());
                                helper.write(new byte[]{0x1d, 0x56, 0x00});//切纸指令
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The dismissal is posted through HandleUtils.handler instead of being run
                        // on the pool thread.
                        HandleUtils.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }else{
                Intent intent = new Intent(context, PrintfBlueListActivity.class);
                startActivityForResult(intent, Cons.REQUEST_CODE_BLUE_PRINTF_ACTIVI);
            }
        }
    }

    /**
     * Shows a control-editing fragment, adding it when nothing is tracked and otherwise replacing
     * the current one, and records it as current.
     */
    public void showFragment(BaseControlFragment baseControlFragment){
        fragmentTransaction = fragmentManager.beginTransaction();
        if(currentBaseFragment == null){
            fragmentTransaction.add(R.id.frameLayout, baseControlFragment);
        }else{
            fragmentTransaction.replace(R.id.frameLayout, baseControlFragment);
        }
        fragmentTransaction.commit();
        currentBaseFragment = baseControlFragment;
    }

    /**
     * Puts receiptViewFragment back in the frame; currentBaseFragment is left pointing at the
     * replaced fragment.
     */
    public void concealFragment(){
        if(currentBaseFragment != null){
            fragmentManager.beginTransaction().replace(R.id.frameLayout, receiptViewFragment).commit();
        }
    }

    /**
     * Closing first restores the receipt fragment; with unsaved changes the user is asked, and
     * only the no-save choice actually finishes, while the save choice saves and keeps the screen
     * open.
     */
    @Override
    public void finish() {
        concealFragment();
        if(receiptView.isNeedSave()){
            AlertDialogUtils.showIsSaveDialog(context, new AlertDialogUtils.DialogCallBack() {
                @Override
                public void noSave() {
                    CompileActivity.super.finish();
                }

                @Override
                public void save() {
                    CompileActivity.this.save(false);
                }
            });
        }else{
            super.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch is matched on the result code alone and fills the current control only when
        // it is a FromControl, using the list stored under "fromData".
        if(resultCode == Cons.REQUEST_CODE_FROM_CCA){//从Form返回结果
            BaseControl baseControl = receiptView.getCurrentBaseControl();
            if(baseControl instanceof FromControl){
                List fromData = (List) BigDataTransmission.get("fromData");
                ((FromControl) receiptView.getCurrentBaseControl()).setModelsData(fromData);
            }
        }else if(requestCode == Cons.REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK){//从扫一扫返回结果
            if(data != null){
                String codeContent = data.getStringExtra("codedContent");
                // A missing coded_type extra defaults to 10001 and is handled as a QR code.
                int codedType = data.getIntExtra("coded_type", 10001);
                float fromModuleTop = receiptView.getFromModuleTop();
                // New codes are placed at the left edge at the height given by getFromModuleTop,
                // in a 100 by 100 box; a one-dimensional code is widened by 50 to 150 by 100.
                RectF rect = new RectF(0, fromModuleTop, 100, 100 + fromModuleTop);
                switch (codedType){
                    case 10001://二维码
                        QRCodeControl qrCodeControl = new QRCodeControl(context, receiptView, rect, null);
                        qrCodeControl.setText(codeContent);
                        receiptView.addBaseControl(qrCodeControl);
                        break;
                    case 10002://一维码
                        rect.right += 50;
                        ODCodeControl odCodeControl = new ODCodeControl(context, receiptView, rect, null);
                        odCodeControl.setTextSize(15);
                        odCodeControl.setText(codeContent);
                        receiptView.addBaseControl(odCodeControl);
                        break;
                }
            }
        }else if(requestCode == 212 && resultCode == Activity.RESULT_OK){
            String result = data.getStringExtra("result");
            BaseControl currentTextControl = receiptView.getCurrentBaseControl();
            if(currentTextControl instanceof TextControl){
                ((TextControl)currentTextControl).changText(result, true);
            }
        } else {
            // Every other result is handed to receiptViewFragment.
            receiptViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        receiptView.getCurrentBaseControl().takePhoto(bitmapPath);
    }

}
