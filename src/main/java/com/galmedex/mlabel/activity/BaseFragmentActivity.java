/*
 * Wraps the base context with MyContextWrapper, locks the screen to portrait and uses a bare
 * FrameLayout, given the id from getContextViewId, as the container that startFragment replaces
 * into. Every started fragment goes on the back stack under its class's simple name, and back
 * presses go through popBackStack.
 */
package com.galmedex.mlabel.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galmedex.mlabel.fragment.BaseFragment;
import com.galmedex.mlabel.utils.MyContextWrapper;

/**
 * Hosts BaseFragments in a container with the id getContextViewId(); each started fragment goes
 * on the back stack, and leaving the last one closes the activity.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected abstract int getContextViewId();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        FrameLayout root = new FrameLayout(this);
        root.setId(getContextViewId());
        setContentView(root);
    }

    public void startFragment(BaseFragment fragment) {
        BaseFragment.TransitionConfig config = fragment.onFetchTransitionConfig();
        // Fragments of the same class share this tag, and it also names the back stack entry.
        String tag = fragment.getClass().getSimpleName();
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(config.enter, config.exit, config.popenter, config.popout)
                .replace(getContextViewId(), fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * 返回上一个Fragment, 已是最后一个时关闭界面
     */
    public void popBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        // Popping the last entry would leave an empty container, so the activity closes instead;
        // this relies on the first fragment also coming through startFragment.
        if (manager.getBackStackEntryCount() <= 1) {
            finish();
        } else {
            manager.popBackStack();
        }
    }

    @Override
    public void onBackPressed() {
        popBackStack();
    }
}
