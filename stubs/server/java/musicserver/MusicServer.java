/*
 * Stand-in for the app's remote music server (the API behind ApiService), used by the tests and
 * the README's start command.
 */
package musicserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * An HTTP server on 127.0.0.1 that answers every path of the app's ApiService under /api/ from
 * in-memory state, which starts from the class path resource /musicserver/catalogue.json. Every
 * answer is HTTP 200 with a JSON body {statusCode, message, data field}; a refused request carries
 * statusCode 400, 401, 403 or 404. Uploaded profile images are served back at GET /uploads/NAME.
 */
public class MusicServer {

    private static final int PAGE_SIZE = 5;
    private static final Gson GSON = new Gson();

    /** The catalogue file, which is also the live state the requests change. */
    static class Catalogue {
        Map<String, String> settings;
        List<Named> genres, albums, artists, tags;
        List<User> users;
        List<Playlist> playlists;
        List<Track> tracks;
    }

    /** A genre, album, artist or tag; answered as a CategoryModel. */
    static class Named {
        String id, title;
    }

    /** A playlist owned by the user userId. */
    static class Playlist extends Named {
        int userId;
        List<String> trackIds = new ArrayList<>();
    }

    static class Track {
        String id, name, duration, audio, image, albumId, genreId, lyrics, description;
        List<String> artistIds, tagIds;
        boolean featured;
        int plays;
    }

    /** A user with a password (email sign-up) or a social id (types "2" and "3"). */
    static class User {
        int id;
        String username, email, password, gender, number, userImageUrl, type, socialId;
        Set<String> favourites = new LinkedHashSet<>(), saved = new LinkedHashSet<>();
        LinkedList<String> history = new LinkedList<>();
    }

    /** A refused request, answered with this status code and message. */
    private static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final HttpServer server;
    private final Catalogue data;
    private final Map<String, Function<Map<String, String>, Map<String, Object>>> routes = new HashMap<>();
    private final Set<String> userTokens = new HashSet<>();
    private final Map<String, LinkedList<String>> recentSearches = new HashMap<>();
    private final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    private final List<String[]> feedbacks = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    private MusicServer() throws IOException {
        try (InputStream in = MusicServer.class.getResourceAsStream("/musicserver/catalogue.json")) {
            data = GSON.fromJson(new InputStreamReader(Objects.requireNonNull(in, "catalogue.json"), UTF_8), Catalogue.class);
        }
        addUserRoutes();
        addCatalogueRoutes();
        addWriteRoutes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server with fresh state on a free port of 127.0.0.1. */
    public static MusicServer start() throws IOException {
        return new MusicServer();
    }

    /** "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The base URL the app's requests go to: baseUrl() + "api/". */
    public String apiUrl() {
        return baseUrl() + "api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void addUserRoutes() {
        routes.put("user-token/add.php", f -> {
            if (text(f, "username").isEmpty() || text(f, "user_secret").isEmpty() || !f.containsKey("ip_address"))
                throw new Refusal(400, "Username, secret and IP address are required");
            String token = UUID.randomUUID().toString();
            userTokens.add(token);
            return reply(200, "User token created", "userToken", token);
        });
        routes.put("user/reg.php", f -> {
            String type = text(f, "type"), socialId = text(f, "social_id"), email = text(f, "email");
            if (type.equals("1")) {
                if (email.isEmpty()) throw new Refusal(400, "Email is required");
                if (userByEmail(email) != null) throw new Refusal(400, "This email is already registered");
                User user = newUser(f, type);
                user.password = UUID.randomUUID().toString().substring(0, 8);
                return reply(200, "Signed up; your password was sent to " + email, "userDataModel", userView(user));
            }
            if (!type.equals("2") && !type.equals("3")) throw new Refusal(400, "Unknown sign-up type");
            if (socialId.isEmpty()) throw new Refusal(400, "Social id is required");
            for (User known : data.users)
                if (type.equals(known.type) && socialId.equals(known.socialId))
                    return reply(200, "Signed in", "userDataModel", userView(known));
            User user = newUser(f, type);
            user.socialId = socialId;
            return reply(200, "Signed up", "userDataModel", userView(user));
        });
        routes.put("user/login.php", f -> {
            User user = userByEmail(text(f, "email"));
            if (user == null || user.password == null || !user.password.equals(f.get("password")))
                throw new Refusal(400, "Invalid email or password");
            return reply(200, "Signed in", "userDataModel", userView(user));
        });
        routes.put("user/update-profile.php", f -> {
            User user = user(text(f, "id"));
            if (text(f, "username").isEmpty()) throw new Refusal(400, "Username is required");
            if (!Set.of("1", "2").contains(text(f, "gender"))) throw new Refusal(400, "Gender must be 1 or 2");
            user.username = text(f, "username");
            user.gender = text(f, "gender");
            return reply(200, "Profile updated", "userDataModel", userView(user));
        });
        routes.put("user/update-password.php", f -> {
            User user = user(text(f, "id"));
            String newPassword = f.getOrDefault("new_password", "");
            if (!Objects.equals(user.password, f.get("password"))) throw new Refusal(400, "The old password is wrong");
            if (newPassword.isEmpty()) throw new Refusal(400, "The new password is empty");
            if (!newPassword.equals(f.get("confirm_password"))) throw new Refusal(400, "The passwords do not match");
            user.password = newPassword;
            return reply(200, "Password changed", "userDataModel", userView(user));
        });
        routes.put("user/forget-password.php", f -> {
            if (userByEmail(text(f, "email")) == null) throw new Refusal(404, "No account has this email");
            return reply(200, "A password reset mail was sent to " + text(f, "email"));
        });
        routes.put("user/upload-image.php", f -> {
            User user = user(text(f, "id"));
            if (f.get("image") == null) throw new Refusal(400, "Image is required");
            String extension = f.getOrDefault("image:filename", "").replaceAll("^.*?(\\.[A-Za-z0-9]+)?$", "$1");
            String name = "user" + user.id + "-" + (uploads.size() + 1) + extension;
            uploads.put(name, f.get("image").getBytes(ISO_8859_1));
            user.userImageUrl = baseUrl() + "uploads/" + name;
            return reply(200, "Image uploaded", "profileImageModel",
                    Map.of("imageUrl", user.userImageUrl, "thumbLink", user.userImageUrl));
        });
    }

    private void addCatalogueRoutes() {
        routes.put("setting/all.php", f -> reply(200, "Settings", "adMobCredential", data.settings));
        routes.put("genre/all.php", f -> categories(data.genres));
        routes.put("album/all.php", f -> categories(page(data.albums, f.get("page"))));
        routes.put("artist/all.php", f -> categories(page(data.artists, f.get("page"))));
        routes.put("playlist/all.php", f -> categories(page(data.playlists, f.get("page"))));
        routes.put("playlist/by-user.php", f -> {
            User user = user(text(f, "user_id"));
            return categories(data.playlists.stream().filter(p -> p.userId == user.id).toList());
        });
        routes.put("playlist/saved-by-user.php", f -> {
            User user = user(text(f, "user_id"));
            return categories(data.playlists.stream().filter(p -> user.saved.contains(p.id)).toList());
        });
        routes.put("track/all.php", f -> songs(page(data.tracks, f.get("page")), asking(f)));
        routes.put("genre/tracks.php", f -> {
            String id = named(data.genres, text(f, "genre_id"), "Genre").id;
            return songs(page(tracksWhere(t -> t.genreId.equals(id)), f.get("page")), asking(f));
        });
        routes.put("album/tracks.php", f -> {
            String id = named(data.albums, text(f, "album_id"), "Album").id;
            return songs(page(tracksWhere(t -> t.albumId.equals(id)), f.get("page")), asking(f));
        });
        routes.put("artist/tracks.php", f -> {
            String id = named(data.artists, text(f, "artist_id"), "Artist").id;
            return songs(page(tracksWhere(t -> t.artistIds.contains(id)), f.get("page")), asking(f));
        });
        routes.put("tag/tracks.php", f -> {
            String id = named(data.tags, text(f, "tag_id"), "Tag").id;
            return songs(page(tracksWhere(t -> t.tagIds.contains(id)), f.get("page")), asking(f));
        });
        routes.put("playlist/tracks.php", f -> songs(page(tracks(playlist(text(f, "playlist_id")).trackIds),
                f.get("page")), asking(f)));
        routes.put("search/tracks.php", f -> {
            String searched = text(f, "searched").toLowerCase(Locale.ROOT);
            if (searched.isEmpty()) throw new Refusal(400, "Search text is required");
            return songs(page(tracksWhere(t -> (t.name + "\n" + artistNames(t) + "\n"
                    + named(data.albums, t.albumId, "Album").title).toLowerCase(Locale.ROOT).contains(searched)),
                    f.get("page")), asking(f));
        });
        routes.put("favourite/by-user.php", f -> {
            User user = user(text(f, "user_id"));
            return songs(tracks(user.favourites), user);
        });
        routes.put("recently-played/by-user.php", f -> {
            User user = user(text(f, "user_id"));
            return songs(tracks(user.history), user);
        });
        routes.put("track/main.php", f -> {
            User asking = asking(f);
            Map<String, Object> home = songs(page(tracksWhere(t -> t.featured), f.get("featured_page")), asking);
            home.put("albumList", categories(page(data.albums, f.get("page"))).get("categoryModelList"));
            home.put("artistList", categories(page(data.artists, f.get("page"))).get("categoryModelList"));
            return home;
        });
        routes.put("track/one.php", f -> {
            Track track = track(text(f, "id"));
            return reply(200, track.name, "musicLibraryModel", trackView(track, null));
        });
        routes.put("search/get.php", f -> reply(200, "Search terms",
                "recentSearchTerms", recentSearches.getOrDefault(f.get("user_token"), new LinkedList<>()).stream()
                        .limit(10).toList(),
                "popularSearchTerms", searchCounts.entrySet().stream()
                        .sorted((a, b) -> b.getValue() - a.getValue()).limit(10).map(Map.Entry::getKey).toList()));
    }

    private void addWriteRoutes() {
        routes.put("favourite/add.php", f -> {
            User user = user(text(f, "user_id"));
            if (!user.favourites.add(track(text(f, "track_id")).id)) throw new Refusal(400, "The track is already a favourite");
            return reply(200, "Added to favourites");
        });
        routes.put("favourite/remove.php", f -> {
            User user = user(text(f, "user_id"));
            if (!user.favourites.remove(track(text(f, "track_id")).id)) throw new Refusal(400, "The track is not a favourite");
            return reply(200, "Removed from favourites");
        });
        routes.put("recently-played/add.php", f -> {
            User user = user(text(f, "user_id"));
            String id = track(text(f, "track_id")).id;
            user.history.remove(id);
            user.history.addFirst(id);
            return reply(200, "Added to recently played");
        });
        routes.put("track/played.php", f -> {
            user(text(f, "user_id"));
            Track track = track(text(f, "track_id"));
            track.plays++;
            return reply(200, track.name + " has been played " + track.plays + " times");
        });
        routes.put("playlist/add.php", f -> {
            User user = user(text(f, "user_id"));
            String title = text(f, "title");
            if (title.isEmpty()) throw new Refusal(400, "Title is required");
            if (!text(f, "id").isEmpty()) {
                ownPlaylist(user, text(f, "id")).title = title;
                return reply(200, "Playlist renamed");
            }
            Playlist playlist = new Playlist();
            playlist.id = String.valueOf(data.playlists.stream().mapToInt(p -> Integer.parseInt(p.id)).max().orElse(0) + 1);
            playlist.title = title;
            playlist.userId = user.id;
            data.playlists.add(playlist);
            return reply(200, "Playlist created");
        });
        routes.put("playlist/delete.php", f -> {
            Playlist playlist = ownPlaylist(user(text(f, "user_id")), text(f, "playlist_id"));
            data.playlists.remove(playlist);
            data.users.forEach(u -> u.saved.remove(playlist.id));
            return reply(200, "Playlist deleted");
        });
        routes.put("playlist/save.php", f -> {
            User user = user(text(f, "user_id"));
            Playlist playlist = playlist(text(f, "playlist_id"));
            if (playlist.userId == user.id) throw new Refusal(400, "You cannot save your own playlist");
            if (!user.saved.add(playlist.id)) throw new Refusal(400, "The playlist is already saved");
            return reply(200, "Playlist saved");
        });
        routes.put("playlist/unsave.php", f -> {
            User user = user(text(f, "user_id"));
            if (!user.saved.remove(playlist(text(f, "playlist_id")).id)) throw new Refusal(400, "The playlist is not saved");
            return reply(200, "Playlist removed from saved");
        });
        routes.put("track/add-to-playlist.php", f -> {
            User user = user(text(f, "user_id"));
            Track track = track(text(f, "track_id"));
            Playlist playlist = ownPlaylist(user, text(f, "playlist_id"));
            if (playlist.trackIds.contains(track.id)) throw new Refusal(400, "The track is already in the playlist");
            playlist.trackIds.add(track.id);
            return reply(200, "Added to " + playlist.title);
        });
        routes.put("track/remove-from-playlist.php", f -> {
            User user = user(text(f, "user_id"));
            Track track = track(text(f, "track_id"));
            Playlist playlist = ownPlaylist(user, text(f, "playlist_id"));
            if (!playlist.trackIds.remove(track.id)) throw new Refusal(400, "The track is not in the playlist");
            return reply(200, "Removed from " + playlist.title);
        });
        routes.put("search/add.php", f -> {
            String searched = text(f, "searched");
            if (searched.isEmpty()) throw new Refusal(400, "Search text is required");
            LinkedList<String> recent = recentSearches.computeIfAbsent(f.get("user_token"), token -> new LinkedList<>());
            recent.remove(searched);
            recent.addFirst(searched);
            searchCounts.merge(searched, 1, Integer::sum);
            return reply(200, "Search term saved");
        });
        routes.put("app-feedback/add.php", f -> {
            if (text(f, "feedback").isEmpty()) throw new Refusal(400, "Feedback is required");
            if (!text(f, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Refusal(400, "Invalid email");
            feedbacks.add(new String[]{text(f, "feedback"), text(f, "email")});
            return reply(200, "Thank you for your feedback");
        });
    }

    /** Serves an upload or answers an API path; anything else is HTTP 404. */
    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            byte[] upload = path.startsWith("/uploads/") ? uploads.get(path.substring(9)) : null;
            var route = path.startsWith("/api/") ? routes.get(path.substring(5)) : null;
            if (upload != null) {
                String type = URLConnection.guessContentTypeFromName(path);
                send(exchange, type == null ? "application/octet-stream" : type, upload);
                return;
            }
            if (route == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            Map<String, String> fields = readFields(exchange);
            Map<String, Object> answer;
            try {
                if (fields.getOrDefault("admin_token", "").isEmpty()) throw new Refusal(401, "Invalid admin token");
                if (!path.equals("/api/user-token/add.php") && !userTokens.contains(fields.get("user_token")))
                    throw new Refusal(401, "Invalid user token");
                answer = route.apply(fields);
            } catch (Refusal refusal) {
                answer = reply(refusal.status, refusal.getMessage());
            }
            send(exchange, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }

    /**
     * The request's form fields, url-encoded or multipart. A multipart file part NAME is kept as
     * its bytes in an ISO-8859-1 string under NAME, and its file name under "NAME:filename".
     */
    private static Map<String, String> readFields(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> fields = new HashMap<>();
        if (contentType.startsWith("multipart/form-data")) {
            String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String headers = part.substring(0, split), content = part.substring(split + 4, part.length() - 2);
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) continue;
                boolean isFile = fileName.find();
                if (isFile) fields.put(name.group(1) + ":filename", fileName.group(1));
                fields.put(name.group(1), isFile ? content : new String(content.getBytes(ISO_8859_1), UTF_8));
            }
        } else {
            for (String pair : new String(body, UTF_8).split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) fields.put(URLDecoder.decode(pair.substring(0, equals), UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), UTF_8));
            }
        }
        return fields;
    }

    /** An answer with the given status, message and data fields (name, value, name, value...). */
    private static Map<String, Object> reply(int status, String message, Object... namesAndValues) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("statusCode", status);
        answer.put("message", message);
        for (int i = 0; i < namesAndValues.length; i += 2) answer.put((String) namesAndValues[i], namesAndValues[i + 1]);
        return answer;
    }

    private static String text(Map<String, String> fields, String name) {
        return fields.getOrDefault(name, "").trim();
    }

    /** The given 1-based page (default 1) of PAGE_SIZE items; empty past the end. */
    private static <T> List<T> page(List<T> items, String page) {
        int number;
        try {
            number = page == null || page.isBlank() ? 1 : Integer.parseInt(page.trim());
        } catch (NumberFormatException e) {
            number = 0;
        }
        if (number < 1) throw new Refusal(400, "Invalid page");
        int from = Math.min(items.size(), (number - 1) * PAGE_SIZE);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE_SIZE)));
    }

    private Map<String, Object> songs(List<Track> tracks, User asking) {
        return reply(200, "Tracks: " + tracks.size(), "musicLibraryModelList",
                tracks.stream().map(t -> trackView(t, asking)).toList());
    }

    private static Map<String, Object> categories(List<? extends Named> items) {
        return reply(200, "Items: " + items.size(), "categoryModelList",
                items.stream().map(n -> Map.of("id", n.id, "title", n.title)).toList());
    }

    /** A track as MusicLibraryModel JSON, favourited 1 when the asking user has it as favourite. */
    private Map<String, Object> trackView(Track track, User asking) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("mAlbumId", track.id);
        view.put("mSongName", track.name);
        view.put("mArtist", artistNames(track));
        view.put("mDuration", track.duration);
        view.put("mMusicPath", baseUrl() + track.audio);
        view.put("mThumb", baseUrl() + track.image);
        view.put("imageLink", baseUrl() + track.image);
        view.put("audioType", "1");
        view.put("favourited", asking != null && asking.favourites.contains(track.id) ? 1 : 2);
        view.put("lyrics", track.lyrics);
        view.put("description", track.description);
        return view;
    }

    /** A user as UserDataModel JSON, without password or social id. */
    private static Map<String, Object> userView(User user) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("id", user.id);
        view.put("username", user.username);
        view.put("email", user.email);
        view.put("gender", user.gender);
        view.put("number", user.number);
        view.put("userImageUrl", user.userImageUrl);
        view.put("type", user.type);
        return view;
    }

    private String artistNames(Track track) {
        return String.join(", ", track.artistIds.stream().map(id -> named(data.artists, id, "Artist").title).toList());
    }

    private List<Track> tracksWhere(Predicate<Track> test) {
        return data.tracks.stream().filter(test).toList();
    }

    private List<Track> tracks(Collection<String> ids) {
        return ids.stream().map(this::track).toList();
    }

    private Track track(String id) {
        return data.tracks.stream().filter(t -> t.id.equals(id)).findFirst()
                .orElseThrow(() -> new Refusal(404, "Track not found"));
    }

    private static Named named(List<Named> items, String id, String kind) {
        return items.stream().filter(n -> n.id.equals(id)).findFirst()
                .orElseThrow(() -> new Refusal(404, kind + " not found"));
    }

    private Playlist playlist(String id) {
        return data.playlists.stream().filter(p -> p.id.equals(id)).findFirst()
                .orElseThrow(() -> new Refusal(404, "Playlist not found"));
    }

    /** The playlist, if the user owns it; 403 otherwise. */
    private Playlist ownPlaylist(User user, String id) {
        Playlist playlist = playlist(id);
        if (playlist.userId != user.id) throw new Refusal(403, "Only the owner can change this playlist");
        return playlist;
    }

    private User user(String id) {
        return data.users.stream().filter(u -> String.valueOf(u.id).equals(id)).findFirst()
                .orElseThrow(() -> new Refusal(404, "User not found"));
    }

    /** The user named by user_id, or null. */
    private User asking(Map<String, String> fields) {
        return data.users.stream().filter(u -> String.valueOf(u.id).equals(text(fields, "user_id"))).findFirst().orElse(null);
    }

    private User userByEmail(String email) {
        return data.users.stream().filter(u -> !email.isEmpty() && email.equalsIgnoreCase(u.email)).findFirst().orElse(null);
    }

    private User newUser(Map<String, String> fields, String type) {
        User user = new User();
        user.id = data.users.stream().mapToInt(u -> u.id).max().orElse(0) + 1;
        user.username = text(fields, "username");
        user.email = text(fields, "email");
        user.gender = text(fields, "gender");
        user.number = "";
        user.userImageUrl = "";
        user.type = type;
        data.users.add(user);
        return user;
    }
}
