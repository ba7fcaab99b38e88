// Replaces the app's pack download server (files.example) on this machine: serves
// GET /apps/<folder>/<pack>.zip as a zip made on request from the files in <packs>/<pack>/,
// 404 for any other pack. The app reaches it through the JVM's http.proxyHost/http.proxyPort.
// Run: java stubs/packserver/PackServer.java [port (8080)] [packs folder (stubs/packs)]
package packserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PackServer {
	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				new File(args.length > 1 ? args[1] : "stubs/packs"));
		System.out.println("Pack server on 127.0.0.1:" + server.getAddress().getPort());
	}

	/** Starts serving on 127.0.0.1 (port 0: a free port, see getAddress()). */
	public static HttpServer start(int port, final File packs) throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/apps/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				Matcher m = Pattern.compile("/apps/[^/]+/(\\w+)\\.zip")
						.matcher(ex.getRequestURI().getPath());
				File[] files = m.matches() ? new File(packs, m.group(1)).listFiles() : null;
				if (files == null) {
					ex.sendResponseHeaders(404, -1);
					ex.close();
					return;
				}
				ByteArrayOutputStream zip = new ByteArrayOutputStream();
				ZipOutputStream zos = new ZipOutputStream(zip);
				for (File f : files) {
					zos.putNextEntry(new ZipEntry(f.getName()));
					Files.copy(f.toPath(), zos);
				}
				zos.close();
				ex.getResponseHeaders().set("Content-Type", "application/zip");
				ex.sendResponseHeaders(200, zip.size());
				ex.getResponseBody().write(zip.toByteArray());
				ex.close();
			}
		});
		server.start();
		return server;
	}
}
