// Stand-in for AgentWeb (com.just.agentweb), which no registry serves here.
package com.just.agentweb;

/**
 * The page-loading callbacks an {@link AgentWeb} hands its WebView: those of the platform.
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
