package com.cyvovia.zzb.zxing.android;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;

import es.dmoral.toasty.Toasty;

/**
 * STAND-IN for the QR/bar code scanner screen, whose camera is a device that can't be had here. Instead of
 * decoding camera frames, the user types the code into a field; 确定 hands it back to the caller with
 * RESULT_OK under the extra "codedContent", as a decoded scan would be.
 */
public class CaptureActivity extends BaseActivity {

    public static final String DECODED_CONTENT_KEY = "codedContent";

    private EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setTitle("扫一扫");
        code = findViewById(R.id.capture_code);
        findViewById(R.id.capture_ok).setOnClickListener(v -> {
            String content = code.getText().toString().trim();
            if (content.equals("")) {
                Toasty.normal(this, "请输入二维码内容").show();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(DECODED_CONTENT_KEY, content);
            setResult(RESULT_OK, intent);
            finish();
        });
    }
}
