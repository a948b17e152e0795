/*
 * Binds the name, remark and next views of AddFencegroupActivity from a root view for ButterKnife
 * and nulls them again on unbind.
 */
package com.cyvovia.zzb.activity.addequipment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class AddFencegroupActivity_ViewBinding implements Unbinder {
    private AddFencegroupActivity target;

    @UiThread
    public AddFencegroupActivity_ViewBinding(AddFencegroupActivity target) {
        // The decor view root covers the whole layout, so setContentView must run before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFencegroupActivity_ViewBinding(AddFencegroupActivity target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.fc_name, "field 'name'", EditText.class);
        target.remark = Utils.findRequiredViewAsType(source, R.id.fc_remark, "field 'remark'", EditText.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.gonext, "field 'next'", TextView.class);
    }

    @Override
    public void unbind() {
        AddFencegroupActivity target = this.target;
        // unbind may run only once; after it, target is null and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.remark = null;
        target.next = null;
    }
}
