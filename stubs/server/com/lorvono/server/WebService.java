package com.lorvono.server;

import com.lorvono.server.Store.Row;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * 代替应用所调的网络服务 (http://<任意主机>/webservice.php?mod=…&ac=…)，测试与启动在进程内运行它。
 * 应用经 JVM 代理设置 -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=port() 访问：不看 Host，按路径与 mod、ac 分派
 * （post/trade 的 mod、ac 在 multipart 正文里）。回复 errorcode 0 与 data；失败时 errorcode 1，说明在 data 与 message2。
 * 列表按 pager（从 0 起）每页 10 条，新的在前，翻过末页是空的 data 数组。JSON 里的图片、音频地址都在 BASE 下。
 *
 * 路由（参数 → data 的键；int 标出，其余是字符串）：
 *   login                 username, passwd → {uid:int, username}
 *   register/revisepwd    username, oldpass, passwd, passwd1 → 文字
 *   register/profiledata  uid, username → {field1..field8, interest, bio}
 *   register/revisedata   uid, username, field1..field8, interest, bio → 文字
 *   plug/pic → 启动图地址；plug/sug  uid, username, message → 文字；plug/about → HTML
 *   portal/list           catid, pager → [aid:int, title, pic, dateline, promotion:int, ismp3, viewnum, commentnum, username]
 *   portal/toplist        catid 或 aid（栏目号）→ 同上，至多 5 条
 *   portal/content, portal/viewportal  aid → HTML；portal/postcomment  aid, uid, username, message → 文字
 *   portal/viewcomment    aid, pager → [message, author, dateline]（为 NewsCommentFragment 选定）
 *   fbook/nav, Finan/nav, forum/nav  gid → [fid:int, name, icon]
 *   fbook/forumlist, Finan/forumlist  fid, [sortid], pager → [tid:int, subject, dateline, replies, views, isimage,
 *                         productpic, price, moq, Finanid, investid]（member/forum、replyforum、trade、finan 同形，uid, pager）
 *   fbook/viewbook        tid → {tid:int, subject, sortproductpic, sortprice, sortproductbrand, sortproductmodel, sortmoq,
 *                         sortTotalsupply, sortperiod, sortphone, message}；pid → HTML
 *   fbook/viewlist        tid, pager → [pid:int, subject, views, comment, dateline, isimage, ismp3, author, first]
 *   fbook/viewcomment     tid, pager → [message, author, dateline]；fbook/postcomment, forum/postcomment  tid, uid,
 *                         username, message → 文字
 *   Finan/viewbook, forum/viewthread  tid → HTML
 *   member/event          uid, pager → [blogid:int, dateline, subject, message]；member/postevent  uid, username,
 *                         subject, message, dateline → 文字
 *   post/trade（multipart，图片 productpic）, post/finan, post/forum  uid, username, fid, sortid, subject, message, … → 文字
 *   zhibo/audio, zhibo/video  [pager] → [fid:int, name, icon, ismp3]（直播音频、视频频道，ismp3 是直播流地址）
 *   zhibo/schedule        fid → [starttime, endtime, name]（节目单，"HH:mm"，按时间先后）
 */
public class WebService implements HttpHandler {
	static final String BASE = "http://service.example/";

	private static final String LOGIN = "请先登录";

	private static final String[] PROFILE = { "field1", "field2", "field3", "field4", "field5", "field6", "field7",
			"field8", "interest", "bio" };

	/** 金融帖编号的前缀，依次对应 sortid 3 融资、4 投资、5 招标、6 项目。 */
	private static final String[] CODES = { "RZ", "TZ", "ZB", "XM" };

	private static final byte[] PNG = png(16, 16);

	private static final byte[] WAV = wav(4000);

	private final Store store;

	private HttpServer server;

	private WebService(Store store) {
		this.store = store;
	}

	/** 在 127.0.0.1 的空闲端口上启动，数据每次从 seed.txt 新建。 */
	public static WebService start() throws IOException {
		WebService service = new WebService(new Store(WebService.class.getResourceAsStream("seed.txt")));
		service.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		service.server.createContext("/", service);
		service.server.start();
		return service;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** 一张表当前记录的副本（user、thread、comment、event、feedback…），供测试查看应用写入的内容。 */
	public synchronized List<Map<String, String>> rows(String table) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Row row : store.list(table)) {
			rows.add(new LinkedHashMap<String, String>(row));
		}
		return rows;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.endsWith("/webservice.php")) {
				Row query = new Row();
				Map<String, byte[]> files = new HashMap<String, byte[]>();
				read(exchange, query, files);
				Object reply;
				synchronized (this) {
					reply = route(query, files);
				}
				if (reply instanceof String) {
					send(exchange, "text/html; charset=utf-8", ((String) reply).getBytes("UTF-8"));
				} else {
					send(exchange, "application/json; charset=utf-8", json(reply, new StringBuilder()).toString()
							.getBytes("UTF-8"));
				}
			} else if (path.startsWith("/pic/")) {
				send(exchange, "image/png", PNG);
			} else if (path.startsWith("/audio/")) {
				send(exchange, "audio/wav", WAV);
			} else {
				byte[] file;
				synchronized (this) {
					file = store.uploads.get(path.substring(1));
				}
				if (file == null) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					send(exchange, file[0] == (byte) 0x89 ? "image/png" : "image/jpeg", file);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private Object route(Row q, Map<String, byte[]> files) {
		switch ((q.get("mod") + "/" + q.get("ac")).toLowerCase(Locale.US)) {
		case "login/":
			return login(q);
		case "register/revisepwd":
			return changePassword(q);
		case "register/profiledata":
			return profile(q, false);
		case "register/revisedata":
			return profile(q, true);
		case "plug/pic":
			return ok(url(site().get("splash")));
		case "plug/sug":
			return feedback(q);
		case "plug/about":
			return page(site().get("name"), paragraphs(site().get("about")));
		case "portal/list":
			return articles(q);
		case "portal/toplist":
			return topArticles(q);
		case "portal/content":
			return article(q, false);
		case "portal/viewportal":
			return article(q, true);
		case "portal/postcomment":
			return store.get("article", q.get("aid")) == null ? fail("文章不存在") : comment(q, "aid", "评论成功");
		case "portal/viewcomment":
			return comments(q, "article", "aid");
		case "fbook/nav":
		case "finan/nav":
		case "forum/nav":
			return forums(q);
		case "fbook/forumlist":
		case "finan/forumlist":
			return threads(q);
		case "fbook/viewbook":
			return q.get("pid").length() > 0 ? chapter(q) : product(q);
		case "fbook/viewlist":
			return chapters(q);
		case "fbook/viewcomment":
			return comments(q, "thread", "tid");
		case "fbook/postcomment":
			return store.get("thread", q.get("tid")) == null ? fail("帖子不存在") : comment(q, "tid", "评论成功");
		case "forum/postcomment":
			return store.get("thread", q.get("tid")) == null ? fail("帖子不存在") : comment(q, "tid", "回复成功");
		case "finan/viewbook":
			return threadPage(q, false);
		case "forum/viewthread":
			return threadPage(q, true);
		case "member/forum":
			return mine(q, "7", "8", "9", "10", "11", "12");
		case "member/trade":
			return mine(q, "1", "2");
		case "member/finan":
			return mine(q, "3", "4", "5", "6");
		case "member/replyforum":
			return replied(q);
		case "member/event":
			return events(q);
		case "member/postevent":
			return postEvent(q);
		case "post/trade":
		case "post/finan":
			return post(q, files, null, "发布成功");
		case "post/forum":
			return post(q, files, "10", "发帖成功");
		case "zhibo/audio":
			return channels(q, "audio");
		case "zhibo/video":
			return channels(q, "video");
		case "zhibo/schedule":
			return schedule(q);
		default:
			return fail("未知的请求");
		}
	}

	private Object login(Row q) {
		if (q.get("username").length() == 0 || q.get("passwd").length() == 0) {
			return fail("用户名和密码不能为空");
		}
		Row user = store.find("user", "username", q.get("username"));
		if (user == null || !user.get("password").equals(q.get("passwd"))) {
			return fail("用户名或密码错误");
		}
		return ok(obj("uid", user.num("uid"), "username", user.get("username")));
	}

	private Object changePassword(Row q) {
		if (q.get("username").length() == 0 || q.get("oldpass").length() == 0 || q.get("passwd").length() == 0) {
			return fail("输入内容不能为空");
		}
		if (!q.get("passwd").equals(q.get("passwd1"))) {
			return fail("两次输入的密码不一致");
		}
		Row user = store.find("user", "username", q.get("username"));
		if (user == null || !user.get("password").equals(q.get("oldpass"))) {
			return fail("用户名或原密码错误");
		}
		user.put("password", q.get("passwd"));
		return ok("密码修改成功");
	}

	/** 读取或保存 (save) 个人资料的十个字段。 */
	private Object profile(Row q, boolean save) {
		Row user = user(q);
		if (user == null) {
			return fail(LOGIN);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		for (String key : PROFILE) {
			if (save && q.containsKey(key)) {
				user.put(key, q.get(key));
			}
			data.put(key, user.get(key));
		}
		return save ? ok("保存成功") : ok(data);
	}

	private Object feedback(Row q) {
		if (q.get("message").trim().length() == 0) {
			return fail("反馈内容不能为空");
		}
		store.add("feedback", row("uid", q.get("uid"), "username", q.get("username"), "message", q.get("message"),
				"dateline", now()));
		return ok("感谢您的反馈");
	}

	private Object articles(Row q) {
		if (store.get("cat", q.get("catid")) == null) {
			return fail("栏目不存在");
		}
		List<Object> data = new ArrayList<Object>();
		for (Row a : page(q, store.select("article", "catid", q.get("catid")))) {
			data.add(article(a));
		}
		return ok(data);
	}

	/** 栏目的推荐文章；没有推荐时取最新的有图文章。首页的图集有 5 个点，故至多 5 条。 */
	private Object topArticles(Row q) {
		String catid = q.get("catid").length() > 0 ? q.get("catid") : q.get("aid");
		List<Row> rows = store.select("article", "catid", catid, "top", "1");
		if (rows.isEmpty()) {
			for (Row a : store.select("article", "catid", catid)) {
				if (a.get("pic").length() > 0) {
					rows.add(a);
				}
			}
		}
		List<Object> data = new ArrayList<Object>();
		for (Row a : rows.subList(0, Math.min(5, rows.size()))) {
			data.add(article(a));
		}
		return ok(data);
	}

	private Map<String, Object> article(Row a) {
		return obj("aid", a.num("aid"), "title", a.get("title"), "pic", url(a.get("pic")), "dateline",
				a.get("dateline"), "promotion", a.num("promotion"), "ismp3", url(a.get("ismp3")), "viewnum",
				a.get("viewnum"), "commentnum", String.valueOf(store.count("comment", "aid", a.get("aid"))),
				"username", a.get("username"));
	}

	/** 文章正文页 (content)，或带作者、栏目、音频与评论的文章页 (viewportal)；正文页对不存在的文章回空。 */
	private String article(Row q, boolean full) {
		Row a = store.get("article", q.get("aid"));
		if (a == null) {
			return full ? page("文章不存在", "<p>文章不存在</p>") : "";
		}
		a.increment("viewnum");
		StringBuilder b = new StringBuilder("<h3>").append(text(a.get("title"))).append("</h3><p>")
				.append(a.get("dateline"));
		if (full) {
			Row cat = store.get("cat", a.get("catid"));
			b.append(" · ").append(text(a.get("username"))).append(" · ").append(cat == null ? "" : cat.get("name"))
					.append(" · 浏览 ").append(a.get("viewnum"));
		}
		b.append("</p>").append(image(a.get("pic"))).append(paragraphs(a.get("content")));
		if (full) {
			b.append(audio(a.get("ismp3"))).append(commentList(store.select("comment", "aid", a.get("aid"))));
		}
		return page(a.get("title"), b.toString());
	}

	/** 在文章 (key "aid") 或帖子 (key "tid") 下留一条评论。 */
	private Object comment(Row q, String key, String done) {
		Row user = user(q);
		if (user == null) {
			return fail(LOGIN);
		}
		if (q.get("message").trim().length() == 0) {
			return fail("评论内容不能为空");
		}
		store.add("comment", row(key, q.get(key), "uid", user.get("uid"), "author", user.get("username"), "message",
				q.get("message"), "dateline", now()));
		return ok(done);
	}

	private Object comments(Row q, String table, String key) {
		if (store.get(table, q.get(key)) == null) {
			return fail("内容不存在");
		}
		List<Object> data = new ArrayList<Object>();
		for (Row c : page(q, store.select("comment", key, q.get(key)))) {
			data.add(obj("message", c.get("message"), "author", c.get("author"), "dateline", c.get("dateline")));
		}
		return ok(data);
	}

	private Object forums(Row q) {
		List<Object> data = new ArrayList<Object>();
		for (Row f : store.list("forum")) {
			if (f.get("gid").equals(q.get("gid"))) {
				data.add(obj("fid", f.num("fid"), "name", f.get("name"), "icon", url(f.get("icon"))));
			}
		}
		return data.isEmpty() ? fail("分类不存在") : ok(data);
	}

	/** 版块的帖子；带 sortid 时只列这一类。 */
	private Object threads(Row q) {
		if (store.get("forum", q.get("fid")) == null) {
			return fail("版块不存在");
		}
		String sortid = q.get("sortid").length() > 0 ? q.get("sortid") : null;
		List<Object> data = new ArrayList<Object>();
		for (Row t : page(q, store.select("thread", "fid", q.get("fid"), "sortid", sortid))) {
			data.add(thread(t));
		}
		return ok(data);
	}

	private Map<String, Object> thread(Row t) {
		int sortid = t.num("sortid");
		String code = sortid >= 3 && sortid <= 6 ? CODES[sortid - 3] + t.get("tid") : "";
		return obj("tid", t.num("tid"), "subject", t.get("subject"), "dateline", t.get("dateline"), "replies",
				String.valueOf(store.count("comment", "tid", t.get("tid"))), "views", t.get("views"), "isimage",
				url(t.get("pic")), "productpic", url(t.get("pic")), "price", t.get("price"), "moq", t.get("moq"),
				"Finanid", code, "investid", code);
	}

	private Object product(Row q) {
		Row t = store.get("thread", q.get("tid"));
		if (t == null) {
			return fail("商品不存在");
		}
		t.increment("views");
		return ok(obj("tid", t.num("tid"), "subject", t.get("subject"), "sortproductpic", url(t.get("pic")),
				"sortprice", t.get("price"), "sortproductbrand", t.get("productbrand"), "sortproductmodel",
				t.get("productmodel"), "sortmoq", t.get("moq"), "sortTotalsupply", t.get("Totalsupply"), "sortperiod",
				choice(store.get("label", "period"), t.get("period")), "sortphone", t.get("phone"), "message",
				paragraphs(t.get("message"))));
	}

	/** 专辑 (fid 41 的帖子) 的各集；第 0 页先给专辑本身一行 (first "1")。 */
	private Object chapters(Row q) {
		Row t = store.get("thread", q.get("tid"));
		if (t == null) {
			return fail("专辑不存在");
		}
		List<Object> data = new ArrayList<Object>();
		if (q.num("pager") <= 0) {
			data.add(obj("pid", t.num("tid"), "subject", t.get("subject"), "views", t.get("views"), "comment",
					String.valueOf(store.count("comment", "tid", t.get("tid"))), "dateline", t.get("dateline"),
					"isimage", url(t.get("pic")), "ismp3", "", "author", t.get("username"), "first", "1"));
		}
		for (Row p : page(q, store.select("post", "tid", t.get("tid")))) {
			data.add(obj("pid", p.num("pid"), "subject", p.get("subject"), "views", p.get("views"), "comment",
					String.valueOf(store.count("comment", "pid", p.get("pid"))), "dateline", p.get("dateline"),
					"isimage", url(p.get("pic")), "ismp3", url(p.get("ismp3")), "author", p.get("author"), "first",
					"0"));
		}
		return ok(data);
	}

	private String chapter(Row q) {
		Row p = store.get("post", q.get("pid"));
		if (p == null) {
			return page("内容不存在", "<p>内容不存在</p>");
		}
		p.increment("views");
		Row album = store.get("thread", p.get("tid"));
		return page(p.get("subject"), "<h3>" + text(p.get("subject")) + "</h3><p>"
				+ (album == null ? "" : text(album.get("subject")) + " · ") + text(p.get("author")) + " · "
				+ p.get("dateline") + " · 浏览 " + p.get("views") + "</p>" + image(p.get("pic"))
				+ paragraphs(p.get("message")) + audio(p.get("ismp3")));
	}

	/** 帖子页：标题、发帖人、各表单字段 (按 label 表的名称)、正文，论坛帖再加全部评论。 */
	private String threadPage(Row q, boolean withComments) {
		Row t = store.get("thread", q.get("tid"));
		if (t == null) {
			return page("帖子不存在", "<p>帖子不存在</p>");
		}
		t.increment("views");
		StringBuilder b = new StringBuilder("<h3>").append(text(t.get("subject"))).append("</h3><p>")
				.append(text(t.get("username"))).append(" · ").append(t.get("dateline")).append(" · 浏览 ")
				.append(t.get("views")).append("</p>").append(image(t.get("pic")));
		for (Row label : store.list("label")) {
			String value = t.get(label.get("name"));
			if (value.length() > 0) {
				b.append("<p>").append(label.get("text")).append("：").append(text(choice(label, value))).append("</p>");
			}
		}
		b.append(paragraphs(t.get("message")));
		if (withComments) {
			b.append(commentList(store.select("comment", "tid", t.get("tid"))));
		}
		return page(t.get("subject"), b.toString());
	}

	/** 用户自己发的帖子中属于这几类 (sortid) 的。 */
	private Object mine(Row q, String... sortids) {
		Row user = user(q);
		if (user == null) {
			return fail(LOGIN);
		}
		List<Row> rows = new ArrayList<Row>();
		for (Row t : store.select("thread", "uid", user.get("uid"))) {
			if (Arrays.asList(sortids).contains(t.get("sortid"))) {
				rows.add(t);
			}
		}
		List<Object> data = new ArrayList<Object>();
		for (Row t : page(q, rows)) {
			data.add(thread(t));
		}
		return ok(data);
	}

	/** 用户评论过的帖子，按其最近一条评论排，dateline 是那条评论的时间。 */
	private Object replied(Row q) {
		Row user = user(q);
		if (user == null) {
			return fail(LOGIN);
		}
		List<Row> rows = new ArrayList<Row>();
		Set<String> seen = new HashSet<String>();
		for (Row c : store.select("comment", "uid", user.get("uid"))) {
			Row t = store.get("thread", c.get("tid"));
			if (t != null && seen.add(c.get("tid"))) {
				Row r = new Row();
				r.putAll(t);
				r.put("dateline", c.get("dateline"));
				rows.add(r);
			}
		}
		List<Object> data = new ArrayList<Object>();
		for (Row t : page(q, rows)) {
			data.add(thread(t));
		}
		return ok(data);
	}

	private Object events(Row q) {
		Row user = user(q);
		if (user == null) {
			return fail(LOGIN);
		}
		List<Object> data = new ArrayList<Object>();
		for (Row e : page(q, store.select("event", "uid", user.get("uid")))) {
			data.add(obj("blogid", e.num("blogid"), "dateline", e.get("dateline"), "subject", e.get("subject"),
					"message", e.get("message")));
		}
		return ok(data);
	}

	/** 公司纪事：保留应用送来的 dateline 原样。 */
	private Object postEvent(Row q) {
		Row user = user(q);
		if (user == null) {
			return fail(LOGIN);
		}
		if (q.get("message").trim().length() == 0) {
			return fail("内容不能为空");
		}
		store.add("event", row("uid", user.get("uid"), "username", user.get("username"), "subject", q.get("subject"),
				"message", q.get("message"), "dateline", q.get("dateline").trim().length() > 0 ? q.get("dateline") : now()));
		return ok("提交成功");
	}

	/** 发帖：所有参数都存进帖子；没有 sortid 时用 sortid，为 null 则必填。商品图存在 upload/<tid>.jpg。 */
	private Object post(Row q, Map<String, byte[]> files, String sortid, String done) {
		Row user = user(q);
		if (user == null) {
			return fail(LOGIN);
		}
		if (store.get("forum", q.get("fid")) == null) {
			return fail("版块不存在");
		}
		if (q.get("subject").trim().length() == 0) {
			return fail("标题不能为空");
		}
		if (q.get("sortid").length() == 0 && sortid == null) {
			return fail("分类不能为空");
		}
		Row t = new Row();
		t.putAll(q);
		t.remove("mod");
		t.remove("ac");
		if (t.get("sortid").length() == 0) {
			t.put("sortid", sortid);
		}
		t.put("uid", user.get("uid"));
		t.put("username", user.get("username"));
		t.put("dateline", now());
		t.put("views", "0");
		t.remove("pic");
		t = store.add("thread", t);
		byte[] pic = files.get("productpic");
		if (pic != null && pic.length > 0) {
			t.put("pic", "upload/" + t.get("tid") + ".jpg");
			store.uploads.put(t.get("pic"), pic);
		}
		return ok(done);
	}

	private Object channels(Row q, String type) {
		List<Row> rows = new ArrayList<Row>();
		for (Row c : store.list("channel")) {
			if (c.get("type").equals(type)) {
				rows.add(c);
			}
		}
		List<Object> data = new ArrayList<Object>();
		for (Row c : page(q, rows)) {
			data.add(obj("fid", c.num("fid"), "name", c.get("name"), "icon", url(c.get("icon")), "ismp3",
					url(c.get("ismp3"))));
		}
		return ok(data);
	}

	/** 节目单存为 "08:00-09:00 名称;…"。 */
	private Object schedule(Row q) {
		Row c = store.get("channel", q.get("fid"));
		if (c == null) {
			return fail("频道不存在");
		}
		List<Object> data = new ArrayList<Object>();
		for (String slot : c.get("schedule").split(";")) {
			int dash = slot.indexOf('-');
			int space = slot.indexOf(' ');
			if (dash > 0 && space > dash) {
				data.add(obj("starttime", slot.substring(0, dash), "endtime", slot.substring(dash + 1, space), "name",
						slot.substring(space + 1)));
			}
		}
		return ok(data);
	}

	/** 按 uid 找到的用户；送了 username 时须与之相符，否则为 null（未登录）。 */
	private Row user(Row q) {
		Row user = store.get("user", String.valueOf(q.num("uid")));
		if (user == null || q.get("username").length() > 0 && !q.get("username").equals(user.get("username"))) {
			return null;
		}
		return user;
	}

	private Row site() {
		return store.list("site").get(0);
	}

	/** 选项字段的名称，如 period "2" → 一周内；没有对应时原样返回。 */
	private static String choice(Row label, String value) {
		return label != null && value.matches("\\d+") && label.containsKey(value) ? label.get(value) : value;
	}

	private static List<Row> page(Row q, List<Row> rows) {
		int from = Math.min(Math.max(q.num("pager"), 0) * 10, rows.size());
		return rows.subList(from, Math.min(from + 10, rows.size()));
	}

	private static Map<String, Object> ok(Object data) {
		return obj("errorcode", 0, "data", data);
	}

	private static Map<String, Object> fail(String message) {
		return obj("errorcode", 1, "data", message, "message2", message);
	}

	private static Map<String, Object> obj(Object... keyValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	private static Row row(String... keyValues) {
		Row row = new Row();
		for (int i = 0; i < keyValues.length; i += 2) {
			row.put(keyValues[i], keyValues[i + 1]);
		}
		return row;
	}

	private static String url(String path) {
		return path.length() == 0 ? "" : BASE + path;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	// ---- HTML ----

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
				+ "content=\"width=device-width, initial-scale=1\"><title>" + text(title) + "</title></head><body>" + body
				+ "</body></html>";
	}

	private static String text(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** 正文分段：种子数据里写作 \n，应用送来的是换行。 */
	private static String paragraphs(String s) {
		StringBuilder b = new StringBuilder();
		for (String p : s.replace("\\n", "\n").split("\n")) {
			if (p.trim().length() > 0) {
				b.append("<p>").append(text(p)).append("</p>");
			}
		}
		return b.toString();
	}

	private static String image(String path) {
		return path.length() == 0 ? "" : "<p><img src=\"" + url(path) + "\" style=\"max-width:100%\"></p>";
	}

	private static String audio(String path) {
		return path.length() == 0 ? "" : "<p><a href=\"" + url(path) + "\">收听音频</a></p>";
	}

	private static String commentList(List<Row> comments) {
		StringBuilder b = new StringBuilder("<h4>评论 (").append(comments.size()).append(")</h4>");
		for (Row c : comments) {
			b.append("<p><b>").append(text(c.get("author"))).append("</b> ").append(c.get("dateline")).append("<br>")
					.append(text(c.get("message"))).append("</p>");
		}
		return b.toString();
	}

	// ---- HTTP ----

	/** 合并查询串、urlencoded 正文与 multipart 正文的参数（都是 utf-8）；同名取后一个。文件部分放进 files。 */
	private static void read(HttpExchange exchange, Row q, Map<String, byte[]> files) throws IOException {
		form(exchange.getRequestURI().getRawQuery(), q);
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type == null || body.length == 0) {
			return;
		}
		if (type.toLowerCase(Locale.US).startsWith("multipart/form-data")) {
			String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
			multipart(body, ("--" + boundary).getBytes("ISO-8859-1"), q, files);
		} else if (type.toLowerCase(Locale.US).startsWith("application/x-www-form-urlencoded")) {
			form(new String(body, "ISO-8859-1"), q);
		}
	}

	private static void form(String s, Row q) throws IOException {
		if (s == null) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (pair.length() > 0) {
				q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/** 各部分："--边界\r\n头\r\n\r\n内容\r\n"，最后是 "--边界--"。 */
	private static void multipart(byte[] body, byte[] boundary, Row q, Map<String, byte[]> files)
			throws IOException {
		int at = indexOf(body, boundary, 0);
		while (at >= 0) {
			int start = at + boundary.length + 2;
			int next = indexOf(body, boundary, start);
			int head = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
			if (next < 0 || head < 0 || head > next) {
				return;
			}
			String headers = new String(body, start, head - start, "UTF-8");
			int nameAt = headers.indexOf(" name=\"") + 7;
			String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
			byte[] value = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
			if (headers.contains("filename=")) {
				files.put(name, value);
			} else {
				q.put(name, new String(value, "UTF-8"));
			}
			at = next;
		}
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		for (int i = from; i <= data.length - part.length; i++) {
			int k = 0;
			while (k < part.length && data[i + k] == part[k]) {
				k++;
			}
			if (k == part.length) {
				return i;
			}
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		if (body.length == 0 || exchange.getRequestMethod().equals("HEAD")) {
			exchange.sendResponseHeaders(200, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
		}
	}

	/** 写 JSON：Map 为对象，List 为数组，String 加引号，数字原样。 */
	private static StringBuilder json(Object value, StringBuilder b) {
		if (value instanceof Map) {
			String comma = "";
			b.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				json(e.getKey(), b.append(comma)).append(':');
				json(e.getValue(), b);
				comma = ",";
			}
			b.append('}');
		} else if (value instanceof List) {
			String comma = "";
			b.append('[');
			for (Object item : (List<?>) value) {
				json(item, b.append(comma));
				comma = ",";
			}
			b.append(']');
		} else if (value instanceof String) {
			b.append('"');
			for (char c : ((String) value).toCharArray()) {
				if (c == '"' || c == '\\') {
					b.append('\\').append(c);
				} else if (c < 0x20) {
					b.append(String.format("\\u%04x", (int) c));
				} else {
					b.append(c);
				}
			}
			b.append('"');
		} else {
			b.append(value);
		}
		return b;
	}

	// ---- 占位的图片与音频 ----

	/** 一张灰色的 PNG。 */
	private static byte[] png(int width, int height) {
		try {
			byte[] pixels = new byte[height * (width * 3 + 1)];
			Arrays.fill(pixels, (byte) 0xcc);
			for (int y = 0; y < height; y++) {
				pixels[y * (width * 3 + 1)] = 0; // 每行的过滤方式
			}
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			DeflaterOutputStream deflater = new DeflaterOutputStream(zipped);
			deflater.write(pixels);
			deflater.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).array());
			chunk(out, "IDAT", zipped.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("US-ASCII"));
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(type.getBytes("US-ASCII"));
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	/** 8 kHz、8 位单声道的静音 WAV。 */
	private static byte[] wav(int samples) {
		ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes()).putInt(samples);
		while (b.hasRemaining()) {
			b.put((byte) 128);
		}
		return b.array();
	}
}
