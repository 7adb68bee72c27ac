// Stand-in for AgentWeb (com.just.agentweb), which no registry serves here.
package com.just.agentweb;

/**
 * The browser-UI callbacks an {@link AgentWeb} hands its WebView: those of the platform.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
