/*
 * Lists the employees returned by Api.userJobTag for a key passed in through the fragment
 * arguments, and returns the tapped one to the host activity. initView reads the key, and loadData
 * then builds the adapter and sends the request. The company and project ids come from Constant.
 * Unlike the dictionary pickers, this screen has no loading dialog and no pull-to-refresh.
 */
package com.cyvovia.zzb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.adapter.EmployeeRecyclerAdapter;
import com.cyvovia.zzb.api.Api;
import com.cyvovia.zzb.api.JsonCallback;
import com.cyvovia.zzb.bean.response.JobTagResponse;
import com.cyvovia.zzb.request.JobTagRequest;
import com.cyvovia.zzb.utils.Constant;
import com.lzy.okgo.model.Response;

public class EmployeeChooseFragment extends BaseDisableImmersionBarFragment {

    @BindView(R.id.employeeRV)
    RecyclerView employeeRV;

    EmployeeRecyclerAdapter mAdapter;

    /**
     * Read from the arguments in initView; it stays 0 when there are no arguments or no "key"
     * entry.
     */
    int key;
    /**
     * The extra name under which the chosen employee is returned; callers read the result with it.
     */
    public static final String KEY_RETURN_EMPLOYEE = "employee";

    /**
     * Stores the key in arguments so it can be read back later in initView.
     */
    public static EmployeeChooseFragment newInstance(int key) {
        EmployeeChooseFragment fragment = new EmployeeChooseFragment();
        Bundle args = new Bundle();
        args.putInt("key",key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        if (getArguments()!=null){
            // getInt returns 0 if "key" was never put into the Bundle.
            key = getArguments().getInt("key");
        }
    }

    @Override
    protected void loadData() {
        initRV();
        getUserJobTag();
    }

    /**
     * Builds the request from the global company and project ids plus the key, and fills the
     * adapter on success.
     */
    public void getUserJobTag(){
        JobTagRequest request = new JobTagRequest();
        request.comId = Integer.valueOf(Constant.comId);
        // The int key is sent as its decimal string, for example 7 becomes "7".
        request.key = key+"";
        request.proId = Integer.valueOf(Constant.projectId);
        new Api(getActivity()).userJobTag(request, new JsonCallback<JobTagResponse>() {
            @Override
            public void onSuccess(Response<JobTagResponse> response) {
                // On a false success flag nothing changes, and the empty view stays visible.
                if (response.body().success){
                    mAdapter.setNewData(response.body().data);
                }
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_employee_choose;
    }

    private void initRV(){
        employeeRV.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        employeeRV.setLayoutManager(manager);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(),RecyclerView.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_divider));
        employeeRV.addItemDecoration(decoration);

        // Null initial data makes the adapter show the empty layout until setNewData is called.
        mAdapter = new EmployeeRecyclerAdapter(null);
        employeeRV.setAdapter(mAdapter);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_default_image,null);
        mAdapter.setEmptyView(view);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // Puts the item at the tapped position into the result, then sets RESULT_OK and
                // finishes the host.
                intent.putExtra(KEY_RETURN_EMPLOYEE,mAdapter.getItem(position));
                getActivity().setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }
}
