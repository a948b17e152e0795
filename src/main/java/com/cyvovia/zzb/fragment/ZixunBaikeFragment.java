/*
 * Shows a paged news list and opens NewsDetailActivity for a tapped item, passing its id as
 * "newsid". init sets up the adapter and its load-more, then fetches the first page. Each call to
 * getnews POSTs a JSON search with the current page and limit, appends the results and advances
 * page on success. hasmore is cleared either when a page comes back shorter than limit or when
 * MyCommonUtil.getPage, given limit and the reported total, is at or below the page just fetched.
 * Failures call loadMoreFail without changing page, so a retry asks for the same page.
 */
package com.cyvovia.zzb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.NewsDetailActivity;
import com.cyvovia.zzb.adapter.News2Adapter;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.News;
import com.cyvovia.zzb.bean.ret.NewsListRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.MyCommonUtil;
import com.cyvovia.zzb.utils.OkHttpUtil;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ZixunBaikeFragment extends Fragment {
    private RecyclerView newsReView;
    private News2Adapter newsAdapter;
    private List<News> newslist;
    /**
     * One-based page number for the search request.
     */
    private int page = 1;
    /**
     * Page size; it is both the request limit and the short-page threshold.
     */
    private int limit = 10;
    private boolean hasmore = true;//成员变量，标志位

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zixun_baike, container, false);
        newsReView = view.findViewById(R.id.baike_list);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        newsAdapter = new News2Adapter(R.layout.news_item2, newslist);
        newsReView.setLayoutManager(layoutManager);
        newsReView.setAdapter(newsAdapter);
        newsAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // Automatic load-more is off, so the listener runs only when the adapter's load-more
        // module requests it.
        newsAdapter.getLoadMoreModule().setAutoLoadMore(false);
        newsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // With no pages left, the footer is completed and disabled instead of fetching again.
        newsAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (hasmore) {
                getnews();
            } else {
                newsAdapter.getLoadMoreModule().loadMoreComplete();
                newsAdapter.getLoadMoreModule().setEnableLoadMore(false);
                Toasty.normal(getActivity(), "暂无更多", Toast.LENGTH_LONG).show();
            }
        });
        newsAdapter.setOnItemClickListener((adapter, view, position) -> {
            News news = (News) adapter.getItem(position);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("newsid", news.getId());
            ActivitySkipUtil.skipAnotherActivity(getActivity(), NewsDetailActivity.class, map);
        });
        getnews();
    }

    private void getnews() {
        // Search criteria: page and limit drive paging, and status and newsType are fixed filters.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("status", 1);
            jsonObject.put("limit", limit);
            jsonObject.put("newsType", 176);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtil.getInstance().PostWithJson("http://portal.example:8872/manage/news/search", jsonObject.toString(), new OkHttpUtil.MyCallBack<NewsListRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, NewsListRet ret) {
                if (ret.isSuccess()) {
                    newslist = ret.getData().getResult();
                    // A page shorter than limit is the last one. Otherwise the page count from the
                    // total decides: if getPage returns 3 and page is 3, loading stops.
                    if (newslist.size() < limit) {
                        hasmore = false;
                        newsAdapter.getLoadMoreModule().setEnableLoadMore(false);
                    } else {
                        int pageCount = MyCommonUtil.getPage(limit, ret.getData().getTotal());
                        if (pageCount <= page) {
                            hasmore = false;
                            newsAdapter.getLoadMoreModule().setEnableLoadMore(false);
                        }
                    }
                    // page is incremented before the rows are added, so the next load-more asks
                    // for the following page.
                    page++;
                    newsAdapter.getLoadMoreModule().loadMoreComplete();
                    newsAdapter.addData(newslist);
                } else {
                    // The getActivity() checks avoid showing a toast once the fragment is detached
                    // from its activity.
                    if (getActivity() != null) Toasty.normal(getActivity(), ret.getMsg()).show();
                    newsAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onInvalid(Response response) {
                // An invalid response is treated as an expired session: the user is told and
                // ActivitySkipUtil.logout is called.
                if (getActivity() == null) return;
                Toasty.normal(getActivity(), "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(getActivity());
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                if (getActivity() != null) Toasty.normal(getActivity(), errorBean.getMsg()).show();
                newsAdapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (getActivity() != null) Toasty.normal(getActivity(), "网络发生异常，请稍后尝试~", Toast.LENGTH_LONG).show();
                newsAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }
}
