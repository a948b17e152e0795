package com.tamsiree.rxfeature.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.tamsiree.rxfeature.scaner.OnRxScanerListener;

/**
 * Stand-in for RxFeature's scanner screen (a camera, which no registry serves here): instead of decoding camera
 * frames, the code is typed into a field (android.R.id.edit); 确定 (android.R.id.button1) hands it to the listener
 * set on Companion as a scanned QR code. The listener decides whether the screen closes.
 */
public class ActivityScanerCode extends Activity {

    public static final Companion Companion = new Companion();

    private static OnRxScanerListener scanerListener;

    public static class Companion {

        public void setScanerListener(OnRxScanerListener listener) {
            scanerListener = listener;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText code = new EditText(this);
        code.setId(android.R.id.edit);
        code.setHint("请输入二维码上的编码");
        code.setSingleLine(true);
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            String text = code.getText().toString().trim();
            if (scanerListener != null && !text.isEmpty()) {
                scanerListener.onSuccess("QR_CODE", new Result(text, null, null, BarcodeFormat.QR_CODE));
            }
        });
        layout.addView(code);
        layout.addView(ok);
        setContentView(layout);
    }
}
