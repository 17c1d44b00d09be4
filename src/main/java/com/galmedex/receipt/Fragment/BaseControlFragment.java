/*
 * Base panel for editing one BaseControl inside a ReceiptView. The two move buttons swap the
 * control with its neighbour in the view's control list and redraw. The underline switch flips the
 * control's underline flag and the switch image together. setBaseView and setBaseControl must be
 * called before initData and setLister run, because both use baseControl and the move handlers
 * cast baseView to ReceiptView. The subclasses shown extend initData, setLister and refresh and
 * call super first.
 */
package com.galmedex.receipt.Fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galmedex.receipt.Module.BaseControl;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.View.BaseView;
import com.galmedex.receipt.View.ReceiptView;

import java.util.List;

//这个Fragment是所有控件的操作的父类
public class BaseControlFragment extends BaseFragment {
    //向下移动
    @BindView(R.id.iv_f_base_control_move_plus) ImageView iv_f_base_control_move_plus;
    //向上移动
    @BindView(R.id.iv_f_base_control_move_minus) ImageView iv_f_base_control_move_minus;
    //下划线选项
    @BindView(R.id.ll_f_base_control_underline) LinearLayout ll_f_base_control_underline;
    @BindView(R.id.iv_f_base_control_set_underline) ImageView iv_f_base_control_set_underline;


    //基础view
    protected BaseView baseView;
    //基础控件
    protected BaseControl baseControl;

    public void controlMove(){

    }


    public BaseControl getBaseControl() {
        return baseControl;
    }

    public BaseView getBaseView() {
        return baseView;
    }

    /**
     * The view must be a ReceiptView when a move button is pressed, because both move handlers
     * cast it.
     */
    public void setBaseView(BaseView baseView) {
        this.baseView = baseView;
    }

    /**
     * Must be set before initData, which dereferences it to read the underline flag.
     */
    public void setBaseControl(BaseControl baseControl) {
        this.baseControl = baseControl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached so that initData and the listeners can load bitmaps, read strings and show
        // toasts.
        context = getActivity();
    }

    @Override
    protected void onCreateView() {
    }

    @Override
    protected void initData(){
        super.initData();
        // The switch image is chosen from the stored flag, so the panel opens showing the
        // control's current underline state.
        if(baseControl.isUnderline()){
            iv_f_base_control_set_underline.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.switch_on));
        }else {
            iv_f_base_control_set_underline.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.switch_off));
        }
    }

    //当控件布局刷新的时候，这个方法将被回调
    public void refresh(){

    };

    @Override
    protected void initView() {

    }

    @Override
    protected void setLister(){
        // Moves the control one slot later in the list, which is lower on the receipt, by swapping
        // it with its successor. For example, index 2 of 5 swaps with index 3. In the last slot a
        // toast is shown instead.
        iv_f_base_control_move_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在控件集合中移动位置
                ReceiptView receiptView = (ReceiptView)baseView;
                List<BaseControl> controlList =  receiptView.getBaseContorls();
                //判断是不是最底部，如果是最底部，不能再下移
                int indexI = controlList.indexOf(baseControl);
                if(indexI == controlList.size()-1){
                    ToastUtils.ToastText(context,context.getString(R.string.unable_to_move_down));
                }else {
                    BaseControl tempControl  =  controlList.get(indexI+1);
                    controlList.set(indexI+1,baseControl);
                    controlList.set(indexI,tempControl);
                    // Redraws only after a successful swap.
                    receiptView.refresh();
                }
            }
        });
        iv_f_base_control_move_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在控件集合中移动位置
                ReceiptView receiptView = (ReceiptView)baseView;
                List<BaseControl> controlList =  receiptView.getBaseContorls();
                //判断是不是最顶部，如果是最顶部，不能再上移
                int indexI = controlList.indexOf(baseControl);
                // Index 0 is the top. Any other index swaps with the one before it, so index 3
                // trades places with index 2.
                if(indexI == 0){
                    ToastUtils.ToastText(context,context.getString(R.string.unable_to_move_up));
                }else {
                    BaseControl tempControl  =  controlList.get(indexI-1);
                    controlList.set(indexI-1,baseControl);
                    controlList.set(indexI,tempControl);
                }
                // This sits outside the if/else, so the view redraws even when the control is
                // already at the top.
                receiptView.refresh();
            }
        });
        iv_f_base_control_set_underline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and the switch image are changed in the same branch so they stay in
                // step.
                if(!baseControl.isUnderline()){//开启下划线
                    baseControl.setUnderline(true);
                    iv_f_base_control_set_underline.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.switch_on));
                }else {//取消下划线
                    baseControl.setUnderline(false);
                    iv_f_base_control_set_underline.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.switch_off));
                }
            }
        });
    }
}
