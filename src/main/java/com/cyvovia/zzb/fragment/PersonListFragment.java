/*
 * Shows a paged, searchable list of people for the current project, refreshed by pull-to-refresh
 * and extended by load-more. The "position" argument picks the import status to list; doSearch
 * sets the work group and the search button sets the name filter. Both lead to getlist, which
 * posts the filters and current page and then updates the adapter, the page counter and the
 * refresh layout's no-more-data state. The shared flag Constant.domodify is cleared on create and
 * after each successful load, and onResume reloads the list when it is set.
 */
package com.cyvovia.zzb.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.face.PersonInfo2Activity;
import com.cyvovia.zzb.activity.face.PersonInfoActivity;
import com.cyvovia.zzb.adapter.PersonAdapter;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.Person;
import com.cyvovia.zzb.bean.UserInfo2;
import com.cyvovia.zzb.bean.ret.PersonListRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.MyCommonUtil;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.RecycleViewDivider;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class PersonListFragment extends Fragment {


    @BindView(R.id.people_rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.person_name)
    EditText name;
    @BindView(R.id.dosearch)
    TextView search;


    private PersonAdapter adapter;
    /**
     * Page size sent with each request; it is also the threshold for deciding that no more pages
     * remain.
     */
    private int limit=10;
    /**
     * The 1-based page that the next request fetches. A refresh resets it to 1 and each non-empty
     * reply advances it.
     */
    private int page=1;
    /**
     * Tab index taken from the arguments; getlist maps it to an importStatus.
     */
    private int position;
    private UserInfo2 user;
    /**
     * Stays 0 until doSearch sets it. The value -100 asks for managers instead of one group.
     */
    private int groupId;
    /**
     * Trimmed text from the name box; an empty value leaves searchTab out of the request.
     */
    private String sName=new String();

    public PersonListFragment() {
        // Required empty public constructor
    }


    public static PersonListFragment newInstance(String param1, String param2) {
        PersonListFragment fragment = new PersonListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, so without a "position" argument the first
        // tab's filter is used.
        position=getArguments().getInt("position");
        Constant.domodify=false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       View view= inflater.inflate(R.layout.fragment_person_list, container, false);
       ButterKnife.bind(this,view);
       return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 only when the shared flag has been set since the last successful
        // load.
        if (Constant.domodify){
            getlist(true);
        }
    }

    public void doSearch(int groupId){
        this.groupId=groupId;
        getlist(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();


    }

    private void init(){

        adapter=new PersonAdapter(R.layout.item_person);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        rv.setLayoutManager(linearLayoutManager);


        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sName=name.getText().toString().trim();
                getlist(true);
            }
        });

        rv.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL));

        //添加item点击事件
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Person person= (Person) adapter.getItem(position);
            HashMap<String,Object> map=new HashMap<>();
            map.put("id",person.getEmployeeId());
            map.put("name",person.getEmployeeName());
            if (person.getImportStatus()==3){
                ActivitySkipUtil.skipAnotherActivity(getActivity(), PersonInfo2Activity.class,map,false);
            }else {
                ActivitySkipUtil.skipAnotherActivity(getActivity(), PersonInfoActivity.class,map,false);
            }
        });

        // Blocks interaction with the list while a refresh runs.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getlist(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //延迟加载
                new Handler().postDelayed(() -> {
                    getlist(true);
                },1500);
            }
        });

        rv.setAdapter(adapter);
        getlist(true);
    }

    private void getlist(boolean isrefresh){

        JSONObject object=new JSONObject();
        int type=0;
        // Position 0 lists importStatus -1 and position 1 lists status 2. Any other position
        // leaves type at 0.
        switch (position){
            case 0:  type=-1;
                break;
            case 1:  type=2;
                break;
        }

        // A type of 0 means an unknown tab, so the host activity is closed and no request is sent.
        if (type==0){
            Toasty.normal(getActivity(),"参数错误").show();
            getActivity().finish();
            return;
        }

        if (isrefresh){
            page=1;
            // Allows load-more again after an earlier page set the no-more-data state.
            refreshLayout.resetNoMoreData();
        }
        if (!sName.equals("")) {
            object.put("searchTab", sName);
        }
        object.put("importStatus",type);

        object.put("page",page);
        object.put("limit",limit);
        object.put("isSyn",0);
        object.put("projectId",Constant.projectId);
        // The -100 group sends workGroupId 0 together with isManager 1. Any other value, including
        // the default 0, is sent as the group id by itself.
        if (groupId==-100){
            object.put("workGroupId",0);
            object.put("isManager",1);
        }else {
            object.put("workGroupId",groupId);
        }


        OkHttpUtil.getInstance().PostWithJson("http://api.example:8872/manage/facerecord/searchEmployeeList", object.toString(),

                new OkHttpUtil.MyCallBack<PersonListRet>() {
                    @Override
                    public void onSuccess(Response response, PersonListRet personListRet) {
                        if (personListRet.isSuccess()){
                            Constant.domodify=false;
                            if (personListRet.getData().getResult().size()>0){
                                // A short page ends paging. For example, 7 rows with limit 10 set
                                // no-more-data. A full page ends paging only when
                                // MyCommonUtil.getPage, given limit and total, returns no more
                                // than the current page.
                                if (personListRet.getData().getResult().size()<limit){
                                    refreshLayout.finishLoadMore();
                                    refreshLayout.setNoMoreData(true);
                                }else if (MyCommonUtil.getPage(limit,personListRet.getData().getTotal())<=page){
                                    refreshLayout.finishLoadMore();
                                    refreshLayout.setNoMoreData(true);
                                }
                                if (isrefresh){
                                    // A refresh replaces the list and a load-more appends to it.
                                    // Either way, page then moves to the next page.
                                    adapter.setList(personListRet.getData().getResult());
                                    refreshLayout.finishRefresh();
                                }else {
                                    adapter.addData(personListRet.getData().getResult());
                                    refreshLayout.finishLoadMore();
                                }
                                page++;
                            }else {//没有数据
                                // An empty reply replaces the list with an empty one in both
                                // modes, and only the indicator that is running is stopped.
                                List list=new ArrayList();
                                adapter.setList(list);
                                if (isrefresh) {
                                    refreshLayout.finishRefresh();
                                }else refreshLayout.finishLoadMore();
                            }
                        }else {
                            if (getActivity()!=null) Toasty.normal(getActivity(),personListRet.getMsg()).show();
                            // Both indicators are stopped here because the caller's mode isn't
                            // checked on a server-side failure.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Response response, ErrorBean errorBean) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onInvalid(Response response) {

                    }

                    @Override
                    public void onLoadingBefore(Request request) {

                    }
                });

    }


}
