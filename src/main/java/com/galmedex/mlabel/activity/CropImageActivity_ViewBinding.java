/*
 * Binds CropImageActivity's three annotated view fields by looking each id up in the given root
 * view, which is the window's decor view by default, and clears those fields again in unbind.
 */
package com.galmedex.mlabel.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.view.CropImageView;
import com.galmedex.mlabel.view.imagezoom.ImageViewTouch;

/**
 * 调整裁剪图片
 */
public class CropImageActivity_ViewBinding implements Unbinder {
  private CropImageActivity target;

  @UiThread
  public CropImageActivity_ViewBinding(CropImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropImageActivity_ViewBinding(CropImageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type, so the layout and the fields must stay in step.
    target.mCropPanel = Utils.findRequiredViewAsType(source, R.id.crop_panel, "field 'mCropPanel'", CropImageView.class);
    target.imageViewTouch = Utils.findRequiredViewAsType(source, R.id.image_view_touch, "field 'imageViewTouch'", ImageViewTouch.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tvDone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropImageActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCropPanel = null;
    target.imageViewTouch = null;
    target.tvDone = null;
  }
}
