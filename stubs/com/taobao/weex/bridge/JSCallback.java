/* Stand-in for the uni-app (Weex) runtime's callback into a page's JS; the host implements it. */
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
