// Stand-in for the game's server: the *.example hosts the game names (data files under
// stubs/server/<host>/, web pages, the AlibNet commands, the KPI beacon, the payment callback),
// on loopback, reached through the JVM's proxy settings (http.proxyHost/http.proxyPort).
// One record per player in memory, plus the computer players of stubs/server/players.txt.
package stubs.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jp.co.ralberix.alib.AlibNet;

public class GameServer {
	static final File ROOT = new File("stubs/server");			// files by host, then path
	static final String PHP_HOST = "sns.gamestudio.example";	// the PHP= base of resuri.txt
	static final Pattern COMMAND = Pattern.compile("/sns02/(getkey|load|save|add|append|delete|update|syncend)\\.php");
	static final Pattern PAIR = Pattern.compile("\"([^\"]*)\" : \"([^\"]*)\"");	// AlibNet's JSON
	static final Pattern SLOT = Pattern.compile("(.*)\\[(\\d+)\\]");

	static HttpServer server;
	// Values are kept as they travel: numbers as text, strings and list elements URL-encoded,
	// list elements joined by ','.
	public static final TreeMap<Integer, Map<String, String>> records = new TreeMap<>();
	static final HashMap<String, Integer> players = new HashMap<>();	// platform user id -> number
	static final HashMap<Integer, String> sessions = new HashMap<>();	// number -> cryptKey
	static int next_number = 1;
	/** The maintenance pages are served only while this is set (-Dgameserver.maintenance=true). */
	public static volatile boolean maintenance = false;
	/** The oldest client version accepted; older ones get error 2 (-Dgameserver.version). */
	public static volatile String oldest_version = "1.3.20";

	/** Starts the server once and returns its port. */
	public static synchronized int start() throws IOException {
		if (server == null) {
			maintenance = Boolean.getBoolean("gameserver.maintenance");
			oldest_version = System.getProperty("gameserver.version", oldest_version);
			for (String line : Files.readAllLines(new File(ROOT, "players.txt").toPath(), UTF_8)) {
				Matcher m = Pattern.compile("(\\d+) ([^=]+)=(.*)").matcher(line);
				if (m.matches()) {
					int n = Integer.parseInt(m.group(1));
					records.computeIfAbsent(n, k -> new HashMap<>());
					if (m.group(2).equals("(greeid)")) {
						players.put(m.group(3), n);
					} else if (SLOT.matcher(m.group(2)).matches()) {
						add(records.get(n), m.group(2), m.group(3));
					} else {
						ArrayList<String> l = new ArrayList<>();
						for (String s : m.group(3).split(",")) l.add(enc(s));
						records.get(n).put(m.group(2), String.join(",", l));
					}
					next_number = Math.max(next_number, n + 1);
				}
			}
			// A computer player's raid boss runs from now: this week, for six hours.
			for (Map<String, String> rec : records.values()) {
				if (rec.containsKey("boss_id")) {
					rec.put("boss_date", "" + now());
					rec.put("boss_limit", "" + (now() + 21600));
					rec.put("boss_month", "" + today());
				}
			}
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", GameServer::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "GameServer");
				t.setDaemon(true);
				return t;
			}));
			// Started from a daemon thread: the dispatcher thread takes that flag from its creator,
			// so the server does not keep the JVM alive.
			Thread starter = new Thread(server::start);
			starter.setDaemon(true);
			starter.start();
			try {
				starter.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return server.getAddress().getPort();
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
			String path = uri.getPath();
			String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
			Matcher cmd = COMMAND.matcher(path);
			int status = 200;
			byte[] out = new byte[0];
			if (host.equals(PHP_HOST) && cmd.matches()) {
				out = command(cmd.group(1), body).getBytes(UTF_8);
			} else if (host.equals("snsdata.gamestudio.example") && path.equals("/sns02/android.php")) {
				out = "OK".getBytes(UTF_8);	// KPI beacon: accepted
			} else if (host.equals("payment.example")) {
				status = 403;					// payment callback: refused
			} else if (host.equals("sns.example") && path.equals("/sns02/rank/rank_view.php")) {
				out = ranking().getBytes(UTF_8);
			} else {
				File f = new File(new File(ROOT, host), path.endsWith("/") ? path + "index.html" : path);
				if (f.isFile() && (maintenance || !path.contains("/pops/maintenance_"))) {
					out = Files.readAllBytes(f.toPath());
					// TODAY in a data file is the server's day, e.g. the week of the raid quest
					if (path.endsWith(".txt")) out = new String(out, UTF_8).replace("TODAY", "" + today()).getBytes(UTF_8);
				} else {
					status = 404;
					System.out.println("GameServer: not found http://" + host + path);
				}
			}
			if (path.endsWith(".html") || path.endsWith(".php") || path.endsWith("/")) {
				ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			}
			ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
			if (out.length > 0) ex.getResponseBody().write(out);
		} finally {
			ex.close();
		}
	}

	/**
	 * One AlibNet command. The answer is AES/ECB + Base64 with the request's key, or plain JSON
	 * for an error.
	 */
	static synchronized String command(String cmd, String body) {
		HashMap<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) form.put(pair.substring(0, eq), dec(pair.substring(eq + 1)));
		}
		boolean getkey = cmd.equals("getkey");
		int user = getkey ? 0 : num(form.get("greeid"));
		if (!getkey && !sessions.containsKey(user)) return error("14", "no such player");
		String key = AlibNet.ALIB_NET_AES_KEY + (getkey ? AlibNet.ALIB_NET_CRYPTBAS : sessions.get(user));
		String json = decrypt(form.get("data"), key);
		if (json == null) return error("3", "bad request");
		LinkedHashMap<String, String> req = new LinkedHashMap<>();
		for (Matcher m = PAIR.matcher(json); m.find(); ) req.put(m.group(1), m.group(2));
		if (older(req.get("<version>"))) return error("2", "old version");

		LinkedHashMap<String, String> ans = new LinkedHashMap<>();
		if (getkey) {
			Integer n = players.get(req.get("<greeid>"));
			if (n == null) n = new_player(req.get("<greeid>"));
			StringBuilder k = new StringBuilder();
			SecureRandom random = new SecureRandom();
			while (k.length() < 8) k.append((char)('a' + random.nextInt(26)));
			sessions.put(n, k.toString());
			ans.put("cryptKey", k.toString());
			ans.put("userId", "" + n);
		} else {
			String others = req.containsKey("(others)") ? req.get("(others)") : req.get("save_(others)");
			int who = others != null ? num(others) : user;
			Map<String, String> rec = records.get(who);
			if (rec == null) return error("14", "no such player");
			for (Map.Entry<String, String> e : req.entrySet()) {
				String k = e.getKey(), v = e.getValue();
				if (k.startsWith("<") || k.endsWith("(others)")) continue;
				switch (cmd) {
				case "load":
					String a = load(who, k, v);
					if (a != null) ans.put(k, a);
					break;
				case "save":
					save(who, k, v);
					break;
				case "add":
					add(rec, k, v);
					break;
				case "update":	// save_<key> = value, add_<key>[i] += value
					if (k.startsWith("save_")) save(who, k.substring(5), v);
					if (k.startsWith("add_")) add(rec, k.substring(4), v);
					break;
				case "append":
					ans.put("<RESULT>", "" + append(who, k, v));
					break;
				case "delete":
					ans.put("<RESULT>", "" + delete(who, k, v));
					break;
				}
			}
		}
		ans.put("<ERROR>", "OK");
		ans.put("<date>", "" + now());
		String reply = encrypt(json(ans), key);
		return reply != null ? reply : error("3", "encryption failed");
	}

	/** A new player, greeted by the first computer player with a raid boss. */
	static int new_player(String greeid) {
		int n = next_number++;
		players.put(greeid, n);
		Map<String, String> rec = new HashMap<>();
		records.put(n, rec);
		rec.put("pname", enc("Player" + n));
		// the game reads these as lists from the first load on
		for (String key : new String[] {"list_units", "list_weapons", "list_buildings", "list_spots"}) rec.put(key, "");
		for (Map.Entry<Integer, Map<String, String>> e : records.entrySet()) {
			Map<String, String> cpu = e.getValue();
			if (cpu.containsKey("boss_id")) {
				String name = dec(cpu.get("pname"));
				// a request id:level:alliances:time:name, and a notice mode:who:time:gold:name
				// with mode 3, NOTICE_BOSS_START
				prepend(rec, "(arrayfield_request)", enc(e.getKey() + ":" + level(cpu) + ":" + list(cpu, "(alliance)").size() + ":" + now() + ":" + name));
				prepend(rec, "(arrayfield_notice)", enc("3:" + e.getKey() + ":" + now() + ":0:" + name));
				break;
			}
		}
		return n;
	}

	static String load(int who, String key, String value) {
		Map<String, String> rec = records.get(who);
		ArrayList<Integer> ids = new ArrayList<>();
		switch (key) {
		case "(opps-dt)":		// rivals: the ten others nearest in level, allies left out
			for (int id : records.keySet()) {
				if (id != who && !list(rec, "(alliance)").contains("" + id)) ids.add(id);
			}
			ids.sort(Comparator.comparingInt(id -> Math.abs(level(records.get(id)) - level(rec))));
			return rows(ids.subList(0, Math.min(10, ids.size())), false);
		case "(allis-dt2)":		// allies, with whether their raid boss is out
			for (String id : list(rec, "(alliance)")) {
				if (records.containsKey(num(id))) ids.add(num(id));
			}
			return rows(ids, true);
		case "(search_pname)":	// others whose name holds the text
			String text = dec(value).toLowerCase();
			for (int id : records.keySet()) {
				if (id != who && dec(String.valueOf(records.get(id).get("pname"))).toLowerCase().contains(text)) ids.add(id);
			}
			return rows(ids, false);
		case "(unum_greeid)":	// platform friend ids -> the numbers of those who play
			ArrayList<String> found = new ArrayList<>();
			for (String g : value.split(",")) {
				if (players.containsKey(dec(g))) found.add("" + players.get(dec(g)));
			}
			put_list(rec, "(unum_greeid)", found);
			return String.join(",", found);
		case "(invitation_count)":	// friends who play
			return "" + list(rec, "(unum_greeid)").size();
		default:
			return rec.get(key);
		}
	}

	static void save(int who, String key, String value) {
		Map<String, String> rec = records.get(who);
		switch (key) {
		case "boss_dmg":			// a new boss: its damage list starts again with this entry
			rec.put("(boss_dmg)", value);
			rec.put("(boss_tdmg)", "" + num(field(value, 1)));
			break;
		case "(boss_dmg)":			// a hit user:damage:time:name, added to the hitter's entry
			String[] hit = dec(value).split(":", 4);
			if (hit.length < 4) break;
			List<String> dmgs = list(rec, "(boss_dmg)");
			int total = num(hit[1]);
			for (Iterator<String> it = dmgs.iterator(); it.hasNext(); ) {
				String d = it.next();
				if (field(d, 0).equals(hit[0])) {
					total += num(field(d, 1));
					it.remove();
				}
			}
			dmgs.add(enc(hit[0] + ":" + total + ":" + hit[2] + ":" + hit[3]));
			dmgs.sort(Comparator.comparingInt(d -> -num(field(d, 1))));
			put_list(rec, "(boss_dmg)", dmgs);
			rec.put("(boss_tdmg)", "" + (num(rec.get("(boss_tdmg)")) + num(hit[1])));
			break;
		case "(boss_mail_deli)":	// prizes toUser:gift, mailed as owner:gift
			for (String s : value.split(",")) {
				Map<String, String> to = records.get(num(field(s, 0)));
				if (to != null) {
					List<String> mail = list(to, "boss_mail");
					mail.add(enc(who + ":" + field(s, 1)));
					put_list(to, "boss_mail", mail);
				}
			}
			break;
		case "(boss_mail_rcpt)":	// a mail taken: its gift joins the units, or the items with bit 0x8000
			List<String> mail = list(rec, "boss_mail");
			if (mail.remove(value)) {
				put_list(rec, "boss_mail", mail);
				int gift = num(field(value, 1));
				add(rec, ((gift & 0x8000) != 0 ? "list_weapons[" : "list_units[") + (gift & 0x7fff) + "]", "1");
			}
			break;
		default:
			rec.put(key, value);
		}
	}

	/** key[i] += value, on element i of a list or on a plain number ([0]). */
	static void add(Map<String, String> rec, String key, String value) {
		Matcher m = SLOT.matcher(key);
		if (m.matches()) {
			List<String> l = list(rec, m.group(1));
			int i = Integer.parseInt(m.group(2));
			while (l.size() <= i) l.add("0");
			l.set(i, "" + (num(l.get(i)) + num(value)));
			put_list(rec, m.group(1), l);
		}
	}

	/** 0 added, 1 already there, 2 no such ally. */
	static int append(int who, String key, String value) {
		Map<String, String> rec = records.get(who);
		switch (key) {
		case "(alliance)":			// both become allies
			Map<String, String> other = records.get(num(value));
			if (other == null || num(value) == who) return 2;
			if (list(rec, key).contains(value)) return 1;
			prepend(rec, key, value);
			prepend(other, key, "" + who);
			return 0;
		case "(boss_appear)":		// a notice to each ally
			for (String id : list(rec, "(alliance)")) {
				if (records.containsKey(num(id))) prepend(records.get(num(id)), "(arrayfield_notice)", value);
			}
			return 0;
		case "(arrayfield_request)":	// one request per sender
			for (String s : list(rec, key)) {
				if (field(s, 0).equals(field(value, 0))) return 1;
			}
			break;
		default:
			if (list(rec, key).contains(value)) return 1;
		}
		prepend(rec, key, value);
		return 0;
	}

	/** 0 removed, 2 not found. */
	static int delete(int who, String key, String value) {
		Map<String, String> rec = records.get(who);
		List<String> l = list(rec, key);
		if (!l.remove(value)) return 2;
		put_list(rec, key, l);
		if (key.equals("(alliance)") && records.containsKey(num(value))) {
			List<String> o = list(records.get(num(value)), key);
			o.remove("" + who);
			put_list(records.get(num(value)), key, o);
		}
		return 0;
	}

	/** Rows id:level:alliances[:raid boss out]:name, as (opps-dt) and (allis-dt2) give them. */
	static String rows(List<Integer> ids, boolean boss) {
		ArrayList<String> out = new ArrayList<>();
		for (int id : ids) {
			Map<String, String> r = records.get(id);
			String raid = boss ? ":" + (num(r.get("boss_id")) != 0 && num(r.get("boss_limit")) > now() ? 1 : 0) : "";
			out.add(enc(id + ":" + level(r) + ":" + list(r, "(alliance)").size() + raid + ":" + dec(String.valueOf(r.get("pname")))));
		}
		return String.join(",", out);
	}

	static synchronized String ranking() {
		ArrayList<Integer> ids = new ArrayList<>(records.keySet());
		ids.sort(Comparator.comparingInt(id -> -num(records.get(id).get("vspall"))));
		StringBuilder b = new StringBuilder("<html><body><h1>Ranking</h1><ol>");
		for (int id : ids) {
			String name = dec(String.valueOf(records.get(id).get("pname"))).replace("&", "&amp;").replace("<", "&lt;");
			b.append("<li>").append(name).append(" ").append(num(records.get(id).get("vspall"))).append("</li>");
		}
		return b.append("</ol></body></html>").toString();
	}

	static List<String> list(Map<String, String> rec, String key) {
		String v = rec.get(key);
		return v == null || v.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(v.split(",")));
	}

	static void put_list(Map<String, String> rec, String key, List<String> l) {
		if (l.isEmpty()) rec.remove(key);
		else rec.put(key, String.join(",", l));
	}

	static void prepend(Map<String, String> rec, String key, String value) {
		List<String> l = list(rec, key);
		l.remove(value);
		l.add(0, value);
		put_list(rec, key, l);
	}

	/** Field i of a ':'-separated (encoded) entry, or "". */
	static String field(String entry, int i) {
		String[] f = dec(entry).split(":");
		return i < f.length ? f[i] : "";
	}

	static int level(Map<String, String> rec) {
		return Math.max(1, num(rec.get("clevel")));
	}

	static boolean older(String version) {
		String[] v = String.valueOf(version).split("\\."), cur = oldest_version.split("\\.");
		for (int i = 0; i < cur.length; i++) {
			int a = i < v.length ? num(v[i]) : 0, b = num(cur[i]);
			if (a != b) return a < b;
		}
		return false;
	}

	/** Seconds since 2001-01-01 00:00 UTC, plus 32400. */
	static int now() {
		return (int)(System.currentTimeMillis() / 1000 - 978307200L + 32400);
	}

	/** Today as YYMMDD, UTC. */
	static int today() {
		LocalDate d = LocalDate.now(ZoneOffset.UTC);
		return (d.getYear() - 2000) * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
	}

	static String error(String code, String message) {
		return json(Map.of("<ERROR>", code, "<ERRMSG>", enc(message)));
	}

	static String json(Map<String, String> map) {
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, String> e : map.entrySet()) {
			b.append(b.length() == 0 ? "{" : ",").append('"').append(e.getKey()).append("\":\"").append(e.getValue()).append('"');
		}
		return b.append('}').toString();
	}

	static String encrypt(String text, String key) {
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
			return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(UTF_8)));
		} catch (Exception e) {
			return null;
		}
	}

	static String decrypt(String text, String key) {
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
			return new String(c.doFinal(Base64.getMimeDecoder().decode(text)), UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static String enc(String s) {
		return URLEncoder.encode(s, UTF_8);
	}

	static String dec(String s) {
		return URLDecoder.decode(s, UTF_8);
	}
}
