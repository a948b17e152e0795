/*
 * Shows one news article, picked by the newsid extra, in a WebView. init rejects a missing id,
 * keeps link clicks inside the WebView and calls getinfo. getinfo posts the id as JSON and, on
 * success, renders the article HTML and sets the title from it. Images are fitted to the page
 * width twice: getNewContent sets width and height attributes on each img tag, and a script placed
 * before the article sets the same sizes as styles once the page loads. An invalid-login response
 * logs the user out.
 */
package com.cyvovia.zzb.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.News;
import com.cyvovia.zzb.bean.ret.NewsRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.OkHttpUtil;

import es.dmoral.toasty.Toasty;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class NewsDetailActivity extends BaseActivity{
    private WebView webView;
    private int newsId;
    private News news;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        webView = findViewById(R.id.webView);

        init();
    }

    private void init(){
        newsId = getIntent().getExtras().getInt("newsid",0);
        // 0 is the default when the extra is absent, so it stands for no article, and the screen
        // closes before any request is made.
        if (newsId==0){
            Toasty.normal(this,"参数错误",Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        getinfo();
    }

    private void getinfo(){
        // The request body is only {"id": newsId}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",newsId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        OkHttpUtil.getInstance().PostWithJson2("http://news.example:8872/manage/news/detail", jsonObject.toString(), new OkHttpUtil.MyCallBack<NewsRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, NewsRet object) {
                if (object.isSuccess()){
                    news = object.getData();
                    // The sizing script and the rewritten article are joined into one string and
                    // loaded as UTF-8 HTML. Error and failure responses leave the page blank.
                    webView.loadDataWithBaseURL(null, "<script type=\'text/javascript\'> \n" +
                            "window.onload = function()\n" +
                            "{var $img = document.getElementsByTagName('img');" +
                            "for(var p in  $img){" +
                            "$img[p].style.width = '100%';" +
                            " $img[p].style.height ='auto'" +
                            "}" +
                            "}" +
                            "</script>"+getNewContent(news.getNewsContent()), "text/html", "UTF-8", null);
                    setTitle(news.getNewsTitle());
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {

            }

            @Override
            public void onFailure(Request request, Exception ioExcetion) {

            }

            @Override
            public void onInvalid(Response response) {
                Toasty.normal(NewsDetailActivity.this,"登录失效，请重新登录").show();
                ActivitySkipUtil.logout(NewsDetailActivity.this);
            }
        });
    }

    /**
     * Parses the HTML with Jsoup, sets width="100%" and height="auto" on every img element, and
     * returns the whole document re-serialized. Jsoup adds html, head and body wrappers when the
     * input is only a fragment.
     */
    public static String getNewContent(String htmltext){
        Document doc= Jsoup.parse(htmltext);
        org.jsoup.select.Elements elements=doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width","100%").attr("height","auto");
        }
        return doc.toString();
    }
}
