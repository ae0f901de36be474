/*
 * Stands in for the app's market and login servers (app.market.example, app.example, login.example,
 * app.service.example, app.mineral-market.example, app.market-one.example), which can't be reached
 * here. One in-process HTTP server answers every path by the part after its first segment, whatever
 * the host was, from a state seeded by seed.json at each start. SMS codes go to the console.
 *
 * Alone, from the project root:
 *   java -cp ~/.m2/repository/com/alibaba/fastjson/1.2.83/fastjson-1.2.83.jar \
 *        stubs/server/marketstub/MarketServer.java 8080
 */
package marketstub;

import com.alibaba.fastjson.*;
import com.sun.net.httpserver.*;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigDecimal;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;

public class MarketServer {

    static final String SEED = "stubs/server/marketstub/seed.json";

    // Field names as the app's beans and screens read them.
    static final String COAL = "id,category,productName,supplyCoalType,supplierType,stock,indexKcal,indexStAr,indexMt,"
            + "companyName,effectiveDate,openPrice,delivery,supplierName,supplyCoalName,supplyCompany";
    static final String DETAIL = "id,stock,priceType,openPrice,originName,indexKcal,settlementType,priceExplain,indexMt,"
            + "indexMad,indexAAr,indexAAd,indexStAr,indexStAd,indexVAr,indexVAd,indexVDaf,delivery";
    static final String USER = "userId,traderName,realName,enterpriseName,memNo,cellphone,email,position,qq,wechat,"
            + "userFace,authenticate,audit,enterpriseType,enterpriseAddress";
    static final String CENTER = "audit,cellphone,enterpriseName,realName,enterpriseType,enterpriseAddress,qq,email";
    static final String ORDER = "coalCategoryName,productName,weight,price,amount,createTime,status,salesCode";
    static final String ORDER_INFO = "amount,contractAmount,contractCode,contractName,contractPrice,contractProductName,"
            + "contractPurchaseCompanyName,contractSupplyCompanyName,contractWeight,deliveryAddress,deliveryType,"
            + "factCoalType,factDelivery,factPaymentRecord,factReceivePlace,factReceiveTime,indexA,indexFc,indexMt,"
            + "indexQnet,indexSt,indexV,orderCreateTime,payAmount,payPrice,payTaxRate,payType,payWeight,paymentRemark,"
            + "price,purchaseCompanyName,salesCode,status,supplyCompanyName,takeTimeEnd,takeTimeStart,traderName,"
            + "orderTime,weight,orderSupplierName,statusId,orderRecordUrlList";
    static final String DEMAND = "requestType,purchaseContent,createTime,status,salesCode";
    static final String DEMAND_INFO = "requestType,purchaseContent,gmtCreate,traderName,originLocation,validTime,"
            + "receiveTime,invoice,salesLocation,paymentType,deliveryType,needTestForm,price,category,indexQnet,"
            + "productName,offers";
    static final String OFFER = "companyName,price,amount,offerTime,weight,payType,deliveryType,indexReport,checkReport";
    static final String VERSION = "androidVcode,androidVersion,androidComment,androidPackageUrl,androidUpdateMadatory";

    /** A failure the app shows: becomes {"success":false,"errMsg":...}. */
    static class Fail extends RuntimeException {
        Fail(String msg) { super(msg, null, false, false); }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final JSONObject state;
    private final Map<String, String> sessions = new HashMap<>(); // session id -> userId
    private final Map<String, String> codes = new HashMap<>();    // cellphone -> last SMS code
    private final SecureRandom random = new SecureRandom();
    private int seq = 100;

    private MarketServer(int port) throws IOException {
        state = load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "market-stub"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static MarketServer start(int port) throws IOException { return new MarketServer(port); }

    public int getPort() { return http.getAddress().getPort(); }

    public String getUrl() { return "http://127.0.0.1:" + getPort(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public synchronized String lastCode(String cellphone) { return codes.get(cellphone); }

    public JSONObject getState() { return state; }

    public static void main(String[] args) throws IOException {
        MarketServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Market server stand-in at " + s.getUrl());
    }

    // ---- seed ----

    private static JSONObject load() throws IOException {
        if (!Files.exists(Paths.get(SEED))) throw new IOException("seed not found (run from the project root): " + SEED);
        JSONObject s = JSON.parseObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
        String[] cols = s.getString("listingColumns").split(",");
        JSONObject defaults = s.getJSONObject("listingDefaults");
        JSONArray listings = new JSONArray();
        for (Object row : s.getJSONArray("listingRows")) {
            JSONObject c = new JSONObject(true);
            for (int i = 0; i < cols.length; i++) c.put(cols[i], ((JSONArray) row).getString(i));
            defaults.forEach(c::putIfAbsent);
            c.put("supplyCoalName", enumName(s, "SupplyCoalTypeEnum", c.getString("supplyCoalType")));
            c.put("companyName", c.getString("supplyCompany"));
            listings.add(c);
        }
        s.put("listings", listings);
        s.remove("listingColumns");
        s.remove("listingRows");
        s.remove("listingDefaults");
        for (Object o : s.getJSONArray("orders")) fillOrder(s, (JSONObject) o);
        for (Object o : s.getJSONArray("demands")) blankDemand((JSONObject) o);
        return s;
    }

    /** Completes an order from its listing and buyer (fields not already set). */
    private static void fillOrder(JSONObject s, JSONObject o) {
        JSONObject c = find(s.getJSONArray("listings"), "id", o.getString("goodsId"));
        copy(c, o, "productName=productName,coalCategoryName=category,price=openPrice,supplyCompanyName=supplyCompany,"
                + "deliveryAddress=delivery,payType=settlementType");
        o.putIfAbsent("amount", new BigDecimal(o.getString("price")).multiply(new BigDecimal(o.getString("weight")))
                .stripTrailingZeros().toPlainString());
        o.putIfAbsent("purchaseCompanyName", find(s.getJSONArray("users"), "userId", o.getString("userId")).getString("enterpriseName"));
        o.putIfAbsent("traderName", s.getString("traderName"));
        o.putIfAbsent("orderCreateTime", o.getString("createTime"));
        if (o.containsKey("contractCode")) {
            o.putIfAbsent("contractName", o.getString("productName") + "购销合同");
            copy(o, o, "contractProductName=productName,contractPrice=price,contractWeight=weight,contractAmount=amount,"
                    + "contractPurchaseCompanyName=purchaseCompanyName,contractSupplyCompanyName=supplyCompanyName");
        }
        if (o.containsKey("factPaymentRecord")) copy(o, o, "payPrice=price,payWeight=weight,payAmount=amount");
    }

    /** For each "to=from" pair: to[to] = from[from], unless already set. */
    private static void copy(JSONObject from, JSONObject to, String pairs) {
        for (String p : pairs.split(",")) to.putIfAbsent(p.split("=")[0], from.get(p.split("=")[1]));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] file = "GET".equals(ex.getRequestMethod()) ? file(path) : null;
            if (file != null) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", file);
                return;
            }
            Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String route = path.replaceFirst("^/[^/]*", "");
            JSONObject reply;
            synchronized (this) {
                try {
                    reply = route(route, f);
                } catch (Fail e) {
                    reply = obj("success", false, "errMsg", e.getMessage());
                }
            }
            int code = 200;
            if (reply == null) {
                code = 404;
                reply = obj("success", false, "errMsg", "接口不存在");
            }
            System.out.println("[market] " + route + " " + f.keySet() + " -> " + (reply.getBooleanValue("success") ? "ok" : reply.getString("errMsg")));
            send(ex, code, "application/json;charset=UTF-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> f = new HashMap<>();
        for (String kv : body.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            f.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return f;
    }

    /** The update file for androidPackageUrl's path, a PNG for an image path named in the state, else null. */
    private byte[] file(String path) throws IOException {
        synchronized (this) {
            String pkg = state.getJSONObject("version").getString("androidPackageUrl");
            if (pkg != null && path.equals(URI.create(pkg).getPath())) {
                byte[] b = new byte[8192];
                byte[] head = ("Stand-in update file for " + path + ". Not an Android package.\n").getBytes(StandardCharsets.UTF_8);
                for (int i = 0; i < b.length; i++) b[i] = i < head.length ? head[i] : (byte) (i * 31 + 7);
                return b;
            }
            if (!path.matches(".*\\.(png|jpg|jpeg)") || !state.toJSONString().contains(path + "\"")) return null;
        }
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int[] rgb = new int[160 * 90];
        Arrays.fill(rgb, path.hashCode() | 0x404040);
        img.setRGB(0, 0, 160, 90, rgb, 0, 160);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- API ----

    private JSONObject route(String route, Map<String, String> f) {
        switch (route) {
            case "/version/app/checkApps.do":
                return ok(pick(state.getJSONObject("version"), VERSION));
            case "/commonservice/allenum.do":
                return ok(pick(state.getJSONObject("enums"), "PayTypeEnum,CoalCategoryEnum,SupplyCoalTypeEnum,DeliveryTypeEnum,DeliveryEnum"));
            case "/commonservice/queryenum.do":
                return ok(pick(state.getJSONObject("enums"), "SupplyCoalTypeEnum,IndexKcalEnum,DeliveryEnum,IndexStArEnum,IndexMtEnum"));
            case "/coal/recommendOrBanner.do": {
                JSONArray list = new JSONArray();
                for (Object id : state.getJSONArray("recommendIds")) {
                    JSONObject c = find(listings(), "id", (String) id);
                    if (c != null) list.add(pick(c, COAL));
                }
                return ok(obj("bannerList", state.getJSONArray("banners"), "voList", obj("list", list)));
            }
            case "/coal/list/condition.do": {
                String port = arg(f, "deliveryPortId");
                String delivery = port.isEmpty() ? "" : enumName(state, "DeliveryEnum", port);
                return ok(page(listings(), c -> (arg(f, "supplyCoalType").isEmpty() || arg(f, "supplyCoalType").equals(c.getString("supplyCoalType")))
                        && (delivery.isEmpty() || delivery.equals(c.getString("delivery")))
                        && inRange(c.getString("indexKcal"), arg(f, "indexKcal"))
                        && inRange(c.getString("indexStAr"), arg(f, "indexStAr"))
                        && inRange(c.getString("indexMt"), arg(f, "indexMt")),
                        f, "pageNo", c -> pick(c, COAL)));
            }
            case "/coal/list/quickCondition.do": {
                String t = arg(f, "typeOrKcal");
                return ok(page(listings(), c -> c.getString("supplyCoalName").contains(t) || c.getString("category").contains(t)
                        || c.getString("productName").contains(t)
                        || (!Double.isNaN(num(t)) && num(t) == num(c.getString("indexKcal"))), f, "pageNo", c -> pick(c, COAL)));
            }
            case "/coal/detail.do":
                return ok(pick(listing(arg(f, "id")), DETAIL));
            case "/user/login.do": {
                JSONObject u = byPhone(req(f, "account", "请输入手机号"));
                String passwd = req(f, "passwd", "请输入密码");
                need(u != null, "该手机号未注册");
                need(passwd.equalsIgnoreCase(u.getString("passwd")), "密码错误");
                String sid = UUID.randomUUID().toString().replace("-", "");
                sessions.put(sid, u.getString("userId"));
                return obj("success", true, "body", obj(), "newSessionId", sid);
            }
            case "/user/read/getUserInfor.do":
                return ok(pick(user(f), USER));
            case "/user/read/userCenter.do":
                return ok(pick(user(f), CENTER));
            case "/user/write/sendRegisterCode.do":
            case "/user/write/sendForgetPwdCode.do":
                return sendCode(f, route.contains("Forget"));
            case "/user/write/verifyRegisterCode.do":
            case "/user/write/verifyForgetPwdCode.do":
                checkCode(f, route.contains("Forget"));
                return ok(obj());
            case "/user/write/register.do": {
                req(f, "realName", "请输入姓名");
                checkPasswords(f);
                String phone = checkCode(f, false);
                JSONObject u = obj("userId", "U" + (++seq), "cellphone", phone, "passwd", arg(f, "password").toLowerCase(),
                        "realName", arg(f, "realName"), "enterpriseName", arg(f, "company"), "authenticate", 0, "audit", 0,
                        "enterpriseType", 0, "source", arg(f, "source"));
                for (String k : "traderName,memNo,email,position,qq,wechat,userFace,enterpriseAddress".split(",")) u.put(k, "");
                state.getJSONArray("users").add(u);
                codes.remove(phone);
                return ok(obj());
            }
            case "/user/write/setForgetPsw.do": {
                checkPasswords(f);
                String phone = checkCode(f, true);
                byPhone(phone).put("passwd", arg(f, "password").toLowerCase());
                codes.remove(phone);
                return ok(obj());
            }
            case "/user/write/userAuthenticate.do": {
                JSONObject u = user(f);
                u.put("enterpriseName", req(f, "enterpriseName", "请输入公司名称"));
                u.put("audit", 1);
                return ok(obj());
            }
            case "/user/write/feedback.do": {
                req(f, "feedback", "请输入反馈意见");
                state.getJSONArray("feedbacks").add(obj("feedback", arg(f, "feedback"), "contactWay", arg(f, "contactWay"),
                        "source", arg(f, "source"), "userId", sessions.get(arg(f, "sessionId")), "createTime", now()));
                return ok(obj());
            }
            case "/order/placeAnOrder.do": {
                JSONObject u = user(f);
                JSONObject c = listing(arg(f, "goodsId"));
                double count = num(arg(f, "goodsCount"));
                need(count > 0 && !Double.isInfinite(count), "请填写数量");
                JSONObject o = obj("salesCode", String.format("DD%04d", ++seq), "userId", u.getString("userId"),
                        "goodsId", c.getString("id"), "statusId", 1, "createTime", now(),
                        "weight", new BigDecimal(arg(f, "goodsCount")).stripTrailingZeros().toPlainString(),
                        "takeTimeStart", arg(f, "pickUpGoodsStartTime"), "takeTimeEnd", arg(f, "pickUpGoodsEndTime"),
                        "source", arg(f, "source"));
                fillOrder(state, o);
                state.getJSONArray("orders").add(o);
                return ok(obj());
            }
            case "/order/queryOrderList.do": {
                String uid = user(f).getString("userId");
                int status = intArg(f, "status", 0);
                return ok(page(newestFirst(state.getJSONArray("orders")), o -> uid.equals(o.getString("userId"))
                        && (status <= 0 || status == o.getIntValue("statusId")), f, "currentPage", o -> orderView(o, ORDER)));
            }
            case "/order/queryOrderDetail.do":
                return ok(orderView(owned(f, "orders", "订单不存在"), ORDER_INFO));
            case "/order/addPurchaseRequestBill.do": {
                JSONObject u = user(f);
                req(f, "category", "请选择分类");
                req(f, "supplyType", "请选择供货类型");
                req(f, "productName", "请输入品名");
                String expire = req(f, "expireDate", "请选择报价截至日期");
                JSONObject d = demand(u.getString("userId"), "询价",
                        enumName(state, "CoalCategoryEnum", arg(f, "category")) + " " + arg(f, "productName")
                                + (arg(f, "weight").isEmpty() ? "" : " " + arg(f, "weight") + "吨"), "待报价");

                d.putAll(obj("traderName", state.getString("traderName"), "originLocation", arg(f, "originAddress"),
                        "validTime", expire.length() == 10 ? expire + " 00:00:00" : expire,
                        "salesLocation", enumName(state, "DeliveryEnum", arg(f, "deliveryAddress")),
                        "paymentType", enumName(state, "PayTypeEnum", arg(f, "payType")),
                        "deliveryType", enumName(state, "DeliveryTypeEnum", arg(f, "deliveryType")),
                        "price", arg(f, "price"), "category", enumName(state, "CoalCategoryEnum", arg(f, "category")),
                        "productName", arg(f, "productName"), "weight", arg(f, "weight"), "source", arg(f, "source"),
                        "supplyType", enumName(state, "SupplyCoalTypeEnum", arg(f, "supplyType"))));
                return ok(obj());
            }
            case "/order/addSimpleDemand.do": {
                req(f, "simpleDemand", "请输入买货需求");
                req(f, "phone", "请输入联系方式");
                JSONObject d = demand(sessions.get(arg(f, "sessionId")), "需求", arg(f, "simpleDemand"), "待审核");
                d.putAll(obj("phone", arg(f, "phone"), "source", arg(f, "source")));
                return ok(obj());
            }
            case "/order/queryPurchaseSourcingList.do": {
                String uid = user(f).getString("userId");
                return ok(page(newestFirst(state.getJSONArray("demands")), d -> uid.equals(d.getString("userId")),
                        f, "currentPage", d -> pick(d, DEMAND)));
            }
            case "/order/queryPurchaseSourcingOfferDetail.do": {
                JSONObject d = pick(owned(f, "demands", "需求不存在"), DEMAND_INFO);
                JSONArray offers = new JSONArray();
                for (Object o : d.getJSONArray("offers")) offers.add(pick((JSONObject) o, OFFER));
                d.put("offers", offers);
                return ok(d);
            }
            default:
                return null;
        }
    }

    // ---- helpers ----

    private static JSONObject ok(Object body) { return obj("success", true, "body", body); }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static void need(boolean cond, String errMsg) { if (!cond) throw new Fail(errMsg); }

    /** A form field that must not be empty. */
    private static String req(Map<String, String> f, String k, String errMsg) {
        need(!arg(f, k).isEmpty(), errMsg);
        return arg(f, k);
    }

    private static int intArg(Map<String, String> f, String k, int def) {
        double v = num(arg(f, k));
        return Double.isNaN(v) ? def : (int) v;
    }

    /** A form field, trimmed; absent or "null" is "". */
    private static String arg(Map<String, String> f, String k) {
        String v = f.get(k);
        return v == null || v.trim().equals("null") ? "" : v.trim();
    }

    private static double num(String s) {
        try { return Double.parseDouble(s.trim()); } catch (RuntimeException e) { return Double.NaN; }
    }

    /** filter "min-max" holds min <= value < max (either end may be empty); a plain number must equal. */
    private static boolean inRange(String value, String filter) {
        if (filter.isEmpty()) return true;
        double v = num(value);
        int i = filter.indexOf('-', 1);
        if (i < 0) return v == num(filter);
        String lo = filter.substring(0, i), hi = filter.substring(i + 1);
        return (lo.isEmpty() || v >= num(lo)) && (hi.isEmpty() || v < num(hi));
    }

    private static JSONObject pick(JSONObject o, String keys) {
        JSONObject r = new JSONObject(true);
        for (String k : keys.split(",")) if (o.containsKey(k)) r.put(k, o.get(k));
        return r;
    }

    private static JSONObject find(JSONArray a, String key, String value) {
        for (Object o : a) if (value != null && value.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
        return null;
    }

    /** The shown name (key) of an enum entry by its id (value); the id itself when unknown. */
    private static String enumName(JSONObject s, String enumKey, String value) {
        JSONObject e = find(s.getJSONObject("enums").getJSONArray(enumKey), "value", value);
        return e != null ? e.getString("key") : value;
    }

    private JSONArray listings() { return state.getJSONArray("listings"); }

    private JSONObject listing(String id) {
        JSONObject c = find(listings(), "id", id);
        need(c != null, "商品不存在");
        return c;
    }

    private JSONObject byPhone(String phone) { return find(state.getJSONArray("users"), "cellphone", phone); }

    /** The session's user; fails when there is no session or it is unknown. */
    private JSONObject user(Map<String, String> f) {
        String uid = sessions.get(req(f, "sessionId", "请先登录"));
        need(uid != null, "登录已失效，请重新登录");
        return find(state.getJSONArray("users"), "userId", uid);
    }

    /** The order or demand named by salesCode, when it belongs to the session's user. */
    private JSONObject owned(Map<String, String> f, String listKey, String errMsg) {
        String uid = user(f).getString("userId");
        JSONObject o = find(state.getJSONArray(listKey), "salesCode", arg(f, "salesCode"));
        need(o != null && uid.equals(o.getString("userId")), errMsg);
        return o;
    }

    private JSONObject orderView(JSONObject o, String keys) {
        JSONObject r = pick(o, keys);
        r.put("status", state.getJSONObject("orderStatus").getString(o.getString("statusId")));
        return r;
    }

    private JSONObject demand(String userId, String type, String content, String status) {
        JSONObject d = obj("salesCode", String.format("XQ%04d", ++seq), "userId", userId, "requestType", type,
                "purchaseContent", content, "status", status, "createTime", now());
        state.getJSONArray("demands").add(blankDemand(d));
        return d;
    }

    /** Fills a demand's missing detail fields: "" for text, gmtCreate from createTime, no offers. */
    private static JSONObject blankDemand(JSONObject d) {
        for (String k : DEMAND_INFO.split(",")) d.putIfAbsent(k, "");
        d.put("gmtCreate", d.getString("createTime"));
        if ("".equals(d.get("offers"))) d.put("offers", new JSONArray());
        return d;
    }

    private static List<JSONObject> newestFirst(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : a) l.add((JSONObject) o);
        Collections.reverse(l);
        l.sort(Comparator.comparing((JSONObject o) -> String.valueOf(o.getString("createTime"))).reversed());
        return l;
    }

    /** One page (pageSize, page number from 0 in pageField) of the matching items: {list, pageTotal, currentPage}. */
    private static JSONObject page(List<?> items, Predicate<JSONObject> match, Map<String, String> f, String pageField,
                                   Function<JSONObject, JSONObject> view) {
        List<JSONObject> hits = new ArrayList<>();
        for (Object o : items) if (match.test((JSONObject) o)) hits.add((JSONObject) o);
        int size = Math.max(1, intArg(f, "pageSize", 10)), no = Math.max(0, intArg(f, pageField, 0));
        JSONArray list = new JSONArray();
        for (int i = no * size; i < Math.min(hits.size(), (no + 1) * size); i++) list.add(view.apply(hits.get(i)));
        return obj("list", list, "pageTotal", (hits.size() + size - 1) / size, "currentPage", no);
    }

    /** The form's cellphone, checked to be (or not be) a registered number. */
    private String phone(Map<String, String> f, boolean registered) {
        String phone = req(f, "cellphone", "请输入手机号码");
        need(phone.matches("1\\d{10}"), "请输入正确的手机号码");
        need(registered == (byPhone(phone) != null), registered ? "该手机号未注册" : "该手机号已注册");
        return phone;
    }

    private JSONObject sendCode(Map<String, String> f, boolean registered) {
        String phone = phone(f, registered), code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[SMS to " + phone + "] 您的验证码是 " + code);
        return ok(obj());
    }

    /** Checks the number's state and its last code; returns the number. */
    private String checkCode(Map<String, String> f, boolean registered) {
        String phone = phone(f, registered);
        req(f, "code", "请输入验证码");
        need(arg(f, "code").equals(codes.get(phone)), "验证码错误");
        return phone;
    }

    private static void checkPasswords(Map<String, String> f) {
        req(f, "password", "请输入密码");
        need(arg(f, "password").equals(arg(f, "repassword")), "两次输入的密码不一致");
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
}
