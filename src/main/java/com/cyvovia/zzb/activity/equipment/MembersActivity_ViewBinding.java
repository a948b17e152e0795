/*
 * Looks up each bound view of the activity by id in a source view, casts it to the field's type
 * and stores it in the matching field; unbind clears all of them again. The one-argument
 * constructor uses the window's decor view as the source.
 */
package com.cyvovia.zzb.activity.equipment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.cyvovia.zzb.R;

public class MembersActivity_ViewBinding implements Unbinder {
    private MembersActivity target;

    public MembersActivity_ViewBinding(MembersActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MembersActivity_ViewBinding(MembersActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is missing or the view has
        // another type, so one absent view fails the whole bind.
        target.barChart = Utils.findRequiredViewAsType(source, R.id.people_table, "field 'barChart'", BarChart.class);
        target.allpeople = Utils.findRequiredViewAsType(source, R.id.all_people, "field 'allpeople'", TextView.class);
        target.peoplekind = Utils.findRequiredViewAsType(source, R.id.people_kind, "field 'peoplekind'", TextView.class);
        target.workerlist = Utils.findRequiredViewAsType(source, R.id.worker_list, "field 'workerlist'", RecyclerView.class);
        target.date_rel = Utils.findRequiredViewAsType(source, R.id.date_rel, "field 'date_rel'", RelativeLayout.class);
        target.workdate = Utils.findRequiredViewAsType(source, R.id.work_date, "field 'workdate'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editkey, "field 'editText'", EditText.class);
        target.main_scroll = Utils.findRequiredViewAsType(source, R.id.main_scroll, "field 'main_scroll'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        MembersActivity target = this.target;
        // Clearing target first means a second unbind call throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barChart = null;
        target.allpeople = null;
        target.peoplekind = null;
        target.workerlist = null;
        target.date_rel = null;
        target.workdate = null;
        target.editText = null;
        target.main_scroll = null;
    }
}
