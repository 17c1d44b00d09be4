/*
 * Provides a panel of eight alignment and centring buttons that act on a LabelView rather than on
 * a single element control. Each button forwards one click to one LabelView method, and the view
 * reference is the only state kept here. The LabelView comes from outside through setLabelView and
 * must be set before any button is tapped, because each handler calls it directly.
 */
package com.galmedex.mlabel.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.view.labelview.LabelView;

public class AttributeMultipleFragment extends BaseFragment {
    /**
     * These fields are filled by ButterKnife binding against the inflated view; until that binding
     * has run they are null and the listener setup below would throw.
     */
    @BindView(R.id.tv_f_multiple_bottom_align)
    TextView tv_f_multiple_bottom_align;
    @BindView(R.id.tv_f_multiple_center_horizontally)
    TextView tv_f_multiple_center_horizontally;
    @BindView(R.id.tv_f_multiple_center_vertical)
    TextView tv_f_multiple_center_vertical;
    @BindView(R.id.tv_f_multiple_horizontally_align)
    TextView tv_f_multiple_horizontally_align;
    @BindView(R.id.tv_f_multiple_left_align)
    TextView tv_f_multiple_left_align;
    @BindView(R.id.tv_f_multiple_right_align)
    TextView tv_f_multiple_right_align;
    @BindView(R.id.tv_f_multiple_top_align)
    TextView tv_f_multiple_top_align;
    @BindView(R.id.tv_f_multiple_vertical_align)
    TextView tv_f_multiple_vertical_align;
    /**
     * Not taken from a control as in AttributeLabelBaseFragment; it stays null until setLabelView
     * is called.
     */
    LabelView labelView;

    public LabelView getLabelView() {
        return labelView;
    }

    @Override
    protected void onCreateView() {
        // Two-argument inflate with a null root, so the layout is not attached and the root's
        // layout parameters are not applied.
        view = LayoutInflater.from(context).inflate(R.layout.fragment_attribute_multiple, null);

    }

    public void setLabelView(LabelView labelView) {
        this.labelView = labelView;
    }

    @Override
    protected void setLister() {
        // Runs the base setup first, then wires each button to its one LabelView operation.
        super.setLister();
        tv_f_multiple_left_align.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws NullPointerException if setLabelView was never called; the same holds for
                // every handler below.
                labelView.leftAlign();
            }
        });

        tv_f_multiple_right_align.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                labelView.rightAlign();
            }
        });

        tv_f_multiple_top_align.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                labelView.topAlign();
            }
        });

        tv_f_multiple_bottom_align.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                labelView.bottomAlign();
            }
        });

        tv_f_multiple_horizontally_align.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                labelView.horizontallyAlign();
            }
        });

        tv_f_multiple_vertical_align.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                labelView.verticalAlign();
            }
        });

        // The two centring buttons call contentHorizontally and contentVertical, which are
        // separate methods from the horizontallyAlign and verticalAlign used by the buttons above.
        tv_f_multiple_center_horizontally.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                labelView.contentHorizontally();
            }
        });

        tv_f_multiple_center_vertical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                labelView.contentVertical();
            }
        });
    }
}
