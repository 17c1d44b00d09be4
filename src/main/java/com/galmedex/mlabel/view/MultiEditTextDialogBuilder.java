/*
 * Builds a QMUI dialog whose content is two stacked text inputs, each inside a RelativeLayout row
 * that has a bottom border and a hidden icon slot on its right. The setters store hints, default
 * texts, input type and transformation method in fields that onCreateContent reads when the dialog
 * is built, so they have to be called before that. Once the dialog is created, onAfterCreate
 * focuses the first input and opens the keyboard after 300 ms, and it hides the keyboard when the
 * dialog is dismissed. getEditText1 and getEditText2 return null until onCreateContent has run.
 */
package com.galmedex.mlabel.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.galmedex.mlabel.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUILangHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogRootLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;

public class MultiEditTextDialogBuilder extends QMUIDialogBuilder<MultiEditTextDialogBuilder> {

    protected EditText mEditText1;
    protected EditText mEditText2;
    protected String mPlaceholder1;
    protected String mPlaceholder2;
    protected ImageView mRightImageView1;
    protected ImageView mRightImageView2;
    protected RelativeLayout mMainLayout1;
    protected RelativeLayout mMainLayout2;
    /**
     * When non-null, it is applied to both inputs in place of mInputType, and setInputType is then
     * not called on either one.
     */
    protected TransformationMethod mTransformationMethod;
    private int mInputType = InputType.TYPE_CLASS_TEXT;
    /**
     * A null or empty default leaves the matching input blank.
     */
    private CharSequence mDefaultText1 = null;
    private CharSequence mDefaultText2 = null;

    public MultiEditTextDialogBuilder(Context context) {
        super(context);
    }

    /**
     * The LEFT_OF rule uses mRightImageView1's id, which mRightImageView2 also carries, so in the
     * second row it resolves to that row's own icon. mRightImageView1 must already exist when this
     * is called.
     */
    protected RelativeLayout.LayoutParams createEditTextLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.LEFT_OF, mRightImageView1.getId());
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        return params;
    }

    /**
     * Pins the icon to the row's right edge, vertically centered, with a 5 dp gap between it and
     * the input.
     */
    protected RelativeLayout.LayoutParams createRightIconLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.leftMargin = QMUIDisplayHelper.dpToPx(5);
        return params;
    }

    public EditText getEditText1() {
        return mEditText1;
    }
    public EditText getEditText2() {
        return mEditText2;
    }

    @Override
    protected void onAfterCreate(final QMUIDialog dialog, QMUIDialogRootLayout rootLayout, Context context) {
        super.onAfterCreate(dialog, rootLayout, context);
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both inputs sit in the same dialog window, so hiding the keyboard through mEditText1's
        // token closes it whichever input had focus.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                inputMethodManager.hideSoftInputFromWindow(mEditText1.getWindowToken(), 0);
            }
        });
        // Runs 300 ms after creation on mEditText1's queue, focusing the first input and asking
        // the input method to show the keyboard for it.
        mEditText1.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEditText1.requestFocus();
                inputMethodManager.showSoftInput(mEditText1, 0);
            }
        }, 300);
    }

    @Override
    protected View onCreateContent(QMUIDialog dialog, QMUIDialogView dialogView, Context context) {
        // The two rows are stacked in a vertical layout that is returned as the content.
        LinearLayout parent = new LinearLayout(context);
        parent.setOrientation(LinearLayout.VERTICAL);
        //<-------------------------------------------------mEdit1Layout------------------------------------>
        // input

        mEditText1 = new AppCompatEditText(context);
        // Applies the dialog's edit-content style; the padding this sets is read below and turned
        // into the row's margins.
        QMUIDialog.MessageDialogBuilder.assignMessageTvWithAttr(mEditText1, hasTitle(), R.attr.qmui_dialog_edit_content_style);
        mEditText1.setFocusable(true);
        mEditText1.setFocusableInTouchMode(true);
        mEditText1.setImeOptions(EditorInfo.IME_ACTION_GO);
        // mEditText2 later gets this same id.
        mEditText1.setId(R.id.qmui_dialog_edit_input);
        if (!QMUILangHelper.isNullOrEmpty(mDefaultText1)) {
            mEditText1.setText(mDefaultText1);
        }
        // right icon
        mRightImageView1 = new ImageView(context);
        mRightImageView1.setId(R.id.qmui_dialog_edit_right_icon);
        mRightImageView1.setVisibility(View.GONE);

        //main layout
        mMainLayout1 = new RelativeLayout(context);
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins copy the padding applied by the style call above. This must happen before
        // setPadding below, or it would read 0, 0, 0 and QMUIDisplayHelper.dpToPx(5).
        mainLayoutParams.topMargin = mEditText1.getPaddingTop();
        mainLayoutParams.leftMargin = mEditText1.getPaddingLeft();
        mainLayoutParams.rightMargin = mEditText1.getPaddingRight();
        mainLayoutParams.bottomMargin = mEditText1.getPaddingBottom();
        // The border drawable goes on the row rather than on the input, so the line also runs
        // under the icon; the input's own background is cleared below.
        mMainLayout1.setBackgroundResource(R.drawable.qmui_edittext_bg_border_bottom);
        mMainLayout1.setLayoutParams(mainLayoutParams);

        if (mTransformationMethod != null) {
            mEditText1.setTransformationMethod(mTransformationMethod);
        } else {
            mEditText1.setInputType(mInputType);
        }
        mEditText1.setBackgroundResource(0);//todo 另外再处理背景
        // The styled padding now lives in the row margins, so the input keeps only a 5 dp bottom
        // gap above the border.
        mEditText1.setPadding(0, 0, 0, QMUIDisplayHelper.dpToPx(5));//todo 改位置调整
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.addRule(RelativeLayout.LEFT_OF, mRightImageView1.getId());
        editParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        if (mPlaceholder1 != null) {
            mEditText1.setHint(mPlaceholder1);
        }

        // The input is added before the icon, and its params place it left of the icon's id.
        mMainLayout1.addView(mEditText1, createEditTextLayoutParams());
        mMainLayout1.addView(mRightImageView1, createRightIconLayoutParams());

        parent.addView(mMainLayout1);
        //<-------------------------------------------------mEdit2Layout------------------------------------>
        // input

        mEditText2 = new AppCompatEditText(context);
        QMUIDialog.MessageDialogBuilder.assignMessageTvWithAttr(mEditText2, hasTitle(), R.attr.qmui_dialog_edit_content_style);
        mEditText2.setFocusable(true);
        mEditText2.setFocusableInTouchMode(true);
        mEditText2.setImeOptions(EditorInfo.IME_ACTION_GO);
        mEditText2.setId(R.id.qmui_dialog_edit_input);
        if (!QMUILangHelper.isNullOrEmpty(mDefaultText2)) {
            mEditText2.setText(mDefaultText2);
        }
        // right icon
        mRightImageView2 = new ImageView(context);
        mRightImageView2.setId(R.id.qmui_dialog_edit_right_icon);
        mRightImageView2.setVisibility(View.GONE);

        //main layout
        mMainLayout2 = new RelativeLayout(context);
        LinearLayout.LayoutParams mainLayoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin is 0 so the second row sits right under the first, which already has the
        // style's top padding as its margin. The other margins are read here, before setPadding
        // below replaces that padding.
        mainLayoutParams2.topMargin = 0;
        mainLayoutParams2.leftMargin = mEditText2.getPaddingLeft();
        mainLayoutParams2.rightMargin = mEditText2.getPaddingRight();
        mainLayoutParams2.bottomMargin = mEditText2.getPaddingBottom();
        mMainLayout2.setBackgroundResource(R.drawable.qmui_edittext_bg_border_bottom);
        mMainLayout2.setLayoutParams(mainLayoutParams2);

        if (mTransformationMethod != null) {
            mEditText2.setTransformationMethod(mTransformationMethod);
        } else {
            mEditText2.setInputType(mInputType);
        }
        mEditText2.setBackgroundResource(0);//todo 另外再处理背景
        mEditText2.setPadding(0, 0, 0, QMUIDisplayHelper.dpToPx(5));//todo 改位置调整

        if (mPlaceholder2 != null) {
            mEditText2.setHint(mPlaceholder2);
        }
        // Both inputs share one set of placement rules, built by the same helper.
        mMainLayout2.addView(mEditText2, createEditTextLayoutParams());
        mMainLayout2.addView(mRightImageView2, createRightIconLayoutParams());

        parent.addView(mMainLayout2);
        // The caller places this vertical layout as the dialog's content view.
        return parent;
    }

    public MultiEditTextDialogBuilder setDefaultText(CharSequence mDefaultText1, CharSequence mDefaultText2) {
        this.mDefaultText1 = mDefaultText1;
        this.mDefaultText2 = mDefaultText2;
        return this;
    }

    /**
     * This has no effect while a non-null transformation method is set.
     */
    public MultiEditTextDialogBuilder setInputType(int type) {
        mInputType = type;
        return this;
    }

    /**
     * Resolves both string resource ids through the base context, then stores them the same way
     * the String overload does.
     */
    public MultiEditTextDialogBuilder setPlaceholder(int mPlaceholder1,int mPlaceholder2) {
        return setPlaceholder(getBaseContext().getResources().getString(mPlaceholder1), getBaseContext().getResources().getString(mPlaceholder2));
    }

    /**
     * A null placeholder leaves its input without a hint.
     */
    public MultiEditTextDialogBuilder setPlaceholder(String mPlaceholder1,String mPlaceholder2) {
        this.mPlaceholder1 = mPlaceholder1;
        this.mPlaceholder2 = mPlaceholder2;
        return this;
    }

    /**
     * Passing null brings back the input-type path for both inputs.
     */
    public MultiEditTextDialogBuilder setTransformationMethod(TransformationMethod transformationMethod) {
        mTransformationMethod = transformationMethod;
        return this;
    }
}
