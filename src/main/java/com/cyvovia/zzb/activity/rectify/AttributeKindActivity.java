/*
 * Lets the user pick one dictionary entry from a list loaded from the server and returns it to the
 * caller as an activity result. A caller starts it through startActivityForResult with a nonzero
 * type. init reads the type, sets up the RecyclerView and adapter, and then getData posts a JSON
 * body whose "key" depends on that type. A successful response fills the adapter, and tapping a
 * row returns that item with RESULT_OK. Type 0, which is also the value when the extra is missing,
 * shows a toast and finishes before any request is sent.
 */
package com.cyvovia.zzb.activity.rectify;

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
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.DictListRecyclerAdapter;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.response.DictDataResponse;
import com.cyvovia.zzb.utils.OkHttpUtil;

import es.dmoral.toasty.Toasty;

import okhttp3.Request;
import okhttp3.Response;

public class AttributeKindActivity extends BaseActivity {
    /**
     * Extra key under which the tapped adapter item is placed in the result Intent.
     */
    public final static String KEY_RETURN_DICT="dict";
    DictListRecyclerAdapter mAdapter;
    /**
     * 0 marks a missing or invalid argument, 1 requests the "rectifyAttribute" list, and any other
     * value requests "rectifyKind".
     */
    private int type=0;

    @BindView(R.id.dictRV)
    RecyclerView dictRV;

    /**
     * The type travels in the "type" extra, so passing 0 makes the screen close itself at once
     * instead of returning a result.
     */
    public static void startActivityForResult(Activity context, int code, int type) {
        Intent intent = new Intent(context, AttributeKindActivity.class);
        intent.putExtra("type",type);
        context.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attribute_kind);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // getIntExtra falls back to 0, so a missing extra is treated the same as an explicit 0.
        type=getIntent().getIntExtra("type",0);
        if(type==0){
            Toasty.normal(this,"参数异常").show();
            finish();
            // The return stops setup and the network request after finish(), because finish()
            // alone does not end this method.
            return;
        }
        dictRV.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        dictRV.setLayoutManager(mLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider));
        dictRV.addItemDecoration(dividerItemDecoration);

        // The adapter starts with no data, so the empty view shows until a successful response
        // calls setList.
        mAdapter = new DictListRecyclerAdapter(null);
        dictRV.setAdapter(mAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_default_image, null);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent();
                // The result carries the tapped item itself, so the caller reads it back under
                // KEY_RETURN_DICT.
                intent.putExtra(KEY_RETURN_DICT, mAdapter.getItem(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        // The request runs only after mAdapter exists, because onSuccess writes the list into it.
        getData();
    }

    private void getData() {
        JSONObject paramsObj = new JSONObject();

        if(type==1){
            paramsObj.put("key","rectifyAttribute");
        }  else {
            paramsObj.put("key","rectifyKind");
        }
        String params=paramsObj.toString();
        final String url= "http://server.example:8872/manage/data/list";
        OkHttpUtil.getInstance().PostWithJson(url, params, new OkHttpUtil.MyCallBack<DictDataResponse>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, DictDataResponse dictResponse) {
                // Only a response flagged success replaces the list. Error, failure and invalid
                // callbacks do nothing, so in those cases the empty view stays with no message.
                if(dictResponse.success){
                    mAdapter.setList(dictResponse.data);
                }
            }

            @Override
            public void onError(Response response, ErrorBean error) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onInvalid(Response response) {

            }
        });

    }
}
