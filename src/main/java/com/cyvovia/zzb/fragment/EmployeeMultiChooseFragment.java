/*
 * Shows a multi-select list of job tags fetched for the current company, project and the `key`
 * passed in, where tapping a row toggles its check mark. `newInstance` stores `key` in the
 * arguments and `initView` reads it back. `loadData` builds the list first and only then sends the
 * request, because the response callback writes into `mAdapter`. The two `getAllChecked…` methods
 * read the checked state that the click listener toggles and turn it into comma-separated strings
 * for the host screen.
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

import java.util.List;

/**
 * 创建多选工种界面
 */

public class EmployeeMultiChooseFragment extends BaseDisableImmersionBarFragment {

    /**
     * Comes from the "key" argument and stays 0 when the fragment has no arguments; it is sent as
     * the request's `key` in string form.
     */
    int key;
    public static final String KEY_RETURN_EMPLOYEE = "employee";

    @BindView(R.id.employeeRV)
    RecyclerView employeeRV;
    /**
     * Created in `initRV`, so it is null until `loadData` has run; the network callback and both
     * getters depend on it.
     */
    EmployeeRecyclerAdapter mAdapter;

    public EmployeeMultiChooseFragment() {

    }

    /**
     * Use this factory rather than the empty constructor, or `key` is never set.
     */
    public static EmployeeMultiChooseFragment newInstance(int key) {

        EmployeeMultiChooseFragment fragment = new EmployeeMultiChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            key = getArguments().getInt("key");
        }
    }

    @Override
    protected void loadData() {
        // Must come before `getUserJobTag`, since a fast response would otherwise call
        // `setNewData` on a null adapter.
        initRV();
        getUserJobTag();
    }

    public void getUserJobTag() {

        JobTagRequest request = new JobTagRequest();
        request.comId = Integer.valueOf(Constant.comId);
        // Concatenating with "" sends the int as text, for example key 5 becomes "5".
        request.key = "" + key;
        request.proId = Integer.valueOf(Constant.projectId);


        Api api = new Api(getActivity());
        api.userJobTag(request, new JsonCallback<JobTagResponse>() {
            @Override
            public void onSuccess(Response<JobTagResponse> response) {
                // On an unsuccessful body the old list and its check marks stay as they are; on
                // success the whole list is replaced, so earlier selections are lost.
                if (response.body().success) {
                    mAdapter.setNewData(response.body().data);
                }
            }
        });

    }

    private void initRV() {

        employeeRV.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        employeeRV.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_divider));


        employeeRV.addItemDecoration(dividerItemDecoration);

        mAdapter = new EmployeeRecyclerAdapter(null);

        employeeRV.setAdapter(mAdapter);
        // Shown by the adapter whenever it holds no rows, both before the response arrives and
        // when the server returns an empty list.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_default_image, null);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Flips the flag on the data entity itself, so the getters below see the change
                // without any separate selection set.
                mAdapter.getItem(position).isChecked = !mAdapter.getItem(position).isChecked;
                // Redraws every row, although only one row's check state changed.
                mAdapter.notifyDataSetChanged();

            }
        });

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_employee_choose;
    }

    /**
     * Joins the ids of checked entries in list order. For example, if ids 4 and 9 are checked, the
     * buffer becomes "4,9," and then "4,9". With nothing checked it returns an empty string.
     */
    public String getAllCheckedEmployeesIds() {

        List<JobTagResponse.DataEntity> list = mAdapter.getData();

        StringBuffer sb = new StringBuffer();
        for (JobTagResponse.DataEntity entity : list) {
            if (entity.isChecked) {
                sb.append(entity.id);
                sb.append(",");
            }
        }

        // Drops the trailing comma left by the loop, and only when at least one id was appended.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * Built the same way as the id string, so position i in both strings refers to the same entry.
     */
    public String getAllCheckedEmployeesNames() {

        List<JobTagResponse.DataEntity> list = mAdapter.getData();

        StringBuffer sb = new StringBuffer();
        for (JobTagResponse.DataEntity entity : list) {
            if (entity.isChecked) {
                sb.append(entity.employeeName);
                sb.append(",");
            }
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }
}
