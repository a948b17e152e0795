/*
 * Fills each row with the item's title and sets its switch from the item's status: 0 shows the
 * switch off, and any other value shows it on.
 */
package com.cyvovia.zzb.adapter;

import android.widget.Switch;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.ActorBean;

public class ActorAdapter extends BaseQuickAdapter<ActorBean, BaseViewHolder> {

    public ActorAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ActorBean item) {
        helper.setText(R.id.switch_text,item.getTitle());
        // Only the checked state is set; no change listener is attached, so toggling the switch
        // does not write back to the item.
        Switch actor_s = helper.getView(R.id.sswitch);
        if(item.getStatus()==0){
            actor_s.setChecked(false);
        }else{
            actor_s.setChecked(true);
        }
    }

}
