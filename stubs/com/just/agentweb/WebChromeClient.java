// Stand-in for the AgentWeb library (own code, written from this app's callers).
package com.just.agentweb;

/**
 * The library's chrome client base; behaves as the framework's.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
