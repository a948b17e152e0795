/*
 * Searches products by keyword and starts device setup for the chosen one. Pressing the search
 * action on the keyboard stores the trimmed text in key and calls getproduct. getproduct posts the
 * key with page 1 and limit 100 and puts the returned list into the adapter. Tapping a row opens
 * EqConnectFirstActivity with the product's id as ptype and isfeel 0, but only if checkPower(2,
 * "c") passes; otherwise a no-permission toast is shown.
 */
package com.cyvovia.zzb.activity.addequipment;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.adapter.ProductSearchAdapter;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.Product;
import com.cyvovia.zzb.bean.ret.ProductRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.MyCommonUtil;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.ClearEditText;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class ProductSearchActivity extends BaseActivity {
    @BindView(R.id.prolist)
    RecyclerView list;
    @BindView(R.id.edit_name)
    ClearEditText editText;
    private ProductSearchAdapter productSearchAdapter;
    private List<Product> products =new ArrayList<>();
    private String key;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_search);
        setTitle("搜索设备");
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        productSearchAdapter=new ProductSearchAdapter(R.layout.product_item_search);
        list.setLayoutManager(linearLayoutManager);
        list.setAdapter(productSearchAdapter);
        // The row's product id travels as the ptype extra, the same extra name
        // EqConnectThirdActivity reads as the device type.
        productSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (MyCommonUtil.checkPower(2, "c")) {
                HashMap map = new HashMap();
                map.put("ptype",productSearchAdapter.getItem(position).getId());
                map.put("isfeel",0);
                ActivitySkipUtil.skipAnotherActivity(ProductSearchActivity.this, EqConnectFirstActivity.class, map);
            } else {
                Toasty.normal(ProductSearchActivity.this, "此账号没有添加设备权限").show();
            }
        });

        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is handled, and returning true consumes it. Other actions
            // return false, so their default handling still runs.
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                // An empty key is still sent, as an empty searchTab.
                key=editText.getText().toString().trim();
                getproduct();
                return true;
            }
            return false;
        });


    }

    private void getproduct(){
        JSONObject jsonObject=new JSONObject();
        // One request fetches at most 100 matches; no further pages are requested.
        jsonObject.put("page",1);
        jsonObject.put("limit",100);
        jsonObject.put("searchTab",key);

        OkHttpUtil.getInstance().PostWithJson(
                "http://api.example:8872/manage/product/search",
                jsonObject.toString(),
                new OkHttpUtil.MyCallBack<ProductRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A network failure shows a long toast and keeps the current list.
                Toasty.normal(ProductSearchActivity.this,"网络发生异常，请稍后尝试~",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Response response, ProductRet productRet) {
                // A reply whose isSuccess is false, like onError, leaves the current list
                // unchanged and shows no message.
                if (productRet.isSuccess()){
                    // A non-empty result replaces the list, and an empty one clears it, so rows
                    // from a previous search do not stay on screen.
                    if (productRet.getData().getResult().size()>0){
                        productSearchAdapter.setList(productRet.getData().getResult());
                    }else {
                        productSearchAdapter.setList(new ArrayList<>());
                    }
                }

            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {

            }

            @Override
            public void onInvalid(Response response) {
                Toasty.normal(ProductSearchActivity.this,"登录失效，请重新登录").show();
                ActivitySkipUtil.logout(ProductSearchActivity.this);
            }
        });
    }
}
