// Part of the replacement for the app's weather server (stand-in, not the app's code): the work
// behind each endpoint. Accounts, photo scenes, comments, lauds, portraits, subscriptions and the
// push messages already handed out are kept in state.json of the store folder (rewritten on each
// change), uploaded images and voices under store/files, feedback, crash reports and statistics as
// JSON lines in store/*.log. Weather, history, media, news, hot cities, the almanac, the city
// table, the service list, metadata and the version data are read from the data folder.
package weatherserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class Services {

	/** A login lasts this long (the expireTime the app checks in User.isExpired). */
	static final long LOGIN_MILLIS = 30L * 24 * 3600 * 1000;
	/** Time to live given with each push message ("e", milliseconds from now). */
	static final long PUSH_MILLIS = 6L * 3600 * 1000;
	static final String TIME = "yyyy-MM-dd HH:mm:ss";

	private final File data;
	private final File store;
	private final File files;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Object> state;

	Services(File data, File store) throws IOException {
		this.data = data;
		this.store = store;
		this.files = new File(store, "files");
		new File(files, "voice").mkdirs();
		File f = new File(store, "state.json");
		state = f.isFile() ? Json.parseObject(read(f)) : new LinkedHashMap<String, Object>();
		for (String k : new String[] { "users", "subscriptions", "portraits", "pushed" }) {
			if (!state.containsKey(k)) {
				state.put(k, new LinkedHashMap<String, Object>());
			}
		}
		for (String k : new String[] { "scenes", "comments", "userIds" }) {
			if (!state.containsKey(k)) {
				state.put(k, new ArrayList<Object>());
			}
		}
		if (!state.containsKey("seq")) {
			state.put("seq", 0L);
		}
	}

	// ---- dispatch -----------------------------------------------------------------------------

	synchronized Object post(String path, Map<String, Object> r) throws IOException {
		switch (path) {
		case "/appManage": return authorize(r);
		case "/smartWeather": return smartWeather(r);
		case "/area/geo": return geoArea(r);
		case "/statInterface": return statistics(r);
		case "/app/log": return crashLog(r);
		case "/second/feedback/upload": return feedback(r);
		case "/mobile/register": return register(r);
		case "/mobile/login": return login(r);
		case "/mobile/thirdpartylogin": return thirdPartyLogin(r);
		case "/mobile/getInfo": return getInfo(r);
		case "/mobile/updateInfo": return updateInfo(r);
		case "/mobile/changePassword": return changePassword(r);
		case "/mobile/bindEmail": return bindEmail(r);
		case "/mobile/verifyEmail": return verifyEmail(r);
		case "/mobile/subscribes": return subscribed(r);
		case "/mobile/addSubscribe": return subscribe(r);
		case "/mobile/deleteSubscribe": return unsubscribe(r);
		case "/value-add/get-service": return serviceList(r);
		case "/scene/query": return sceneQuery(r);
		case "/scene/opinionStatistics": return opinionStatistics(r);
		case "/laud/inspectLauded": return inspectLauded(r);
		case "/laud/upload": return laud(r);
		case "/comment/query": return commentQuery(r);
		case "/portrait/query": return portraitQuery(r);
		default: return null;
		}
	}

	synchronized Object multipart(String path, WeatherServer.Multipart form) throws IOException {
		switch (path) {
		case "/scene/upload": return sceneUpload(form);
		case "/comment/upload": return commentUpload(form);
		case "/portrait/local": return portraitLocal(form);
		case "/portrait/upload": return portraitUpload(form);
		default: return null;
		}
	}

	// ---- licence ------------------------------------------------------------------------------

	/** The licence server: it always refuses. */
	private Object authorize(Map<String, Object> r) {
		return Json.obj("status", "FAILURE", "msg", "appKey not authorized");
	}

	// ---- app: uuid, upgrade, geo --------------------------------------------------------------

	private Object smartWeather(Map<String, Object> r) throws IOException {
		String method = s(r.get("method"));
		Map<String, Object> param = map(r.get("param"));
		if ("uuid".equals(method)) {
			String id;
			do {
				id = String.valueOf(100000000000000L + (random.nextLong() >>> 1) % 900000000000000L);
			} while (list("userIds").contains(id));
			list("userIds").add(id);
			save();
			return id;
		}
		if ("upgrade".equals(method)) {
			return upgrade(param);
		}
		if ("geo".equals(method)) {
			Map<String, Object> gps = map(param == null ? null : param.get("gps"));
			double[] lonLat = lonLat(gps == null ? null : s(gps.get("xy")));
			if (lonLat == null) {
				throw new IllegalArgumentException("bad xy");
			}
			String[] city = nearestCity(lonLat[0], lonLat[1]);
			return "geo+" + city[0] + "+" + city[1] + "+" + city[2];
		}
		throw new IllegalArgumentException("unknown method " + method);
	}

	private Object upgrade(Map<String, Object> param) throws IOException {
		String current = param == null ? null : s(param.get("softwareVersion"));
		if (empty(current)) {
			return Json.obj("status", "FAILURE", "msg", "缺少软件版本");
		}
		Map<String, Object> versions = Json.parseObject(read(new File(data, "upgrade.json")));
		String type = s(param.get("versionType"));
		Map<String, Object> v = map(versions.get(empty(type) || !versions.containsKey(type) ? "default" : type));
		String latest = s(v.get("version"));
		if (compareVersions(current, latest) < 0) {
			return Json.obj("status", "SUCCESS", "msg", s(v.get("msg")), "data",
					Json.obj("url", s(v.get("url")), "version", latest));
		}
		// the app's version check takes any status but SUCCESS for "no newer version" (APKDownloader)
		return Json.obj("status", "FAILURE", "msg", "已是最新版本");
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int k = 0; k < Math.max(x.length, y.length); k++) {
			int p = k < x.length ? number(x[k]) : 0;
			int q = k < y.length ? number(y[k]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	private static int number(String t) {
		String digits = t.replaceAll("[^0-9].*$", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	private Object geoArea(Map<String, Object> r) throws IOException {
		double[] lonLat = lonLat(s(r.get("longitude")) + "," + s(r.get("latitude")));
		if (lonLat == null) {
			return Json.obj("status", "FAILURE", "msg", "经纬度错误");
		}
		String[] city = nearestCity(lonLat[0], lonLat[1]);
		return Json.obj("status", "SUCCESS", "data", Json.obj("areaId", city[0], "name", city[1]));
	}

	/** The city of the longest matching address prefix in geoip.txt, or null (404). */
	synchronized Object geoIp(String ip) throws IOException {
		String best = null;
		int bestLen = -1;
		for (String line : lines(new File(data, "geoip.txt"))) {
			String[] p = line.split("\\s+");
			if (p.length == 2 && ip.startsWith(p[0]) && p[0].length() > bestLen) {
				best = p[1];
				bestLen = p[0].length();
			}
		}
		return best == null ? null : Json.obj("cityId", best);
	}

	/** {areaId, name, province} of the city in cities.txt nearest to the position. */
	String[] nearestCity(double lon, double lat) throws IOException {
		String[] best = null;
		double bestD = Double.MAX_VALUE;
		for (String line : lines(new File(data, "cities.txt"))) {
			String[] p = line.split(",");
			double d = distance(lon, lat, Double.parseDouble(p[4]), Double.parseDouble(p[5]));
			if (d < bestD) {
				bestD = d;
				best = new String[] { p[0], p[1], p[2] };
			}
		}
		return best;
	}

	/** Great-circle distance in km. */
	static double distance(double lon1, double lat1, double lon2, double lat2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static double[] lonLat(String xy) {
		if (xy == null) {
			return null;
		}
		String[] p = xy.split(",");
		try {
			double lon = Double.parseDouble(p[0].trim());
			double lat = Double.parseDouble(p[1].trim());
			if (Math.abs(lon) > 180 || Math.abs(lat) > 90) {
				return null;
			}
			return new double[] { lon, lat };
		} catch (RuntimeException e) {
			return null;
		}
	}

	// ---- metadata -----------------------------------------------------------------------------

	/**
	 * The metadata of the province (metadata/&lt;provinceId&gt;.json, else metadata/default.json);
	 * {"type":"nochange"} when the app already holds that version.
	 */
	synchronized Object metaData(Map<String, Object> r) throws IOException {
		String province = s(r.get("provinceId"));
		File f = new File(data, "metadata/" + province + ".json");
		if (empty(province) || !province.matches("[0-9A-Za-z_]+") || !f.isFile()) {
			f = new File(data, "metadata/default.json");
		}
		Map<String, Object> meta = Json.parseObject(read(f));
		String version = s(map(meta.get("profile")).get("version"));
		if (version.equals(s(r.get("version")))) {
			return Json.obj("type", "nochange", "version", version);
		}
		return meta;
	}

	// ---- logs ---------------------------------------------------------------------------------

	private Object statistics(Map<String, Object> r) throws IOException {
		if (empty(s(r.get("userId")))) {
			return Json.obj("status", "FAILURE", "msg", "缺少userId");
		}
		append("statistics.log", r);
		return Json.obj("status", "SUCCESS");
	}

	private Object crashLog(Map<String, Object> r) throws IOException {
		if (empty(s(r.get("traceInfo")))) {
			return Json.obj("status", "failure", "msg", "缺少traceInfo");
		}
		append("crash.log", r);
		// the app's CrashReportTask looks for lower-case "success"
		return Json.obj("status", "success");
	}

	private Object feedback(Map<String, Object> r) throws IOException {
		Map<String, Object> d = map(r.get("data"));
		if (d == null || empty(s(d.get("content")))) {
			return Json.obj("status", "FAILURE", "msg", "反馈内容不能为空");
		}
		append("feedback.log", r);
		return Json.obj("status", "SUCCESS", "msg", "感谢您的反馈");
	}

	private void append(String log, Map<String, Object> r) throws IOException {
		Map<String, Object> line = new LinkedHashMap<String, Object>();
		line.put("time", now());
		line.putAll(r);
		try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(store, log), true), StandardCharsets.UTF_8)) {
			w.write(Json.write(line) + "\n");
		}
	}

	// ---- accounts -----------------------------------------------------------------------------

	private Object register(Map<String, Object> r) throws IOException {
		String name = s(r.get("userName"));
		String password = s(r.get("password"));
		if (empty(name) || empty(password)) {
			return Json.obj("status", "FAILURE", "msg", "用户名和密码不能为空");
		}
		if (password.length() < 6) {
			return Json.obj("status", "FAILURE", "msg", "密码至少6位");
		}
		if (userByName(name) != null) {
			return Json.obj("status", "FAILURE", "msg", "用户名已存在");
		}
		Map<String, Object> u = newUser("ChinaWeather");
		u.put("userName", name);
		u.put("nickName", name);
		u.put("password", hash(s(u.get("uId")), password));
		u.put("cellphone", str(r.get("cellphone")));
		u.put("email", str(r.get("email")));
		save();
		return Json.obj("status", "SUCCESS", "msg", "注册成功", "data", Json.obj("uId", u.get("uId")));
	}

	private Map<String, Object> newUser(String type) {
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		String uId = String.valueOf(10000001 + users().size());
		u.put("uId", uId);
		u.put("userType", type);
		u.put("userName", "");
		u.put("nickName", "");
		u.put("cellphone", "");
		u.put("email", "");
		u.put("verifyEmail", "false");
		u.put("sex", "");
		u.put("birthday", "");
		u.put("province", "");
		u.put("groupId", new ArrayList<Object>(Collections.singletonList("1")));
		u.put("vip", "0");
		u.put("createTime", now());
		users().put(uId, u);
		return u;
	}

	private Object login(Map<String, Object> r) throws IOException {
		Map<String, Object> u = userByName(s(r.get("userName")));
		String password = s(r.get("password"));
		if (u == null || password == null || !hash(s(u.get("uId")), password).equals(u.get("password"))) {
			return Json.obj("result", Json.obj("status", "FAILURE", "msg", "用户名或密码错误"));
		}
		return loginReply(u);
	}

	private Object thirdPartyLogin(Map<String, Object> r) throws IOException {
		String openId = s(r.get("openId"));
		String type = s(r.get("type"));
		if (empty(openId) || !("1".equals(type) || "2".equals(type))) {
			return Json.obj("result", Json.obj("status", "FAILURE", "msg", "参数错误"));
		}
		String key = type + ":" + openId;
		Map<String, Object> u = null;
		for (Object o : users().values()) {
			if (key.equals(map(o).get("openId"))) {
				u = map(o);
			}
		}
		if (u == null) {
			u = newUser("1".equals(type) ? "TencWeibo" : "SinaWeibo");
			u.put("openId", key);
		}
		return loginReply(u);
	}

	private Object loginReply(Map<String, Object> u) throws IOException {
		String token = token();
		String expire = new SimpleDateFormat(TIME).format(new Date(System.currentTimeMillis() + LOGIN_MILLIS));
		u.put("accessToken", token);
		u.put("expireTime", expire);
		save();
		Map<String, Object> d = Json.obj("uId", u.get("uId"), "userName", u.get("userName"), "nickName", u.get("nickName"),
				"province", u.get("province"), "groupId", u.get("groupId"), "vip", u.get("vip"), "verifyEmail",
				u.get("verifyEmail"));
		return Json.obj("accessToken", token,
				"result", Json.obj("status", "SUCCESS", "msg", "登录成功", "expireTime", expire, "data", d));
	}

	/** The user whose uId and accessToken the request carries, if that login has not expired. */
	private Map<String, Object> auth(Map<String, Object> r) {
		Map<String, Object> u = map(users().get(s(r.get("uId"))));
		if (u == null || empty(s(r.get("accessToken"))) || !s(r.get("accessToken")).equals(u.get("accessToken"))) {
			return null;
		}
		try {
			if (new SimpleDateFormat(TIME).parse(s(u.get("expireTime"))).before(new Date())) {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
		return u;
	}

	private static Map<String, Object> notLoggedIn() {
		return Json.obj("status", "FAILURE", "msg", "登录已失效，请重新登录");
	}

	private Object getInfo(Map<String, Object> r) {
		Map<String, Object> u = auth(r);
		if (u == null) {
			return notLoggedIn();
		}
		return Json.obj("status", "SUCCESS", "data", Json.obj("uId", u.get("uId"), "userName", u.get("userName"),
				"nickName", u.get("nickName"), "cellphone", u.get("cellphone"), "email", u.get("email"),
				"verifyEmail", u.get("verifyEmail"), "sex", u.get("sex"), "birthday", u.get("birthday"),
				"province", u.get("province")));
	}

	private Object updateInfo(Map<String, Object> r) throws IOException {
		Map<String, Object> u = auth(r);
		if (u == null) {
			return notLoggedIn();
		}
		Map<String, Object> d = map(r.get("data"));
		if (d == null) {
			return Json.obj("status", "FAILURE", "msg", "缺少data");
		}
		for (String k : new String[] { "nickName", "cellphone", "sex", "birthday", "province" }) {
			if (d.containsKey(k)) {
				u.put(k, str(d.get(k)));
			}
		}
		save();
		return Json.obj("status", "SUCCESS");
	}

	private Object changePassword(Map<String, Object> r) throws IOException {
		Map<String, Object> u = auth(r);
		if (u == null) {
			return notLoggedIn();
		}
		String old = s(r.get("oldPassword"));
		String neu = s(r.get("newPassword"));
		if (old == null || !hash(s(u.get("uId")), old).equals(u.get("password"))) {
			return Json.obj("status", "FAILURE", "msg", "原密码错误");
		}
		if (neu == null || neu.length() < 6) {
			return Json.obj("status", "FAILURE", "msg", "密码至少6位");
		}
		u.put("password", hash(s(u.get("uId")), neu));
		save();
		return Json.obj("status", "SUCCESS");
	}

	/** Binds the address and "mails" a code: written to store/mail/&lt;address&gt;.txt. */
	private Object bindEmail(Map<String, Object> r) throws IOException {
		Map<String, Object> u = auth(r);
		if (u == null) {
			return notLoggedIn();
		}
		String email = s(r.get("email"));
		if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return Json.obj("status", "FAILURE", "msg", "邮箱格式错误");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		u.put("email", email);
		u.put("verifyEmail", "false");
		u.put("emailCode", code);
		save();
		File mail = new File(store, "mail");
		mail.mkdirs();
		Files.write(new File(mail, email.replaceAll("[^A-Za-z0-9@._-]", "_") + ".txt").toPath(),
				("To: " + email + "\nSubject: 邮箱验证\n\n验证码: " + code + "\n").getBytes(StandardCharsets.UTF_8));
		return Json.obj("status", "SUCCESS", "msg", "验证邮件已发送");
	}

	private Object verifyEmail(Map<String, Object> r) throws IOException {
		Map<String, Object> u = auth(r);
		if (u == null) {
			return notLoggedIn();
		}
		String code = s(r.get("code"));
		if (code == null || !code.equals(u.get("emailCode"))) {
			return Json.obj("status", "FAILURE", "msg", "验证码错误");
		}
		u.put("verifyEmail", "true");
		u.remove("emailCode");
		save();
		return Json.obj("status", "SUCCESS");
	}

	private Map<String, Object> userByName(String name) {
		if (empty(name)) {
			return null;
		}
		for (Object o : users().values()) {
			if (name.equals(map(o).get("userName"))) {
				return map(o);
			}
		}
		return null;
	}

	private static String hash(String salt, String password) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
			StringBuilder b = new StringBuilder();
			for (byte x : d) {
				b.append(String.format("%02x", x));
			}
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private String token() {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder t = new StringBuilder();
		for (byte x : b) {
			t.append(String.format("%02x", x));
		}
		return t.toString();
	}

	// ---- value-added services -----------------------------------------------------------------

	/** The services of services.json for all provinces ("0") and those of the user's province. */
	private Object serviceList(Map<String, Object> r) throws IOException {
		String province = s(r.get("provinceId"));
		Map<String, Object> all = Json.parseObject(read(new File(data, "services.json")));
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (String group : new String[] { "vas", "special" }) {
			List<Object> items = new ArrayList<Object>();
			for (Object o : listOf(all.get(group))) {
				Map<String, Object> item = map(o);
				String p = s(item.get("province"));
				if ("0".equals(p) || (!empty(province) && province.equals(p))) {
					items.add(serviceItem(item, province));
				}
			}
			out.put(group, items);
		}
		return Json.obj("status", "SUCCESS", "data", out);
	}

	private static Map<String, Object> serviceItem(Map<String, Object> item, String province) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(item);
		m.remove("province");
		m.put("provinceIdOfUser", empty(province) ? "0" : province);
		return m;
	}

	private Map<String, Map<String, Object>> servicesById() throws IOException {
		Map<String, Object> all = Json.parseObject(read(new File(data, "services.json")));
		Map<String, Map<String, Object>> byId = new LinkedHashMap<String, Map<String, Object>>();
		for (String group : new String[] { "vas", "special" }) {
			for (Object o : listOf(all.get(group))) {
				byId.put(s(map(o).get("id")), map(o));
			}
		}
		return byId;
	}

	private List<Object> subscriptionsOf(String uId) {
		Map<String, Object> subs = map(state.get("subscriptions"));
		if (!subs.containsKey(uId)) {
			subs.put(uId, new ArrayList<Object>());
		}
		return listOf(subs.get(uId));
	}

	private Object subscribed(Map<String, Object> r) throws IOException {
		Map<String, Object> u = auth(r);
		if (u == null) {
			return notLoggedIn();
		}
		Map<String, Map<String, Object>> byId = servicesById();
		List<Object> items = new ArrayList<Object>();
		for (Object id : subscriptionsOf(s(u.get("uId")))) {
			if (byId.containsKey(s(id))) {
				items.add(serviceItem(byId.get(s(id)), s(u.get("province"))));
			}
		}
		return Json.obj("status", "SUCCESS", "data", Json.obj("vas", items));
	}

	private Object subscribe(Map<String, Object> r) throws IOException {
		Map<String, Object> u = auth(r);
		if (u == null) {
			return notLoggedIn();
		}
		List<Object> ids = listOf(r.get("serviceIds"));
		if (ids.isEmpty()) {
			return Json.obj("status", "FAILURE", "msg", "缺少serviceIds");
		}
		Map<String, Map<String, Object>> byId = servicesById();
		for (Object id : ids) {
			Map<String, Object> svc = byId.get(s(id));
			if (svc == null) {
				return Json.obj("status", "FAILURE", "msg", "服务不存在: " + s(id));
			}
			if (!"true".equals(s(svc.get("available")))) {
				return Json.obj("status", "FAILURE", "msg", "该服务因故暂时无法订阅");
			}
		}
		List<Object> mine = subscriptionsOf(s(u.get("uId")));
		boolean added = false;
		for (Object id : ids) {
			if (!mine.contains(s(id))) {
				mine.add(s(id));
				added = true;
			}
		}
		if (!added) {
			return Json.obj("status", "SUBSCRIBED", "msg", "已订阅");
		}
		save();
		return Json.obj("status", "SUCCESS");
	}

	private Object unsubscribe(Map<String, Object> r) throws IOException {
		Map<String, Object> u = auth(r);
		if (u == null) {
			return notLoggedIn();
		}
		List<Object> ids = listOf(r.get("serviceIds"));
		List<Object> mine = subscriptionsOf(s(u.get("uId")));
		for (Object id : ids) {
			if (!mine.contains(s(id))) {
				return Json.obj("status", "FAILURE", "msg", "未订阅该服务");
			}
		}
		if (ids.isEmpty()) {
			return Json.obj("status", "FAILURE", "msg", "缺少serviceIds");
		}
		for (Object id : ids) {
			mine.remove(s(id));
		}
		save();
		return Json.obj("status", "SUCCESS");
	}

	// ---- photo scenes, lauds, comments, portraits ---------------------------------------------

	private Object sceneUpload(WeatherServer.Multipart form) throws IOException {
		String uid = form.fields.get("uid");
		if (users().get(uid) == null) {
			return fail("user does not exist.");
		}
		byte[] image = form.files.get("image");
		String suffix = form.fields.get("imageSuffix");
		if (image == null || !safeName(suffix)) {
			return fail("image missing.");
		}
		BufferedImage img = ImageIO.read(new ByteArrayInputStream(image));
		if (img == null) {
			return fail("image unreadable.");
		}
		byte[] voice = form.files.get("voice");
		String voiceSuffix = form.fields.get("voiceSuffix");
		if ((voice != null) != (voiceSuffix != null) || (voiceSuffix != null && !safeName(voiceSuffix))) {
			return fail("voice and voiceSuffix go together.");
		}
		String extra = form.fields.get("extra");
		Object extraValue = null;
		if (extra != null) {
			try {
				extraValue = Json.parse(extra);
			} catch (IllegalArgumentException e) {
				return fail("extra is not JSON.");
			}
		}
		long seq = nextSeq();
		String name = "s" + seq + "_" + token().substring(0, 8);
		Files.write(new File(files, name + "." + suffix).toPath(), image);
		Map<String, Object> scene = Json.obj("seq", seq, "uid", uid, "imageName", name, "imageSuffix", suffix,
				"imageWidth", String.valueOf(img.getWidth()), "imageHeight", String.valueOf(img.getHeight()),
				"uploadTime", String.valueOf(System.currentTimeMillis()), "extra", extraValue, "lauds", new ArrayList<Object>());
		if (voice != null) {
			Files.write(new File(files, "voice/" + name + "." + voiceSuffix).toPath(), voice);
			scene.put("voiceName", name);
			scene.put("voiceSuffix", voiceSuffix);
		}
		list("scenes").add(scene);
		save();
		return Json.obj("result", "1", "imageName", name);
	}

	/** Newest first; by uid when given, else by city (extra.cityId), else by province prefix. */
	private Object sceneQuery(Map<String, Object> r) {
		String uid = s(r.get("uid"));
		String city = s(r.get("cityId"));
		String province = s(r.get("provinceId"));
		int limit = limit(r.get("limit"));
		long before = cursor(r.get("offset"));
		List<Object> out = new ArrayList<Object>();
		String last = null;
		List<Object> scenes = list("scenes");
		for (int k = scenes.size() - 1; k >= 0 && out.size() < limit; k--) {
			Map<String, Object> sc = map(scenes.get(k));
			Map<String, Object> extra = sc.get("extra") instanceof Map ? map(sc.get("extra")) : null;
			String sceneCity = extra == null ? "" : String.valueOf(s(extra.get("cityId")));
			if (num(sc.get("seq")) >= before
					|| (!empty(uid) && !uid.equals(sc.get("uid")))
					|| (empty(uid) && !empty(city) && !city.equals(sceneCity))
					|| (empty(uid) && empty(city) && !empty(province) && !sceneCity.startsWith(province))) {
				continue;
			}
			Map<String, Object> o = new LinkedHashMap<String, Object>(sc);
			o.remove("lauds");
			o.remove("seq");
			o.put("laudQuantity", String.valueOf(listOf(sc.get("lauds")).size()));
			out.add(o);
			last = String.valueOf(num(sc.get("seq")));
		}
		Map<String, Object> reply = Json.obj("result", "1", "scenes", out);
		if (last != null) {
			reply.put("offset", last);
		}
		return reply;
	}

	private Object opinionStatistics(Map<String, Object> r) {
		List<Object> out = new ArrayList<Object>();
		for (Object n : listOf(r.get("imageNames"))) {
			Map<String, Object> sc = scene(s(n));
			int comments = 0;
			for (Object c : list("comments")) {
				if (s(n).equals(map(c).get("imageName"))) {
					comments++;
				}
			}
			out.add(Json.obj("imageName", s(n), "laudQuantity", sc == null ? 0 : listOf(sc.get("lauds")).size(),
					"commentQuantity", comments));
		}
		return Json.obj("result", 1, "conclusions", out);
	}

	private Object inspectLauded(Map<String, Object> r) {
		String uid = s(r.get("uid"));
		List<Object> out = new ArrayList<Object>();
		for (Object n : listOf(r.get("imageNames"))) {
			Map<String, Object> sc = scene(s(n));
			boolean lauded = sc != null && listOf(sc.get("lauds")).contains(uid);
			out.add(Json.obj("imageName", s(n), "hasLauded", lauded ? 1 : 0));
		}
		return Json.obj("result", 1, "conclusions", out);
	}

	/** One laud per user and image; the second is refused with the detail the app looks for. */
	private Object laud(Map<String, Object> r) throws IOException {
		String uid = s(r.get("uid"));
		Map<String, Object> sc = scene(s(r.get("imageName")));
		if (users().get(uid) == null) {
			return Json.obj("result", 0, "detail", "user does not exist.");
		}
		if (sc == null) {
			return Json.obj("result", 0, "detail", "image does not exist.");
		}
		List<Object> lauds = listOf(sc.get("lauds"));
		if (lauds.contains(uid)) {
			return Json.obj("result", 0, "detail", "user has luad.");
		}
		lauds.add(uid);
		save();
		return Json.obj("result", 1, "laudQuantity", lauds.size());
	}

	private Object commentUpload(WeatherServer.Multipart form) throws IOException {
		String uid = form.fields.get("uid");
		String imageName = form.fields.get("imageName");
		String type = form.fields.get("commentType");
		if (users().get(uid) == null) {
			return fail("user does not exist.");
		}
		if (scene(imageName) == null) {
			return fail("image does not exist.");
		}
		long seq = nextSeq();
		Map<String, Object> c = Json.obj("seq", seq, "imageName", imageName, "uid", uid, "commentType", type,
				"uploadTime", String.valueOf(System.currentTimeMillis()), "extra", form.fields.get("extra"));
		if ("text".equals(type) && !empty(form.fields.get("content"))) {
			c.put("content", form.fields.get("content"));
		} else if ("voice".equals(type) && form.files.get("voice") != null && safeName(form.fields.get("voiceSuffix"))) {
			String name = "c" + seq + "_" + token().substring(0, 8);
			Files.write(new File(files, "voice/" + name + "." + form.fields.get("voiceSuffix")).toPath(),
					form.files.get("voice"));
			c.put("voiceName", name);
			c.put("voiceSuffix", form.fields.get("voiceSuffix"));
		} else {
			return fail("comment is empty.");
		}
		list("comments").add(c);
		save();
		return Json.obj("result", "1");
	}

	private Object commentQuery(Map<String, Object> r) {
		String imageName = s(r.get("imageName"));
		int limit = limit(r.get("limit"));
		long before = cursor(r.get("offset"));
		if (scene(imageName) == null) {
			return fail("image does not exist.");
		}
		List<Object> out = new ArrayList<Object>();
		String last = null;
		List<Object> comments = list("comments");
		for (int k = comments.size() - 1; k >= 0 && out.size() < limit; k--) {
			Map<String, Object> c = map(comments.get(k));
			if (!imageName.equals(c.get("imageName")) || num(c.get("seq")) >= before) {
				continue;
			}
			Map<String, Object> o = new LinkedHashMap<String, Object>(c);
			o.remove("seq");
			out.add(o);
			last = String.valueOf(num(c.get("seq")));
		}
		Map<String, Object> reply = Json.obj("result", "1", "comments", out);
		if (last != null) {
			reply.put("offset", last);
		}
		return reply;
	}

	private Object portraitLocal(WeatherServer.Multipart form) throws IOException {
		String uid = form.fields.get("uid");
		String tag = form.fields.get("imageTag");
		if (users().get(uid) == null) {
			return fail("user does not exist.");
		}
		if (empty(tag)) {
			return fail("imageTag missing.");
		}
		map(state.get("portraits")).put(uid, Json.obj("mode", "local", "imageTag", tag));
		save();
		return Json.obj("result", "1");
	}

	private Object portraitUpload(WeatherServer.Multipart form) throws IOException {
		String uid = form.fields.get("uid");
		String suffix = form.fields.get("imageSuffix");
		byte[] image = form.files.get("image");
		if (users().get(uid) == null) {
			return fail("user does not exist.");
		}
		if (image == null || !safeName(suffix) || ImageIO.read(new ByteArrayInputStream(image)) == null) {
			return fail("image missing or unreadable.");
		}
		String name = "p" + nextSeq() + "_" + token().substring(0, 8);
		Files.write(new File(files, name + "." + suffix).toPath(), image);
		map(state.get("portraits")).put(uid,
				Json.obj("mode", "upload", "imageTag", name, "imageName", name, "imageSuffix", suffix));
		save();
		return Json.obj("result", "1", "imageName", name);
	}

	private Object portraitQuery(Map<String, Object> r) {
		Map<String, Object> p = map(map(state.get("portraits")).get(s(r.get("uid"))));
		if (p == null) {
			return fail("no portrait.");
		}
		Map<String, Object> reply = Json.obj("result", "1");
		reply.putAll(p);
		return reply;
	}

	/** An uploaded image (/&lt;name&gt;.&lt;suffix&gt;) or voice (/voice/&lt;name&gt;.&lt;suffix&gt;). */
	File uploadedFile(String path) {
		File f = under(files, path);
		return f != null && f.isFile() ? f : null;
	}

	private Map<String, Object> scene(String imageName) {
		for (Object o : list("scenes")) {
			if (map(o).get("imageName").equals(imageName)) {
				return map(o);
			}
		}
		return null;
	}

	private static Map<String, Object> fail(String detail) {
		return Json.obj("result", "0", "detail", detail);
	}

	private long nextSeq() {
		long seq = num(state.get("seq")) + 1;
		state.put("seq", seq);
		return seq;
	}

	private static int limit(Object v) {
		try {
			int n = Integer.parseInt(s(v));
			return n > 0 ? Math.min(n, 200) : 20;
		} catch (RuntimeException e) {
			return 20;
		}
	}

	/** Items older than the cursor (the last seq of the previous page); none given: from the newest. */
	private static long cursor(Object v) {
		try {
			return Long.parseLong(s(v));
		} catch (RuntimeException e) {
			return Long.MAX_VALUE;
		}
	}

	// ---- push ---------------------------------------------------------------------------------

	/**
	 * "|userId|lon,lat|id1,id2|appKey|": the warnings in force at the nearest city (the w list of
	 * its weather data) that this user has not yet been handed for that place.
	 */
	synchronized Object push(String text) throws IOException {
		String[] p = text.split("\\|", -1);
		if (p.length < 5) {
			return Json.obj("s", 0, "m", "bad request");
		}
		String userId = p[1];
		double[] lonLat = lonLat(p[2]);
		if (empty(userId) || lonLat == null) {
			return Json.obj("s", 0, "m", "userId and location required");
		}
		List<String> got = new ArrayList<String>();
		for (String id : p[3].split(",")) {
			got.add(id.trim());
		}
		String city = nearestCity(lonLat[0], lonLat[1])[0];
		Map<String, Object> pushed = map(state.get("pushed"));
		String key = userId + "@" + city;
		if (!pushed.containsKey(key)) {
			pushed.put(key, new ArrayList<Object>());
		}
		List<Object> handed = listOf(pushed.get(key));
		List<Object> out = new ArrayList<Object>();
		String weather = dataFile("/cwapidata/zh_cn/" + city + ".html");
		if (weather != null) {
			for (Object o : listOf(Json.parseObject(weather).get("w"))) {
				Map<String, Object> w = map(o);
				String id = s(w.get("w10"));
				if (empty(id) || handed.contains(id) || got.contains(id)) {
					continue;
				}
				handed.add(id);
				out.add(Json.obj("id", Long.parseLong(id), "e", PUSH_MILLIS, "t",
						s(w.get("w3")) + "发布" + s(w.get("w5")) + s(w.get("w7")) + "预警", "c", s(w.get("w9")), "a", city));
			}
		}
		save();
		return Json.obj("s", 1, "d", out);
	}

	// ---- data files ---------------------------------------------------------------------------

	private static final String[] DATA_PREFIXES = { "/cwapidata/", "/adisubdata/", "/cityclimate/", "/adidata/",
			"/adinews/", "/almanac/" };

	/** The JSON of data/&lt;path without .html&gt;.json for the data URLs, else null. */
	String dataFile(String path) throws IOException {
		for (String prefix : DATA_PREFIXES) {
			if (path.startsWith(prefix) && path.endsWith(".html")) {
				File f = under(data, path.substring(0, path.length() - 5) + ".json");
				return f != null && f.isFile() ? read(f) : null;
			}
		}
		return null;
	}

	/** The file at the URL path below the folder; null if the path leaves it. */
	static File under(File dir, String path) {
		String p;
		try {
			p = java.net.URLDecoder.decode(path, "UTF-8");
		} catch (Exception e) {
			return null;
		}
		for (String seg : p.split("/")) {
			if (seg.equals("..") || seg.contains("\\")) {
				return null;
			}
		}
		return new File(dir, p);
	}

	// ---- state and helpers --------------------------------------------------------------------

	private void save() throws IOException {
		File tmp = new File(store, "state.json.tmp");
		Files.write(tmp.toPath(), Json.write(state).getBytes(StandardCharsets.UTF_8));
		Files.move(tmp.toPath(), new File(store, "state.json").toPath(), StandardCopyOption.REPLACE_EXISTING,
				StandardCopyOption.ATOMIC_MOVE);
	}

	private Map<String, Object> users() {
		return map(state.get("users"));
	}

	private List<Object> list(String key) {
		return listOf(state.get(key));
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> map(Object o) {
		return o instanceof Map ? (Map<String, Object>) o : null;
	}

	@SuppressWarnings("unchecked")
	static List<Object> listOf(Object o) {
		return o instanceof List ? (List<Object>) o : new ArrayList<Object>();
	}

	static String s(Object o) {
		return Json.str(o);
	}

	private static String str(Object o) {
		return o == null ? "" : Json.str(o);
	}

	private static long num(Object o) {
		return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(String.valueOf(o));
	}

	static boolean empty(String t) {
		return t == null || t.trim().isEmpty() || "null".equals(t);
	}

	private static boolean safeName(String t) {
		return t != null && t.matches("[A-Za-z0-9]{1,8}");
	}

	static String now() {
		return new SimpleDateFormat(TIME).format(new Date());
	}

	static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	static List<String> lines(File f) throws IOException {
		List<String> out = new ArrayList<String>();
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				out.add(line.trim());
			}
		}
		return out;
	}
}
