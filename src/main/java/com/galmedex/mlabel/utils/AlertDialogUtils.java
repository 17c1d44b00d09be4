/*
 * Static helpers that build and show QMUI dialogs and report the user's choice through small
 * callback interfaces. The dialogs cover confirmations, a three-way save prompt, two-field numeric
 * entry, menu and select lists, and loading tips. Overloads without a context use MyApplication's
 * top activity, so an activity must be in front when they run. Every callback may be null, in
 * which case the buttons only close the dialog. Loading dialogs are returned so the caller can
 * close them later with dismissDialog.
 */
package com.galmedex.mlabel.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Log;

import com.galmedex.mlabel.MyApplication;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.view.MultiEditTextDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class AlertDialogUtils {

    /**
     * save() runs for the positive button and noSave() for the negative one; showIsSaveDialog also
     * has a third button that calls neither.
     */
    public interface DialogCallBack {
        void save();

        void noSave();
    }

    /**
     * A null or already hidden dialog is ignored. The dialog's context is unwrapped to its base
     * context, and if that is an Activity that is finishing or destroyed the dismiss is skipped,
     * so no window belonging to a dying activity is touched.
     */
    public static void dismissDialog(Dialog dialog) {
        if(dialog != null && dialog.isShowing()){
            Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }
            dialog.dismiss();
        }
    }

    /**
     * Both fields accept numbers only, and a tap outside the dialog does not close it, so the only
     * ways out are cancel or a valid confirm.
     */
    public static void showEditTextDialog(Context context, String title, String hint1, String hint2, EditDialogCallBack callBack) {
        MultiEditTextDialogBuilder builder = new MultiEditTextDialogBuilder(context);
        builder.setTitle(title)
                .setPlaceholder(hint1, hint2)
                .setCanceledOnTouchOutside(false)
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .addAction(context.getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(context.getString(R.string.determine), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Confirm closes the dialog only when both fields are non-empty: with "12"
                        // and "" nothing happens and the dialog stays open; with "12" and "3"
                        // save("12", "3") runs and then the dialog closes.
                        CharSequence text1 = builder.getEditText1().getText();
                        CharSequence text2 = builder.getEditText2().getText();
                        if (text1 != null && text1.length() > 0 && text2 != null && text2.length() > 0) {
                            if (callBack != null) {
                                callBack.save(text1.toString(), text2.toString());
                            }
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }

    /**
     * The first action closes the dialog without any callback, so the user can keep editing; the
     * other two close the dialog first and then call noSave or save.
     */
    public static void showIsSaveDialog(Context context, DialogCallBack dialogCallBack) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(context.getString(R.string.prompt))
                .setMessage(context.getString(R.string.do_you_need_to_keep_it))
                .addAction(context.getString(R.string.again_reflection), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(context.getString(R.string.no_save), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        if (dialogCallBack != null)
                            dialogCallBack.noSave();
                    }
                })
                .addAction(context.getString(R.string.save), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        if (dialogCallBack != null)
                            dialogCallBack.save();
                    }
                })
                .show();
    }

    /**
     * Needs a top activity, because the default loading message is read from it before the dialog
     * is built.
     */
    public static Dialog showLoadingDialog() {
        Activity context = MyApplication.getInstance().getTopActivity();
        return showLoadingDialog(context, context.getString(R.string.load_now));
    }

    /**
     * The dialog is shown at once and returned; the caller owns it and must close it, for example
     * with dismissDialog.
     */
    public static Dialog showLoadingDialog(Context context, String msg) {
        // icon type 1: loading
        Dialog dialog = new QMUITipDialog.Builder(context)
                .setIconType(1)
                .setTipWord(msg)
                .create();
        dialog.show();
        return dialog;
    }

    public static Dialog showLoadingDialog(String msg) {
        Context context = MyApplication.getInstance().getTopActivity();
        return showLoadingDialog(context, msg);
    }

    public interface MenuDialogCallBack {
        void selected(int index);
    }

    /**
     * The callback gets the index of the tapped entry in itemText, then the dialog closes.
     */
    public static void showMenuDialog(final Context context, String[] itemText, final MenuDialogCallBack menuDialogCallBack) {
        new QMUIDialog.MenuDialogBuilder(context)
                .addItems(itemText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (menuDialogCallBack != null) {
                            menuDialogCallBack.selected(which);
                        }
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Uses the determine string as the button text; with a null activity the text is null and the
     * overload below logs and returns without showing anything.
     */
    public static void showProDialog(Activity activity, String msg, DialogCallBack back) {
        showProDialog(activity, msg, null, back, activity == null ? null : activity.getString(R.string.determine));
    }

    /**
     * A null title falls back to the prompt string. Cancel closes the dialog and calls noSave; the
     * second button closes it and calls save.
     */
    public static void showProDialog(Activity activity, String msg, String title, final DialogCallBack dialogCallBack, String buttonText) {
        if (activity == null) {
            Log.e("TAG", "activity == null");
            return;
        }
        if (title == null) {
            title = activity.getString(R.string.prompt);
        }
        final String finalTitle = title;
        // action prop 2: negative
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle(finalTitle)
                .setMessage(msg)
                .addAction(activity.getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        if (dialogCallBack != null)
                            dialogCallBack.noSave();
                    }
                })
                .addAction(0, buttonText, 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        if (dialogCallBack != null)
                            dialogCallBack.save();
                    }
                }).show();
    }

    /**
     * Plain notice with no callback, so both buttons only close the dialog.
     */
    public static void showProDialog(String msg) {
        Activity activity = MyApplication.getInstance().getTopActivity();
        showProDialog(activity, msg, null);
    }

    public static void showProDialog(String msg, DialogCallBack dialogCallBack) {
        Activity activity = MyApplication.getInstance().getTopActivity();
        showProDialog(activity, msg, dialogCallBack);
    }

    /**
     * Same as the notice above but with a caller-given title; a null title still falls back to the
     * prompt string.
     */
    public static void showProDialog(final String msg, String title) {
        Activity activity = MyApplication.getInstance().getTopActivity();
        showProDialog(activity, msg, title, null, activity == null ? null : activity.getString(R.string.determine));
    }

    public interface SelectCallBack {
        void onClick(int which);
    }

    /**
     * The dialog closes before the callback gets the chosen index into selects.
     */
    public static void showSelectDialog(Activity context, String[] selects, String title, final SelectCallBack selectCallBack) {
        new QMUIDialog.MenuDialogBuilder(context)
                .setTitle(title)
                .addItems(selects, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (selectCallBack != null) {
                            selectCallBack.onClick(which);
                        }
                    }
                }).show();
    }

    /**
     * Same as the overload above, except the dialog is built on MyApplication's top activity.
     */
    public static void showSelectDialog(String[] selects, String title, final SelectCallBack selectCallBack) {
        Activity context = MyApplication.getInstance().getTopActivity();
        new QMUIDialog.MenuDialogBuilder(context)
                .setTitle(title)
                .addItems(selects, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (selectCallBack != null) {
                            selectCallBack.onClick(which);
                        }
                    }
                }).show();
    }

    /**
     * Receives the texts of both fields, and only when neither is empty.
     */
    public interface EditDialogCallBack {
        void save(String value1, String value2);
    }
}
