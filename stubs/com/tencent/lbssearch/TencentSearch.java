/* Stand-in for Tencent's place search (their server can't be reached): searches the places in
 * places.json and answers on the main thread's looper, as the SDK does. */
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Answers keyword searches and reverse-geocoding queries from the bundled places.json, which is
 * loaded once and shared by every instance. Each answer is posted to the main looper as onSuccess
 * with status 200. Unlike Tencent's SDK, which queries its web service, nothing here goes over the
 * network, and onFailure is never called.
 */
public class TencentSearch {
    private static JSONArray places;
    private final Handler main = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    /** Places whose title or address holds the keyword, or is held in it, within the region's city. */
    public void suggestion(final SuggestionParam param, final HttpResponseListener<BaseObject> listener) {
        SuggestionResultObject result = new SuggestionResultObject();
        String keyword = param.keyword == null ? "" : param.keyword.trim();
        for (int i = 0; !keyword.isEmpty() && i < places().size(); i++) {
            JSONObject place = places().getJSONObject(i);
            String title = place.getString("title");
            String address = place.getString("address");
            boolean inRegion = param.region == null || param.region.isEmpty() || place.getString("city").startsWith(param.region)
                    || param.region.startsWith(place.getString("city"));
            if (inRegion && (title.contains(keyword) || address.contains(keyword) || keyword.contains(title) || keyword.contains(address))) {
                SuggestionResultObject.SuggestionData data = new SuggestionResultObject.SuggestionData();
                data.id = place.getString("id");
                data.title = title;
                data.address = address;
                data.province = place.getString("province");
                data.city = place.getString("city");
                data.district = place.getString("district");
                data.adcode = place.getIntValue("adcode");
                data.type = place.getIntValue("type");
                data.latLng = new LatLng(place.getDoubleValue("lat"), place.getDoubleValue("lng"));
                result.data.add(data);
            }
        }
        answer(listener, result);
    }

    /** The address of the place nearest to the point, and the places within 1000 m by their distance from it. */
    public void geo2address(Geo2AddressParam param, HttpResponseListener<BaseObject> listener) {
        final LatLng point = param.location;
        List<JSONObject> nearest = new ArrayList<>();
        for (int i = 0; i < places().size(); i++) {
            nearest.add(places().getJSONObject(i));
        }
        Collections.sort(nearest, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(distance(point, a), distance(point, b));
            }
        });
        Geo2AddressResultObject result = new Geo2AddressResultObject();
        result.result.address = nearest.get(0).getString("address");
        for (int i = 0; param.getPoi && i < nearest.size() && distance(point, nearest.get(i)) <= 1000; i++) {
            Geo2AddressResultObject.Poi poi = new Geo2AddressResultObject.Poi();
            poi.id = nearest.get(i).getString("id");
            poi.title = nearest.get(i).getString("title");
            poi.address = nearest.get(i).getString("address");
            poi._distance = distance(point, nearest.get(i));
            result.result.pois.add(poi);
        }
        answer(listener, result);
    }

    private void answer(final HttpResponseListener<BaseObject> listener, final BaseObject result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(200, result);
            }
        });
    }

    private static double distance(LatLng point, JSONObject place) {
        return TencentLocationUtils.distanceBetween(point.latitude, point.longitude, place.getDoubleValue("lat"), place.getDoubleValue("lng"));
    }

    private static synchronized JSONArray places() {
        if (places == null) {
            try (InputStream in = TencentSearch.class.getResourceAsStream("places.json")) {
                places = JSON.parseObject(in, StandardCharsets.UTF_8, JSONArray.class);
            } catch (IOException e) {
                throw new IllegalStateException("places.json", e);
            }
        }
        return places;
    }
}
