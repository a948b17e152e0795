package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for PromptDialog (not served by any registry here): a small working replacement on an
 * Android Dialog, written from this app's calls. One box shows loading (with a spinner), success
 * (✓) or error (✗) with the text; the caller dismisses it.
 */
public class PromptDialog {

    private final Activity activity;
    private Dialog dialog;
    private ProgressBar progress;
    private TextView mark;
    private TextView text;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showLoading(String message) {
        show(message, null);
    }

    public void showSuccess(String message) {
        show(message, "✓");
    }

    public void showError(String message) {
        show(message, "✗");
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Success and error boxes stay up until dismiss() or a back press. The library's PromptDialog
     * closes them by itself after a short delay.
     */
    private void show(String message, String sign) {
        if (activity.isFinishing()) return;
        if (dialog == null) build();
        progress.setVisibility(sign == null ? View.VISIBLE : View.GONE);
        mark.setVisibility(sign == null ? View.GONE : View.VISIBLE);
        mark.setText(sign);
        text.setText(message);
        dialog.setCancelable(sign != null);
        dialog.show();
    }

    private void build() {
        float dp = activity.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setMinimumWidth((int) (120 * dp));
        int pad = (int) (16 * dp);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * dp);
        box.setBackground(bg);
        progress = new ProgressBar(activity);
        mark = new TextView(activity);
        mark.setTextColor(Color.WHITE);
        mark.setTextSize(32);
        mark.setGravity(Gravity.CENTER);
        text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, pad / 2, 0, 0);
        box.addView(progress);
        box.addView(mark);
        box.addView(text);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
