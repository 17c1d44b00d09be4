/*
 * Finds the six views of the voice recognition screen under a root view, assigns them to the
 * activity's fields, and nulls them on unbind. Each lookup goes through
 * ViewBindingUtils.findRequiredView with the view id, a description naming the field and the
 * expected view class. The one-argument constructor uses the activity window's decor view as the
 * root.
 */
package com.galmedex.mlabel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmedex.mlabel.R;

import viewbinding.ViewBindingUtils;

public class VoiceRecogningActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which uses null as the released state.
     */
    private VoiceRecogningActivity target;

    public VoiceRecogningActivity_ViewBinding(VoiceRecogningActivity target) {
        // The decor view is the top of the window's view tree, so views placed by setContentView
        // can be reached from it.
        this(target, target.getWindow().getDecorView());
    }

    public VoiceRecogningActivity_ViewBinding(VoiceRecogningActivity target, View source) {
        this.target = target;

        target.iv_voice_recogning = ViewBindingUtils.findRequiredView(source, R.id.iv_voice_recogning, "field 'iv_voice_recogning'", ImageView.class);
        target.iv_voice_recogning_animation = ViewBindingUtils.findRequiredView(source, R.id.iv_voice_recogning_animation, "field 'iv_voice_recogning_animation'", ImageView.class);
        target.tv_voice_recogning_result = ViewBindingUtils.findRequiredView(source, R.id.tv_voice_recogning_result, "field 'tv_voice_recogning_result'", TextView.class);
        target.et_voice_recogning_content = ViewBindingUtils.findRequiredView(source, R.id.et_voice_recogning_content, "field 'et_voice_recogning_content'", EditText.class);
        target.tv_voice_recogning_back = ViewBindingUtils.findRequiredView(source, R.id.tv_voice_recogning_back, "field 'tv_voice_recogning_back'", TextView.class);
        target.tv_voice_recogning_insert = ViewBindingUtils.findRequiredView(source, R.id.tv_voice_recogning_insert, "field 'tv_voice_recogning_insert'", TextView.class);
    }

    @Override
    public void unbind() {
        VoiceRecogningActivity target = this.target;
        // A second unbind finds the target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here, so the activity keeps no view
        // references after release.
        target.iv_voice_recogning = null;
        target.iv_voice_recogning_animation = null;
        target.tv_voice_recogning_result = null;
        target.et_voice_recogning_content = null;
        target.tv_voice_recogning_back = null;
        target.tv_voice_recogning_insert = null;
    }
}
