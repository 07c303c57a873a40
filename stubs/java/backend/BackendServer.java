// Stand-in for the app's backend server (no real backend can be had): one small HTTPS server on
// com.sun.net.httpserver with its state in memory, seeded from stubs/backend-seed.json. The app
// reaches it as its HTTPS proxy, so it answers by path whatever the host; its TLS certificate is
// made at start for the app's hosts and trusted by this JVM alone. Cleartext requests are refused.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * The core: routing by the path (after "/api/" where it has one), parameters (query, form,
 * multipart), the "sid" cookie session, JSON answers, the upload store. Each area class registers its
 * handlers with {@link #on(String, Handler)}; a path ending in "/*" takes the rest of the path as
 * {@link Req#tail}.
 */
public class BackendServer {

	public interface Handler {
		Object handle(Req r) throws Exception;
	}

	/** Thrown by {@link Req#me()}: answered with HTTP 401. */
	public static class Unauthorized extends RuntimeException {
	}

	/** One uploaded file part. */
	public static class Part {
		public final String name, filename;
		public final byte[] data;

		Part(String name, String filename, byte[] data) {
			this.name = name;
			this.filename = filename;
			this.data = data;
		}
	}

	/** One request as the handlers see it. */
	public static class Req {
		public BackendServer srv;
		public String method, path, host, tail;
		public final Map<String, String> params = new HashMap<String, String>();
		public final List<Part> files = new ArrayList<Part>();
		/** The session's user, or null. */
		public JSONObject user;
		final List<String> cookies = new ArrayList<String>();

		public String s(String name) {
			String v = params.get(name);
			return v == null ? "" : v.trim();
		}

		public int i(String name, int def) {
			try {
				return Integer.parseInt(s(name));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		public double d(String name) {
			try {
				return Double.parseDouble(s(name));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		/** The session's user; a request without one is answered 401. */
		public JSONObject me() {
			if (user == null)
				throw new Unauthorized();
			return user;
		}

		/** Starts a session for the user: a "sid" cookie for this host and every host of the app. */
		public void login(JSONObject u) {
			String sid = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
			srv.sessions.put(sid, u.getIntValue("id"));
			user = u;
			cookies.add("sid=" + sid + "; Path=/");
			for (Object h : srv.table("hosts"))
				cookies.add("sid=" + sid + "; Domain=" + h + "; Path=/");
		}

		/** Absolute address of a stored file, on the host this request came to. */
		public String url(String path) {
			return path == null || path.isEmpty() ? "" : "https://" + host + "/" + path;
		}
	}

	static final SecureRandom RANDOM = new SecureRandom();
	static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

	final Map<String, Handler> routes = new HashMap<String, Handler>();
	final Map<String, Integer> sessions = new HashMap<String, Integer>();
	/** The last SMS code sent to each phone (what the gateway stand-in printed). */
	public final Map<String, String> codes = new HashMap<String, String>();
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	/** All state: tables of records by name, from the seed file and grown by the handlers. */
	public final JSONObject db;
	private HttpsServer tls;
	private ServerSocket proxy;
	private static SSLContext ssl;

	public BackendServer(JSONObject seed) {
		db = seed;
		long hour = now() / 3600 * 3600;
		for (Object t : seed.values()) {
			for (Object o : t instanceof JSONArray ? (JSONArray) t : new JSONArray()) {
				if (!(o instanceof JSONObject))
					continue;
				JSONObject rec = (JSONObject) o;
				for (String k : new ArrayList<String>(rec.keySet()))
					if (k.endsWith("@h"))
						rec.put(k.substring(0, k.length() - 2), hour + ((Number) rec.remove(k)).longValue() * 3600);
			}
		}
		UserApi.register(this);
		ActivityApi.register(this);
		SponsorApi.register(this);
		MiscApi.register(this);
	}

	/** Starts the server on 127.0.0.1 at a free port and makes it the JVM's HTTPS proxy. */
	public static BackendServer start() {
		try {
			String seed = System.getProperty("backend.seed", "stubs/backend-seed.json");
			BackendServer s = new BackendServer(JSON.parseObject(new String(Files.readAllBytes(new File(seed).toPath()), StandardCharsets.UTF_8)));
			InetAddress lo = InetAddress.getByName("127.0.0.1");
			s.tls = HttpsServer.create(new InetSocketAddress(lo, 0), 0);
			s.tls.setHttpsConfigurator(new HttpsConfigurator(s.ssl()));
			s.tls.createContext("/", s::serve);
			s.tls.start();
			HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
			s.proxy = new ServerSocket(0, 50, lo);
			daemon(() -> {
				try {
					while (true) {
						Socket c = s.proxy.accept();
						daemon(() -> s.relay(c));
					}
				} catch (IOException e) {
					// stopped
				}
			});
			System.setProperty("https.proxyHost", "127.0.0.1");
			System.setProperty("https.proxyPort", String.valueOf(s.port()));
			System.out.println("backend stand-in on 127.0.0.1:" + s.port());
			return s;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		Thread.currentThread().join();
	}

	/** The TLS keys: one self-signed certificate for every host of the app, made by the JDK's keytool once a run. */
	synchronized SSLContext ssl() throws Exception {
		if (ssl == null) {
			char[] pass = Long.toHexString(RANDOM.nextLong()).toCharArray();
			File ks = File.createTempFile("backend", ".p12");
			ks.delete();
			ks.deleteOnExit();
			StringBuilder san = new StringBuilder("SAN=dns:localhost");
			for (Object h : table("hosts"))
				san.append(",dns:").append(h);
			Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "backend", "-keyalg", "EC",
					"-validity", "3650", "-dname", "CN=backend stand-in", "-ext", san.toString(), "-storetype", "PKCS12", "-keystore", ks.getPath(),
					"-storepass", new String(pass)).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
			if (p.waitFor() != 0)
				throw new IllegalStateException("keytool failed");
			KeyStore store = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(ks)) {
				store.load(in, pass);
			}
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, pass);
			TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trust.init(store);
			SSLContext c = SSLContext.getInstance("TLS");
			c.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
			ssl = c;
		}
		return ssl;
	}

	/** One proxy connection: a CONNECT is tunnelled to the TLS server; a cleartext request is refused. */
	void relay(Socket client) {
		try (Socket c = client; Socket t = new Socket()) {
			InputStream in = c.getInputStream();
			StringBuilder head = new StringBuilder();
			for (int b; head.indexOf("\r\n\r\n") < 0; head.append((char) b))
				if ((b = in.read()) < 0)
					return;
			if (!head.toString().startsWith("CONNECT ")) {
				c.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				return;
			}
			t.connect(tls.getAddress());
			c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			Thread back = daemon(() -> copy(t, c));
			copy(c, t);
			back.join();
		} catch (Exception e) {
			// the connection ended
		}
	}

	static void copy(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
			// closed
		}
	}

	static Thread daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
		return t;
	}

	public int port() {
		return proxy.getLocalPort();
	}

	public void stop() {
		try {
			proxy.close();
		} catch (IOException e) {
			// already closed
		}
		tls.stop(0);
	}

	public void on(String path, Handler h) {
		routes.put(path, h);
	}

	// ---- data helpers for the areas ----

	public JSONArray table(String name) {
		JSONArray t = db.getJSONArray(name);
		if (t == null)
			db.put(name, t = new JSONArray());
		return t;
	}

	public JSONObject find(String table, long id) {
		for (Object o : table(table))
			if (((JSONObject) o).getLongValue("id") == id)
				return (JSONObject) o;
		return null;
	}

	/** Adds the record with the next free id and returns it. */
	public JSONObject insert(String table, JSONObject rec) {
		int id = 0;
		for (Object o : table(table))
			id = Math.max(id, ((JSONObject) o).getIntValue("id"));
		rec.put("id", id + 1);
		table(table).add(rec);
		return rec;
	}

	public static long now() {
		return System.currentTimeMillis() / 1000;
	}

	public static JSONObject ok(String msg) {
		JSONObject o = new JSONObject();
		o.put("succ", "true");
		o.put("msg", msg);
		return o;
	}

	public static JSONObject fail(String msg) {
		JSONObject o = ok(msg);
		o.put("succ", "false");
		return o;
	}

	/** One page (1-based) of the list under the key, with totalPages. */
	public static JSONObject page(List<?> all, String key, int page, int size) {
		JSONObject o = new JSONObject();
		int from = Math.max(page - 1, 0) * size;
		o.put(key, new JSONArray(new ArrayList<Object>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())))));
		o.put("totalPages", (all.size() + size - 1) / size);
		return o;
	}

	/** Great-circle distance in km. */
	public static double km(double lat1, double lng1, double lat2, double lng2) {
		double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
		return 12742 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
	}

	/** Stands in for the SMS gateway: the code is printed. */
	public String sendCode(String phone) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("SMS to " + phone + ": 验证码 " + code);
		return code;
	}

	/** True when the code is the one last sent to the phone; a right code is used up. */
	public boolean takeCode(String phone, String code) {
		boolean right = code.length() > 0 && code.equals(codes.get(phone));
		if (right)
			codes.remove(phone);
		return right;
	}

	public String store(Part p) {
		String name = p.filename, ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
		String path = "upload/" + (uploads.size() + 1) + ext;
		uploads.put(path, p.data);
		return path;
	}

	// ---- HTTP ----

	void serve(HttpExchange ex) {
		int status = 200;
		Object res;
		Req r = new Req();
		r.srv = this;
		try {
			URI uri = ex.getRequestURI();
			String raw = uri.getScheme() == null && uri.getRawAuthority() != null ? "//" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
			r.path = URLDecoder.decode(raw.replaceAll("/+", "/").replaceFirst("^/", ""), "UTF-8");
			r.method = ex.getRequestMethod();
			r.host = ex.getRequestHeaders().getFirst("Host");
			parse(uri.getRawQuery(), r);
			body(ex, r);
			String cookie = ex.getRequestHeaders().getFirst("Cookie");
			Matcher m = Pattern.compile("(?:^|;)\\s*sid=([^;]*)").matcher(cookie == null ? "" : cookie);
			Integer uid = m.find() ? sessions.get(m.group(1).trim()) : null;
			r.user = uid == null ? null : find("users", uid);
			String key = r.path.startsWith("api/") ? r.path.substring(4) : r.path;
			Handler h = routes.get(key);
			int slash = key.lastIndexOf('/');
			if (h == null && slash > 0 && (h = routes.get(key.substring(0, slash) + "/*")) != null)
				r.tail = key.substring(slash + 1);
			if (h != null) {
				res = h.handle(r);
			} else if (!r.path.startsWith("api/") && uploads.containsKey(r.path)) {
				res = uploads.get(r.path);
			} else {
				status = 404;
				res = fail("不存在: /" + r.path);
			}
		} catch (Unauthorized e) {
			status = 401;
			res = fail("请先登录");
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			res = fail("服务器错误: " + e);
		}
		try {
			byte[] out;
			String type;
			if (res instanceof byte[]) {
				out = (byte[]) res;
				type = r.path.endsWith(".png") ? "image/png" : r.path.endsWith(".json") ? "application/json" : "image/jpeg";
			} else if (res instanceof String) {
				out = ((String) res).getBytes(StandardCharsets.UTF_8);
				type = "text/plain; charset=utf-8";
			} else {
				out = JSON.toJSONString(res).getBytes(StandardCharsets.UTF_8);
				type = "application/json; charset=utf-8";
			}
			ex.getResponseHeaders().set("Content-Type", type);
			for (String c : r.cookies)
				ex.getResponseHeaders().add("Set-Cookie", c);
			ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	static void parse(String query, Req r) throws Exception {
		if (query == null)
			return;
		for (String kv : query.split("&")) {
			int eq = kv.indexOf('=');
			if (kv.length() > 0)
				r.params.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
		}
	}

	static void body(HttpExchange ex, Req r) throws Exception {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;)
			buf.write(b, 0, n);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String body = new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
		if (body.isEmpty())
			return;
		Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
		if (type != null && type.startsWith("multipart/") && bm.find()) {
			for (String part : body.split(Pattern.quote("--" + bm.group(1)))) {
				int h = part.indexOf("\r\n\r\n");
				if (h < 0)
					continue;
				String head = part.substring(0, h), val = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
				Matcher n = NAME.matcher(head), f = FILE.matcher(head);
				if (!n.find())
					continue;
				if (f.find())
					r.files.add(new Part(n.group(1), new String(f.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), val.getBytes(StandardCharsets.ISO_8859_1)));
				else
					r.params.put(n.group(1), new String(val.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		} else {
			parse(new String(buf.toByteArray(), StandardCharsets.UTF_8), r);
		}
	}
}
