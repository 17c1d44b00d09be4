/*
 * Shows a list of fonts fetched from the server, marks which ones already exist as .ttf files in
 * the local font folder, and lets the user pick one or delete its file. onCreate binds the views
 * and, only when storage permission is granted, runs initBaseData and then setLister. initBaseData
 * builds the adapter over fontShowModels and map, then starts getDataByNet. The network callback
 * refills that same list and map, so the screen updates in place. A picked font name goes back
 * through the static callBack, which the caller sets before opening this screen.
 */
package com.galmedex.mlabel.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.adapter.BaseRecyclerViewAdapter;
import com.galmedex.mlabel.adapter.FontShowAdapter;
import com.galmedex.mlabel.manager.NetWorkManager;
import com.galmedex.mlabel.model.FontShowModel;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.MyDividerItemDecoration;
import com.galmedex.mlabel.utils.PermissionUtil;
import com.galmedex.mlabel.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingFontActivity extends BaseActivity {

    @BindView(R.id.rv_f_font_show)
    RecyclerView rv_f_font_show;
    @BindView(R.id.tv_setting_back)
    TextView tv_setting_back;
    private FontShowAdapter fontShowAdapter;
    private List<FontShowModel> fontShowModels;
    /**
     * Static, so it is shared across instances. When it is null, tapping a font does nothing and
     * the screen stays open.
     */
    public static CallBack callBack;
    /**
     * Keyed by the file name with its .ttf suffix. getDataByNet puts -1 for fonts whose file
     * exists and 0 otherwise, and the adapter receives this same map object.
     */
    private Map<String, Integer> map = new ArrayMap();
    NetWorkManager netWorkManager;

    private void getDataByNet() {

        // The loading dialog is dismissed after a response is handled, whether it parsed or not,
        // and also on failure; complete() leaves it alone.
        Dialog dialog = AlertDialogUtils.showLoadingDialog();
        NetWorkManager.getInstance(context).requestData(Cons.base_url + "selTempFontAll", new NetWorkManager.RequestInterface() {
            @Override
            public void callBack(String data) {

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray jsonArray = jsonObject.getJSONArray("content");
                    List<FontShowModel> tempList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject tj = jsonArray.getJSONObject(i);
                        String str = tj.getString("fontName");
                        // The entry's name gets the suffix added, so fontName "Abc" gives
                        // "Abc.ttf". That string is both the map key and the file name looked up
                        // under Cons.fontPath.
                        String name = str + ".ttf";
                        String path = tj.getString("fontFileUrl");
                        File file = new File(Cons.fontPath + name);
                        boolean isDown = file.exists();
                        if (isDown) {
                            map.put(name, -1);
                        } else {
                            map.put(name, 0);
                        }
                        FontShowModel fontShowModel = new FontShowModel();
                        fontShowModel.setDown(isDown);
                        fontShowModel.setName(name);
                        fontShowModel.setPath(path);
                        tempList.add(fontShowModel);
                    }
                    // The list is cleared and refilled rather than replaced because the adapter
                    // holds this list object. On a JSONException the list is left unchanged, since
                    // the swap happens only after the whole array has parsed.
                    fontShowModels.clear();
                    fontShowModels.addAll(tempList);
                    fontShowAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }

            @Override
            public void complete() {

            }

            @Override
            public void onFailure() {
                dialog.dismiss();
            }
        });

    }

    @SuppressLint("WrongConstant")
    protected void initBaseData() {
        // Creates the font folder if it is absent, so the later file checks under Cons.fontPath
        // have a directory to look in.
        File file = new File(Cons.fontPath);
        if (!file.exists()) file.mkdirs();

        netWorkManager = NetWorkManager.getInstance(context);

        fontShowModels = new ArrayList<>();
        // The adapter gets the same list and map objects that getDataByNet fills later, so both
        // must exist before the request starts.
        fontShowAdapter = new FontShowAdapter(context, fontShowModels, map);
        rv_f_font_show.setAdapter(fontShowAdapter);
        rv_f_font_show.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_f_font_show.addItemDecoration(new MyDividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        ((SimpleItemAnimator) rv_f_font_show.getItemAnimator()).setSupportsChangeAnimations(false);//关闭闪烁


        getDataByNet();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersiveStatusBar();
        setContentView(R.layout.fragment_setting_font);
        ButterKnife.bind(this);
        // Without external storage permission the screen closes at once, and initBaseData and
        // setLister never run.
        if (!PermissionUtil.checkExternalStoragePermission(context)) {
            finish();
        } else {
            initBaseData();
            // setLister must come after initBaseData because it attaches listeners to
            // fontShowAdapter, which initBaseData creates.
            setLister();
        }

    }

    protected void setLister() {

        tv_setting_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fontShowAdapter.setOnClickItemLister(new BaseRecyclerViewAdapter.OnClickItemLister() {
            @Override
            public void onClick(View view, int position) {
                if (callBack != null) {
                    // The name passed back includes the .ttf suffix.
                    callBack.call(fontShowModels.get(position).getName());
                    finish();
                }
            }
        });

        fontShowAdapter.setOnClickLongItemLister(new BaseRecyclerViewAdapter.OnClickLongItemLister() {
            @Override
            public boolean onLongClick(View view, final int position) {


                AlertDialogUtils.showProDialog(context.getString(R.string.is_delete), new AlertDialogUtils.DialogCallBack() {
                    @Override
                    public void save() {
                        // Deleting only removes the local file and clears the downloaded flag; the
                        // entry itself stays in the list.
                        FontShowModel fontShowModel = fontShowModels.get(position);

                        File file = new File(Cons.fontPath + fontShowModel.getName());
                        if (file.exists()) {
                            file.delete();
                            fontShowModel.setDown(false);
                            fontShowAdapter.notifyDataSetChanged();
                            ToastUtils.ToastText(context.getString( R.string.delete_success));
                        } else {
                            ToastUtils.ToastText(context.getString( R.string.no_data));
                        }
                    }

                    @Override
                    public void noSave() {

                    }
                });

                return false;
            }
        });

    }


    public interface CallBack {
        void call(String name);
    }

}
