/*
 * A clickable TextView that runs a caller-supplied operation once on touch down and then again
 * every 300 ms while the finger stays down, swapping its background to show the pressed state.
 * onTouchEvent starts the repeat by queuing message 1, and the handler reruns the operation and
 * queues message 1 again. ACTION_UP or ACTION_CANCEL removes the pending message, which ends the
 * loop. The listener set through setLongPressOperation is read by both the touch path and the
 * handler.
 */
package com.galmedex.mlabel.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.utils.Cons;

public class LongPressTimeTextView extends TextView {
    private String TAG = "LongPressTimeTextView";
    private LongPressOperation longPressOperation;
    private Context context;

    /**
     * Each message runs the operation and then re-queues message 1 after 300 ms, so Operation
     * keeps repeating until the message is removed or the listener becomes null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (longPressOperation != null) {
                longPressOperation.Operation();
                sendEmptyMessageDelayed(1, 300);
            }
        }
    };

    public LongPressTimeTextView(Context context) {
        this(context, null);
    }

    public LongPressTimeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongPressTimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Being clickable makes super.onTouchEvent consume ACTION_DOWN, so this view keeps
        // receiving the later ACTION_UP or ACTION_CANCEL that stops the repeat.
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (Cons.isDebug){
            Log.e(TAG,"action："+event.getAction());
        }
        switch (event.getAction()) {
            // The first run happens at once; the queued message brings the second run 300 ms
            // later.
            case MotionEvent.ACTION_DOWN:
                setBackgroundResource(R.drawable.tv_backgroup);
                if (longPressOperation != null) {
                    longPressOperation.Operation();
                    handler.sendEmptyMessageDelayed(1, 300);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // If the listener was cleared during the press, nothing is removed here, but the
                // handler's own null check stops it from queuing again.
                if (longPressOperation != null) {
                    handler.removeMessages(1);
                }
                setBackgroundResource(R.drawable.tv_border);
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setLongPressOperation(LongPressOperation longPressOperation) {
        this.longPressOperation = longPressOperation;
    }

    public interface LongPressOperation {
        void Operation();
    }
}
