package com.velrorio.http.init;

/**
 * 支付网关设置与最近一次应答的公共部分
 */
public class LKL_ApplicationController {
    /**
     * Replaced by every reply of the gateway; screens judge a reply by its return code.
     */
    public static ResponseCommon responseCommon = new ResponseCommon("", "");
    private static String gatewayUrl = "";

    /**
     * The pay gateway's address, given by the merchant app before the pay screens start; an action
     * is posted to this address followed by the action's name.
     */
    public static void setGatewayUrl(String url) {
        gatewayUrl = url.endsWith("/") ? url : url + "/";
    }

    public static String getGatewayUrl() {
        return gatewayUrl;
    }

    public static class ResponseCommon {
        private final String returnCode;
        private final String message;

        public ResponseCommon(String returnCode, String message) {
            this.returnCode = returnCode;
            this.message = message;
        }

        public String getReturnCode() {
            return returnCode;
        }

        public String getMessage() {
            return message;
        }
    }
}
