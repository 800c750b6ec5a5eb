/*
 * Stand-in for the parent app's backend: the HTTP API behind ApiRequest.BASE_API that
 * net.UserUseCase and wxapi.service.LoginService call (par/..., org/account/wechat/login).
 * Only the endpoints the app calls, on the JDK's HTTP server and Gson, with its state in memory,
 * seeded from seed.json beside this file (read relative to the project root, the working directory).
 * The SMS code goes to System.out, the SMS gateway's place. Start alone: see README.md; the app
 * reaches it through its "baseUrl" setting.
 */
package standin.backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Serves every request through one handler that, while holding the instance lock, parses the query
 * string and JSON body, dispatches on the path, and wraps the result in a success, code, msg and
 * data envelope. Any runtime exception becomes success false, code 500 and its message, still
 * under HTTP status 200. The SMS and WeChat logins create or reuse a Parent and issue a random
 * token, kept in the token map and also sent in the Authorization response header. Every other
 * path needs that header to name a known token. One counter numbers all generated ids.
 */
public class StandInBackend {
    private static final String SEED = "stubs/standin/backend/seed.json";
    private static final String[] CHILD_FIELDS = {"name", "avatar", "gender", "birthday", "relationType", "nick", "alias"};

    /** One parent account: its UserInfo and what it owns. */
    private static class Parent {
        final JsonObject info = new JsonObject();
        final List<JsonObject> children = new ArrayList<>();
        final List<JsonObject> signUps = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        final Set<String> likes = new HashSet<>();
    }

    private final HttpServer server;
    private final JsonObject school, menu, timetable;
    private final JsonArray products, courses, posts;
    private final Map<String, Parent> parents = new HashMap<>(); // "m:"+mobile or "wx:"+code
    private final Map<String, Parent> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq;
    private String issuedToken;

    private StandInBackend(int port) throws IOException {
        JsonObject seed;
        try (Reader r = Files.newBufferedReader(Paths.get(SEED), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        school = seed.getAsJsonObject("school");
        menu = seed.getAsJsonObject("menu");
        timetable = seed.getAsJsonObject("timetable");
        products = seed.getAsJsonArray("products");
        courses = seed.getAsJsonArray("courses");
        posts = seed.getAsJsonArray("posts");
        for (JsonElement e : seed.getAsJsonArray("parents")) {
            JsonObject seeded = e.getAsJsonObject();
            Parent p = parent("m:" + str(seeded, "mobile"), str(seeded, "name"));
            for (JsonElement c : seeded.getAsJsonArray("children")) {
                JsonObject child = addChild(p, c.getAsJsonObject());
                c.getAsJsonObject().addProperty("childId", str(child, "childId"));
                joinClass(p, c.getAsJsonObject());
            }
            for (JsonElement o : seeded.getAsJsonArray("orders")) {
                JsonObject order = o.getAsJsonObject().deepCopy(), product = find(products, "id", str(order, "productId"), "商品不存在");
                order.addProperty("orderId", "o" + ++seq);
                order.addProperty("realPayPrice", product.get("price").getAsDouble());
                order.addProperty("productName", str(product, "name"));
                order.addProperty("productContent", str(product, "content"));
                order.addProperty("tradeStatus", "SUCCESS");
                p.orders.add(order);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInBackend start(int port) {
        try {
            return new StandInBackend(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to this mobile, as the SMS would deliver it. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) query.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject result;
        String token;
        synchronized (this) {
            issuedToken = null;
            try {
                JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                JsonElement data = route(path, query, body, ex.getRequestHeaders().getFirst("Authorization"));
                result = new JsonObject();
                result.addProperty("success", true);
                if (path.equals("par/login/in")) {
                    result.addProperty("code", "200");
                } else {
                    result.addProperty("code", 200);
                }
                result.addProperty("msg", "ok");
                result.add("data", data);
            } catch (RuntimeException e) {
                result = new JsonObject();
                result.addProperty("success", false);
                result.addProperty("code", 500);
                result.addProperty("msg", e.getMessage() != null ? e.getMessage() : e.toString());
            }
            token = issuedToken;
        }
        // Nulls are sent: a menu section that the seed sets to null reaches the app as null.
        byte[] bytes = new GsonBuilder().serializeNulls().create().toJson(result).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (token != null) {
            ex.getResponseHeaders().set("Authorization", token);
        }
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(String path, Map<String, String> query, JsonObject body, String authorization) {
        switch (path) {
            case "par/login/send": {
                String mobile = query.get("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                System.out.println("[SMS] " + mobile + " 验证码 " + code);
                return new JsonPrimitive(true);
            }
            case "par/login/in": {
                String mobile = str(body, "mobile"), code = str(body, "code");
                if (code == null || !code.equals(smsCodes.get(mobile))) throw fail("验证码错误");
                return login(parent("m:" + mobile, "家长" + mobile.substring(7)));
            }
            case "org/account/wechat/login": {
                String code = query.get("code");
                if (code == null || code.isEmpty()) throw fail("微信授权码为空");
                return login(parent("wx:" + code, "微信用户"));
            }
            default:
        }
        Parent p = authorization == null ? null : tokens.get(authorization);
        if (p == null) throw fail("请先登录");
        switch (path) {
            case "par/cls/ls/v1": {
                JsonArray list = new JsonArray();
                p.children.forEach(c -> list.add(c.deepCopy()));
                return list;
            }
            case "par/cls/add/v1":
                return applyIn(p, addChild(p, body));
            case "par/cls/modify/v1": {
                JsonObject child = child(p, str(body, "childId"));
                copyChildFields(body, child);
                return applyIn(p, child);
            }
            case "par/cls/del/v1":
                p.children.remove(child(p, str(body, "childId")));
                return new JsonPrimitive(true);
            case "par/cls/grade/invite":
                return joinClass(p, body);
            case "par/notice/schedule": {
                JsonObject child = child(p, query.get("childrenId"));
                JsonArray items = new JsonArray();
                for (JsonElement e : products) {
                    JsonObject product = e.getAsJsonObject();
                    boolean paid = p.orders.stream().anyMatch(o -> str(o, "productId").equals(str(product, "id")));
                    if (str(product, "gradeId").equals(str(child, "gradeId")) && !paid) {
                        JsonObject item = todo("缴费：" + str(product, "name"), "EST002001"), configs = new JsonObject();
                        configs.addProperty("id", str(product, "id"));
                        item.add("configs", configs);
                        items.add(item);
                    }
                }
                for (JsonElement e : courses) {
                    if (str(e.getAsJsonObject(), "schId").equals(str(child, "schId")) && !signed(p, child, e.getAsJsonObject())) {
                        items.add(todo("选课报名", "EST001001"));
                        break;
                    }
                }
                return items;
            }
            case "par/course/ls/v1": {
                JsonObject child = child(p, query.get("childId"));
                JsonArray list = new JsonArray();
                for (JsonElement e : courses) {
                    if (str(e.getAsJsonObject(), "schId").equals(str(child, "schId"))) {
                        JsonObject course = e.getAsJsonObject().deepCopy();
                        course.addProperty("hasSigned", signed(p, child, e.getAsJsonObject()));
                        list.add(course);
                    }
                }
                return list;
            }
            case "par/course/ship/desc/v1": {
                JsonObject course = find(courses, "courseShipId", query.get("courseShipId"), "课程不存在");
                if (!str(course, "schId").equals(query.get("schId"))) throw fail("课程不存在");
                return course.deepCopy();
            }
            case "par/course/ship/sign/v1": {
                JsonObject child = child(p, str(body, "childId"));
                JsonObject course = find(courses, "courseShipId", str(body, "courseShipId"), "课程不存在");
                if (!str(course, "schId").equals(str(child, "schId"))) throw fail("孩子不在开课学校");
                JsonObject plan = find(course.getAsJsonArray("plans"), "id", str(body, "courseTimeId"), "上课时间不存在");
                if (signed(p, child, course)) throw fail("已报名该课程");
                int signedCount = course.get("signedStuCounts").getAsInt();
                if (signedCount >= course.get("totalStuLimits").getAsInt()) throw fail("课程名额已满");
                course.addProperty("signedStuCounts", signedCount + 1);
                JsonObject record = course.deepCopy();
                record.addProperty("hasSigned", true);
                record.addProperty("childId", str(child, "childId"));
                record.addProperty("studentId", str(child, "studentId"));
                record.addProperty("studentName", str(child, "name"));
                for (String k : new String[]{"dayOfWeek", "startTime", "endTime"}) record.add(k, plan.get(k));
                p.signUps.add(record);
                return new JsonPrimitive("sg" + ++seq);
            }
            case "par/course/ship/rds/v1":
                return page(p.signUps, query.get("pageIndex"), query.get("pageSize"));
            case "par/ors/pager/v1":
                return page(p.orders, query.get("page"), query.get("pageSize"));
            case "par/prod/detail/v1": {
                JsonObject product = find(products, "id", query.get("id"), "商品不存在").deepCopy();
                product.addProperty("schId", str(school, "id"));
                product.addProperty("eduId", str(school, "eduId"));
                product.add("gradeLevel", find(school.getAsJsonArray("classes"), "id", str(product, "gradeId"), "班级不存在").get("level"));
                return product;
            }
            case "par/rps/sch/v1":
                return byDay(query.get("schId"), query.get("startDate"), query.get("endDate"), menu);
            case "par/course/sheet/days/v1":
                return byDay(str(body, "schId"), str(body, "startDate"), str(body, "endDate"), timetable);
            case "par/eul/add/v1": {
                String target = str(body, "target");
                int dash = target == null ? -1 : target.lastIndexOf('-');
                if (dash < 0) throw fail("动态不存在");
                find(posts, "id", target.substring(0, dash), "动态不存在");
                return new JsonPrimitive(p.likes.add(target));
            }
            default:
        }
        String[] parts = path.split("/");
        if (path.startsWith("par/dyn/list/") && parts.length == 8) {
            LocalDate day = LocalDate.parse(parts[3], DateTimeFormatter.BASIC_ISO_DATE);
            JsonObject child = child(p, parts[5]);
            JsonArray list = new JsonArray();
            for (JsonElement e : posts) {
                JsonObject post = e.getAsJsonObject();
                if (parts[4].equals(str(child, "schId")) && str(post, "gradeId").equals(str(child, "gradeId"))
                        && post.get("type").getAsString().equals(parts[6])) {
                    JsonObject item = post.deepCopy();
                    item.addProperty("id", str(post, "id") + "-" + parts[3]);
                    item.addProperty("gdId", str(post, "gradeId"));
                    item.addProperty("ds_name", str(child, "gradeName"));
                    item.addProperty("ds_time", day.toString());
                    list.add(item);
                }
            }
            return list;
        }
        throw fail("接口不存在：" + path);
    }

    private Parent parent(String key, String name) {
        return parents.computeIfAbsent(key, k -> {
            Parent p = new Parent();
            int n = ++seq;
            p.info.addProperty("id", "u" + n);
            p.info.addProperty("parentId", "p" + n);
            p.info.addProperty("name", name);
            p.info.addProperty("icon", "");
            return p;
        });
    }

    private JsonObject login(Parent p) {
        issuedToken = UUID.randomUUID().toString();
        tokens.put(issuedToken, p);
        JsonObject info = p.info.deepCopy();
        info.addProperty("token", issuedToken);
        return info;
    }

    private JsonObject addChild(Parent p, JsonObject body) {
        if (str(body, "name") == null || str(body, "name").isEmpty()) throw fail("请填写孩子姓名");
        JsonObject child = new JsonObject();
        String id = "ch" + ++seq;
        child.addProperty("id", id);
        child.addProperty("childId", id);
        child.addProperty("parentId", str(p.info, "parentId"));
        copyChildFields(body, child);
        p.children.add(child);
        return child;
    }

    private static void copyChildFields(JsonObject from, JsonObject to) {
        for (String k : CHILD_FIELDS) {
            if (from.has(k)) to.add(k, from.get(k));
        }
    }

    private static JsonObject applyIn(Parent p, JsonObject child) {
        JsonObject bean = new JsonObject();
        bean.addProperty("childId", str(child, "childId"));
        bean.addProperty("parentId", str(p.info, "parentId"));
        bean.addProperty("relationType", str(child, "relationType"));
        return bean;
    }

    private JsonObject joinClass(Parent p, JsonObject body) {
        JsonObject child = child(p, str(body, "childId"));
        JsonObject grade = find(school.getAsJsonArray("classes"), "inviteCode", str(body, "inviteCode"), "班级号不存在");
        if (str(child, "studentId") == null) child.addProperty("studentId", "st" + ++seq);
        child.addProperty("schId", str(school, "id"));
        child.addProperty("schName", str(school, "name"));
        child.addProperty("School", str(school, "name"));
        child.addProperty("gradeId", str(grade, "id"));
        child.addProperty("gradeName", str(grade, "name"));
        JsonObject role = new JsonObject();
        for (String k : new String[]{"childId", "studentId", "schId", "gradeId", "gradeName"}) role.add(k, child.get(k));
        role.add("childName", child.get("name"));
        return role;
    }

    private static JsonObject child(Parent p, String childId) {
        for (JsonObject c : p.children) {
            if (str(c, "childId").equals(childId)) return c;
        }
        throw fail("孩子不存在");
    }

    private static boolean signed(Parent p, JsonObject child, JsonObject course) {
        return p.signUps.stream().anyMatch(r -> str(r, "childId").equals(str(child, "childId"))
                && str(r, "courseShipId").equals(str(course, "courseShipId")));
    }

    private static JsonObject todo(String title, String type) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("type", type);
        item.addProperty("status", 1);
        return item;
    }

    /** Zero-based page of the list, with totalCounts and totalPages. */
    private static JsonObject page(List<JsonObject> all, String pageText, String sizeText) {
        int page = Integer.parseInt(pageText), size = Integer.parseInt(sizeText);
        if (page < 0 || size <= 0) throw fail("分页参数错误");
        JsonObject result = new JsonObject();
        result.addProperty("page", page);
        result.addProperty("pageSize", size);
        result.addProperty("totalCounts", all.size());
        result.addProperty("totalPages", (all.size() + size - 1) / size);
        JsonArray contents = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) contents.add(all.get(i).deepCopy());
        result.add("contents", contents);
        return result;
    }

    /** The weekday template of each date from start to end, keyed "yyyy-MM-dd". */
    private JsonObject byDay(String schId, String start, String end, JsonObject templates) {
        if (!str(school, "id").equals(schId)) throw fail("学校不存在");
        JsonObject days = new JsonObject();
        for (LocalDate d = LocalDate.parse(start), last = LocalDate.parse(end); !d.isAfter(last); d = d.plusDays(1)) {
            JsonElement day = templates.get(String.valueOf(d.getDayOfWeek().getValue()));
            if (day != null) days.add(d.toString(), day.deepCopy());
        }
        return days;
    }

    private static JsonObject find(JsonArray array, String key, String value, String missing) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        throw fail(missing);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static IllegalArgumentException fail(String msg) {
        return new IllegalArgumentException(msg);
    }
}
