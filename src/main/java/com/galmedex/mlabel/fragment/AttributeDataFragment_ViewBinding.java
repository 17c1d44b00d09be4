/*
 * Connects the view fields of an AttributeDataFragment to views found by id under a root view, on
 * top of the parent binder that handles the inherited fields, and disconnects them in unbind. The
 * constructor lets the parent bind first and then looks up each of its nine views. unbind nulls
 * those nine fields and only then hands over to the parent's unbind.
 */
package com.galmedex.mlabel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.view.LongPressTimeTextView;

import butterknife.internal.Utils;

public class AttributeDataFragment_ViewBinding extends AttributeTextFragment_ViewBinding {
  /**
   * Held until unbind; setting it to null is what marks this binder as already cleared.
   */
  private AttributeDataFragment target;

  public AttributeDataFragment_ViewBinding(AttributeDataFragment target, View source) {
    // The parent binds its inherited fields from the same source view before this class binds its
    // own.
    super(target, source);

    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another class throws, and the
    // quoted text names the field in that error.
    target.rl_f_data_format = Utils.findRequiredViewAsType(source, R.id.rl_f_data_format, "field 'rl_f_data_format'", RelativeLayout.class);
    target.rl_f_time_format = Utils.findRequiredViewAsType(source, R.id.rl_f_time_format, "field 'rl_f_time_format'", RelativeLayout.class);
    // These two are cast to LongPressTimeTextView, so the layout must declare that class at both
    // ids.
    target.tv_f_data_less_day = Utils.findRequiredViewAsType(source, R.id.tv_f_data_less_day, "field 'tv_f_data_less_day'", LongPressTimeTextView.class);
    target.tv_f_data_add_day = Utils.findRequiredViewAsType(source, R.id.tv_f_data_add_day, "field 'tv_f_data_add_day'", LongPressTimeTextView.class);
    target.tv_f_text_name = Utils.findRequiredViewAsType(source, R.id.tv_f_text_name, "field 'tv_f_text_name'", TextView.class);
    target.iv_label_is_update = Utils.findRequiredViewAsType(source, R.id.iv_label_is_update, "field 'iv_label_is_update'", ImageView.class);
    target.tv_f_time_current_format = Utils.findRequiredViewAsType(source, R.id.tv_f_time_current_format, "field 'tv_f_time_current_format'", TextView.class);
    target.tv_f_data_current_format = Utils.findRequiredViewAsType(source, R.id.tv_f_data_current_format, "field 'tv_f_data_current_format'", TextView.class);
    target.tv_f_data_deviation_data = Utils.findRequiredViewAsType(source, R.id.tv_f_data_deviation_data, "field 'tv_f_data_deviation_data'", TextView.class);
  }

  @Override
  public void unbind() {
    AttributeDataFragment target = this.target;
    // A second call to unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_f_data_format = null;
    target.rl_f_time_format = null;
    target.tv_f_data_less_day = null;
    target.tv_f_data_add_day = null;
    target.tv_f_text_name = null;
    target.iv_label_is_update = null;
    target.tv_f_time_current_format = null;
    target.tv_f_data_current_format = null;
    target.tv_f_data_deviation_data = null;

    // Runs last, so the parent's fields are cleared only after this class's own fields are null.
    super.unbind();
  }
}
