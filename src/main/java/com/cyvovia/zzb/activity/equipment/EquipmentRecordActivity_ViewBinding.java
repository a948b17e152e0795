/*
 * Attaches the record-list RecyclerView (id eq_reocrdlist) to EquipmentRecordActivity.recyclerView
 * and detaches it on unbind. Binding must happen before the activity's init sets the layout
 * manager and adapter on that field. unbind works once, and a second call throws
 * IllegalStateException.
 */
package com.cyvovia.zzb.activity.equipment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class EquipmentRecordActivity_ViewBinding implements Unbinder {
    private EquipmentRecordActivity target;

    public EquipmentRecordActivity_ViewBinding(EquipmentRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EquipmentRecordActivity_ViewBinding(EquipmentRecordActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.eq_reocrdlist, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EquipmentRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
