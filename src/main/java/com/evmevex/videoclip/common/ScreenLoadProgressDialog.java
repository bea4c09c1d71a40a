package com.evmevex.videoclip.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.evmevex.videoclip.R;

/**
 * Dialog whose only content is an indeterminate ProgressBar, shown on a loading screen style;
 * every static show method creates and displays a new instance and returns it so the caller can
 * dismiss it.
 */
public class ScreenLoadProgressDialog extends Dialog {
    /**
     * constructor
     *
     * @param context
     *            context
     */
    public ScreenLoadProgressDialog(Context context) {
        // The style is fixed here, so all show variants share the same window appearance.
        super(context, R.style.CStyle_ScreenLoadDialog);
    }

    /**
     * show a non-cancelable progress dialog with the given title
     *
     * @param context
     *            context
     *
     * @param message
     *            dialog title
     *
     * @return ProgressDialog
     */
    public static ScreenLoadProgressDialog show(Context context, CharSequence message) {
        // Defaults to not cancelable, so back and outside touches do not close it; the caller must
        // dismiss it.
        return show(context, message, false);
    }

    /**
     * show the progress dialog with the given title
     *
     * @param context
     *            context
     *
     * @param message
     *            dialog title
     *
     * @param cancelable
     *            true dialog can be canceled
     *
     *            false not cancelable
     *
     * @return ProgressDialog
     */
    public static ScreenLoadProgressDialog show(Context context, CharSequence message,
            boolean cancelable) {
        // Passes a null cancel listener, so canceling only closes the dialog.
        return show(context, message, cancelable, null);
    }

    /**
     * show the progress dialog with the given title
     *
     * @param context
     *            context
     *
     * @param message
     *            dialog title
     *
     * @param cancelable
     *            true dialog can be canceled
     *
     *            false not cancelable
     *
     * @param cancelListener
     *            cancel listener
     *
     * @return ScreenLoadProgressDialog
     */
    public static ScreenLoadProgressDialog show(Context context, CharSequence message,
            boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ScreenLoadProgressDialog dialog = new ScreenLoadProgressDialog(
                context);
        dialog.setTitle(message);
        dialog.setCancelable(cancelable);
        // Only fires when the dialog is canceled, which requires cancelable to be true.
        dialog.setOnCancelListener(cancelListener);

        ProgressBar pb = new ProgressBar(context);
        // Replaces the default spinner drawable with the app's custom one.
        pb.setIndeterminateDrawable(context.getResources().getDrawable(
                R.drawable.com_screen_progressbar_custom_style));

        dialog.addContentView(pb, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // show is called before returning, so the returned dialog is already visible.
        dialog.show();
        return dialog;
    }

    /**
     * show the progress dialog using the given loading drawable
     *
     * @param context
     * @param cancelable
     * @param loadingId
     *            drawable resource of the progress indicator
     * @return ScreenLoadProgressDialog
     */
    public static ScreenLoadProgressDialog show(Context context, boolean cancelable, int loadingId) {
        // Unlike the titled variants, no title or cancel listener is set here.
        ScreenLoadProgressDialog dialog = new ScreenLoadProgressDialog(
                context);
        dialog.setCancelable(cancelable);
        ProgressBar pb = new ProgressBar(context);
        // loadingId must be a valid drawable resource id, otherwise the resource lookup throws.
        pb.setIndeterminateDrawable(context.getResources().getDrawable(loadingId));
        dialog.addContentView(pb, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
        return dialog;
    }

    /**
     * show the progress dialog using the given loading drawable;
     * "BOTTOM" as position moves the dialog 100 pixels down
     *
     * @param context
     * @param cancelable
     * @param loadingId
     *            drawable resource of the progress indicator
     * @param position
     * @return ScreenLoadProgressDialog
     */
    public static ScreenLoadProgressDialog show(Context context, boolean cancelable,
            int loadingId, String position) {
        ScreenLoadProgressDialog dialog = new ScreenLoadProgressDialog(
                context);
        dialog.setCancelable(cancelable);
        ProgressBar pb = new ProgressBar(context);
        pb.setIndeterminateDrawable(context.getResources().getDrawable(loadingId));

        dialog.addContentView(pb, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Any other value, including null, keeps the default position; the comparison is case
        // sensitive.
        if ("BOTTOM".equals(position)) {
            // Window attributes are changed before show, so the dialog appears already shifted.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Adds 100 pixels to the current offset, not density independent pixels, so the visual
            // shift is smaller on denser screens.
            lp.y = lp.y + 100;
            dialog.getWindow().setAttributes(lp);
        }
        dialog.show();
        return dialog;
    }
}
