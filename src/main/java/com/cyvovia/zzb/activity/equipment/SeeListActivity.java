/*
 * Lists a project's video configurations so one can be picked. It loads up to 100 entries in one
 * request, flags the first, and shows them in a vertical list with dividers. Tapping an item opens
 * TowerSeeActivity with that item's url as the only extra. The rows shown come from the adapter,
 * while the datas field just holds the last reply.
 */
package com.cyvovia.zzb.activity.equipment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.TowerSeeAdapter2;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.TowerSee;
import com.cyvovia.zzb.bean.ret.TowerSeeListRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class SeeListActivity extends BaseActivity {
    @BindView(R.id.eq_list)
    RecyclerView recyclerView;
    private List<TowerSee> datas=new ArrayList<>();
    private TowerSeeAdapter2 adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_list);
        setTitle("选择设备");
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Declares that the list's own size doesn't depend on its items, so content changes need
        // no remeasure.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider));
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter starts empty and receives items only from a non-empty reply.
        adapter = new TowerSeeAdapter2(R.layout.item_tower_see);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item is read from the adapter rather than the datas field, so the click maps
                // to the row as shown.
                TowerSee towerSee = (TowerSee) adapter.getItem(position);
                HashMap<String,String> hashMap=new HashMap<>();
                // TowerSeeActivity receives this item's url under the key "url" through the skip
                // helper.
                hashMap.put("url",towerSee.getUrl());
                ActivitySkipUtil.skipAnotherActivity(SeeListActivity.this,TowerSeeActivity.class,hashMap);
            }
        });
        getequipment();
    }

    private void getequipment() {
        // fastjson's put throws no checked exception, so, unlike the rain screen, no try block is
        // needed here.
        JSONObject params=new JSONObject();
        params.put("page",1);
        params.put("limit",100);
        params.put("projectId",Constant.projectId);
        OkHttpUtil.getInstance().PostWithJson("http://api.example:8872/manage/videoConfig/search",params.toString(), new OkHttpUtil.MyCallBack<TowerSeeListRet>() {
            @Override
            public void onSuccess(Response response, TowerSeeListRet towerSeeListRet) {
                if (towerSeeListRet.isSuccess()) {
                    // The reply replaces the field even when it is empty. Only a non-empty list
                    // reaches the adapter, so an empty reply leaves the list as it was.
                    datas = towerSeeListRet.getData().getResult();
                    if (datas.size()>0){
                        // Sets the first entry's state flag before the list reaches the adapter,
                        // so the flag is already in place on first display.
                        datas.get(0).setState(true);
                        adapter.setList(datas);
                    }



                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            // An expired session shows a notice and hands off to the logout helper.
            @Override
            public void onInvalid(Response response) {
                Toasty.normal(SeeListActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(SeeListActivity.this);
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                // Server-reported errors are shown in a long toast carrying the reply's message.
                Toasty.normal(SeeListActivity.this, errorBean.getMsg(),Toast.LENGTH_LONG).show();

            }
        });
    }
}
