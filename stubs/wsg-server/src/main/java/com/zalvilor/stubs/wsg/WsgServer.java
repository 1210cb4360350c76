package com.zalvilor.stubs.wsg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in for the WSG flash-sale open API, an outside server that can't be had here. It serves
 * the nine paths that WsgGoodsFeignClient calls from its own data in wsg-data.json: every call is
 * checked for the app id and the MD5 sign (the pairs key=value in key order joined with &amp;,
 * then the app secret, upper-case hex), and each reply is worked out from the request.
 * Replies are {"code": "00", "result": ...}, or another code with a msg.
 * Start: java -jar wsg-server-1.0.0-exec.jar [port], port 8090 by default.
 */
public class WsgServer {
    private static final JSONObject DATA = load();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("WSG stand-in listening on port " + server.getAddress().getPort());
    }

    /**
     * Starts the server on the port, 0 for a free one.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        route(server, "/activity/detail", WsgServer::activityDetail);
        route(server, "/activity/productList", WsgServer::productList);
        route(server, "/product/detail", params -> product(activity(params), params.get("productId")));
        route(server, "/agent/isRegister", WsgServer::isRegister);
        route(server, "/product/shareInfo", params -> share(params, "productPath", sharePath(params, "product")));
        route(server, "/product/shareQrCode", params -> share(params, "qrcodeImageUrl", imageUrl(params, "product")));
        route(server, "/product/search", WsgServer::search);
        route(server, "/activity/shareQrCode", params -> share(params, "activityQrcodeImageUrl", imageUrl(params, "activity")));
        route(server, "/activity/shareInfo", params -> share(params, "activityPath", sharePath(params, "activity")));
        server.start();
        return server;
    }

    private static void route(HttpServer server, String path, Function<Map<String, String>, Object> handler) {
        server.createContext(path, exchange -> {
            Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
            JSONObject reply = new JSONObject();
            try {
                if (!DATA.getString("appId").equals(params.get("appId"))) {
                    throw new IllegalArgumentException("unknown appId");
                }
                if (!sign(params).equals(params.get("sign"))) {
                    throw new IllegalArgumentException("bad sign");
                }
                reply.put("result", handler.apply(params));
                reply.put("code", "00");
            } catch (IllegalArgumentException e) {
                reply.put("code", "40");
                reply.put("msg", e.getMessage());
            }
            byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private static JSONObject activityDetail(Map<String, String> params) {
        JSONObject activity = (JSONObject) activity(params).clone();
        List<JSONObject> products = products(activity);
        activity.remove("products");
        activity.put("productNum", products.size());
        products.stream().map(product -> product.getBigDecimal("price")).min(Comparator.naturalOrder())
                .ifPresent(lowPrice -> activity.put("lowPrice", lowPrice.toPlainString()));
        return activity;
    }

    private static JSONObject productList(Map<String, String> params) {
        JSONObject activity = activity(params);
        Stream<JSONObject> products = products(activity).stream().map(product -> withActivity(activity, product));
        Comparator<JSONObject> byPrice = Comparator.comparing(product -> product.getBigDecimal("price"));
        if ("1".equals(params.get("sort"))) {
            products = products.sorted(byPrice);
        } else if ("2".equals(params.get("sort"))) {
            products = products.sorted(byPrice.reversed());
        }
        return page(products, params, "list");
    }

    private static JSONObject search(Map<String, String> params) {
        String keyword = params.getOrDefault("keyword", "");
        Stream<JSONObject> found = DATA.getJSONArray("activities").stream().map(JSONObject.class::cast)
                .flatMap(activity -> products(activity).stream().map(product -> withActivity(activity, product)))
                .filter(product -> title(product).contains(keyword));
        return page(found, params, "productList");
    }

    private static JSONObject isRegister(Map<String, String> params) {
        String agentId = params.get("exAgentId");
        JSONObject result = new JSONObject();
        result.put("regStatus", DATA.getJSONArray("registeredAgents").contains(agentId) ? 1 : 0);
        result.put("regPath", DATA.getString("sharePathPrefix") + "/register?exAgentId=" + agentId);
        result.put("wxMiniAppId", DATA.getString("wxMiniAppId"));
        return result;
    }

    /**
     * A share reply for an existing activity, and product where one is named.
     */
    private static JSONObject share(Map<String, String> params, String key, String value) {
        JSONObject activity = activity(params);
        if (params.containsKey("productId")) {
            product(activity, params.get("productId"));
        }
        JSONObject result = new JSONObject();
        result.put(key, value);
        result.put("wxMiniAppId", DATA.getString("wxMiniAppId"));
        return result;
    }

    private static String sharePath(Map<String, String> params, String page) {
        return DATA.getString("sharePathPrefix") + "/" + page + "?" + params.entrySet().stream()
                .filter(entry -> List.of("activityId", "productId", "exAgentId").contains(entry.getKey()))
                .sorted(Map.Entry.comparingByKey())
                .map(entry -> entry.getKey() + "=" + entry.getValue())
                .collect(Collectors.joining("&"));
    }

    private static String imageUrl(Map<String, String> params, String kind) {
        String productId = params.containsKey("productId") ? "/" + params.get("productId") : "";
        return DATA.getString("imageUrlPrefix") + "/" + kind + "/" + params.get("activityId") + productId
                + "/" + params.get("exAgentId") + ".png";
    }

    private static JSONObject activity(Map<String, String> params) {
        return DATA.getJSONArray("activities").stream().map(JSONObject.class::cast)
                .filter(activity -> activity.getString("activityId").equals(params.get("activityId")))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("unknown activity " + params.get("activityId")));
    }

    private static JSONObject product(JSONObject activity, String productId) {
        return products(activity).stream().filter(product -> product.getString("productId").equals(productId))
                .findFirst().map(product -> withActivity(activity, product))
                .orElseThrow(() -> new IllegalArgumentException("unknown product " + productId));
    }

    private static List<JSONObject> products(JSONObject activity) {
        JSONArray products = activity.getJSONArray("products");
        return products.stream().map(JSONObject.class::cast).collect(Collectors.toList());
    }

    /**
     * A copy of the product with the fields that it takes from its activity.
     */
    private static JSONObject withActivity(JSONObject activity, JSONObject product) {
        JSONObject item = (JSONObject) product.clone();
        for (String key : List.of("activityId", "brandName", "deliverInstructions")) {
            item.put(key, activity.get(key));
        }
        return item;
    }

    private static String title(JSONObject product) {
        return product.containsKey("productName") ? product.getString("productName") : product.getString("name");
    }

    private static JSONObject page(Stream<JSONObject> items, Map<String, String> params, String key) {
        int pageNo = Integer.parseInt(params.getOrDefault("pageNo", "1"));
        int pageSize = Integer.parseInt(params.getOrDefault("pageSize", "10"));
        List<JSONObject> all = items.collect(Collectors.toList());
        JSONObject result = new JSONObject();
        result.put(key, all.stream().skip((long) (pageNo - 1) * pageSize).limit(pageSize).collect(Collectors.toList()));
        result.put("total", all.size());
        return result;
    }

    private static String sign(Map<String, String> params) {
        String content = new TreeMap<>(params).entrySet().stream().filter(entry -> !entry.getKey().equals("sign"))
                .map(entry -> entry.getKey() + "=" + entry.getValue()).collect(Collectors.joining("&"));
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((content + DATA.getString("appSecret")).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().withUpperCase().formatHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static JSONObject load() {
        try (InputStream in = WsgServer.class.getResourceAsStream("/wsg-data.json")) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
