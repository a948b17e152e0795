/*
 * Finds ForgetPswActivity's phone and code input fields and its two clickable text views by id,
 * assigns them to its fields, and sets all four back to null again when unbind is called.
 */
package com.cyvovia.zzb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class ForgetPswActivity_ViewBinding implements Unbinder {
    private ForgetPswActivity target;

    public ForgetPswActivity_ViewBinding(ForgetPswActivity target) {
        // Uses the window's decor view as the root, so all four ids must be present in the
        // activity's content view.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPswActivity_ViewBinding(ForgetPswActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the found view is not of the
        // requested type, which stops binding at the first such view.
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.code, "field 'et_code'", EditText.class);
        target.sendcode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'sendcode'", TextView.class);
        target.gonext = Utils.findRequiredViewAsType(source, R.id.gonext, "field 'gonext'", TextView.class);
    }

    @Override
    public void unbind() {
        ForgetPswActivity target = this.target;
        // Unbinding works only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mobile = null;
        target.et_code = null;
        target.sendcode = null;
        target.gonext = null;
    }
}
