/*
 * Base class for the form-control screens: it holds the shared loginLister and provides empty
 * getFromItemType and upFromItemType hooks for subclasses to override, with no layout of its own.
 */
package com.galmedex.receipt.Activity;

import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Model.FromTypeModel;

import java.util.List;

public class FromControlActivity extends BaseActivity {
    UserManager.LoginLister loginLister;


    @Override
    public int getViewID() {
        return 0;
    }


    public void getFromItemType() {

    }


    public void upFromItemType(List<FromTypeModel> list) {

    }
}
