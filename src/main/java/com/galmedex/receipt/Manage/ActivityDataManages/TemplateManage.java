/*
 * Manages cloud receipt templates: listing system and user templates, switching or deleting a
 * user's template, and uploading a new one as an image plus a template file. Every request goes
 * through TemplateService, and results go to the fragment or activity passed in. The calls that
 * change the user's templates (changeUserTemp, delUserTemp, userUploadTemplate) store the returned
 * JSON in UserManager through setUserTempJson before notifying the screen, so UserManager's cached
 * template JSON follows the server. The Context from the last getInstance call is used for toasts
 * and to reach UserManager, and a static UploadCallBack lets one listener hear when an upload
 * succeeds.
 */
package com.galmedex.receipt.Manage.ActivityDataManages;

import android.content.Context;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.galmedex.receipt.Activity.UserTempTypeActivity;
import com.galmedex.receipt.Fragment.SystemTempFragment;
import com.galmedex.receipt.Fragment.UserCloudTempFragment;
import com.galmedex.receipt.Model.MyObserver;
import com.galmedex.receipt.Model.MyObserverJson;
import com.galmedex.receipt.Model.Template;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Service.TemplateService;
import com.galmedex.receipt.Utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TemplateManage {

    private TemplateService templateService = null;

    /**
     * Overwritten on each getInstance call; callbacks read it only when the reply arrives, so they
     * use whichever context was passed last.
     */
    private Context context;

    String TAG = "TemplateManageHodel";

    static class TemplateManageHodel {

        private static TemplateManage instance = new TemplateManage();
    }

    public static TemplateManage getInstance(Context context) {
        // The service is created on the first request and shared by every later caller.
        if (TemplateManageHodel.instance.templateService == null) {
            TemplateManageHodel.instance.templateService = new TemplateService();
        }
        TemplateManageHodel.instance.context = context;
        return TemplateManageHodel.instance;
    }

    public void changeUserTemp(UserTempTypeActivity userTempTypeActivity, String key,
                               String type) {

        templateService.changeUserTemp(key, type, new MyObserverJson<String>() {
            @Override
            public void success(String JSONObject) {
                // The JSON is cached in UserManager first, so the cache already holds the new data
                // when submitSuccess runs.
                UserManager.getInstance(context).setUserTempJson(JSONObject);
                userTempTypeActivity.submitSuccess();
            }

            @Override
            public void fail(Throwable e) {
                // Shows the exception message, or its toString when the message is null, so the
                // toast is never given null text.
                ToastUtils.ToastText(context, e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onComplete() {
            }
        });

    }

    public void delUserTemp(UserCloudTempFragment userCloudTempFragment, String key,
                            String tempName, Long templateId) {
        templateService.delUserTemp(key, tempName, templateId, new MyObserverJson<String>() {
            @Override
            public void success(String JSONObject) {
                // The reply to a delete is the user's updated template JSON; it is both cached in
                // UserManager and pushed to the fragment.
                UserManager.getInstance(context).setUserTempJson(JSONObject);
                userCloudTempFragment.upTempJson(JSONObject);
            }

            @Override
            public void fail(Throwable e) {
                ToastUtils.ToastText(context, e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void delUserTempType(UserCloudTempFragment userCloudTempFragment, String key, String tempType) {
    }

    public void getSystemTemp(SystemTempFragment systemTempFragment, String key) {
        templateService.getSystemTemp(key, new MyObserverJson<String>() {
            @Override
            public void success(String JSONObject) {
                // System template JSON goes straight to the fragment and, unlike user template
                // JSON, is not cached in UserManager.
                systemTempFragment.upTempJson(JSONObject);
            }

            @Override
            public void fail(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void getSystemTempList(SystemTempFragment systemTempFragment, String key) {
        // Uses the same getTempList service call as getTempList below; only the fragment that
        // receives the list differs.
        templateService.getTempList(key, new MyObserver<Template>() {
            @Override
            public void success(List<Template> list) {
                systemTempFragment.upTemplates(list);
            }

            @Override
            public void fail(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }


    public void getTempList(UserCloudTempFragment userCloudTempFragment, String key) {
        templateService.getTempList(key, new MyObserver<Template>() {
            @Override
            public void success(List<Template> list) {
                userCloudTempFragment.upTemplates(list);
            }

            @Override
            public void fail(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void getUserTemp(UserCloudTempFragment userCloudTempFragment, String key) {
        templateService.getUserTemp(key, new MyObserverJson<String>() {
            @Override
            public void success(String JSONObject) {
                // Failures here are silent, unlike the user-template changes above, which show a
                // toast.
                userCloudTempFragment.upTempJson(JSONObject);
            }

            @Override
            public void fail(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * @Description 用户上传模板
     * @Params [imageFile, templateFile, key, tempName, tempType, remark, customData]
     * @Return void
     */
    public void userUploadTemplate(File imageFile, File templateFile, String key,
                                   String tempName, Integer tempType, String remark, String customData) {
        // Both files go into one part list: the PNG preview under field imageFile and the template
        // under templateFile, each sent with its own file name.
        List<MultipartBody.Part> parts = new ArrayList<>();

        RequestBody requestImageFile = RequestBody.create(MediaType.parse("image/png"), imageFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("imageFile", imageFile.getName(), requestImageFile);
        parts.add(body);

        RequestBody requestTemplateFile = RequestBody.create(MediaType.parse("application/otcet-stream"), templateFile);
        MultipartBody.Part body2 = MultipartBody.Part.createFormData("templateFile", templateFile.getName(), requestTemplateFile);
        parts.add(body2);

        // Both files must be non-null before this point; the name, type, remark and custom data
        // are sent alongside the parts.
        templateService.userUploadTemplate(parts, key, tempName, tempType, remark, customData, new MyObserverJson<String>() {
            @Override
            public void success(String JSONObject) {
                UserManager.getInstance(context).setUserTempJson(JSONObject);
                // The static callback is optional; on success it runs after the cache update and
                // before the toast.
                if (uploadCallBack != null) {
                    uploadCallBack.callBack();
                }
                ToastUtils.ToastText(context,context.getString(R.string.upload_success));
            }
            @Override
            public void fail(Throwable e) {
                ToastUtils.ToastText(context, e.getMessage() != null ? e.getMessage() : e.toString());
            }
            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Static and never cleared after use, so a listener set through setCall stays registered for
     * every later upload until it is replaced.
     */
    public static UploadCallBack uploadCallBack;

    public static void setCall(UploadCallBack uploadCallBack) {
        TemplateManage.uploadCallBack = uploadCallBack;
    }

    public interface UploadCallBack {
        void callBack();
    }

}
