/*
 * Builds the template list screen: a ViewPager over three fragments, with radio-button tabs and a
 * sliding strip that follow the current page. A loading dialog shown at the start is dismissed by
 * a pool task that waits on countDownLatch, so it closes only after some holder of
 * getCountDownLatch() counts it down. Tabs and pages drive each other. Checking a tab sets the
 * pager item, and each page selection slides the strip from the old currIndex to the new page and
 * checks the matching tab. initCursorPos must run before MyPageChangeListener is built, because
 * the listener reads offset and bmpw when it is created.
 */
package com.galmedex.receipt.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.galmedex.receipt.Adapter.MainViewPagerAdapter;
import com.galmedex.receipt.Fragment.LocalTempFragment;
import com.galmedex.receipt.Fragment.SystemTempFragment;
import com.galmedex.receipt.Fragment.UserCloudTempFragment;
import com.galmedex.receipt.MyApplication;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.HandleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Three-page template list (system, user cloud and local) with radio-button tabs and a strip
 * that slides under the selected tab.
 */
public class TempListActivity extends BaseActivity {

    @BindView(R.id.vp_a_main)
    ViewPager vp_a_temp;
    @BindView(R.id.rg_a_option)
    RadioGroup rg_a_option;
    @BindView(R.id.rb_a_system_cloud_temp)
    RadioButton rb_a_system_cloud_temp;
    @BindView(R.id.rb_a_user_cloud_temp)
    RadioButton rb_a_user_cloud_temp;
    @BindView(R.id.rb_a_local_temp)
    RadioButton rb_a_local_temp;
    @BindView(R.id.iv_a_slide_strip)
    ImageView iv_a_slide_strip;
    @BindView(R.id.ll_a_temp_back)
    LinearLayout ll_a_temp_back;
    /**
     * Width in pixels of the row_line image, set by initCursorPos.
     */
    private int bmpw = 0;// line box length
    /**
     * Left gap that centres the strip within its third of the screen, set by initCursorPos.
     */
    private int offset = 0;  //space before the line box
    /**
     * Page the strip sits under, from 0 to 2; onPageSelected reads it as the start of the slide
     * before overwriting it.
     */
    private int currIndex = 0;
    private Dialog dialog;
    /**
     * It starts at a count of one, so a single countDown() releases the waiting task. A latch
     * cannot be reset, so this path can dismiss the dialog only once per activity instance.
     */
    CountDownLatch countDownLatch = new CountDownLatch(1);

    public CountDownLatch getCountDownLatch() {
        return countDownLatch;
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public int getViewID() {
        return R.layout.activity_temp_list;
    }

    @Override
    public void initData() {
        super.initData();
        // Kept in a field so that getDialog() can return it and the waiting task can dismiss it.
        dialog = AlertDialogUtils.showLoadingDialog(context);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SystemTempFragment());
        fragments.add(new UserCloudTempFragment());
        fragments.add(new LocalTempFragment());
        MainViewPagerAdapter mainViewPagerAdapter = new
                MainViewPagerAdapter(getSupportFragmentManager(), fragments);
        MyApplication.getInstance(context).getCachedThreadPool().
                execute(new Runnable() {
                    @Override
                    public void run() {
                        //close the loading dialog once the latch is released
                        try {
                            // This blocks a pool thread, not the caller of initData. The dismiss
                            // is then posted through HandleUtils.handler instead of being called
                            // on the pool thread. If the wait is interrupted, the trace is printed
                            // and the dialog stays up.
                            countDownLatch.await();
                            HandleUtils.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // All three labels start black; the task posted below then turns page 0's label pale blue.
        clearSelect();
        //start show system_clouds template Immediately
        vp_a_temp.setAdapter(mainViewPagerAdapter);
        vp_a_temp.setCurrentItem(0);// default from page One
        // A limit of 2 keeps all three fragments alive when switching.
        vp_a_temp.setOffscreenPageLimit(2);//offscreen page limit
        // Posted rather than called directly, so the colouring runs after initData has returned.
        HandleUtils.handler.post(new Runnable() {
            @Override
            public void run() {
                initSystemCloud(true);//RadioButton text color chang
            }
        });
        initCursorPos();// line box pos
        // This must follow initCursorPos. The listener copies offset and bmpw into one and two
        // when it is constructed, and building it earlier would leave both at 0, so the strip
        // would never move.
        vp_a_temp.addOnPageChangeListener(new MyPageChangeListener());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersiveStatusBar();
    }

    @Override
    public void setLister() {
        super.setLister();
        rg_a_option.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // All three labels are reset and only the checked one is recoloured; at most one
                // of the three ifs matches checkedId.
                clearSelect();
                // Pages follow the buttons: system (0), user cloud (1), local (2).
                if (rb_a_system_cloud_temp.getId() == checkedId) {
                    // setCurrentItem calls onPageSelected when the page changes, while currIndex
                    // still holds the old page, so the strip slides from the right place. That
                    // handler then checks the tab that is already checked, which does not call
                    // this listener again.
                    vp_a_temp.setCurrentItem(0);
                    initSystemCloud(true);
                    currIndex = 0;
                }
                if (rb_a_user_cloud_temp.getId() == checkedId) {
                    vp_a_temp.setCurrentItem(1);
                    initUserCloud(true);
                    currIndex = 1;
                }
                if (rb_a_local_temp.getId() == checkedId) {
                    vp_a_temp.setCurrentItem(2);
                    initLocal(true);
                    currIndex = 2;
                }
            }
        });
        ll_a_temp_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initCursorPos() {
        //calculate line box pram
        bmpw = BitmapFactory.decodeResource(getResources(), R.mipmap.row_line).getWidth();//get line long
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;//get screen width
        // Centres the strip within a third of the screen. Example: width 1080 and bmpw 200 give
        // (360 - 200) / 2 = 80.
        offset = (screenWidth / 3 - bmpw) / 2;//the space
        // Shifts the strip right by offset so that it starts centred under the first tab.
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        iv_a_slide_strip.setImageMatrix(matrix); // set init pic pos
    }

    private void clearSelect() {
        initSystemCloud(false);
        initUserCloud(false);
        initLocal(false);
    }

    /**
     * Pale blue marks the selected tab and black the others; the two helpers below do the same for
     * their own buttons.
     */
    @SuppressLint("NewApi")
    private void initSystemCloud(boolean select) {
        if (select) {
            rb_a_system_cloud_temp.setTextColor(context.getResources().getColor(R.color.pale_blue));
        } else {
            rb_a_system_cloud_temp.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    private void initUserCloud(boolean select) {
        if (select) {
            rb_a_user_cloud_temp.setTextColor(context.getResources().getColor(R.color.pale_blue));
        } else {
            rb_a_user_cloud_temp.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    private void initLocal(boolean select) {
        if (select) {
            rb_a_local_temp.setTextColor(context.getResources().getColor(R.color.pale_blue));
        } else {
            rb_a_local_temp.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    public class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Computed once, when the listener is built. With the numbers above, one = 80*2 + 200 =
         * 360 (one tab width) and two = 720.
         */
        int one = offset * 2 + bmpw;
        int two = one * 2;

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            Animation animation = null;
            // TranslateAnimation takes from-X then to-X, and each case slides between the strip
            // positions 0, one and two. Example with the numbers above: going from page 2 to page
            // 1 slides from 720 to 360.
            switch (position) {
                case 0:
                    if (currIndex == 1) {
                        animation = new TranslateAnimation(one, 0, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, 0, 0, 0);
                    }
                    break;
                case 1:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(0, one, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, one, 0, 0);
                    }
                    break;
                case 2:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(0, two, 0, 0);
                    } else if (currIndex == 1) {
                        animation = new TranslateAnimation(one, two, 0, 0);
                    }
                    break;
            }
            // Recorded before the tab is checked, so the next selection starts from this page.
            currIndex = position;
            // Fill-after only keeps the drawn end position; the view stays where it was laid out,
            // so each slide uses positions measured from the start rather than from the last move.
            animation.setFillAfter(true); // True：pic will stay at the last pos
            animation.setDuration(300);
            iv_a_slide_strip.startAnimation(animation);

            // Checking the tab lets a swipe also update the label colours through the radio group
            // listener.
            if (currIndex == 0) {
                rg_a_option.check(R.id.rb_a_system_cloud_temp);
            } else if (currIndex == 1) {
                rg_a_option.check(R.id.rb_a_user_cloud_temp);
            } else if (currIndex == 2) {
                rg_a_option.check(R.id.rb_a_local_temp);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }
}
