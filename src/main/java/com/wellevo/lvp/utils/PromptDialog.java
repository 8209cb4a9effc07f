/*
 * Shows one dialog at a time: either a loading prompt with a spinning progress bar and a message,
 * or a message box with an OK button. Both kinds come from the same layout, with one of its two
 * sections hidden. Both show methods share the static dialog field and build a new dialog only
 * when none is showing; otherwise they return null and change nothing. closeDialog stops the
 * spinner, dismisses the dialog and clears the field, and the OK button also calls it. Dialog
 * width is 70% of WindowUtil's screen height in landscape and 70% of its screen width otherwise.
 */
package com.wellevo.lvp.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellevo.lvp.R;

/**
 * 提示及选择对话框
 */
public class PromptDialog {

    /**
     * The single dialog shared by both show methods and closeDialog; it is null before the first
     * show and after closeDialog.
     */
    static Dialog dialog;

    /**
     * Set only by showPromptDialog, so closeDialog can clear the spinner animation before
     * dismissing.
     */
    private static ProgressBar progressIV;

    /**
     * 显示正在加载提示对话框
     */
    public static Dialog showPromptDialog(Context context, String msg) {
        // A dialog that was cancelled with the back key is no longer showing, so a new one is
        // built even though the field is still non-null.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(context, R.style.image_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = View.inflate(context, R.layout.dialog_main, null);
            dialog.setContentView(view);
            // Shows the prompt section of the shared layout and hides the select section.
            view.findViewById(R.id.dialog_prompt).setVisibility(View.VISIBLE);
            view.findViewById(R.id.dialog_select).setVisibility(View.GONE);

            TextView tv = (TextView) view.findViewById(R.id.msg);
            tv.setText(msg);
            progressIV = (ProgressBar) view.findViewById(R.id.progressBar1);
            // The linear interpolator keeps the rotation rate constant instead of easing at the
            // ends.
            Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotating);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            if (operatingAnim != null) {
                progressIV.setAnimation(operatingAnim);
                progressIV.startAnimation(operatingAnim);
            }

            Window mWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            // Example: in portrait with a screen width of 1080, lp.width = (int) (1080 * 0.7) =
            // 756.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                lp.width = (int) (WindowUtil.getScreenH(context) * 0.7);
            } else {
                lp.width = (int) (WindowUtil.getScreenW(context) * 0.7);
            }
            mWindow.setAttributes(lp);
            dialog.setCancelable(true);

            dialog.show();
            return dialog;
        }
        return null;
    }

    public static void closeDialog() {
        // Does nothing when no dialog is showing, including one that was cancelled by the user,
        // whose field then stays set.
        if (dialog != null && dialog.isShowing()) {
            if (progressIV != null) {
                progressIV.clearAnimation();
            }
            dialog.dismiss();
            // Clearing the field lets the next show call build a fresh dialog.
            dialog = null;
        }
    }

    /**
     * 选择对话框,点击确定按钮关闭对话框
     */
    public static Dialog showSelectDialog(Context context, String content) {
        // Uses the same guard as the prompt, so a select dialog cannot replace a loading prompt
        // that is still showing.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(context, R.style.image_dialog);
            dialog.setCancelable(true);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_main, null);
            dialog.setContentView(view);
            view.findViewById(R.id.dialog_prompt).setVisibility(View.GONE);
            view.findViewById(R.id.dialog_select).setVisibility(View.VISIBLE);
            TextView textView = (TextView) view.findViewById(R.id.dialog_content);
            textView.setText(content);
            // OK closes through closeDialog so the shared field is cleared, not just the window
            // dismissed.
            view.findViewById(R.id.dialog_ok).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PromptDialog.closeDialog();
                        }
                    });

            Window mWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                lp.width = (int) (WindowUtil.getScreenH(context) * 0.7);
            } else {
                lp.width = (int) (WindowUtil.getScreenW(context) * 0.7);
            }
            mWindow.setAttributes(lp);
            dialog.show();
            return dialog;
        }
        return null;
    }

}
