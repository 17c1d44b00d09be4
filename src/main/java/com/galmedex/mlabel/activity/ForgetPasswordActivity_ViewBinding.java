/*
 * Fills the activity's view fields with the views carrying matching ids and clears them again. The
 * one-argument constructor searches the window's decor view, so it has to run after the content
 * view is set. Unbind nulls every field and can succeed only once per binding.
 */
package com.galmedex.mlabel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.mlabel.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        // The decor view holds the whole window content, so it contains every view inflated by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view is not the given class; the
        // quoted field name identifies the field in that error.
        target.et_verification_input_code = Utils.findRequiredViewAsType(source, R.id.et_verification_input_code, "field 'et_verification_input_code'", EditText.class);
        target.tv_verification_send_code = Utils.findRequiredViewAsType(source, R.id.tv_verification_send_code, "field 'tv_verification_send_code'", TextView.class);
        target.tv_verification_determine = Utils.findRequiredViewAsType(source, R.id.tv_verification_determine, "field 'tv_verification_determine'", TextView.class);
        target.et_verification_new_password = Utils.findRequiredViewAsType(source, R.id.et_verification_new_password, "field 'et_verification_new_password'", EditText.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        // target is nulled below, so a second unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_verification_input_code = null;
        target.tv_verification_send_code = null;
        target.tv_verification_determine = null;
        target.et_verification_new_password = null;
        target.root = null;
    }
}
