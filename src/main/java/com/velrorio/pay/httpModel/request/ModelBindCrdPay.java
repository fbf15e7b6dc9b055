/*
 * Holds the fields of the BindQuickCrdPayBySdk request and turns them into a string map to post.
 */
package com.velrorio.pay.httpModel.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑卡支付（BindQuickCrdPayBySdk）
 */
public class ModelBindCrdPay {
    public final Request request = new Request();

    public static class Request {
        public String merchantId;
        public String mercUserNo;
        public String smsCode;
        public String payType;
        public String agrNo;

        /**
         * All five keys are always put, including those whose field is still null.
         */
        public Map<String, String> toMap() {
            Map<String, String> map = new HashMap<>();
            map.put("merchantId", merchantId);
            map.put("mercUserNo", mercUserNo);
            map.put("smsCode", smsCode);
            map.put("payType", payType);
            map.put("agrNo", agrNo);
            return map;
        }
    }
}
