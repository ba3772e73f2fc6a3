/*
 * Replacement of the app's backend: http://api.healthportal.example/ and the picture and page hosts named in
 * the app's code (webapi.example, api.clinic.example, webapi.service.example, webapi.company.example,
 * reports.example). A small local HTTP server on 127.0.0.1, on the JDK's com.sun.net.httpserver and Gson,
 * with in-memory state seeded from seed.json. The app reaches it through the JVM's http.proxyHost and
 * http.proxyPort, so every path is served whatever the host. Pictures, pages, the PDF and the APK are small
 * placeholders made here. There is no SMS gateway: a code is printed to the log and read by lastSmsCode.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {
	static final Map<String, Data.Handler> ROUTES = new HashMap<>();
	private static boolean started;

	public static void main(String[] args) throws InterruptedException {
		start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("http.proxyPort", "18080")));
		Thread.currentThread().join();
	}

	/** Starts the server once; a port already bound means it is already running. */
	public static synchronized void start(int port) {
		if (started) return;
		started = true;
		Data.load();
		Account.routes(ROUTES);
		Catalog.routes(ROUTES);
		Booking.routes(ROUTES);
		Payment.routes(ROUTES);
		Insurance.routes(ROUTES);
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
			server.createContext("/", StubServer::serve);
			server.start();
			System.out.println("[stub] backend listening on 127.0.0.1:" + port);
		} catch (BindException e) {
			System.out.println("[stub] port " + port + " already bound: the backend is already running");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The last SMS code issued for the phone, or null (kept JVM-wide, whatever the class loader). */
	public static String lastSmsCode(String phone) {
		return System.getProperty("stubserver.sms." + phone);
	}

	/**
	 * Test hook: /Home/AppVersion answers this newer release (VersionNo such as "1.1", VersionName its digits,
	 * Description items split by ";") instead of the seeded row; null restores the seed (no update). JVM-wide.
	 */
	public static void setAppVersion(String versionNo, String description) {
		if (versionNo == null) System.clearProperty("stubserver.appversion");
		else System.setProperty("stubserver.appversion", versionNo + "|" + description);
	}

	/**
	 * Test hook: the next request to this path (as the app sends it, any case) is answered with this status and
	 * raw body (a malformed reply, a null field, a server error) instead of its handler's reply. JVM-wide.
	 */
	public static void answerNext(String path, int status, String body) {
		System.setProperty("stubserver.next." + path.toLowerCase(), status + "|" + body);
	}

	private static void serve(HttpExchange ex) throws IOException {
		String raw = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
		String path = raw.length() > 1 && raw.endsWith("/") ? raw.substring(0, raw.length() - 1) : raw;
		String lower = path.toLowerCase();
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			Map<String, String> params = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), params);
			form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
			Data.Handler h = ROUTES.get(lower);
			String next = System.clearProperty("stubserver.next." + lower);
			String ext = lower.contains(".") ? lower.substring(lower.lastIndexOf('.') + 1) : "";
			if (next != null) {
				status = Integer.parseInt(next.substring(0, next.indexOf('|')));
				out = next.substring(next.indexOf('|') + 1).getBytes(StandardCharsets.UTF_8);
			} else if (lower.startsWith("/odata/")) {
				synchronized (Data.class) {
					out = Data.GSON.toJson(OData.query(path.substring(path.lastIndexOf('/') + 1), ex.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
				}
			} else if (h != null) {
				JsonObject reply;
				synchronized (Data.class) {
					try {
						reply = h.handle(new Data.P(params));
					} catch (Data.Fail f) {
						reply = Data.reply(f.code, f.getMessage(), f.data);
					}
				}
				out = Data.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
			} else if ((type = placeholderType(ext)) != null) {
				out = placeholder(ext, path);
			} else {
				status = 404;
				type = "text/plain; charset=utf-8";
				out = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
			}
		} catch (OData.BadQuery e) {
			status = 400;
			type = "application/json; charset=utf-8";
			out = Data.GSON.toJson(Data.obj("error", Data.obj("code", "", "message", e.getMessage()))).getBytes(StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			type = "text/plain; charset=utf-8";
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		System.out.println("[stub] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status
				+ (type.startsWith("application/json") && out.length < 600 ? " " + new String(out, StandardCharsets.UTF_8) : ""));
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Cache-Control", "no-store");
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** Adds the pairs of a query string or a form body, decoded as UTF-8. */
	private static void form(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
				into.put(k, v);
			}
		}
	}

	private static String placeholderType(String ext) {
		switch (ext) {
		case "png": case "jpg": case "jpeg": case "gif": return "image/png";
		case "html": case "htm": return "text/html; charset=utf-8";
		case "pdf": return "application/pdf";
		case "apk": return "application/vnd.android.package-archive";
		default: return null;
		}
	}

	/** Placeholder files: a solid square picture, a minimal page, a one-page PDF, an empty archive for the APK. */
	private static byte[] placeholder(String ext, String path) throws IOException {
		if (ext.startsWith("htm")) {
			String name = path.substring(path.lastIndexOf('/') + 1);
			return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>"
					+ name + "</h3><p>占位页面</p></body></html>").getBytes(StandardCharsets.UTF_8);
		}
		if (ext.equals("pdf")) return pdf();
		if (ext.equals("apk")) return new byte[] { 'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
		for (int x = 0; x < 64; x++)
			for (int y = 0; y < 64; y++) img.setRGB(x, y, c.getRGB());
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bos);
		return bos.toByteArray();
	}

	private static byte[] pdf() {
		String[] objs = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 100] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length 43 >>\nstream\nBT /F1 12 Tf 20 50 Td (Health report) Tj ET\nendstream",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>" };
		StringBuilder sb = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
		for (int k = 0; k < objs.length; k++) {
			xref.append(String.format("%010d 00000 n \n", sb.length()));
			sb.append(k + 1).append(" 0 obj\n").append(objs[k]).append("\nendobj\n");
		}
		int start = sb.length();
		sb.append(xref).append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
		return sb.toString().getBytes(StandardCharsets.US_ASCII);
	}
}
