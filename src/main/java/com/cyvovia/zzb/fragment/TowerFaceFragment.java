/*
 * Shows a paged list of face-record entries fetched over HTTP, ten entries per page. onViewCreated
 * reads the "args" index and calls init, which sets up the RecyclerView, its adapter and its
 * load-more behavior before requesting the first page. getdriver posts a JSON query for the
 * current page. On success it appends the results, advances page and turns off load-more once a
 * page comes back short. Tapping an entry opens a detail screen keyed by the entry's employee id.
 */
package com.cyvovia.zzb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.DriverInfoActivity;
import com.cyvovia.zzb.adapter.DriverAdapter;
import com.cyvovia.zzb.bean.DriverInfo;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.DriverListRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class TowerFaceFragment extends Fragment {
    //参数
    private int index;
    private RecyclerView driverView;
    private DriverAdapter driverAdapter;
    private List<DriverInfo> driverInfoList;

    /**
     * Becomes false after a page with fewer than 10 entries. After that, a load-more event only
     * ends the loading state and shows a toast instead of sending a request.
     */
    private boolean hasmore=true;
    /**
     * The 1-based number of the next page to request. It rises only after a successful response.
     */
    private int page=1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_tower_face,container,false);
        driverView=view.findViewById(R.id.driver_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must hold an int under "args"; a missing key gives 0, which selects the
        // first device type.
        index=getArguments().getInt("args");
        init();

    }

    private void init() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        driverAdapter=new DriverAdapter(R.layout.item_face,index);
        driverView.setLayoutManager(linearLayoutManager);
        driverView.setAdapter(driverAdapter);
        // Passes the tapped entry's employee id to the detail activity under the key "epid".
        driverAdapter.setOnItemClickListener((adapter, view, position) -> {
            DriverInfo info=(DriverInfo) adapter.getItem(position);
            HashMap<String,Object> kv=new HashMap<>();
            kv.put("epid",info.getEmployeeId());
            ActivitySkipUtil.skipAnotherActivity(getActivity(), DriverInfoActivity.class,kv);
        });
        driverAdapter.getLoadMoreModule().setEnableLoadMore(true);
        driverAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // With this set to false, load-more does not fire while the first page is too short to
        // fill the screen.
        driverAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        driverAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
               if(hasmore){
                   getdriver();
               }else {
                   driverAdapter.getLoadMoreModule().loadMoreComplete();
                   driverAdapter.getLoadMoreModule().setEnableLoadMore(false);
                   Toasty.normal(getActivity(),"暂无更多",Toast.LENGTH_LONG).show();
               }
            }
        });
        // Requests the first page directly; later pages come only through the load-more listener.
        getdriver();
    }

    private void getdriver() {
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("comId", Constant.comId);
        jsonObject.put("projectId",Constant.projectId);
        // The limit of 10 must match the size check in onSuccess. If a smaller page size were
        // sent, every page would look like the last one.
        jsonObject.put("limit",10);
        jsonObject.put("page",page);
        // An index of 0 sends deviceTypeId 12; any other index sends 21.
        if(index==0){
            jsonObject.put("deviceTypeId",12);
        }else{
            jsonObject.put("deviceTypeId",21);
        }
        OkHttpUtil.getInstance().PostWithJson("http://server.example:8872/manage/facerecord/search", jsonObject.toString(), new OkHttpUtil.MyCallBack<DriverListRet>() {
            @Override
            public void onSuccess(Response response, DriverListRet result) {
                // When the result is not a success, nothing changes: page stays the same and the
                // loading state is not ended.
                if(result.isSuccess()){
                    driverInfoList=result.getData().getResult();
                    // For example, a page of 7 entries sets hasmore to false and disables
                    // load-more. A page of exactly 10 leaves both on, so the next scroll requests
                    // page + 1 and may receive an empty page.
                    if(driverInfoList.size()<10){
                        hasmore=false;
                        driverAdapter.getLoadMoreModule().setEnableLoadMore(false);
                    }
                    // Advancing before addData means the next load-more requests the following
                    // page even if this response was empty.
                    page++;
                    driverAdapter.getLoadMoreModule().loadMoreComplete();
                    driverAdapter.addData(driverInfoList);
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorbean) { }

            @Override
            public void onFailure(Request request, Exception e) {
                Toasty.normal(getActivity(),"网络发生异常，请稍后尝试~", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onInvalid(Response response) {
                // Returns early when the fragment is no longer attached, so logout never runs
                // without an activity.
                if (getActivity() == null) return;
                Toasty.normal(getActivity(),"登录失效，请重新登录").show();
                ActivitySkipUtil.logout(getActivity());
            }

            @Override
            public void onLoadingBefore(Request request) { }
        });
    }
}
