/*
 * Lists project staff page by page so that one of them can be set as driver for the device whose
 * id arrives in the launching intent's "deviceId" extra. getPersonList fills the adapter,
 * replacing the rows on a refresh or search and appending them on load-more, and keeps page and
 * hasmore in step with the server's replies. The name field adds an optional search term to the
 * same request. Tapping a row opens a dialog that either posts the person's existing photo through
 * setDriver or passes their details on to TakePhoto2Activity.
 */
package com.cyvovia.zzb.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.adapter.AddDriverAdapter;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.UserInfo3;
import com.cyvovia.zzb.bean.ret.CommonRet;
import com.cyvovia.zzb.bean.ret.PersonListRet2;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.CommonDialog2;
import com.cyvovia.zzb.view.RecycleViewDivider;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

public class AddDriverActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private AddDriverAdapter adapter;
    private EditText person_name;
    private RefreshLayout refreshLayout;
    /**
     * Next page to request, starting at 1. It is reset on refresh and advanced only after a
     * non-empty page arrives.
     */
    private int page=1;
    /**
     * Becomes false once a page comes back with fewer than 10 rows; onLoadMore then only shows a
     * toast instead of sending a request.
     */
    private boolean hasmore=true;
    /**
     * Current search term. While it is empty, no "searchTab" key is sent, so the list is
     * unfiltered.
     */
    private String name="";
    String deviceId;//要添加驾驶员的设备
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_list2);
        recyclerView=findViewById(R.id.person_list);
        refreshLayout=findViewById(R.id.refreshLayout);
        person_name=findViewById(R.id.person_name);
        setTitle("添加驾驶员");
        init();
    }
    private void init() {
        // Falls back to an empty string when the extra is absent.
        deviceId=getIntent().getExtras().getString("deviceId","");
        adapter=new AddDriverAdapter(R.layout.item_adddriver);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setDisableContentWhenRefresh(true);
        // Only the keyboard's search action runs a query. An empty trimmed name shows a prompt and
        // keeps the current list; returning true consumes the action in both cases.
        person_name.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                name=person_name.getText().toString().trim();
                if(name.equals("")){
                    Toasty.normal(this,"请输入姓名").show();
                    return true;
                }
                getPersonList(true);
                return true;
            }
            return false;
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Both dialog buttons use the row object captured here, so they act on the tapped
            // person.
            UserInfo3 data= (UserInfo3) adapter.getItem(position);
            CommonDialog2 dialog = new CommonDialog2(this);
            // The positive button ("使用头像") registers the existing photo at once, while the
            // negative button ("拍照") hands the same identity fields to the photo screen instead.
            dialog.setMessage("设定此员工为塔吊司机，使用头像作为识别推片或是重新拍照？").setSingle(false).setNegtive("拍照").setPositive("使用头像").setOnClickBottomListener(new CommonDialog2.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    setDriver(data);
                    dialog.dismiss();
                }

                @Override
                public void onNegtiveClick() {
                    // Same keys that setDriver sends, except faceUrl.
                    HashMap<String,Object> map=new HashMap<>();
                    map.put("deviceId",deviceId);
                    map.put("idcard",data.getEmployeeId());
                    map.put("name",data.getEmployeeName());
                    map.put("cardNo",data.getEmployeeCode());
                    ActivitySkipUtil.skipAnotherActivity(AddDriverActivity.this,TakePhoto2Activity.class,map);
                    dialog.dismiss();
                }
            }).setCanceledOnTouchOutside(true);
            dialog.show();
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if(hasmore){
                    getPersonList(false);
                }else{
                    Toasty.normal(AddDriverActivity.this,"暂无更多").show();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh waits 1.5 s, then clears both the search term and the field and
                // reloads page 1 unfiltered.
                new Handler().postDelayed(() -> {
                    name="";
                    person_name.setText("");
                    getPersonList(true);
                }, 1500);

            }
        });
        recyclerView.setAdapter(adapter);
        // Initial load is unfiltered because name starts empty.
        getPersonList(true);
    }
    /*
    * 设置为塔司
    * */
    final void setDriver(UserInfo3 user){
        JSONObject object=new JSONObject();
        object.put("deviceId",deviceId);
        object.put("idcard",String.valueOf(user.getEmployeeId()));
        object.put("name",user.getEmployeeName());
        object.put("cardNo",user.getEmployeeCode());
        object.put("faceUrl","http://203.0.113.10/image/"+user.getEmployeePhoto());
        OkHttpUtil.getInstance().PostWithJson("http://203.0.113.11:9070/api/face/person", object.toString(), new OkHttpUtil.MyCallBack<CommonRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, CommonRet ret) {
                if(ret.getCode()==200){
                    Toasty.normal(AddDriverActivity.this,"添加成功").show();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {

            }

            @Override
            public void onInvalid(Response response) {

            }
        });
    }
    /*
   * 获取人员列表
   * */
    private void getPersonList(boolean isrefresh){
        // A refresh restarts paging from page 1 and re-enables load-more.
        if(isrefresh){
            page=1;
            hasmore=true;
        }
        JSONObject object=new JSONObject();
        object.put("comId", Constant.comId);
        object.put("isSyn",0);
        object.put("page",page);
        // Page size 10. The end-of-data check in onSuccess compares against the same 10, so both
        // must change together.
        object.put("limit",10);
        object.put("projectId",Constant.projectId);
        if(!name.equals(""))object.put("searchTab",name);
        OkHttpUtil.getInstance().PostWithJson("http://203.0.113.10:8871/account/user/search", object.toString(), new OkHttpUtil.MyCallBack<PersonListRet2>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, PersonListRet2 ret) {
                // A non-empty page with fewer than 10 rows marks the end. For example, 23 people
                // arrive as pages of 10, 10 and 3, and the third page sets hasmore to false and
                // tells the layout there is no more data.
                if(ret.isSuccess()&&ret.getData().getResult().size()>0){
                    if(ret.getData().getResult().size()<10){
                        hasmore=false;
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    if(isrefresh){
                        adapter.setList(ret.getData().getResult());
                        refreshLayout.finishRefresh();
                    }else{
                        adapter.addData(ret.getData().getResult());
                        refreshLayout.finishLoadMore();
                    }
                    // Advanced only here, so an empty or failed reply leaves the same page to be
                    // requested again.
                    page++;

                }else{
                    // An empty successful refresh, such as a search with no matches, clears the
                    // list; an empty load-more keeps the rows already shown. Both indicators are
                    // stopped because either one may be running.
                    if(isrefresh&&ret.isSuccess())adapter.setList(null);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                Toasty.normal(AddDriverActivity.this,"连接失败",Toast.LENGTH_LONG).show();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                Toasty.normal(AddDriverActivity.this,"连接出错",Toast.LENGTH_LONG).show();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

            }

            @Override
            public void onInvalid(Response response) {
                // The server rejected the session, so the user is logged out through
                // ActivitySkipUtil.
                Toasty.normal(AddDriverActivity.this,"登录失效，请重新登录").show();

                ActivitySkipUtil.logout(AddDriverActivity.this);
            }
        });
    }
}
