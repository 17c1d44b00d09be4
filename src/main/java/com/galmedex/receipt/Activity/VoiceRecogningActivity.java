/*
 * Voice input screen that collects recognized speech into an editable text box and returns it to
 * the caller. A touch listener on the microphone image swaps its bitmap and status text on press.
 * On release it stops VoiceManager and shows a loading dialog. VoiceManager's result listener
 * appends each recognized piece to the text and dismisses that dialog when recognition completes.
 * The insert button returns the text as the "result" extra with RESULT_OK.
 */
package com.galmedex.receipt.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.receipt.Manage.VoiceManager;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;

public class VoiceRecogningActivity extends BaseActivity {

    @BindView(R.id.iv_voice_recogning)
    protected ImageView iv_voice_recogning;
    @BindView(R.id.iv_voice_recogning_animation)
    protected ImageView iv_voice_recogning_animation;
    @BindView(R.id.tv_voice_recogning_result)
    protected TextView tv_voice_recogning_result;
    @BindView(R.id.et_voice_recogning_content)
    protected EditText et_voice_recogning_content;
    @BindView(R.id.tv_voice_recogning_back)
    protected TextView tv_voice_recogning_back;
    @BindView(R.id.tv_voice_recogning_insert)
    protected TextView tv_voice_recogning_insert;

    private VoiceManager voiceManager;

    private AnimationDrawable animationDrawable = null;
    private Bitmap normalBitmap = null;
    private Bitmap pressBitmap = null;

    /**
     * Loading dialog shown on release; kept here so the completion callback can dismiss it.
     */
    Dialog dialog = null;

    @Override
    public int getViewID() {
        return R.layout.activity_voice_recogning;
    }

    @Override
    public void initData() {
        // Does not call super.initData; it only sets the context and takes the VoiceManager
        // instance that initLister needs.
        context = this;
        voiceManager = VoiceManager.getInstance(this);
    }

    /**
     * 创建动画
     */
    private void createAnimation() {
        animationDrawable = new AnimationDrawable();
        // Builds ten looping frames of 100 ms each, one second per cycle, from drawables looked up
        // by name.
        for (int i = 1; i < 11; i++) {
            String id = "";
            // Single digits are padded with a zero: i = 3 gives "voice_03", and i = 10 gives
            // "voice_10".
            if (i == 10) {
                id += "voice_" + i;
            } else {
                id += "voice_0" + i;
            }
            //获取id
            int resourceId = getResources().getIdentifier(id, "drawable", getPackageName());
            animationDrawable.addFrame(getResources().getDrawable(resourceId), 100);
        }
        animationDrawable.setOneShot(false);
    }

    /**
     * 初始化监听
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initLister() {
        //确认添加
        tv_voice_recogning_insert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_voice_recogning_content.getText().toString();
                // Empty text returns nothing and keeps the screen open.
                if (content.equals("")) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("result", content);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        //返回
        tv_voice_recogning_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //语音识别监听
        voiceManager.setRecognitionResultLister(new VoiceManager.RecognitionResultLister() {
            @Override
            public void callResult(String content) {
                // Appends instead of replacing, so text from several presses and any manual edits
                // build up together.
                et_voice_recogning_content.setText(et_voice_recogning_content.getText().toString() + content);
            }

            @Override
            public void complete() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        //mic触摸事件
        iv_voice_recogning.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tv_voice_recogning_result.setText(R.string.listening);
                        Log.e("TAG", "ACTION_DOWN");
                        // Each bitmap is decoded once on first use and reused for later touches.
                        if (normalBitmap == null) {
                            normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ar_record_audio_normal);
                        }
                        iv_voice_recogning.setImageBitmap(normalBitmap);


                        break;
                    case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture is treated like a release, so recognition stops and the
                    // loading dialog appears either way.
                    case MotionEvent.ACTION_UP:
                        tv_voice_recogning_result.setText(R.string.please_speak);
                        Log.e("TAG", "ACTION_UP ACTION_CANCEL");
                        if (pressBitmap == null) {
                            pressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ar_record_audio_pressed);
                        }
                        iv_voice_recogning.setImageBitmap(pressBitmap);

                        voiceManager.stop();
                        // Each release replaces the dialog reference, so complete() dismisses
                        // whichever dialog was stored last.
                        dialog = AlertDialogUtils.showLoadingDialog(VoiceRecogningActivity.this.context, VoiceRecogningActivity.this.getString(R.string.load_now));
                        break;
                }
                // Returning true consumes every event, which lets the view receive the move and up
                // events that follow ACTION_DOWN.
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLister uses voiceManager and the bound views, so it runs after super.onCreate.
        initLister();
    }
}
