// Stand-in for the maker's API server: the endpoints whose answers are built from what the app sends.
package com.calbedor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.calbedor.stubserver.StubServer.*;

/** Error codes are the ones the app's code handles: 121 token, 10001 letter token, 10010 phone registered, 2010231 third party not bound. */
class Endpoints {
    /** Favorites: push parameter, pull key, pull type. */
    static final String[][] FAV = {{"seriesstr", "serieslist", "3"}, {"specstr", "speclist", "4"}, {"articlelist", "articlelist", "5"},
            {"bbslist", "clublist", "2"}, {"topiclist", "topiclist", "1"}, {"stvideo", "videolist", "12"}, {"koubei", "alibilist", "11"},
            {"shuokelist", "shuokelist", "10"}, {"newslist", "newslist", "14"}};
    final StubServer s;
    JsonArray guestModules;
    /** Phones whose pending code was sent by the remote-login check; its wrong-code replies name the account. */
    final Set<String> remoteChecks = new HashSet<>();

    Endpoints(StubServer s) { this.s = s; }

    static void register(StubServer s) { new Endpoints(s).account(); }

    static long now() { return System.currentTimeMillis() / 1000; }

    static Acct need(Req r, int code) { if (r.me == null) throw fail(code, "登录已过期，请重新登录"); return r.me; }

    static String phone(Req r) { return r.s("mobile", "mobilephone", "phonenum", "phone", "mobilenum"); }

    static String code(Req r) { return r.s("validcode", "mobilecode", "code", "smscode", "verifycode", "checkcode"); }

    Acct byPhone(String phone) { for (Acct a : s.users.values()) if (!phone.isEmpty() && phone.equals(a.phone)) return a; return null; }

    Acct other(int id) { Acct a = s.users.get(id); if (a == null) throw fail(102, "用户不存在"); return a; }

    void issueSms(String phone) {
        String c = String.format("%06d", s.random.nextInt(1000000));
        s.sms.put(phone, c);
        s.lastSms = c;
        System.out.println("[stub-server] SMS code for " + phone + ": " + c);
    }

    String issueImg(String key) {
        String c = String.format("%04d", s.random.nextInt(10000));
        s.img.put(key, c);
        s.lastImg = c;
        System.out.println("[stub-server] image code for " + key + ": " + c);
        return PNG;
    }

    void checkImg(String key, String given) {
        String want = s.img.get(key);
        if (want != null && !want.equalsIgnoreCase(given)) throw fail(2010217, "图形验证码错误");
        s.img.remove(key);
    }

    void checkSms(String phone, String given) {
        if (given.isEmpty() || !given.equals(s.sms.get(phone))) throw fail(2010220, "短信验证码错误");
    }

    void checkName(String name, Acct self) {
        if (name.length() < 2 || name.length() > 20) throw fail(10012, "昵称长度为2-20个字符");
        for (Acct a : s.users.values()) if (a != self && a.name.equals(name)) throw fail(10011, "该昵称已被使用");
    }

    void checkPhone(Req r, String phone) {
        int len = r.i("phonelength") > 0 ? r.i("phonelength") : 11;
        if (!phone.matches("\\d{" + len + "}")) throw fail(2010101, "手机号格式不正确");
    }

    static JsonObject loginResult(Acct a) {
        return o("UserId", a.id, "NickName", a.name, "UserName", a.name, "PcpopClub", a.token, "MobilePhone", a.phone,
                "Minpic", a.minpic, "HeadImage", a.minpic, "SessionLogin", "sl" + a.token, "UserState", a.phone.isEmpty() ? 1 : 0);
    }

    static int flag(Acct viewer, Acct t) {
        return viewer == null ? 0 : (viewer.follows.contains(t.id) ? 1 : 0) + (t.follows.contains(viewer.id) ? 2 : 0);
    }

    List<Acct> fans(Acct t) { List<Acct> l = new ArrayList<>(); for (Acct a : s.users.values()) if (a.follows.contains(t.id)) l.add(0, a); return l; }

    List<Acct> accts(Iterable<Integer> ids) { List<Acct> l = new ArrayList<>(); for (int id : ids) if (s.users.containsKey(id)) l.add(0, s.users.get(id)); return l; }

    /** One row with the keys that the friend, fan, search, relation and blacklist lists read. */
    List<JsonObject> rows(List<Acct> list, Acct viewer) {
        List<JsonObject> l = new ArrayList<>();
        for (Acct u : list) {
            int f = flag(viewer, u);
            l.add(o("userid", u.id, "username", u.name, "nickname", u.name, "name", u.name, "userphoto", u.minpic, "headimage", u.minpic,
                    "imgurl", u.minpic, "carname", "", "mycarname", "", "authseries", "", "flag", f, "status", f, "sex", "女".equals(u.sex) ? 2 : 1,
                    "topiccount", "0", "fanscount", fans(u).size(), "iscarowner", 0, "authlevel", 0, "schema", ""));
        }
        return l;
    }

    int unreadLetters(Acct me) { int n = 0; for (Letter l : s.letters) if (l.to == me.id && !l.read && !l.gone.contains(me.id)) n++; return n; }

    JsonObject unread(Acct me) {
        int letters = unreadLetters(me), apply = 0;
        for (Acct f : fans(me)) if (!me.follows.contains(f.id)) apply++;
        JsonArray list = new JsonArray();
        int[] counts = {0, 0, letters, 0, apply};
        for (int i = 0; i < 5; i++) list.add(o("typeid", String.valueOf(i + 1), "count", String.valueOf(counts[i])));
        return o("total", letters + apply, "list", list);
    }

    JsonObject userInfo(Acct t, Acct viewer) {
        JsonObject medals = s.data.getAsJsonObject("medals");
        JsonObject j = o("userid", t.id, "name", t.name, "sex", t.sex, "areaname", t.area, "provinceid", t.province, "cityid", t.city,
                "minpic", t.minpic, "maxpic", t.minpic, "regtime", t.regtime, "birthday", t.birthday, "fanscount", fans(t).size(),
                "focuscount", String.valueOf(t.follows.size()), "isphoneauth", t.phone.isEmpty() ? 0 : 1, "isbusinessauth", 0,
                "iscarowner", 0, "flag", flag(viewer, t), "inblacklist", viewer == null || viewer == t ? 2 : viewer.black.contains(t.id) ? 1 : 0,
                "initname", t.initname, "venable", 0, "authlevel", 0, "familycard", 1, "mycarname", "", "helpvalues", "0",
                "medalsnum", medals.getAsJsonArray("medals").size(), "medalslist", medals.get("medals"),
                "signinfo", o("signcount", 3, "currentcount", 1, "platform", 2, "lastSignTime", ""));
        if (s.data.getAsJsonObject("koubei").has(String.valueOf(t.id))) j.add("koubei_list", s.data.getAsJsonObject("koubei").get(String.valueOf(t.id)));
        if (t == viewer) j.add("unreadnum", unread(t));
        return j;
    }

    JsonObject favItem(String list, String id, String time) {
        JsonObject t = JsonParser.parseString(s.data.getAsJsonObject("favorites").get(list).toString().replace("{id}", id)).getAsJsonObject();
        t.addProperty("newslist".equals(list) ? "newsid" : "id", Integer.parseInt(id));
        t.addProperty("time", time);
        return t;
    }

    JsonArray modules(Acct a) {
        JsonArray m = a != null ? a.modules : guestModules;
        return (m != null ? m : s.data.getAsJsonArray("modules")).deepCopy();
    }

    JsonObject letterRow(Letter l) {
        return o("userid", l.from, "content", l.content, "lastpostdate", String.valueOf(l.time), "messsageid", l.id, "isinterest", l.interest, "messagetype", s.users.get(l.from).business ? 2 : 0);
    }

    void account() {
        s.on("userapi/createimgcode", r -> {
            String phone = phone(r);
            boolean need = !"13".equals(r.s("imgtype")) || s.sms.containsKey(phone);
            return ok(o("Code", need ? issueImg(phone) : ""));
        });
        s.on("userapi/createimglogincode", r -> ok(o("Code", issueImg("session:" + r.s("sessionid")))));
        s.on("user/sentcheckcode.ashx", r -> {
            String phone = phone(r);
            checkPhone(r, phone);
            if ((r.i("type") == 1 || r.i("type") == 3) && byPhone(phone) != null) throw fail(10010, "该手机号已注册");
            checkImg(phone, r.s("imgcode"));
            issueSms(phone);
            return ok(null);
        });
        s.on("userapi/createregloginmobilecodenew,userapi/createregloginmobilecode", r -> {
            String phone = phone(r);
            checkPhone(r, phone);
            checkImg(phone, r.s("imgcode"));
            issueSms(phone);
            if (r.key.endsWith("code")) remoteChecks.add(phone); else remoteChecks.remove(phone);
            return ok(null);
        });
        s.on("userapi/createfindpwdmobilecode", r -> {
            String phone = phone(r);
            if (byPhone(phone) == null) throw fail(2010104, "该手机号未注册");
            checkImg(phone, r.s("imgcode"));
            issueSms(phone);
            return ok(null);
        });
        s.on("dubious/createfindpwdmobilecode", r -> {
            Acct a = need(r, 121);
            checkImg(a.phone, r.s("imgcode"));
            issueSms(a.phone);
            return ok(null);
        });
        s.on("userapi/checkmobilevalidcode,userapi/checkvalidcode,dubious/checkvalidcode", r -> {
            checkSms(phone(r).isEmpty() && r.me != null ? r.me.phone : phone(r), code(r));
            return ok(null);
        });
        s.on("userapi/regorloginbymobilecode", r -> {
            String phone = phone(r);
            Acct a = byPhone(phone);
            if (a != null && a.smsFails >= 5 || !code(r).equals(s.sms.get(phone))) {
                int left = a == null ? 4 : Math.max(0, 5 - ++a.smsFails);
                throw new Fail(left == 0 ? 2010500 : 2010220, left == 0 ? "账号已被锁定" : "验证码错误",
                        o("MobileValidRemainCount", left, "UserId", a == null || !remoteChecks.contains(phone) ? 0 : a.id));
            }
            if (a == null) { a = s.addUser("", phone, ""); a.name = "用户" + a.id; a.initname = 1; }
            a.smsFails = 0;
            return ok(loginResult(a));
        });
        s.on("register/index", r -> {
            String phone = phone(r), name = r.s("nickname");
            if (byPhone(phone) != null) throw fail(10010, "该手机号已注册");
            checkSms(phone, code(r));
            checkName(name, null);
            Acct a = s.addUser(name, phone, "");
            a.pwd = r.s("userpwd");
            return ok(loginResult(a));
        });
        s.on("userapi/standardlogin", r -> {
            String name = r.s("name", "loginname", "username", "mobile", "phone"), pwd = r.s("pwd", "password", "userpwd");
            String img = r.s("validcode", "imgcode", "code");
            if (!img.isEmpty()) checkImg("session:" + r.s("sessionid"), img);
            for (Acct a : s.users.values())
                if ((name.equals(a.name) || name.equals(a.phone)) && (a.pwd.equalsIgnoreCase(pwd) || a.pwd.equals(md5(pwd)))) return ok(loginResult(a));
            throw fail(2010203, "用户名或密码错误");
        });
        s.on("userapi/newpwd,dubious/newpwd", r -> {
            Acct a = phone(r).isEmpty() ? need(r, 121) : byPhone(phone(r));
            if (a == null) throw fail(2010104, "该手机号未注册");
            checkSms(a.phone, code(r));
            a.pwd = r.s("pwd");
            return ok(loginResult(a));
        });
        s.on("user/verifymobilephonepost", r -> {
            Acct a = byPhone(phone(r));
            return ok(o("isexist", a == null ? 0 : 1, "userid", a == null ? 0 : a.id));
        });
        s.on("user/mobileauthpost", r -> {
            Acct me = r.me != null ? r.me : other(r.i("userid"));
            String phone = phone(r);
            Acct owner = byPhone(phone);
            if (owner != null && owner != me) throw fail(10010, "该手机号已绑定其他账号");
            checkSms(phone, code(r));
            me.phone = phone;
            return ok(null);
        });
        s.on("userlogin/updatenickname", r -> {
            Acct me = need(r, 121);
            String name = dec(r.s("nickname"), "UTF-8");
            checkName(name, me);
            me.name = name;
            me.initname = 0;
            return ok(null);
        });
        s.on("userlogin/checkusername", r -> { checkName(dec(r.s("nickname", "username", "name"), "UTF-8"), r.me); return ok(null); });
        s.on("login/oauthlogin", r -> {
            String pf = r.s("plantformid", "platformid"), id = r.s("openid", "unionid");
            for (Acct a : s.users.values()) if (a.opens.containsKey(pf) && a.opens.get(pf)[0].equals(id)) return ok(loginResult(a));
            throw new Fail(2010231, "请补充个人信息", new JsonObject());
        });
        s.on("register/oauthregister", r -> {
            String phone = phone(r), name = r.s("username");
            if (byPhone(phone) != null) throw fail(10010, "该手机号已注册");
            checkSms(phone, code(r));
            checkName(name, null);
            Acct a = s.addUser(name, phone, "");
            a.opens.put(r.s("platformid"), new String[]{r.s("openid", "unionid"), name});
            return ok(o("nickname", a.name, "userid", a.id, "mobilephone", a.phone, "pcpopclub", a.token, "SessionLogin", "sl" + a.token));
        });
        s.on("openplatform/bindopenplantrelation", r -> {
            Acct me = need(r, 10002);
            String pf = r.s("platformid"), id = r.s("openid", "unionid");
            for (Acct a : s.users.values())
                if (a != me && a.opens.containsKey(pf) && a.opens.get(pf)[0].equals(id)) throw fail(2010233, "该账号已绑定其他用户");
            me.opens.put(pf, new String[]{id, r.s("orginalname")});
            return ok(loginResult(me));
        });
        s.on("openplatform/updatetoken", r -> ok(null));
        s.on("club/setusercookie.ashx", r -> {
            Acct me = r.me;
            return ok(me == null ? new JsonArray() : tree(Arrays.asList(o("opname", "pcpopclub", "opvalue", me.token), o("opname", "clubUserShow", "opvalue", me.id + "|" + me.name))));
        });
        s.on("user/getuseropenplats.ashx", r -> {
            Acct me = need(r, 10002);
            List<JsonObject> l = new ArrayList<>();
            for (String pf : (r.s("pfids").isEmpty() ? "8,10,25" : r.s("pfids")).split(",")) {
                String[] b = me.opens.get(pf.trim());
                l.add(o("id", Integer.parseInt(pf.trim()), "orginalid", b == null ? "" : b[0], "relationtype", b == null ? 0 : 1,
                        "token", "", "userid", me.id, "username", b == null ? "" : b[1]));
            }
            return ok(o("list", l));
        });
        s.on("appsynccarsystem/timestamp", r -> String.valueOf(now()));
        profile();
    }

    void profile() {
        s.on("user/getuserinfo.ashx", r -> {
            Acct viewer = r.me != null ? r.me : s.users.get(r.i("u"));
            Acct t = r.i("tid") > 0 ? other(r.i("tid")) : viewer;
            if (t == null) throw fail(121, "登录已过期，请重新登录");
            return ok(userInfo(t, viewer));
        });
        s.on("user/getextrainfo", r -> {
            Acct t = s.users.containsKey(r.i("u")) ? s.users.get(r.i("u")) : r.me;
            JsonObject m = s.data.getAsJsonObject("medals").deepCopy();
            m.addProperty("subcount", t == null ? 0 : t.follows.size());
            m.addProperty("medalcount", m.getAsJsonArray("medals").size());
            return ok(m);
        });
        s.on("userapi/updateuserheader", r -> {
            Acct me = r.me != null ? r.me : other(r.i("userid"));
            me.minpic = "http://img.stub.example/head/" + me.id + "_" + s.nextUpload++ + ".jpg";
            return ok(me.minpic);
        });
        s.on("userapi/updateuserinfo", r -> {
            Acct me = need(r, 121);
            if (r.i("sex") > 0) me.sex = r.i("sex") == 2 ? "女" : "男";
            if (r.i("provinceid") != 0 || r.i("cityid") != 0) {
                me.province = r.i("provinceid");
                me.city = r.i("cityid");
                JsonObject areas = s.data.getAsJsonObject("areas");
                String c = String.valueOf(me.city), p = String.valueOf(me.province);
                me.area = areas.has(c) ? areas.get(c).getAsString() : areas.has(p) ? areas.get(p).getAsString() : "";
            }
            return ok(null);
        });
        s.on("#upload", r -> ok(o("imgurl", "http://img.stub.example/upload/" + s.nextUpload++ + ".jpg", "width", 400, "height", 300)));
        s.on("relations/follow", r -> {
            Acct me = need(r, 121), o = other(r.i("otheruserid"));
            if (o == me) throw fail(2010601, "不能关注自己");
            me.follows.add(o.id);
            return ok(null);
        });
        s.on("relations/unfollower", r -> { need(r, 121).follows.remove(r.i("followid")); return ok(null); });
        s.on("relations/removefans", r -> { other(r.i("memberid")).follows.remove(need(r, 121).id); return ok(null); });
        s.on("user/getmyfriendlist.ashx", r -> { Acct me = need(r, 121); return ok(page("userlist", rows(accts(me.follows), me), r.i("p"), r.i("s"))); });
        s.on("user/getmyapplyfriendlist.ashx", r -> {
            Acct me = need(r, 121);
            List<Acct> l = fans(me);
            l.removeIf(a -> me.follows.contains(a.id));
            return ok(page("userlist", rows(l, me), r.i("p"), r.i("s")));
        });
        s.on("user/searchfriendlist.ashx", r -> {
            Acct me = r.me != null ? r.me : s.users.get(r.i("userid"));
            List<Acct> l = new ArrayList<>();
            for (Acct a : s.users.values()) if (a != me && !r.s("key").isEmpty() && a.name.contains(r.s("key"))) l.add(a);
            return ok(page("userlist", rows(l, me), r.i("pageindex"), r.i("pagesize")));
        });
        s.on("user/hisrelationlist", r -> {
            Acct t = other(r.i("tid")), viewer = r.me != null ? r.me : s.users.get(r.i("mid"));
            return ok(page("list", rows(r.i("type") == 1 ? fans(t) : accts(t.follows), viewer), r.i("p"), r.i("s")));
        });
        s.on("club/getactivityfriendlist", r -> {
            JsonObject out = (JsonObject) s.fromData(r);
            for (String k : new String[]{"clubmasterlist", "activityfriendlist"})
                for (JsonElement e : out.getAsJsonObject("result").getAsJsonArray(k)) {
                    Acct t = s.users.get(e.getAsJsonObject().get("userid").getAsInt());
                    if (t != null) e.getAsJsonObject().addProperty("attentionstate", flag(s.users.get(r.i("u")), t));
                }
            return out;
        });
        s.on("user/getuserblacklist", r -> { Acct me = need(r, 121); return ok(page("blacklist", rows(accts(me.black), me), r.i("p"), r.i("s"))); });
        s.on("privateletter/updateuserhid", r -> {
            Acct me = need(r, 121), o = other(r.i("memberid", "userid", "targetuserid", "hiduserid", "hideuserid", "otheruserid", "uid"));
            boolean add = r.i("type", "status", "operate", "op", "action") == 0;
            if (add) me.black.add(o.id); else me.black.remove(o.id);
            return ok(o("userid", o.id, "status", add ? 1 : 0, "setresult", true, "pid", String.valueOf(o.id)));
        });
        s.on("pic/hispiclist", r -> {
            JsonObject a = s.data.getAsJsonObject("albums");
            int n = r.i("count") > 0 ? r.i("count") : 27, last = r.i("lastid") > 0 ? r.i("lastid") : a.get("count").getAsInt() + 1;
            JsonArray l = new JsonArray();
            for (int id = last - 1; id > 0 && l.size() < n; id--) {
                JsonObject it = JsonParser.parseString(a.get("item").toString().replace("{id}", String.valueOf(id))).getAsJsonObject();
                it.addProperty("id", id);
                it.addProperty("time", String.format("2024-05-%02d", 1 + (id - 1) / a.get("perday").getAsInt()));
                l.add(it);
            }
            int lastId = l.size() == 0 ? 0 : last - l.size();
            return ok(o("isloadmore", lastId > 1 ? 1 : 0, "lastid", lastId, "list", l));
        });
        messages();
    }

    void messages() {
        s.on("privateletter/sendprivateletter", r -> {
            Acct me = need(r, 10001), to = other(r.i("acceptmemberid"));
            String c = r.s("lettercontent");
            c = c.contains("%") ? dec(c, "GB2312") : c;
            if (c.trim().isEmpty()) throw fail(2010701, "私信内容不能为空");
            if (to.black.contains(me.id)) throw fail(2010702, "对方已将你加入黑名单");
            Letter l = new Letter();
            l.id = s.nextLetter++; l.from = me.id; l.to = to.id; l.content = c; l.time = now();
            s.letters.add(l);
            return ok(o("letterid", l.id));
        });
        s.on("user/getprivateletteruserlist.ashx", r -> {
            Acct me = need(r, 10001);
            Map<Integer, Letter> last = new LinkedHashMap<>();
            for (Letter l : s.letters) if ((l.from == me.id || l.to == me.id) && !l.gone.contains(me.id)) { int k = l.from == me.id ? l.to : l.from; last.remove(k); last.put(k, l); }
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<Integer, Letter> e : last.entrySet()) {
                Acct f = s.users.get(e.getKey());
                int unread = 0;
                for (Letter x : s.letters) if (x.from == f.id && x.to == me.id && !x.read && !x.gone.contains(me.id)) unread++;
                l.add(0, o("userid", f.id, "username", f.name, "unread", unread, "img", f.minpic, "lastmsg", e.getValue().content,
                        "lastpostdate", String.valueOf(e.getValue().time), "isbusinessauth", f.business ? 1 : 0, "type", 0));
            }
            JsonObject res = page("list", l, r.i("p"), r.i("s"));
            res.addProperty("totalunread", unreadLetters(me));
            return ok(res);
        });
        s.on("user/getprivateletterlistcontainself.ashx", r -> {
            Acct me = need(r, 10001);
            int tid = r.i("tid"), mid = r.i("mid"), size = r.i("s") > 0 ? r.i("s") : 20;
            List<Letter> all = new ArrayList<>();
            for (Letter l : s.letters)
                if (!l.gone.contains(me.id) && (l.from == me.id && l.to == tid || l.from == tid && l.to == me.id)) {
                    if (l.to == me.id) l.read = true;
                    if (mid <= 0 || (r.i("t") == 1 ? l.id < mid : l.id > mid)) all.add(l);
                }
            List<JsonObject> out = new ArrayList<>();
            for (Letter l : all.subList(mid <= 0 || r.i("t") == 1 ? Math.max(0, all.size() - size) : 0, all.size())) out.add(letterRow(l));
            int older = r.i("t") == 1 ? all.size() - out.size() : 0;
            return ok(o("pagecount", r.i("t") == 1 ? (older + size - 1) / size : 1, "rowcount", all.size(), "statecode", 0, "tipmessage", "", "list", out));
        });
        s.on("privateletter/privateletterdeletebyids", r -> {
            Acct me = need(r, 10001);
            List<String> ids = Arrays.asList(r.s("letterid", "letterids", "ids").split(","));
            for (Letter l : s.letters) if (ids.contains(String.valueOf(l.id)) && (l.from == me.id || l.to == me.id)) l.gone.add(me.id);
            return ok(null);
        });
        s.on("privateletter/privateletterdelete", r -> {
            Acct me = need(r, 10001);
            int t = r.i("targetuserid");
            for (Letter l : s.letters) if (l.from == me.id && l.to == t || l.from == t && l.to == me.id) l.gone.add(me.id);
            return ok(null);
        });
        s.on("privateletter/interestedprivateletter", r -> {
            need(r, 10001);
            for (Letter l : s.letters) if (l.id == r.i("messageid")) l.interest = r.i("isinterest");
            return ok(null);
        });
        s.on("user/privateletterright", r -> ok(o("status", 1)));
        s.on("user/getsystemnotreadnotice.ashx,user/getunreadcount,user/unreadcount", r -> ok(unread(need(r, 121))));
        content();
    }

    void content() {
        Handler push = r -> {
            Acct me = need(r, 121);
            for (String[] f : FAV) {
                String v = r.p.get(f[0]);
                if (v == null || v.isEmpty()) continue;
                LinkedHashMap<String, String> m = me.favs.computeIfAbsent(f[1], k -> new LinkedHashMap<>());
                for (JsonElement e : JsonParser.parseString(v).getAsJsonArray()) {
                    JsonObject it = e.getAsJsonObject();
                    String id = it.get("id").getAsString();
                    m.remove(id);
                    if (it.get("action").getAsInt() == 0) m.put(id, it.get("time").getAsString());
                }
            }
            return ok(null);
        };
        s.on("collection/appsynccollection,user/appsynccar", push);
        s.on("user/getcollectlist.ashx", r -> {
            Acct me = need(r, 121);
            JsonObject res = new JsonObject();
            for (String[] f : FAV) {
                if (r.i("type") != 0 && r.i("type") != Integer.parseInt(f[2])) continue;
                List<JsonObject> items = new ArrayList<>();
                for (Map.Entry<String, String> e : me.favs.getOrDefault(f[1], new LinkedHashMap<>()).entrySet()) items.add(0, favItem(f[1], e.getKey(), e.getValue()));
                res.add(f[1], page("list", items, r.i("p"), r.i("s")));
            }
            return ok(res);
        });
        s.on("user/mymodules", r -> ok(o("list", modules(r.me))));
        s.on("user/updateappmodule", r -> {
            JsonArray base = modules(r.me), saved = JsonParser.parseString(r.s("datajson")).getAsJsonArray(), out = new JsonArray();
            List<JsonObject> order = new ArrayList<>();
            saved.forEach(e -> order.add(e.getAsJsonObject()));
            order.sort((a, b) -> b.get("Sort").getAsInt() - a.get("Sort").getAsInt());
            for (JsonObject it : order)
                for (JsonElement e : base) {
                    JsonObject m = e.getAsJsonObject();
                    if (m.get("id").getAsInt() != it.get("HomeAppId").getAsInt()) continue;
                    m.addProperty("sort", it.get("Sort").getAsInt());
                    m.addProperty("display", it.get("IsDelete").getAsInt() == 1 ? 0 : m.get("display").getAsInt() == 2 ? 2 : 1);
                    out.add(m);
                }
            for (JsonElement e : base) if (!out.contains(e)) out.add(e);
            if (r.me != null) r.me.modules = out; else guestModules = out;
            return ok(null);
        });
        s.on("user/card", r -> {
            JsonElement c = s.data.getAsJsonObject("cards").get(r.s("id"));
            if (c == null) throw fail(404, "no such card");
            return ok(c);
        });
        s.on("user/mycar", r -> r.me == null ? ok(o("status", 0, "cardinfo", s.data.getAsJsonObject("static").getAsJsonObject("user/mycar").get("cardinfo"))) : s.fromData(r));
        s.on("clientsetting/save", r -> {
            if (r.s("userid").isEmpty() && r.s("devicetoken").isEmpty()) throw fail(2010901, "设备未注册推送，请稍后再试");
            return ok(null);
        });
        s.on("feedback/feedback.ashx", r -> {
            JsonObject fj = JsonParser.parseString(dec(r.s("fj"), "GB2312")).getAsJsonObject();
            String c = fj.has("c") ? fj.get("c").getAsString() : "";
            JsonArray pics = new JsonArray();
            if (fj.has("Piclist")) for (JsonElement e : fj.getAsJsonArray("Piclist")) pics.add(e.getAsJsonObject().get("ImgUrl"));
            if (c.trim().isEmpty() && pics.size() == 0) throw fail(2010801, "反馈内容不能为空");
            s.feedbacks.add(0, o("id", s.feedbacks.size() + 1, "content", c, "ctime", String.valueOf(now()), "isanswer", 0,
                    "answercontent", "", "rtime", "", "pics", pics, "did", fj.has("DID") ? fj.get("DID").getAsString() : ""));
            return ok(null);
        });
        s.on("mobile/suggestionlist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : s.feedbacks) if (r.s("d").isEmpty() || r.s("d").equals(f.get("did").getAsString())) l.add(f);
            JsonObject res = page("list", l, r.i("p"), r.i("s"));
            res.addProperty("currenttime", String.valueOf(now()));
            return ok(res);
        });
        s.on("analyze/rolling", r -> {
            JsonObject n;
            try { n = JsonParser.parseString(r.s("networkinfo")).getAsJsonObject(); } catch (Exception e) { throw fail(-1, "networkinfo 无效"); }
            if (!n.has("platform") || !n.has("extrainfo")) throw fail(-1, "networkinfo 不全");
            s.netReports.add(n);
            return ok(null);
        });
        myContent();
    }

    /** Replies to me, paged by a cursor per kind (tlastid: forum replies, clastid: comments); sending a comment or reply. */
    void myContent() {
        s.on("user/userreplaylist", r -> {
            need(r, 10001);
            int t = r.i("tlastid"), c = r.i("clastid"), n = r.i("count") > 0 ? r.i("count") : 20, more = 0;
            boolean pastT = t == 0, pastC = c == 0;
            JsonArray page = new JsonArray();
            for (JsonElement e : s.data.getAsJsonObject("static").getAsJsonObject("user/userreplaylist").getAsJsonArray("list")) {
                JsonObject row = e.getAsJsonObject();
                boolean forum = row.get("messagetype").getAsInt() == 1;
                int id = row.get("replyid").getAsInt();
                if (!(forum ? pastT : pastC)) {
                    if (id == (forum ? t : c)) { if (forum) pastT = true; else pastC = true; }
                } else if (page.size() == n) more++;
                else { page.add(row); if (forum) t = id; else c = id; }
            }
            return ok(o("tlastid", t, "clastid", c, "isloadmore", more > 0 ? 1 : 0, "list", page));
        });
        s.on("api/createapp.json", r -> {
            Acct me = need(r, 2030101);
            if (r.s("txtcontent").trim().isEmpty()) throw fail(2030102, "评论内容不能为空");
            JsonObject reply = o("RFloor", ++me.replies, "ReplyId", s.nextUpload++, "replydate", String.valueOf(now()), "RContent", r.s("txtcontent"),
                    "RMemberId", me.id, "RMemberName", me.name, "objid", r.s("objid"), "appid", r.i("appid"), "TargetReplyId", r.s("targetreplyid"));
            s.comments.add(reply);
            return ok(reply);
        });
    }
}
