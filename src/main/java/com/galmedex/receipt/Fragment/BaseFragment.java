/*
 * Base for the receipt app's fragments that builds its view once and keeps it in the view field.
 * On first creation it runs the subclass hooks in a fixed order; when the view is requested again
 * it runs only initData.
 */
package com.galmedex.receipt.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * 小票端 Fragment 基类：子类在 onCreateView() 中加载 view，其余步骤在这里按顺序调用
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    /**
     * 第一次创建时加载并初始化；再次显示时复用原来的 view，只刷新数据
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // The subclass must assign view here, because ButterKnife.bind and every later hook
            // use it.
            onCreateView();
            ButterKnife.bind(this, view);
            initView();
            initBaseData();
            initData();
            setLister();
            setBaseLister();
        } else {
            // A cached view may still be attached to its old container, and a view that has a
            // parent cannot be added again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            initData();
        }
        return view;
    }

    protected abstract void onCreateView();

    protected void initView() {
    }

    protected void initBaseData() {
    }

    protected void initData() {
    }

    protected void setLister() {
    }

    protected void setBaseLister() {
    }
}
