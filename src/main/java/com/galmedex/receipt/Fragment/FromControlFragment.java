/*
 * Edits a table-type control. The panel shows the row and column counts with plus and minus
 * buttons, forwards the compile button to the model's skipGoCompile, and switches a column total
 * on or off. initData casts the base class's baseControl to FromControl and paints its current
 * state. Each count button then calls the model and reads the counts back through getRowColumn, so
 * the view shows the model's values rather than tracking them itself. Turning the total switch off
 * also asks the shared baseView to redraw the control.
 */
package com.galmedex.receipt.Fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.receipt.Model.RectangleModel;
import com.galmedex.receipt.Module.FromControl;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;

import java.util.List;

public class FromControlFragment extends BaseControlFragment {

    @BindView(R.id.tv_f_frompop_row_data)
    TextView tv_f_frompop_row_data;
    @BindView(R.id.iv_f_frompop_row_plus)
    ImageView iv_f_frompop_row_plus;
    @BindView(R.id.iv_f_frompop_row_minus)
    ImageView iv_f_frompop_row_minus;
    @BindView(R.id.tv_f_frompop_column_data)
    TextView tv_f_frompop_column_data;
    @BindView(R.id.iv_f_frompop_column_plus)
    ImageView iv_f_frompop_column_plus;
    @BindView(R.id.iv_f_frompop_column_minus)
    ImageView iv_f_frompop_column_minus;
    @BindView(R.id.tv_f_frompop_compile)
    TextView tv_f_frompop_compile;
    @BindView(R.id.iv_f_base_control_total)
    ImageView iv_f_base_control_total;

    //表格类型
    private FromControl fromControl=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData() {
        super.initData();
        //从控件
        fromControl=(FromControl )baseControl;
        // The switch icon starts from the model's flag: the on image for true, the off image for
        // false.
        if (fromControl.isTotal()){
            iv_f_base_control_total.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_on));
        }else {
            iv_f_base_control_total.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_off));
        }
        getRowColumn();

    }

    /**
     * Writes both counts from the model into their text views. Callers invoke it after each model
     * change instead of editing the text, so whatever values the model ends up with are what the
     * user sees.
     */
    private void getRowColumn(){
        tv_f_frompop_row_data.setText(String.valueOf(fromControl.getRow()));
        tv_f_frompop_column_data.setText(String.valueOf(fromControl.getColumn()));
    }

    @Override
    protected void onCreateView() {
        // Inflated with no parent root, so the layout is not attached here.
        view=LayoutInflater.from(context).inflate(R.layout.fragment_from_control,null,false);
    }

    @Override
    public void setLister() {
        super.setLister();
        iv_f_frompop_row_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromControl.addRow();
                getRowColumn();
            }
        });


        iv_f_frompop_column_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromControl.addColumn();
                getRowColumn();
            }
        });

        iv_f_frompop_row_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromControl.minusRow();
                getRowColumn();
            }
        });

        iv_f_frompop_column_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromControl.minusColumn();
                getRowColumn();
            }
        });

        tv_f_frompop_compile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromControl.skipGoCompile();
            }
        });

        iv_f_base_control_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Switching off takes effect at once: the flag is cleared and baseView redraws the
                // control. Switching on first asks which columns to total.
                if (fromControl.isTotal()){
                    iv_f_base_control_total.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_off));
                    fromControl.setTotal(false);

                    baseView.refresh(fromControl);
                }else {
                    List<List<RectangleModel>> model=fromControl.getModels();

                    // The first row's cells supply the dialog's labels, one choice per column, so
                    // the table needs at least one row here. For example, a first row with cells
                    // Name, Qty and Price yields three labelled choices.
                    List<RectangleModel> columns=model.get(0);

                    String[] array=new String[columns.size()];

                    for (int i = 0; i <columns.size() ; i++) {
                        array[i]=columns.get(i).getContent();
                    }



                    AlertDialogUtils.showCheckBoxDialog(context.getString(R.string.select_total_column), array, context, new AlertDialogUtils.CheckBoxDialogCallBack() {
                        @Override
                        public void selectItems(int[] selectItems) {
                            // total decides whether the selection is accepted. The switch turns on
                            // only when it returns true; otherwise it keeps the off image.
                            boolean successfully=   fromControl.total(selectItems);
                            if (successfully){
                                iv_f_base_control_total.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_on));
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void refresh() {
        super.refresh();
        // Re-reads the counts whenever the base class refreshes, so counts changed through other
        // paths reach the text views.
        getRowColumn();
    }
}
