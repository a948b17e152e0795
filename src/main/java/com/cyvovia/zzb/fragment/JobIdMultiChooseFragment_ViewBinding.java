/*
 * Binds the fragment's jobidRV field to the R.id.jobidRV view and clears it on unbind.
 */
package com.cyvovia.zzb.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class JobIdMultiChooseFragment_ViewBinding implements Unbinder {
    private JobIdMultiChooseFragment target;

    public JobIdMultiChooseFragment_ViewBinding(JobIdMultiChooseFragment target, View source) {
        this.target = target;

        // Throws if the source view has no R.id.jobidRV view or it is not a RecyclerView.
        target.jobidRV = Utils.findRequiredViewAsType(source, R.id.jobidRV, "field 'jobidRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        JobIdMultiChooseFragment target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.jobidRV = null;
    }
}
