/*
 * Lists group work entries by their label, showing a checked entry's name in the main green and
 * any other entry's name in black.
 */
package com.cyvovia.zzb.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.ret.GroupWorkListRet;

import java.util.List;

public class JobIdRecyclerAdapter extends BaseQuickAdapter<GroupWorkListRet.DataBean, BaseViewHolder> {

    public JobIdRecyclerAdapter(List<GroupWorkListRet.DataBean> data) {
        super(R.layout.recyclerview_item_employee_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupWorkListRet.DataBean item) {
        helper.setText(R.id.name, item.getLabel());
        // Both branches set a colour because rows are reused; setting only the checked colour
        // would leave green on rows bound later to unchecked entries.
        if(item.isChecked()) {
            helper.setTextColor(R.id.name, ColorUtils.getColor(R.color.green_main));
        } else {
            helper.setTextColor(R.id.name, ColorUtils.getColor(R.color.text_black));
        }
    }
}
