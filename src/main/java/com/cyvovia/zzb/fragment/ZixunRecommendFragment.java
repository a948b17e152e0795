/*
 * Shows a banner of up to four recommended news items above a paged list of news items, and opens
 * NewsDetailActivity with the item's id when either is tapped. onCreateView binds the views, then
 * onViewCreated calls init, which wires the adapters and listeners before getrecommend sends the
 * first request. That response, whether a success, an error or a network failure, triggers the
 * first getnews; an invalid-session response logs out instead. Later pages come from the load-more
 * listener. The network callbacks change the shared fields page, hasmore, bannerList and newslist.
 */
package com.cyvovia.zzb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.NewsDetailActivity;
import com.cyvovia.zzb.adapter.NewsAdapter;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.News;
import com.cyvovia.zzb.bean.ret.NewsListRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.MyCommonUtil;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.utils.RoundedCornersTransformation;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ZixunRecommendFragment extends Fragment {

    private BGABanner banner;
    private RecyclerView newsReView;
    private NewsAdapter newsAdapter;
    /**
     * Starts null and is passed to the adapter that way. Each successful getnews response then
     * reassigns it to that response's page before appending it, so it holds only the latest page,
     * not the whole list.
     */
    private List<News> newslist;
    /**
     * Next list page to request. It advances only after a successful getnews response, so a failed
     * page is requested again with the same number.
     */
    private int page = 1;
    /**
     * Page size sent to the server, and the threshold for detecting a short last page.
     */
    private int limit = 10;
    /**
     * Cleared once the last page is seen; after that the load-more listener switches the footer
     * off instead of requesting.
     */
    private boolean hasmore = true;
    /**
     * Replaced by each successful recommend response. The banner delegate looks items up here by
     * position.
     */
    private List<News> bannerList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates and binds views; listeners and requests start later in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_zixun_recommend,container,false);
        banner = view.findViewById(R.id.banner);
        newsReView = view.findViewById(R.id.news_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * getrecommend runs last so the banner and list are wired before any response arrives. The
     * first list page is requested once the banner call has answered, or failed.
     */
    private void init(){
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // Loads the image URL into the banner slot, centre-cropped with all corners
                // rounded and without animation.
                Glide.with(getActivity())
                        .load(model)
                        .centerCrop()
                        .transform(new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.ALL, RoundedCornersTransformation.ScaleType.CENTER_CROP))
                        .dontAnimate()
                        .into(itemView);
            }
        });
        banner.setAutoPlayAble(true);
        // The position matches an index in bannerList because the banner's URLs are built from
        // bannerList's first entries in the same order.
        banner.setDelegate((banner1, itemView, model, position) -> {
            News news = bannerList.get(position);
            HashMap<String,Object> ext = new HashMap<>();
            ext.put("newsid",news.getId());
            ActivitySkipUtil.skipAnotherActivity(getActivity(), NewsDetailActivity.class,ext);
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // newslist is still null here; rows arrive through addData in getnews.
        newsAdapter = new NewsAdapter(R.layout.news_item,newslist);
        newsReView.setLayoutManager(layoutManager);
        newsReView.setAdapter(newsAdapter);
        newsAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // Loading is not automatic: the user must tap the load-more footer, and the footer is not
        // offered when the first page does not fill the screen.
        newsAdapter.getLoadMoreModule().setAutoLoadMore(false);
        newsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        newsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once hasmore is false, the pending load is completed and the footer disabled
                // rather than sending another request past the last page.
                if(hasmore) {
                    getnews();
                }
                else {
                    newsAdapter.getLoadMoreModule().loadMoreComplete();
                    newsAdapter.getLoadMoreModule().setEnableLoadMore(false);
                    Toasty.normal(getActivity(), "暂无更多", Toast.LENGTH_LONG).show();
                }
            }
        });
        newsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Passes the id under the same "newsid" key that the banner click uses.
                News news = (News) adapter.getItem(position);
                HashMap<String,Object> ext = new HashMap<>();
                ext.put("newsid",news.getId());
                ActivitySkipUtil.skipAnotherActivity(getActivity(), NewsDetailActivity.class,ext);
            }
        });
        getrecommend();
    }

    private void getrecommend(){
        JSONObject data = new JSONObject();
        try {
            // Asks for up to 20 recommended items, although the banner shows at most four of them.
            data.put("page",1);
            data.put("limit",20);
            data.put("isRecommend",1);
            data.put("status",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.getInstance()
                .PostWithJson("http://api.example:8872/manage/news/search", data.toString(), new OkHttpUtil.MyCallBack<NewsListRet>() {
                    @Override
                    public void onSuccess(Response response, NewsListRet newsListRet) {
                        // If the response is not a success, the banner stays as it was, but the
                        // list is still loaded at the end of this callback.
                        if(newsListRet.isSuccess()){
                            bannerList = newsListRet.getData().getResult();
                            List<String> urllist = new ArrayList<>();
                            List<String> titlelist = new ArrayList<>();
                            // at most four banner items
                            if(bannerList.size()>4){
                                // Example: 6 results fill slots 0 to 3 and drop the last two; 3
                                // results take the else branch and fill 3 slots.
                                for (int i=0 ; i < 4 ; i++){
                                    titlelist.add(bannerList.get(i).getNewsTitle());
                                    // Titles and URLs are built in step, so index i of each list
                                    // refers to bannerList entry i.
                                    urllist.add("http://203.0.113.10/image/"+bannerList.get(i).getNewsPic());
                                }
                            }else {
                                for (int i=0 ; i < bannerList.size() ; i++){
                                    titlelist.add(bannerList.get(i).getNewsTitle());
                                    urllist.add("http://203.0.113.10/image/"+bannerList.get(i).getNewsPic());
                                }
                            }
                            // The banner pairs URLs and titles by index.
                            banner.setData(urllist,titlelist);
                        }
                        getnews();
                    }

                    @Override
                    public void onInvalid(Response response) {
                        // The callback can arrive after the fragment is detached, when getActivity
                        // returns null. On an invalid session the list is never requested.
                        if (getActivity() == null) return;
                        Toasty.normal(getActivity(),"登录失效，请重新登录").show();
                        ActivitySkipUtil.logout(getActivity());
                    }

                    @Override
                    public void onError(Response response, ErrorBean errorBean) {
                        getnews();
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        getnews();
                    }

                    @Override
                    public void onLoadingBefore(Request request) {

                    }
                });
    }

    private void getnews(){
        JSONObject data = new JSONObject();
        try {
            // newsType is fixed, while page and limit come from the fields so that each call
            // fetches the next page.
            data.put("page",page);
            data.put("limit",limit);
            data.put("isRecommend",0);
            data.put("status",1);
            data.put("newsType",175);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.getInstance()
                .PostWithJson("http://api.example:8872/manage/news/search", data.toString(), new OkHttpUtil.MyCallBack<NewsListRet>() {
                    @Override
                    public void onSuccess(Response response, NewsListRet newsListRet) {
                        if(newsListRet.isSuccess()){
                            newslist = newsListRet.getData().getResult();
                            // Two stop rules. With limit 10, a page of 7 items ends paging at
                            // once. A full page of 10 ends it when MyCommonUtil.getPage for limit
                            // and total is at or below the page just fetched.
                            if(newslist.size()<limit){
                                hasmore = false;
                                newsAdapter.getLoadMoreModule().setEnableLoadMore(false);
                            }
                            else {
                                if(MyCommonUtil.getPage(limit,newsListRet.getData().getTotal())<=page){
                                    hasmore = false;
                                    newsAdapter.getLoadMoreModule().setEnableLoadMore(false);
                                }
                            }
                            // Runs only on a success, after the stop checks have used the old page
                            // number.
                            page++;
                            // Ends the footer's loading state before the new rows are appended.
                            newsAdapter.getLoadMoreModule().loadMoreComplete();
                            newsAdapter.addData(newslist);
                        } else {
                            // page is not advanced here, so a retry from the failed footer
                            // refetches the same page.
                            if (getActivity() != null) Toasty.normal(getActivity(), newsListRet.getMsg()).show();
                            newsAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onInvalid(Response response) {
                        if (getActivity() == null) return;
                        Toasty.normal(getActivity(),"登录失效，请重新登录").show();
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

                    @Override
                    public void onLoadingBefore(Request request) {

                    }
                });
    }
}
