/*
 * Serves canned JSON, playlists, audio and images over HTTP so the app can run against local data.
 * Every request enters handle, which routes by exact path first and then by the path patterns, and
 * turns any exception into a 500 JSON answer; each handler ends in send, which writes headers and
 * body. The three data files are read once in the constructor and never changed afterwards. The
 * only mutable state is the per-device records and the playlist id counter, guarded by the
 * instance lock because four pool threads serve requests at once. start must run before requests
 * arrive, since it sets the origin that answers embed.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's servers: the backend (device registration, which as the licence server
 * always answers unpaid with an expiry already past, playlists per device, PIN change, purchase
 * record), the IPTV panel (player_api.php, get.php and the stream files, which are a generated
 * tone), the movie-info API (credits, person credits, videos) and the downloads (update file, QR
 * image). It listens on 127.0.0.1 only and answers from backend.json, panel.json and movies.json
 * in its data folder; "{server}" in the backend data stands for its own address.
 */
public final class StandInServer implements HttpHandler {

    /**
     * Groups are the kind, username, password and stream id; the extension is matched but ignored,
     * so /movie/user/pw/7.mkv and /movie/user/pw/7.mp4 reach the same stream.
     */
    private static final Pattern STREAM = Pattern.compile("/(live|movie|series)/([^/]+)/([^/]+)/(\\w+)\\.\\w+");
    /**
     * The numeric segment and the one after it must be present but are not passed on; only
     * username, password and the id reach stream, as kind timeshift.
     */
    private static final Pattern TIMESHIFT = Pattern.compile("/timeshift/([^/]+)/([^/]+)/\\d+/[^/]+/(\\w+)\\.\\w+");
    /**
     * Only numeric movie ids match, and the second group picks credits or videos in movieInfo.
     */
    private static final Pattern MOVIE_INFO = Pattern.compile("/3/movie/(\\d+)/(credits|videos)");
    private static final Pattern PERSON_CREDITS = Pattern.compile("/3/person/(\\d+)/movie_credits");
    private static final Pattern THEME = Pattern.compile("/theme/(\\w+)\\.png");
    /**
     * Any single path segment ending in .m3u, taken as a username; route tries it last so it
     * cannot shadow the fixed paths.
     */
    private static final Pattern ACCOUNT_M3U = Pattern.compile("/([^/]+)\\.m3u");

    private final JsonObject backend;
    private final JsonObject panel;
    private final JsonObject movies;
    /**
     * Device records by device id, created on first request; read and changed only while holding
     * this instance's lock, as is nextPlaylistId.
     */
    private final Map<String, JsonObject> devices = new HashMap<>();
    /**
     * One-second tone, 16,044 bytes, used for live and timeshift streams.
     */
    private final byte[] tone = createTone(8000, 1);
    // Movies and episodes run long enough to be left midway: the players keep a position only
    // from 5 s in to 5 s before the end
    private final byte[] movieTone = createTone(8000, 30);
    /**
     * Shared by every device so playlist ids stay unique across devices; it starts at 1 and only
     * grows, even when playlists are deleted.
     */
    private int nextPlaylistId = 1;
    private HttpServer server;
    private ExecutorService executor;
    /**
     * Set by start from the bound port; deviceInfo and playlistFile put it into answers, so it is
     * null until start has run.
     */
    private String origin;

    public StandInServer(File dataDir) throws IOException {
        backend = read(new File(dataDir, "backend.json"));
        panel = read(new File(dataDir, "panel.json"));
        movies = read(new File(dataDir, "movies.json"));
    }

    /**
     * Runs the server on its own: args are the port (default 8089) and the data folder (default
     * stubs/server/data).
     */
    public static void main(String[] args) throws IOException {
        // Without arguments this binds port 8089 and reads the data folder relative to the working
        // directory; a non-numeric port throws before any file is read.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        int bound = new StandInServer(dataDir).start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + bound);
    }

    /**
     * Starts listening on 127.0.0.1 at the port (0 takes any free one) and returns the bound port.
     */
    public int start(int port) throws IOException {
        // Binding to the loopback address keeps the server off other interfaces; a backlog of 0
        // leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        // Handlers run on up to four threads at once, which is why device state is locked.
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        // Read back from the socket so a requested port of 0 yields the port actually chosen,
        // which origin then carries.
        int bound = server.getAddress().getPort();
        origin = "http://127.0.0.1:" + bound;
        return bound;
    }

    public void stop() {
        // Stops at once without waiting for exchanges in progress; HttpServer does not shut down
        // an executor it was given, so that is done separately.
        server.stop(0);
        executor.shutdown();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // The raw query is passed so each key and value is decoded exactly once, in query.
        try {
            route(exchange, exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(exchange, 500, "{\"error\":\"" + e + "\"}");
        } finally {
            // Closing in finally ends every exchange, including ones whose handler already closed
            // the body stream.
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, String path, Map<String, String> query) throws Exception {
        Matcher m;
        // Exact paths are checked before the patterns; backend calls read their JSON body whatever
        // the request method, and panel calls take the query parameters.
        switch (path) {
            case "/device_info":
                deviceInfo(exchange, body(exchange));
                return;
            case "/purchase":
                purchase(exchange, body(exchange));
                return;
            case "/update_pin":
                updatePin(exchange, body(exchange));
                return;
            case "/save_playlist":
                savePlaylist(exchange, body(exchange));
                return;
            case "/delete_playlist":
                deletePlaylist(exchange, body(exchange));
                return;
            case "/player_api.php":
                playerApi(exchange, query);
                return;
            case "/get.php":
                playlistFile(exchange, query.get("username"), query.get("password"), query.get("type"), query.get("output"));
                return;
            case "/streaming/timeshift.php":
                stream(exchange, query.get("username"), query.get("password"), "timeshift", query.get("stream"));
                return;
            case "/v1/create-qr-code/":
                qrCode(exchange, query.get("data"), query.get("size"));
                return;
            default:
                break;
        }
        // Any path under the download prefix gets the same update file, whatever follows it.
        if (path.startsWith("/asset/download/")) {
            update(exchange);
        } else if ((m = STREAM.matcher(path)).matches()) {
            stream(exchange, m.group(2), m.group(3), m.group(1), m.group(4));
        } else if ((m = TIMESHIFT.matcher(path)).matches()) {
            stream(exchange, m.group(1), m.group(2), "timeshift", m.group(3));
        } else if ((m = MOVIE_INFO.matcher(path)).matches()) {
            movieInfo(exchange, m.group(1), m.group(2));
        } else if ((m = PERSON_CREDITS.matcher(path)).matches()) {
            personCredits(exchange, m.group(1));
        } else if ((m = THEME.matcher(path)).matches()) {
            themeImage(exchange, m.group(1));
        } else if ((m = ACCOUNT_M3U.matcher(path)).matches()) {
            // The account is looked up by username alone to supply its password, so this m3u needs
            // no credentials in the request; an unknown name gives a null password, which
            // playlistFile rejects with 401.
            JsonObject account = findAccount(m.group(1), null);
            playlistFile(exchange, m.group(1), account == null ? null : account.get("password").getAsString(), "m3u_plus", "ts");
        } else {
            sendJson(exchange, 404, "{\"error\":\"not found\"}");
        }
    }

    // ---- Backend ----

    /**
     * The device's record, made on first sight: its id doubles as the MAC address, the expiry is
     * the day before registration, and it gets the default PIN and playlists.
     */
    private synchronized JsonObject device(String deviceId) {
        JsonObject device = devices.get(deviceId);
        if (device == null) {
            JsonObject defaults = backend.getAsJsonObject("device");
            device = new JsonObject();
            device.addProperty("device_id", deviceId);
            device.addProperty("mac_address", deviceId);
            // Six digits from the id's hash: floorMod keeps a negative hash within 0 to 899999, so
            // a hash of -7 gives 899993 and key 999993; the same id always gets the same key.
            device.addProperty("device_key", String.valueOf(100000 + Math.floorMod(deviceId.hashCode(), 900000)));
            // Yesterday in the server's default zone, in ISO yyyy-MM-dd form, so the expiry is
            // already past at registration.
            device.addProperty("expire_date", LocalDate.now().minusDays(1).toString());
            device.addProperty("pin", defaults.get("pin").getAsString());
            JsonArray playlists = new JsonArray();
            for (JsonElement playlist : defaults.getAsJsonArray("playlists")) {
                // Each default playlist is deep-copied so later edits and deletions on one device
                // never touch the backend data or another device.
                JsonObject copy = playlist.getAsJsonObject().deepCopy();
                // Ids come from the shared counter: with two default playlists the first device
                // gets ids 1 and 2 and the next one 3 and 4.
                copy.addProperty("_id", String.valueOf(nextPlaylistId++));
                playlists.add(copy);
            }
            device.add("playlists", playlists);
            // Purchases are kept on the record but deviceInfo leaves them out of its answer.
            device.add("purchases", new JsonArray());
            devices.put(deviceId, device);
        }
        return device;
    }

    /**
     * Answers the backend's app section overlaid with the device's fields, registering the device
     * when its id is new.
     */
    private void deviceInfo(HttpExchange exchange, JsonObject request) throws IOException {
        JsonObject answer = backend.getAsJsonObject("app").deepCopy();
        // Copies are taken inside the lock so the answer, serialized after the lock is released,
        // cannot change if another thread edits the device meanwhile.
        synchronized (this) {
            for (Map.Entry<String, JsonElement> field : device(request.get("device_id").getAsString()).entrySet()) {
                if (!field.getKey().equals("purchases")) {
                    // A device field with the same key as an app field replaces it.
                    answer.add(field.getKey(), field.getValue().deepCopy());
                }
            }
        }
        // The licence is never granted.
        answer.addProperty("is_paid", false);
        // The placeholder is replaced in the serialized text, so it is filled wherever it appears,
        // in app fields and device fields alike.
        sendJson(exchange, 200, answer.toString().replace("{server}", origin));
    }

    /**
     * Records the purchase with the device. The licence stays unpaid.
     */
    private void purchase(HttpExchange exchange, JsonObject request) throws IOException {
        JsonObject record = new JsonObject();
        for (String key : new String[]{"price", "order_id", "purchase_token"}) {
            // A missing key is stored as JSON null, so every record has all three keys.
            record.add(key, request.has(key) ? request.get(key) : null);
        }
        // Milliseconds since the epoch on the server's clock.
        record.addProperty("received_at", System.currentTimeMillis());
        synchronized (this) {
            // An unseen device id registers the device before the purchase is added.
            device(request.get("device_id").getAsString()).getAsJsonArray("purchases").add(record);
        }
        sendJson(exchange, 200, "{\"status\":\"recorded\",\"is_paid\":false}");
    }

    private void updatePin(HttpExchange exchange, JsonObject request) throws IOException {
        // A pin key holding JSON null counts as missing.
        if (!request.has("pin") || request.get("pin").isJsonNull()) {
            sendJson(exchange, 400, "{\"status\":\"error\",\"message\":\"pin is missing\"}");
            return;
        }
        synchronized (this) {
            // The pin is stored as sent, number or string, and an unseen device is registered
            // first.
            device(request.get("device_id").getAsString()).add("pin", request.get("pin"));
        }
        sendJson(exchange, 200, "{\"status\":\"success\"}");
    }

    /**
     * A null playlist_id adds a playlist to the device, any other edits that playlist.
     */
    private void savePlaylist(HttpExchange exchange, JsonObject request) throws IOException {
        JsonObject playlist = null;
        synchronized (this) {
            JsonArray playlists = device(request.get("device_id").getAsString()).getAsJsonArray("playlists");
            // A missing or null playlist_id both mean a new playlist.
            if (!request.has("playlist_id") || request.get("playlist_id").isJsonNull()) {
                playlist = new JsonObject();
                playlist.addProperty("_id", String.valueOf(nextPlaylistId++));
                playlist.addProperty("is_protect", false);
                playlist.addProperty("is_demo", false);
                playlists.add(playlist);
            } else {
                for (JsonElement item : playlists) {
                    // Compared as strings, so a numeric playlist_id of 3 finds the playlist with
                    // _id "3"; ids are unique, so at most one matches.
                    if (item.getAsJsonObject().get("_id").getAsString().equals(request.get("playlist_id").getAsString())) {
                        playlist = item.getAsJsonObject();
                    }
                }
            }
            if (playlist != null) {
                // Missing request fields are stored as JSON null, so an edit without playlist_url
                // clears the url.
                playlist.add("name", request.get("playlist_name"));
                playlist.add("url", request.get("playlist_url"));
                playlist.add("type", request.get("playlist_type"));
            }
        }
        // Only an edit of an unknown id leaves playlist null here.
        if (playlist == null) {
            sendJson(exchange, 404, "{\"status\":\"error\",\"message\":\"no such playlist\"}");
        } else {
            sendJson(exchange, 200, "{\"status\":\"success\",\"playlist\":" + playlist + "}");
        }
    }

    /**
     * Takes the playlist with this playlist_id off the device.
     */
    private void deletePlaylist(HttpExchange exchange, JsonObject request) throws IOException {
        boolean removed = false;
        synchronized (this) {
            JsonArray playlists = device(request.get("device_id").getAsString()).getAsJsonArray("playlists");
            // Stops after the first removal, so the loop never carries on over elements shifted
            // down by the removal.
            for (int i = 0; i < playlists.size() && !removed; i++) {
                if (playlists.get(i).getAsJsonObject().get("_id").getAsString().equals(request.get("playlist_id").getAsString())) {
                    playlists.remove(i);
                    removed = true;
                }
            }
        }
        sendJson(exchange, removed ? 200 : 404, removed ? "{\"status\":\"success\"}" : "{\"status\":\"error\",\"message\":\"no such playlist\"}");
    }

    // ---- Panel ----

    /**
     * The account with this username, and with this password unless the password is null.
     */
    private JsonObject findAccount(String username, String password) {
        for (JsonElement item : panel.getAsJsonArray("accounts")) {
            JsonObject account = item.getAsJsonObject();
            // A null username matches no account, since equals on the stored name returns false.
            if (account.get("username").getAsString().equals(username)
                    && (password == null || account.get("password").getAsString().equals(password))) {
                return account;
            }
        }
        return null;
    }

    private void playerApi(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject account = findAccount(query.get("username"), query.get("password"));
        // Bad credentials still answer 200, with auth 0 in user_info, rather than an HTTP error.
        if (account == null) {
            sendJson(exchange, 200, "{\"user_info\":{\"auth\":0,\"status\":\"Disabled\"}}");
            return;
        }
        String action = query.get("action");
        String categoryId = query.get("category_id");
        // A request with good credentials and no action is the login call.
        if (action == null) {
            sendJson(exchange, 200, login(account).toString());
            return;
        }
        switch (action) {
            case "get_live_categories":
            case "get_vod_categories":
            case "get_series_categories":
                // Dropping the get_ prefix names the panel key, so get_vod_categories answers
                // panel's vod_categories unchanged.
                sendJson(exchange, 200, panel.get(action.substring(4)).toString());
                return;
            case "get_live_streams":
                sendJson(exchange, 200, list("live_streams", categoryId).toString());
                return;
            case "get_vod_streams":
                sendJson(exchange, 200, list("vod_streams", categoryId, "info").toString());
                return;
            case "get_series":
                sendJson(exchange, 200, list("series", categoryId, "seasons", "episodes").toString());
                return;
            case "get_vod_info": {
                JsonObject movie = find("vod_streams", "stream_id", query.get("vod_id"));
                if (movie == null) {
                    sendJson(exchange, 404, "{}");
                    return;
                }
                // movie_data is the entry without info, and info is answered beside it as its own
                // key.
                JsonObject movieData = movie.deepCopy();
                movieData.remove("info");
                JsonObject answer = new JsonObject();
                answer.add("info", movie.get("info"));
                answer.add("movie_data", movieData);
                sendJson(exchange, 200, answer.toString());
                return;
            }
            case "get_series_info": {
                JsonObject series = find("series", "series_id", query.get("series_id"));
                if (series == null) {
                    sendJson(exchange, 404, "{}");
                    return;
                }
                // info is the series entry minus its seasons and episodes, which are answered as
                // separate keys.
                JsonObject info = series.deepCopy();
                info.remove("seasons");
                info.remove("episodes");
                JsonObject answer = new JsonObject();
                answer.add("seasons", series.get("seasons"));
                answer.add("info", info);
                answer.add("episodes", series.get("episodes"));
                sendJson(exchange, 200, answer.toString());
                return;
            }
            case "get_short_epg":
            case "get_simple_data_table": {
                JsonObject channel = find("live_streams", "stream_id", query.get("stream_id"));
                JsonObject answer = new JsonObject();
                // An unknown stream_id still answers 200 with an empty list.
                answer.add("epg_listings", channel == null ? new JsonArray()
                        : listings(channel, action.equals("get_simple_data_table"), query.get("limit")));
                sendJson(exchange, 200, answer.toString());
                return;
            }
            default:
                sendJson(exchange, 400, "{\"error\":\"unknown action\"}");
        }
    }

    private JsonObject login(JsonObject account) {
        // Starts from a copy of the account entry, so every field of it, password included, is
        // echoed back.
        JsonObject userInfo = account.deepCopy();
        userInfo.addProperty("message", "");
        userInfo.addProperty("auth", 1);
        userInfo.addProperty("active_cons", "0");
        JsonArray formats = new JsonArray();
        formats.add("m3u8");
        formats.add("ts");
        userInfo.add("allowed_output_formats", formats);
        long now = System.currentTimeMillis();
        JsonObject serverInfo = new JsonObject();
        serverInfo.addProperty("url", "127.0.0.1");
        // Taken from the live socket, so it matches origin even when start was given port 0.
        serverInfo.addProperty("port", String.valueOf(server.getAddress().getPort()));
        serverInfo.addProperty("https_port", "");
        serverInfo.addProperty("server_protocol", "http");
        serverInfo.addProperty("rtmp_port", "");
        serverInfo.addProperty("timezone", ZoneId.systemDefault().getId());
        // Seconds since the epoch, while time_now formats the same instant in the default zone.
        serverInfo.addProperty("timestamp_now", now / 1000);
        serverInfo.addProperty("time_now", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
        JsonObject answer = new JsonObject();
        answer.add("user_info", userInfo);
        answer.add("server_info", serverInfo);
        return answer;
    }

    /**
     * The items of a catalogue list, of one category when categoryId is given, without the keys
     * that only the info calls answer.
     */
    private JsonArray list(String name, String categoryId, String... dropKeys) {
        JsonArray items = new JsonArray();
        for (JsonElement item : panel.getAsJsonArray(name)) {
            // Each item is copied so removing the dropped keys leaves the panel data intact for
            // later requests.
            JsonObject copy = item.getAsJsonObject().deepCopy();
            // category_id is compared as a string; a null categoryId keeps every item.
            if (categoryId == null || copy.get("category_id").getAsString().equals(categoryId)) {
                for (String key : dropKeys) {
                    copy.remove(key);
                }
                items.add(copy);
            }
        }
        return items;
    }

    private JsonObject find(String name, String idKey, String id) {
        for (JsonElement item : panel.getAsJsonArray(name)) {
            // Ids are compared as strings, so a numeric 12 in the data matches the query text 12;
            // the first match wins and the stored object itself is returned, not a copy.
            if (item.getAsJsonObject().get(idKey).getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Lays the channel's programmes end to end in fixed slots from midnight, from the first day
     * of its archive to the end of tomorrow. The short EPG gives the current and next programmes
     * (limit, default 4); the data table gives all, with now_playing and has_archive. Titles and
     * descriptions are base64, as the panel sends them.
     */
    private JsonArray listings(JsonObject channel, boolean table, String limit) {
        JsonArray listings = new JsonArray();
        String epgId = channel.get("epg_channel_id").getAsString();
        JsonObject schedule = panel.getAsJsonObject("epg").getAsJsonObject(epgId);
        if (schedule == null) {
            return listings;
        }
        // Without archive the first day is today, so only today and tomorrow are laid out.
        boolean archive = channel.get("tv_archive").getAsInt() == 1;
        int archiveDays = archive ? channel.get("tv_archive_duration").getAsInt() : 0;
        // A slot_minutes of 30 gives 1,800,000 ms per slot.
        long slot = schedule.get("slot_minutes").getAsLong() * 60000L;
        JsonArray programmes = schedule.getAsJsonArray("programmes");
        long now = System.currentTimeMillis();
        ZoneId zone = ZoneId.systemDefault();
        // first is midnight archiveDays ago and last is midnight after tomorrow, both in the
        // default zone; with 3 archive days and 30-minute slots that spans 5 days, or 240 slots.
        long first = LocalDate.now().minusDays(archiveDays).atStartOfDay(zone).toInstant().toEpochMilli();
        long last = LocalDate.now().plusDays(2).atStartOfDay(zone).toInstant().toEpochMilli();
        // A limit that is not a number throws and becomes a 500 answer.
        int max = limit == null ? 4 : Integer.parseInt(limit);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Base64.Encoder base64 = Base64.getEncoder();
        for (long start = first; start < last; start += slot) {
            long end = start + slot;
            // The short EPG skips slots already ended and, once max entries are held, skips all
            // the rest; the loop still runs on to last.
            if (!table && (end <= now || listings.size() >= max)) {
                continue;
            }
            // The programme depends on the slot's index since the epoch, so a given time always
            // shows the same programme whatever range is requested; with 3 programmes, slot
            // indexes 0, 1, 2, 3 show programmes 0, 1, 2, 0.
            JsonObject programme = programmes.get((int) Math.floorMod(start / slot, (long) programmes.size())).getAsJsonObject();
            JsonObject entry = new JsonObject();
            // The start time in seconds doubles as the entry id, unique within the channel.
            entry.addProperty("id", String.valueOf(start / 1000));
            entry.addProperty("epg_id", epgId);
            entry.addProperty("title", base64.encodeToString(programme.get("title").getAsString().getBytes(StandardCharsets.UTF_8)));
            entry.addProperty("lang", "en");
            entry.addProperty("start", format.format(new Date(start)));
            entry.addProperty("end", format.format(new Date(end)));
            entry.addProperty("description", base64.encodeToString(programme.get("description").getAsString().getBytes(StandardCharsets.UTF_8)));
            entry.addProperty("channel_id", epgId);
            entry.addProperty("start_timestamp", String.valueOf(start / 1000));
            entry.addProperty("stop_timestamp", String.valueOf(end / 1000));
            if (table) {
                entry.addProperty("now_playing", start <= now && now < end ? 1 : 0);
                // A programme counts as archived only once it has ended, and only on a channel
                // with archive.
                entry.addProperty("has_archive", archive && end <= now ? 1 : 0);
            }
            listings.add(entry);
        }
        return listings;
    }

    /**
     * The account's catalogue as an m3u playlist: live channels, movies, then series episodes.
     */
    private void playlistFile(HttpExchange exchange, String username, String password, String type, String output) throws IOException {
        if (findAccount(username, password) == null) {
            send(exchange, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Extended entries unless type is exactly m3u, so a missing type also gets the tvg and
        // group attributes.
        boolean plus = !"m3u".equals(type);
        // Only live channels follow output; movies and episodes use their own container_extension.
        String liveExtension = "m3u8".equals(output) || "hls".equals(output) ? "m3u8" : "ts";
        // Credentials go into every URL so stream can check them again on playback.
        String account = "/" + username + "/" + password + "/";
        StringBuilder m3u = new StringBuilder("#EXTM3U\n");
        for (JsonElement item : panel.getAsJsonArray("live_streams")) {
            JsonObject channel = item.getAsJsonObject();
            appendEntry(m3u, plus, channel.get("epg_channel_id").getAsString(), channel.get("name").getAsString(),
                    channel.get("stream_icon").getAsString(), categoryName("live_categories", channel),
                    origin + "/live" + account + channel.get("stream_id").getAsString() + "." + liveExtension);
        }
        for (JsonElement item : panel.getAsJsonArray("vod_streams")) {
            JsonObject movie = item.getAsJsonObject();
            appendEntry(m3u, plus, "", movie.get("name").getAsString(), movie.get("stream_icon").getAsString(),
                    categoryName("vod_categories", movie), origin + "/movie" + account
                            + movie.get("stream_id").getAsString() + "." + movie.get("container_extension").getAsString());
        }
        for (JsonElement item : panel.getAsJsonArray("series")) {
            JsonObject series = item.getAsJsonObject();
            for (Map.Entry<String, JsonElement> season : series.getAsJsonObject("episodes").entrySet()) {
                for (JsonElement episodeItem : season.getValue().getAsJsonArray()) {
                    JsonObject episode = episodeItem.getAsJsonObject();
                    // Season keys are parsed as numbers, so episode 3 under season key "1" of a
                    // series named Show becomes Show S01 E03; a non-numeric key throws.
                    String name = String.format("%s S%02d E%02d", series.get("name").getAsString(),
                            Integer.parseInt(season.getKey()), episode.get("episode_num").getAsInt());
                    appendEntry(m3u, plus, "", name, series.get("cover").getAsString(), categoryName("series_categories", series),
                            origin + "/series" + account + episode.get("id").getAsString() + "."
                                    + episode.get("container_extension").getAsString());
                }
            }
        }
        send(exchange, 200, "audio/x-mpegurl; charset=utf-8", m3u.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes #EXTINF:-1, then in plus mode the tvg and group attributes, then a comma and the
     * name, and the URL on the next line; a plain entry reads #EXTINF:-1,News followed by the
     * stream URL.
     */
    private static void appendEntry(StringBuilder m3u, boolean plus, String tvgId, String name, String logo, String group, String url) {
        m3u.append("#EXTINF:-1");
        if (plus) {
            m3u.append(" tvg-id=\"").append(tvgId).append("\" tvg-name=\"").append(name).append("\" tvg-logo=\"")
                    .append(logo).append("\" group-title=\"").append(group).append('"');
        }
        m3u.append(',').append(name).append('\n').append(url).append('\n');
    }

    private String categoryName(String categories, JsonObject item) {
        JsonObject category = find(categories, "category_id", item.get("category_id").getAsString());
        // An item whose category is not listed gets an empty group title.
        return category == null ? "" : category.get("category_name").getAsString();
    }

    /**
     * Any stream of the account's catalogue (timeshift only on archived channels) is the generated
     * tone, with byte ranges served as asked.
     */
    private void stream(HttpExchange exchange, String username, String password, String kind, String id) throws IOException {
        if (findAccount(username, password) == null) {
            send(exchange, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Timeshift, and any other kind, lands in the last branch, which accepts only a live
        // channel with archive.
        boolean known;
        if (kind.equals("live")) {
            known = find("live_streams", "stream_id", id) != null;
        } else if (kind.equals("movie")) {
            known = find("vod_streams", "stream_id", id) != null;
        } else if (kind.equals("series")) {
            known = false;
            for (JsonElement series : panel.getAsJsonArray("series")) {
                for (Map.Entry<String, JsonElement> season : series.getAsJsonObject().getAsJsonObject("episodes").entrySet()) {
                    for (JsonElement episode : season.getValue().getAsJsonArray()) {
                        // The |= keeps scanning after a match; an episode with this id in any
                        // series counts.
                        known |= episode.getAsJsonObject().get("id").getAsString().equals(id);
                    }
                }
            }
        } else {
            JsonObject channel = find("live_streams", "stream_id", id);
            known = channel != null && channel.get("tv_archive").getAsInt() == 1;
        }
        if (!known) {
            send(exchange, 404, "text/plain", "No such stream".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Movies and episodes get the 30-second tone, live and timeshift the 1-second one; this
        // local hides the field of the same name.
        byte[] tone = kind.equals("movie") || kind.equals("series") ? movieTone : this.tone;
        // Advertised on every answer, ranged or not.
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        // Without a bytes range the whole WAV is sent with status 200.
        if (range == null || !range.startsWith("bytes=")) {
            send(exchange, 200, "audio/wav", tone);
            return;
        }
        // The -1 limit keeps a trailing empty part, so bytes=100- splits into 100 and an empty
        // string.
        String[] bounds = range.substring(6).split("-", -1);
        int from = Integer.parseInt(bounds[0]);
        // An open or too large end is clamped to the last byte: for the 16,044-byte tone,
        // bytes=100- and bytes=100-99999 both give bytes 100 to 16043, that is 15,944 bytes with
        // Content-Range bytes 100-16043/16044.
        int to = bounds[1].isEmpty() ? tone.length - 1 : Math.min(Integer.parseInt(bounds[1]), tone.length - 1);
        if (from >= tone.length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + tone.length);
            send(exchange, 416, "text/plain", new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + tone.length);
        send(exchange, 206, "audio/wav", Arrays.copyOfRange(tone, from, to + 1));
    }

    /**
     * A 16-bit mono WAV of a 440 Hz sine tone.
     */
    private static byte[] createTone(int sampleRate, int seconds) {
        int samples = sampleRate * seconds;
        // 44 header bytes, then 2 bytes per sample: 8000 Hz for 1 second gives 16,044 bytes, and
        // for 30 seconds 480,044.
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the data.
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        // PCM format 1, one channel, a byte rate of sampleRate times 2, block align 2 and 16 bits
        // per sample.
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(sampleRate).putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // An amplitude of 8000 stays well inside the 16-bit range of ±32767.
            wav.putShort((short) (Math.sin(2 * Math.PI * 440 * i / sampleRate) * 8000));
        }
        return wav.array();
    }

    // ---- Movie-info API ----

    private JsonObject findMovie(String id) {
        for (JsonElement item : movies.getAsJsonArray("movies")) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private void movieInfo(HttpExchange exchange, String id, String part) throws IOException {
        JsonObject movie = findMovie(id);
        if (movie == null) {
            sendJson(exchange, 404, "{\"status_code\":34,\"status_message\":\"The resource you requested could not be found.\"}");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", movie.get("id").getAsInt());
        // Any part other than credits is videos, since the pattern allows only those two.
        if (part.equals("credits")) {
            answer.add("cast", movie.get("cast"));
            // Crew is always empty; only the cast comes from the data.
            answer.add("crew", new JsonArray());
        } else {
            answer.add("results", movie.get("videos"));
        }
        sendJson(exchange, 200, answer.toString());
    }

    /**
     * The films whose cast lists this person, each with the part played.
     */
    private void personCredits(HttpExchange exchange, String personId) throws IOException {
        JsonArray cast = new JsonArray();
        for (JsonElement item : movies.getAsJsonArray("movies")) {
            JsonObject movie = item.getAsJsonObject();
            for (JsonElement member : movie.getAsJsonArray("cast")) {
                // A person listed twice in one film's cast gets two credits.
                if (member.getAsJsonObject().get("id").getAsString().equals(personId)) {
                    // The credit is the movie without cast and videos, plus original_title copied
                    // from title and the character played.
                    JsonObject credit = movie.deepCopy();
                    credit.remove("cast");
                    credit.remove("videos");
                    credit.add("original_title", movie.get("title"));
                    credit.add("character", member.getAsJsonObject().get("character"));
                    cast.add(credit);
                }
            }
        }
        if (cast.size() == 0) {
            sendJson(exchange, 404, "{\"status_code\":34,\"status_message\":\"The resource you requested could not be found.\"}");
            return;
        }
        JsonObject answer = new JsonObject();
        // The pattern allows only digits, but an id beyond the int range throws here and answers
        // 500; this is only reached once a credit matched.
        answer.addProperty("id", Integer.parseInt(personId));
        answer.add("cast", cast);
        answer.add("crew", new JsonArray());
        sendJson(exchange, 200, answer.toString());
    }

    // ---- Downloads ----

    /**
     * The update package: a zip holding the version named in the data.
     */
    private void update(HttpExchange exchange) throws IOException {
        JsonObject update = backend.getAsJsonObject("update");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The zip is closed before toByteArray so its central directory is in the bytes sent.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("VERSION"));
            zip.write(update.get("version").getAsString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        // file_name is placed between the quotes as it stands.
        exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + update.get("file_name").getAsString() + "\"");
        send(exchange, 200, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    private void qrCode(HttpExchange exchange, String data, String size) throws Exception {
        if (data == null || data.isEmpty()) {
            sendJson(exchange, 400, "{\"error\":\"data is missing\"}");
            return;
        }
        // Size is WxH; a single number such as 300 splits into one part, used for both sides, and
        // a missing size gives 200 by 200.
        String[] sides = (size == null ? "200x200" : size).split("x");
        BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, Integer.parseInt(sides[0]),
                Integer.parseInt(sides[sides.length - 1]));
        // The image takes the matrix size, which ZXing makes larger than asked when the code needs
        // more room.
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Set modules are black and the rest white.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        sendPng(exchange, image);
    }

    /**
     * A theme's background: one fill of the theme's colour (#RRGGBBAA, alpha dropped).
     */
    private void themeImage(HttpExchange exchange, String themeId) throws IOException {
        for (JsonElement item : backend.getAsJsonObject("app").getAsJsonArray("themes")) {
            JsonObject theme = item.getAsJsonObject();
            if (theme.get("theme_id").getAsString().equals(themeId)) {
                int[] pixels = new int[160 * 90];
                // Characters 1 to 6 of the colour are its RGB hex, so #1E88E5FF fills with
                // 0x1E88E5; the alpha pair is skipped.
                Arrays.fill(pixels, Integer.parseInt(theme.get("modal_color").getAsString().substring(1, 7), 16));
                BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
                image.setRGB(0, 0, 160, 90, pixels, 0, 160);
                sendPng(exchange, image);
                return;
            }
        }
        sendJson(exchange, 404, "{\"error\":\"not found\"}");
    }

    // ---- HTTP ----

    private static JsonObject read(File file) throws IOException {
        // A file that is not one JSON object throws, so a bad data file stops construction.
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // An empty body gives an empty object, so handlers see missing fields rather than a parse
        // error.
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                // Pairs without '=' or with an empty name are dropped, and a repeated name keeps
                // its last value.
                if (eq > 0) {
                    // URLDecoder also turns + into a space.
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static void sendPng(HttpExchange exchange, BufferedImage image) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static void sendJson(HttpExchange exchange, int code, String json) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = exchange.getRequestMethod().equals("HEAD");
        // -1 tells HttpServer that no body follows, whereas 0 would mean a chunked body of unknown
        // length, so empty bodies and HEAD answers use -1.
        exchange.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        // HEAD gets the same status and headers as GET but no body.
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
