/*
 * Shows a single web page in a WebView, passing the stored token and project id to it as query
 * parameters. The settings enable JavaScript, DOM storage, zoom with hidden controls and
 * wide-viewport fitting. Links are handled inside the view and JavaScript alerts are
 * auto-confirmed.
 */
package com.cyvovia.zzb.activity.equipment;

import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.utils.Constant;

public class PengzhuangActivity extends BaseActivity {

    /**
     * Copied from Constant in onCreate before init runs, so the loaded URL uses the values current
     * at that moment.
     */
    private String projectId;
    private String token;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pengzhuang);
        projectId = Constant.projectId;
        token = Constant.token;
        setTitle("塔吊碰撞");
        init();
    }

    private void init() {
        webView = findViewById(R.id.webView);
        // Installing any WebViewClient keeps navigation inside this WebView instead of handing
        // links to a browser; the overrides only defer to default behaviour.
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                //加载资源
                super.onLoadResource(view, url);
            }
        };


        WebSettings webSettings = webView.getSettings();
        //布局尽量适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A wide viewport combined with overview mode scales a page wider than the screen down to
        // fit it on first load.
        webSettings.setUseWideViewPort(true);

        //让WebView支持执行Javascript
        webSettings.setJavaScriptEnabled(true);
        //支持保存数据
        webSettings.setSaveFormData(true);
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //设置SupportZoom
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        //设置JavaScript可否弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //启用或禁用WebView访问文件数据
        webSettings.setAllowFileAccess(true);
        //根据cache-control决定是否从网络上取数据
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        //开启 DOM storage 功能
        webSettings.setDomStorageEnabled(true);
        //隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);

        // Confirms every alert at once and returns true, so no dialog appears and the page's
        // script continues as if the user had pressed OK.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }
        };

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // The page receives its credentials only through these two query parameters; no headers or
        // cookies are set here.
        webView.loadUrl("http://platform.example:81/androidTower?token=" + token + "&projectId=" + projectId);
    }
}
