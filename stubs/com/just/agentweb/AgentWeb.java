// Stand-in for the AgentWeb library (own code, written from this app's callers).
package com.just.agentweb;

/**
 * A web view host; the app only reaches the layout around its web view.
 */
public interface AgentWeb {

    WebCreator getWebCreator();
}
