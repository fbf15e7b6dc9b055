package com.ralnevik.uniapp;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Volley入参为json时，使用此抽象类简化
 */

public abstract class ListenerJSONObject implements Response.Listener<JSONObject>, Response.ErrorListener {
}
