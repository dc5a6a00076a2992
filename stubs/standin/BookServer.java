// Stand-in for the app's book server (books.example) and WeChat's sign-in endpoints; not part of the app.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import standin.BookData.Book;
import standin.BookData.User;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's book server (https://books.example/) and for WeChat's sign-in endpoints
 * (https://api.weixin.qq.com/sns/...), not part of the app. It runs in the test or start JVM on a free port of
 * 127.0.0.1 and sets the system property {@link Hosts#PROPERTY}, so that the app's requests come here. Every answer
 * is computed from {@link BookData}; state lives in memory. Threads are daemons.
 */
public final class BookServer {
    /** The exchange code that succeeds, once. */
    public static final String EXCHANGE_CODE = "FREEBOOK";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";
    private static final String SERIF = "/usr/share/fonts/truetype/dejavu/DejaVuSerif.ttf";

    private final HttpServer http;
    private final String base;
    private final BookData data = new BookData();
    private final File font = new File(SERIF).isFile() ? new File(SERIF) : findFont(new File("/usr/share/fonts"));
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, String> wxTokens = new HashMap<>();
    private final Set<String> wxCodes = new HashSet<>();
    private final List<String> feedback = new ArrayList<>();
    private final Random random = new Random();
    private int seq = 10000;
    private int latestVersion;
    private String updateLog = "";
    private boolean forced;

    private BookServer(int port) throws IOException, InterruptedException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "book-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        // The dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                http.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    /** Starts on a free port and points {@code freebook.server} here. */
    public static BookServer start() {
        return start(0);
    }

    public static BookServer start(int port) {
        try {
            BookServer server = new BookServer(port);
            System.setProperty(Hosts.PROPERTY, server.base);
            return server;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("book server did not start", e);
        }
    }

    /** The base url, such as http://127.0.0.1:PORT/. */
    public String base() {
        return base;
    }

    /** Makes Version/getNewVersion offer this version to clients with a lower {@code version} parameter, or none. */
    public synchronized void setNewVersion(int versionCode, String log, boolean coerce) {
        latestVersion = versionCode;
        updateLog = log;
        forced = coerce;
    }

    /** The code last sent to this mobile number, or null. */
    public synchronized String smsCode(String mobile) {
        String[] sent = smsCodes.get(mobile);
        return sent == null ? null : sent[0];
    }

    /** The feedback received, one "mobile|nickName|content" line each. */
    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    public static void main(String[] args) throws InterruptedException {
        BookServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.base);
        Thread.sleep(Long.MAX_VALUE);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String type = JSON;
        int status = 200;
        byte[] out;
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("static/")) {
                out = uploads.get(path);
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                if (out == null && font != null && path.equals("static/font/" + fontName() + ".ttf")) {
                    out = Files.readAllBytes(font.toPath());
                    type = "font/ttf";
                } else if (out == null && path.startsWith("static/apk/")) {
                    out = ("stand-in update " + path).getBytes(StandardCharsets.UTF_8);
                    type = "application/vnd.android.package-archive";
                } else if (out == null && path.endsWith(".png")) {
                    // one mid-tone colour a path, so that different items differ
                    CRC32 crc = new CRC32();
                    crc.update(path.getBytes(StandardCharsets.UTF_8));
                    out = placeholderPng(120, 160, (int) crc.getValue() & 0x7F7F7F | 0x404040);
                }
            } else if (path.equals("Index/webJx_index")) {
                out = storePage(num(q, "attr", 1)).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (path.equals("Index/adPage")) {
                // an ad's own page: the book's name, author and intro
                Book b = data.book(num(q, "bookId", 0));
                out = b == null ? null : ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(b.name)
                        + "</title></head><body><h3>" + esc(b.name) + "</h3><p>" + esc(b.author) + "</p><p>"
                        + esc(b.detail) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                JsonElement answer = path.startsWith("sns/") ? weChat(path, q) : api(path, q, body,
                        ex.getRequestHeaders().getFirst("Content-Type"));
                out = answer == null ? null : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
            if (out == null) {
                status = 404;
                out = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private synchronized JsonElement api(String path, Map<String, String> q, byte[] body, String contentType) {
        int attr = num(q, "attr", 1);
        int pn = num(q, "pn", 1);
        int ps = num(q, "ps", 20);
        Book b = data.book(num(q, "bookId", 0));
        User u = data.user(q.get("encryptId"));
        long now = System.currentTimeMillis() / 1000;
        switch (path) {
            case "Version/getNewVersion":
                return ok(latestVersion <= num(q, "version", 0) ? null : obj("versionCode", latestVersion,
                        "versionName", "1." + latestVersion, "downloadUrl", base + "static/apk/Bibi_v" + latestVersion
                                + ".apk", "updateLog", updateLog, "is_coerce", forced ? 1 : 0));
            case "User/UserRegC":
                return ok("");
            case "Index/welcomeAdvert":
                return ok(welcome("1", "2", ranked(1, 0, 2).get(0), now));
            case "Index/quitAdvert":
                return ok(welcome("2", "1", ranked(2, 0, 1).get(0), now));
            case "Index/webJx_swdy":
                return ok(feed(attr, false));
            case "Index/webJx_wb":
                return ok(feed(attr, true));
            case "Rank/typeList":
                JsonArray types = new JsonArray();
                for (BookData.Type t : data.types) {
                    if (t.attr == attr) {
                        types.add(obj("typeId", t.id, "typeName", t.name, "webface", img("type/" + t.id),
                                "bookCount", ranked(attr, t.id, 2).size()));
                    }
                }
                return ok(types);
            case "Rank/bookList":
                int order = num(q, "order", 1);
                return bookPage(ranked(attr, num(q, "type_id", 0), order == 2 ? 7 : order == 3 ? 4 : 2), 1, pn, ps);
            case "Rank/bookRankList":
                return bookPage(ranked(attr, 0, num(q, "order", 1)), 2, pn, ps);
            case "BookForm/bookFormList":
                List<BookData.Form> forms = new ArrayList<>();
                for (BookData.Form f : data.forms) {
                    if (f.attr == attr) {
                        forms.add(f);
                    }
                }
                JsonArray cards = new JsonArray();
                for (BookData.Form f : page(forms, pn, ps)) {
                    cards.add(obj("id", f.id, "title", f.title, "detail", f.detail, "bookCount", f.books.size(),
                            "webface1", cover(f.books.get(0)), "webface2", cover(f.books.get(1)),
                            "webface3", cover(f.books.get(2))));
                }
                return cards.size() == 0 ? fail("no_data") : ok(cards);
            case "BookForm/bookFormDetail":
                for (BookData.Form f : data.forms) {
                    if (f.id.equals(q.get("id"))) {
                        return ok(obj("id", f.id, "title", f.title, "detail", f.detail, "bookCount", f.books.size(),
                                "bookList", books(f.books)));
                    }
                }
                return fail("书单不存在");
            case "Search/index":
                JsonArray hot = new JsonArray();
                JsonArray popular = new JsonArray();
                List<String> authors = new ArrayList<>();
                for (Book x : first(ranked(0, 0, 2), 6)) {
                    hot.add(obj("keyword", x.name, "bookId", "" + x.id));
                }
                for (Book x : ranked(0, 0, 1)) {
                    if (!authors.contains(x.author) && authors.add(x.author) && authors.size() <= 6) {
                        popular.add(obj("keyword", x.author, "bookId", "" + x.id));
                    }
                }
                return ok(obj("hot", hot, "popular", popular, "advert", advert(1, ranked(0, 0, 2).get(0), "search")));
            case "Search/searchList":
                String key = q.containsKey("key") ? q.get("key").trim() : "";
                List<Book> hits = new ArrayList<>();
                for (Book x : ranked(0, 0, 2)) {
                    if (!key.isEmpty() && (x.name.contains(key) || x.author.contains(key))) {
                        hits.add(x);
                    }
                }
                return ok(books(page(hits, pn, ps)));
            case "Search/searchListAdvert":
                return ok(advert(2, ranked(0, 0, 1).get(0), "searchList"));
            case "Book/detail":
                if (b == null) {
                    return fail("书籍不存在");
                }
                JsonObject info = book(b);
                info.addProperty("isCollected", u != null && u.shelf != null && u.shelf.contains(b.id) ? 1 : 0);
                return ok(obj("bookInfo", info, "topAdvert", advert(0, b, "detailTop"),
                        "midAdvert", advert(1, similar(b).get(0), "detailMid")));
            case "Book/sameType":
                return b == null ? fail("no_data") : ok(books(similar(b)));
            case "Book/directory":
                if (b == null) {
                    return fail("no_data");
                }
                JsonArray menus = new JsonArray();
                for (int m = 1; m <= b.titles.size(); m++) {
                    boolean vip = m >= b.vipFrom;
                    menus.add(obj("bookId", b.id, "menuId", m, "menuName", b.titles.get(m - 1), "isVip", vip ? 1 : 0,
                            "hasOrder", 0));
                }
                return ok(obj("directory", menus, "advert", advert(2, similar(b).get(0), "directory")));
            case "Book/content":
                int menuId = num(q, "menuId", 0);
                if (b == null || menuId < 1 || menuId > b.texts.size()) {
                    return fail("no_data");
                }
                return menuId >= b.vipFrom && !registered(u) ? fail("no_login") : ok(b.texts.get(menuId - 1));
            case "Book/contentAdvert":
                return ok(advert(4, ranked(1, 0, 1).get(0), "content"));
            case "Book/bookEndRecommend":
                if (b == null) {
                    return fail("no_data");
                }
                JsonArray others = new JsonArray();
                for (Book x : data.books) {
                    if (x != b && x.author.equals(b.author)) {
                        others.add(obj("bookId", "" + x.id, "bookName", x.name, "bookImg", cover(x)));
                    }
                }
                JsonArray recommend = new JsonArray();
                for (Book x : ranked(num(q, "sex", b.attr), 0, 1)) {
                    if (recommend.size() == 0 && !x.author.equals(b.author)) {
                        recommend.add(obj("bookId", "" + x.id, "bookName", x.name, "bookImg", cover(x),
                                "deputyTitle", x.name + " · " + x.author, "recommendWord", x.detail));
                    }
                }
                return ok(obj("bookName", b.name, "status", b.status, "authorBookList", others,
                        "recommendBookList", recommend));
            case "BookCollect/bookCollectList":
                if (u != null && u.shelf == null) {
                    u.shelf = new ArrayList<>();
                    for (Book x : first(ranked(num(q, "sex", 1), 0, 1), 3)) {
                        u.shelf.add(x.id);
                    }
                }
                return ok(shelf(u, num(q, "sex", 1)));
            case "BookCollect/addBookCollect":
                if (u == null) {
                    return fail("no_login");
                } else if (b == null) {
                    return fail("书籍不存在");
                }
                if (u.shelf == null) {
                    u.shelf = new ArrayList<>();
                }
                if (!u.shelf.contains(b.id)) {
                    u.shelf.add(0, b.id);
                }
                return ok(shelf(u, b.attr));
            case "BookCollect/delBookCollect":
                if (u == null || u.shelf == null) {
                    return fail("no_data");
                }
                for (String id : String.valueOf(q.get("bookId")).split(",")) {
                    u.shelf.remove(Integer.valueOf(num(id, 0)));
                }
                return ok(shelf(u, 1));
            case "BookHistory/topAdvert":
                return ok(advert(3, ranked(2, 0, 1).get(0), "history"));
            case "ReadTime/addReadTime":
                if (u == null) {
                    return fail("no_login");
                }
                u.reads.add(new long[]{now, num(q, "readTime", 0)});
                return ok("");
            case "ReadTime/readHistoryList":
                if (u == null) {
                    return fail("no_login");
                }
                JsonArray rows = new JsonArray();
                for (int i = u.reads.size() - 1; i >= 0; i--) {
                    long[] r = u.reads.get(i);
                    rows.add(obj("addTime", "" + r[0], "info", "阅读了" + Math.max(1, r[1] / 60) + "分钟", "type", "阅读"));
                }
                return ok(rows);
            case "ReadTime/readHistoryInfo":
                if (u == null) {
                    return fail("no_login");
                }
                long week = 0;
                long all = 0;
                for (long[] r : u.reads) {
                    all += r[1];
                    week += r[0] > now - 7 * 86400 ? r[1] : 0;
                }
                return ok(obj("readTimeWeek", String.format(Locale.ROOT, "%.1f小时", week / 3600.0),
                        "readTimeAll", all / 3600 + "时" + all % 3600 / 60 + "分",
                        "bookCollectCount", u.shelf == null ? 0 : u.shelf.size()));
            case "User/vistorLogin":
                String uuid = String.valueOf(q.get("UUID"));
                for (User x : data.users) {
                    if (!registered(x) && x.uuid.equals(uuid)) {
                        return ok(user(x));
                    }
                }
                User visitor = newUser(true, "0", null);
                visitor.uuid = uuid;
                return ok(user(visitor));
            case "User/login":
                return u == null ? fail("no_login") : ok(user(u));
            case "User/sendCode":
                String mobile = String.valueOf(q.get("mobile"));
                if (!mobile.matches("1\\d{10}")) {
                    return ok("mobile_is_error");
                }
                String[] sent = smsCodes.get(mobile);
                if (sent != null && System.currentTimeMillis() - Long.parseLong(sent[1]) < 60000) {
                    return ok("not_to_time");
                }
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                smsCodes.put(mobile, new String[]{code, "" + System.currentTimeMillis()});
                return ok("验证码已发送（" + code + "）");
            case "User/smsLogin":
                String[] kept = smsCodes.get(String.valueOf(q.get("mobile")));
                if (kept == null || !kept[0].equals(q.get("code"))) {
                    return fail("验证码错误");
                }
                smsCodes.remove(q.get("mobile"));
                User member = member(q.get("mobile"));
                if (member == null) {
                    member = newUser(false, "2", "书友" + q.get("mobile").substring(7));
                    member.telephone = q.get("mobile");
                }
                return ok(user(merge(member, q.get("vistorEncryptId"))));
            case "User/qqLogin":
                String openid = String.valueOf(q.get("openid"));
                String registerType = q.containsKey("register_type") ? q.get("register_type") : "1";
                if (openid.isEmpty() || openid.equals("null")) {
                    return fail("登录失败");
                }
                User other = null;
                for (User x : data.users) {
                    other = x.openid.equals(openid) && x.registerType.equals(registerType) ? x : other;
                }
                if (other == null) {
                    String nick = q.get("nick_name");
                    other = newUser(false, registerType, nick == null || nick.isEmpty() ? null : nick);
                    other.openid = openid;
                    other.sex = num(q, "sex", 0);
                    String face = String.valueOf(q.get("face_img"));
                    other.avatar = face.startsWith(base) ? face : other.avatar;
                }
                return ok(user(merge(other, q.get("vistorEncryptId"))));
            case "User/editNickName":
                String nick = q.containsKey("nick_name") ? q.get("nick_name").trim() : "";
                if (u == null) {
                    return fail("no_login");
                } else if (nick.isEmpty() || nick.length() > 16) {
                    return fail("昵称需为1到16个字");
                } else if (nick.equals(u.nickName)) {
                    return fail("昵称没有变化");
                }
                u.nickName = nick;
                return ok(nick);
            case "User/editFaceImg":
                byte[] image = part(body, contentType, "face_img");
                if (u == null) {
                    return fail("no_login");
                } else if (image == null || image.length == 0) {
                    return fail("头像上传失败");
                }
                String name = "static/avatar/" + u.uid + "_" + (++seq) + (image[0] == (byte) 0x89 ? ".png" : ".jpg");
                uploads.put(name, image);
                u.avatar = base + name;
                return ok(u.avatar);
            case "User/editMobile":
                String phone = String.valueOf(q.get("mobile"));
                if (u == null) {
                    return fail("no_login");
                } else if (!phone.matches("1\\d{10}")) {
                    return fail("手机号格式不正确");
                }
                String[] bound = smsCodes.get(phone);
                if (bound == null || !bound[0].equals(q.get("code"))) {
                    return fail("验证码错误");
                }
                smsCodes.remove(phone);
                User holder = member(phone);
                if (holder != null && holder != u) {
                    return fail("该手机号已绑定其他账号");
                }
                u.telephone = phone;
                return ok(phone);
            case "User/exchangeCode":
                String exchange = String.valueOf(q.get("code")).trim().toUpperCase(Locale.ROOT);
                Integer bonus = data.exchangeCodes.get(exchange);
                if (u == null) {
                    return fail("no_login");
                } else if (bonus == null) {
                    return fail("兑换码无效");
                } else if (bonus == 0) {
                    return fail("兑换码已被使用");
                }
                data.exchangeCodes.put(exchange, 0);
                u.bookCard += bonus;
                return ok("兑换成功，获得" + bonus + "张书券");
            case "User/addMessage":
                String text = q.containsKey("content") ? q.get("content").trim() : "";
                if (text.isEmpty()) {
                    return obj("code", 400, "success", false, "errorMsg", "反馈内容不能为空", "content", "反馈内容不能为空");
                }
                feedback.add(q.get("mobile") + "|" + q.get("nickName") + "|" + text);
                if (u != null) {
                    message(u, "反馈已收到", "你的反馈“" + text + "”已收到，谢谢！", now);
                }
                return ok("感谢你的反馈，我们会尽快处理");
            case "User/fontList":
                JsonArray fonts = new JsonArray();
                if (font != null) {
                    fonts.add(obj("id", 1, "fontName", fontName(), "fontImg", img("font/1"),
                            "downloadUrl", base + "static/font/" + fontName() + ".ttf"));
                }
                return ok(fonts);
            case "UserMessage/noReadMessageCount":
                if (u == null) {
                    return fail("no_login");
                }
                int unread = 0;
                for (BookData.Message m : u.messages) {
                    unread += m.read ? 0 : 1;
                }
                return ok("" + unread);
            case "UserMessage/messageList":
                if (u == null) {
                    return fail("no_login");
                }
                List<BookData.Message> newest = new ArrayList<>(u.messages);
                Collections.reverse(newest);
                JsonArray items = new JsonArray();
                for (BookData.Message m : page(newest, pn + 1, ps)) {
                    items.add(obj("id", "" + m.id, "title", m.title, "avatar", img("avatar/system"),
                            "addTime", "" + m.addTime, "readStatus", m.read ? "1" : "0", "content", m.content));
                }
                return ok(items);
            case "UserMessage/messageContent":
                for (BookData.Message m : u == null ? Collections.<BookData.Message>emptyList() : u.messages) {
                    if (m.id == num(q, "id", 0)) {
                        m.read = true;
                        return ok(obj("id", "" + m.id, "title", m.title, "content", m.content,
                                "addTime", "" + m.addTime));
                    }
                }
                return fail(u == null ? "no_login" : "no_data");
            default:
                return null;
        }
    }

    /**
     * Unlike WeChat's sns endpoints, this stub never reads the appid, secret or grant_type
     * parameters and answers only the two paths below; any other sns/ path gives null, which serve
     * turns into a 404.
     */
    private synchronized JsonObject weChat(String path, Map<String, String> q) {
        if (path.equals("sns/oauth2/access_token")) {
            String code = String.valueOf(q.get("code"));
            // A code is refused once it has been seen, and WeChat also accepts each code only
            // once, but here a code never expires and any non-empty string is taken.
            if (code.isEmpty() || code.equals("null") || !wxCodes.add(code)) {
                return obj("errcode", 40029, "errmsg", "invalid code");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            // The openid is built from the code, so each new code gives a new openid, whereas
            // WeChat returns the same openid for the same user of an app; a User/qqLogin call with
            // such an openid finds no earlier user and makes a new one.
            String openid = "wx" + code;
            wxTokens.put(token, openid);
            // WeChat's answer also carries expires_in, refresh_token and scope; this one has only
            // the token and the openid, and tokens kept in wxTokens never expire.
            return obj("access_token", token, "openid", openid);
        } else if (path.equals("sns/userinfo")) {
            String openid = wxTokens.get(q.get("access_token"));
            if (openid == null || !openid.equals(q.get("openid"))) {
                return obj("errcode", 40001, "errmsg", "invalid credential");
            }
            // WeChat's userinfo also gives fields such as province, city, country and privilege;
            // here the nickname is derived from the openid and sex is always 1.
            return obj("openid", openid, "nickname", "微信" + openid.substring(2), "sex", 1,
                    "headimgurl", img("avatar/wx"), "unionid", "u" + openid);
        }
        return null;
    }

    /** Books of one channel (attr 0: all) and category (typeId 0: all), in a rank order 1..6, or 7 (newest first). */
    private List<Book> ranked(int attr, int typeId, final int order) {
        List<Book> list = new ArrayList<>();
        for (Book b : data.books) {
            boolean ongoing = "1".equals(b.status);
            if ((attr == 0 || b.attr == attr) && (typeId == 0 || b.typeId == typeId)
                    && (order != 3 || ongoing) && (order != 4 || !ongoing)) {
                list.add(b);
            }
        }
        Collections.sort(list, new Comparator<Book>() {
            @Override
            public int compare(Book x, Book y) {
                return Double.compare(key(y), key(x));
            }

            private double key(Book b) {
                switch (order) {
                    case 1:
                    case 3:
                        return b.score;
                    case 5:
                        return -b.wordCount();
                    case 6:
                        return b.wordCount();
                    case 7:
                        return b.id;
                    default:
                        return b.pv;
                }
            }
        });
        return list;
    }

    private List<Book> similar(Book b) {
        List<Book> list = new ArrayList<>();
        for (Book x : ranked(b.attr, b.typeId, 1)) {
            if (x != b) {
                list.add(x);
            }
        }
        for (Book x : ranked(b.attr, 0, 1)) {
            if (x != b && !list.contains(x)) {
                list.add(x);
            }
        }
        return first(list, 4);
    }

    /** A page of books with an ad, or no_data past the last page. */
    private JsonObject bookPage(List<Book> list, int adType, int pn, int ps) {
        List<Book> rows = page(list, pn, ps);
        return rows.isEmpty() ? fail("no_data") : ok(obj("advert", advert(adType, list.get(0), "list"),
                "list", books(rows)));
    }

    private JsonArray feed(int attr, boolean finished) {
        JsonArray rows = new JsonArray();
        List<Book> best = ranked(attr, 0, finished ? 4 : 1);
        rows.add(obj("listType", "1", "title", finished ? "完本精选" : "精品推荐"));
        if (best.size() >= 4) {
            rows.add(obj("listType", "2", "list", books(first(best, 4))));
        }
        if (!finished) {
            rows.add(obj("listType", "1", "title", "短篇佳作"));
            for (Book b : first(ranked(attr, 0, 5), 3)) {
                rows.add(row("3", b));
            }
        }
        rows.add(obj("listType", "1", "title", finished ? "完本排行" : "人气排行"));
        // Ranked rows only in the finished feed: the good/short screen handles no taps on them.
        for (Book b : first(ranked(attr, 0, finished ? 4 : 2), 5)) {
            rows.add(row(finished ? "4" : "3", b));
        }
        return rows;
    }

    private JsonObject row(String listType, Book b) {
        return obj("listType", listType, "bookId", "" + b.id, "bookName", b.name, "detail", b.detail,
                "author", b.author,
                "ftypeName", data.type(b.typeId).name, "status", b.status, "wordCount", "" + b.wordCount(),
                "webface", cover(b));
    }

    private JsonObject book(Book b) {
        int collectors = 0;
        for (User u : data.users) {
            collectors += u.shelf != null && u.shelf.contains(b.id) ? 1 : 0;
        }
        int last = b.titles.size();
        return obj("bookId", b.id, "bookName", b.name, "author", b.author, "attr", b.attr, "webface", cover(b),
                "detail", b.detail, "ftypeName", data.type(b.typeId).name, "tags", data.type(b.typeId).name,
                "wordCount", b.wordCount(), "status", b.status, "menuCount", last, "bookScore", b.score, "pv", b.pv,
                "collectCount", collectors, "newMenuId", "" + last, "newMenuName", b.titles.get(last - 1));
    }

    private JsonArray books(List<Book> list) {
        JsonArray array = new JsonArray();
        for (Book b : list) {
            array.add(book(b));
        }
        return array;
    }

    private JsonObject shelf(User u, int sex) {
        List<Integer> ids = u == null || u.shelf == null ? Collections.<Integer>emptyList() : u.shelf;
        JsonArray list = new JsonArray();
        Book ad = null;
        for (Integer id : ids) {
            list.add(book(data.book(id)));
        }
        for (Book b : ranked(sex, 0, 1)) {
            ad = ad == null && !ids.contains(b.id) ? b : ad;
        }
        ad = ad == null ? ranked(0, 0, 1).get(0) : ad;
        if (!ids.isEmpty()) {
            // An ad among the books (bookId 0, on no one's shelf): it opens the book's ad page in-app.
            list.add(obj("isAdvert", true, "advertType", 4, "bookId", 0, "bookName", "推荐：" + ad.name,
                    "webface", img("ad/shelfItem"), "linkUrl", adPage(ad)));
        }
        return obj("collectList", list, "advert", advert(1, ad, "shelf"));
    }

    /** An ad for a book: type 0 display only, 1 book detail, 2 reader, 3 and 4 the book's ad page. */
    private JsonObject advert(int type, Book b, String slot) {
        return obj("type", type, "bookId", "" + b.id, "title", b.name, "webface", img("ad/" + slot),
                "linkUrl", type >= 3 ? adPage(b) : "");
    }

    private String adPage(Book b) {
        return base + "Index/adPage?bookId=" + b.id;
    }

    private JsonObject welcome(String id, String type, Book b, long now) {
        return obj("recommendId", id, "type", type, "bookId", "" + b.id, "linkUrl", "", "title", b.name,
                "webface", img("ad/welcome" + id), "endTime", "" + (now + 30 * 86400));
    }

    private User newUser(boolean visitor, String registerType, String nickName) {
        User u = new User();
        u.uid = "" + (++seq);
        u.encryptId = UUID.randomUUID().toString().replace("-", "");
        u.isVistor = visitor ? "1" : "0";
        u.registerType = registerType;
        u.nickName = nickName != null ? nickName : (visitor ? "游客" : "书友") + u.uid;
        u.avatar = img("avatar/default");
        u.addTime = System.currentTimeMillis() / 1000;
        Book top = ranked(0, 0, 1).get(0);
        message(u, "欢迎来到书城", "亲爱的" + u.nickName + "，欢迎你！\n这里有" + data.books.size() + "本好书等你来读。", u.addTime - 60);
        message(u, "本周推荐：《" + top.name + "》", top.author + "的《" + top.name + "》：" + top.detail, u.addTime);
        data.users.add(u);
        return u;
    }

    /** Moves a visitor's shelf and reading time to the user who just signed in. */
    private User merge(User u, String visitorEncryptId) {
        User v = data.user(visitorEncryptId);
        if (v != null && v != u && !registered(v)) {
            if (v.shelf != null) {
                u.shelf = u.shelf == null ? new ArrayList<Integer>() : u.shelf;
                for (Integer id : v.shelf) {
                    if (!u.shelf.contains(id)) {
                        u.shelf.add(id);
                    }
                }
            }
            u.reads.addAll(v.reads);
            v.reads.clear();
        }
        return u;
    }

    private void message(User u, String title, String content, long time) {
        BookData.Message m = new BookData.Message();
        m.id = ++seq;
        m.title = title;
        m.content = content;
        m.addTime = time;
        u.messages.add(m);
    }

    private static boolean registered(User u) {
        return u != null && !"1".equals(u.isVistor);
    }

    /** The registered user with this phone number, or null. */
    private User member(String phone) {
        for (User x : data.users) {
            if (registered(x) && x.telephone.equals(phone)) {
                return x;
            }
        }
        return null;
    }

    private JsonObject user(User u) {
        return obj("uid", u.uid, "encryptId", u.encryptId, "isVistor", u.isVistor, "nickName", u.nickName,
                "userName", u.nickName, "avatar", u.avatar, "telephone", u.telephone, "openid", u.openid, "sex", u.sex,
                "registerType", u.registerType, "addTime", "" + u.addTime, "bookCard", u.bookCard);
    }

    /** The H5 bookstore: links call the app's bridge window.webView.startAct(what, json). */
    private String storePage(int attr) {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>书城</title><script>"
                + "function go(a){window.webView.startAct(parseInt(a.getAttribute('data-what')),"
                + "a.getAttribute('data-json'));return false;}</script></head><body><h3>"
                + (attr == 2 ? "女生" : "男生") + "书城</h3><p>");
        String sex = GSON.toJson(obj("attr", attr));
        link(h, 4, "", "分类");
        link(h, 5, "", "排行");
        link(h, 6, sex, "精品");
        link(h, 7, sex, "完本");
        link(h, 1, "", "登录");
        h.append("</p>");
        List<Book> list = ranked(attr, 0, 1);
        link(h, 9, GSON.toJson(advert(1, list.get(0), "store")),
                "<img src=\"" + img("ad/store") + "\" width=\"100%\">");
        for (Book b : list) {
            h.append("<div><img src=\"").append(cover(b)).append("\" width=\"60\"> ");
            link(h, 2, GSON.toJson(obj("bookId", b.id)), esc(b.name));
            h.append(esc(b.author)).append(' ');
            link(h, 3, GSON.toJson(obj("bookId", b.id, "bookName", b.name, "author", b.author,
                    "webface", cover(b))), "阅读");
            h.append("<br>").append(esc(b.detail)).append("</div>");
        }
        return h.append("</body></html>").toString();
    }

    private static void link(StringBuilder h, int what, String json, String label) {
        h.append("<a href=\"#\" data-what=\"").append(what).append("\" data-json=\"").append(esc(json))
                .append("\" onclick=\"return go(this)\">").append(label).append("</a> ");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private String cover(Book b) {
        return img("cover/" + b.id);
    }

    private String img(String name) {
        return base + "static/" + name + ".png";
    }

    private String fontName() {
        return font.getName().replaceAll("(?i)\\.ttf$", "").replaceAll("[^A-Za-z0-9]", "");
    }

    private static JsonObject ok(Object content) {
        return obj("code", 200, "success", true, "errorMsg", "", "content", content);
    }

    private static JsonObject fail(String errorMsg) {
        return obj("code", 400, "success", false, "errorMsg", errorMsg, "content", null);
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    private static <T> List<T> page(List<T> all, int pn, int ps) {
        int size = ps > 0 ? ps : 20;
        int from = Math.max(0, (pn - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + size)));
    }

    private static <T> List<T> first(List<T> all, int n) {
        return page(all, 1, n);
    }

    private static int num(Map<String, String> q, String key, int def) {
        return num(q.get(key), def);
    }

    private static int num(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // a malformed pair is left out
            }
        }
        return q;
    }

    /** The bytes of one part of a multipart/form-data body, or null. */
    private static byte[] part(byte[] body, String contentType, String name) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = "\r\n--" + contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int header = s.indexOf("name=\"" + name + "\"");
        int from = header < 0 ? -1 : s.indexOf("\r\n\r\n", header);
        int to = from < 0 ? -1 : s.indexOf(boundary, from);
        return to < 0 ? null : Arrays.copyOfRange(body, from + 4, to);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The first .ttf file under the folder, in name order, or null. */
    private static File findFont(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                boolean ttf = f.getName().toLowerCase(Locale.ROOT).endsWith(".ttf");
                File hit = f.isDirectory() ? findFont(f) : ttf ? f : null;
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** A plain one-colour RGB PNG. */
    private static byte[] placeholderPng(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            DeflaterOutputStream zip = new DeflaterOutputStream(pixels);
            for (int y = 0; y < height; y++) {
                zip.write(0);
                for (int x = 0; x < width; x++) {
                    zip.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
            zip.close();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 26, '\n'});
            // 8 bits a channel, colour type 2 (RGB), then compression, filter and interlace 0
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2)
                    .array());
            chunk(png, "IDAT", pixels.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] content) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(content);
        DataOutputStream out = new DataOutputStream(png);
        out.writeInt(content.length);
        out.write(name);
        out.write(content);
        out.writeInt((int) crc.getValue());
    }
}
