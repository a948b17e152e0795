/*
 * Binds the five TextViews tv_1 to tv_5 of the device-info layout, in order, to
 * EquipmentInfoActivity's name, code, hardware, software and network fields, and clears them on
 * unbind. The one-argument constructor roots the lookups at the window decor view. Each lookup
 * throws if its id is absent or is not a TextView.
 */
package com.cyvovia.zzb.activity.equipment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class EquipmentInfoActivity_ViewBinding implements Unbinder {
    private EquipmentInfoActivity target;

    public EquipmentInfoActivity_ViewBinding(EquipmentInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EquipmentInfoActivity_ViewBinding(EquipmentInfoActivity target, View source) {
        this.target = target;

        target.eq_name = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'eq_name'", TextView.class);
        target.eq_code = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'eq_code'", TextView.class);
        target.eq_hard = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'eq_hard'", TextView.class);
        target.eq_soft = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'eq_soft'", TextView.class);
        target.eq_net = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'eq_net'", TextView.class);
    }

    @Override
    public void unbind() {
        EquipmentInfoActivity target = this.target;
        // The target is nulled before the fields, so a repeated unbind throws instead of acting
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.eq_name = null;
        target.eq_code = null;
        target.eq_hard = null;
        target.eq_soft = null;
        target.eq_net = null;
    }
}
