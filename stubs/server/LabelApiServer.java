// Stand-in for the label API server behind com.galmedex.mlabel.utils.Cons.base_url (accounts, templates, logos, fonts, printers, dealers, market), in memory on 127.0.0.1.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 标签 API：multipart 表单的 POST（也收 GET），回复 {code, msg, content}。
 * 登录状态按 Cookie "SESSION" 保存；邮件和短信验证码由服务器生成，测试用 lastCode(收件人) 读取。
 */
public class LabelApiServer {

    private static final String PREFIX = "/app/";
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
    /** 低于此版本号的客户端不再可用 */
    private static final int MIN_CLIENT_CODE = 1;

    private static class Account {
        String email;
        String password;
        String registerCode = "";
        String phone;
        /** 注册时邮箱验证码已核对 */
        boolean emailChecked;
        Dealer dealer;
        JsonArray userTemp = new JsonArray();
        List<JsonObject> lbTypes = new ArrayList<>();
        List<JsonObject> lbStorage = new ArrayList<>();
        Set<Long> marketSeen = new HashSet<>();
    }

    private static class Dealer {
        long id;
        String name;
        String registerCode;
        String welcome;
    }

    private static class Template {
        long id;
        String name;
        int width;
        int height;
        String file;
        String owner;
        int clicks;
        int scans;
        int shares;
    }

    private static class Code {
        String code;
        int purpose;
        long time;
        boolean used;
    }

    private static class Session {
        Account account;
        String phone;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final List<Dealer> dealers = new ArrayList<>();
    private final Map<Long, Template> templates = new LinkedHashMap<>();
    /** 系统模板分类：中文名、英文名、模板 id */
    private final List<Object[]> systemCates = new ArrayList<>();
    private final Map<String, String[]> logoMenus = new LinkedHashMap<>();
    private final List<String> fonts = new ArrayList<>();
    private final Map<String, Integer> parameters = new HashMap<>();
    /** 服务器持有的文件，键为相对 base_url 的路径 */
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Map<String, String>> printers = new HashMap<>();
    private final List<Map<String, String>> printLog = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<JsonObject> market = new ArrayList<>();
    private final List<Map<String, String>> marketActions = new ArrayList<>();
    private long nextId = 1;

    private HttpServer server;

    public LabelApiServer() {
        // 经销商：第 0 项是官方（未填注册码的用户归它）
        addDealer("Official", "000000", null, null);
        addDealer("Demo Dealer", "100001", "dealer@example.com", "dealer");
        // 系统模板分类与其模板
        Template price = addTemplate(labelJson("Price 40x30", 40, 30, "Price"), null);
        systemCates.add(new Object[]{"价格标签", "Price labels", new long[]{price.id}});
        logoMenus.put("Food", new String[]{"Apple", "Bread"});
        logoMenus.put("Signs", new String[]{"Fragile", "Recycle"});
        int color = 0x3366CC;
        for (Map.Entry<String, String[]> menu : logoMenus.entrySet()) {
            for (String logo : menu.getValue()) {
                files.put("files/logo/" + logo + ".png", Http.png(96, 96, color));
                color += 0x224411;
            }
        }
        fonts.add("Block");
        fonts.add("Narrow");
        files.put("files/font/Block.ttf", font("Block", 500, 700));
        files.put("files/font/Narrow.ttf", font("Narrow", 300, 700));
        // 帮助文档
        for (String name : new String[]{"1.2", "1.3", "1.4"}) {
            files.put("files/appExplainFile/" + name + ".pdf", pdf("Help " + name));
        }
    }

    //-----------------------------------------------------启动

    /** port 为 0 时用空闲端口 */
    public void start(int port) throws IOException {
        server = Http.serve(port, this::handle);
    }

    /** 与 Cons.base_url 同形，以 "/" 结尾 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    //-----------------------------------------------------测试读取（如同用户查看邮件、短信）

    /** 最近发到该邮箱或手机号的验证码，没有时为 null */
    public synchronized String lastCode(String to) {
        Code c = codes.get(to);
        return c == null ? null : c.code;
    }

    /** 运营后台发布一条营销消息（tempJson 为营销版面 JSON），返回其 id */
    public synchronized long addMarketMessage(String tempJson) {
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId++);
        o.addProperty("tempJson", tempJson);
        market.add(o);
        return o.get("id").getAsLong();
    }

    /** 运营后台撤下一条营销消息 */
    public synchronized void removeMarketMessage(long id) {
        market.removeIf(m -> m.get("id").getAsLong() == id);
    }

    /** userMarketOpt 收到的用户操作记录 */
    public synchronized List<Map<String, String>> marketActions() {
        return new ArrayList<>(marketActions);
    }

    /** 用户在别处（电脑端）存入一张快捷打印标签，typeName 为其已有的分类名，返回其 id */
    public synchronized long addQuickLabel(String email, String typeName, String name, int width, int height) {
        Account a = accounts.get(email);
        JsonObject label = new JsonObject();
        long id = nextId++;
        label.addProperty("id", id);
        label.addProperty("srLableName", name);
        label.addProperty("srLableWidth", width);
        label.addProperty("srLableHeight", height);
        label.addProperty("srImageWidth", width * 8);
        label.addProperty("srImageHeight", height * 8);
        label.addProperty("srMargin", 0);
        label.addProperty("srFileUrl", url() + "files/quick/" + id + ".png");
        label.addProperty("srPrintNum", 0);
        label.addProperty("srUploadTime", System.currentTimeMillis());
        label.addProperty("srState", 1);
        label.addProperty("srUserId", email.hashCode() & Integer.MAX_VALUE);
        for (JsonObject type : a.lbTypes) {
            if (type.get("tpName").getAsString().equals(typeName)) {
                label.add("srTypeId", type.get("id"));
            }
        }
        a.lbStorage.add(label);
        files.put("files/quick/" + id + ".png", Http.png(width * 8, height * 8, 0x333333));
        return id;
    }

    /** 模板的点击、扫码、分享次数；模板不存在时为 null */
    public synchronized int[] templateCounts(long id) {
        Template t = templates.get(id);
        return t == null ? null : new int[]{t.clicks, t.scans, t.shares};
    }

    /** addSerialNumber 收到的打印记录 */
    public synchronized List<Map<String, String>> printLog() {
        return new ArrayList<>(printLog);
    }

    /** submitPrinterInfo 收到的打印机信息，键为序列号 */
    public synchronized Map<String, Map<String, String>> printers() {
        return new HashMap<>(printers);
    }

    //-----------------------------------------------------请求分发

    private synchronized void handle(HttpExchange ex) throws IOException {
        Http.Request req = Http.route(ex, PREFIX, files);
        if (req == null) {
            return;
        }
        Session s = session(ex, req);
        JsonObject r;
        switch (req.path) {
            case "newUserLogin":
                r = login(req, s);
                break;
            case "sendEmailMsg":
                r = sendEmailMsg(req);
                break;
            case "addForeignUser":
                r = addForeignUser(req);
                break;
            case "resetPassword":
                r = resetPassword(req);
                break;
            case "sendMsg":
                r = sendMsg(req, s);
                break;
            case "bindPhoneNumber":
                r = bindPhoneNumber(req, s);
                break;
            case "perfectRegisterCode":
                r = perfectRegisterCode(req, s);
                break;
            case "getParameter":
                r = getParameter(req);
                break;
            case "getUserTemplateJson":
                r = getUserTemplateJson(req, s);
                break;
            case "listTemp":
                r = listTemp(req);
                break;
            case "addUpClickData":
            case "scanTemplate":
            case "shareTemplate":
                r = countTemplate(req);
                break;
            case "addTemp":
                r = addTemp(req, s);
                break;
            case "deleteUserTemplate":
                r = deleteUserTemplate(req, s);
                break;
            case "updateUserTempData":
                r = updateUserTempData(req, s);
                break;
            case "userShowLogo":
                r = userShowLogo();
                break;
            case "selTempFontAll":
                r = selTempFontAll();
                break;
            case "submitPrinterInfo":
                printers.put(req.opt("serialNumber"), new HashMap<>(req.fields));
                r = ok(null);
                break;
            case "addSerialNumber":
                r = addSerialNumber(req);
                break;
            case "getDealerShowContent":
                r = getDealerShowContent(s);
                break;
            case "sDealerIdName":
                r = dealerList();
                break;
            case "isOpenMarketSystem":
                r = s.account == null ? notLogin() : market.isEmpty()
                        ? Http.reply(201, "market system closed", null) : ok(null);
                break;
            case "getMarketUserInfo":
                r = getMarketUserInfo(s);
                break;
            case "userMarketOpt":
                marketActions.add(new HashMap<>(req.fields));
                r = ok(null);
                break;
            case "submitFeedbackInfo":
                r = submitFeedbackInfo(req);
                break;
            case "appVersionJudge":
                r = appVersionJudge(req);
                break;
            case "getLbTypeSort.user":
            case "listLbStorage.user":
            case "removeLbStorage.user":
            case "saveLbType.user":
            case "removeLbType.user":
                r = s.account == null ? notLogin() : quickPrint(req, s.account);
                break;
            default:
                Http.send(ex, 404, "text/plain", new byte[0]);
                return;
        }
        Http.json(ex, r);
    }

    /** 没有有效 Cookie 时开一个新会话并下发 Cookie */
    private Session session(HttpExchange ex, Http.Request req) {
        String id = req.cookies.get("SESSION");
        Session s = id == null ? null : sessions.get(id);
        if (s == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            s = new Session();
            sessions.put(id, s);
            ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + id + "; Path=/");
        }
        return s;
    }

    private static JsonObject ok(JsonElement content) {
        return Http.reply(200, "success", content);
    }

    private static JsonObject notLogin() {
        return Http.reply(201, "please login first", null);
    }

    //-----------------------------------------------------账号

    private JsonObject login(Http.Request req, Session s) {
        Account a = accounts.get(req.opt("accountNumber"));
        if (a == null) {
            return Http.reply(201, "account does not exist", null);
        }
        if (!a.password.equals(req.get("password"))) {
            return Http.reply(202, "wrong password", null);
        }
        s.account = a;
        if (a.dealer != null) {
            return Http.reply(199, "dealer account", null);
        }
        if (a.registerCode.isEmpty()) {
            return Http.reply(197, "please complete the register code", null);
        }
        JsonObject c = new JsonObject();
        c.addProperty("verified", a.emailChecked || a.phone != null ? 1 : 0);
        c.addProperty("passWord", a.registerCode);
        return ok(c);
    }

    /** sendCodePurpose：1 注册，2 找回密码 */
    private JsonObject sendEmailMsg(Http.Request req) {
        String email = req.opt("email");
        int purpose = "2".equals(req.opt("sendCodePurpose")) ? 2 : 1;
        if (!email.matches(EMAIL)) {
            return Http.reply(198, "email format error", null);
        }
        if (purpose == 1 && accounts.containsKey(email)) {
            return Http.reply(199, "email already registered", null);
        }
        if (purpose == 2 && !accounts.containsKey(email)) {
            return Http.reply(201, "account does not exist", null);
        }
        issue(email, purpose);
        return ok(null);
    }

    /** 验证码可不填（国外用户）；填了就须与发到该邮箱的注册验证码一致 */
    private JsonObject addForeignUser(Http.Request req) {
        String email = req.opt("email");
        String password = req.get("password");
        String code = req.opt("verificationCode");
        String registerCode = req.opt("registerCode");
        if (!email.matches(EMAIL)) {
            return Http.reply(198, "email format error", null);
        }
        if (password == null || password.isEmpty()) {
            return Http.reply(203, "password is empty", null);
        }
        if (accounts.containsKey(email)) {
            return Http.reply(199, "email already registered", null);
        }
        if (!registerCode.isEmpty() && dealerByCode(registerCode) == null) {
            return Http.reply(202, "register code does not exist", null);
        }
        if (!code.isEmpty() && !useCode(email, 1, code)) {
            return Http.reply(198, "verification code error", null);
        }
        Account a = new Account();
        a.email = email;
        a.password = password;
        a.registerCode = registerCode;
        a.emailChecked = !code.isEmpty();
        JsonObject cate = new JsonObject();
        cate.addProperty("key", "EN".equals(req.get("languageType")) ? "Default" : "默认");
        cate.add("value", new JsonArray());
        a.userTemp.add(cate);
        accounts.put(email, a);
        return ok(null);
    }

    /** 找回密码：email/newPassword，要发到该邮箱的找回验证码 */
    private JsonObject resetPassword(Http.Request req) {
        String email = req.opt("email");
        String password = req.get("newPassword");
        Account a = accounts.get(email);
        if (a == null) {
            return Http.reply(201, "account does not exist", null);
        }
        if (password == null || password.isEmpty()) {
            return Http.reply(203, "password is empty", null);
        }
        if (!useCode(email, 2, req.opt("verificationCode"))) {
            return Http.reply(198, "verification code error", null);
        }
        a.password = password;
        return ok(new JsonPrimitive(email));
    }

    private JsonObject sendMsg(Http.Request req, Session s) {
        String phone = req.opt("phoneNumber");
        if (!phone.matches("1\\d{10}")) {
            return Http.reply(198, "phone number format error", null);
        }
        if (phoneOwner(phone) != null) {
            return Http.reply(199, "phone number already registered", null);
        }
        Code last = codes.get(phone);
        if (last != null && System.currentTimeMillis() - last.time < 60000) {
            return Http.reply(201, "sent too frequently", null);
        }
        issue(phone, 3);
        s.phone = phone;
        return ok(null);
    }

    /** 把本会话收过短信验证码的手机号绑到已登录账号，同时填注册码 */
    private JsonObject bindPhoneNumber(Http.Request req, Session s) {
        if (s.account == null) {
            return Http.reply(201, "no user logged in", null);
        }
        Dealer dealer = dealerByCode(req.opt("verificationRegisterCode"));
        if (dealer == null) {
            return Http.reply(203, "register code does not exist", null);
        }
        if (s.phone == null || !useCode(s.phone, 3, req.opt("verificationCode"))) {
            return Http.reply(198, "verification code error", null);
        }
        if (phoneOwner(s.phone) != null) {
            return Http.reply(199, "phone number already registered", null);
        }
        s.account.phone = s.phone;
        s.account.registerCode = dealer.registerCode;
        return ok(null);
    }

    private JsonObject perfectRegisterCode(Http.Request req, Session s) {
        if (s.account == null) {
            return notLogin();
        }
        Dealer dealer = dealerByCode(req.opt("registerCode"));
        if (dealer == null) {
            return Http.reply(202, "register code does not exist", null);
        }
        s.account.registerCode = dealer.registerCode;
        return ok(null);
    }

    private void issue(String to, int purpose) {
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.purpose = purpose;
        c.time = System.currentTimeMillis();
        codes.put(to, c);
    }

    /** 验证码一次有效 */
    private boolean useCode(String to, int purpose, String code) {
        Code c = codes.get(to);
        if (c == null || c.used || c.purpose != purpose || !c.code.equals(code)) {
            return false;
        }
        c.used = true;
        return true;
    }

    private Account phoneOwner(String phone) {
        for (Account a : accounts.values()) {
            if (phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    //-----------------------------------------------------参数、经销商

    private JsonObject getParameter(Http.Request req) {
        Integer value = parameters.get(req.opt("idString"));
        if (value == null) {
            return Http.reply(201, "parameter does not exist", null);
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", Long.parseLong(req.opt("idString")));
        c.addProperty("variableValue", value);
        return ok(c);
    }

    private void addDealer(String name, String registerCode, String account, String password) {
        Dealer d = new Dealer();
        d.id = dealers.size() + 1;
        d.name = name;
        d.registerCode = registerCode;
        d.welcome = "Welcome to " + name;
        dealers.add(d);
        files.put("files/dealer/" + d.id + ".png", Http.png(128, 128, 0xCC6633 + 0x113355 * (int) d.id));
        if (account != null) {
            Account a = new Account();
            a.email = account;
            a.password = password;
            a.registerCode = registerCode;
            a.dealer = d;
            accounts.put(account, a);
        }
    }

    private Dealer dealerByCode(String registerCode) {
        for (Dealer d : dealers) {
            if (d.registerCode.equals(registerCode)) {
                return d;
            }
        }
        return null;
    }

    /** 经销商账号得 199 与自己的展示内容；用户得 200 与其注册码所属经销商（没有时为官方）的内容 */
    private JsonObject getDealerShowContent(Session s) {
        if (s.account == null) {
            return notLogin();
        }
        Dealer d = s.account.dealer != null ? s.account.dealer : dealerByCode(s.account.registerCode);
        if (d == null) {
            d = dealers.get(0);
        }
        long users = 0;
        for (Account a : accounts.values()) {
            if (a.dealer == null && (a.registerCode.equals(d.registerCode) || d == dealers.get(0) && a.registerCode.isEmpty())) {
                users++;
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", d.id);
        c.addProperty("dealerId", d.id);
        c.addProperty("showName", d.name);
        c.addProperty("showIcon", url() + "files/dealer/" + d.id + ".png");
        c.addProperty("firstOpenWelContent", d.welcome);
        c.addProperty("userNumber", users);
        c.addProperty("showWelImageUrl", url() + "files/dealer/" + d.id + ".png");
        c.addProperty("state", 1);
        return Http.reply(s.account.dealer != null ? 199 : 200, "success", c);
    }

    private JsonObject dealerList() {
        JsonArray list = new JsonArray();
        for (Dealer d : dealers) {
            JsonObject o = new JsonObject();
            o.addProperty("dealerName", d.name);
            o.addProperty("registerCode", d.registerCode);
            list.add(o);
        }
        return ok(list);
    }

    //-----------------------------------------------------模板

    /** content 为 {userTemp:[{key, value:[id]}], systemTemp:[...]}；未登录时 userTemp 为空 */
    private JsonObject getUserTemplateJson(Http.Request req, Session s) {
        boolean english = "EN".equals(req.get("languageType"));
        JsonArray system = new JsonArray();
        for (Object[] cate : systemCates) {
            JsonObject o = new JsonObject();
            o.addProperty("key", (String) (english ? cate[1] : cate[0]));
            JsonArray ids = new JsonArray();
            for (long id : (long[]) cate[2]) {
                ids.add(String.valueOf(id));
            }
            o.add("value", ids);
            system.add(o);
        }
        JsonObject c = new JsonObject();
        c.add("userTemp", s.account == null ? new JsonArray() : s.account.userTemp.deepCopy());
        c.add("systemTemp", system);
        return ok(c);
    }

    /** tempIds 为逗号分隔的 id；不存在的 id 略过 */
    private JsonObject listTemp(Http.Request req) {
        JsonArray list = new JsonArray();
        for (String id : req.opt("tempIds").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            Template t = find(id);
            if (t == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("templateName", t.name);
            o.addProperty("templateWidth", t.width);
            o.addProperty("templateHeight", t.height);
            o.addProperty("templateUrl", "files/template/" + t.file);
            o.addProperty("templateImage", url() + "files/templateImage/" + t.file + ".png");
            list.add(o);
        }
        return ok(list);
    }

    /** 点击、扫码、分享计数，content 为新的次数 */
    private JsonObject countTemplate(Http.Request req) {
        Template t = find(req.opt("tempId"));
        if (t == null) {
            return Http.reply(201, "template does not exist", null);
        }
        int count = req.path.equals("addUpClickData") ? ++t.clicks
                : req.path.equals("scanTemplate") ? ++t.scans : ++t.shares;
        return ok(new JsonPrimitive(count));
    }

    /** 文件部分 "temp" 为标签 JSON，tempType 为用户的分类；content 为新的 userTemp */
    private JsonObject addTemp(Http.Request req, Session s) {
        if (s.account == null) {
            return notLogin();
        }
        byte[] file = req.files.get("temp");
        if (file == null) {
            return Http.reply(203, "no template file", null);
        }
        JsonObject cate = category(s.account.userTemp, req.opt("tempType"));
        if (cate == null) {
            return Http.reply(202, "category does not exist", null);
        }
        Template t;
        try {
            t = addTemplate(new String(file, StandardCharsets.UTF_8), s.account.email);
        } catch (RuntimeException e) {
            return Http.reply(203, "template file error", null);
        }
        cate.getAsJsonArray("value").add(String.valueOf(t.id));
        return ok(s.account.userTemp.deepCopy());
    }

    /** 从分类中移除；账号自己的模板不再被任何分类引用时一并删除 */
    private JsonObject deleteUserTemplate(Http.Request req, Session s) {
        if (s.account == null) {
            return notLogin();
        }
        String tempId = req.opt("tempId");
        JsonObject cate = category(s.account.userTemp, req.opt("tempType"));
        if (cate == null || !cate.getAsJsonArray("value").remove(new JsonPrimitive(tempId))) {
            return Http.reply(202, "template does not exist", null);
        }
        Template t = find(tempId);
        if (t != null && s.account.email.equals(t.owner) && !used(s.account.userTemp, tempId)) {
            templates.remove(t.id);
            files.remove("files/template/" + t.file);
            files.remove("files/templateImage/" + t.file + ".png");
        }
        return ok(null);
    }

    /** tempCate 为整个分类数组 [{key, value:[id]}] */
    private JsonObject updateUserTempData(Http.Request req, Session s) {
        if (s.account == null) {
            return notLogin();
        }
        try {
            JsonArray cates = JsonParser.parseString(req.opt("tempCate")).getAsJsonArray();
            for (JsonElement e : cates) {
                e.getAsJsonObject().get("key").getAsString();
                e.getAsJsonObject().getAsJsonArray("value").size();
            }
            s.account.userTemp = cates;
        } catch (RuntimeException e) {
            return Http.reply(203, "data format error", null);
        }
        return ok(null);
    }

    private static JsonObject category(JsonArray cates, String key) {
        for (JsonElement e : cates) {
            if (e.getAsJsonObject().get("key").getAsString().equals(key)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean used(JsonArray cates, String id) {
        for (JsonElement e : cates) {
            if (e.getAsJsonObject().getAsJsonArray("value").contains(new JsonPrimitive(id))) {
                return true;
            }
        }
        return false;
    }

    private Template find(String id) {
        try {
            return templates.get(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** 保存标签 JSON；预览图取其 labelViewBack（Base64 PNG），没有时生成空白图 */
    private Template addTemplate(String json, String owner) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        Template t = new Template();
        t.name = o.get("labelName").getAsString();
        t.width = Math.round(o.get("width").getAsFloat());
        t.height = Math.round(o.get("height").getAsFloat());
        byte[] image = o.has("labelViewBack")
                ? Base64.getMimeDecoder().decode(o.get("labelViewBack").getAsString())
                : Http.png(t.width * 8, t.height * 8, 0xFFFFFF);
        t.id = nextId++;
        t.file = UUID.randomUUID().toString().replace("-", "");
        t.owner = owner;
        templates.put(t.id, t);
        files.put("files/template/" + t.file, json.getBytes(StandardCharsets.UTF_8));
        files.put("files/templateImage/" + t.file + ".png", image);
        return t;
    }

    /** 一个只有一行文字的标签（与本地标签文件同格式） */
    private static String labelJson(String name, int width, int height, String text) {
        JsonObject label = new JsonObject();
        label.addProperty("labelName", name);
        label.addProperty("width", width);
        label.addProperty("height", height);
        label.addProperty("proportion", "1");
        label.addProperty("fileName", UUID.randomUUID().toString().replace("-", ""));
        JsonObject control = new JsonObject();
        control.addProperty("num", 0);
        control.addProperty("text", text);
        control.addProperty("TEXT_SIZE", 40);
        control.addProperty("W", "200");
        control.addProperty("H", "50");
        control.addProperty("contentRect", "RectF(20.0, 20.0, 220.0, 70.0)");
        control.addProperty("selectRect", "RectF(20.0, 20.0, 220.0, 70.0)");
        JsonArray controls = new JsonArray();
        controls.add(control);
        label.add("textControl", controls);
        return label.toString();
    }

    //-----------------------------------------------------Logo、字体

    private JsonObject userShowLogo() {
        JsonArray menus = new JsonArray();
        for (Map.Entry<String, String[]> menu : logoMenus.entrySet()) {
            JsonArray logos = new JsonArray();
            for (String logo : menu.getValue()) {
                JsonObject o = new JsonObject();
                o.addProperty("logoName", logo);
                o.addProperty("imageUrl", url() + "files/logo/" + logo + ".png");
                logos.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("menuName", menu.getKey());
            o.add("content", logos);
            menus.add(o);
        }
        return ok(menus);
    }

    private JsonObject selTempFontAll() {
        JsonArray list = new JsonArray();
        for (String name : fonts) {
            JsonObject o = new JsonObject();
            o.addProperty("fontName", name);
            o.addProperty("fontFileUrl", "files/font/" + name + ".ttf");
            list.add(o);
        }
        return ok(list);
    }

    /**
     * 生成一个 TrueType 字体：U+0020..U+007E 映射到字形，空格为空，其余字形为 w×h 的实心方块
     */
    private static byte[] font(String family, int w, int h) {
        int glyphs = 96;
        int advance = w + 100;
        Map<String, ByteBuffer> t = new TreeMap<>();
        ByteBuffer glyf = ByteBuffer.allocate(36 * (glyphs - 1));
        ByteBuffer loca = ByteBuffer.allocate(4 * (glyphs + 1));
        ByteBuffer hmtx = ByteBuffer.allocate(4 * glyphs);
        for (int g = 0; g < glyphs; g++) {
            loca.putInt(glyf.position());
            hmtx.putShort((short) advance).putShort((short) (g == 1 ? 0 : 50));
            if (g == 1) {
                continue;
            }
            glyf.putShort((short) 1).putShort((short) 50).putShort((short) 0).putShort((short) (50 + w)).putShort((short) h);
            glyf.putShort((short) 3).putShort((short) 0).put(new byte[]{1, 1, 1, 1});
            glyf.putShort((short) 50).putShort((short) 0).putShort((short) w).putShort((short) 0);
            glyf.putShort((short) 0).putShort((short) h).putShort((short) 0).putShort((short) -h).putShort((short) 0);
        }
        loca.putInt(glyf.position());
        t.put("glyf", glyf);
        t.put("loca", loca);
        t.put("hmtx", hmtx);
        ByteBuffer head = ByteBuffer.allocate(54);
        head.putInt(0x00010000).putInt(0x00010000).putInt(0).putInt(0x5F0F3CF5).putShort((short) 0x000B)
                .putShort((short) 1000).putLong(0).putLong(0)
                .putShort((short) 50).putShort((short) 0).putShort((short) (50 + w)).putShort((short) h)
                .putShort((short) 0).putShort((short) 8).putShort((short) 2).putShort((short) 1).putShort((short) 0);
        t.put("head", head);
        ByteBuffer hhea = ByteBuffer.allocate(36);
        hhea.putInt(0x00010000).putShort((short) 800).putShort((short) -200).putShort((short) 0)
                .putShort((short) advance).putShort((short) 0).putShort((short) 50).putShort((short) (50 + w))
                .putShort((short) 1).putShort((short) 0).putShort((short) 0).putLong(0).putShort((short) 0)
                .putShort((short) glyphs);
        t.put("hhea", hhea);
        ByteBuffer maxp = ByteBuffer.allocate(32);
        maxp.putInt(0x00010000).putShort((short) glyphs).putShort((short) 4).putShort((short) 1)
                .putShort((short) 0).putShort((short) 0).putShort((short) 2);
        t.put("maxp", maxp);
        ByteBuffer os2 = ByteBuffer.allocate(86);
        os2.putShort((short) 1).putShort((short) advance).putShort((short) 400).putShort((short) 5).putShort((short) 0)
                .putShort((short) 650).putShort((short) 600).putShort((short) 0).putShort((short) 75)
                .putShort((short) 650).putShort((short) 600).putShort((short) 0).putShort((short) 350)
                .putShort((short) 50).putShort((short) 300).putShort((short) 0).put(new byte[10])
                .putInt(1).putInt(0).putInt(0).putInt(0).put("NONE".getBytes(StandardCharsets.US_ASCII))
                .putShort((short) 0x40).putShort((short) 0x20).putShort((short) 0x7E)
                .putShort((short) 800).putShort((short) -200).putShort((short) 0).putShort((short) 800).putShort((short) 200)
                .putInt(1).putInt(0);
        t.put("OS/2", os2);
        // cmap 格式 4：0x20..0x7E → 字形 1..95，另加 0xFFFF 结束段
        ByteBuffer cmap = ByteBuffer.allocate(12 + 32);
        cmap.putShort((short) 0).putShort((short) 1).putShort((short) 3).putShort((short) 1).putInt(12)
                .putShort((short) 4).putShort((short) 32).putShort((short) 0).putShort((short) 4)
                .putShort((short) 4).putShort((short) 1).putShort((short) 0)
                .putShort((short) 0x7E).putShort((short) 0xFFFF).putShort((short) 0)
                .putShort((short) 0x20).putShort((short) 0xFFFF)
                .putShort((short) (1 - 0x20)).putShort((short) 1).putShort((short) 0).putShort((short) 0);
        t.put("cmap", cmap);
        String[] names = {family, "Regular", family, family.replace(" ", "")};
        int[] nameIds = {1, 2, 4, 6};
        ByteBuffer name = ByteBuffer.allocate(1024);
        name.putShort((short) 0).putShort((short) names.length).putShort((short) (6 + 12 * names.length));
        int offset = 0;
        for (int i = 0; i < names.length; i++) {
            int length = names[i].getBytes(StandardCharsets.UTF_16BE).length;
            name.putShort((short) 3).putShort((short) 1).putShort((short) 0x0409).putShort((short) nameIds[i])
                    .putShort((short) length).putShort((short) offset);
            offset += length;
        }
        for (String s : names) {
            name.put(s.getBytes(StandardCharsets.UTF_16BE));
        }
        name.limit(name.position());
        t.put("name", name);
        ByteBuffer post = ByteBuffer.allocate(32);
        post.putInt(0x00030000).putInt(0).putShort((short) -100).putShort((short) 50);
        t.put("post", post);
        // 表目录与 4 字节对齐的表，最后写 head.checkSumAdjustment
        int size = 12 + 16 * t.size();
        for (ByteBuffer b : t.values()) {
            size += (b.limit() + 3) & ~3;
        }
        ByteBuffer out = ByteBuffer.allocate(size);
        out.putInt(0x00010000).putShort((short) t.size()).putShort((short) 128).putShort((short) 3)
                .putShort((short) (16 * t.size() - 128));
        int at = 12 + 16 * t.size();
        int headAt = 0;
        for (Map.Entry<String, ByteBuffer> e : t.entrySet()) {
            ByteBuffer b = e.getValue();
            byte[] data = new byte[(b.limit() + 3) & ~3];
            System.arraycopy(b.array(), 0, data, 0, b.limit());
            out.put(e.getKey().getBytes(StandardCharsets.US_ASCII)).putInt(checksum(data)).putInt(at).putInt(b.limit());
            int dir = out.position();
            out.position(at);
            out.put(data);
            out.position(dir);
            if (e.getKey().equals("head")) {
                headAt = at;
            }
            at += data.length;
        }
        out.putInt(headAt + 8, 0xB1B0AFBA - checksum(out.array()));
        return out.array();
    }

    /** 一页 A4 的 PDF，页上一行 title */
    private static byte[] pdf(String title) {
        String text = "BT /F1 24 Tf 72 760 Td (" + title + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static int checksum(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data);
        int sum = 0;
        while (b.remaining() >= 4) {
            sum += b.getInt();
        }
        return sum;
    }

    //-----------------------------------------------------打印机、打印记录

    private JsonObject addSerialNumber(Http.Request req) {
        Map<String, String> record = new HashMap<>(req.fields);
        byte[] image = req.files.get("printContentImage");
        record.put("printContentImageBytes", String.valueOf(image == null ? 0 : image.length));
        printLog.add(record);
        return ok(null);
    }

    //-----------------------------------------------------营销、反馈、版本

    /** content 为下一条本账号未看过的消息 {id, tempJson}；没有时 199 */
    private JsonObject getMarketUserInfo(Session s) {
        if (s.account == null) {
            return notLogin();
        }
        for (JsonObject m : market) {
            if (s.account.marketSeen.add(m.get("id").getAsLong())) {
                return ok(m.deepCopy());
            }
        }
        return Http.reply(199, "no message", null);
    }

    private JsonObject submitFeedbackInfo(Http.Request req) {
        if (req.opt("feedBackInfo").isEmpty()) {
            return Http.reply(203, "feedback is empty", null);
        }
        feedback.add(new HashMap<>(req.fields));
        return ok(null);
    }

    private JsonObject appVersionJudge(Http.Request req) {
        try {
            if (Integer.parseInt(req.opt("clientCode")) >= MIN_CLIENT_CODE) {
                return ok(null);
            }
        } catch (NumberFormatException e) {
            return Http.reply(203, "client code error", null);
        }
        return Http.reply(201, "this version is no longer supported", null);
    }

    //-----------------------------------------------------快捷打印（*.user）

    private JsonObject quickPrint(Http.Request req, Account a) {
        switch (req.path) {
            case "getLbTypeSort.user": {
                JsonArray list = new JsonArray();
                for (JsonObject type : a.lbTypes) {
                    list.add(type.deepCopy());
                }
                return ok(list);
            }
            case "listLbStorage.user": {
                String type = req.opt("srTypeId");
                JsonArray list = new JsonArray();
                for (JsonObject label : a.lbStorage) {
                    if (type.isEmpty() || label.get("srTypeId").getAsString().equals(type)) {
                        list.add(label.deepCopy());
                    }
                }
                return ok(list);
            }
            case "removeLbStorage.user":
                return remove(a.lbStorage, req.opt("srLableId")) ? ok(null)
                        : Http.reply(202, "label does not exist", null);
            case "saveLbType.user": {
                String typeName = req.opt("typeName");
                if (typeName.isEmpty()) {
                    return Http.reply(203, "type name is empty", null);
                }
                JsonObject type = new JsonObject();
                type.addProperty("id", nextId++);
                type.addProperty("tpName", typeName);
                int index;
                try {
                    index = Integer.parseInt(req.opt("index"));
                } catch (NumberFormatException e) {
                    index = a.lbTypes.size();
                }
                a.lbTypes.add(Math.max(0, Math.min(index, a.lbTypes.size())), type);
                return ok(null);
            }
            default:
                return remove(a.lbTypes, req.opt("lbTypeId")) ? ok(null)
                        : Http.reply(202, "type does not exist", null);
        }
    }

    private static boolean remove(List<JsonObject> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get("id").getAsString().equals(id)) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }
}
