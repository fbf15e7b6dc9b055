/*
 * Base of the pay screens. onCreate fills params from the intent's extras, or an empty Bundle when
 * there are none, builds the loading dialog and then calls initView, initTitle, initData and
 * initListener in that order. sendRequest posts a map as JSON to the gateway URL plus the action
 * name through HttpUtil. It stores the reply's returnCode and message in the shared
 * responseCommon, then calls the subclass's onResponse, or onErrorResponse on failure. A child's
 * result code 4 is passed up and the screen closes, so a finished payment unwinds the whole stack.
 */
package com.velrorio.pay.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ralnevik.uniapp.HttpUtil;
import com.ralnevik.uniapp.ListenerJSONObject;
import com.velrorio.http.HttpError;
import com.velrorio.http.init.LKL_ApplicationController;
import com.velrorio.pay.R;
import com.velrorio.pay.widget.dialog.LoadingDialog;

import org.json.JSONObject;

import java.util.Map;

/**
 * 支付页面基类：onCreate依次调用initView、initTitle、initData、initListener；params为启动参数
 */
public abstract class CommonBaseActivity extends Activity {
    public Context context;
    protected Bundle params;
    protected LoadingDialog progressDialog;
    /**
     * Bound to the main looper and forwards every message to the subclass's handleMessage.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            CommonBaseActivity.this.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        params = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // Created before the init hooks so subclasses can show it from any of them.
        progressDialog = new LoadingDialog(this, R.style.toast_dialog);
        // The order matters: initData and initListener use views that initView looked up.
        initView(savedInstanceState);
        initTitle();
        initData();
        initListener();
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initTitle();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void handleMessage(Message msg);

    public abstract void onResponse(String action, JSONObject jsonObject, String msg);

    public abstract void onErrorResponse(String action, HttpError error, String msg);

    /**
     * 结果码4：支付已结束，逐级回传给商户并关闭本页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 4 is handled; any other result leaves this screen open. Example: a child
        // finishing with 4 makes this screen finish with 4 and the same data.
        if (resultCode == 4) {
            setResult(4, data);
            finish();
        }
    }

    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    /**
     * Requires the subclass's layout to contain action_bar_title; it is called after
     * setContentView.
     */
    protected void setTitleText(String title) {
        ((TextView) findViewById(R.id.action_bar_title)).setText(title);
    }

    /**
     * 标题栏返回键关闭页面
     */
    protected void initTitleBar() {
        findViewById(R.id.action_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 向支付网关发送action；应答的returnCode和message存入LKL_ApplicationController.responseCommon
     */
    protected void sendRequest(final String action, Map<String, String> request) {
        ListenerJSONObject listener = new ListenerJSONObject() {
            @Override
            public void onResponse(JSONObject response) {
                // Replaced before the subclass callback so the subclass reads this reply's code,
                // not an earlier one.
                LKL_ApplicationController.responseCommon = new LKL_ApplicationController.ResponseCommon(
                        response.optString("returnCode"), response.optString("message"));
                CommonBaseActivity.this.onResponse(action, response, response.optString("message"));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A Volley error without a message gets a fixed fallback text, so the toast is
                // never empty.
                String msg = error.getMessage() == null ? "网络异常，请稍后重试" : error.getMessage();
                CommonBaseActivity.this.onErrorResponse(action, new HttpError(msg), msg);
            }
        };
        // The URL is the stored gateway URL, which always ends in "/", followed by the action
        // name, such as "QueryCrdBin". No token header is sent.
        HttpUtil.getInstance(this).volleStringRequestPostJson(LKL_ApplicationController.getGatewayUrl() + action,
                new JSONObject(request), listener, null);
    }
}
