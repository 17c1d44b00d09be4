/*
 * Builds a shareable QR card for a template and shows it in a full-screen popup. shareTemplate
 * encodes the content as a QR image sized to the screen, fills share_temp_layout and wires three
 * taps. Share renders the card to a bitmap, saves it without a message and opens the system share
 * chooser. Save renders and saves the card with a toast and closes the popup on success. A tap on
 * the root closes the popup. saveImage and shareImage are the helpers these taps rely on.
 */
package com.galmedex.mlabel.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.galmedex.mlabel.MyApplication;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.MHTUtil;
import com.galmedex.mlabel.utils.ToastUtils;
import com.galmedex.mlabel.utils.Util;
import com.yzq.zxinglibrary.encode.CodeManager;

public class ShareTempManager {
    private ShareTempManager() {
    }

    /**
     * Application context from the first getInstance call; later arguments are ignored.
     */
    private Context context = null;

    public static ShareTempManager getInstance(Context context) {
        if (ShareManagerHolder.instance.context == null) {
            ShareManagerHolder.instance.context = context.getApplicationContext();
        }
        return ShareManagerHolder.instance;
    }

    /**
     * 保存图片
     */
    private String saveImage(Bitmap bitmap, boolean showMsg) {
        // Toast texts come from the topmost activity. The bitmap is written under Cons.imagePath
        // with a fresh UUID name, such as <uuid>.png.
        Activity topActivity = MyApplication.getInstance().getTopActivity();
        String name = Util.getUUID() + ".png";
        String imagePath = ImageManager.getInstance(context).saveBitmap(bitmap, name, Cons.imagePath, true);
        if (imagePath != null) {
            if (showMsg) {
                ToastUtils.ToastText(topActivity.getString(R.string.save_image_success));
            }
        } else {
            if (showMsg) {
                ToastUtils.ToastText(topActivity.getString(R.string.save_image_fail));
            }
        }
        // Returns null when ImageManager could not save, and callers treat null as failure.
        return imagePath;
    }

    /**
     * 分享图片
     */
    private void shareImage(String imagePath) {
        Uri uri = Uri.parse(imagePath);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);//设置分享行为
        shareIntent.setType("image/*");//设置分享内容的类型
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);//添加分享内容,通过流的方式
        //创建分享的Dialog
        shareIntent = Intent.createChooser(shareIntent, "分享");
        // The context here is the application context, and starting an activity from outside an
        // activity needs FLAG_ACTIVITY_NEW_TASK.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(shareIntent);
    }

    /**
     * Reassigned on every shareTemplate call. The tap handlers read this field, so they dismiss
     * whichever popup was created last.
     */
    private PopupWindow popupWindow;

    @SuppressLint("WrongConstant")
    public void shareTemplate(int templateCodeType, String contents, String showTemp) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // 弹窗宽度 = 屏幕的宽度-弹窗两边留的距离总和
        float popupWidth = screenWidth - Util.dip2px(context, 130.0F);

        // Type 1 contents get the MLabel//: prefix unless they already start with MLabel. For
        // example, "abc" becomes "MLabel//:abc", while "MLabel//:abc" is kept as is.
        if (templateCodeType == 1) {
            if (!contents.startsWith("MLabel")) {
                contents = "MLabel//:" + contents;
            }
        }

        // The QR bitmap is a popupWidth square. On a 1080 px wide screen where Util.dip2px returns
        // 390 for 130 dp, it is 690 by 690.
        Bitmap encodeBitmap = CodeManager.getInstance(context).encodeAsBitmap(contents, (int) popupWidth, (int) popupWidth, 3, BarcodeFormat.QR_CODE);
        // If encoding fails, a toast is shown and the method returns before any view is inflated
        // or any popup is shown.
        if (encodeBitmap == null) {
            ToastUtils.ToastText(context.getString(R.string.generate_qr_fail));
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.share_temp_layout, null, false);
        RelativeLayout rlRoot = view.findViewById(R.id.rl_share_root);
        LinearLayout llSaveBitmap = view.findViewById(R.id.ll_share_save_bitmap);
        ImageView ivShowQr = view.findViewById(R.id.iv_share_show_qr);
        TextView tvTempName = view.findViewById(R.id.tv_share_temp_name);
        TextView tvShare = view.findViewById(R.id.tv_share_share);
        TextView tvSave = view.findViewById(R.id.tv_share_save);
        RelativeLayout rlShowQr = view.findViewById(R.id.rl_share_show_qr);

        ivShowQr.setImageBitmap(encodeBitmap);
        ViewGroup.LayoutParams layoutParamsQr = ivShowQr.getLayoutParams();
        // The image and its container are both set to the same square size, so the card matches
        // the encoded bitmap.
        layoutParamsQr.height = (int) popupWidth;
        layoutParamsQr.width = (int) popupWidth;
        ivShowQr.setLayoutParams(layoutParamsQr);

        tvTempName.setText(showTemp);

        ViewGroup.LayoutParams layoutParamsRlShowQr = rlShowQr.getLayoutParams();
        layoutParamsRlShowQr.height = (int) popupWidth;
        rlShowQr.setLayoutParams(layoutParamsRlShowQr);

        // 分享模版
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity topActivity = MyApplication.getInstance().getTopActivity();
                // Only the llSaveBitmap subtree is rendered, saved and shared, not the whole
                // popup. If rendering returns null, nothing happens and no message is shown.
                Bitmap bitmapByView = ImageManager.getInstance(context).getBitmapByView(llSaveBitmap);
                if (bitmapByView != null) {
                    // Saved without a toast; only a failed save is reported, as a share failure.
                    String imagePath = saveImage(bitmapByView, false);
                    if (imagePath != null) {
                        shareImage(imagePath);
                    } else {
                        ToastUtils.ToastText(topActivity.getString(R.string.share_fail));
                    }

                }
            }
        });

        // 保存模版
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmapByView = ImageManager.getInstance(context).getBitmapByView(llSaveBitmap);
                if (bitmapByView != null) {
                    String s = saveImage(bitmapByView, true);
                    // The popup stays open when saving fails, so the user can try again.
                    if (s != null) {
                        popupWindow.dismiss();
                    }
                }
            }
        });

        // 根据根布局绘制弹窗
        View currentActivityRootView = MHTUtil.getCurrentActivityRootView();
        // Shown full screen over the current activity's root view.
        popupWindow = new PopupWindow(view, -1, -1);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(currentActivityRootView, Gravity.NO_GRAVITY, 0, 0);

        // Tapping the root layout closes the popup without saving.
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 返回单例中的对象
     */
    static class ShareManagerHolder {
        private static ShareTempManager instance = new ShareTempManager();
    }
}
