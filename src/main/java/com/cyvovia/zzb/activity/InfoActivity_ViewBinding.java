/*
 * Finds InfoActivity's five input fields and its submit view by id, assigns them to its fields,
 * and sets them all back to null when unbind is called, which can happen only once.
 */
package com.cyvovia.zzb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class InfoActivity_ViewBinding implements Unbinder {
    private InfoActivity target;

    public InfoActivity_ViewBinding(InfoActivity target) {
        // Uses the window's decor view as the root, so all six ids must be present in the
        // activity's content view.
        this(target, target.getWindow().getDecorView());
    }

    public InfoActivity_ViewBinding(InfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view has the wrong type, so a
        // layout that lacks any of these six ids fails at bind time rather than on a later click.
        target.et_name = Utils.findRequiredViewAsType(source, R.id.name, "field 'et_name'", EditText.class);
        target.et_contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'et_contact'", EditText.class);
        target.et_companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'et_companyName'", EditText.class);
        target.et_comPosition = Utils.findRequiredViewAsType(source, R.id.comPosition, "field 'et_comPosition'", EditText.class);
        target.et_need = Utils.findRequiredViewAsType(source, R.id.need, "field 'et_need'", EditText.class);
        target.do_submit = Utils.findRequiredViewAsType(source, R.id.do_submit, "field 'do_submit'", TextView.class);
    }

    @Override
    public void unbind() {
        InfoActivity target = this.target;
        // A second unbind throws, because target has already been cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any code that runs later and uses
        // them would fail.
        target.et_name = null;
        target.et_contact = null;
        target.et_companyName = null;
        target.et_comPosition = null;
        target.et_need = null;
        target.do_submit = null;
    }
}
