/*
 * Stand-in for the hotel's web service (the app's OHRS_iOS endpoints), which can't be had here,
 * and for the directions web service that GMapV2Direction asks. It serves the rows of
 * stubs/webservice/data/hotels.json by hotel, all of them ("/all") or those updated after
 * last_updated_date ("/custom"), finds a hotel by its property code, makes a plain solid PNG for
 * each image URL the rows name, and answers a directions request with the straight route between
 * its two points. The app reaches it through the JVM's http.proxyHost/http.proxyPort setting.
 * Run on its own: see the README.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class HotelWebService {

	public static final String DATA = "stubs/webservice/data/hotels.json";

	/** URL segment → { envelope, key of the row's date }. */
	private static final Map<String, String[]> TABLES = new HashMap<String, String[]>();
	static {
		TABLES.put("main_categories", new String[] { "main_categories", "last_updated_date" });
		TABLES.put("property", new String[] { "property", "updated_date" });
		TABLES.put("subcategories", new String[] { "sub_categories", "last_updated_date" });
		TABLES.put("sub_categories_child", new String[] { "sub_categories_child", "last_updated_date" });
		TABLES.put("sub_categories_child_child", new String[] { "sub_categories_child_child", "last_updated_date" });
		TABLES.put("more_lattitude_longitude", new String[] { "more_lattitude_longitude", "updated_date" });
		TABLES.put("important_numbers", new String[] { "important_numbers", "last_updated_date" });
		TABLES.put("subcategories_more_images", new String[] { "subcategories_more_images", "last_updated_date" });
	}

	private final JSONObject data;
	private final HttpServer server;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public HotelWebService(JSONObject data, int port) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Serves the data file on a free port. */
	public static HotelWebService start() throws Exception {
		return new HotelWebService(new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)), 0);
	}

	public static void main(String[] args) throws Exception {
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
		HotelWebService service = new HotelWebService(data, args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Hotel web service stand-in on 127.0.0.1:" + service.port());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The rows it serves, by envelope; a test may change them between syncs. */
	public JSONObject data() {
		return data;
	}

	/** Path and query of every request so far. */
	public List<String> requests() {
		return requests;
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		requests.add(path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
		Map<String, String> params = params(uri.getRawQuery());
		if ("POST".equals(exchange.getRequestMethod())) {
			params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		}
		String[] parts = path.split("/");
		try {
			if (path.startsWith("/images/")) {
				reply(exchange, 200, "image/png", png(parts[parts.length - 1]));
			} else if (path.equals("/maps/api/directions/xml")) {
				reply(exchange, 200, "text/xml", directions(params).getBytes(StandardCharsets.UTF_8));
			} else if (parts.length == 5 && parts[3].equals("property")) {
				reply(exchange, 200, "application/json", byCode(parts[4]).toString().getBytes(StandardCharsets.UTF_8));
			} else if (parts.length == 6 && TABLES.containsKey(parts[3])) {
				String after = parts[5].equals("custom") ? params.get("last_updated_date") : null;
				JSONObject body = table(parts[3], Integer.parseInt(parts[4]), after);
				reply(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
			} else {
				reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			reply(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private static Map<String, String> params(String query) {
		Map<String, String> params = new HashMap<String, String>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The hotel's rows of one table, only those updated after "after" when it is given. */
	JSONObject table(String segment, int hotel, String after) throws JSONException {
		String envelope = TABLES.get(segment)[0];
		String dateKey = TABLES.get(segment)[1];
		JSONArray rows = new JSONArray();
		String newest = "";
		synchronized (data) {
			JSONArray all = data.getJSONArray(envelope);
			for (int i = 0; i < all.length(); i++) {
				JSONObject row = all.getJSONObject(i);
				if (row.optInt(segment.equals("property") ? "id" : "prop_id") != hotel) {
					continue;
				}
				String date = row.optString(dateKey);
				newest = date.compareTo(newest) > 0 ? date : newest;
				if (after == null || date.compareTo(after) > 0) {
					rows.put(row);
				}
			}
		}
		JSONObject body = new JSONObject().put(envelope, rows);
		if (segment.equals("property")) {
			body.put("updated_date", newest);
		}
		return body;
	}

	/** {"property":[{"id":..}]} for a known code, an empty array otherwise. */
	JSONObject byCode(String code) throws JSONException {
		JSONArray found = new JSONArray();
		JSONArray all = data.getJSONArray("property");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).optString("prop_code").equalsIgnoreCase(code)) {
				found.put(new JSONObject().put("id", all.getJSONObject(i).getInt("id")));
			}
		}
		return new JSONObject().put("property", found);
	}

	/** A small solid image, its colour taken from its name. */
	static byte[] png(String name) throws IOException {
		BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** The straight route between origin and destination, timed at the speed of its mode. */
	static String directions(Map<String, String> params) {
		// Origin and destination must be "lat,lng" here; an address, which the Google Directions
		// API accepts, fails to parse and the handler replies 500.
		String[] from = params.get("origin").split(",");
		String[] to = params.get("destination").split(",");
		double lat1 = Double.parseDouble(from[0]), lng1 = Double.parseDouble(from[1]);
		double lat2 = Double.parseDouble(to[0]), lng2 = Double.parseDouble(to[1]);
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		// Great-circle distance by the haversine formula on a 6371 km sphere, not a road distance
		// as the Google Directions API gives; points 0.01° of latitude apart give 1112 m.
		int metres = (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
		double kmPerHour = "walking".equals(params.get("mode")) ? 5 : "bicycling".equals(params.get("mode")) ? 15 : 30;
		// Fixed speeds stand in for real travel times: 1500 m walking at 5 km/h, about 1.389 m/s,
		// gives 1080 s, shown as "18 mins" and "1.5 km".
		int seconds = (int) Math.round(metres / (kmPerHour * 1000 / 3600));
		String distance = metres >= 1000 ? String.format(Locale.US, "%.1f km", metres / 1000.0) : metres + " m";
		int minutes = Math.max(1, seconds / 60);
		// 150 minutes gives "2 hours 30 mins" and 45 gives "45 mins"; under a minute still shows
		// as 1 min.
		String duration = (minutes >= 60 ? minutes / 60 + (minutes >= 120 ? " hours " : " hour ") : "") + minutes % 60 + " mins";
		String start = "<lat>" + lat1 + "</lat><lng>" + lng1 + "</lng>";
		String end = "<lat>" + lat2 + "</lat><lng>" + lng2 + "</lng>";
		String measures = "<duration><value>" + seconds + "</value><text>" + duration + "</text></duration><distance><value>"
				+ metres + "</value><text>" + distance + "</text></distance>";
		// One leg with one straight step and no polyline, unlike the Google Directions XML, whose
		// legs hold a step per turn, each with its own polyline.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><DirectionsResponse><status>OK</status><route><leg><step>"
				+ "<start_location>" + start + "</start_location><end_location>" + end + "</end_location>" + measures
				+ "</step>" + measures + "<start_location>" + start + "</start_location><end_location>" + end
				+ "</end_location></leg></route></DirectionsResponse>";
	}
}
