/*
 * Stand-in for the app's backend API (the real server can't be had here): a small HTTP server
 * that answers the calls of com.zenrator.android.data.api.ApiService from stubs/api/data.json,
 * in the JSON shapes of data/api/model/* (ApiCity, ApiList, ApiCategoryEvent, ApiEvent with the
 * place embedded as an ApiPlace object and dates as {start_time, end_time} in Unix seconds,
 * ApiPlace, ApiSuggest). Filtering, ordering and paging of events/ are computed per request.
 * Event dates in data.json are relative to the day the server starts ("day": 0 = today in the
 * city's time zone, "start"/"end" local HH:mm), so the data never goes stale.
 *
 * Start (from the project's root):
 *   java -cp ~/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar stubs/api/ApiServer.java 18080
 *   (any gson 2.8.5+ jar works; add & to run it in the background, kill its pid to stop it)
 * Port 0 picks a free port. It prints the base URL (http://127.0.0.1:<port>/) on one line and sets
 * the system property "api.base.url" to it. In-process (e.g. from tests; this class is in the
 * default package, so call it by reflection from packaged code): ApiServer.main(new String[]{"0"})
 * returns once the server is started; ApiServer.stop() shuts it down.
 *
 * Properties read: "api.data" (data file; default stubs/api/data.json under the current directory,
 * else searched upward from the class's location) and "api.usage.file" (POST usage/ bodies are
 * appended there, one JSON line each). Posted bodies are always kept in ApiServer.USAGE.
 *
 * Written in Java 8 syntax on purpose: the build compiles stubs/ with -source 1.8 and gson 2.8.5.
 */
import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.util.*;

public class ApiServer {
    /** Bodies posted to usage/, one compact JSON string each, in arrival order. */
    public static final List<String> USAGE = Collections.synchronizedList(new ArrayList<String>());

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String CITY = "15";
    private static HttpServer server;
    private static String baseUrl;
    private static JsonObject city;
    private static final List<JsonElement> eventCategories = new ArrayList<>();
    private static final Map<Long, JsonObject> places = new LinkedHashMap<>();
    private static final Map<Long, Ev> events = new LinkedHashMap<>();

    /** An event: its API JSON plus what the filters need. */
    private static final class Ev {
        long id, place;
        JsonObject json;
        String title, text;
        double rating;
        boolean free;
        Set<Long> cats = new HashSet<>();
        double[] latLon; // null when the place has no coordinates
        List<long[]> dates = new ArrayList<>(); // {start, end} in seconds
    }

    private static final class HttpError extends RuntimeException {
        final int code;
        HttpError(int code, String msg) { super(msg); this.code = code; }
    }

    public static void main(String[] args) {
        try {
            int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
            load(dataFile());
            stop();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            server.createContext("/", ApiServer::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            System.setProperty("api.base.url", baseUrl);
            System.out.println(baseUrl);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    // ---- data ----

    private static Path dataFile() {
        String prop = System.getProperty("api.data");
        if (prop != null) return Paths.get(prop);
        Path local = Paths.get("stubs", "api", "data.json");
        if (Files.exists(local)) return local;
        try { // compiled into e.g. target/classes: look upward for stubs/api/data.json
            for (Path p = Paths.get(ApiServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                 p != null; p = p.getParent()) {
                if (Files.exists(p.resolve("data.json"))) return p.resolve("data.json");
                if (Files.exists(p.resolve(local))) return p.resolve(local);
            }
        } catch (Exception ignored) { // no code source (single-file launcher) or not a file URL
        }
        return local;
    }

    private static synchronized void load(Path file) throws IOException {
        JsonObject d = GSON.fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), JsonObject.class);
        city = d.getAsJsonObject("city");
        ZoneId zone = ZoneId.of(city.get("timezone").getAsString());
        LocalDate today = LocalDate.now(zone);
        eventCategories.clear();
        places.clear();
        events.clear();
        Map<Long, JsonObject> eventCats = new HashMap<>(), placeCats = new HashMap<>();
        for (JsonElement c : d.getAsJsonArray("event_categories")) {
            eventCategories.add(c);
            eventCats.put(c.getAsJsonObject().get("id").getAsLong(), c.getAsJsonObject());
        }
        for (JsonElement c : d.getAsJsonArray("place_categories"))
            placeCats.put(c.getAsJsonObject().get("id").getAsLong(), c.getAsJsonObject());
        for (JsonElement e : d.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.add("types", expand(p.getAsJsonArray("types"), placeCats));
            places.put(p.get("id").getAsLong(), p);
        }
        for (JsonElement e : d.getAsJsonArray("events")) {
            JsonObject s = e.getAsJsonObject();
            Ev ev = new Ev();
            ev.id = s.get("id").getAsLong();
            ev.title = str(s, "title");
            ev.text = (ev.title + "\n" + str(s, "description")).toLowerCase(Locale.ROOT);
            ev.rating = s.has("rating") ? s.get("rating").getAsDouble() : 0;
            ev.free = !s.has("price") || s.get("price").getAsDouble() == 0;
            ev.place = s.get("place").getAsLong();
            JsonObject place = places.get(ev.place);
            if (place != null && !isNull(place.get("lat")) && !isNull(place.get("lon")))
                ev.latLon = new double[]{place.get("lat").getAsDouble(), place.get("lon").getAsDouble()};
            JsonArray dates = new JsonArray();
            for (JsonElement de : s.getAsJsonArray("dates")) {
                JsonObject dt = de.getAsJsonObject();
                LocalDate day = today.plusDays(dt.get("day").getAsLong());
                LocalTime st = LocalTime.parse(dt.get("start").getAsString()), en = LocalTime.parse(dt.get("end").getAsString());
                long start = day.atTime(st).atZone(zone).toEpochSecond();
                long end = (en.isBefore(st) ? day.plusDays(1) : day).atTime(en).atZone(zone).toEpochSecond();
                ev.dates.add(new long[]{start, end});
                JsonObject out = new JsonObject();
                out.addProperty("start_time", start);
                out.addProperty("end_time", end);
                dates.add(out);
            }
            for (JsonElement c : s.getAsJsonArray("categories")) ev.cats.add(c.getAsLong());
            JsonObject j = new JsonObject();
            j.addProperty("id", ev.id);
            j.addProperty("title", ev.title);
            for (String k : new String[]{"description", "slug", "cover"}) j.add(k, s.get(k));
            j.add("dates", dates);
            j.addProperty("is_free", ev.free);
            j.add("categories", expand(s.getAsJsonArray("categories"), eventCats));
            j.add("place", place != null ? place : JsonNull.INSTANCE);
            for (String k : new String[]{"origin", "origin_url", "facebook_uri", "ticket_uris"}) j.add(k, s.get(k));
            ev.json = j;
            events.put(ev.id, ev);
        }
    }

    private static JsonArray expand(JsonArray ids, Map<Long, JsonObject> byId) {
        JsonArray out = new JsonArray();
        if (ids != null) for (JsonElement id : ids) if (byId.containsKey(id.getAsLong())) out.add(byId.get(id.getAsLong()));
        return out;
    }

    private static boolean isNull(JsonElement e) { return e == null || e.isJsonNull(); }

    private static String str(JsonObject o, String k) { return isNull(o.get(k)) ? "" : o.get(k).getAsString(); }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String body;
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            String[] seg = path.split("/");
            if (method.equals("POST") && path.equals("usage")) body = usage(ex);
            else if (!method.equals("GET")) throw new HttpError(404, "Not found.");
            else if (path.equals("cities/" + CITY)) body = GSON.toJson(city);
            else if (path.equals("cities/" + CITY + "/event-categories")) body = page(eventCategories, q, path);
            else if (seg.length == 2 && seg[0].equals("events") && seg[1].matches("\\d{1,18}")) body = one(events.get(Long.parseLong(seg[1])));
            else if (seg.length == 2 && seg[0].equals("places") && seg[1].matches("\\d{1,18}")) body = one(places.get(Long.parseLong(seg[1])));
            else if (path.equals("suggest/events")) body = suggest(q, path);
            else if (path.equals("events")) body = search(q, path);
            else throw new HttpError(404, "Not found.");
        } catch (HttpError e) {
            code = e.code;
            body = "{\"detail\":" + GSON.toJson(e.getMessage()) + "}";
        } catch (RuntimeException e) {
            code = 500;
            body = "{\"detail\":" + GSON.toJson(String.valueOf(e)) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static String one(Object item) {
        if (item == null) throw new HttpError(404, "Not found.");
        return GSON.toJson(item instanceof Ev ? ((Ev) item).json : item);
    }

    private static String usage(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        JsonElement json;
        try {
            json = GSON.fromJson(new String(buf.toByteArray(), StandardCharsets.UTF_8), JsonElement.class);
        } catch (JsonParseException e) {
            throw new HttpError(400, "Body is not JSON: " + e.getMessage());
        }
        if (json == null || !json.isJsonObject()) throw new HttpError(400, "Body must be a JSON object.");
        String line = GSON.toJson(json);
        synchronized (USAGE) {
            USAGE.add(line);
            String file = System.getProperty("api.usage.file");
            if (file != null)
                Files.write(Paths.get(file), (line + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        return "{}";
    }

    private static String suggest(Map<String, String> q, String path) {
        List<JsonElement> out = new ArrayList<>();
        String text = q.containsKey("q") ? q.get("q").toLowerCase(Locale.ROOT) : "";
        if (inCity(q)) for (Ev ev : events.values()) {
            if (!ev.title.toLowerCase(Locale.ROOT).contains(text)) continue;
            JsonObject s = new JsonObject();
            s.addProperty("id", ev.id);
            s.addProperty("title", ev.title);
            out.add(s);
        }
        return page(out, q, path);
    }

    private static String search(Map<String, String> q, String path) {
        String text = q.containsKey("q") ? q.get("q").toLowerCase(Locale.ROOT).trim() : "";
        Long from = lng(q, "date_from"), to = lng(q, "date_to"), place = lng(q, "place"), radius = lng(q, "radius");
        Double lat = dbl(q, "lat"), lon = dbl(q, "lon");
        if ((lat == null) != (lon == null) || (lat == null) != (radius == null))
            throw new HttpError(400, "lat, lon and radius go together.");
        Set<Long> cats = new HashSet<>();
        if (q.get("categories") != null) for (String c : q.get("categories").split(","))
            if (!c.trim().isEmpty()) cats.add(parseLong("categories", c.trim()));
        Boolean free = null;
        if (q.get("is_free") != null && !q.get("is_free").isEmpty()) {
            String f = q.get("is_free").toLowerCase(Locale.ROOT);
            if (f.equals("true") || f.equals("1")) free = true;
            else if (f.equals("false") || f.equals("0")) free = false;
            else throw new HttpError(400, "is_free must be true or false.");
        }
        long now = System.currentTimeMillis() / 1000;
        List<Ev> found = new ArrayList<>();
        for (Ev ev : inCity(q) ? events.values() : Collections.<Ev>emptyList()) {
            if (!text.isEmpty() && !ev.text.contains(text)) continue;
            if (place != null && ev.place != place) continue;
            if (free != null && ev.free != free) continue;
            if (!cats.isEmpty() && Collections.disjoint(cats, ev.cats)) continue;
            if (lat != null && (ev.latLon == null || metres(lat, lon, ev.latLon[0], ev.latLon[1]) > radius)) continue;
            if (from != null || to != null) {
                boolean overlap = false;
                for (long[] d : ev.dates)
                    overlap |= (from == null || d[1] >= from) && (to == null || d[0] <= to);
                if (!overlap) continue;
            }
            found.add(ev);
        }
        String order = q.containsKey("order_by") ? q.get("order_by").trim() : "";
        Comparator<Ev> byDate = Comparator.comparingLong((Ev ev) -> dateKey(ev, now)[0])
                .thenComparingLong(ev -> dateKey(ev, now)[1]).thenComparingLong(ev -> ev.id);
        if (order.replaceFirst("^-", "").equals("local_rating_index"))
            found.sort(Comparator.comparingDouble((Ev ev) -> -ev.rating).thenComparing(byDate));
        else found.sort(byDate);
        List<JsonElement> out = new ArrayList<>();
        for (Ev ev : found) out.add(ev.json);
        return page(out, q, path);
    }

    /** Upcoming events first by their next date (one not yet ended), then past ones, latest first. */
    private static long[] dateKey(Ev ev, long now) {
        long next = Long.MAX_VALUE, last = Long.MIN_VALUE;
        for (long[] d : ev.dates) {
            if (d[1] >= now) next = Math.min(next, d[0]);
            last = Math.max(last, d[0]);
        }
        return next != Long.MAX_VALUE ? new long[]{0, next} : new long[]{1, -last};
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static boolean inCity(Map<String, String> q) {
        return !q.containsKey("city") || q.get("city").trim().equals(CITY);
    }

    /** The ApiList envelope {count, next, previous, results} for one offset/limit page. */
    private static String page(List<JsonElement> all, Map<String, String> q, String path) {
        Long off = lng(q, "offset"), lim = lng(q, "limit");
        int offset = off == null ? 0 : (int) Math.min(off, Integer.MAX_VALUE);
        int limit = lim == null || lim == 0 ? 20 : (int) Math.min(lim, 1000);
        if (offset < 0 || limit < 0) throw new HttpError(400, "offset and limit must not be negative.");
        JsonObject env = new JsonObject();
        env.addProperty("count", all.size());
        env.addProperty("next", offset + limit < all.size() ? link(q, path, offset + limit, limit) : null);
        env.addProperty("previous", offset > 0 ? link(q, path, Math.max(0, offset - limit), limit) : null);
        JsonArray results = new JsonArray();
        for (JsonElement e : all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()))) results.add(e);
        env.add("results", results);
        return GSON.toJson(env);
    }

    private static String link(Map<String, String> q, String path, int offset, int limit) {
        Map<String, String> p = new LinkedHashMap<>(q);
        p.put("offset", String.valueOf(offset));
        p.put("limit", String.valueOf(limit));
        StringBuilder sb = new StringBuilder(baseUrl).append(path).append("/");
        for (Map.Entry<String, String> e : p.entrySet())
            sb.append(sb.indexOf("?") < 0 ? "?" : "&").append(enc(e.getKey())).append("=").append(enc(e.getValue()));
        return sb.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = dec(i < 0 ? pair : pair.substring(0, i)), v = i < 0 ? "" : dec(pair.substring(i + 1));
            if (!q.containsKey(k)) q.put(k, v);
        }
        return q;
    }

    private static Long lng(Map<String, String> q, String k) {
        String v = q.get(k);
        return v == null || v.trim().isEmpty() ? null : parseLong(k, v.trim());
    }

    private static long parseLong(String k, String v) {
        try { return Long.parseLong(v); } catch (NumberFormatException e) { throw new HttpError(400, k + " must be an integer."); }
    }

    private static Double dbl(Map<String, String> q, String k) {
        String v = q.get(k);
        if (v == null || v.trim().isEmpty()) return null;
        try { return Double.parseDouble(v.trim()); } catch (NumberFormatException e) { throw new HttpError(400, k + " must be a number."); }
    }

    private static String dec(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { throw new HttpError(400, "Bad query encoding."); }
    }

    private static String enc(String s) {
        try { return URLEncoder.encode(s, "UTF-8"); } catch (UnsupportedEncodingException e) { throw new AssertionError(e); }
    }
}
