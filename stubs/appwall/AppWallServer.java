// Stand-in for the app wall's ad server (www.app-wall.example), which no registry serves. It reads the apps from a
// data file, a line an app: name, icon file, rating and link, separated by tabs (stubs/appwall/apps.txt has six),
// and answers conta.php with their number, importavalori.php with the apps from the posted position pos, and
// icons/<file> with that PNG of stubs/appwall. It listens on 127.0.0.1 port 80; stubs/hosts points the host here.
package appwall;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class AppWallServer {
	static final String ICON_URL = "http://www.app-wall.example/miowallicons/icons/";
	static final File ICONS = new File("stubs/appwall");

	public static HttpServer start(File data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/miowallicons/conta.php", ex -> reply(ex, 200, json("[{\"rec\":\"" + apps(data).size() + "\"}]")));
		server.createContext("/miowallicons/importavalori.php", ex -> {
			List<String[]> apps = apps(data);
			StringBuilder out = new StringBuilder();
			for (int i = pos(ex); i < apps.size(); i++) {
				String[] a = apps.get(i);
				out.append(out.length() == 0 ? "" : ",").append("{\"nomeapp\":\"").append(escape(a[0]))
						.append("\",\"nomeicon\":\"").append(a[1].isEmpty() ? "" : ICON_URL + escape(a[1]))
						.append("\",\"voto\":\"").append(escape(a[2])).append("\",\"linkurl\":\"").append(escape(a[3])).append("\"}");
			}
			reply(ex, 200, json("[" + out + "]"));
		});
		server.createContext("/miowallicons/icons/", ex -> {
			File icon = new File(ICONS, new File(ex.getRequestURI().getPath()).getName());
			if (icon.isFile()) {
				reply(ex, 200, Files.readAllBytes(icon.toPath()));
			} else {
				reply(ex, 404, new byte[0]);
			}
		});
		server.start();
		return server;
	}

	static List<String[]> apps(File data) throws IOException {
		List<String[]> apps = new ArrayList<String[]>();
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.ISO_8859_1)) {
			if (!line.trim().isEmpty()) {
				apps.add(line.split("\t", 4));
			}
		}
		return apps;
	}

	static int pos(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		for (String field : body.split("&")) {
			if (field.startsWith("pos=")) {
				return Integer.parseInt(field.substring(4));
			}
		}
		return 0;
	}

	static String escape(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	static byte[] json(String s) {
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}

	static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
