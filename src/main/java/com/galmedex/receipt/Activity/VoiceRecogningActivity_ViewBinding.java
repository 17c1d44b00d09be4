/*
 * Binds the six views of the voice recognition screen onto a VoiceRecogningActivity: the
 * microphone image, an animation image, the status text, the editable result text, and the back
 * and insert buttons. The constructor finds each one by id under a source view. unbind clears the
 * activity's references and the held target.
 */
package com.galmedex.receipt.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmedex.receipt.R;

import viewbinding.ViewBindingUtils;

public class VoiceRecogningActivity_ViewBinding implements Unbinder {

  private VoiceRecogningActivity target;

  /**
   * Lookups start at the window's decor view when no source view is given.
   */
  public VoiceRecogningActivity_ViewBinding(VoiceRecogningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is stored before any lookup so that unbind can later reach the same activity; each
   * lookup names its field and expected view class.
   */
  public VoiceRecogningActivity_ViewBinding(VoiceRecogningActivity target, View source) {
    this.target = target;

    target.iv_voice_recogning = ViewBindingUtils.findViewAs(source, R.id.iv_voice_recogning, "field 'iv_voice_recogning'", ImageView.class);
    target.iv_voice_recogning_animation = ViewBindingUtils.findViewAs(source, R.id.iv_voice_recogning_animation, "field 'iv_voice_recogning_animation'", ImageView.class);
    target.tv_voice_recogning_result = ViewBindingUtils.findViewAs(source, R.id.tv_voice_recogning_result, "field 'tv_voice_recogning_result'", TextView.class);
    target.et_voice_recogning_content = ViewBindingUtils.findViewAs(source, R.id.et_voice_recogning_content, "field 'et_voice_recogning_content'", EditText.class);
    target.tv_voice_recogning_back = ViewBindingUtils.findViewAs(source, R.id.tv_voice_recogning_back, "field 'tv_voice_recogning_back'", TextView.class);
    target.tv_voice_recogning_insert = ViewBindingUtils.findViewAs(source, R.id.tv_voice_recogning_insert, "field 'tv_voice_recogning_insert'", TextView.class);
  }

  @Override
  public void unbind() {
    VoiceRecogningActivity target = this.target;
    // After this check the target is set to null, so a second unbind throws instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_voice_recogning = null;
    target.iv_voice_recogning_animation = null;
    target.tv_voice_recogning_result = null;
    target.et_voice_recogning_content = null;
    target.tv_voice_recogning_back = null;
    target.tv_voice_recogning_insert = null;
  }
}
