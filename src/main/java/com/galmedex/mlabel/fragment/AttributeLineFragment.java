/*
 * Extends the base attribute panel with a choice between horizontal and vertical orientation for a
 * line element. It inflates its own layout and finds the two orientation buttons after the base
 * views. It highlights whichever button matches lineControl's current position. Tapping a button
 * tells the control to switch, then redraws the highlight from the control's state.
 */
package com.galmedex.mlabel.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.control.LineControl;

public class AttributeLineFragment extends AttributeLabelBaseFragment {

    private TextView tv_f_line_vertical, tv_f_line_horizontal;
    private LineControl lineControl;


    /**
     * Gives the button matching the control's position a filled background and white text, and the
     * other a border and black text; a position equal to neither constant leaves both as they are.
     */
    private void initVH() {
        if (lineControl.getPosition() == LineControl.HORIZONTAL) {
            tv_f_line_vertical.setBackgroundResource(R.drawable.tv_border);
            tv_f_line_horizontal.setBackgroundResource(R.drawable.tv_backgroup);
            tv_f_line_vertical.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
            tv_f_line_horizontal.setTextColor(context.getResources().getColor(R.color.white));
        } else if (lineControl.getPosition() == LineControl.VERTICAL) {
            tv_f_line_vertical.setBackgroundResource(R.drawable.tv_backgroup);
            tv_f_line_horizontal.setBackgroundResource(R.drawable.tv_border);
            tv_f_line_vertical.setTextColor(context.getResources().getColor(R.color.white));
            tv_f_line_horizontal.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        }
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        // baseControl must be a LineControl here; any other control throws ClassCastException.
        lineControl = (LineControl) baseControl;
        // Posted to the view's message queue, so the highlight is applied after initBaseData
        // returns rather than inside it.
        view.post(new Runnable() {
            @Override
            public void run() {
                initVH();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        tv_f_line_vertical = view.findViewById(R.id.tv_f_line_vertical);
        tv_f_line_horizontal = view.findViewById(R.id.tv_f_line_horizontal);
    }

    @Override
    protected void onCreateView() {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied;
        // initView must run after this for its lookups to find anything.
        view = LayoutInflater.from(context).inflate(R.layout.fragment_attribute_line, null, false);
    }

    @Override
    protected void setLister() {
        super.setLister();
        tv_f_line_vertical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position again after the change, so the highlight shows what the
                // control actually holds.
                lineControl.changPositionToV(true);
                initVH();
            }
        });
        tv_f_line_horizontal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lineControl.changPositionToH(true);
                initVH();
            }
        });
    }
}
