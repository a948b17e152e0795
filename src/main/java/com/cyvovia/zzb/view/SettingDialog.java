package com.cyvovia.zzb.view;

import android.content.Context;
import android.widget.EditText;

import com.cyvovia.zzb.R;

/**
 * Dialog with one number field (the interval in seconds); the caller reads it with getValue() on positive.
 */
public class SettingDialog extends CommonDialog {

    public SettingDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_setting;
    }

    public String getValue() {
        EditText value = findViewById(R.id.setting_value);
        return value.getText().toString().trim();
    }

    public interface OnClickBottomListener extends CommonDialog.OnClickBottomListener {
    }
}
