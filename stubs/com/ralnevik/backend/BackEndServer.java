/* Stand-in for the app's back end, on 127.0.0.1: barcode check-in and check-out against the product
 * table products.json, stock-in submits (the batch's codes count as stocked in from then on), and
 * plate recognition, which can't be rebuilt: any real picture reads as the plate it was started with. */
package com.ralnevik.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class BackEndServer {
    private final HttpServer server;
    private final JSONArray products;
    private final String plate;
    private final Set<String> stocked = ConcurrentHashMap.newKeySet();
    public final AtomicInteger requests = new AtomicInteger();

    public BackEndServer(String plate) throws IOException {
        this.plate = plate;
        products = JSON.parseObject(BackEndServer.class.getResourceAsStream("products.json"), StandardCharsets.UTF_8, JSONArray.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JSONObject reply = answer(exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("token"),
                        JSON.parseObject(exchange.getRequestBody(), StandardCharsets.UTF_8, JSONObject.class));
                byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    JSONObject answer(String path, String token, JSONObject body) throws IOException {
        requests.incrementAndGet();
        if (token == null || token.isEmpty()) {
            return failure("登录已过期，请重新登录");
        }
        switch (path) {
            case "/CheckIn":
                return checkIn(body.getString("BCode"), false);
            case "/CheckOut":
                return checkIn(body.getString("BCode"), true);
            case "/SubmitIn":
                return submitIn(body.getJSONArray("barCodes"));
            case "/Plate":
                return recognize(body.getString("ImageBase64"));
            default:
                return failure("接口不存在");
        }
    }

    private JSONObject checkIn(String code, boolean checkOut) {
        JSONObject product = find(code);
        if (product == null) {
            return failure("条码不存在");
        }
        JSONObject record = (JSONObject) product.clone();
        JSONObject prodItem = (JSONObject) record.remove("ProdItem");
        record.put("BCodeId", product.getIntValue("ProdItemID") * 1000 + stocked.size());
        boolean refused = !checkOut && stocked.contains(product.getString("BCode"));
        record.put("CheckResult", !refused);
        record.put("Result", refused ? "该条码已入库" : "验证通过");
        JSONObject result = record;
        if (checkOut) {
            result = new JSONObject();
            result.put("BarCodeProductInfo", record.toJSONString());
            result.put("ProdItem", prodItem.toJSONString());
        }
        return success(result.toJSONString());
    }

    private JSONObject submitIn(JSONArray barCodes) {
        if (barCodes == null || barCodes.isEmpty()) {
            return failure("请扫描条码");
        }
        for (int i = 0; i < barCodes.size(); i++) {
            if (find(barCodes.getJSONObject(i).getString("BCode")) == null) {
                return failure("条码不存在：" + barCodes.getJSONObject(i).getString("BCode"));
            }
        }
        for (int i = 0; i < barCodes.size(); i++) {
            stocked.add(barCodes.getJSONObject(i).getString("BCode"));
        }
        return success("入库" + barCodes.size() + "条");
    }

    private JSONObject recognize(String imageBase64) throws IOException {
        if (imageBase64 == null
                || ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(imageBase64))) == null) {
            return failure("未识别到车牌");
        }
        JSONObject result = new JSONObject();
        result.put("Code", plate);
        return success(result.toJSONString());
    }

    private JSONObject find(String code) {
        for (int i = 0; i < products.size(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (product.getString("BCode").equals(code) || product.getString("qCode").equals(code)) {
                return product;
            }
        }
        return null;
    }

    private static JSONObject success(String result) {
        JSONObject reply = new JSONObject();
        reply.put("Success", true);
        reply.put("Result", result);
        return reply;
    }

    private static JSONObject failure(String message) {
        JSONObject reply = new JSONObject();
        reply.put("Success", false);
        reply.put("Message", message);
        return reply;
    }
}
