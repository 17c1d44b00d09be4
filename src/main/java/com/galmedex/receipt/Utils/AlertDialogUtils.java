/*
 * Static helpers that build and show QMUI dialogs and report the user's choice through the small
 * callback interfaces declared at the end of the class. Confirmation prompts call
 * DialogCallBack.save or noSave, menus pass the clicked index to SelectCallBack, the text-input
 * dialog passes the entered string to EditTextDialogCallBack, and the check-box dialog passes the
 * checked indexes to CheckBoxDialogCallBack. Each dialog is built and shown in one call and is not
 * kept by the class. Only the loading dialog is returned, because the caller must dismiss it when
 * its work ends.
 */
package com.galmedex.receipt.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;

import com.galmedex.receipt.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class AlertDialogUtils {
    public static void showProDialog(String str) {
    }

    /**
     * Uses the application singleton's top activity as the dialog host and passes on to the
     * Activity overload, so the confirm button gets the default "determine" label.
     */
    public static void showProDialog(String str, final DialogCallBack dialogCallBack) {
        showProDialog(com.galmedex.mlabel.MyApplication.getInstance().getTopActivity(), str, dialogCallBack);
    }

    /**
     * Three buttons: the first only closes the dialog, the second reports noSave and the third
     * reports save. A null callback is allowed and just closes the dialog.
     */
    public static void showIsSaveDialog(Context context, final DialogCallBack callBack) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(context.getString(R.string.prompt))
                .setMessage(context.getString(R.string.do_you_need_to_keep_it))
                .addAction(context.getString(R.string.again_reflection), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // No callback runs here, so the caller hears neither save nor noSave and
                        // can treat this button as "keep editing".
                        dialog.dismiss();
                    }
                })
                .addAction(context.getString(R.string.no_save), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The dialog is closed before the callback runs on every button that
                        // reports a choice.
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.noSave();
                        }
                    }
                })
                .addAction(context.getString(R.string.save), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.save();
                        }
                    }
                }).show();

    }

    /**
     * Same as the four-argument overload, with the confirm label taken from the "determine" string
     * resource.
     */
    public static void showProDialog(Activity context, String msg, final DialogCallBack callBack) {
        showProDialog(context, msg, callBack, context.getString(R.string.determine));
    }

    /**
     * Two-button prompt with a caller-chosen confirm label: cancel reports noSave and the `later`
     * button reports save. The listeners reuse DialogCallBack, so save and noSave here mean
     * confirm and cancel.
     */
    public static void showProDialog(Activity context, String msg, final DialogCallBack callBack, String later) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(context.getString(R.string.prompt))
                .setMessage(msg)
                .addAction(context.getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.noSave();
                        }
                    }
                })
                .addAction(0, later, 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {

                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.save();
                        }
                    }
                }).show();
    }

    /**
     * Casts the Context to Activity, so passing a non-Activity context throws ClassCastException.
     * A caller whose argument has static type Activity gets the overload below instead, which
     * skips the cast.
     */
    public static void showSelectDialog(final Context context, String[] list, String title, final SelectCallBack selectCallBack) {
        Activity context1 = (Activity) context;
        new QMUIDialog.MenuDialogBuilder(context1)
                .setTitle(title)
                .addItems(list, new DialogInterface.OnClickListener() {
                    // `which` is the zero-based index into `list`. For items {"A","B","C"}, a tap
                    // on "B" calls onClick(1).
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (selectCallBack != null) {
                            selectCallBack.onClick(which);
                        }
                    }
                })
                .show();
    }

    /**
     * Same menu as the Context overload, chosen when the argument is declared as an Activity.
     */
    public static void showSelectDialog(Activity context, String[] list, String title, final SelectCallBack selectCallBack) {
        new QMUIDialog.MenuDialogBuilder(context)
                .setTitle(title)
                .addItems(list, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (selectCallBack != null) {
                            selectCallBack.onClick(which);
                        }
                    }
                })
                .show();
    }

    /**
     * Receives the zero-based index of the tapped menu item.
     */
    public interface SelectCallBack {
        void onClick(int which);
    }

    /**
     * save fires on the positive button and noSave on the cancel or "no save" button.
     */
    public interface DialogCallBack {
        void save();

        void noSave();
    }

    /**
     * Single-line text dialog whose hint is `message`. Cancel closes it without calling back. The
     * callback is not null-checked, so it must be non-null.
     */
    public static void showEditTextDialog(String title, String message, Context context, final EditTextDialogCallBack callBack) {
        QMUIDialog.EditTextDialogBuilder builder;
        builder = new QMUIDialog.EditTextDialogBuilder(context);

        // A final copy is needed because the anonymous listener below reads the EditText through
        // the builder after the dialog is shown.
        final QMUIDialog.EditTextDialogBuilder finalBuilder = builder;

        builder.setTitle(title)
                .setPlaceholder(message)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(context.getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(context.getString(R.string.determine), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = finalBuilder.getEditText()
                                .getText();
                        // Empty input leaves the dialog open and skips the callback. Only
                        // non-empty text is delivered and closes it.
                        if (text != null
                                && text.length() > 0) {
                            callBack.setText(text.toString());
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }

    /**
     * Multi-select list. The per-item listener is empty because the builder itself tracks check
     * state. The callback must be non-null.
     */
    public static void showCheckBoxDialog(String title, final String[] items, Context c, final CheckBoxDialogCallBack callBack) {
        QMUIDialog.MultiCheckableDialogBuilder builder;
        builder = new QMUIDialog.MultiCheckableDialogBuilder(c);
        final QMUIDialog.MultiCheckableDialogBuilder finalBuilder = builder;
        builder.setTitle(title)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .addAction(c.getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(c.getString(R.string.determine), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Indexes are read at confirm time, so they reflect every box the user
                        // ticked or cleared before pressing the button.
                        callBack.selectItems(finalBuilder.getCheckedItemIndexes());
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * Shows a spinner with `content` as its text and returns it still showing. The caller owns it
     * and must dismiss it.
     */
    public static Dialog showLoadingDialog(Context context, String content) {
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(content)
                .create();
        tipDialog.show();
        return tipDialog;
    }

    /**
     * Casts the context to Activity and uses the "load_now" string as the spinner text.
     */
    public static Dialog showLoadingDialog(Context context) {
        Activity activity = (Activity) context;
        return showLoadingDialog(activity, activity.getString(R.string.load_now));
    }


    /**
     * Receives the entered text, which is never empty.
     */
    public interface EditTextDialogCallBack {
        void setText(String text);
    }

    /**
     * Receives the checked item positions as indexes into the items array.
     */
    public interface CheckBoxDialogCallBack {
        void selectItems(int[] selItems);
    }
}
