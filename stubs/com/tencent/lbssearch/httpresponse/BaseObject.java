/* Stand-in for Tencent's place search (their server can't be reached): the base of every search result. */
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
    public int status;
    public String message;
}
