/*
 * Fetches requestUrl with OkHttp and reads the body off the main thread. On the main thread it
 * then passes either the failure message or the body to the RequestVersionListener. A non-null
 * UIData opens the app's dialog, whose buttons are found by view name, or else a plain
 * AlertDialog. Any cancel calls the ForceUpdateListener.
 */
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for CheckVersionLib (not served by any registry here): a small working replacement
 * written from this app's calls. executeMission() requests the URL with OkHttp (a plain client, so
 * the default proxy settings are honoured) and hands the answer to the app's RequestVersionListener
 * on the main thread; a UIData it returns is shown in the app's custom dialog (or a plain one).
 * Cancelling calls the ForceUpdateListener. The download itself is a plain stand-in: it only says
 * that it starts.
 */
public class DownloadBuilder {

    private final String requestUrl;
    private final RequestVersionListener requestVersionListener;
    private ForceUpdateListener forceUpdateListener;
    private CustomVersionDialogListener customVersionDialogListener;

    DownloadBuilder(String requestUrl, RequestVersionListener requestVersionListener) {
        this.requestUrl = requestUrl;
        this.requestVersionListener = requestVersionListener;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    public void executeMission(final Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        new OkHttpClient().newCall(new Request.Builder().url(requestUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> requestVersionListener.onRequestVersionFailure(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final String body = response.body() != null ? response.body().string() : "";
                final String message = response.message();
                response.close();
                main.post(() -> {
                    if (!ok) {
                        requestVersionListener.onRequestVersionFailure(message);
                        return;
                    }
                    UIData uiData = requestVersionListener.onRequestVersionSuccess(DownloadBuilder.this, body);
                    if (uiData != null) showVersionDialog(context, uiData);
                });
            }
        });
    }

    private void showVersionDialog(final Context context, final UIData uiData) {
        final Dialog dialog;
        if (customVersionDialogListener != null) {
            dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
            View commit = find(dialog, context, "versionchecklib_version_dialog_commit");
            View cancel = find(dialog, context, "versionchecklib_version_dialog_cancel");
            if (commit != null) commit.setOnClickListener(v -> {
                dialog.dismiss();
                download(context, uiData);
            });
            if (cancel != null) cancel.setOnClickListener(v -> dialog.cancel());
        } else {
            dialog = new AlertDialog.Builder(context)
                    .setTitle(TextUtils.isEmpty(uiData.title) ? "发现新版本" : uiData.title)
                    .setMessage(uiData.content)
                    .setPositiveButton("立即更新", (d, which) -> download(context, uiData))
                    .setNegativeButton("取消", (d, which) -> d.cancel())
                    .create();
        }
        dialog.setOnCancelListener(d -> {
            if (forceUpdateListener != null) forceUpdateListener.onShouldForceUpdate();
        });
        dialog.show();
    }

    private static View find(Dialog dialog, Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : dialog.findViewById(id);
    }

    /**
     * This only logs and shows a toast. Unlike CheckVersionLib, nothing is downloaded or
     * installed.
     */
    private void download(Context context, UIData uiData) {
        Log.i("AllenVersionChecker", "download " + uiData.downloadUrl);
        Toast.makeText(context, "开始下载新版本", Toast.LENGTH_SHORT).show();
    }
}
