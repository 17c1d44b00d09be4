/*
 * Shows a screen where speech recognition results are appended to an editable text box, with a
 * looping ten-frame animation beside it. onCreate binds the views, then initData obtains a
 * VoiceManager and builds the animation, and initLister wires the two buttons and the recognition
 * callback. The insert button returns the text to the caller as the "result" extra with RESULT_OK.
 * The back button closes the screen without setting a result.
 */
package com.galmedex.mlabel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.VoiceManager;
import com.galmedex.mlabel.utils.Util;

public class VoiceRecogningActivity extends BaseActivity {

	@BindView(R.id.et_voice_recogning_content)
	protected EditText et_voice_recogning_content;
	@BindView(R.id.iv_voice_recogning)
	protected ImageView iv_voice_recogning;
	@BindView(R.id.iv_voice_recogning_animation)
	protected ImageView iv_voice_recogning_animation;
	@BindView(R.id.tv_voice_recogning_result)
	protected TextView tv_voice_recogning_result;
	@BindView(R.id.tv_voice_recogning_back)
	protected TextView tv_voice_recogning_back;
	@BindView(R.id.tv_voice_recogning_insert)
	protected TextView tv_voice_recogning_insert;
	private Context context;

	private AnimationDrawable animationDrawable = null;
	private Bitmap normalBitmap = null;
	private Bitmap pressBitmap = null;
	private VoiceManager voiceManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_recogning);
		// Binding must come before initData, which sets the animation on a bound ImageView.
		ButterKnife.bind(this);

		initData();
		initLister();
	}

	private void initData() {
		context = this;
		voiceManager = VoiceManager.getInstance(this);

		/**动画帧的创建*/
		createAnimation();
		// createAnimation has just run, so animationDrawable is non-null when used as the
		// background here.
		iv_voice_recogning_animation.setBackground(animationDrawable);
	}


	@SuppressLint("ClickableViewAccessibility")
	private void initLister() {

		tv_voice_recogning_insert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String content = et_voice_recogning_content.getText().toString();

				// Empty text is rejected with a toast and the screen stays open; text made only of
				// spaces passes this check.
				if (content.equals("")) {
					Util.ToastText(context, context.getString(R.string.current_no_content));
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("result", content);
				setResult(RESULT_OK, intent);
				finish();
			}
		});


		tv_voice_recogning_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


		voiceManager.setRecognitionResultLister(new VoiceManager.RecognitionResultLister() {
			@Override
			public void callResult(String result) {
				// Each result is appended to what is already in the box, including typed text,
				// e.g. "hello" followed by " world" gives "hello world".
				et_voice_recogning_content.setText(et_voice_recogning_content.getText().toString() + result);
			}
		});

	}


	/***
	 * 创建动画
	 * ***/
	private void createAnimation() {
		//动画
		animationDrawable = new AnimationDrawable();
		//语音动画 10张 语音名称从1到10
		for (int i = 1; i < 11; i++) {
			// Frames 1 to 9 get a zero before the number and frame 10 does not, giving voice_01
			// through voice_09, then voice_10.
			String name = null;
			if (i == 10) {
				name = "voice_" + i;
			} else {
				name = "voice_0" + i;
			}
			// getIdentifier returns 0 when no drawable has that name, and getDrawable then throws
			// Resources.NotFoundException.
			int imageId = getResources().getIdentifier(name, "drawable", getPackageName());
			Drawable drawable = getResources().getDrawable(imageId);
			// Each frame shows for 100 ms, so one cycle of ten frames lasts one second, and
			// setOneShot(false) repeats it.
			animationDrawable.addFrame(drawable, 100);
		}
		//循环
		animationDrawable.setOneShot(false);
	}

}
