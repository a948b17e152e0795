/*
 * Shows worker groups loaded by a JSON POST through OkHttpUtil, with exactly one group marked
 * checked at a time. The request body carries the global project id with page 1 and limit 100. A
 * tap updates the checked flags and, when the host is EmployeeChooseActivity, passes the group's
 * id to that activity. The list is created in initRV before the request, so the success callback
 * can always fill it.
 */
package com.cyvovia.zzb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.rectify.EmployeeChooseActivity;
import com.cyvovia.zzb.adapter.JobsRecyclerAdapter;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.WorkerGroup;
import com.cyvovia.zzb.bean.ret.WorkerGroupRet;
import com.cyvovia.zzb.request.TagJobsRequest;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class EmployeeJobsFragment extends BaseDisableImmersionBarFragment {

    @BindView(R.id.jobsRV)
    RecyclerView jobsRV;

    JobsRecyclerAdapter mAdapter;

    /**
     * Read from the arguments in initView; it stays 0 when no key was supplied.
     */
    int key;
    List<WorkerGroup> list = new ArrayList<>();

    /**
     * The key travels through the arguments Bundle so it can be read back later in initView.
     */
    public static EmployeeJobsFragment newInstance(int key) {
        EmployeeJobsFragment fragment = new EmployeeJobsFragment();
        Bundle args = new Bundle();
        args.putInt("key",key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        if (getArguments()!=null){
            key = getArguments().getInt("key");
        }
    }

    @Override
    protected void loadData() {
        initRV();
        getTagJobs();
    }

    /**
     * Sends a JSON POST with a fixed page size and fills the adapter when the response reports
     * success.
     */
    public void getTagJobs(){
        TagJobsRequest request = new TagJobsRequest();
        request.comId = Integer.valueOf(Constant.comId);
        request.key = key+"";
        request.proId = Integer.valueOf(Constant.projectId);
        JSONObject object = new JSONObject();
        object.put("projectId", Constant.projectId);
        // With page 1 and limit 100, only the first 100 groups of the project can appear in the
        // list.
        object.put("page", 1);
        object.put("limit", 100);
        OkHttpUtil.getInstance().PostWithJson("http://203.0.113.1:8871/account/workGroup/search", object.toString(), new OkHttpUtil.MyCallBack<WorkerGroupRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, WorkerGroupRet ret) {
                // A response without success leaves the adapter unchanged, so the empty view
                // remains.
                if (ret.isSuccess()) {
                    // setList replaces the adapter's items with the returned result list.
                    mAdapter.setList(ret.getData().getResult());
                }
            }

            @Override
            public void onError(Response response, ErrorBean bean) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onInvalid(Response response) {

            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_employee_jobs;
    }

    private void initRV(){
        jobsRV.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        jobsRV.setLayoutManager(manager);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(),RecyclerView.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_divider));
        jobsRV.addItemDecoration(decoration);

        // Created with null data, so the empty layout shows until the first successful response.
        mAdapter = new JobsRecyclerAdapter(null);
        jobsRV.setAdapter(mAdapter);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_default_image,null);
        mAdapter.setEmptyView(view);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The checked state is updated before the host is told, so the list already shows
                // the new choice.
                reverseOtherStatus(position);
                // let the hosting chooser show the employees of the picked group
                if (getActivity() instanceof EmployeeChooseActivity){
                    ((EmployeeChooseActivity)getActivity()).changeRightJobFragment(mAdapter.getItem(position).getId());
                }
            }
        });
    }

    /**
     * Keeps the selection single: it unchecks every group, then checks the one at position. For
     * example, with three groups and a tap on index 2, the flags become false, false, true.
     * notifyDataSetChanged then redraws all rows, so the row that was checked before also updates.
     * position must be a valid index into the adapter data.
     */
    public void reverseOtherStatus(int position){
        List<WorkerGroup> data = mAdapter.getData();
        for (WorkerGroup bean : data){
            bean.setChecked(false);
        }
        data.get(position).setChecked(true);
        mAdapter.notifyDataSetChanged();
    }
}
