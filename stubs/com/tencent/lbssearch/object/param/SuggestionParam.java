/* Stand-in for Tencent's place search (their server can't be reached): a keyword search, limited to a region (a city). */
package com.tencent.lbssearch.object.param;

public class SuggestionParam {
    public final String keyword;
    public final String region;

    public SuggestionParam(String keyword, String region) {
        this.keyword = keyword;
        this.region = region;
    }
}
