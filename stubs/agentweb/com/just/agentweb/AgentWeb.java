// Stand-in for AgentWeb (com.just.agentweb), which no registry serves here.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * A WebView put into a given parent and driven through small helpers: loading URLs, calling the
 * page's JavaScript, following the host's life cycle. Built with {@link #with(Activity)}: the
 * WebView (a new one unless given), with JavaScript and DOM storage on and the given clients, goes
 * into the parent at {@link Builder#createAgentWeb()}, and {@link #go(String)} loads the first page.
 */
public class AgentWeb {

    private final WebView mWebView;
    private final WebCreator mWebCreator;
    private final UrlLoader mUrlLoader;
    private final JsAccessEntrace mJsAccessEntrace;
    private final WebLifeCycle mWebLifeCycle;

    private AgentWeb(WebView webView) {
        mWebView = webView;
        mWebCreator = new WebCreator();
        mUrlLoader = new UrlLoader();
        mJsAccessEntrace = new JsAccessEntrace();
        mWebLifeCycle = new WebLifeCycle();
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        mUrlLoader.loadUrl(url);
        return this;
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public UrlLoader getUrlLoader() {
        return mUrlLoader;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return mJsAccessEntrace;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    /** Goes back in the WebView's history; false when there is nothing to go back to. */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public static class Builder {

        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private WebView mWebView;
        private WebViewClient mWebViewClient;
        private WebChromeClient mWebChromeClient;

        private Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        /** The stand-in shows no loading progress bar; this is where the caller says it wants none. */
        public Builder closeIndicator() {
            return this;
        }

        public Builder setWebView(WebView webView) {
            mWebView = webView;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        public AgentWeb createAgentWeb() {
            WebView webView = mWebView != null ? mWebView : new WebView(mActivity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // Without a client of the caller's, links still open inside the WebView.
            webView.setWebViewClient(mWebViewClient != null ? mWebViewClient : new android.webkit.WebViewClient());
            if (mWebChromeClient != null) {
                webView.setWebChromeClient(mWebChromeClient);
            }
            mParent.addView(webView, mLayoutParams);
            return new AgentWeb(webView);
        }
    }

    public class WebCreator {

        public WebView getWebView() {
            return mWebView;
        }
    }

    public class UrlLoader {

        public void loadUrl(String url) {
            mWebView.loadUrl(url);
        }
    }

    public class JsAccessEntrace {

        /** Runs the JavaScript (for example {@code "loginSuccess('…')"}) in the page. */
        public void callJs(String js) {
            callJs(js, null);
        }

        /** Runs the JavaScript in the page and hands its result to the callback. */
        public void callJs(String js, ValueCallback<String> callback) {
            mWebView.evaluateJavascript(js, callback);
        }
    }

    public class WebLifeCycle {

        public void onPause() {
            mWebView.onPause();
        }

        public void onResume() {
            mWebView.onResume();
        }

        /** Takes the WebView out of its parent and frees it. */
        public void onDestroy() {
            mWebView.stopLoading();
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
        }
    }
}
