/*
 * Hands out horizontal slide animations from a lazily created singleton. Each getter builds a
 * fresh TranslateAnimation with a 500 ms duration and returns it. Its X offsets are fractions of
 * the animated view's own width, and its Y offsets are always zero.
 */
package com.galmedex.mlabel.manager;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationManager {
    private Context context;
    /**
     * Every getter overwrites this field, so it only holds the last animation built; callers use
     * the returned instance instead.
     */
    private Animation animation;

    /**
     * Only the first call stores a context, and it stores the application context; later calls
     * ignore their argument. The holder class creates the instance when it is first used.
     */
    public static AnimationManager getInstance(Context context){
        if(AnimationManagerHolder.instance.context==null){
            AnimationManagerHolder.instance.context = context.getApplicationContext();
        }
        return AnimationManagerHolder.instance;
    }


    static class AnimationManagerHolder{
        private static AnimationManager instance = new AnimationManager();
    }


    /**
     * X runs from 0 to 1.0 of the view's width, so the view ends one full width to the right of
     * where it started.
     */
    public Animation getToRightAnimation() {
         animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        return animation;
    }

    /**
     * Starts one width to the right (1.0) and ends at the view's own position (0).
     */
    public Animation getFromRightAnimation(){
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        return animation;
    }

    /**
     * Mirror of getToRightAnimation: the view ends one width to the left (-1.0).
     */
    public Animation getToLeftAnimation() {
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        return animation;
    }

    /**
     * Mirror of getFromRightAnimation: the view starts one width to the left (-1.0).
     */
    public Animation getFromLeftAnimation(){
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        return animation;
    }

    /**
     * Uses the same offsets as getFromRightAnimation, sliding the view in from one width to the
     * right.
     */
    public Animation getStableAnimation() {
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        return animation;
    }

}
