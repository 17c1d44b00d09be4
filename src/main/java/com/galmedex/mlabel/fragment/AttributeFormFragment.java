/*
 * Shows and edits the row count, column count and hidden-lines flag of a form element through its
 * FormControl. initBaseData takes the base class's baseControl as a FormControl and fills the two
 * counts and the switch icon from it. setLister then subscribes to the control's row and column
 * changes, so the counts on screen follow the control, and wires the add and less buttons to it.
 * setLister reads formControl, which is only assigned in initBaseData, so initBaseData has to run
 * first.
 */
package com.galmedex.mlabel.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.control.FormControl;

public class AttributeFormFragment extends AttributeLabelBaseFragment {
    @BindView(R.id.tv_f_row)
    TextView tv_f_row;
    @BindView(R.id.tv_f_column)
    TextView tv_f_column;
    @BindView(R.id.tv_f_form_column_add)
    TextView tv_f_form_column_add;
    @BindView(R.id.tv_f_form_column_less)
    TextView tv_f_form_column_less;
    @BindView(R.id.tv_f_form_row_add)
    TextView tv_f_form_row_add;
    @BindView(R.id.tv_f_form_row_less)
    TextView tv_f_form_row_less;
    @BindView(R.id.iv_label_form_hidden_lines)
    ImageView iv_label_form_hidden_lines;


    /**
     * The same object as baseControl, typed as FormControl; null until initBaseData runs.
     */
    private FormControl formControl;

    @Override
    protected void initBaseData() {
        super.initBaseData();
        // Throws ClassCastException if the control given to this fragment is not a FormControl.
        formControl=(FormControl)baseControl;
        // The count is turned into a String because setText with an int would treat it as a string
        // resource id.
        tv_f_row.setText(String.valueOf(formControl.getRow()));
        tv_f_column.setText(String.valueOf(formControl.getColumn()));
        iv_label_form_hidden_lines.setImageResource(formControl.isHiddenLines()
                ? R.mipmap.icon_switcher_on : R.mipmap.icon_switcher_off);
    }

    @Override
    protected void onCreateView() {
        // Inflated with no parent, so no container's layout params are applied to the root.
        view= LayoutInflater.from(context).inflate(R.layout.fragment_attribute_form,null,false);
    }

    @Override
    protected void setLister() {
        super.setLister();
        formControl.setRowChangeLister(new FormControl.RowChangeLister() {
            @Override
            public void chang(int row) {
                tv_f_row.setText(String.valueOf(row));
            }
        });
        formControl.setColumnChangeLister(new FormControl.ColumnChangeLister() {
            @Override
            public void chang(int column) {
                tv_f_column.setText(String.valueOf(column));
            }
        });

        // These buttons only change the control; the count texts are updated by the row and column
        // listeners above, not here.
        tv_f_form_column_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formControl.lessColumn();
            }
        });

        tv_f_form_column_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formControl.addColumn();
            }
        });
        tv_f_form_row_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formControl.addRow();
            }
        });
        tv_f_form_row_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formControl.lessRow();
            }
        });
        iv_label_form_hidden_lines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch icon is first set from the control's state in initBaseData, and is
                // updated here on each click.
                if(formControl.isHiddenLines()){
                    formControl.setHiddenLines(false);
                    iv_label_form_hidden_lines.setImageResource(R.mipmap.icon_switcher_off);
                }else {
                    formControl.setHiddenLines(true);
                    iv_label_form_hidden_lines.setImageResource(R.mipmap.icon_switcher_on);
                }
            }
        });
    }
}
