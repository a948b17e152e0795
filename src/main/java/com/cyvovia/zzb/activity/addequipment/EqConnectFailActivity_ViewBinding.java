/*
 * Binds the reconnect text view of EqConnectFailActivity from a root view for ButterKnife and
 * clears it on unbind, which throws if called twice.
 */
package com.cyvovia.zzb.activity.addequipment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class EqConnectFailActivity_ViewBinding implements Unbinder {
    private EqConnectFailActivity target;

    @UiThread
    public EqConnectFailActivity_ViewBinding(EqConnectFailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EqConnectFailActivity_ViewBinding(EqConnectFailActivity target, View source) {
        this.target = target;

        // Throws if tv_reconnect is missing from the layout or is not a TextView.
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_reconnect, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        EqConnectFailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
