/*
 * Binds the verification screen's code input and confirm text onto the activity's fields, and
 * clears them again on unbind. The one-argument constructor searches under the window's decor
 * view.
 */
package com.galmedex.mlabel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmedex.mlabel.R;

import viewbinding.ViewBindingUtils;

public class VerificationRegisterActivity_ViewBinding implements Unbinder {
    private VerificationRegisterActivity target;

    public VerificationRegisterActivity_ViewBinding(VerificationRegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VerificationRegisterActivity_ViewBinding(VerificationRegisterActivity target, View source) {
        this.target = target;

        target.et_verification_input_code = ViewBindingUtils.findRequiredView(source, R.id.et_verification_input_code, "field 'et_verification_input_code'", EditText.class);
        target.tv_verification_determine = ViewBindingUtils.findRequiredView(source, R.id.tv_verification_determine, "field 'tv_verification_determine'", TextView.class);
    }

    @Override
    public void unbind() {
        VerificationRegisterActivity target = this.target;
        // Because the first unbind nulls the target, a second call throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity holding no references to the views after release.
        target.et_verification_input_code = null;
        target.tv_verification_determine = null;
    }
}
