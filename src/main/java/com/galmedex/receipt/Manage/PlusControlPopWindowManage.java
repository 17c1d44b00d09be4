/*
 * Shows a full-screen popup listing six kinds of receipt controls; tapping one builds that control
 * at the receipt view's form module top, adds it to the receipt view and closes the popup. The
 * constructor inflates the layout, fills and sizes the list, then makes the root view close the
 * popup when tapped. showPopupWindow must run before any item is tapped, because it is what sets
 * receiptView, which the tap handler and obtainControl read, and it creates popupWindow. While the
 * popup is shown the host window is dimmed to alpha 0.7, and dismissal restores it to 1.
 */
package com.galmedex.receipt.Manage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galmedex.receipt.Adapter.PlusControlPopWindowAdapter;
import com.galmedex.receipt.Module.BaseControl;
import com.galmedex.receipt.Module.DataControl;
import com.galmedex.receipt.Module.FromControl;
import com.galmedex.receipt.Module.IconControl;
import com.galmedex.receipt.Module.ODCodeControl;
import com.galmedex.receipt.Module.QRCodeControl;
import com.galmedex.receipt.Module.TextControl;
import com.galmedex.receipt.R;
import com.galmedex.receipt.View.ReceiptView;

import java.util.ArrayList;
import java.util.List;

public class PlusControlPopWindowManage {

    private View                         view;
    protected PopupWindow                popupWindow;
    private ListView                     lv_plus_control;
    private PlusControlPopWindowAdapter  plusControlPopWindowAdapter;
    private ReceiptView                  receiptView;
    protected Context                    context;
    private List<String>                 list        =new ArrayList<>();
    /**
     * Labels are added in the same order as obtainControl's branches, so list position 0 is the
     * form, 1 the icon, 2 the text, 3 the OD code, 4 the QR code and 5 the data control.
     */
    private String[]                     controlArry = null;


    //初始化
    public PlusControlPopWindowManage(Context context) {
      this.context            =context;
      // Order matters: initData fills lv_plus_control and setLister uses view, and both are found
      // or inflated in initView.
      this.initView();
      this.initData();
      this.setLister();
    }

    private void initData() {
        controlArry =new String[]{context.getString(R.string.from_control),context.getString(R.string.icon_control),
        context.getString(R.string.text_control),context.getString(R.string.od_code),context.getString(R.string.qr_code),
        context.getString(R.string.data_control) };
        for (String control:controlArry){
            list.add(control);
        }
        plusControlPopWindowAdapter=new PlusControlPopWindowAdapter(context,list);
        plusControlPopWindowAdapter.setPlusControlPopWindowClick(new PlusControlPopWindowAdapter.PlusControlPopWindowClick() {
            @Override
            public void onClick(int position) {
                // A tap builds the control, hands it to the receiver view, then dismisses; the
                // dismiss listener set in showPopupWindow undoes the dimming.
                BaseControl control=obtainControl(position);
                receiptView.addBaseControl(control);
                popupWindow.dismiss();
            }
        });
        lv_plus_control.setAdapter(plusControlPopWindowAdapter);
        // Row 0 is inflated and measured with an unspecified spec to get its natural height, which
        // is then used for every row.
        View listItem = plusControlPopWindowAdapter.getView(0, null, lv_plus_control);
        listItem.measure(0, 0);
        int singleListItemHeight = listItem.getMeasuredHeight();
        int listItemCount=plusControlPopWindowAdapter.getCount();
        LinearLayout.LayoutParams layoutParams=null;
        // Up to five rows get (height + 10) each; more rows are capped at five rows plus 20, and
        // the list scrolls. For example, a row height of 100 with six rows gives 520 px.
        if (listItemCount <=5){
            layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (singleListItemHeight+10)*listItemCount);
        }else{
            layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (singleListItemHeight)*5+20);
        }
        lv_plus_control.setLayoutParams(layoutParams);
    }


    //初始化控件
    private void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.plus_control_popwindow, null,false);
        lv_plus_control    = view.findViewById(R.id.lv_plus_control);
    }


    //获取一个控件 (何种控件由position决定)
    private BaseControl obtainControl(int position) {
        BaseControl baseControl=null;
        // Every new control's rect starts at this top edge.
        float       moduleTop = receiptView.getFromModuleTop();
        if (position == 0) {
            //表单控件
            FromControl fromControl = null;
            // Only the form control moves a zero top down to 0.1; the other kinds keep 0.
            if (moduleTop == 0) {
                moduleTop = 0.1f;
            }
            // The form is inset 0.1 on both sides and is 300 tall; with width 500 and top 0, the
            // rect is (0.1, 0.1, 499.9, 300.1).
            fromControl = new FromControl(receiptView, new RectF(0.1f, moduleTop, (float) (receiptView.getWidth() - 0.1), moduleTop + 300.0f), context);
            fromControl.setUnderline(true);
            baseControl = fromControl;
        } else if (position == 1) {
            //图标控件
            Bitmap       bitmap=BitmapFactory.decodeResource(context.getResources(), R.mipmap.init);
            IconControl iconControl = null;
            // The icon is a fixed 150 by 150 square at the left edge, showing the R.mipmap.init
            // bitmap.
            iconControl = new IconControl(receiptView, context, new RectF(0.0f,moduleTop, 150.0f, moduleTop + 150.0f));
            iconControl.setBitmap(bitmap);
            baseControl = iconControl;
        } else if (position == 2) {
            //文本控件
            TextControl textControl=null;
            // The text control spans the full width, is 60 tall and starts with a placeholder
            // prompt.
            textControl = new TextControl(context, receiptView, new RectF(0, moduleTop, (float) receiptView.getWidth(), moduleTop + 60.0f));
            ((TextControl) textControl).changText(context.getString(R.string.please_enter_content));
            textControl.setFrom(false);
            baseControl = textControl;
        } else if (position == 3) {
            //ODCode控件
            ODCodeControl wDCodeControl = null;
            // The OD code control is 150 by 100 with sample content "123456" at text size 15.
            wDCodeControl = new ODCodeControl(context, receiptView, new RectF(0.0f, moduleTop, 150.0f, moduleTop + 100.0f), null);
            wDCodeControl.setTextSize(15.0f);
            wDCodeControl.setText("123456");
            baseControl = wDCodeControl;
        } else if (position == 4) {
            //QRCode控件
            QRCodeControl qrCodeControl = null;
            // The QR code control is a 100 by 100 square with the same sample content.
            qrCodeControl = new QRCodeControl(context, receiptView, new RectF(0.0f, moduleTop, 100.0f, moduleTop + 100.0f), null);
            qrCodeControl.setText("123456");
            baseControl = qrCodeControl;
        } else if (position == 5) {
            //数据控件
            DataControl dataControl = null;
            // The data control spans the full width, is 60 tall and gets date and time formats
            // from resources.
            dataControl = new DataControl(context, receiptView, new RectF(0, moduleTop, (float) receiptView.getWidth(), moduleTop + 60.0f));
            ((DataControl) dataControl).cDataTimeFormat(context.getString(R.string.year_month_day_4), context.getString(R.string.hour_minute_second_1));
            dataControl.setFrom(false);
            baseControl = dataControl;
        }
        // For a position outside 0 to 5, no branch matches and null is returned.
        return baseControl;
    }


    //设置背景透明度
    private void setBackgroundAlpha(float alpha) {
        // The cast requires that the context given to the constructor is an Activity.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }



    //设置监听事件
    private void setLister() {
        //点击弹出框外部区域时关闭
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The root view fills the popup, so taps that the list does not consume land here
                // and close it.
                popupWindow.dismiss();
            }
        });
    }


    //显示弹出框
    @SuppressLint("WrongConstant")
    public void showPopupWindow(ReceiptView receiptView) {
        this.receiptView=receiptView;
        // A new, focusable, full-screen window is built on every show around the same inflated
        // view.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Each call replaces the whole soft-input mode, so only ADJUST_RESIZE remains in effect.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        setBackgroundAlpha(0.7f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // A background drawable is set so that the outside-touchable setting can dismiss the
        // popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is placed at 0,0 in the window that holds receiptView.
        popupWindow.showAtLocation(receiptView, Gravity.NO_GRAVITY, 0, 0);
    }
}
