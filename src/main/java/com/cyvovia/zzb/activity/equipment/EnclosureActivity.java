/*
 * Shows a four-column grid of fence records fetched once when the screen opens. onCreate inflates
 * the layout, binds the RecyclerView with ButterKnife, then init() sets up the grid and adapter
 * before calling getinfo(). getinfo() posts a fixed search and, on a SUCCESS reply, hands the
 * returned records to the adapter. When the session is invalid, it shows a toast and logs out.
 */
package com.cyvovia.zzb.activity.equipment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.RailAdapter;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.FenceLora;
import com.cyvovia.zzb.bean.ret.FenceRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.SpaceItemDecoration4;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class EnclosureActivity extends BaseActivity {
    @BindView(R.id.rail_recyclerView)
    RecyclerView recyclerView;
    private RailAdapter adapter;
    /**
     * Empty list given to the adapter at construction; the grid shows nothing until the search
     * reply arrives.
     */
    List<FenceLora> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enclosure);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Four items per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(manager);
        // Adds a spacing of 13 between grid items.
        recyclerView.addItemDecoration(new SpaceItemDecoration4(13));
        // The adapter is attached before the request is sent, so the reply can add items to a grid
        // that is already set up.
        adapter = new RailAdapter(R.layout.item_enclosure,list);
        recyclerView.setAdapter(adapter);
        getinfo();
    }

    /**
     * 获取围栏列表
     */
    private void getinfo() {
        JSONObject object = new JSONObject();
        // The project id is fixed, and the request asks for page 1 with up to 100 rows, so no more
        // than 100 fences are ever requested.
        object.put("proId",10000023);
        object.put("page",1);
        object.put("rows",100);
        OkHttpUtil.getInstance().PostWithJson("http://www.platform.example/api/FenceLora/Search", object.toString(), new OkHttpUtil.MyCallBack<FenceRet>() {
            @Override
            public void onLoadingBefore(Request request) { }
            @Override
            public void onFailure(Request request, Exception e) {
            }
            @Override
            public void onSuccess(Response response, FenceRet result)  {
                // Only a res value of exactly "SUCCESS" shows data; any other value, and every
                // failure or error callback, leaves the grid empty without notice.
                if(result.getRes().equals("SUCCESS")){
                    list = result.getData();
                    // addData appends the returned records to what the adapter already holds.
                    adapter.addData(list);
                }

            }
            @Override
            public void onError(Response response, ErrorBean error) {

            }
            @Override
            public void onInvalid(Response response){
                // An invalid session shows a "login expired, please log in again" toast, then
                // ActivitySkipUtil.logout is called.
                Toasty.normal(EnclosureActivity.this,"登录失效，请重新登录").show();
                ActivitySkipUtil.logout(EnclosureActivity.this);
            }
        });
    }
}
