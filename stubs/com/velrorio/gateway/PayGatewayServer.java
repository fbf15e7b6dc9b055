/* Stand-in for the pay gateway (a billing service), on 127.0.0.1: card-number lookup from a small
 * table of card prefixes, the bind-card SMS when its fields are there, and payment, which always
 * ends unpaid unless a test's own call sets another answer. Requests are kept for tests to read. */
package com.velrorio.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PayGatewayServer {
    /** card prefix, bank number, bank name, card type ("0" debit, "1" credit) */
    private static final String[][] CARD_BINS = {
            {"622202", "01020000", "中国工商银行", "0"},
            {"621700", "01050000", "中国建设银行", "0"},
            {"622588", "03080000", "招商银行", "1"},
            {"625907", "01040000", "中国银行", "1"},
    };
    private static final String[] SMS_FIELDS = {"crdNo", "bnkNo", "crdTyp", "usrName", "idNo", "bnkPhone", "merchantId", "mercUserNo"};

    public final Map<String, JSONObject> lastRequests = new ConcurrentHashMap<>();
    private final HttpServer server;
    private volatile String payCode = "BPG09999";
    private volatile String payMessage = "支付未完成";

    public PayGatewayServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String action = exchange.getRequestURI().getPath().substring(1);
                JSONObject request = JSON.parseObject(exchange.getRequestBody(), StandardCharsets.UTF_8, JSONObject.class);
                lastRequests.put(action, request);
                byte[] body = answer(action, request).toJSONString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** For tests only: how the next payments end. */
    public void setPayAnswerForTest(String code, String message) {
        payCode = code;
        payMessage = message;
    }

    private JSONObject answer(String action, JSONObject request) {
        switch (action) {
            case "QueryCrdBin":
                for (String[] bin : CARD_BINS) {
                    if (request.getString("crdNo") != null && request.getString("crdNo").startsWith(bin[0])) {
                        JSONObject reply = reply("MHC00000", "成功");
                        reply.put("bnkNo", bin[1]);
                        reply.put("bnkName", bin[2]);
                        reply.put("crdTyp", bin[3]);
                        return reply;
                    }
                }
                return reply("BPG01001", "暂不支持该银行卡");
            case "BindQuickCrdSendSms":
                for (String field : SMS_FIELDS) {
                    if (request.getString(field) == null || request.getString(field).isEmpty()) {
                        return reply("BPG01002", "信息不完整：" + field);
                    }
                }
                if ("1".equals(request.getString("crdTyp"))
                        && (empty(request.getString("cvn2")) || empty(request.getString("crdExpDate")))) {
                    return reply("BPG01003", "请填写信用卡CVN2和有效期");
                }
                return reply("MHC00000", "短信验证码已发送");
            case "BindQuickCrdPayBySdk":
                return reply(payCode, payMessage);
            default:
                return reply("BPG00404", "不支持的交易：" + action);
        }
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static JSONObject reply(String returnCode, String message) {
        JSONObject reply = new JSONObject();
        reply.put("returnCode", returnCode);
        reply.put("message", message);
        return reply;
    }
}
