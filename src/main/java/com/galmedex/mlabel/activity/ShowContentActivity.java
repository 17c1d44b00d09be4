/*
 * Shows the text passed in the "msg" extra in a single TextView; without that extra the text is
 * left unchanged.
 */
package com.galmedex.mlabel.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.galmedex.mlabel.R;

public class ShowContentActivity extends BaseActivity {

    private TextView tv;

    /**
     * Because this override is empty and does not call the superclass, calling finish() on this
     * activity does not close it.
     */
    @Override
    public void finish() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_content);
        tv = (TextView) findViewById(R.id.tv);

        String msg = getIntent().getStringExtra("msg");
        if (msg != null) {
            tv.setText(msg);
        }
    }
}
