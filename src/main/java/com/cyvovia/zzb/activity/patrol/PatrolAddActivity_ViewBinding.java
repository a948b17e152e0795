/*
 * Connects PatrolAddActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields. Clicks on five of those views go to the activity's single
 * onViewClicked handler. unbind reverses this by clearing the activity's view fields and detaching
 * the listeners, and it may run only once per binding.
 */
package com.cyvovia.zzb.activity.patrol;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

/**
 * Holds the target activity and the five clickable views, so that unbind can later detach their
 * listeners.
 */
public class PatrolAddActivity_ViewBinding implements Unbinder {
    private PatrolAddActivity target;

    /**
     * These are kept only so unbind can clear their click listeners; the activity's own fields are
     * cleared separately.
     */
    private View pointView;
    private View pTimeView;
    private View pCheckUserView;
    private View pConUserView;
    private View submitView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set or the required-view lookups fail.
     */
    public PatrolAddActivity_ViewBinding(PatrolAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PatrolAddActivity_ViewBinding(final PatrolAddActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and castView throws if the view
        // is not a TextView, so a layout mismatch fails at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.pointTV, "field 'pointTV' and method 'onViewClicked'");
        target.pointTV = Utils.castView(view, R.id.pointTV, "field 'pointTV'", TextView.class);
        pointView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap calls onViewClicked once; the handler tells the five
        // views apart by v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.projectNameTV = Utils.findRequiredViewAsType(source, R.id.projectNameTV, "field 'projectNameTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pTimeTV, "field 'pTimeTV' and method 'onViewClicked'");
        target.pTimeTV = Utils.castView(view, R.id.pTimeTV, "field 'pTimeTV'", TextView.class);
        pTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pCheckUserTV, "field 'pCheckUserTV' and method 'onViewClicked'");
        target.pCheckUserTV = Utils.castView(view, R.id.pCheckUserTV, "field 'pCheckUserTV'", TextView.class);
        pCheckUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pConUserTV, "field 'pConUserTV' and method 'onViewClicked'");
        target.pConUserTV = Utils.castView(view, R.id.pConUserTV, "field 'pConUserTV'", TextView.class);
        pConUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pDescET = Utils.findRequiredViewAsType(source, R.id.pDescET, "field 'pDescET'", EditText.class);
        target.pDescLimitTV = Utils.findRequiredViewAsType(source, R.id.pDescLimitTV, "field 'pDescLimitTV'", TextView.class);
        target.imageRV = Utils.findRequiredViewAsType(source, R.id.imageRV, "field 'imageRV'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onViewClicked'");
        target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field names differ from the ids here: freqTV is bound to pointFreqTV and timeTV to
        // pointTimeTV, so renaming either id means updating these lines.
        target.freqTV = Utils.findRequiredViewAsType(source, R.id.pointFreqTV, "field 'freqTV'", TextView.class);
        target.timeTV = Utils.findRequiredViewAsType(source, R.id.pointTimeTV, "field 'timeTV'", TextView.class);
    }

    @Override
    public void unbind() {
        PatrolAddActivity target = this.target;
        // A second unbind throws instead of quietly succeeding, because the first call nulls
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pointTV = null;
        target.projectNameTV = null;
        target.pTimeTV = null;
        target.pCheckUserTV = null;
        target.pConUserTV = null;
        target.pDescET = null;
        target.pDescLimitTV = null;
        target.imageRV = null;
        target.submitBtn = null;
        target.freqTV = null;
        target.timeTV = null;

        // Removing the listeners drops the anonymous classes' references to the activity, so views
        // that outlive it do not keep it reachable.
        pointView.setOnClickListener(null);
        pointView = null;
        pTimeView.setOnClickListener(null);
        pTimeView = null;
        pCheckUserView.setOnClickListener(null);
        pCheckUserView = null;
        pConUserView.setOnClickListener(null);
        pConUserView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
