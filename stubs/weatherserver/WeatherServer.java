// Replacement for the app's weather server (a stand-in; the real service cannot be had here). One
// program that answers every URL the app's client code calls (cn.com.dallanor.api tasks,
// AuthorizeUtil, PushService, the map's data files), with the app's own encodings: the repeating-key
// XOR of util/DecStr (same key), the GZIP of util/ZipStr, multipart uploads, and the "lengthn"
// header of the batch weather reply. The app reaches it by host name through a hosts file read by
// the JVM (-Djdk.net.hosts.file=stubs/weatherserver/hosts); see README.
//
// Start: java -cp target/classes weatherserver.WeatherServer [--host 127.0.0.1] [--port 80]
//        [--https-port 443] [--keystore target/weatherserver/server.p12] [--data stubs/weatherserver/data]
//        [--static stubs/weatherserver/static] [--store target/weatherserver-store]
// (the keystore is made by the build, pom.xml; the tests start the server themselves, on the
// loopback address of target/weatherserver/hosts).
//
// The authorize endpoint (appManage) is the licence server: it always refuses.
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class WeatherServer implements HttpHandler {

	/** The XOR key of the app's util/DecStr (the protocol's shared key). */
	static final String KEY = System.getProperty("weatherserver.key", "YOUR_XOR_KEY");

	/** Password of the keystore made at build time (pom.xml, keytool). */
	static final String KEYSTORE_PASSWORD = "weatherserver";

	private final Services services;
	private final File staticDir;
	private HttpServer http;
	private HttpsServer https;
	private ExecutorService executor;

	public WeatherServer(File dataDir, File staticDir, File storeDir) throws IOException {
		this.staticDir = staticDir;
		this.services = new Services(dataDir, storeDir);
	}

	/**
	 * Listens on host:httpPort, and on host:httpsPort when a keystore is given (httpsPort 0 or
	 * keystore null: no https).
	 */
	public void start(String host, int httpPort, int httpsPort, File keystore) throws Exception {
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "weatherserver");
			t.setDaemon(true);
			return t;
		});
		http = HttpServer.create(new InetSocketAddress(host, httpPort), 50);
		http.createContext("/", this);
		http.setExecutor(executor);
		http.start();
		if (keystore != null && httpsPort > 0) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(keystore)) {
				ks.load(in, KEYSTORE_PASSWORD.toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			https = HttpsServer.create(new InetSocketAddress(host, httpsPort), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https.createContext("/", this);
			https.setExecutor(executor);
			https.start();
		}
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
		}
		if (https != null) {
			https.stop(0);
		}
		if (executor != null) {
			executor.shutdownNow();
		}
	}

	public static void main(String[] args) throws Exception {
		int port = 80;
		int httpsPort = 443;
		String host = "127.0.0.1";
		File keystore = new File("target/weatherserver/server.p12");
		File data = new File("stubs/weatherserver/data");
		File stat = new File("stubs/weatherserver/static");
		File store = new File("target/weatherserver-store");
		for (int k = 0; k + 1 < args.length; k += 2) {
			String v = args[k + 1];
			switch (args[k]) {
			case "--port": port = Integer.parseInt(v); break;
			case "--https-port": httpsPort = Integer.parseInt(v); break;
			case "--host": host = v; break;
			case "--keystore": keystore = new File(v); break;
			case "--data": data = new File(v); break;
			case "--static": stat = new File(v); break;
			case "--store": store = new File(v); break;
			default: throw new IllegalArgumentException("unknown option " + args[k]);
			}
		}
		WeatherServer server = new WeatherServer(data, stat, store);
		boolean withHttps = keystore.isFile() && httpsPort > 0;
		server.start(host, port, httpsPort, withHttps ? keystore : null);
		System.out.println("weatherserver: http://" + host + ":" + port
				+ (withHttps ? ", https://" + host + ":" + httpsPort : " (no https: no keystore " + keystore + " or port 0)")
				+ ", data " + data + ", store " + store);
		Thread.currentThread().join();
	}

	// ---- transport ----------------------------------------------------------------------------

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			byte[] body = readAll(ex.getRequestBody());
			Reply reply;
			if ("POST".equals(ex.getRequestMethod())) {
				reply = post(ex, path, body);
			} else if ("GET".equals(ex.getRequestMethod())) {
				reply = get(ex, path);
			} else {
				reply = Reply.status(405);
			}
			if (reply == null) {
				reply = Reply.status(404);
			}
			send(ex, reply);
		} catch (IllegalArgumentException e) {
			send(ex, Reply.status(400));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, Reply.status(500));
		} finally {
			ex.close();
		}
	}

	private Reply post(HttpExchange ex, String path, byte[] body) throws IOException {
		String contentType = ex.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.startsWith("multipart/form-data")) {
			Multipart form = Multipart.parse(contentType, body);
			Object answer = services.multipart(path, form);
			return answer == null ? null : Reply.of(xor(utf8(Json.write(answer))));
		}
		String text = new String(xor(body), StandardCharsets.UTF_8);
		if (path.equals("/gpns/msg/get")) {
			return Reply.of(xor(utf8(Json.write(services.push(text)))));
		}
		Map<String, Object> request = Json.parseObject(text);
		if (path.equals("/metaData")) {
			// PXZ: XOR over the gzipped JSON
			return Reply.of(xor(gzip(utf8(Json.write(services.metaData(request))))));
		}
		Object answer = services.post(path, request);
		if (answer == null) {
			return null;
		}
		// Some endpoints answer plain text (uuid, geo), the others JSON.
		String out = answer instanceof String ? (String) answer : Json.write(answer);
		return Reply.of(xor(utf8(out)));
	}

	private Reply get(HttpExchange ex, String path) throws IOException {
		if (path.equals("/cwapidata/") && ex.getRequestURI().getRawQuery() != null) {
			return batchWeather(ex.getRequestURI().getRawQuery());
		}
		if (path.equals("/g/Locate.php")) {
			String ip = ex.getRemoteAddress().getAddress().getHostAddress();
			Object answer = services.geoIp(ip);
			// GX: XOR only
			return answer == null ? null : Reply.of(xor(utf8(Json.write(answer))));
		}
		String json = services.dataFile(path);
		if (json != null) {
			// GXZ: XOR over the gzipped JSON
			return Reply.of(xor(gzip(utf8(json))));
		}
		File f = services.uploadedFile(path);
		if (f == null) {
			f = Services.under(staticDir, path);
		}
		if (f != null && f.isFile()) {
			Reply r = Reply.of(Files.readAllBytes(f.toPath()));
			r.contentType = contentType(f.getName());
			return r;
		}
		return null;
	}

	/**
	 * "?zh_cn/ID1.html,zh_cn/ID2.html?uk=..." : one XOR(gzip) block per city, back to back, their
	 * byte lengths in the "lengthn" header.
	 */
	private Reply batchWeather(String query) throws IOException {
		String q = query.startsWith("?") ? query.substring(1) : query;
		int uk = q.indexOf('?');
		if (uk >= 0) {
			q = q.substring(0, uk);
		}
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		StringBuilder lengths = new StringBuilder();
		for (String part : q.split(",")) {
			String json = services.dataFile("/cwapidata/" + part);
			if (json == null) {
				return null;
			}
			byte[] block = xor(gzip(utf8(json)));
			all.write(block);
			lengths.append(lengths.length() == 0 ? "" : ",").append(block.length);
		}
		Reply r = Reply.of(all.toByteArray());
		r.lengthn = lengths.toString();
		return r;
	}

	private static void send(HttpExchange ex, Reply r) throws IOException {
		if (r.lengthn != null) {
			ex.getResponseHeaders().add("lengthn", r.lengthn);
		}
		ex.getResponseHeaders().add("Content-Type", r.code != 200 ? "text/plain" : r.contentType);
		byte[] b = r.body != null ? r.body : utf8(String.valueOf(r.code));
		ex.sendResponseHeaders(r.code, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	/** The type of a served file, by its suffix. */
	static String contentType(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".html") || n.endsWith(".shtml") || n.endsWith(".htm")) {
			return "text/html; charset=utf-8";
		}
		if (n.endsWith(".xml")) {
			return "text/xml; charset=utf-8";
		}
		if (n.endsWith(".txt")) {
			return "text/plain; charset=utf-8";
		}
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		if (n.endsWith(".png")) {
			return "image/png";
		}
		if (n.endsWith(".amr")) {
			return "audio/amr";
		}
		if (n.endsWith(".apk")) {
			return "application/vnd.android.package-archive";
		}
		return "application/octet-stream";
	}

	static final class Reply {
		int code = 200;
		byte[] body;
		String lengthn;
		String contentType = "application/octet-stream";

		static Reply of(byte[] body) {
			Reply r = new Reply();
			r.body = body;
			return r;
		}

		static Reply status(int code) {
			Reply r = new Reply();
			r.code = code;
			return r;
		}
	}

	// ---- encodings ----------------------------------------------------------------------------

	/** Repeating-key XOR from key position 0; the same call encodes and decodes. */
	static byte[] xor(byte[] in) {
		byte[] key = utf8(KEY);
		byte[] out = in.clone();
		for (int k = 0; k < out.length; k++) {
			out[k] ^= key[k % key.length];
		}
		return out;
	}

	static byte[] gzip(byte[] in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPOutputStream z = new GZIPOutputStream(out)) {
			z.write(in);
		}
		return out.toByteArray();
	}

	static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** A multipart/form-data body: text fields and file parts by field name. */
	static final class Multipart {
		final Map<String, String> fields = new java.util.LinkedHashMap<String, String>();
		final Map<String, byte[]> files = new java.util.LinkedHashMap<String, byte[]>();

		static Multipart parse(String contentType, byte[] body) {
			int b = contentType.indexOf("boundary=");
			if (b < 0) {
				throw new IllegalArgumentException("no boundary");
			}
			String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
			byte[] delim = utf8("--" + boundary);
			Multipart m = new Multipart();
			List<Integer> marks = new ArrayList<Integer>();
			for (int at = indexOf(body, delim, 0); at >= 0; at = indexOf(body, delim, at + delim.length)) {
				marks.add(at);
			}
			for (int k = 0; k + 1 < marks.size(); k++) {
				int start = marks.get(k) + delim.length + 2; // past CRLF
				int end = marks.get(k + 1) - 2; // before CRLF
				int headEnd = indexOf(body, utf8("\r\n\r\n"), start);
				if (headEnd < 0 || headEnd > end) {
					continue;
				}
				String head = new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1);
				String name = param(head, "name");
				String filename = param(head, "filename");
				byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
				if (name == null) {
					continue;
				}
				if (filename != null) {
					m.files.put(name, content);
				} else {
					m.fields.put(name, new String(content, StandardCharsets.UTF_8));
				}
			}
			return m;
		}

		private static String param(String head, String key) {
			for (String line : head.split("\r\n")) {
				if (!line.toLowerCase().startsWith("content-disposition")) {
					continue;
				}
				for (String p : line.split(";")) {
					p = p.trim();
					if (p.startsWith(key + "=")) {
						return p.substring(key.length() + 1).replace("\"", "");
					}
				}
			}
			return null;
		}

		private static int indexOf(byte[] hay, byte[] needle, int from) {
			outer: for (int k = from; k <= hay.length - needle.length; k++) {
				for (int j = 0; j < needle.length; j++) {
					if (hay[k + j] != needle[j]) {
						continue outer;
					}
				}
				return k;
			}
			return -1;
		}
	}
}
