/*
 * Keeps the app's label-template state in one process-wide instance and talks to the server about
 * templates. Server calls go through NetWorkManager with a JSON body and report back through small
 * listener interfaces, usually with complete() before the result. getSystemUserTemp fetches a
 * combined JSON whose user and system parts pass through handleTemplateJson into setUserTempJson
 * and setSystemTempJson. Those rebuild the static key arrays templatesSave and templatesSystem,
 * notify a registered listener and persist the text through SharedPreferencesManager. Local
 * templates are read from a directory or from assets into TempTranModel lists. getInstance must
 * run first, since it sets the context that most other methods use.
 */
package com.galmedex.mlabel.manager;

import android.content.Context;
import android.util.Log;

import com.galmedex.mlabel.MyApplication;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.model.TempTranModel;
import com.galmedex.mlabel.utils.ArrayUtil;
import com.galmedex.mlabel.utils.BigDataTransmission;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateManager {
    /**
     * These three are resolved once, when the class is initialised, from string resources, and
     * they keep that text unless something reassigns these public fields.
     */
    public static String Jewellery= Util.getString(R.string.jewellery_template);
    public static String Price= Util.getString(R.string.price_template);
    public static String Double_Paper= Util.getString(R.string.double_paper_template);

    public static final String thirty="48×30";
    public static final String forty="48×40";
    public static final String fifty="48×50";
    public static final String sixty="48×60";
    public static final String seventy="48×70";
    public static final String Thirty="30";
    public static final String Fifty="50";
    public static final String Forty="40";
    public static final String Eighty="80";
    public static final String Fifty_seven="57";
    public static final String default_="default";

    /**
     * Default local template names: default_ followed by the five 48× names, in that order.
     */
    public static String [] localTemplateSave={default_, thirty, forty, fifty, sixty, seventy};
    /**
     * Keys of the user's templates from the last non-empty parse in setUserTempJson, or empty
     * after an empty array was applied.
     */
    public static String [] templatesSave=new String[0];
    /**
     * Keys of the system templates from the last non-empty array given to setSystemTempJson; an
     * empty array leaves the previous keys in place.
     */
    public static String [] templatesSystem=new String[0];



    private List<TempTranModel> dates;
    private String utf8;
    private String TAG="TemplateManager";


    /**
     * Gate for updateTempleToService: false while an upload is in flight, and set back to true
     * when it answers or fails.
     */
    private boolean isUpdateTemplate = true;
    private boolean userTempIsNeedUpdate=false;
    private boolean systemTempIsNeedUpdate=false;
    /**
     * The last user and system template JSON texts, loaded from SharedPreferencesManager on the
     * first getInstance; each later assignment here is paired with persisting the same text.
     */
    private String userTempJson=null;
    private String systemTempJson =null;
    /**
     * Only one listener of each kind is held; each setter replaces the previous one rather than
     * adding to it.
     */
    private SystemTempDataChangeLister systemTempDataChangeLister=null;
    private UserTempDataChangeLister userTempDataChangeLister=null;
    private LocalTempDataChangeListener localTempDataChangeListener =null;
    Context context=null;
    private static String USER_TEMP_JSON_KEY="userTempJson";
    private static String SYSTEM_TEMP_JSON_KEY="systemTempJson";

    //-----------------------------------------------------單例模式
    private TemplateManager(){

    }
    /**
     * Holder idiom: the instance is created when the holder class is first touched, and JVM class
     * initialisation makes that creation happen once.
     */
    static class TemplateManagerHolder{
        private  static TemplateManager instance=new TemplateManager();
    }
    /**
     * Only the first call stores the application context and loads the cached JSON; later calls
     * ignore their argument, so any Context may be passed and no Activity is kept.
     */
    public static TemplateManager getInstance(Context context){
        if(TemplateManagerHolder.instance.context==null){
            TemplateManagerHolder.instance.context= context.getApplicationContext();
            TemplateManagerHolder.instance.userTempJson =SharedPreferencesManager.getTempContentByKey(USER_TEMP_JSON_KEY,context);
            TemplateManagerHolder.instance.systemTempJson =SharedPreferencesManager.getTempContentByKey(SYSTEM_TEMP_JSON_KEY,context);
        }
        return TemplateManagerHolder.instance;
    }

    //-----------------------------------------------------public方法
    //通过服务器获取模板
    public  void getTemplateByService(String url, final TemplateByServiceCallBack templateByServiceCallBack){
        Log.e("模板的路径",url);
        // On success complete() fires before callBack(result), and anything thrown by callBack is
        // caught and printed. On failure only complete() fires, so a loading state should be
        // cleared in complete(), not in callBack.
        NetWorkManager.getInstance(context).requestData(url, new NetWorkManager.RequestInterface() {
            @Override
            public void callBack(String result) {
                if(templateByServiceCallBack!=null){
                    templateByServiceCallBack.complete();
                }
                try {
                    if(templateByServiceCallBack!=null){
                        templateByServiceCallBack.callBack(result);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void complete() {
            }

            @Override
            public void onFailure() {
                if(templateByServiceCallBack!=null){
                    templateByServiceCallBack.complete();
                }
            }
        });
    }

    //上传模板到服务器
    public void updateTempleToService(String filePath, String params, final TemplateByServiceCallBack templateByServiceCallBack){
        // A second call while an upload is pending returns at once, and its callback is never
        // called; both callBack and onFailure clear the flag, so either outcome reopens the gate.
        if(!isUpdateTemplate){
            return;
        }
        isUpdateTemplate=false;
        // Hands params, the name tempFile and filePath to NetWorkManager.updateTemplate for the
        // addTemp endpoint; on success complete() comes before callBack(result).
        NetWorkManager.getInstance(context).updateTemplate(Cons.base_url+"addTemp", params,"tempFile", filePath, new NetWorkManager.RequestInterface() {
            @Override
            public void callBack(String result) {
                isUpdateTemplate=true;
                if(templateByServiceCallBack!=null){
                    templateByServiceCallBack.complete();
                    templateByServiceCallBack.callBack(result);
                }
            }
            @Override
            public void complete() {
            }
            @Override
            public void onFailure() {
                isUpdateTemplate=true;
                if(templateByServiceCallBack!=null){
                    templateByServiceCallBack.complete();
                }
            }
        });
    }
    //扫一扫
    public void scanTemplateToService(String tempId){
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("tempId",tempId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Fire-and-forget: a failed put above is only printed and the request is still sent, and
        // every response callback is empty.
        NetWorkManager.getInstance(context).requestData("/scanTemplate",jsonObject, new NetWorkManager.RequestInterface() {
            @Override
            public void callBack(String result) {

            }

            @Override
            public void complete() {

            }

            @Override
            public void onFailure() {

            }
        });
    }
    //编辑分类
    public void updateTemplateCateToService(String tempCate, final EditTempResultLister editTempResultLister){
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("tempCate",tempCate);
            // The listener is invoked without a null check, so callers must pass one; if building
            // the request throws, it is caught below and neither success nor fail is called.
            NetWorkManager.getInstance(context).requestData(Cons.base_url+"updateUserTempData", jsonObject, new NetWorkManager.RequestInterface() {
                @Override
                public void callBack(String result) {
                    editTempResultLister.success(result);
                }
                @Override
                public void complete() { }
                @Override
                public void onFailure() {
                    editTempResultLister.fail();
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    //分享
    public void shareTemplateToService(String tempId){
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("tempId",tempId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Works like scanTemplateToService, except that the response text is logged; failures stay
        // silent.
        NetWorkManager.getInstance(context).requestData("/shareTemplate",jsonObject, new NetWorkManager.RequestInterface() {
            @Override
            public void callBack(String result) {
                Log.e("TAG","我是shareTemplate:"+result);
            }

            @Override
            public void complete() {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    //刪除服務器用戶的模板
    public void deleteUserTempleToService(String tempId, String tempType, final UserDeleteTempSuccessLister userDeleteTempSuccessLister){
        // When the user is not logged in, a toast is shown and neither success nor fail is called.
        if (!LoginManager.getInstall(context).isLogin()){
            Util.ToastText(context,context.getString(R.string.please_login));
            return;
        }
        try{
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("tempId",tempId);
            jsonObject.put("tempType",tempType);
            NetWorkManager.getInstance(context).requestData(Cons.base_url+"/deleteUserTemplate",jsonObject, new NetWorkManager.RequestInterface() {
                @Override
                public void callBack(String result) {
                    try {
                        // Only code 200 counts as success. Example: {"code":500,"msg":"busy"}
                        // shows the toast busy and then calls fail(); a body without code, or one
                        // that does not parse, calls fail() with no toast.
                        JSONObject returnJson=new JSONObject(result);
                        if(returnJson.has("code")){
                            if(returnJson.getInt("code")==200){
                                if(userDeleteTempSuccessLister!=null){
                                    userDeleteTempSuccessLister.success();
                                }
                                // Returning here skips the fail() call below, which every other
                                // path through this callback reaches.
                                return;
                            }else{
                                Util.ToastText(returnJson.getString("msg"));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if(userDeleteTempSuccessLister!=null){
                        userDeleteTempSuccessLister.fail();
                    }
                }

                @Override
                public void complete() {

                }

                @Override
                public void onFailure() {
                    if(userDeleteTempSuccessLister!=null){
                        userDeleteTempSuccessLister.fail();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Always returns null at once. The data arrives later in the callback, which hands the content
     * string to handleTemplateJson, which then updates templatesSave, templatesSystem and their
     * listeners.
     */
    public String getSystemUserTemp(){
        JSONObject jsonObject=new JSONObject();
        try{
            // Non-Chinese locales ask for the English set; otherwise the request body is an empty
            // object.
            if(!Util.isChinese(context)){
                jsonObject.put("languageType","EN");
            }
            NetWorkManager.getInstance(context).requestData(Cons.base_url+"getUserTemplateJson",jsonObject, new NetWorkManager.RequestInterface() {
                @Override
                public void callBack(String result) {
                    try{
                        // A body that lacks content or is not valid JSON is printed and leaves the
                        // stored templates untouched.
                        JSONObject resultJson=new JSONObject(result);
                        String content=resultJson.getString("content");
                        handleTemplateJson(content);
                    }catch (JSONException jsonException){
                        jsonException.printStackTrace();
                    }
                }

                @Override
                public void complete() {
                }
                @Override
                public void onFailure() {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    //点击
    public void clickTemplate(String tempId, final ClickTemplateLister clickTemplateLister){
        try{
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("tempId",tempId);
            // complete() is called before success or fail in both outcomes, so it suits clearing a
            // loading state.
            NetWorkManager.getInstance(context).requestData(Cons.base_url+"addUpClickData",jsonObject, new NetWorkManager.RequestInterface() {
                @Override
                public void callBack(String result) {
                    if(clickTemplateLister!=null){
                        clickTemplateLister.complete();
                        clickTemplateLister.success(result);
                    }
                }
                @Override
                public void complete() {

                }
                @Override
                public void onFailure() {
                    if(clickTemplateLister!=null){
                        clickTemplateLister.complete();
                        clickTemplateLister.fail();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 获得本地模板文件
     */
    public void getTempleStringList(final String url, final CallBackGetTempleFile callBackGetTempleFile, final List<String> allSelectTemp){
        // Runs on the caller's thread. A missing directory is created first, so it yields an empty
        // list; if listFiles still returns null, the callback also gets an empty list.
        File file=new File(url);
        if(!file.exists()){
            file.mkdirs();
        }
        final File[] fileList=new File(url).listFiles();
        final List<TempTranModel> models=new ArrayList<>();
        if(fileList==null){
            callBackGetTempleFile.callBack(models);
            return;
        }
        // Subdirectories are skipped. A file that cannot be read is left out, while one that reads
        // but is not valid template JSON is still added, carrying only what its constructor sets.
        for (int i=0;i<fileList.length;i++){
            File file1 =fileList[i];
            if(!file1.isFile()||!file1.exists()){
                continue;
            }
            try {
                String jsonStr= FileUtils.readFileToString(file1,"utf8");
                String path=file1.getAbsolutePath();
                TempTranModel model=new TempTranModel(path,jsonStr);
                try {
                    JSONObject node=new JSONObject(jsonStr);
                    String e= node.getString("labelViewBack");
                    String displayName= node.getString("labelName");
                    int width= node.getInt("width");
                    int height= node.getInt("height");
                    model.setLabelViewBack(e);
                    model.setHeight(height);
                    model.setWidth(width);
                    model.setName(displayName);
                    model.setPath(path);
                    // The key is the absolute path, so allSelectTemp must hold absolute paths for
                    // a local template to count as selected.
                    model.setKey(path);
                    model.setType(TempTranModel.LOCAL_TEMP);

                }catch (JSONException e){
                    e.printStackTrace();
                }
                // Selected models are also handed to BigDataTransmission.put; allSelectTemp must
                // not be null.
                if(allSelectTemp.contains(path)){
                    model.setSelect(true);
                    BigDataTransmission.put(model);
                }
                models.add(model);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // The callback runs after all files are read, with models in the order listFiles returned
        // them.
        callBackGetTempleFile.callBack(models);
    }
    /**
     * 获得系统模板文件
     */
    public void getTemplateSystem(final Context context, final List<String> allSelectTemplate, final String [] templates, final CallBackGetTempleFile callBackGetTempleFile){
        // Reads the assets on a pooled background thread, so callBack runs on that thread and not
        // on the caller's; updating views there needs a hand-off to the main thread.
        MyApplication.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                List<TempTranModel> models=new ArrayList<>();
                for (int i = 0; i< templates.length; i++){
                    String fileName = templates[i];
                    // Each entry is an asset file name; a missing or unreadable asset gives null
                    // and is skipped, so the list can be shorter than templates.
                    String str=getFromAssets(context,fileName);
                    if(str==null){
                        continue;
                    }
                    TempTranModel model=new TempTranModel(fileName,str);
                    try {
                        JSONObject node=new JSONObject(str);
                        String e = node.getString("labelViewBack");
                        String displayName = node.getString("labelName");
                        Integer width = node.getInt("width");
                        Integer height = node.getInt("height");
                        model.setLabelViewBack(e);
                        model.setHeight(height);
                        model.setWidth(width);
                        model.setName(displayName);
                        model.setPath(fileName);
                        // For system templates, the key and the path are the asset file name
                        // itself.
                        model.setKey(fileName);
                        model.setType(TempTranModel.SYSTEM_LOCAL);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    // Matched by asset file name, unlike the absolute paths used for local
                    // templates.
                    if(allSelectTemplate.contains(fileName)){
                        model.setSelect(true);
                        BigDataTransmission.put(model);
                    }
                    if(str!=null){
                        models.add(model);
                    }
                }
                callBackGetTempleFile.callBack(models);
            }
        });
    }
    /**
     * Joins lines without their line breaks, e.g. the lines {, "w":1 and } become {"w":1}, which
     * JSON survives unless a string value spans lines. Any failure, such as a missing asset,
     * returns null.
     */
    public String getFromAssets(Context context, String fileName){
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader( context.getResources().getAssets().open(fileName) );
            bufReader = new BufferedReader(inputReader);
            String line="";
            String Result="";
            while((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the asset stream beneath it, and this runs on
            // both the success and the failure path.
            if(bufReader!=null){
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }


    //-----------------------------------------------------private方法
    private void handleTemplateJson(String jsonStr){
        try{
            // content is itself a JSON object whose userTemp and systemTemp fields are strings
            // holding JSON arrays. Either may be absent, which leaves that side unchanged, and the
            // user part is applied first.
            JSONObject jsonObject=new JSONObject(jsonStr);
            if(jsonObject.has("userTemp")){
                setUserTempJson(jsonObject.getString("userTemp"));
            }
            if(jsonObject.has("systemTemp")){
                setSystemTempJson(jsonObject.getString("systemTemp"));
            }
        }catch (JSONException jsonException){
            jsonException.printStackTrace();
        }
    }
    //-----------------------------------------------------handle回调
    public boolean isSystemTempIsNeedUpdate() {
        return systemTempIsNeedUpdate;
    }

    public void setSystemTempIsNeedUpdate(boolean systemTempIsNeedUpdate) {
        this.systemTempIsNeedUpdate = systemTempIsNeedUpdate;
    }

    public boolean isUserTempIsNeedUpdate() {
        return userTempIsNeedUpdate;
    }

    public void setUserTempIsNeedUpdate(boolean userTempIsNeedUpdate) {
        this.userTempIsNeedUpdate = userTempIsNeedUpdate;
    }
    public interface SystemTempDataChangeLister{
        void systemTempChange(String[] templates,String jsonStr);
    }
    public void setSystemTempDataChangeLister(SystemTempDataChangeLister systemTempDataChangeLister) {
        this.systemTempDataChangeLister = systemTempDataChangeLister;
    }
    public void setSystemTempJson(String systemTempJson) {
        try {
            // Expects an array of objects, each with a string key. Example:
            // [{"key":"a"},{"key":"b"}] sets templatesSystem to {a, b}, fires the listener, then
            // persists the text if it differs from the stored one.
            JSONArray jsonArray=new JSONArray(systemTempJson);
            List<String> templates=new ArrayList<>();
            for(int i=0;i<jsonArray.length();i++){
                JSONObject returnJson=jsonArray.getJSONObject(i);
                String key=(String)returnJson.get("key");
                templates.add(key);
            }
            // An empty array changes nothing: templatesSystem, the stored text and the listener
            // are all left alone. Bad JSON throws before any assignment, with the same result.
            if(templates.size()>0){
                templatesSystem=templates.toArray(new String[0]);
                // The listener fires on every non-empty call, even for text identical to what is
                // stored. It fires before this.systemTempJson is updated, so getSystemTempJson
                // inside it still returns the previous text.
                if(systemTempDataChangeLister!=null){
                    systemTempDataChangeLister.systemTempChange(templatesSystem,systemTempJson);
                }
                if(systemTempJson!=null&&!systemTempJson.equals(this.systemTempJson)){
                    this.systemTempJson = systemTempJson;
                    SharedPreferencesManager.setTempContentByKey(SYSTEM_TEMP_JSON_KEY,systemTempJson, context);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public String getSystemTempJson() {
        return systemTempJson;
    }

    public interface UserTempDataChangeLister{
        void userTempChange(String[] templates,String jsonStr);
    }
    public void setUserTempDataChangeLister(UserTempDataChangeLister userTempDataChangeLister) {
        this.userTempDataChangeLister = userTempDataChangeLister;
    }
    /**
     * Stores and persists the JSON without parsing it: templatesSave is not touched and no
     * listener fires. A later setUserTempJson with the same text returns early when templatesSave
     * already holds keys, so templatesSave keeps its earlier keys.
     */
    public void setUserTempJsonNo(String userTempJson) {
        this.userTempJson = userTempJson;
        SharedPreferencesManager.setTempContentByKey(USER_TEMP_JSON_KEY,userTempJson, context);
    }
    public void setUserTempJson(String userTempJson) {
        try {
            // Unlike setSystemTempJson, identical input is ignored once templatesSave holds keys,
            // so the listener then fires only on a change.
            if(this.userTempJson !=null&&this.userTempJson.equals(userTempJson)&&templatesSave.length>0){
                return;
            }
            // Malformed text, or an element without key, throws here before any field changes.
            JSONArray jsonArray=new JSONArray(userTempJson);
            List<String> templates=new ArrayList<>();
            for(int i=0;i<jsonArray.length();i++){
                JSONObject returnJson=jsonArray.getJSONObject(i);
                String key=returnJson.getString("key");
                templates.add(key);
            }
            if(templates.size()>0){
                String [] templatesStr=templates.toArray(new String[0]);
                if(Cons.isDebug){
                    ArrayUtil.ArrayToString(templatesStr);
                }
                // Same order as the system path: templatesSave is set, the listener is told, and
                // only then is the stored text replaced, so getUserTempJson inside the listener
                // still gives the old text.
                templatesSave=templatesStr;
                if(userTempDataChangeLister!=null){
                    userTempDataChangeLister.userTempChange(templatesSave,userTempJson);
                }
                if(userTempJson!=null&&!userTempJson.equals(this.userTempJson)){
                    this.userTempJson = userTempJson;
                    SharedPreferencesManager.setTempContentByKey(USER_TEMP_JSON_KEY,userTempJson, context);
                }
            }else {
                if(templates.size()!=0){
                    return;
                }
                // An empty array clears templatesSave and persists the new text if it changed, but
                // unlike a non-empty one it does not call the listener.
                templatesSave=new String[0];
                if(userTempJson!=null&&!userTempJson.equals(this.userTempJson)){
                    this.userTempJson = userTempJson;
                    SharedPreferencesManager.setTempContentByKey(USER_TEMP_JSON_KEY,userTempJson, context);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public String getUserTempJson() {
        return userTempJson;
    }


    public interface CallBackGetTempleFile{
        void callBack(List<TempTranModel> tempTranModels);
    }
    public interface TemplateByServiceCallBack{
        void callBack(String result);
        void complete();
    }
    public interface UserDeleteTempSuccessLister{
        void success();
        void fail();
    }
    public interface EditTempResultLister{
        void success(String result);
        void fail();
    }
    /**
     * In this class complete() is called before success or fail.
     */
    public interface ClickTemplateLister{
        void success(String result);
        void fail();
        void complete();
    }
    public interface LocalTempDataChangeListener{
        void localTempChange();
    }
    public LocalTempDataChangeListener getLocalTempDataChangeListener() {
        return localTempDataChangeListener;
    }
    public void setLocalTempDataChangeListener(LocalTempDataChangeListener localTempDataChangeListener) {
        this.localTempDataChangeListener = localTempDataChangeListener;
    }
    /**
     * Lets other code tell the registered local-template listener that local files changed;
     * nothing happens when none is set.
     */
    public void changeLocalTemp(){
         if(localTempDataChangeListener!=null){
             localTempDataChangeListener.localTempChange();
         }
    }
}
