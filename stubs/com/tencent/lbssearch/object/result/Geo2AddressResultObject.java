/* Stand-in for Tencent's place search (their server can't be reached): the address at a point and the places nearest to it. */
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

import java.util.ArrayList;
import java.util.List;

public class Geo2AddressResultObject extends BaseObject {
    public ReverseAddressResult result = new ReverseAddressResult();

    public static class ReverseAddressResult {
        public String address;
        public List<Poi> pois = new ArrayList<>();
    }

    public static class Poi {
        public String id;
        public String title;
        public String address;
        public double _distance;
    }
}
