/*
 * Stand-in for the freight-bidding SOAP web service, which cannot be had here (see SERVER.md).
 * SOAP 1.1 over com.sun.net.httpserver, all state in memory: every answer is computed from the
 * stored users, goods and bids. The goods and their publishers come from freight.json beside this
 * class, with times in minutes relative to the server's start. Compiled for the tests and the
 * start only; it is not part of the app.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;

public class FreightService {
    public static final int STATUS_BIDING = 1, STATUS_OPENED = 3, STATUS_FAILED = 4, STATUS_EMERGENCY = 5;
    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    static class UserRecord {
        String id, comname, nickname, mobile, password, token;
        Double guarantee;
    }

    static class GoodsRecord {
        String id, name, originating, destination, typeId, specId, number, remark, publisherId;
        int distance, minBidNumber, status;
        double transPrice;
        long createMinutes, openMinutes, arriveMinutes;
    }

    static class Bid {
        String id, goodsId, userId;
        double price;
    }

    private static class Data {
        List<UserRecord> publishers;
        List<GoodsRecord> goods;
    }

    private final String namespace;
    private final URI address;
    private final Gson gson = new GsonBuilder().create();
    private final List<UserRecord> users = new ArrayList<UserRecord>();
    private final List<GoodsRecord> goods;
    private final List<Bid> bids = new ArrayList<Bid>();
    private final long start = System.currentTimeMillis() / 60000 * 60000;
    private long shiftMinutes;
    private HttpServer server;

    public FreightService(String wsdl, String namespace) {
        this.address = URI.create(wsdl);
        this.namespace = namespace;
        Data data = gson.fromJson(new InputStreamReader(
                FreightService.class.getResourceAsStream("freight.json"), StandardCharsets.UTF_8), Data.class);
        users.addAll(data.publishers);
        goods = data.goods;
    }

    public FreightService start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext(address.getPath(), this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Moves the server's clock on, so that bidding closes on goods whose open time passes. */
    public synchronized void passMinutes(long minutes) {
        shiftMinutes += minutes;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        int code = 200;
        try {
            Element call = bodyElement(exchange);
            String method = call.getLocalName();
            Map<String, String> params = new LinkedHashMap<String, String>();
            for (Node node = call.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node instanceof Element) {
                    Element param = (Element) node;
                    boolean nil = "true".equals(param.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"));
                    params.put(param.getLocalName(), nil ? null : param.getTextContent());
                }
            }
            reply = "<" + method + "Response xmlns=\"" + escape(namespace) + "\"><return>"
                    + escape(call(method, params)) + "</return></" + method + "Response>";
        } catch (Exception e) {
            code = 500;
            reply = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV
                + "\"><soap:Body>" + reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Element bodyElement(HttpExchange exchange) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
        Element body = (Element) envelope.getElementsByTagNameNS(SOAP_ENV, "Body").item(0);
        for (Node node = body.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        throw new IllegalArgumentException("empty SOAP body");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** One web service method: its parameters in, the JSON answer out. */
    public synchronized String call(String method, Map<String, String> p) {
        switch (method) {
            case "regist":
                return regist(p.get("comname"), p.get("person"), p.get("mobile"), p.get("guarantee"), p.get("password"), p.get("repassword"));
            case "login":
                return login(p.get("mobile"), p.get("password"));
            case "getTradeCenterInfo":
                return tradeCenter(p);
            case "getBidComList":
                return bidComList(p.get("goodsId"), p);
            case "getBidPublicity":
                return bidPublicity(p);
        }
        UserRecord user = byToken(p.get("token"));
        if (user == null) {
            return answer(0, "登录已失效，请重新登录", null);
        }
        switch (method) {
            case "getTradeDetail":
                return tradeDetail(user, p.get("goodsId"));
            case "offer":
                return offer(user, p.get("goodsId"), p.get("price"));
            case "getBidList":
                return bidList(user, Integer.parseInt(p.get("bidStatus")), p);
            case "getUserBidInfo":
                return userBidInfo(user);
            case "modifyUserInfo":
                return modifyUser(user, p);
            case "modifyPassword":
                return modifyPassword(user, p.get("oldPwd"), p.get("newPwd"), p.get("confirmPwd"));
        }
        throw new IllegalArgumentException("no such method: " + method);
    }

    private String answer(int status, String message, Object model) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("status", status);
        json.put("message", message);
        json.put("model", model);
        return gson.toJson(json);
    }

    private String regist(String comname, String person, String mobile, String guarantee, String password, String repassword) {
        if (isBlank(comname) || isBlank(person) || isBlank(mobile) || isBlank(password)) {
            return answer(0, "注册信息不完整", null);
        }
        if (byMobile(mobile) != null) {
            return answer(0, "该手机号已注册", null);
        }
        if (!password.equals(repassword)) {
            return answer(0, "两次输入密码不一致", null);
        }
        Double amount = amount(guarantee);
        if (amount == null) {
            return answer(0, "请输入有效的保证金", null);
        }
        UserRecord user = new UserRecord();
        user.id = "u" + (users.size() + 1);
        user.comname = comname;
        user.nickname = person;
        user.mobile = mobile;
        user.guarantee = amount;
        user.password = password;
        users.add(user);
        return answer(1, "注册成功，请登录", userJson(user));
    }

    private String login(String mobile, String password) {
        UserRecord user = byMobile(mobile);
        if (user == null || user.password == null || !user.password.equals(password)) {
            return answer(0, "手机号或密码错误", null);
        }
        user.token = UUID.randomUUID().toString();
        return answer(1, "登录成功", userJson(user));
    }

    private String tradeCenter(Map<String, String> p) {
        List<GoodsRecord> open = new ArrayList<GoodsRecord>();
        for (GoodsRecord record : goods) {
            if (isOpen(record)) {
                open.add(record);
            }
        }
        String attr = p.get("sortAttr");
        Comparator<GoodsRecord> order = "distance".equals(attr) ? Comparator.comparingInt(g -> g.distance)
                : "openTime".equals(attr) ? Comparator.comparingLong(g -> g.openMinutes)
                : Comparator.comparingLong(g -> g.createMinutes);
        open.sort("1".equals(p.get("sortOrder")) ? order : order.reversed());
        List<Object> page = new ArrayList<Object>();
        for (GoodsRecord record : page(open, p)) {
            page.add(goodsJson(record));
        }
        return answer(1, "", page);
    }

    private String tradeDetail(UserRecord user, String goodsId) {
        GoodsRecord record = goodsById(goodsId);
        if (record == null) {
            return answer(0, "货源不存在", null);
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("goods", goodsJson(record));
        info.put("publisher", userJson(userById(record.publisherId)));
        info.put("bidComNum", bidsOf(record).size());
        info.put("bidStatus", isOpen(record) ? STATUS_BIDING : status(record));
        Bid own = bidOf(user, record);
        if (own != null) {
            Map<String, Object> auctionGoods = new LinkedHashMap<String, Object>();
            auctionGoods.put("id", own.id);
            auctionGoods.put("auctionId", own.id);
            auctionGoods.put("goodsId", record.id);
            auctionGoods.put("earnest", user.guarantee);
            auctionGoods.put("bidPrice", own.price);
            info.put("auctionGoods", auctionGoods);
        }
        return answer(1, "", info);
    }

    private String offer(UserRecord user, String goodsId, String price) {
        GoodsRecord record = goodsById(goodsId);
        if (record == null || !isOpen(record)) {
            return answer(0, "该货源竞标已结束", null);
        }
        Double amount = amount(price);
        if (amount == null || amount <= 0) {
            return answer(0, "请输入有效的报价", null);
        }
        Bid bid = bidOf(user, record);
        if (bid == null) {
            bid = new Bid();
            bid.id = "b" + (bids.size() + 1);
            bid.goodsId = record.id;
            bid.userId = user.id;
            bids.add(bid);
        }
        bid.price = amount;
        return answer(1, "报价成功", null);
    }

    private String bidComList(String goodsId, Map<String, String> p) {
        GoodsRecord record = goodsById(goodsId);
        List<Object> rows = new ArrayList<Object>();
        if (record != null) {
            for (Bid bid : page(bidsOf(record), p)) {
                UserRecord bidder = userById(bid.userId);
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("goodsId", record.id);
                row.put("bidStatus", state(bid, record));
                row.put("auctionId", bid.id);
                row.put("nickname", bidder.nickname);
                row.put("supplierId", bidder.id);
                row.put("comname", bidder.comname);
                row.put("earnest", bidder.guarantee);
                row.put("bidPrice", bid.price);
                row.put("mobile", bidder.mobile);
                rows.add(row);
            }
        }
        return answer(1, "", rows);
    }

    private String bidPublicity(Map<String, String> p) {
        List<GoodsRecord> closed = new ArrayList<GoodsRecord>();
        for (GoodsRecord record : goods) {
            if (!isOpen(record)) {
                closed.add(record);
            }
        }
        closed.sort(Comparator.comparingLong((GoodsRecord g) -> g.openMinutes).reversed());
        List<Object> rows = new ArrayList<Object>();
        for (GoodsRecord record : page(closed, p)) {
            rows.add(bidModel(record));
        }
        return answer(1, "", rows);
    }

    private String bidList(UserRecord user, int bidStatus, Map<String, String> p) {
        List<GoodsRecord> mine = new ArrayList<GoodsRecord>();
        for (GoodsRecord record : goods) {
            Bid own = bidOf(user, record);
            if (own != null && state(own, record) == bidStatus) {
                mine.add(record);
            }
        }
        List<Object> rows = new ArrayList<Object>();
        for (GoodsRecord record : page(mine, p)) {
            rows.add(bidModel(record));
        }
        return answer(1, "", rows);
    }

    private String userBidInfo(UserRecord user) {
        int[] counts = new int[STATUS_FAILED + 1];
        for (GoodsRecord record : goods) {
            Bid own = bidOf(user, record);
            if (own != null) {
                counts[state(own, record)]++;
            }
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("bidCount", counts[STATUS_BIDING]);
        info.put("winCount", counts[STATUS_OPENED]);
        info.put("failCount", counts[STATUS_FAILED]);
        return answer(1, "", info);
    }

    private String modifyUser(UserRecord user, Map<String, String> p) {
        String mobile = p.get("mobile");
        Double amount = amount(p.get("guarantee"));
        if (isBlank(p.get("comname")) || isBlank(p.get("nickname")) || isBlank(mobile) || amount == null) {
            return answer(0, "资料填写不完整", null);
        }
        UserRecord other = byMobile(mobile);
        if (other != null && other != user) {
            return answer(0, "该手机号已注册", null);
        }
        user.comname = p.get("comname");
        user.nickname = p.get("nickname");
        user.mobile = mobile;
        user.guarantee = amount;
        return answer(1, "资料修改成功，请重新登录", userJson(user));
    }

    private String modifyPassword(UserRecord user, String oldPwd, String newPwd, String confirmPwd) {
        if (!user.password.equals(oldPwd)) {
            return answer(0, "原密码错误", null);
        }
        if (isBlank(newPwd) || !newPwd.equals(confirmPwd)) {
            return answer(0, "新密码为空或两次输入不一致", null);
        }
        user.password = newPwd;
        user.token = null;
        return answer(1, "密码修改成功，请重新登录", null);
    }

    private long now() {
        return System.currentTimeMillis() + shiftMinutes * 60000;
    }

    private String time(long minutes) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(start + minutes * 60000));
    }

    private boolean isOpen(GoodsRecord record) {
        return now() < start + record.openMinutes * 60000;
    }

    private int status(GoodsRecord record) {
        if (isOpen(record)) {
            return record.status == STATUS_EMERGENCY ? STATUS_EMERGENCY : STATUS_BIDING;
        }
        return winner(record) == null ? STATUS_FAILED : STATUS_OPENED;
    }

    /** A bid's state: bidding while its goods is open, then won by the winning bid, else lost. */
    private int state(Bid bid, GoodsRecord record) {
        return isOpen(record) ? STATUS_BIDING : bid == winner(record) ? STATUS_OPENED : STATUS_FAILED;
    }

    /** The winning bid once bidding has closed; null while it is open or when nobody bid. */
    private Bid closedWinner(GoodsRecord record) {
        return isOpen(record) ? null : winner(record);
    }

    /** The lowest bid wins; the first of equal bids stands. */
    private Bid winner(GoodsRecord record) {
        Bid lowest = null;
        for (Bid bid : bidsOf(record)) {
            if (lowest == null || bid.price < lowest.price) {
                lowest = bid;
            }
        }
        return lowest;
    }

    private List<Bid> bidsOf(GoodsRecord record) {
        List<Bid> found = new ArrayList<Bid>();
        for (Bid bid : bids) {
            if (bid.goodsId.equals(record.id)) {
                found.add(bid);
            }
        }
        return found;
    }

    private Bid bidOf(UserRecord user, GoodsRecord record) {
        return first(bidsOf(record), bid -> bid.userId.equals(user.id));
    }

    private Map<String, Object> goodsJson(GoodsRecord record) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("id", record.id);
        json.put("name", record.name);
        json.put("originating", record.originating);
        json.put("destination", record.destination);
        json.put("distance", record.distance);
        json.put("minBidNumber", record.minBidNumber);
        json.put("typeId", record.typeId);
        json.put("specId", record.specId);
        json.put("number", record.number);
        json.put("remark", record.remark);
        json.put("transPrice", record.transPrice);
        json.put("createTime", time(record.createMinutes));
        json.put("openTime", time(record.openMinutes));
        json.put("auctionStatus", status(record));
        Bid winner = closedWinner(record);
        json.put("winnerId", winner == null ? null : winner.id);
        json.put("publisherId", record.publisherId);
        json.put("arriveTime", time(record.arriveMinutes));
        return json;
    }

    private Map<String, Object> bidModel(GoodsRecord record) {
        Bid winner = closedWinner(record);
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("goodsId", record.id);
        json.put("goodsName", record.name);
        json.put("publisherName", userById(record.publisherId).comname);
        json.put("winnerName", winner == null ? null : userById(winner.userId).comname);
        json.put("winnerId", winner == null ? null : winner.id);
        json.put("bidComNumber", bidsOf(record).size());
        json.put("openTime", time(record.openMinutes));
        return json;
    }

    private Map<String, Object> userJson(UserRecord user) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("comname", user.comname);
        json.put("nickname", user.nickname);
        json.put("mobile", user.mobile);
        json.put("guarantee", user.guarantee);
        json.put("token", user.token);
        return json;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int size = Integer.parseInt(p.get("pageSize"));
        int from = Math.max(0, (Integer.parseInt(p.get("pageIndex")) - 1) * size);
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    private static <T> T first(List<T> items, Predicate<T> wanted) {
        for (T item : items) {
            if (wanted.test(item)) {
                return item;
            }
        }
        return null;
    }

    private UserRecord byToken(String token) {
        return token == null ? null : first(users, user -> token.equals(user.token));
    }

    private UserRecord byMobile(String mobile) {
        return first(users, user -> user.mobile.equals(mobile));
    }

    private UserRecord userById(String id) {
        return first(users, user -> user.id.equals(id));
    }

    private GoodsRecord goodsById(String id) {
        return first(goods, record -> record.id.equals(id));
    }

    private static Double amount(String text) {
        try {
            Double value = text == null ? null : Double.valueOf(text);
            return value == null || value.isNaN() || value.isInfinite() ? null : value;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
