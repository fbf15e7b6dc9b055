/*
 * Holds the holder and card fields of the BindQuickCrdSendSms request. BindCardActivity fills it,
 * and toMap turns it into the map that sendRequest posts.
 */
package com.velrorio.pay.httpModel.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑卡发送短信验证码（BindQuickCrdSendSms）
 */
public class ModelBindCrdSendSms {
    public final Request request = new Request();

    public static class Request {
        public String crdTyp;
        public String cvn2;
        public String crdExpDate;
        public String bnkNo;
        public String crdNo;
        public String merchantId;
        public String mercUserNo;
        public String bnkPhone;
        public String idNo;
        public String usrName;

        /**
         * Every one of the ten keys is put, null or not, so the map always has the same key set.
         */
        public Map<String, String> toMap() {
            Map<String, String> map = new HashMap<>();
            map.put("crdTyp", crdTyp);
            map.put("cvn2", cvn2);
            map.put("crdExpDate", crdExpDate);
            map.put("bnkNo", bnkNo);
            map.put("crdNo", crdNo);
            map.put("merchantId", merchantId);
            map.put("mercUserNo", mercUserNo);
            map.put("bnkPhone", bnkPhone);
            map.put("idNo", idNo);
            map.put("usrName", usrName);
            return map;
        }
    }
}
