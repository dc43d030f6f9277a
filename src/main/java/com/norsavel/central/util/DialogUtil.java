/*
 * Shows app dialogs in two ways. Static helpers build and show a dialog at once: progress,
 * message, confirm, single-choice and text-prompt dialogs. DialogUtil is also a DialogFragment,
 * configured through chained setters that only store values in fields. onCreateDialog reads those
 * fields once to inflate and fill its view, so the setters must run before the dialog is created.
 * onCreate reads the flag written by newInstance and retains the instance, so the unsaved fields
 * survive activity recreation; the overridden show and dismiss check the fragment's state before
 * acting.
 */
package com.norsavel.central.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belnono.libcore.logs.Log;
import com.norsavel.central.R;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class DialogUtil extends DialogFragment implements View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the isDrSalud flag and onCreate reads it back.
     */
    public static final String PARAM_DR_SALUD_DIALOG = "PARAM_DR_SALUD";
    private String strTitle;
    private String strMessage;
    /**
     * A value of 0 means no resource was set; onCreateDialog then falls back to strTitle, and a
     * positive id always wins over the string.
     */
    private int resTitle;
    private int resMessage;
    private Object[] formatArgsTitle;
    /**
     * Shared by setMessage(int, Object...) and setResLayout, so whichever is called last decides
     * the arguments. The custom-layout branch reads indices 0 to 2 of this array.
     */
    private Object[] formatArgsMessage;
    private int resPositiveBtn;
    private String strPositiveBtn;
    private DialogInterface.OnClickListener posBtnListener;
    private int resNegativeBtn;
    private String strNegativeBtn;
    private DialogInterface.OnClickListener negBtnListener;
    /**
     * 0 selects one of the two built-in layouts; any other value is inflated as a custom layout
     * that must contain btn_close, txt_dialog_title, txt_quantity, txt_coverage and txt_deducible.
     */
    private int resLayout;

    private boolean isDrSalud;

    public static DialogUtil newInstance(){
        return new DialogUtil();
    }

    /**
     * Writes the flag into the caller's bundle, not into a copy, and replaces a null bundle with a
     * new empty one so setArguments always gets a bundle.
     */
    public static DialogUtil newInstance(Bundle args, boolean isDrSalud){
        DialogUtil dialogUtil = new DialogUtil();

        if(args == null){
            args = new Bundle();
        }
        args.putBoolean(PARAM_DR_SALUD_DIALOG, isDrSalud);

        dialogUtil.setArguments(args);
        return dialogUtil;
    }

    /**
     * The dialog cannot be cancelled by the user, so the caller must dismiss it. The dismiss
     * listener then cancels the task with interruption unless the task was already cancelled.
     */
    public static ProgressDialog showServiceProgressDialog(Context context, final AsyncTask task) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage(context.getString(R.string.processing));
        dialog.setCancelable(false);
        dialog.setOnDismissListener((dialogInterface) -> {
            if (task != null && !task.isCancelled()) {
                task.cancel(true);
                dialogInterface.dismiss();
            }
        });
        // With an Activity context the dialog is shown only while the activity is not finishing;
        // other contexts show it unconditionally. The dialog is returned either way so the caller
        // can dismiss it.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        } else {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Same progress dialog as the AsyncTask variant, but the dismiss listener only checks the
     * observer's disposed state and never disposes it; disposing the observer stays the caller's
     * job.
     */
    public static ProgressDialog showServiceProgressDialog(Context context, final DisposableObserver observer) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage(context.getString(R.string.processing));
        dialog.setCancelable(false);
        dialog.setOnDismissListener((dialogInterface) -> {
            if (observer != null && !observer.isDisposed()) {
                dialogInterface.dismiss();
            }
        });
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        } else {
            dialog.show();
        }
        return dialog;
    }

    public static void showDialog(Context context, @StringRes int title, @StringRes int message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    /**
     * The Activity-finishing check keeps a dialog from being shown on an activity that is being
     * torn down; non-Activity contexts skip the check.
     */
    public static void showDialog(Context context, @StringRes int title, String message) {
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
        } else {
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
        }
    }

    public static void showDialog(Context context, String title, String message) {
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
        } else {
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
        }
    }

    /**
     * The negative button, when requested, uses the platform cancel label with a null listener, so
     * it only closes the dialog.
     */
    public static void showDialog(Context context, @StringRes int title, @StringRes int message,
                                  DialogInterface.OnClickListener posButtonListener,
                                  boolean showNegativeButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, posButtonListener);

        if (showNegativeButton) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }

        builder.create().show();
    }

    /**
     * Same as the previous overload, but cancelable controls whether back or an outside tap can
     * close the dialog.
     */
    public static void showDialog(Context context, boolean cancelable, @StringRes int title, @StringRes int message,
                                  DialogInterface.OnClickListener posButtonListener,
                                  boolean showNegativeButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, posButtonListener);

        if (showNegativeButton) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }

        builder.create().show();
    }

    public static void showDialog(Context context, boolean cancelable, @StringRes int title, String message,
                                  DialogInterface.OnClickListener posButtonListener,
                                  boolean showNegativeButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, posButtonListener);

        if (showNegativeButton) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }

        builder.create().show();
    }

    public static void showDialog(Context context, boolean cancelable, String title, String message,
                                  DialogInterface.OnClickListener posButtonListener,
                                  boolean showNegativeButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, posButtonListener);

        if (showNegativeButton) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }

        builder.create().show();
    }

    /**
     * This group of overloads lets the caller choose the positive label; the optional negative
     * button still uses the platform cancel label.
     */
    public static void showDialog(Context context, boolean cancelable, @StringRes int title, @StringRes int message,
                                  @StringRes int positiveButtonText,
                                  DialogInterface.OnClickListener positiveButtonClickListener,
                                  boolean showNegativeButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonText, positiveButtonClickListener);

        if (showNegativeButton) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }

        builder.create().show();
    }

    public static void showDialog(Context context, boolean cancelable, @StringRes int title, String message,
                                  @StringRes int positiveButtonText,
                                  DialogInterface.OnClickListener positiveButtonClickListener,
                                  boolean showNegativeButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonText, positiveButtonClickListener);

        if (showNegativeButton) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }

        builder.create().show();
    }

    public static void showDialog(Context context, boolean cancelable, String title, String message,
                                  @StringRes int positiveButtonText,
                                  DialogInterface.OnClickListener positiveButtonClickListener,
                                  boolean showNegativeButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonText, positiveButtonClickListener);

        if (showNegativeButton) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }

        builder.create().show();
    }

    /**
     * Both buttons have caller-chosen labels and listeners. A null listener gives a button that
     * only closes the dialog.
     */
    public static void showDialog(Context context, boolean cancelable, @StringRes int title, @StringRes int message,
                                  @StringRes int positiveButtonText,
                                  DialogInterface.OnClickListener positiveButtonClickListener,
                                  @StringRes int negativeButtonText,
                                  DialogInterface.OnClickListener negativeButtonClickListener) {
        new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonText, positiveButtonClickListener)
                .setNegativeButton(negativeButtonText, negativeButtonClickListener)
                .create()
                .show();
    }

    public static void showDialog(Context context, boolean cancelable, @StringRes int title, String message,
                                  @StringRes int positiveButtonText,
                                  DialogInterface.OnClickListener positiveButtonClickListener,
                                  @StringRes int negativeButtonText,
                                  DialogInterface.OnClickListener negativeButtonClickListener) {
        new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonText, positiveButtonClickListener)
                .setNegativeButton(negativeButtonText, negativeButtonClickListener)
                .create()
                .show();
    }

    /**
     * Rows use the platform single-choice layout. checkedItem is the preselected index, and -1
     * selects none. selectItemListener receives the tapped index as which.
     */
    public static void showOptionsDialog(Context context, boolean cancelable, @StringRes int title,
                                         @StringRes int positiveButtonText, List<String> items,
                                         int checkedItem,
                                         DialogInterface.OnClickListener selectItemListener,
                                         DialogInterface.OnClickListener positiveButtonClickListener) {
        new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setSingleChoiceItems(new ArrayAdapter<>(context,
                        android.R.layout.select_dialog_singlechoice, items), checkedItem,
                        selectItemListener)
                .setPositiveButton(positiveButtonText, positiveButtonClickListener)
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * Same as showOptionsDialog, but each row is inflated from dialogView, which ArrayAdapter
     * expects to be a TextView layout.
     */
    public static void showOptionsDialogPersonalized(Context context, boolean cancelable, @StringRes int title,
                                         @StringRes int positiveButtonText, @LayoutRes int dialogView, List<String> items,
                                         int checkedItem,
                                         DialogInterface.OnClickListener selectItemListener,
                                         DialogInterface.OnClickListener positiveButtonClickListener) {
        new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setSingleChoiceItems(new ArrayAdapter<>(context,
                        dialogView, items), checkedItem,
                        selectItemListener)
                .setPositiveButton(positiveButtonText, positiveButtonClickListener)
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * Preselects the first row and has no item listener and no cancel button, so the positive
     * button is the only button.
     */
    public static void showOptionsDialogPersonalized(Context context, boolean cancelable, @StringRes int title,
                                                     @StringRes int positiveButtonText, @LayoutRes int dialogView, List<String> items,
                                                     DialogInterface.OnClickListener positiveButtonClickListener) {
        new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setSingleChoiceItems(new ArrayAdapter<>(context,
                        dialogView, items), 0, null)
                .setPositiveButton(positiveButtonText, positiveButtonClickListener)
                .create()
                .show();
    }

    /**
     * text is an output parameter. It is filled only when the positive button is pressed, and
     * cancel leaves it unchanged.
     */
    public static void showPromptDialog(Context context, boolean cancelable, @StringRes int title,
                                        @StringRes int message, Editable text,
                                        @StringRes int positiveButtonText,
                                        DialogInterface.OnClickListener positiveButtonClickListener) {
        AppCompatEditText et = new AppCompatEditText(context);
        et.setSingleLine(false);
        new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message)
                .setView(et)
                .setPositiveButton(positiveButtonText, (dialog, which) -> {
                    // Clearing first replaces the previous content instead of appending to it;
                    // after that the caller's positive listener, if any, runs.
                    text.clear();
                    text.append(et.getText());
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(dialog, which);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
        // The margins are set only after show(), because the edit text gets its parent and layout
        // params only once the dialog is shown. The cast assumes that parent is a FrameLayout, and
        // any failure is swallowed, leaving the default margins.
        try {
            ((FrameLayout.LayoutParams) et.getLayoutParams()).leftMargin = Math.round(context.getResources().getDimension(R.dimen.margin_medium));
            ((FrameLayout.LayoutParams) et.getLayoutParams()).rightMargin = Math.round(context.getResources().getDimension(R.dimen.margin_medium));
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The flag is read only when arguments exist, so instances made by newInstance() with no
        // arguments keep the default false.
        if (getArguments() != null) {
            this.isDrSalud = getArguments().getBoolean(PARAM_DR_SALUD_DIALOG);
        }
        // Retaining the instance keeps the setter fields, which are never written to the saved
        // state, across configuration changes.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), R.style.AppDialogTheme);

        // A zero resLayout builds the standard dialog, and isDrSalud picks which of the two
        // built-in layouts is inflated.
        if(resLayout == 0) {
            Log.d("***-->" + this.isDrSalud);
            View view;
            if(this.isDrSalud){
                view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_purple, null);
            }else{
                view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog, null);
            }

            // Both built-in layouts must contain btn_close; its clicks go to onClick, which
            // dismisses the fragment.
            view.findViewById(R.id.btn_close).setOnClickListener(this);
            TextView txtTitle = (TextView) view.findViewById(R.id.txt_dialog_title);
            TextView txtMessage = (TextView) view.findViewById(R.id.txt_dialog_message);
            // Title precedence: a positive resource id, formatted with formatArgsTitle when those
            // are set, otherwise strTitle; with neither set the layout's own text stays. For
            // example, setTitle(id, 3) leads to getString(id, 3).
            if (resTitle > 0) {
                if (formatArgsTitle == null) {
                    txtTitle.setText(resTitle);
                } else {
                    txtTitle.setText(getString(resTitle, formatArgsTitle));
                }
            } else if (strTitle != null) {
                txtTitle.setText(strTitle);
            }
            if (resMessage > 0) {
                if (formatArgsMessage == null) {
                    txtMessage.setText(resMessage);
                } else {
                    txtMessage.setText(getString(resMessage, formatArgsMessage));
                }
            } else if (strMessage != null) {
                txtMessage.setText(strMessage);
            }
            // Inter-word justification exists only from API level O onward; older devices keep the
            // default alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                txtMessage.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            }
            builder.setView(view);
            // The key listener consumes back presses so that backCancellable alone decides whether
            // back closes the dialog.
            builder.setOnKeyListener(backKeyListener);
            builder.setCancelable(true);
            // A button is added only for a positive resource id or a string that is not blank, so
            // setPositiveButton("  ", l) adds no positive button.
            if (resPositiveBtn > 0) {
                builder.setPositiveButton(resPositiveBtn, posBtnListener);
            } else if (strPositiveBtn != null && strPositiveBtn.trim().length() > 0) {
                builder.setPositiveButton(strPositiveBtn, posBtnListener);
            }
            if (resNegativeBtn > 0) {
                builder.setNegativeButton(resNegativeBtn, negBtnListener);
            } else if (strNegativeBtn != null && strNegativeBtn.trim().length() > 0) {
                builder.setNegativeButton(strNegativeBtn, negBtnListener);
            }

        }else {
            // The custom layout has no message text. Instead formatArgsMessage[0] goes to
            // quantity, [1] goes through template_coverage and [2] goes to deducible, so
            // setResLayout must get at least three arguments or an index exception follows.
            View view = getActivity().getLayoutInflater().inflate(resLayout, null);
            view.findViewById(R.id.btn_close).setOnClickListener(this);
            TextView txtTitle = (TextView) view.findViewById(R.id.txt_dialog_title);
            if (resTitle > 0) {
                if (formatArgsTitle == null) {
                    txtTitle.setText(resTitle);
                } else {
                    txtTitle.setText(getString(resTitle, formatArgsTitle));
                }
            } else if (strTitle != null) {
                txtTitle.setText(strTitle);
            }
            ((TextView)view.findViewById(R.id.txt_quantity)).setText(String.valueOf(formatArgsMessage[0]));
            ((TextView)view.findViewById(R.id.txt_coverage)).setText(getString(R.string.template_coverage, String.valueOf(formatArgsMessage[1])));
            ((TextView)view.findViewById(R.id.txt_deducible)).setText(String.valueOf(formatArgsMessage[2]));
            builder.setView(view);
            builder.setOnKeyListener(backKeyListener);
            builder.setCancelable(true);
        }
        return builder.create();
    }

    /**
     * Returns true for every back key event, down and up, so the system never handles back here.
     * The second dismiss call does nothing because dismiss first checks isShowing.
     */
    DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (backCancellable) {
                    dismiss();
                }
                return true;
            }
            return false;
        }
    };

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message and listener stops the view teardown of a retained instance
        // from dismissing the dialog, which would otherwise remove the fragment on rotation.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
            getDialog().setOnDismissListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        // Dismisses only while the dialog is showing and the fragment is added, and swallows
        // exceptions from super.dismiss, so a late or repeated call does nothing.
        if (isShowing())
            try {
                super.dismiss();
            } catch (Exception e) {
            }
    }

    public boolean isShowing() {
        // True only when the dialog exists, is visible and the fragment is attached; any of these
        // false counts as not showing.
        return getDialog() != null && getDialog().isShowing() && isAdded();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.executePendingTransactions();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (isAdded() && !isShowing()) {
            try {
                manager.beginTransaction().remove(this).commit();
                manager.executePendingTransactions();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }

    /**
     * Read only when a back key arrives, so changing it after the dialog is shown still takes
     * effect.
     */
    private boolean backCancellable = true;

    /**
     * Sets the layout together with the values for its three fields. These arguments take the
     * place of any message format arguments set earlier.
     */
    public DialogUtil setResLayout(int resLayout, Object... formatArgs){
        this.resLayout = resLayout;
        this.formatArgsMessage = formatArgs;
        return this;
    }

    public DialogUtil setTitle(String title) {
        this.strTitle = title;
        return this;
    }

    public DialogUtil setMessage(String message) {
        this.strMessage = message;
        return this;
    }

    public DialogUtil setTitle(@StringRes int resString) {
        this.resTitle = resString;
        return this;
    }

    public DialogUtil setMessage(@StringRes int resString) {
        this.resMessage = resString;
        return this;
    }

    /**
     * Keeps the format arguments for getString. An empty varargs array is still not null, so
     * getString is used with no arguments.
     */
    public DialogUtil setTitle(@StringRes int resTitle, Object... formatArgs) {
        this.resTitle = resTitle;
        this.formatArgsTitle = formatArgs;
        return this;
    }

    public DialogUtil setMessage(@StringRes int resMessage, Object... formatArgs) {
        this.resMessage = resMessage;
        this.formatArgsMessage = formatArgs;
        return this;
    }

    /**
     * Both button setters share posBtnListener, so the last listener set is used whichever label
     * wins in onCreateDialog.
     */
    public DialogUtil setPositiveButton(@StringRes int positiveBtn, DialogInterface.OnClickListener positiveListener) {
        this.resPositiveBtn = positiveBtn;
        posBtnListener = positiveListener;
        return this;
    }

    public DialogUtil setPositiveButton(String positiveBtn, DialogInterface.OnClickListener positiveListener) {
        this.strPositiveBtn = positiveBtn;
        posBtnListener = positiveListener;
        return this;
    }

    /**
     * The negative setters share negBtnListener in the same way; a null listener gives a button
     * that only closes the dialog.
     */
    public DialogUtil setNegativeButton(@StringRes int negativeBtn, DialogInterface.OnClickListener negativeListener) {
        this.resNegativeBtn = negativeBtn;
        negBtnListener = negativeListener;
        return this;
    }

    public DialogUtil setNegativeButton(String negativeBtn, DialogInterface.OnClickListener negativeListener) {
        this.strNegativeBtn = negativeBtn;
        negBtnListener = negativeListener;
        return this;
    }

    /**
     * With false, back presses are still consumed but ignored, so the dialog closes only through
     * btn_close, a button or code.
     */
    public DialogUtil setBackCancellable(boolean backCancellable) {
        this.backCancellable = backCancellable;
        return this;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
