/*
 * Binds each person record to a list row, filling the name, sex and mobile fields, a job field and
 * an import-status label whose text and color follow the record's status number.
 */
package com.cyvovia.zzb.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.Person;

public class PersonAdapter extends BaseQuickAdapter<Person, BaseViewHolder> {

    public PersonAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Person item) {
        helper.setText(R.id.name, item.getEmployeeName())
                .setText(R.id.sex, item.getSex())
                .setText(R.id.mobile, item.getMobile());
        // A null job name is written as a single space rather than skipped, so a recycled row
        // never keeps the previous person's job text.
        if (item.getJobName() != null){
            helper.setText(R.id.job, item.getJobName());
        }else {
            helper.setText(R.id.job, " ");
        }
        // Status 2 shows the collected label in green; statuses 0, 1 and 3 each get their own
        // label in the same red. Values outside 0 to 3 set neither text nor color here.
        if (item.getImportStatus() == 2){
            helper.setText(R.id.imstatus, "已采集");
            helper.setTextColor(R.id.imstatus, Color.parseColor("#1FA234"));
        }else if (item.getImportStatus() == 0){
            helper.setText(R.id.imstatus, "未采集");
            helper.setTextColor(R.id.imstatus, Color.parseColor("#E83F3F"));
        }else if (item.getImportStatus() == 1){
            helper.setText(R.id.imstatus, "信息");
            helper.setTextColor(R.id.imstatus, Color.parseColor("#E83F3F"));
        }else if (item.getImportStatus() == 3){
            helper.setText(R.id.imstatus, "信息+人脸异常");
            helper.setTextColor(R.id.imstatus, Color.parseColor("#E83F3F"));
        }
    }
}
