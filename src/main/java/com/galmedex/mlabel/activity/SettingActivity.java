/*
 * Hosts the settings screens and adds SettingMainFragment to the container given by
 * getContextViewId on first creation.
 */
package com.galmedex.mlabel.activity;

import android.os.Bundle;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.fragment.SettingMainFragment;

public class SettingActivity extends BaseFragmentActivity {


    @Override
    protected int getContextViewId() {
        return R.id.setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the FragmentManager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            SettingMainFragment SettingMainFragment = new SettingMainFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(getContextViewId(), SettingMainFragment, SettingMainFragment.class.getSimpleName())
                    .addToBackStack(SettingMainFragment.class.getSimpleName())
                    .commit();
        }
    }
}
