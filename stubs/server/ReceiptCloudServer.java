// Stand-in for the receipt cloud server behind com.galmedex.receipt.Utils.Cons.base_url (accounts, templates, form items, cloud printers), in memory on 127.0.0.1.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 小票云：表单 POST（Retrofit），回复 {code, msg, content}。用户以登录返回的 key（userKey）识别。
 * JsonModeObject&lt;String&gt; 的 content 是 JSON 文本，JsonMode 的 content 是数组。
 * 云打印机收到的数据由 sentBytes(序列号) 读取。
 */
public class ReceiptCloudServer {

    private static final String PREFIX = "/ReceiptCloud/";

    private static class User {
        String accountNum;
        String password;
        String key;
        /** [{tempType, temp:[id]}] */
        JsonArray temps = new JsonArray();
        List<JsonObject> itemTypes = new ArrayList<>();
        List<JsonObject> items = new ArrayList<>();
    }

    private static class Template {
        long id;
        String name;
        String file;
    }

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> keys = new HashMap<>();
    private final Map<Long, Template> templates = new LinkedHashMap<>();
    /** 系统模板 [{tempType, temp:[id]}] */
    private final JsonArray systemTemps = new JsonArray();
    /** 服务器文字的英文：中文 → 英文 */
    private final Map<String, String> language = new LinkedHashMap<>();
    /** 服务器持有的文件，键为相对 base_url 的路径 */
    private final Map<String, byte[]> files = new HashMap<>();
    /** 序列号 → 绑定的用户 key */
    private final Map<String, String> printers = new LinkedHashMap<>();
    private final Map<String, List<byte[]>> sent = new HashMap<>();
    private long nextId = 1;

    private HttpServer server;

    public ReceiptCloudServer() {
        language.put("常用模板", "Common templates");
        language.put("购物小票", "Shopping receipt");
        language.put("默认分类", "Default");
        Template t = addTemplate(receiptJson("购物小票"), Http.png(384, 256, 0x333333), "购物小票");
        JsonObject cate = new JsonObject();
        cate.addProperty("tempType", "常用模板");
        JsonArray ids = new JsonArray();
        ids.add(t.id);
        cate.add("temp", ids);
        systemTemps.add(cate);
    }

    //-----------------------------------------------------启动

    /** port 为 0 时用空闲端口 */
    public void start(int port) throws IOException {
        server = Http.serve(port, this::handle);
    }

    /** 与 Cons.base_url 同形，以 "/" 结尾（Retrofit 的要求） */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    /** 发到该序列号打印机的数据（sendByte 的 base64 解码后），依次排列 */
    public synchronized List<byte[]> sentBytes(String serialNumber) {
        List<byte[]> list = sent.get(serialNumber);
        return list == null ? new ArrayList<byte[]>() : new ArrayList<>(list);
    }

    //-----------------------------------------------------请求分发

    private synchronized void handle(HttpExchange ex) throws IOException {
        Http.Request req = Http.route(ex, PREFIX, files);
        if (req == null) {
            return;
        }
        JsonObject r;
        switch (req.path) {
            case "getLanguageMap":
                r = getLanguageMap();
                break;
            case "userLogin":
                r = userLogin(req);
                break;
            case "userRegister":
                r = userRegister(req);
                break;
            case "getSystemTemp":
                r = ok(new JsonPrimitive(systemTemps.toString()));
                break;
            case "getTempList":
                r = getTempList(req);
                break;
            case "getUserTemp":
            case "userUploadTemplate":
            case "delUserTempType":
            case "delUserTemp":
            case "changeUserTemp":
                r = userTemplates(req);
                break;
            case "insertItemType":
            case "delFromItemType":
            case "getFromItemType":
            case "upFromItemType":
            case "delFromItem":
            case "getFromItem":
            case "insertItem":
                r = formItems(req);
                break;
            case "upFromItem":
                r = upFromItem(req);
                break;
            case "bindPrinter":
            case "selBindPrinterAdr":
            case "sendByte":
            case "unBind":
                r = printer(req);
                break;
            default:
                Http.send(ex, 404, "text/plain", new byte[0]);
                return;
        }
        Http.json(ex, r);
    }

    private static JsonObject ok(JsonElement content) {
        return Http.reply(200, "success", content);
    }

    private static JsonObject fail(int code, String msg) {
        return Http.reply(code, msg, null);
    }

    //-----------------------------------------------------账号

    /** content 为 {"language":[{key:中文, value:"{\"en\":英文}"}]} 的文本 */
    private JsonObject getLanguageMap() {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : language.entrySet()) {
            JsonObject value = new JsonObject();
            value.addProperty("en", e.getValue());
            JsonObject o = new JsonObject();
            o.addProperty("key", e.getKey());
            o.addProperty("value", value.toString());
            list.add(o);
        }
        JsonObject c = new JsonObject();
        c.add("language", list);
        return ok(new JsonPrimitive(c.toString()));
    }

    /** content 为 {userTempJson, systemTempJson, key} 的文本 */
    private JsonObject userLogin(Http.Request req) {
        User u = users.get(req.opt("accountNum"));
        if (u == null) {
            return fail(201, "account does not exist");
        }
        if (!u.password.equals(req.get("password"))) {
            return fail(202, "wrong password");
        }
        JsonObject c = new JsonObject();
        c.addProperty("userTempJson", u.temps.toString());
        c.addProperty("systemTempJson", systemTemps.toString());
        c.addProperty("key", u.key);
        return ok(new JsonPrimitive(c.toString()));
    }

    /** content 为 {accountNum, password, printKey} */
    private JsonObject userRegister(Http.Request req) {
        String accountNum = req.opt("accountNum");
        String password = req.get("password");
        if (accountNum.isEmpty() || password == null || password.isEmpty()) {
            return fail(203, "account and password are required");
        }
        if (users.containsKey(accountNum)) {
            return fail(199, "account already registered");
        }
        User u = new User();
        u.accountNum = accountNum;
        u.password = password;
        u.key = UUID.randomUUID().toString().replace("-", "");
        JsonObject cate = new JsonObject();
        cate.addProperty("tempType", "默认分类");
        cate.add("temp", new JsonArray());
        u.temps.add(cate);
        users.put(accountNum, u);
        keys.put(u.key, u);
        JsonObject c = new JsonObject();
        c.addProperty("accountNum", accountNum);
        c.addProperty("password", password);
        c.addProperty("printKey", u.key);
        return ok(c);
    }

    //-----------------------------------------------------模板

    /** tempIds 为 id 的 JSON 数组文本（也收逗号分隔）；不存在的 id 略过 */
    private JsonObject getTempList(Http.Request req) {
        JsonArray list = new JsonArray();
        for (String id : req.opt("tempIds").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            Template t;
            try {
                t = templates.get(Long.parseLong(id));
            } catch (NumberFormatException e) {
                continue;
            }
            if (t != null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", t.id);
                o.addProperty("tempName", t.name);
                o.addProperty("tempFileUrl", "files/template/" + t.file);
                o.addProperty("tempImageUrl", "files/templateImage/" + t.file + ".png");
                list.add(o);
            }
        }
        return ok(list);
    }

    /** 用户模板与分类；回复的 content 为新的 userTempJson 文本（delUserTempType 为其单元素数组） */
    private JsonObject userTemplates(Http.Request req) {
        User u = keys.get(req.opt("userKey"));
        if (u == null) {
            return fail(201, "please login first");
        }
        String tempType = req.opt("tempType");
        switch (req.path) {
            case "userUploadTemplate": {
                JsonObject cate = category(u.temps, tempType);
                byte[] file = req.files.get("templateFile");
                byte[] image = req.files.get("imageFile");
                if (cate == null) {
                    return fail(202, "category does not exist");
                }
                if (file == null || image == null) {
                    return fail(203, "template file and image are required");
                }
                String json = new String(file, StandardCharsets.UTF_8);
                try {
                    JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("baseControls").size();
                } catch (RuntimeException e) {
                    return fail(203, "template file error");
                }
                cate.getAsJsonArray("temp").add(addTemplate(json, image, req.opt("templateName")).id);
                break;
            }
            case "delUserTemp": {
                JsonObject cate = category(u.temps, tempType);
                JsonPrimitive id;
                try {
                    id = new JsonPrimitive(Long.parseLong(req.opt("tempId")));
                } catch (NumberFormatException e) {
                    return fail(203, "template id error");
                }
                if (cate == null || !cate.getAsJsonArray("temp").remove(id)) {
                    return fail(202, "template does not exist");
                }
                break;
            }
            case "delUserTempType": {
                JsonObject cate = category(u.temps, tempType);
                if (cate == null) {
                    return fail(202, "category does not exist");
                }
                u.temps.remove(cate);
                JsonArray list = new JsonArray();
                list.add(u.temps.toString());
                return ok(list);
            }
            case "changeUserTemp":
                try {
                    JsonArray cates = JsonParser.parseString(req.opt("tempJson")).getAsJsonArray();
                    for (JsonElement e : cates) {
                        e.getAsJsonObject().get("tempType").getAsString();
                        e.getAsJsonObject().getAsJsonArray("temp").size();
                    }
                    u.temps = cates;
                } catch (RuntimeException e) {
                    return fail(203, "data format error");
                }
                break;
            default:
                break;
        }
        return ok(new JsonPrimitive(u.temps.toString()));
    }

    private static JsonObject category(JsonArray cates, String tempType) {
        for (JsonElement e : cates) {
            if (e.getAsJsonObject().get("tempType").getAsString().equals(tempType)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Template addTemplate(String json, byte[] image, String name) {
        Template t = new Template();
        t.id = nextId++;
        t.name = name;
        t.file = UUID.randomUUID().toString().replace("-", "");
        templates.put(t.id, t);
        files.put("files/template/" + t.file, json.getBytes(StandardCharsets.UTF_8));
        files.put("files/templateImage/" + t.file + ".png", image);
        return t;
    }

    /** 一张只有标题文字的 58mm 小票模板（与本地模板同格式） */
    private static String receiptJson(String name) {
        JsonObject text = new JsonObject();
        text.addProperty("key", "textControl");
        text.addProperty("originX", "0");
        text.addProperty("originY", "10");
        text.addProperty("controlWidth", "48");
        text.addProperty("controlHeight", "8");
        text.addProperty("text", name);
        text.addProperty("textAlign", 1);
        text.addProperty("fontSize", 24);
        text.addProperty("isUnderline", 0);
        JsonArray controls = new JsonArray();
        controls.add(text);
        JsonObject o = new JsonObject();
        o.add("baseControls", controls);
        o.addProperty("templateSize", 48);
        o.addProperty("templateName", name);
        o.addProperty("client", "Android");
        return o.toString();
    }

    //-----------------------------------------------------表单项目与分类

    /** 回复为 JsonMode：content 总是数组 */
    private JsonObject formItems(Http.Request req) {
        User u = keys.get(req.opt("userKey"));
        if (u == null) {
            return fail(201, "please login first");
        }
        JsonArray content = new JsonArray();
        switch (req.path) {
            case "insertItemType": {
                String typeName = req.opt("fromItemTypeName");
                if (typeName.isEmpty()) {
                    return fail(203, "type name is empty");
                }
                JsonObject type = new JsonObject();
                type.addProperty("id", nextId++);
                type.addProperty("typeName", typeName);
                int index = req.opt("index").isEmpty() ? u.itemTypes.size() : Integer.parseInt(req.opt("index"));
                u.itemTypes.add(Math.max(0, Math.min(index, u.itemTypes.size())), type);
                content.add(type.deepCopy());
                break;
            }
            case "getFromItemType":
                for (JsonObject type : u.itemTypes) {
                    content.add(type.deepCopy());
                }
                break;
            case "upFromItemType": {
                JsonObject type = byId(u.itemTypes, req.opt("itemTypeId"));
                if (type == null) {
                    return fail(202, "type does not exist");
                }
                type.addProperty("typeName", req.opt("itemTypeName"));
                for (JsonObject item : u.items) {
                    if (item.get("itemType").getAsString().equals(req.opt("itemTypeId"))) {
                        item.addProperty("itemTypeName", req.opt("itemTypeName"));
                    }
                }
                break;
            }
            case "delFromItemType": {
                JsonObject type = byId(u.itemTypes, req.opt("itemTypeId"));
                if (type == null) {
                    return fail(202, "type does not exist");
                }
                u.itemTypes.remove(type);
                for (int i = u.items.size() - 1; i >= 0; i--) {
                    if (u.items.get(i).get("itemType").getAsString().equals(req.opt("itemTypeId"))) {
                        u.items.remove(i);
                    }
                }
                break;
            }
            case "insertItem": {
                JsonObject item = new JsonObject();
                item.addProperty("id", nextId++);
                String error = fillItem(u, item, req.opt("json"));
                if (error != null) {
                    return fail(203, error);
                }
                u.items.add(item);
                break;
            }
            case "delFromItem": {
                JsonObject item = byId(u.items, req.opt("itemId"));
                if (item == null) {
                    return fail(202, "item does not exist");
                }
                u.items.remove(item);
                break;
            }
            default: {
                // getFromItem：按分类、列数、名称片段筛选，未给的条件不筛
                String type = req.opt("itemType");
                String column = req.opt("itemColumn");
                String name = req.opt("itemName");
                for (JsonObject item : u.items) {
                    if ((type.isEmpty() || item.get("itemType").getAsString().equals(type))
                            && (column.isEmpty() || item.get("itemColumn").getAsString().equals(column))
                            && item.get("itemName").getAsString().contains(name)) {
                        content.add(item.deepCopy());
                    }
                }
                break;
            }
        }
        return ok(content);
    }

    /** 只凭 itemId 修改项目（调用方不带 userKey） */
    private JsonObject upFromItem(Http.Request req) {
        for (User u : users.values()) {
            JsonObject item = byId(u.items, req.opt("itemId"));
            if (item != null) {
                String error = fillItem(u, item, req.opt("json"));
                return error == null ? ok(new JsonArray()) : fail(203, error);
            }
        }
        return fail(202, "item does not exist");
    }

    /** json 为 {itemColumn, itemName, itemType, dataJson:[{value}]}；出错时返回原因 */
    private static String fillItem(User u, JsonObject item, String json) {
        JsonObject o;
        JsonObject type;
        try {
            o = JsonParser.parseString(json).getAsJsonObject();
            type = byId(u.itemTypes, o.get("itemType").getAsString());
            o.get("itemColumn").getAsInt();
            o.getAsJsonArray("dataJson").size();
        } catch (RuntimeException e) {
            return "data format error";
        }
        if (type == null) {
            return "type does not exist";
        }
        item.addProperty("itemName", o.get("itemName").getAsString());
        item.addProperty("itemData", o.getAsJsonArray("dataJson").toString());
        item.addProperty("itemType", type.get("id").getAsLong());
        item.addProperty("itemTypeName", type.get("typeName").getAsString());
        item.addProperty("itemColumn", o.get("itemColumn").getAsInt());
        return null;
    }

    private static JsonObject byId(List<JsonObject> list, String id) {
        for (JsonObject o : list) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    //-----------------------------------------------------云打印机

    /** 回复为 JsonMode；打印机总在线（stateInt 1），state 给出时只列该状态的 */
    private JsonObject printer(Http.Request req) {
        String key = req.opt("key");
        if (!keys.containsKey(key)) {
            return fail(201, "please login first");
        }
        String serialNumber = req.opt("serialNumber");
        JsonArray content = new JsonArray();
        switch (req.path) {
            case "bindPrinter":
                if (serialNumber.isEmpty()) {
                    return fail(203, "serial number is empty");
                }
                if (printers.containsKey(serialNumber) && !printers.get(serialNumber).equals(key)) {
                    return fail(199, "printer is bound to another user");
                }
                printers.put(serialNumber, key);
                break;
            case "selBindPrinterAdr": {
                String state = req.opt("state");
                for (Map.Entry<String, String> e : printers.entrySet()) {
                    if (e.getValue().equals(key) && (state.isEmpty() || state.equals("1"))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("serialNumber", e.getKey());
                        o.addProperty("stateInt", 1);
                        content.add(o);
                    }
                }
                break;
            }
            case "sendByte": {
                if (!key.equals(printers.get(serialNumber))) {
                    return fail(202, "printer is not bound");
                }
                byte[] data;
                try {
                    data = Base64.getMimeDecoder().decode(req.opt("base64"));
                } catch (IllegalArgumentException e) {
                    return fail(203, "data is not base64");
                }
                if (!sent.containsKey(serialNumber)) {
                    sent.put(serialNumber, new ArrayList<byte[]>());
                }
                sent.get(serialNumber).add(data);
                break;
            }
            default:
                if (!key.equals(printers.get(serialNumber))) {
                    return fail(202, "printer is not bound");
                }
                printers.remove(serialNumber);
                break;
        }
        return ok(content);
    }
}
