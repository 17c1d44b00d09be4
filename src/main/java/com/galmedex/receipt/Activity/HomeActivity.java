/*
 * Main screen: on creation it makes the status bar immersive, logs in through the UserManager
 * singleton and requests six runtime permissions. Once write access to external storage is
 * granted, it creates the folders named in Cons. The first time, it also seeds an empty template
 * list and a default catalog. setLister wires four views to other activities; CompileActivity
 * opens only after the user picks one of the two entries in strings. The @BindView fields are
 * filled by HomeActivity_ViewBinding.
 */
package com.galmedex.receipt.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.Util;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.functions.Consumer;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity {
    //标题
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;
    //主页右上角按钮
    @BindView(R.id.iv_a_home_set_up)
    ImageView iv_a_home_set_up;
    //编辑模版按钮
    @BindView(R.id.rl_add_template)
    RelativeLayout rl_add_template;
    //模版管理
    @BindView(R.id.rl_a_temp_list)
    RelativeLayout rl_a_temp_list;
    //用户管理
    @BindView(R.id.rl_a_user_manage)
    RelativeLayout rl_a_user_manage;

    /**
     * Choices shown in the template dialog. The chosen entry is passed on unchanged as the
     * templateSize string extra, so adding an entry here adds a dialog option.
     */
    String[] strings = new String[]{"58", "80"};

    @Override
    public int getViewID() {
        // Layout for this screen, which must contain every id that HomeActivity_ViewBinding looks
        // up as required.
        return R.layout.recepit_activity_home;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint({"CheckResult", "MissingPermission"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersiveStatusBar();
        // The login call is made before, and independently of, the permission request below.
        UserManager.getInstance(context).login("demo_user", "YOUR_PASSWORD");
        // requestEach emits one Permission per requested name, so accept runs once for each of the
        // six and has to filter for the one it handles.
        new RxPermissions(this)
                .requestEach(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Only a granted WRITE_EXTERNAL_STORAGE result does anything, and every
                        // other result is ignored. If storage access is denied, none of the
                        // folders or files below are created on this run.
                        if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && permission.granted){
                            // mkdirs also creates missing parent folders, and the exists checks
                            // leave folders from earlier launches untouched.
                            File dirFile = new File(Cons.local);
                            if(!dirFile.exists()){
                                dirFile.mkdirs();
                            }
                            File dirFile2 = new File(Cons.cloud);
                            if(!dirFile2.exists()){
                                dirFile2.mkdirs();
                            }
                            File dirFile3 = new File(Cons.printRecord);
                            if(!dirFile3.exists()){
                                dirFile3.mkdirs();
                            }
                            // Seeds template.json only when it is absent, with the content
                            // {"template":[]}, so this code never overwrites an existing template
                            // list.
                            File filejson = new File(Cons.local, "template.json");
                            if (!filejson.exists()) {
                                // createNewFile and writeStringToFile may throw IOException, which
                                // accept rethrows. Because subscribe is given no error consumer,
                                // RxJava passes such a failure to its global error handler.
                                filejson.createNewFile();
                                JSONObject object = new JSONObject();
                                object.put("template", new JSONArray());
                                // This single-argument writeStringToFile uses the platform default
                                // charset.
                                FileUtils.writeStringToFile(filejson, object.toString());
                            }
                            // Reuses dirFile for the default subfolder of Cons.local.
                            dirFile = new File(Cons.local + "/default/");
                            if (!dirFile.exists()) {
                                // addCatalog runs only when this folder is newly created, so the
                                // default catalog is added once rather than on every launch.
                                dirFile.mkdirs();
                                Util.addCatalog("default");
                            }
                        }

                    }
                });
    }

    @Override
    public void setLister() {
        super.setLister();
        //编辑模版
        rl_add_template.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent is built on each click, but the templateSize extra is added only
                // inside the dialog callback, so CompileActivity starts only after a choice is
                // reported.
                Intent intent = new Intent(HomeActivity.this, CompileActivity.class);
                AlertDialogUtils.showSelectDialog(HomeActivity.this, strings, context.getString(R.string.select_temp), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int position) {
                        // position indexes strings; for example, position 1 gives templateSize
                        // "80".
                        intent.putExtra("templateSize", strings[position]);
                        startActivity(intent);
                    }
                });
            }
        });

        //模版管理
        rl_a_temp_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened with no extras, as are UserInfoActivity and SetupActivity below.
                Intent intent = new Intent(HomeActivity.this, TempListActivity.class);
                startActivity(intent);
            }
        });
        //用户管理
        rl_a_user_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, UserInfoActivity.class);
                startActivity(intent);
            }
        });
        //主页右上角设置
        iv_a_home_set_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built with the context field rather than HomeActivity.this, but startActivity is
                // still called on this activity.
                Intent intent = new Intent(context, SetupActivity.class);
                startActivity(intent);
            }
        });
    }
}
