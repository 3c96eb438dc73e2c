/*
 * Handles every request on one synchronized handler. Query and body parameters are merged into one
 * map, and the first path segment picks Baidu, Soso, or a per-name Platform created on first use.
 * Each Platform keeps its own users, tokens, statuses and follows. Failures become JSON error
 * replies: 401 for an unknown token and 400 otherwise.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A stand-in, not the real services: an in-memory HTTP server playing the Sina and QQ weibo platforms
 * (/sina/, /qq/), Baidu (/baidu/) and Soso (/soso/) for the paths the back end calls. Its sign-in is
 * plain: a token for any user name with a non-empty password, or for a code it issued. It answers
 * reads from what was sent to it, and from stubs/data.json for what callers can only read.
 */
public class PlatformStandIn implements HttpHandler {
	private static final Gson GSON = new Gson();
	/**
	 * Tokens report this lifetime but never lapse here; only revokeoauth2 ends one. Real OAuth
	 * tokens do expire.
	 */
	private static final int LIFETIME = 86400;

	private final JsonObject data;
	private final Map<String, Platform> platforms = new HashMap<>();
	private final Set<String> baiduQuestions = new LinkedHashSet<>();
	private final Map<String, List<Object>> sosoAnswers = new HashMap<>();
	private int ids = 1000;

	public PlatformStandIn() throws IOException {
		data = GSON.fromJson(Files.readString(Paths.get("stubs/data.json")), JsonObject.class);
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new PlatformStandIn());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("stand-in serves on http://127.0.0.1:" + (args.length > 0 ? args[0] : "8090") + "/");
	}

	public synchronized void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> p = new HashMap<>();
		for (String pair : (query + "&" + body).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String[] path = exchange.getRequestURI().getPath().split("/", 3);
		int code = 200;
		Object reply;
		try {
			if (path[1].equals("baidu")) {
				reply = baidu(path[2], p);
			} else if (path[1].equals("soso")) {
				reply = soso(path[2], p);
			} else {
				platforms.putIfAbsent(path[1], new Platform());
				reply = platforms.get(path[1]).answer(path[2], p);
			}
		} catch (RuntimeException e) {
			code = e instanceof SecurityException ? 401 : 400;
			reply = Map.of("error", e.toString());
		}
		byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private static Map<String, Object> page(List<?> items, Map<String, String> p) {
		int count = Integer.parseInt(p.getOrDefault("count", "20"));
		int from = Math.min(Math.max(Integer.parseInt(p.getOrDefault("page", "1")) - 1, 0) * count, items.size());
		return Map.of("list", items.subList(from, Math.min(from + count, items.size())), "total", items.size());
	}

	private static double number(Object value) {
		return Double.parseDouble(value.toString().replace("\"", ""));
	}

	private static double distance(double lat1, double long1, double lat2, double long2) {
		return Math.hypot((long1 - long2) * Math.cos(Math.toRadians(lat1)) * 111320, (lat1 - lat2) * 110540);
	}

	private Object baidu(String path, Map<String, String> p) {
		if (path.equals("answer")) {
			if (p.getOrDefault("title", "").isEmpty()) {
				throw new IllegalArgumentException("the title is empty");
			}
			String id = String.valueOf(++ids);
			baiduQuestions.add(id);
			return Map.of("errno", 0, "errmsg", "ok", "data", Map.of("question_id", Integer.parseInt(id),
					"title", p.get("title"), "image_count", p.getOrDefault("image_urls", "").split(",").length));
		}
		String[] questions = p.get("question_ids").split(",");
		String[] types = p.get("types").split(",");
		List<Object> statuses = new ArrayList<>();
		for (int i = 0; i < questions.length; i++) {
			statuses.add(Map.of("question_id", questions[i], "type", i < types.length ? types[i] : "",
					"status", baiduQuestions.contains(questions[i]) ? "asked" : "unknown"));
		}
		return Map.of("errno", 0, "errmsg", "ok", "data", statuses);
	}

	private JsonObject question(String qid) {
		for (JsonElement info : data.getAsJsonArray("questions")) {
			if (info.getAsJsonObject().getAsJsonObject("question").get("maskqid").getAsString().equals(qid)) {
				return info.getAsJsonObject();
			}
		}
		throw new IllegalArgumentException("no question " + qid);
	}

	private Object soso(String path, Map<String, String> p) {
		if (path.equals("questions")) {
			List<Object> found = new ArrayList<>();
			for (JsonElement info : data.getAsJsonArray("questions")) {
				JsonObject q = info.getAsJsonObject();
				if (q.get("cat_id").getAsString().equals(p.get("cat_id")) && q.get("status").getAsString().equals(p.get("status"))
						&& q.get("time").getAsString().compareTo(p.get("end_time")) <= 0) {
					found.add(q);
				}
			}
			return found;
		}
		String qid = p.get("qid");
		JsonObject question = question(qid).deepCopy();
		if (!sosoAnswers.containsKey(qid)) {
			sosoAnswers.put(qid, new ArrayList<>());
		}
		if (path.equals("answer")) {
			Map<String, Object> answer = Map.of("id", String.valueOf(++ids), "questionid", qid,
					"content", p.get("content"), "anonymous", Boolean.parseBoolean(p.get("anonymous")));
			sosoAnswers.get(qid).add(answer);
			return answer;
		}
		question.add("answers", GSON.toJsonTree(sosoAnswers.get(qid)));
		return question;
	}

	private class Platform {
		final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
		final Map<String, String> names = new HashMap<>();
		final Map<String, String> tokens = new HashMap<>();
		final Map<String, String> apps = new HashMap<>();
		final Map<String, String> refreshTokens = new HashMap<>();
		final Map<String, String> codes = new HashMap<>();
		final Map<String, Map<String, Object>> statuses = new LinkedHashMap<>();
		final Map<String, Map<String, Object>> comments = new LinkedHashMap<>();
		final List<Map<String, Object>> messages = new ArrayList<>();
		final Set<String> follows = new LinkedHashSet<>();
		final Map<String, List<Object>> educations = new HashMap<>();
		final Map<String, String> shortUrls = new HashMap<>();
		final Map<String, Object> certifications = new HashMap<>();
 private String issue(Map<String, String> issued, String uid) {
			String key = UUID.randomUUID().toString();
			issued.put(key, uid);
			return key;
		}
 private String signIn(Map<String, String> p) {
			String name = p.getOrDefault("username", "");
			if (name.isEmpty() || p.getOrDefault("password", "").isEmpty()) {
				throw new IllegalArgumentException("wrong user name or password");
			}
			if (!names.containsKey(name)) {
				Map<String, Object> user = new LinkedHashMap<>();
				JsonObject profile = data.getAsJsonObject("profiles").getAsJsonObject(name);
				if (profile != null) {
					user.putAll(GSON.fromJson(profile, Map.class));
				}
				user.put("id", String.valueOf(++ids));
				user.put("screen_name", name);
				users.put((String) user.get("id"), user);
				names.put(name, (String) user.get("id"));
			}
			return names.get(name);
		}
 private Map<String, Object> accessToken(Map<String, String> p) {
			String grant = p.get("grant_type");
			String uid = "authorization_code".equals(grant) ? codes.remove(p.get("code"))
					: "refresh_token".equals(grant) ? refreshTokens.get(p.get("refresh_token")) : signIn(p);
			if (uid == null) {
				throw new IllegalArgumentException("invalid grant");
			}
			String token = issue(tokens, uid);
			apps.put(token, p.get("client_id"));
			return Map.of("access_token", token, "refresh_token", issue(refreshTokens, uid), "uid", uid, "expires_in", LIFETIME);
		}
 private Map<String, Object> found(Map<String, Map<String, Object>> items, String id) {
			if (id == null || !items.containsKey(id)) {
				throw new IllegalArgumentException("not found: " + id);
			}
			return items.get(id);
		}
 private String owner(Map<String, Object> item) {
			return (String) ((Map<?, ?>) item.get("user")).get("id");
		}
 private boolean after(Map<String, Object> item, String sinceId) {
			return sinceId == null || Long.parseLong((String) item.get("id")) > Long.parseLong(sinceId);
		}
 private Map<String, Object> post(String me, Map<String, Object> retweeted, Map<String, String> p) {
			Map<String, Object> status = new LinkedHashMap<>();
			status.put("id", String.valueOf(++ids));
			status.put("text", p.get("status"));
			status.put("created_at", System.currentTimeMillis() / 1000);
			status.put("user", found(users, me));
			status.put("retweeted_status", retweeted);
			status.put("lat", p.get("lat"));
			if (p.containsKey("pic")) {
				status.put("pic_size", Base64.getDecoder().decode(p.get("pic")).length);
			}
			statuses.put((String) status.get("id"), status);
			return status;
		}
 // the statuses within range metres of the point; a status's lat is "latitude,longitude"
		private List<Map<String, Object>> near(Object lat, Object longitude, String range) {
			List<Map<String, Object>> found = new ArrayList<>();
			for (Map<String, Object> status : statuses.values()) {
				String[] point = String.valueOf(status.get("lat")).split(",");
				if (point.length == 2 && distance(number(point[0]), number(point[1]), number(lat), number(longitude))
						<= Double.parseDouble(range == null ? "2000" : range)) {
					found.add(status);
				}
			}
			return found;
		}
 private List<String> related(String uid, boolean followers) {
			List<String> found = new ArrayList<>();
			for (String follow : follows) {
				String[] pair = follow.split(">");
				if (pair[followers ? 1 : 0].equals(uid)) {
					found.add(pair[followers ? 0 : 1]);
				}
			}
			return found;
		}
 private Object answer(String path, Map<String, String> p) {
			if (path.equals("oauth2/authorize")) {
				// Answers the code as JSON and ignores any redirect_uri. A real OAuth2 authorize
				// endpoint redirects the browser to the callback with the code.
				return Map.of("code", issue(codes, signIn(p)));
			}
			if (path.equals("oauth2/access_token")) {
				return accessToken(p);
			}
			String token = p.get("access_token");
			String me = tokens.get(token);
			if (me == null) {
				throw new SecurityException("expired or unknown access token");
			}
			String uid = p.getOrDefault("uid", me);
			List<Object> found = new ArrayList<>();
			switch (path) {
			case "oauth2/get_token_info":
				return Map.of("uid", me, "appkey", apps.get(token), "expire_in", LIFETIME);
			case "oauth2/revokeoauth2":
				tokens.remove(token);
				return Map.of("result", true);
			case "users/show":
				Map<String, Object> user = new LinkedHashMap<>(found(users, p.containsKey("screen_name") ? names.get(p.get("screen_name")) : uid));
				if (!p.containsKey("with_tag")) {
					user.remove("tags");
				}
				return user;
			case "users/counts":
				for (String id : p.get("uids").split(",")) {
					int count = 0;
					for (Map<String, Object> status : statuses.values()) {
						count += owner(status).equals(id) ? 1 : 0;
					}
					found.add(Map.of("id", id, "followers_count", related(id, true).size(),
							"friends_count", related(id, false).size(), "statuses_count", count));
				}
				return found;
			case "tags":
				return page((List<?>) found(users, uid).getOrDefault("tags", found), p);
			case "account/active_member":
				found(users, p.containsKey("screen_name") ? names.get(p.get("screen_name")) : uid).put("member", true);
				return Map.of("result", true);
			case "statuses/update":
				return post(me, null, p);
			case "statuses/repost":
				return post(me, found(statuses, p.get("id")), p);
			case "statuses/destroy":
			case "comments/destroy":
				Map<String, Map<String, Object>> items = path.startsWith("statuses") ? statuses : comments;
				String id = p.getOrDefault("id", p.get("cid"));
				if (!owner(found(items, id)).equals(me)) {
					throw new IllegalArgumentException("not yours: " + id);
				}
				return items.remove(id);
			case "statuses/show":
				return found(statuses, p.get("id"));
			case "statuses/mentions":
			case "statuses/user_timeline":
			case "statuses/public_timeline":
			case "search/topics":
			case "search/statuses":
				Set<Object> texts = new HashSet<>();
				String ori = p.getOrDefault("filter_ori", "0");
				for (Map<String, Object> status : statuses.values()) {
					String text = String.valueOf(status.get("text"));
					long time = (Long) status.get("created_at");
					if (path.equals("statuses/mentions") ? text.contains("@" + found(users, uid).get("screen_name"))
							&& after(status, p.get("since_id"))
							: path.equals("statuses/user_timeline") ? owner(status).equals(uid)
							: path.equals("search/topics") ? text.contains("#" + p.get("q") + "#")
							: path.equals("statuses/public_timeline") || text.contains(p.get("q"))
							&& (!p.containsKey("fuid") || owner(status).equals(p.get("fuid")))
							&& time >= Long.parseLong(p.getOrDefault("starttime", "0"))
							&& time <= Long.parseLong(p.getOrDefault("endtime", String.valueOf(Long.MAX_VALUE)))
							&& (ori.equals("0") || ori.equals("1") == (status.get("retweeted_status") == null))
							&& (texts.add(text) || !"1".equals(p.get("dup")))) {
						found.add(status);
					}
				}
				return page(found, p);
			case "search/users":
				String[][] fields = {{"snick", "screen_name"}, {"sdomain", "domain"}, {"sintro", "description"}, {"stag", "tags"}};
				for (Map<String, Object> candidate : users.values()) {
					boolean hit = false;
					for (String[] field : fields) {
						hit |= p.getOrDefault(field[0], field[0].equals("snick") ? "1" : "0").equals("1")
								&& String.valueOf(candidate.get(field[1])).contains(p.get("q"));
					}
					for (String place : new String[] {"gender", "province", "city"}) {
						hit &= !p.containsKey(place) || p.get(place).equals(candidate.get(place));
					}
					if (hit) {
						found.add(candidate);
					}
				}
				return page(found, p);
			case "place/nearby_timeline":
				return page(near(p.get("lat"), p.get("long"), p.get("range")), p);
			case "place/nearby/users":
				Set<String> publishers = new LinkedHashSet<>();
				for (Map<String, Object> status : near(p.get("lat"), p.get("long"), p.get("range"))) {
					publishers.add(owner(status));
				}
				return page(new ArrayList<>(publishers), p);
			case "place/poi_timeline":
				JsonObject place = (JsonObject) answer("place/pois/show", p);
				return page(near(place.get("latitude"), place.get("longitude"), p.get("range")), p);
			case "place/pois/show":
			case "place/pois/search":
				for (JsonElement poi : data.getAsJsonArray("pois")) {
					JsonObject copy = poi.getAsJsonObject().deepCopy();
					double metres = p.containsKey("lat") ? distance(number(p.get("lat")), number(p.get("long")),
							number(copy.get("latitude")), number(copy.get("longitude"))) : 0;
					copy.addProperty("distance", Math.round(metres));
					if (path.equals("place/pois/show") ? copy.get("poiid").getAsString().equals(p.get("poiid"))
							: copy.get("title").getAsString().contains(p.getOrDefault("q", ""))
							&& metres <= Double.parseDouble(p.getOrDefault("range", "2000"))) {
						found.add(copy);
					}
				}
				if (path.equals("place/pois/show")) {
					if (found.isEmpty()) {
						throw new IllegalArgumentException("no poi " + p.get("poiid"));
					}
					return found.get(0);
				}
				return page(found, p);
			case "comments/create":
				Map<String, Object> comment = new LinkedHashMap<>();
				comment.put("id", String.valueOf(++ids));
				comment.put("text", p.get("comment"));
				comment.put("user", found(users, me));
				comment.put("status_id", found(statuses, p.get("id")).get("id"));
				comments.put((String) comment.get("id"), comment);
				return comment;
			case "comments/show_one":
				return found(comments, p.get("cid"));
			case "comments/show":
			case "comments/to_me":
				String statusId = path.equals("comments/show") ? (String) found(statuses, p.get("id")).get("id") : null;
				for (Map<String, Object> each : comments.values()) {
					Map<String, Object> status = statuses.get(each.get("status_id"));
					if (statusId != null ? statusId.equals(each.get("status_id"))
							: status != null && owner(status).equals(uid) && after(each, p.get("since_id"))) {
						found.add(each);
					}
				}
				return page(found, p);
			case "friendships/create":
				found(users, uid);
				follows.add(me + ">" + uid);
				return found(users, uid);
			case "friendships/show":
				return Map.of("following", follows.contains(p.get("source_id") + ">" + p.get("target_id")),
						"followed_by", follows.contains(p.get("target_id") + ">" + p.get("source_id")));
			case "friendships/friends/bilateral":
				for (String friend : related(uid, false)) {
					if (related(uid, true).contains(friend)) {
						found.add(found(users, friend));
					}
				}
				return page(found, p);
			case "friendships/followers":
				return page(related(uid, true), p);
			case "friendships/friends/ids":
				return page(related(uid, false), p);
			case "friendships/followers/ids":
				List<String> followers = related(uid, true);
				int cursor = Integer.parseInt(p.getOrDefault("cursor", "0"));
				int end = Math.min(cursor + Integer.parseInt(p.getOrDefault("count", "50")), followers.size());
				return Map.of("ids", followers.subList(Math.min(cursor, end), end), "total_number", followers.size(),
						"next_cursor", String.valueOf(end < followers.size() ? end : 0));
			case "direct_messages/new":
				Map<String, Object> message = null;
				for (String recipient : uid.split(",")) {
					message = new LinkedHashMap<>();
					message.put("id", String.valueOf(++ids));
					message.put("text", p.get("text"));
					message.put("user", found(users, me));
					message.put("recipient_id", found(users, recipient).get("id"));
					messages.add(message);
				}
				return message;
			case "direct_messages/conversation":
				for (Map<String, Object> each : messages) {
					if (owner(each).equals(me) && each.get("recipient_id").equals(uid)
							|| owner(each).equals(uid) && each.get("recipient_id").equals(me)) {
						found.add(each);
					}
				}
				return found;
			case "account/education":
				return educations.getOrDefault(uid, found);
			case "account/education/update":
				if (!educations.containsKey(me)) {
					educations.put(me, new ArrayList<>());
				}
				educations.get(me).add(Map.of("school", p.get("school"), "year", Integer.parseInt(p.get("year"))));
				return educations.get(me);
			case "account/profile/school_list":
				for (JsonElement school : data.getAsJsonArray("schools")) {
					if (school.getAsJsonObject().get("name").getAsString().contains(p.get("keyword"))
							&& school.getAsJsonObject().get("type").getAsString().equals(p.get("type"))) {
						found.add(school);
					}
				}
				return found;
			case "common/regions":
				JsonElement regions = data.getAsJsonObject("regions").get(p.getOrDefault("code", ""));
				return regions == null ? found : regions;
			case "location/geo/ip_to_geo":
			case "location/geo/address_to_geo":
				JsonElement location = data.getAsJsonObject(path.endsWith("ip_to_geo") ? "ips" : "addresses")
						.get(p.getOrDefault("ip", p.get("address")));
				if (location == null) {
					throw new IllegalArgumentException("unknown place");
				}
				return location;
			case "location/geo/geo_to_address":
				JsonObject nearest = null;
				double least = Double.MAX_VALUE;
				for (JsonElement poi : data.getAsJsonArray("pois")) {
					JsonObject each = poi.getAsJsonObject();
					double metres = distance(number(p.get("lat")), number(p.get("long")), number(each.get("latitude")),
							number(each.get("longitude")));
					if (metres < least) {
						nearest = each;
						least = metres;
					}
				}
				return Map.of("latitude", p.get("lat"), "longitude", p.get("long"), "address", nearest.get("address"));
			case "location/geo/is_domestic":
				double lat = number(p.get("lat"));
				double longitude = number(p.get("long"));
				return Map.of("result", lat >= 18.1 && lat <= 53.6 && longitude >= 73.5 && longitude <= 135.1);
			case "location/geo/gps_to_offset":
				// Fixed offsets are added wherever the point lies. In a real offset conversion,
				// the shift varies with position.
				return Map.of("latitude", String.valueOf(number(p.get("lat")) + 0.0013), "longitude", String.valueOf(number(p.get("long")) + 0.0062));
			case "short_url/shorten":
				if (!shortUrls.containsKey(p.get("url_long"))) {
					shortUrls.put(p.get("url_long"), "http://t.cn/" + Integer.toString(++ids, 36));
				}
				return Map.of("url_short", shortUrls.get(p.get("url_long")), "url_long", p.get("url_long"));
			case "proxy/badge/issue":
				found(users, me).put("badge", p.get("badge_id"));
				return Map.of("result", true);
			case "proxy/certification/apply":
				if (certifications.containsKey(uid)) {
					return Map.of("result", false, "message", uid + " has applied already");
				}
				certifications.put(uid, new HashMap<>(p));
				return Map.of("result", true, "message", p.get("name") + " applied for " + p.get("type"));
			case "proxy/certification/cancel":
				boolean had = certifications.remove(uid) != null;
				return Map.of("result", had, "message", had ? uid + " cancelled" : uid + " has no certification");
			default:
				throw new IllegalArgumentException("no path " + path);
			}
		}
	}
}
