/*
 * Wires the views of an EnvironmentActivity layout into that activity's fields and later clears
 * them. The one-argument constructor roots the lookups at the window's decor view and hands off to
 * the two-argument constructor. That constructor finds each id and casts it to the expected widget
 * type, and Utils.findRequiredViewAsType throws if a view is missing or has another type. unbind
 * drops the target reference before nulling the fields, so it works only once.
 */
package com.cyvovia.zzb.activity.equipment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.cyvovia.zzb.R;

public class EnvironmentActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the binding as cleared.
     */
    private EnvironmentActivity target;

    public EnvironmentActivity_ViewBinding(EnvironmentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EnvironmentActivity_ViewBinding(EnvironmentActivity target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.shidu = Utils.findRequiredViewAsType(source, R.id.shidu, "field 'shidu'", TextView.class);
        target.wendu = Utils.findRequiredViewAsType(source, R.id.wendu, "field 'wendu'", TextView.class);
        target.fengsu = Utils.findRequiredViewAsType(source, R.id.fengsu, "field 'fengsu'", TextView.class);
        target.pm25 = Utils.findRequiredViewAsType(source, R.id.pm25, "field 'pm25'", TextView.class);
        target.pm10 = Utils.findRequiredViewAsType(source, R.id.pm10, "field 'pm10'", TextView.class);
        target.noise = Utils.findRequiredViewAsType(source, R.id.noise, "field 'noise'", TextView.class);
        target.pmtable = Utils.findRequiredViewAsType(source, R.id.pm_table, "field 'pmtable'", CombinedChart.class);
        target.noisetable = Utils.findRequiredViewAsType(source, R.id.noise_table, "field 'noisetable'", CombinedChart.class);
        // Field and id names differ here: net_state is bound to eq_state and positiontv to tv_3,
        // so renaming either side must keep this pairing.
        target.net_state = Utils.findRequiredViewAsType(source, R.id.eq_state, "field 'net_state'", ImageView.class);
        target.positiontv = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'positiontv'", TextView.class);
    }

    @Override
    public void unbind() {
        EnvironmentActivity target = this.target;
        // A second unbind fails fast rather than silently touching an activity whose views were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field keeps the activity from holding its old view tree after
        // unbinding.
        target.scrollView = null;
        target.shidu = null;
        target.wendu = null;
        target.fengsu = null;
        target.pm25 = null;
        target.pm10 = null;
        target.noise = null;
        target.pmtable = null;
        target.noisetable = null;
        target.net_state = null;
        target.positiontv = null;
    }
}
