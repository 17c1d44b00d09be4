/*
 * Shows a four-column grid of LabelAndInsertModel items and passes each tap, with its position and
 * the adapter, to a listener set through setGridViewItemClick. The item list comes either from the
 * constructor or, on the first onStart that finds it empty, from the host PrintfEditActivity,
 * chosen by the "type" argument. onCreate has to run before onCreateView because the cast activity
 * is the context used to build the grid and its adapter. The GridView is kept in a field and
 * reused whenever the view is recreated.
 */
package com.galmedex.mlabel.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.galmedex.mlabel.activity.PrintfEditActivity;
import com.galmedex.mlabel.adapter.LabelAndInsertGridAdapter;
import com.galmedex.mlabel.model.LabelAndInsertModel;
import com.galmedex.mlabel.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签插入文字碎片
 */
public class LabelAndInsertFragment extends Fragment {

    /**
     * Set in onCreate by casting the host activity. It is both the grid's context and the source
     * of the model lists loaded in onStart.
     */
    PrintfEditActivity context;

    private int type;
    /**
     * Compared with the "type" argument in onStart. Only INSERT is tested, so any other value,
     * LABEL included, loads label models.
     */
    public static int INSERT = 1, LABEL = 2;

    private GridView gridView = null;
    private LabelAndInsertFragment.GridViewItemClick gridViewItemClick = null;
    private LabelAndInsertGridAdapter adapter = null;
    /**
     * The adapter is built over this same list, so adding to it and then calling
     * notifyDataSetChanged updates the grid. getModels hands out this list, not a copy.
     */
    private List<LabelAndInsertModel> models = new ArrayList<>();


    public LabelAndInsertFragment() {
    }

    @SuppressLint({"NewApi", "ValidFragment"})
    public LabelAndInsertFragment(List<LabelAndInsertModel> models) {
        // A non-empty list here makes onStart skip loading from the activity.
        this.models.addAll(models);
    }

    public LabelAndInsertGridAdapter getAdapter() {
        return adapter;
    }

    public List<LabelAndInsertModel> getModels() {
        return models;
    }

    public void notifyDataSetChanged() {
        // Does nothing until onCreateView has built the adapter.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (PrintfEditActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent. Returning the kept grid while it is still attached to
        // its old container would make the framework's addView throw, so it is detached first.
        if (gridView != null) {
            //已经存在，不重复创建
            //需要先去除父控件，再添加到当前控件中去
            ViewGroup root = (ViewGroup) gridView.getParent();
            if (root != null) {
                root.removeView(gridView);
            }
            // The click listener from the first creation is still attached, so only a missing
            // adapter is rebuilt here.
            if (adapter == null) {
                adapter = new LabelAndInsertGridAdapter(context, models);
                gridView.setAdapter(adapter);
            }
        } else {
            gridView = new GridView(context);
            gridView.setNumColumns(4);
            // 5dp is converted to pixels, and the cast drops the fraction (for example 13.75
            // becomes 13).
            gridView.setHorizontalSpacing((int) Util.dip2px(context, 5));
            gridView.setVerticalSpacing((int) Util.dip2px(context, 5));
            adapter = new LabelAndInsertGridAdapter(context, models);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The listener field is read at tap time, so a listener set after the view was
                    // created still receives clicks.
                    if (gridViewItemClick != null) {
                        gridViewItemClick.onClick(position, adapter);
                    }
                }
            });
        }
        return gridView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Models are already present, either from the constructor or from an earlier onStart.
        // Returning here stops each restart from appending a duplicate set.
        if (models.size() > 0) return;
        if (isAdded()) {
            Bundle arguments = getArguments();
            // getInt returns 0 when the key is absent, and 0 is not INSERT, so label models are
            // loaded in that case.
            type = arguments.getInt("type");
            if (type == INSERT) {
                models.addAll(context.getInsertModels());
            } else {
                models.addAll(context.getLabelModels());
            }
            adapter.notifyDataSetChanged();
        }
    }

    public interface GridViewItemClick {
        void onClick(int position, LabelAndInsertGridAdapter adapter);
    }

    public void setGridViewItemClick(GridViewItemClick gridViewItemClick) {
        this.gridViewItemClick = gridViewItemClick;
    }
}
