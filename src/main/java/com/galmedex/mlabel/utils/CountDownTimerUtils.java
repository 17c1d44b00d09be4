/*
 * Counts down on a TextView for a verification-code button. While running, the view cannot be
 * clicked and shows the remaining whole seconds with the first two characters in gray. When it
 * finishes, the label text comes back from the top activity's resources and the view is clickable
 * again.
 */
package com.galmedex.mlabel.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.galmedex.mlabel.MyApplication;
import com.galmedex.mlabel.R;

public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    /**
     * Both durations are in milliseconds.
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        //参数依次为总时长,和计时的时间间隔
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onFinish() {//计时完毕时触发
        // Needs a top activity, because the label string is read from it.
        Context context = MyApplication.getInstance().getTopActivity();
        String s = context.getString(R.string.get_verification_code);
        mTextView.setText(s);
        mTextView.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        mTextView.setClickable(false);
        // Integer division floors, so 59 999 ms shows as "59s".
        mTextView.setText(millisUntilFinished / 1000 + "s");
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.GRAY);
        // The gray span covers characters 0 to 2: for "59s" only the digits are gray, and for "5s"
        // the whole text is.
        spannableString.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }
}
