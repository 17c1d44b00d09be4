/*
 * Plays the video whose address arrives in the url intent extra, with a MediaController for
 * playback controls, and covers it with a loading view until the player reports that it is
 * prepared. onCreate must call initView before getIntentData and setListen, because both use the
 * view fields that initView fills.
 */
package com.galmedex.mlabel.activity;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.galmedex.mlabel.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

/**
 * 教程页面
 */

public class CourseActivity extends BaseActivity {
    /**
     * 播放控件
     */
    private VideoView videoView;

    /**
     * 返回控件
     */
    private TextView back;

    /**
     * 空白填充
     */
    private QMUIEmptyView qmuiEmptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        immersiveStatusBar();

        setContentView(R.layout.activity_course);

        initView();


        getIntentData();

        setListen();
    }


    /**
     * 获取链接
     */
    public void getIntentData() {
        // The caller must put the video address under the url extra; this screen reads no other
        // input.
        String url = getIntent().getStringExtra("url");

        videoView.setVideoURI(Uri.parse(url));

        /**
         * 实现视频悬浮UI的类
         */
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        /**
         * 开始播放
         */
        videoView.start();

        // The loading title and spinner stay visible over the video until onPrepared hides them.
        qmuiEmptyView.setTitleText(getString(R.string.load_now));

        qmuiEmptyView.setLoadingShowing(true);

        qmuiEmptyView.setBackgroundColor(Color.WHITE);
    }

    public void initView() {

        videoView = findViewById(R.id.vv_course);

        back = findViewById(R.id.tv_a_course_back);

        qmuiEmptyView = findViewById(R.id.qv_a_course);


    }

    /**
     * 设置监听
     */
    public void setListen() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                // Hides the loading overlay once the media is ready; if the video never prepares,
                // the overlay stays up.
                qmuiEmptyView.hide();

            }
        });
    }
}
