/*
 * Shows a checkable list of workers for one group key and keeps the selection in the shared
 * Singleton, so choices survive when this fragment is rebuilt. loadData sets up the list and then
 * posts the key and Constant.projectId to fetch up to 500 workers. Workers whose ids are already
 * in the Singleton arrive pre-checked. Each tap flips an item and adds or removes its id and label
 * in the Singleton. The two getters join the checked items of this list into comma-separated
 * strings.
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
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.GroupWorkListRet;
import com.cyvovia.zzb.request.JobIdRequest;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.utils.Singleton;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class JobIdMultiChooseFragment extends BaseDisableImmersionBarFragment {

    public static final String KEY_RETURN_JOBID_LABEL = "jobid_label";
    @BindView(R.id.jobidRV)
    RecyclerView jobidRV;
    com.cyvovia.zzb.adapter.JobIdRecyclerAdapter mAdapter;
    int key;

    /**
     * This Singleton is shared outside this fragment, so its ids and names hold selections made in
     * other lists too.
     */
    Singleton singleton=Singleton.getInstance();

    public static JobIdMultiChooseFragment newInstance(int key) {
        JobIdMultiChooseFragment fragment = new JobIdMultiChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 读取传入的 key
     */
    @Override
    protected void initView(View rootView) {
        // If no arguments are set, key stays 0 and the request asks for id 0.
        if (getArguments() != null) {
            key = getArguments().getInt("key");
        }
    }

    /**
     * 必须实现此方法，为当前页面提供数据来源
     */
    @Override
    protected void loadData() {
        // initRV must run first because the network callback calls setList on mAdapter.
        initRV();
        getUserJobId();
    }

    public void getUserJobId() {
        JobIdRequest request = new JobIdRequest();
        // Integer.valueOf needs Constant.comId and Constant.projectId to hold numeric text;
        // otherwise it throws NumberFormatException before any request is sent.
        request.comId = Integer.valueOf(Constant.comId);
        request.key = key + "";
        request.proId = Integer.valueOf(Constant.projectId);

        JSONObject obj = new JSONObject();
        obj.put("id", key);
        obj.put("page", 1);
        // Only page 1 with a limit of 500 is requested, so a group with more than 500 workers
        // shows only the first 500.
        obj.put("limit", 500);
        obj.put("projectId", Constant.projectId);
        OkHttpUtil.getInstance().PostWithJson("http://203.0.113.10:8871/account/workGroup/allGroupWorkers", obj.toString(), new OkHttpUtil.MyCallBack<GroupWorkListRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }
            @Override
            public void onSuccess(Response response, GroupWorkListRet result) {
                if(result.isSuccess()){
                    // The marking pass is skipped when either list is empty. Each worker stops at
                    // its first matching id; for example, Singleton ids ["4","9"] check workers 4
                    // and 9 only.
                    if(result.getData().size()>0&&singleton.getIds().size()>0){
                        for(int i=0;i<result.getData().size();i++){
                            for(int h=0;h<singleton.getIds().size();h++){
                                if(String.valueOf(result.getData().get(i).getId()).equals(singleton.getIds().get(h))){
                                    result.getData().get(i).setChecked(true);
                                    break;
                                }
                            }
                        }
                    }
                    // Error, invalid and failure callbacks do nothing, so a failed load leaves the
                    // list unchanged, with the empty view showing if no data was loaded.
                    mAdapter.setList(result.getData());
                }
            }
            @Override
            public void onError(Response response, ErrorBean errorBean) {
            }
            @Override
            public void onInvalid(Response r) {
            }
            @Override
            public void onFailure(Request r, Exception e) {
            }
        });
    }

    private void initRV() {
        jobidRV.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        jobidRV.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_divider));
        jobidRV.addItemDecoration(dividerItemDecoration);
        // The adapter starts with no data, so the empty view below shows until the fetch succeeds.
        mAdapter = new com.cyvovia.zzb.adapter.JobIdRecyclerAdapter(null);
        jobidRV.setAdapter(mAdapter);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_default_image, null);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The Singleton is updated from the state before the toggle: a checked item is
                // removed and an unchecked one is added, then the flag flips to match.
                if(mAdapter.getItem(position).isChecked()){
                    singleton.removeId(String.valueOf(mAdapter.getItem(position).getId()));
                    singleton.removeName(String.valueOf(mAdapter.getItem(position).getLabel()));
                }else{
                    singleton.addId(String.valueOf(mAdapter.getItem(position).getId()));
                    singleton.addName(String.valueOf(mAdapter.getItem(position).getLabel()));
                }
                mAdapter.getItem(position).setChecked(!mAdapter.getItem(position).isChecked());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 对外方法，返回点选的结果
     */
    public String getAllCheckedJobsIds(){
        // Reads only this list's items, not the Singleton, so workers checked in other lists are
        // left out. For example, checked ids 3 and 7 give "3,7," and then "3,7".
        List<GroupWorkListRet.DataBean> all= mAdapter.getData();
        StringBuffer ids=new StringBuffer();
        for(GroupWorkListRet.DataBean item:all){
            if(item.isChecked()){
                ids.append(item.getId());
                ids.append(",");
            }
        }
        // The trailing comma is removed only when something was appended, so no checked items
        // yields "".
        if(ids.length()>0){
            ids.deleteCharAt(ids.length()-1);
        }
       return ids.toString();
    }

    /**
     * Works like getAllCheckedJobsIds but joins labels; a label that contains a comma cannot be
     * told apart in the result.
     */
    public String getAllCheckedJobsNames(){
        List<GroupWorkListRet.DataBean> all= mAdapter.getData();
        StringBuffer names=new StringBuffer();
        for(GroupWorkListRet.DataBean item:all){
            if(item.isChecked()){
                names.append(item.getLabel());
                names.append(",");
            }
        }
        if(names.length()>0){
            names.deleteCharAt(names.length()-1);
        }
        return names.toString();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_jobid_choose;
    }

}
