/*
 * ButterKnife view binding for LoginRegisterActivity. The constructor looks up the pager, radio
 * group and two radio buttons by id under the given root view and stores them in the activity's
 * fields. A missing view, or a view of the wrong type, makes the lookup fail through Utils. unbind
 * clears those fields and drops the target.
 */
package com.galmedex.mlabel.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.view.NoScrollViewPager;

import butterknife.internal.Utils;

public class LoginRegisterActivity_ViewBinding implements Unbinder {
    private LoginRegisterActivity target;

    public LoginRegisterActivity_ViewBinding(LoginRegisterActivity target) {
        // Uses the window's decor view as the root, so this only finds the views after
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    public LoginRegisterActivity_ViewBinding(LoginRegisterActivity target, View source) {
        this.target = target;

        target.vp_a_login_register = Utils.findRequiredViewAsType(source, R.id.vp_a_login_register, "field 'vp_a_login_register'", NoScrollViewPager.class);
        target.rg_a_login_register_radiogroup = Utils.findRequiredViewAsType(source, R.id.rg_a_login_register_radiogroup, "field 'rg_a_login_register_radiogroup'", RadioGroup.class);
        target.rb_a_login_register_radiobutton_one = Utils.findRequiredViewAsType(source, R.id.rb_a_login_register_radiobutton_one, "field 'rb_a_login_register_radiobutton_one'", RadioButton.class);
        target.rb_a_login_register_radiobutton_two = Utils.findRequiredViewAsType(source, R.id.rb_a_login_register_radiobutton_two, "field 'rb_a_login_register_radiobutton_two'", RadioButton.class);
    }

    @Override
    public void unbind() {
        LoginRegisterActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp_a_login_register = null;
        target.rg_a_login_register_radiogroup = null;
        target.rb_a_login_register_radiobutton_one = null;
        target.rb_a_login_register_radiobutton_two = null;
    }
}
