/*
 * Shows the detail of one news item in a WebView, taking its id from the newsid extra. init
 * rejects a missing or zero id, keeps link clicks inside the WebView and calls getinfo. getinfo
 * posts the id as JSON. On success it loads the item's HTML with images scaled to the page width
 * and sets the title from the item.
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
import org.jsoup.select.Elements;

public class XieyiActivity extends BaseActivity {
    private int newsId;
    private WebView webView;
    private News news;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        webView = findViewById(R.id.webView);
        init();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        newsId = bundle.getInt("newsid", 0);
        // 0 is the default when the extra is absent, so a missing id and a zero id both end the
        // activity after a toast.
        if (newsId == 0) {
            Toasty.normal(this, "参数错误", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        webView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        // Loading the URL here and returning true keeps navigation inside this
                        // WebView instead of handing it to a browser.
                        webView.loadUrl(url);
                        // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                       return true;
                    }
                }
        );

        getinfo();

    }


    private void getinfo() {
        // The request body is {"id": newsId}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", newsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtil.getInstance().PostWithJson("http://api.example:8872/manage/news/detail", jsonObject.toString(), new OkHttpUtil.MyCallBack<NewsRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, final NewsRet ret) {

                if (ret.isSuccess()) {
                    news = ret.getData();
                    // After the page loads, the script sets every img to 100% width and auto
                    // height, on top of the attributes getNewContent adds, so images fit the
                    // WebView width.
                    String str=   "<script type='text/javascript'> \n" +"window.onload = function()\n" +
                            "{var $img = document.getElementsByTagName('img');" +
                            "for(var p in  $img){" +
                            "$img[p].style.width = '100%'; " +
                            "$img[p].style.height ='auto'" +
                            "}}</script>" + getNewContent(news.getNewsContent());

                    webView.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);


                    setTitle(news.getNewsTitle());
                }

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onError(Response response, ErrorBean ret) {

            }

            @Override
            public void onInvalid(Response response) {

                // An invalid login shows a toast and hands off to ActivitySkipUtil.logout.
                Toasty.normal(XieyiActivity.this, "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(XieyiActivity.this);
            }
        });


    }

    /**
     * Parses the fragment with Jsoup, which wraps it in a full html, head and body document. It
     * sets width="100%" and height="auto" on every img and returns the whole document as a string.
     * For example, <img src=a.png> comes back inside a body element with both attributes added.
     */
    public static String getNewContent(String htmltext) {

        Document doc = Jsoup.parse(htmltext);
        Elements arr = doc.getElementsByTag("img");
        for (Element ele : arr) {
            ele.attr("width", "100%").attr("height", "auto");

        }


        return doc.toString();
    }
}
