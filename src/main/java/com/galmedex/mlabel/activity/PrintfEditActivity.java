/*
 * Runs the label editor screen: a LabelView canvas, a toolbar, and a three-page ViewPager below it
 * that stays in step with a RadioGroup of tabs and a ScrollBarView indicator. onCreate binds the
 * views, and then initData loads the label the launching Intent names and builds the grid models
 * and the page fragments. After that, initLister wires clicks, grid taps and LabelView events.
 * Grid entries either act on the canvas directly or start other screens, and onActivityResult and
 * takeSuccess turn what those screens return into new controls. finish asks about saving when the
 * LabelView reports unsaved changes.
 */
package com.galmedex.mlabel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.activity.takePhoto.MyTakePhotoFragmentActivity;
import com.galmedex.mlabel.adapter.LabelAndInsertGridAdapter;
import com.galmedex.mlabel.adapter.ViewPagerEditAdapter;
import com.galmedex.mlabel.control.BaseControl;
import com.galmedex.mlabel.control.BitmapControl;
import com.galmedex.mlabel.control.DataControl;
import com.galmedex.mlabel.control.FormControl;
import com.galmedex.mlabel.control.LineControl;
import com.galmedex.mlabel.control.QcControl;
import com.galmedex.mlabel.control.QrControl;
import com.galmedex.mlabel.control.RectangleControl;
import com.galmedex.mlabel.control.TextControl;
import com.galmedex.mlabel.fragment.AttributeFragment;
import com.galmedex.mlabel.fragment.AttributeMultipleFragment;
import com.galmedex.mlabel.fragment.LabelAndInsertFragment;
import com.galmedex.mlabel.fragment.LabelFragment;
import com.galmedex.mlabel.manager.BaiDuORCManager;
import com.galmedex.mlabel.manager.LoginManager;
import com.galmedex.mlabel.manager.TemplateManager;
import com.galmedex.mlabel.model.LabelAndInsertModel;
import com.galmedex.mlabel.model.TempTranModel;
import com.galmedex.mlabel.serialize.ControlSerialize;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.BigDataTransmission;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.FileUtil;
import com.galmedex.mlabel.utils.JsonTemplateUtil;
import com.galmedex.mlabel.utils.MyContextWrapper;
import com.galmedex.mlabel.utils.PermissionUtil;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.view.ScrollBarView;
import com.galmedex.mlabel.view.labelview.LabelView;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;

import settings.SettingsPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑页面
 */

public class PrintfEditActivity extends MyTakePhotoFragmentActivity {
    private static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Bound by ButterKnife in onCreate, not in initView. Its visible segment is a third of its
     * width, one third for each ViewPager page, and page scrolling slides that segment along.
     */
    @BindView(R.id.sb_print_edit)
    ScrollBarView sb_print_edit;
    /**
     * Request code checked in onActivityResult: an OK reply with this code becomes a new
     * TextControl holding the reply's "result" string extra.
     */
    private int VOICE_REQUEST_CODE = 101;
    /**
     * Decides in save() whether Save As first shows a folder picker or writes straight into the
     * first templatesSave folder. Nothing in this class reassigns it, so the picker path is the
     * one that runs.
     */
    private boolean isProSelectFolder = true;
    /**
     * Panel that holds et_print_content and its two buttons. inputContent makes it visible, and
     * cancelInput hides it again.
     */
    private LinearLayout ll_print_chang_content;
    private TextView tv_print_cancel;
    private TextView tv_print_determine;
    private EditText et_print_content;
    /**
     * One-shot guard. inputContent sets it to false just before filling the EditText from code, so
     * the TextWatcher skips that single change and sets it back to true. Only later typing by the
     * user is pushed into the selected control.
     */
    private boolean isChangContentByEt = true;
    /**
     * Optional listener that inputContent installs. It receives the trimmed text after each user
     * edit, and cancelInput clears it.
     */
    private InputContentCallBack inputContentCallBack;
    /**
     * Passed to LabelView.saveAs by save(), and handed out through getRoot.
     */
    private View root;//最顶级布局
    /**
     * First ViewPager page, holding the label-action grid. It must exist before initSmallLabel and
     * changLock run, because both call into it.
     */
    private LabelAndInsertFragment labelFragment = null;

    private Dialog dialog;



    /**
     * Order matters here: changLock reads index 5 and expects the lock entry, which
     * getLabelModelsCalculation adds sixth.
     */
    List<LabelAndInsertModel> labelModels;
    private List<LabelAndInsertModel> insertModels;


    private TextView tv_edit_back;
    private ImageView iv_edit_undo;
    private ImageView iv_edit_redo;


    private ImageView iv_edit_print;
    private ImageView iv_edit_delete;
    private ImageView iv_edit_multiple_and_single;


    private ImageView iv_edit_text_small;
    private ImageView iv_edit_text_big;


    private ImageView iv_print_edit_label_left;
    private ImageView iv_print_edit_label_right;


    private ViewPager vp_print_content;
    private RadioGroup rg_edit;
    private RadioButton rb_edit_label;
    private RadioButton rb_edit_insert;
    private RadioButton rb_edit_att;

    /**
     * Central editing canvas. Almost every button, grid item and activity result in this class
     * delegates to it.
     */
    private LabelView label_view;
    /**
     * Page order is fixed: 0 is the label grid, 1 is the insert grid, and 2 is an attribute page.
     * initLister casts entries 0 and 1, and the tab and page listeners map positions 0 to 2 onto
     * the three radio buttons.
     */
    private List<Fragment> fragments;
    /**
     * Its setFragment is how changFragment swaps the attribute page shown at position 2.
     */
    private ViewPagerEditAdapter viewPagerEditAdapter;

    private Context context;
    private String TAG = "printfEditActiiv";

    /**
     * Chooses the attribute page for the current selection. In MANY_MODE with two or more selected
     * controls, it builds a fresh AttributeMultipleFragment bound to the LabelView. Otherwise it
     * uses the current control's own fragment, or the LabelView's fragment when no control is
     * current. Example: multiple mode with exactly one selected control fails the size test and
     * shows that control's fragment.
     */
    private void changFragment() {
        Fragment attributeFragment = null;
        if (label_view.getMODE() == LabelView.MANY_MODE && label_view.getSelectControl().size() >= 2) {
            AttributeMultipleFragment multipleFragment = new AttributeMultipleFragment();
            multipleFragment.setLabelView(label_view);
            attributeFragment = multipleFragment;
        } else {
            BaseControl baseControl = label_view.getCurrentControl();
            if (baseControl != null) {
                attributeFragment = baseControl.getFragment();
            } else {
                attributeFragment = label_view.getFragment();
            }
        }
        // A null fragment leaves the page that is already showing in place.
        if (attributeFragment != null)
            viewPagerEditAdapter.setFragment(attributeFragment);
    }

    /**
     * Called on selection changes. It only refreshes delete availability through initDeleteLabel.
     */
    private void changLabel() {
        initDeleteLabel();
    }

    /**
     * Rewrites the icon and caption of the lock entry at index 5 to match the flag. True shows
     * toolact_lock with the lock text, and false shows toolact_unlock with the un_lock text.
     * Callers pass the control's move-permission flag, from both the focus listener and
     * HasMoveLabelPermissionsLister.
     */
    private void changLock(boolean isLock) {
        LabelAndInsertModel model = null;
        int text = R.string.lock;
        if (isLock) {
            model = labelModels.get(5);
            model.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.toolact_lock));
            text = R.string.lock;
        } else {
            model = labelModels.get(5);
            model.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.toolact_unlock));
            text = R.string.un_lock;
        }
        model.setDesc(getString(text));
        // The grid is redrawn only when the fragment already has an adapter; without one, the new
        // icon and text simply wait in the model.
        BaseAdapter adapter = labelFragment.getAdapter();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Clears the selection first, so nothing selected in one mode carries into the other. The
     * button then shows the mode a further tap would switch to: entering MANY_MODE shows
     * toolbtn_single, and entering SINGLE_MODE shows toolbtn_multiple. The label grid is refreshed
     * afterwards.
     */
    private void changSingleAndMultipleLabel() {
        label_view.cancelSelect();
        if (label_view.getMODE() == LabelView.SINGLE_MODE) {
            iv_edit_multiple_and_single.setImageResource(R.mipmap.toolbtn_single);
            label_view.setMode(LabelView.MANY_MODE);
            Util.ToastText(context, getString(R.string.current_more));
        } else if (label_view.getMODE() == LabelView.MANY_MODE) {
            iv_edit_multiple_and_single.setImageResource(R.mipmap.toolbtn_multiple);
            label_view.setMode(LabelView.SINGLE_MODE);
            Util.ToastText(context, getString(R.string.current_single));
        }
        labelFragment.notifyDataSetChanged();
    }

    /**
     * Crop settings used only by the crop branch of selectImage; the single option set is
     * setWithOwnCrop(false).
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    /**
     * Builds the label-action grid in display order. Each anonymous model's processData is the
     * action run when its cell is tapped. Inserting or reordering entries shifts index 5, which
     * changLock assumes is the lock entry.
     */
    private List<LabelAndInsertModel> getLabelModelsCalculation() {
        List<LabelAndInsertModel> models = new ArrayList<>();
        models.add(new LabelAndInsertModel(getBitmap(R.drawable.toolact_new), getString(R.string.newly_build)) {
            @Override
            public void processData() {
                newLabel();
            }
        });

        // Tapping Open only registers a one-shot static callback on LabelFragment and starts
        // nothing itself. When that fragment later reports a click, the first checked key reopens
        // this editor by key, and then the callback and BigDataTransmission's key list are cleared
        // and the calling activity is finished. checkList must hold at least one entry.
        models.add(new LabelAndInsertModel(getBitmap(R.drawable.toolact_open), getString(R.string.open)) {
            @Override
            public void processData() {
                LabelFragment.setOnItemClickCallback(new LabelFragment.OnItemClickCallback() {
                    @Override
                    public void onClick(Activity activity, List<String> checkList) {
                        PrintfEditActivity.startActivityByKey(PrintfEditActivity.this, checkList.get(0));
                        LabelFragment.setOnItemClickCallback(null);
                        BigDataTransmission.getKeys().clear();
                        activity.finish();
                    }
                });
            }
        });


        // Saves to the label's current location through LabelView.save, unlike the Save As entry
        // below, which goes through save() and saveAs.
        models.add(new LabelAndInsertModel(getBitmap(R.drawable.toolact_save), getString(R.string.save)) {
            @Override
            public void processData() {
                label_view.save();
            }
        });


        models.add(new LabelAndInsertModel(getBitmap(R.drawable.toolact_saveas), getString(R.string.as_save)) {
            @Override
            public void processData() {
                save();
            }
        });
        models.add(new LabelAndInsertModel(getBitmap(R.drawable.toolact_copy), getString(R.string.copy)) {
            @Override
            public void processData() {
                label_view.copyControl();
            }
        });


        // Delegates locking to the LabelView. This entry's icon and caption are updated separately
        // through changLock.
        models.add(new LabelAndInsertModel(getBitmap(R.drawable.toolact_lock), getString(R.string.lock)) {
            @Override
            public void processData() {
                label_view.lock();
            }
        });


        // Upload runs the checks in updateTemplate before anything is sent.
        models.add(new LabelAndInsertModel(getBitmap(R.drawable.toolact_upload), getString(R.string.upload)) {
            @Override
            public void processData() {
                updateTemplate();
            }
        });

        return models;
    }

    /**
     * Builds the insert grid in display order. Most entries add a new control of one type to the
     * LabelView at that control's default size and position, and the picture, logo and scan
     * entries first open another screen.
     */
    private List<LabelAndInsertModel> getInsertModelsCalculation() {
        List<LabelAndInsertModel> models = new ArrayList<>();
        models.add(new LabelAndInsertModel(getBitmap(R.drawable.toolact_text), getString(R.string.text)) {
            @Override
            public void processData() {
                // Text controls are the only ones given a name here, taken from the text string
                // resource.
                BaseControl control = new TextControl(label_view, context);
                control.setName(getString(R.string.text));
                label_view.addControl(control);
            }
        });

        models.add(new LabelAndInsertModel(getBitmap(R.drawable.toolact_barcode), getString(R.string.qc_code)) {
            @Override
            public void processData() {
                label_view.addControl(new QcControl(label_view, context));
            }
        });
        models.add(new LabelAndInsertModel(getBitmap(R.drawable.toolact_qrcode), getString(R.string.qr_code)) {
            @Override
            public void processData() {
                label_view.addControl(new QrControl(label_view, context));
            }
        });


        // Registers selectImageLister before opening the picker, so takeSuccess routes the chosen
        // bitmap here to be fitted instead of adding it at its default size. The listener is never
        // cleared, so later picks are fitted in the same way.
        models.add(new LabelAndInsertModel(getBitmap(R.drawable.toolact_image), getString(R.string.picture)) {
            @Override
            public void processData() {
                setSelectImageLister(new SelectImageLister() {
                    @Override
                    public void callBack(Bitmap bitmap) {
                        BaseControl bitmapControl = new BitmapControl(label_view, context, bitmap);
                        int sw = bitmap.getWidth();
                        int sh = bitmap.getHeight();
                        // Fits the bitmap inside the canvas with a 20-pixel margin, keeping its
                        // aspect ratio. Example: a 400×100 bitmap on a 300×200 canvas has ratio
                        // 4.0 > 1.5, so W = 280 and H = 280*100/400 = 70. A taller image instead
                        // takes H = height − 20 and a proportional W. Integer division truncates
                        // the scaled side.
                        if ((float) sw / sh > (float) label_view.getWidth() / label_view.getHeight()) {
                            bitmapControl.setW(label_view.getWidth() - 20);
                            bitmapControl.setH(bitmapControl.getW() * sh / sw);
                        } else {
                            bitmapControl.setH(label_view.getHeight() - 20);
                            bitmapControl.setW(bitmapControl.getH() * sw / sh);
                        }
                        // The control is added before center() is called, so it is centered within
                        // the canvas it now belongs to.
                        label_view.addControl(bitmapControl);
                        bitmapControl.center();
                    }
                });
                selectImage();
            }
        });

        // Hands LogoActivity a static callback, then opens it. The returned bitmap is added at
        // BitmapControl's default size, without the fitting the picture entry applies.
        models.add(new LabelAndInsertModel(getBitmap(R.drawable.setting_logo), "Logo") {
            @Override
            public void processData() {
                LogoActivity.setCallBackBitmap(new LogoActivity.CallBackBitmap() {
                    @Override
                    public void callBack(Bitmap bitmap) {
                        label_view.addControl(new BitmapControl(label_view, context, bitmap));
                    }
                });
                Intent intent = new Intent(context, LogoActivity.class);
                startActivity(intent);
            }
        });


        models.add(new LabelAndInsertModel(getBitmap(R.drawable.toolact_line), getString(R.string.link)) {
            @Override
            public void processData() {
                label_view.addControl(new LineControl(label_view, context));
            }
        });

        models.add(new LabelAndInsertModel(getBitmap(R.drawable.toolact_rectangle), getString(R.string.rectangle)) {
            @Override
            public void processData() {
                label_view.addControl(new RectangleControl(label_view, context));
            }
        });

        models.add(new LabelAndInsertModel(getBitmap(R.drawable.toolact_table), getString(R.string.table)) {
            @Override
            public void processData() {
                label_view.addControl(new FormControl(label_view, context));
            }
        });


        models.add(new LabelAndInsertModel(getBitmap(R.drawable.toolact_print), getString(R.string.data)) {
            @Override
            public void processData() {
                DataControl dataControl = new DataControl(label_view, context);
                label_view.addControl(dataControl);
            }
        });


        // Scanning needs camera permission, and without it only a toast is shown. The scan result
        // returns to onActivityResult under REQUEST_CODE_SCAN, which turns it into a QcControl or
        // a QrControl.
        models.add(new LabelAndInsertModel(getBitmap(R.drawable.toolact_scan), getString(R.string.scan)) {
            @Override
            public void processData() {
                if (PermissionUtil.checkCameraScanPermission(context)) {
                    Intent intent = new Intent(context, CaptureActivity.class);
                    startActivityForResult(intent, Cons.REQUEST_CODE_SCAN);
                } else {
                    Util.ToastText(context, context.getString(R.string.no_scan_permission));
                }
            }
        });
        return models;
    }

    /**
     * Order matters. The undo button is greyed first, because no history exists yet. The label is
     * loaded before label_view.getFragment() is read for page 2. initSmallLabel runs last, because
     * it calls labelFragment. Each grid fragment gets only a type argument; the models live in
     * labelModels and insertModels, which this activity exposes through getLabelModels and
     * getInsertModels.
     */
    private void initData() {
        initRedoLabel(false);
        initDataByIntent();
        fragments = new ArrayList<>();

        labelModels = getLabelModelsCalculation();
        labelFragment = new LabelAndInsertFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", LabelAndInsertFragment.LABEL);
        labelFragment.setArguments(bundle);
        fragments.add(labelFragment);


        insertModels = getInsertModelsCalculation();
        LabelAndInsertFragment insertFragment = new LabelAndInsertFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", LabelAndInsertFragment.INSERT);
        insertFragment.setArguments(bundle1);
        fragments.add(insertFragment);


        fragments.add(label_view.getFragment());
        viewPagerEditAdapter = new ViewPagerEditAdapter(getSupportFragmentManager(), fragments);
        vp_print_content.setAdapter(viewPagerEditAdapter);
        initSmallLabel();
        // Deferred with post so the width is measured. Example: a 900-pixel bar gives showLength
        // 300, and page 1 starts the segment at 300.
        sb_print_edit.post(new Runnable() {
            @Override
            public void run() {
                sb_print_edit.setShowLength(sb_print_edit.getWidth() / 3);
                sb_print_edit.changShowBeginPlace(vp_print_content.getCurrentItem() * sb_print_edit.getShowLength());
            }
        });
    }

    /**
     * Picks one label source in priority order: the isGetStorage flag loads the default stored
     * label, then a filePath extra loads that file, then a "key" extra loads text held in
     * BigDataTransmission, and otherwise a blank label is sized from the extras. A key whose entry
     * exists but has null text loads nothing. onNewIntent calls this again to reload into the same
     * LabelView.
     */
    private void initDataByIntent() {
        Intent intent = getIntent();
        boolean isGetStorge = intent.getBooleanExtra("isGetStorage", false);
        if (!isGetStorge) {
            String filePath = intent.getStringExtra("filePath");
            if (filePath != null) {
                label_view.getStorageLabel(new File(filePath));
            } else {
                TempTranModel temp = BigDataTransmission.get(intent.getStringExtra("key"));
                if (temp != null) {
                    String text = temp.getText();
                    if (text != null) {
                        label_view.getStorageLabel(text);
                    }
                } else {
                    String labelName = intent.getStringExtra("labelName");
                    String labelWidth = intent.getStringExtra("labelWidth");
                    String labelHeight = intent.getStringExtra("labelHeight");
                    // With no stored PRINTER_PIXELS value, the pixel density falls back to 8.
                    String pt = SettingsPreferences.getString("PRINTER_PIXELS", context);
                    // Missing extras fall back to the name "无" and a 48 × 40 label size.
                    if (labelName == null)
                        labelName = "无";
                    if (labelWidth == null)
                        labelWidth = 48 + "";
                    if (labelHeight == null)
                        labelHeight = 40 + "";
                    // A stored pixel value that does not parse as a float is ignored, and the
                    // LabelView keeps the value it already had.
                    try {
                        if (pt == null)
                            pt = 8 + "";
                        label_view.setPRINTER_PIXELS(Float.valueOf(pt));
                    } catch (Exception e) {

                    }
                    label_view.setName(labelName);
                    label_view.setLabelWidth(Float.valueOf(labelWidth));
                    label_view.setLabelHeight(Float.valueOf(labelHeight));
                    // Runs after the name, width and height are set, so the LabelView sizes itself
                    // from the new values.
                    label_view.initSize();
                }
            }
        } else {
            label_view.getStorageLabelDefault();
        }
    }

    @SuppressLint("ResourceAsColor")
    private void initDeleteLabel() {
        // The boolean that isCanDelete returns is not used here.
        label_view.isCanDelete();
    }

    /**
     * Must run after initData: it casts fragments 0 and 1 and relies on label_view being found.
     * Both the cancel and the confirm buttons only close the input panel, because the TextWatcher
     * below has already pushed every edit into the control.
     */
    private void initLister() {
        iv_edit_undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                label_view.undo();
            }
        });
        iv_edit_redo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                label_view.redo();
            }
        });
        tv_edit_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_print_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelInput();
            }
        });
        tv_print_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelInput();
            }
        });

        et_print_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each user edit is trimmed and first reported to inputContentCallBack, even when the
            // result is empty. Empty text changes no control. Otherwise the current control takes
            // the text, and a control that is a ControlSerialize also has its serialize base set
            // to null.
            @Override
            public void afterTextChanged(Editable s) {
                if (!isChangContentByEt) {
                    isChangContentByEt = true;
                    return;
                }
                String content = et_print_content.getText().toString().trim();
                if (inputContentCallBack != null) {
                    inputContentCallBack.callBack(content);
                }
                if (content.equals("")) {

                } else {
                    BaseControl control = label_view.getCurrentControl();
                    if (control != null) {
                        control.changContent(content);
                        if (control instanceof ControlSerialize) {
                            ((ControlSerialize) control).setSerializeBase(null);
                        }
                    }
                }
            }
        });

        iv_edit_multiple_and_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changSingleAndMultipleLabel();
            }
        });
        iv_edit_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                label_view.deleteCurrent();
            }
        });
        setLabelViewLister();
        // This local shadows the field of the same name, but it is the same first-page fragment.
        // Taps index straight into that fragment's model list and run processData.
        LabelAndInsertFragment labelFragment = (LabelAndInsertFragment) fragments.get(0);
        labelFragment.setGridViewItemClick(new LabelAndInsertFragment.GridViewItemClick() {
            @Override
            public void onClick(int postion, LabelAndInsertGridAdapter a) {
                labelFragment.getModels().get(postion).processData();
            }
        });

        // Same wiring for the insert grid on page 1.
        LabelAndInsertFragment insertFragment = (LabelAndInsertFragment) fragments.get(1);
        insertFragment.setGridViewItemClick(new LabelAndInsertFragment.GridViewItemClick() {
            @Override
            public void onClick(int postion, LabelAndInsertGridAdapter a) {
                insertFragment.getModels().get(postion).processData();
            }
        });

        vp_print_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Slides the indicator with the swipe: start = showLength × (position + offset).
                // Example: showLength 300, position 0, offset 0.5 gives 150. An offset of exactly
                // 0 is skipped.
                if (positionOffset != 0) {
                    float bl = sb_print_edit.getShowLength() * positionOffset;//偏移比例
                    sb_print_edit.changShowBeginPlace(bl + sb_print_edit.getShowLength() * position);
                    Log.e("VE", positionOffset + "  " + position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Recolors all three tabs, then checks and highlights the one for the new page.
                // Checking fires the RadioGroup listener below, which asks for the same page
                // again. Positions above 2 do nothing.
                clearRbEdit();
                if (position == 0) {
                    rg_edit.check(R.id.rb_edit_label);
                    initRbEdit(true, rb_edit_label);
                } else if (position == 1) {
                    rg_edit.check(R.id.rb_edit_insert);
                    initRbEdit(true, rb_edit_insert);
                } else if (position == 2) {
                    rg_edit.check(R.id.rb_edit_att);
                    initRbEdit(true, rb_edit_att);
                } else {

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tapping a tab moves the pager to the matching page and highlights that tab. An unknown
        // id leaves button null, so every tab is left uncolored.
        rg_edit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                clearRbEdit();
                TextView button = null;
                switch (checkedId) {
                    case R.id.rb_edit_label:
                        button = rb_edit_label;
                        vp_print_content.setCurrentItem(0);
                        break;
                    case R.id.rb_edit_insert:
                        button = rb_edit_insert;
                        vp_print_content.setCurrentItem(1);
                        break;
                    case R.id.rb_edit_att:
                        button = rb_edit_att;
                        vp_print_content.setCurrentItem(2);
                        break;
                }
                if (button != null) {
                    initRbEdit(true, button);
                }
            }
        });
        iv_edit_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printf();
            }
        });
        // One listener serves both arrows, which call into the LabelView's lastSerialize and
        // nextSerialize.
        TurnLeftAndRightLister turnLeftAndRightLister = new TurnLeftAndRightLister();
        iv_print_edit_label_left.setOnClickListener(turnLeftAndRightLister);
        iv_print_edit_label_right.setOnClickListener(turnLeftAndRightLister);

    }

    /**
     * Selected tabs get white text and the others pure black. The tabs' appearance is reset here
     * rather than through RadioButton states.
     */
    private void initRbEdit(Boolean isSelect, TextView button) {
        if (isSelect) {
            button.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            button.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        }
    }

    /**
     * Steps the data position back or forward from the arrow that was clicked, then redraws the
     * canvas. Clicks from any other view return without redrawing. The arrows are visible only
     * while ExcelDataChangLister reports a position other than -1.
     */
    class TurnLeftAndRightLister implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_print_edit_label_left://向左
                    label_view.lastSerialize();
                    break;
                case R.id.iv_print_edit_label_right://向右
                    label_view.nextSerialize();
                    break;
                default:
                    return;
            }
            label_view.invalidate();
        }
    }

    /**
     * Despite its name, this enables or disables only the undo button; iv_edit_redo is never
     * touched. When disabled, the icon is tinted with edit_no_select in MULTIPLY mode. When
     * enabled, clearColorFilter removes that tint so the icon shows its own colors. LabelView's
     * UndoLister drives it after the initial false.
     */
    @SuppressLint("ResourceAsColor")
    private void initRedoLabel(boolean isCanRedo) {
        Drawable drawable = null;
        if (isCanRedo) {
            iv_edit_undo.setEnabled(true);
            drawable = getResources().getDrawable(R.mipmap.toolbtn_undo);
            drawable.clearColorFilter();
        } else {
            iv_edit_undo.setEnabled(false);
            drawable = getResources().getDrawable(R.mipmap.toolbtn_undo);
            drawable.setColorFilter(getResources().getColor(R.color.edit_no_select), PorterDuff.Mode.MULTIPLY);
        }
        iv_edit_undo.setImageDrawable(drawable);
    }

    /**
     * Syncs the mode button icon to the current mode without switching modes. It uses the same
     * icon-per-mode rule as changSingleAndMultipleLabel.
     */
    private void initSingleAndMultipleLabel() {
        if (label_view.getMODE() == LabelView.MANY_MODE) {
            iv_edit_multiple_and_single.setImageResource(R.mipmap.toolbtn_single);
        } else if (label_view.getMODE() == LabelView.SINGLE_MODE) {
            iv_edit_multiple_and_single.setImageResource(R.mipmap.toolbtn_multiple);
        }
        labelFragment.notifyDataSetChanged();
    }

    private void initSmallLabel() {
        initDeleteLabel();
        initSingleAndMultipleLabel();
    }

    /**
     * Looks up every view except sb_print_edit, which ButterKnife has already bound in onCreate.
     * All of these must be found before initData and initLister use them.
     */
    private void initView() {
        iv_print_edit_label_left = findViewById(R.id.iv_print_edit_label_left);
        iv_print_edit_label_right = findViewById(R.id.iv_print_edit_label_right);
        iv_edit_multiple_and_single = findViewById(R.id.iv_edit_multiple_and_single);
        iv_edit_text_small = findViewById(R.id.iv_edit_text_small);
        iv_edit_text_big = findViewById(R.id.iv_edit_text_big);
        iv_edit_print = findViewById(R.id.iv_edit_print);
        iv_edit_delete = findViewById(R.id.iv_edit_delete);
        vp_print_content = findViewById(R.id.vp_print_content);
        rg_edit = findViewById(R.id.rg_edit);
        rb_edit_label = findViewById(R.id.rb_edit_label);
        rb_edit_insert = findViewById(R.id.rb_edit_insert);
        rb_edit_att = findViewById(R.id.rb_edit_att);
        label_view = findViewById(R.id.label_view);

        root = findViewById(R.id.root);
        ll_print_chang_content = findViewById(R.id.ll_print_chang_content);
        tv_print_cancel = findViewById(R.id.tv_print_cancel);
        tv_print_determine = findViewById(R.id.tv_print_determine);
        et_print_content = findViewById(R.id.et_print_content);
        tv_edit_back = findViewById(R.id.tv_edit_back);
        iv_edit_undo = findViewById(R.id.iv_edit_undo);
        iv_edit_redo = findViewById(R.id.iv_edit_redo);


    }

    /**
     * Offers three choices before clearing the canvas. Save calls save() and then clear() in that
     * order, no-save just clears, and the neutral button keeps the label unchanged.
     */
    private void newLabel() {
        new AlertDialog.Builder(context)
                .setMessage(getString(R.string.do_you_need_to_keep_it))
                .setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        label_view.save();
                        label_view.clear();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.no_save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        label_view.clear();
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(getString(R.string.again_reflection), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setTitle(getString(R.string.prompt))
                .show();
    }

    private void printf() {
        label_view.printf();
    }

    /**
     * Save As target paths are Cons.labelPath + folder name + "/". The folder is the one the user
     * picks from localTemplateSave (choosing which = 2 uses its third entry), or templatesSave[0]
     * when no picker is shown.
     */
    private void save() {
        if (isProSelectFolder) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            //模板保存
            builder.setTitle(getString(R.string.please_select_folder));
            builder.setItems(TemplateManager.localTemplateSave, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    label_view.saveAs(root, Cons.labelPath + TemplateManager.localTemplateSave[which] + "/");
                }
            });
            builder.show();
        } else {
            label_view.saveAs(root, Cons.labelPath + TemplateManager.templatesSave[0] + "/");
        }
    }

    /**
     * Connects the LabelView's events to this screen: undo state, data position, input closing,
     * lock display, double tap and selection changes.
     */
    private void setLabelViewLister() {
        label_view.setUndoLister(new LabelView.UndoLister() {
            @Override
            public void chang(boolean isCanRedo) {
                initRedoLabel(isCanRedo);
            }
        });
        label_view.setExcelDataChangLister(new LabelView.ExcelDataChangLister() {
            @Override
            public void chang(int curPosition) {
                // A position of -1 hides both data arrows and gives the attribute page the "no"
                // string as its sheet name. Any other position shows the arrows and passes null.
                // The cast assumes the label's fragment is an AttributeFragment.
                if (curPosition == -1) {
                    iv_print_edit_label_left.setVisibility(View.GONE);
                    iv_print_edit_label_right.setVisibility(View.GONE);
                    ((AttributeFragment) label_view.getFragment()).sheetNameChang(context.getString(R.string.no));
                } else {
                    iv_print_edit_label_left.setVisibility(View.VISIBLE);
                    iv_print_edit_label_right.setVisibility(View.VISIBLE);
                    ((AttributeFragment) label_view.getFragment()).sheetNameChang(null);
                }
            }
        });
        label_view.setCloseInputLister(new LabelView.CloseInputLister() {
            @Override
            public void close() {
                cancelInput();
            }
        });
        label_view.setHasMoveLabelPermissionsLister(new BaseControl.HasMoveLabelPermissionsLister() {
            @Override
            public void chang(boolean p) {
                changLock(p);
            }
        });
        // A double tap opens the input panel with no callback, showing the current control's text.
        label_view.setOnDoubleClickView(new LabelView.OnDoubleClickView() {
            @Override
            public void onClick(LabelView labelView) {
                inputContent(null);
            }
        });
        label_view.setFocusChangLister(new LabelView.FocusChangLister() {
            @Override
            public void chang(BaseControl control) {
                //当焦点改变时，根据判断
                if (control != null) {//没有失去焦点
                    changLock(control.isHasMoveLabelPermissions());
                    changFragment();
                }
            }


            // In single and multiple selection alike, a change closes the input panel, refreshes
            // delete state and re-chooses the attribute page.
            @Override
            public void changOfSingle() {
                cancelInput();
                changLabel();
                changFragment();
            }

            @Override
            public void changOfMore() {
                cancelInput();
                changLabel();
                changFragment();
            }

            @Override
            public void changOfAll() {

            }
        });
    }

    /**
     * The filePath extra set here is what initDataByIntent reads to load a label from a file.
     */
    public static void startActivityByFilePath(Activity activity, String filePath) {
        Intent intent = new Intent(activity, PrintfEditActivity.class);
        intent.putExtra("filePath", filePath);
        activity.startActivity(intent);
    }

    /**
     * The key extra set here is looked up in BigDataTransmission by initDataByIntent.
     */
    public static void startActivityByKey(Activity activity, String key) {
        Intent intent = new Intent(activity, PrintfEditActivity.class);
        intent.putExtra("key", key);
        activity.startActivity(intent);
    }

    /**
     * Checks run in order, and each failure stops with a toast. The label must be saved and have a
     * path, the user must be logged in and hold upload permission, and the user template JSON must
     * yield keys. The user then picks a catalogue key, and the upload goes to the first array
     * entry whose "key" equals it.
     */
    private void updateTemplate() {
        if (label_view.isNeedSave() || label_view.getPath() == null) {
            Util.ToastText(context, context.getString(R.string.please_save));
            return;
        }

        if (!LoginManager.getInstall(context).isLogin()) {
            Util.ToastText(context, context.getString(R.string.please_login));
            return;
        }

        if (!LoginManager.getInstall(context).isHasUpdateTemplatePermission()) {
            Util.ToastText(context, context.getString(R.string.no_permission));
            return;
        }
        String jsonStr = TemplateManager.getInstance(context).getUserTempJson();
        String[] jsonKey = JsonTemplateUtil.getJsonKey(jsonStr);
        if (jsonKey == null) {
            Util.ToastText(context, context.getString(R.string.data_error));
            return;
        }
        AlertDialogUtils.showSelectDialog(PrintfEditActivity.this, jsonKey, getString(R.string.please_select_cloud_catalog), new AlertDialogUtils.SelectCallBack() {
            @Override
            public void onClick(int postion) {
                // The loading dialog is dismissed by the upload's complete() callback, or right
                // here if the JSON cannot be parsed.
                Dialog dialog = AlertDialogUtils.showLoadingDialog(getString(R.string.uploading));
                try {
                    String keyChild = jsonKey[postion];
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String key = object.getString("key");
                        if (key.equals(keyChild)) {
                            updateTemplate(dialog, key);
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Uploads the file at the label's path under the chosen key and reads the reply. A "code" of
     * 200 stores "content" as the new user template JSON and shows a success toast. Any other code
     * shows the reply's "msg". A reply without "code", or one that fails to parse, shows
     * update_fail. Example: {"code":500,"msg":"x"} shows a toast reading x.
     */
    private void updateTemplate(Dialog dialog, String key) {
        TemplateManager.getInstance(context).updateTempleToService(label_view.getPath(), key, new TemplateManager.TemplateByServiceCallBack() {
            @Override
            public void callBack(String text) {
                try {
                    if (Cons.isDebug)
                        Log.e("update", text);
                    Log.e("text", text);
                    JSONObject object = new JSONObject(text);
                    if (object.has("code")) {
                        if (object.getInt("code") == 200) {
                            String temp = object.getString("content");
                            if (temp != null) {
                                TemplateManager.getInstance(context).setUserTempJson(temp);
                                Util.ToastText(context, getString(R.string.update_success));
                                return;
                            }
                        }
                        Util.ToastText(context, object.getString("msg"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Util.ToastText(context, getString(R.string.update_fail));
            }

            @Override
            public void complete() {
                dialog.dismiss();
            }
        });

    }

    /**
     * Wraps the base context through MyContextWrapper before the activity uses it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));

    }

    /**
     * 取消输入
     */
    public void cancelInput() {
        // Dropping the callback first means no later edits reach the old listener. Hiding the
        // panel and closing the keyboard follow.
        inputContentCallBack = null;
        ll_print_chang_content.setVisibility(View.GONE);
        Util.closeInput(PrintfEditActivity.this);
    }

    /**
     * Resets all three tabs to the unselected color. Callers then highlight the one that should be
     * active.
     */
    public void clearRbEdit() {
        initRbEdit(false, rb_edit_label);
        initRbEdit(false, rb_edit_att);
        initRbEdit(false, rb_edit_insert);
    }


    /**
     * Both the back button and the back key route through here. When the LabelView needs saving,
     * the real finish runs only after the user chooses not to save, or after save reports success.
     * A save that never reports success leaves the editor open.
     */
    @Override
    public void finish() {
        if (label_view.isNeedSave()) {
            AlertDialogUtils.showIsSaveDialog(context, new AlertDialogUtils.DialogCallBack() {
                @Override
                public void noSave() {
                    PrintfEditActivity.super.finish();
                }

                @Override
                public void save() {
                    label_view.save(new LabelView.SaveSuccessLister() {
                        @Override
                        public void saveSuccess(String path) {
                            PrintfEditActivity.super.finish();
                        }
                    });
                }
            });
        } else {
            super.finish();
        }
    }

    @Override
    protected int getContextViewId() {
        // Layout that the base activity inflates for this screen.
        return R.layout.activity_print_edit;
    }

    public List<LabelAndInsertModel> getInsertModels() {
        return insertModels;
    }

    public List<LabelAndInsertModel> getLabelModels() {
        return labelModels;
    }

    public LabelView getLabel_view() {
        return label_view;
    }

    public View getRoot() {
        return root;
    }

    /**
     * 输入内容
     */
    public void inputContent(InputContentCallBack inputContentCallBack) {
        // The guard is set to false before setText, so this programmatic fill is not pushed back
        // into the control. A current control must exist. Text equal to the please_enter_content
        // placeholder is shown as an empty field instead.
        isChangContentByEt = false;
        this.inputContentCallBack = inputContentCallBack;
        String content = label_view.getCurrentControl().getText();
        if (content.equals(context.getString(R.string.please_enter_content))) {
            et_print_content.setText("");
        } else {
            et_print_content.setText(content);
        }
        ll_print_chang_content.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched on request code and OK status in order: voice text, scan result,
        // request 106, and otherwise forwarding. A non-OK reply to the first three falls through
        // to the forwarding branch.
        if (requestCode == VOICE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String res = data.getStringExtra("result");
            BaseControl baseControl = new TextControl(label_view, context, res);
            label_view.addControl(baseControl);
        } else if (requestCode == Cons.REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                // A missing coded_type defaults to 10001. Type 10002 adds a QcControl and 10001
                // adds a QrControl, each holding the scanned content, while any other type adds
                // nothing.
                int type = data.getIntExtra("coded_type", 10001);
                if (type == 10002) {
                    label_view.addControl(new QcControl(label_view, context,content));
                } else if(type == 10001){
                    label_view.addControl(new QrControl(label_view, context,content));
                }
            }
        }else if(requestCode == 106 && resultCode == Activity.RESULT_OK){
            // Shows a loading dialog and passes the file from FileUtil.getSaveFile to
            // BaiDuORCManager. The reply's words_result entries are joined with newlines into one
            // TextControl; example: entries "A" and "B" give "A\nB". The dialog is closed before
            // parsing, and parse errors are only printed.
            Dialog dialog = AlertDialogUtils.showLoadingDialog(PrintfEditActivity.this,context.getString(R.string.parsed_picture));
            BaiDuORCManager.getInstall(context).recGeneralBasic(FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(), new BaiDuORCManager.ServiceListener() {
                @Override
                public void onResult(String object) {
                    dialog.dismiss();
                    try {
                        JSONArray jsonArray = new JSONObject(object).getJSONArray("words_result");
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String content = jsonObject.getString("words");
                            builder.append(content);
                            if(i!=jsonArray.length()-1){
                                builder.append("\n");
                            }
                        }
                        TextControl textControl = new TextControl(label_view, context,builder.toString());
                        label_view.addControl(textControl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }else {
            // Any other result is forwarded to every control's attribute fragment, then to the
            // label's own fragment. Failures in the label fragment's call are caught and printed.
            for(BaseControl control:label_view.getControls()){
                Fragment fragment = control.getFragment();
                fragment.onActivityResult(requestCode,resultCode,data);
            }

            try{
                Fragment fragment = label_view.getFragment();
                fragment.onActivityResult(requestCode,resultCode, data);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }


    /**
     * 拦截返回键
     */
    @Override
    public void onBackPressed() {
        // Sends the back key through the overridden finish, so the unsaved-changes prompt is not
        // skipped.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersiveStatusBar();
        // Binding runs before initView so sb_print_edit is ready. context is assigned before
        // initData, because initDataByIntent and the model builders use it.
        ButterKnife.bind(this);
        context = this;
        initView();
        initData();
        initLister();

        // The editor opens on the insert page without animation, and its tab is highlighted by
        // hand to match.
        vp_print_content.setCurrentItem(1, false);
        clearRbEdit();
        initRbEdit(true, rb_edit_insert);
        PermissionUtil.checkPrintfPermission(context);//检查权限
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must run first, because initDataByIntent reads getIntent(). The new label
        // loads into the existing LabelView without rebuilding the grids or pages.
        setIntent(intent);
        initDataByIntent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 10001, the grant is treated as refused unless results at indexes 0, 1
        // and 2 are all PERMISSION_GRANTED. A refusal shows a dialog that can open the app's
        // settings page.
        if (requestCode == 10001) {
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(getString(R.string.permissions_are_rejected));
                builder.setPositiveButton(getString(R.string.to_set_up), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = Util.getAppDetailSettingIntent(context);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setTitle(getString(R.string.prompt));
                builder.show();
            }
        }
    }

    /**
     * Offers to pick a gallery image with or without cropping. The crop branch first creates a
     * "temp" directory under external storage and targets a file named with the current
     * milliseconds, ending in ".jpg". Both branches report back through takeSuccess.
     */
    public void selectImage() {
        new AlertDialog.Builder(context).setMessage(getString(R.string.edit_the_picture))
                .setPositiveButton(getString(R.string.to_cut), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists())
                            file.getParentFile().mkdirs();
                        Uri imageUri = Uri.fromFile(file);
                        //裁剪调用
                        getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions());// 剪切
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.do_not_cut), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getTakePhoto().onPickFromGallery();// 不使用图片剪切
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setTitle(getString(R.string.prompt)).show();
    }

    /**
     * Returns null instead of throwing when the resource cannot be decoded, so a grid entry can
     * still be built without its icon.
     */
    private Bitmap getBitmap(int id) {
        try {
            return BitmapFactory.decodeResource(getResources(), id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Set by the picture entry and never reset in this class. While it is null, takeSuccess adds
     * picked images at BitmapControl's default size.
     */
    private SelectImageLister selectImageLister;

    public void setSelectImageLister(SelectImageLister selectImageLister) {
        this.selectImageLister = selectImageLister;
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    // 拍照/选择后的回调
    @Override
    public void takeSuccess(TResult result) {
        // The compressed path is preferred, with the original path as the fallback. A file that
        // BitmapFactory cannot decode yields null; on the picture path, that null fails at
        // getWidth and lands in the catch, which shows data_error.
        try {
            String path = result.getImage().getCompressPath();
            if (path == null)
                path = result.getImage().getOriginalPath();
            Bitmap bmp = BitmapFactory.decodeFile(path);
            if (selectImageLister != null) {
                selectImageLister.callBack(bmp);
            } else {
                BaseControl baseControl = new BitmapControl(label_view, context, bmp);
                label_view.addControl(baseControl);
            }
        } catch (Exception e) {
            Util.ToastText(context, getString(R.string.data_error));
            e.printStackTrace();
        }
    }


    public interface InputContentCallBack {
        void callBack(String content);
    }

    public interface SelectImageLister {
        public void callBack(Bitmap bitmap);
    }

    public interface SelectFileLister {
        public void callBack(Intent data);
    }
}
