/*
 * Shows the name of each dictionary entry in one text view of the fixed layout
 * recyclerview_item_dict_name, with the list passed in as initial data; appending "" turns a null
 * name into the text "null".
 */
package com.cyvovia.zzb.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.response.DictDataResponse;

import java.util.List;

public class DictListRecyclerAdapter extends BaseQuickAdapter<DictDataResponse.DataEntity, BaseViewHolder> implements LoadMoreModule {

    public DictListRecyclerAdapter(List<DictDataResponse.DataEntity> list) {
        super(R.layout.recyclerview_item_dict_name, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DictDataResponse.DataEntity item) {
        //字典名称
        helper.setText(R.id.name, item.name + "");

    }
}
