/*
 * Keeps one Volley queue for the whole process and posts a JSON body as a string request. The
 * reply text is parsed into a JSONObject for the listener. Network errors and replies that are not
 * JSON both reach the listener's onErrorResponse, because the listener is also passed to Volley as
 * its error listener.
 */
package com.ralnevik.uniapp;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley网络请求：JSON入参，JSON返回
 */
public class HttpUtil {
    /**
     * Created lazily on first use and shared by every caller afterwards.
     */
    private static HttpUtil httpUtil;
    private final RequestQueue requestQueue;

    private HttpUtil(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * synchronized so concurrent first calls build a single queue. The queue is built on the
     * application context rather than the caller's.
     */
    public static synchronized HttpUtil getInstance(Context context) {
        if (httpUtil == null) {
            httpUtil = new HttpUtil(context.getApplicationContext());
        }
        return httpUtil;
    }

    /**
     * POST请求，body为JSON，token放在请求头
     */
    public void volleStringRequestPostJson(String url, final JSONObject body, final ListenerJSONObject listener, final String token) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    listener.onResponse(new JSONObject(response));
                } catch (JSONException e) {
                    // A reply that is not JSON is turned into a ParseError and sent down the error
                    // path.
                    listener.onErrorResponse(new ParseError(e));
                }
            }
        }, listener) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // String.valueOf turns a null body into the text "null" rather than throwing.
                    return String.valueOf(body).getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    throw new AuthFailureError(e.getMessage());
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The token header is sent only when a token is given; CommonBaseActivity always
                // passes null.
                if (token != null) {
                    headers.put("token", token);
                }
                return headers;
            }
        };
        // Volley delivers the reply on the main thread, so listeners may touch views directly.
        requestQueue.add(request);
    }
}
