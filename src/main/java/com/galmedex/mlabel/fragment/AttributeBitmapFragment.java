/*
 * Attribute panel for a picture label element: it shows and toggles the geometric and
 * multiple-print switches of a BitmapControl and lets the user pick pictures whose paths are added
 * to the control. Clicks only change the control; the control reports back through listeners
 * registered in setLister, and those callbacks redraw the switches, so the view follows control
 * state. Picking goes through the TakePhoto library, which is handed the fragment's create,
 * save-state, activity-result and permission callbacks, and results arrive in takeSuccess. control
 * is assigned in initBaseData, and setLister dereferences it, so initBaseData has to run first.
 */
package com.galmedex.mlabel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.control.BaseControl;
import com.galmedex.mlabel.control.BitmapControl;
import com.galmedex.mlabel.utils.Util;

import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class AttributeBitmapFragment extends AttributeLabelBaseFragment implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.rl_f_bitmap_traction_model)
    RelativeLayout rl_f_bitmap_traction_model;
    @BindView(R.id.iv_f_bitmap_traction_model)
    ImageView iv_f_bitmap_traction_model;
    @BindView(R.id.iv_f_bitmap_multiple_print)
    ImageView iv_f_bitmap_multiple_print;
    @BindView(R.id.rl_f_bitmap_multiple_print)
    RelativeLayout rl_f_bitmap_multiple_print;
    @BindView(R.id.rl_f_bitmap_bitmap_number)
    RelativeLayout rl_f_bitmap_bitmap_number;
    @BindView(R.id.tv_f_bitmap_number)
    TextView tv_f_bitmap_number;

    private TakePhoto takePhoto;
    private BitmapControl control;
    private InvokeParam invokeParam;

    /**
     * Only the switch image changes; the value itself lives in the control.
     */
    private void initGeometric(boolean isGeometric) {
        iv_f_bitmap_traction_model.setImageResource(isGeometric ? R.mipmap.icon_switcher_on : R.mipmap.icon_switcher_off);
    }

    private void initMultiplePrint(boolean isMultiplePrint) {
        // When on, the picture-count row is shown and the scroll to the bottom is handed to
        // Util.Post so the newly shown row is brought into view; when off, the row is removed from
        // layout.
        if (isMultiplePrint) {
            iv_f_bitmap_multiple_print.setImageResource(R.mipmap.icon_switcher_on);
            rl_f_bitmap_bitmap_number.setVisibility(View.VISIBLE);
            Util.Post(new Runnable() {
                @Override
                public void run() {
                    scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });

        } else {
            iv_f_bitmap_multiple_print.setImageResource(R.mipmap.icon_switcher_off);
            rl_f_bitmap_bitmap_number.setVisibility(View.GONE);
        }
    }

    /**
     * Created lazily once; the invocation handler wraps TakePhotoImpl so calls that need
     * permissions go through invoke below first.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        control = (BitmapControl) baseControl;
        initGeometric(control.isGeometric());
        initMultiplePrint(control.isMultiplePrint());
        // The count text is the number of stored paths followed by the unit string.
        tv_f_bitmap_number.setText(String.valueOf(control.getBitmapPaths().size()) + context.getString(R.string.zhang));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType pluginResult;
        // WAIT means a permission request is pending; invokeParam is kept so
        // onRequestPermissionsResult can resume the call.
        pluginResult = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(pluginResult)) {
            this.invokeParam = invokeParam;
        }
        return pluginResult;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive while the fragment is not attached are dropped.
        if (!isAttach) {
            return;
        }
        // TakePhoto gets the result before the base class so its pick requests are handled.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);//拍照
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its own saved state before the fragment's onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateView() {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_attribute_bitmap, null, false);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType pluginResult = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The stored invokeParam lets a pick that was waiting on permission continue once the
        // result is known.
        PermissionManager.handlePermissionsResult(getActivity(), pluginResult, invokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setLister() {
        super.setLister();
        rl_f_bitmap_bitmap_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picked pictures are compressed to at most 50 KB (50 * 1024 bytes) and 800 pixels
                // before being returned.
                CompressConfig.Builder builder = new CompressConfig.Builder();
                builder.setMaxSize(50 * 1024);
                builder.setMaxPixel(800);
                getTakePhoto().onEnableCompress(builder.create(), true);


                // Up to 10 pictures per pick; each pick adds to the existing paths.
                getTakePhoto().onPickMultiple(10);
            }
        });

        rl_f_bitmap_multiple_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the control is toggled; the switch image is redrawn when the listener
                // registered below fires.
                control.setMultiplePrint(!control.isMultiplePrint());
            }
        });
        iv_f_bitmap_traction_model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                control.setGeometric(!control.isGeometric());
            }
        });
        // These two listeners are the only place the switch images change after initBaseData.
        control.setGeometricChangLister(new BaseControl.GeometricChangLister() {
            @Override
            public void chang(boolean isGeometric) {
                initGeometric(isGeometric);
            }
        });
        control.setPrintBitmapModelChangeLister(new BitmapControl.PrintBitmapModelChangeLister() {
            @Override
            public void chang(boolean isMultiplePrint) {
                initMultiplePrint(isMultiplePrint);
            }
        });
    }


    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeSuccess(TResult result) {
        try {
            List<TImage> images = result.getImages();
            // New paths are added to the control's own list, so repeated picks accumulate. When
            // getCompressPath() gives null, getOriginalPath() is used for that image.
            List<String> bitmapPaths = control.getBitmapPaths();
            String oddPhotoPath;
            for (int i = 0; i < images.size(); i++) {
                oddPhotoPath = images.get(i).getCompressPath();
                if (oddPhotoPath == null) {
                    oddPhotoPath = images.get(i).getOriginalPath();
                }
                bitmapPaths.add(oddPhotoPath);
            }
            tv_f_bitmap_number.setText(String.valueOf(bitmapPaths.size()) + context.getString(R.string.zhang));
        } catch (Exception e) {
            Util.ToastText(context, getString(R.string.data_error));
            e.printStackTrace();
        }
    }
}
