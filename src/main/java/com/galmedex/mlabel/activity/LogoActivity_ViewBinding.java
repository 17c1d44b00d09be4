/*
 * ButterKnife view binding for LogoActivity. The constructor finds the back view, the prompt
 * ViewStub and both RecyclerViews by id under the given root view and assigns them to the
 * activity's fields. A missing view, or a view of the wrong type, makes the lookup fail through
 * Utils. unbind clears those fields and drops the target.
 */
package com.galmedex.mlabel.activity;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galmedex.mlabel.R;

import butterknife.internal.Utils;

public class LogoActivity_ViewBinding implements Unbinder {
    private LogoActivity target;

    public LogoActivity_ViewBinding(LogoActivity target) {
        // Defaults the root to the window's decor view, so this must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public LogoActivity_ViewBinding(LogoActivity target, View source) {
        this.target = target;

        // Bound as a plain View because only its click listener is used.
        target.tv_back = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
        target.vs_logo_prompt = Utils.findRequiredViewAsType(source, R.id.vs_logo_prompt, "field 'vs_logo_prompt'", ViewStub.class);
        target.rv_logo_content = Utils.findRequiredViewAsType(source, R.id.rv_logo_content, "field 'rv_logo_content'", RecyclerView.class);
        target.rv_logo_menu = Utils.findRequiredViewAsType(source, R.id.rv_logo_menu, "field 'rv_logo_menu'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LogoActivity target = this.target;
        // A second unbind throws, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_back = null;
        target.vs_logo_prompt = null;
        target.rv_logo_content = null;
        target.rv_logo_menu = null;
    }
}
