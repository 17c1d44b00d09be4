/*
 * Abstract base for the app's fragments: it inflates a view once, keeps it when the view is
 * re-created, and runs a fixed setup sequence on it. Subclasses assign this.view inside
 * onCreateView(). onCreateView(inflater, ...) then binds ButterKnife fields and calls initView,
 * initBaseData, initData, initBaseDataAfterInitData and setLister, in that order. Later
 * re-creations only detach the cached view and rerun initData. Navigation goes through the hosting
 * BaseFragmentActivity's startFragment and popBackStack, and SLIDE_TRANSITION_CONFIG is the
 * default animation set.
 */
package com.galmedex.mlabel.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.activity.BaseFragmentActivity;
import com.galmedex.mlabel.control.BaseControl;

public abstract class BaseFragment extends Fragment {
    /**
     * Animation resources in enter, exit, popenter, popout order; onFetchTransitionConfig returns
     * this unless a subclass overrides that method.
     */
    protected static final TransitionConfig SLIDE_TRANSITION_CONFIG = new TransitionConfig(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
    protected BaseControl baseControl;
    protected Context context;
    /**
     * Set in onAttach and read by onActivityResult; this class never sets it back to false.
     */
    protected boolean isAttach = false;
    protected Unbinder unbinder = null;
    /**
     * Cached root view, created once by the subclass and reused by later onCreateView calls;
     * isAttachedToActivity also treats it as the sign that setup has run.
     */
    protected View view;
    protected TextView tv_setting_back;
    public final BaseFragmentActivity getBaseFragmentActivity() {
        // Casts the host activity, so a host of another type throws ClassCastException; the result
        // is null when the fragment has no activity.
        return (BaseFragmentActivity) this.getActivity();
    }

    protected void initBaseData() {
    }

    protected void initBaseDataAfterInitData() {
    }

    protected void initData() {
    }

    protected void initView() {
        if (view != null) {
            // Optional back control: in layouts without this id the field stays null, and
            // setLister then adds no listener.
            tv_setting_back = (TextView) view.findViewById(R.id.tv_setting_back);
        }
    }

    public boolean isAttachedToActivity() {
        // True only when the fragment is not being removed and its view has been created.
        return !this.isRemoving() && this.view != null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Results that arrive before onAttach are dropped.
            if (!this.isAttach) {
                return;
            }

            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception localException) {
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.isAttach = true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // context stays null until this point, and setUserVisibleHint uses that to ignore calls
        // made before onCreate.
        this.context = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View localView;
        // First call only: the subclass must assign view in onCreateView(), because the binding
        // and every init step below work on this.view.
        if (view == null) {
            this.onCreateView();
            // 这里将Fragment的View绑定到ButterKnife
            ButterKnife.bind(this, this.view);
            this.initView();
            this.initBaseData();
            this.initData();
            this.initBaseDataAfterInitData();
            setLister();
        } else {
            // A View can have only one parent, so the cached view is removed from its old
            // container before it is returned; adding it while still attached would throw
            // IllegalStateException.
            localView = (View) this.view.getParent();
            if (localView != null) {
                ((ViewGroup) localView).removeView(this.view);
            }
            // On re-creation only initData runs again; the bindings, initView results and
            // listeners from the first pass are kept.
            this.initData();
        }
        return this.view;
    }

    /**
     * Must inflate the layout and store it in view, because BaseFragment reads this.view right
     * after the call.
     */
    protected abstract void onCreateView();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public BaseFragment.TransitionConfig onFetchTransitionConfig() {
        return SLIDE_TRANSITION_CONFIG;
    }

    public Object onLastFragmentFinish() {
        return null;
    }

    public void setBaseControl(BaseControl baseControl) {
        this.baseControl = baseControl;
    }

    protected void setLister() {
        if(tv_setting_back!=null){
            tv_setting_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseFragment.this.getBaseFragmentActivity().popBackStack();
                }
            });
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Pager adapters may call this before onCreate; until context is set, showFragment is
        // skipped.
        if (this.context == null) {
            return;
        }

        if (isVisibleToUser) {
            this.showFragment();
        }

    }

    protected void showFragment() {
    }

    protected void startFragment(BaseFragment f) {
        BaseFragmentActivity af = this.getBaseFragmentActivity();
        if (af != null) {
            // Needs both a BaseFragmentActivity host and a fragment that is not being removed and
            // has a view; otherwise the request is only logged under the tag BaseFragment.
            if (this.isAttachedToActivity()) {
                af.startFragment(f);
            } else {
                Log.e("BaseFragment", "fragment not attached:" + this);
            }
        } else {
            Log.e("BaseFragment", "startFragment null:" + this);
        }
    }

    public static final class TransitionConfig {
        public final int enter;
        public final int exit;
        public final int popenter;
        public final int popout;

        public TransitionConfig(int enter, int popout) {
            // The two-argument form sets exit and popenter to 0 and keeps only enter and popout.
            this(enter, 0, 0, popout);
        }

        public TransitionConfig(int enter, int exit, int popenter, int popout) {
            this.enter = enter;
            this.exit = exit;
            this.popenter = popenter;
            this.popout = popout;
        }
    }
}
