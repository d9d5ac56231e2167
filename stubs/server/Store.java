// Stand-in for the app's server: its state, held in memory. It starts from /server/data.json
// (the app, its versions, menus, tabs, config and ad settings, apps to follow, profiles and seed
// posts) and grows with what the app sends: users, sessions, devices, follows, posts, likes,
// uploaded files and notifications. Answers are built in the JSON shapes of the app's Gson
// classes (Login, User, Profil, AppAllMenu, Post, PostItem, SubItem, ConPost, App ...).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Predicate;

public class Store {
    static final Gson GSON = new Gson();

    /** PostType status codes; DRAFT is the server's own mark for a post not yet configured. */
    static final int DRAFT = -1, PROCESS = 0, PUBLISH = 1;
    /** ProfilType codes. */
    static final int USER = 1, OWNER = 51, MANAGER = 52, MAIN_ADMIN = 666;

    /** The seed as loaded; app, versions, menus and config are read from it on every request. */
    public final JsonObject data;
    final long appId;
    private long nextId = 900000;

    /** user id -> User JSON (users and follows are public for tests that set a user's rights or read them) */
    public final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final Map<Long, Set<String>> tokens = new HashMap<>();
    /** device id -> user ids that logged in on it, last one last */
    final Map<String, List<Long>> devices = new HashMap<>();
    /** user id -> followed app ids */
    public final Map<Long, Set<Long>> follows = new HashMap<>();
    final Map<Long, JsonObject> profils = new LinkedHashMap<>();
    /** public for tests that read a post's state */
    public final Map<Long, JsonObject> posts = new LinkedHashMap<>();
    /** "type:item id" -> profil ids that like it; a post itself is type 1 with its own id */
    final Map<String, Set<Long>> likes = new HashMap<>();
    final Map<Long, byte[]> files = new HashMap<>();
    final List<JsonObject> notifactions = new ArrayList<>();
    /**
     * messages as {to_profil_id, read}; the message paths (ChatApi) add to it, each as {id, con_id,
     * profil_id (sender), to_profil_id, message, read, created_at}
     */
    final List<JsonObject> messages = new ArrayList<>();
    /** two profiles' conversations {id, profil_ids, left (profiles that exited it), updated_at} */
    final List<JsonObject> conversations = new ArrayList<>();
    /** user id -> the push code (FCM token) that the user's last login sent */
    final Map<Long, String> pushCodes = new HashMap<>();
    /** Data messages sent to devices as {to: push code, data: {key: text}}, for the push stand-in to hand on. */
    public final List<JsonObject> pushes = new ArrayList<>();
    /** app id -> its profile groups {id, app_id, name} */
    final Map<Long, List<JsonObject>> groups = new HashMap<>();
    /**
     * "from profil id:to profil id" -> the first profile's relation to the second (ProfileApi):
     * {request, follow, post_notifaction, message_notifaction, block}; a friend request made both
     * ways is a friendship
     */
    final Map<String, JsonObject> relations = new HashMap<>();
    /** session token -> {id, user_id, device_id, device_name, updated_at (last login with it)} */
    final Map<String, JsonObject> sessions = new HashMap<>();
    /** ad requests the ad server handed out, by id (AdApi) */
    public final Map<Long, JsonObject> adRequests = new LinkedHashMap<>();
    /**
     * sign-in accounts (LoginApi): "mail:<e-mail>" -> {user_id, salt, hash} (hex SHA-256 of the salt
     * and the password), "go:<Google account id>" -> {user_id}
     */
    final Map<String, JsonObject> accounts = new HashMap<>();
    /** automatic posts by id (AutoApi); public for tests that read them */
    public final Map<Long, JsonObject> autos = new LinkedHashMap<>();
    /**
     * user id -> the Facebook pages {id, name, access_token} that the user's Facebook login gave;
     * Facebook is outside the stand-in, so it is empty unless a test puts pages in
     */
    public final Map<Long, JsonArray> facebookPages = new HashMap<>();

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/server/data.json")) {
            if (in == null) throw new IllegalStateException("/server/data.json is not on the class path");
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        appId = data.get("app_id").getAsLong();
        for (JsonElement p : data.getAsJsonArray("profils")) {
            profils.put(p.getAsJsonObject().get("id").getAsLong(), p.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("posts")) {
            JsonObject seed = e.getAsJsonObject();
            JsonObject post = newPost(lng(seed, "id"), lng(seed, "app_id"), profils.get(lng(seed, "profil_id")),
                    (int) lng(seed, "type"), str(seed, "title"), seed.get("time_line").getAsBoolean());
            post.addProperty("status", seed.get("status").getAsInt());
            post.add("categories", seed.get("categories"));
            post.addProperty("created_at", str(seed, "created_at"));
            post.addProperty("start_time", str(seed, "created_at"));
            if (seed.has("image_id")) post.add("image_id", seed.get("image_id"));
            int position = 0;
            for (JsonElement i : seed.getAsJsonArray("items")) {
                JsonObject it = i.getAsJsonObject();
                JsonElement text = it.get("text");
                JsonObject item = newItem(post, it.get("type").getAsInt(),
                        text == null ? null : text.isJsonPrimitive() ? text.getAsString() : text.toString(),
                        position++, true, true);
                if (it.has("image")) setImage(item, it.get("image").getAsLong());
            }
        }
    }

    synchronized long id() {
        return ++nextId;
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long lng(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject ok(Long data) {
        return obj("success", true, "data", data);
    }

    static JsonObject fail() {
        return obj("success", false);
    }

    // ---- sessions --------------------------------------------------------------------------

    /** The user of the UserId and UserSessionToken headers, or null when they do not match. */
    JsonObject user(Req r) {
        long id = r.headerLong("UserId", 0);
        String token = r.header("UserSessionToken");
        return token != null && tokens.getOrDefault(id, Set.of()).contains(token) ? users.get(id) : null;
    }

    /** The ProfilId header's profile, when it is one the signed-in user may act as (and is not banned from the app). */
    JsonObject profil(Req r) {
        JsonObject user = user(r);
        JsonObject profil = profils.get(r.headerLong("ProfilId", 0));
        return user != null && profil != null && mayUse(user, profil) && !ProfileApi.banned(user, appId(r)) ? profil : null;
    }

    boolean mayUse(JsonObject user, JsonObject profil) {
        long owner = lng(profil, "user_id");
        return owner == lng(user, "id") || (profil.get("type").getAsInt() != USER && isAdmin(user, owner));
    }

    /** App id of the AppId header; the seed's app when it is missing. */
    long appId(Req r) {
        return r.headerLong("AppId", appId);
    }

    /** OWNER or MANAGER of the app, or a main admin (auth codes of ProfilType). */
    boolean isAdmin(JsonObject user, long app) {
        for (JsonElement e : user.getAsJsonArray("user_app_auths")) {
            JsonObject a = e.getAsJsonObject();
            int auth = a.get("auth").getAsInt();
            long forApp = lng(a, "app_id");
            if (auth == MAIN_ADMIN || ((forApp == 0 || forApp == app) && (auth == OWNER || auth == MANAGER))) return true;
        }
        return false;
    }

    String newToken(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(token);
        return token;
    }

    void addDevice(String deviceId, long userId) {
        if (deviceId == null) return;
        List<Long> list = devices.computeIfAbsent(deviceId, k -> new ArrayList<>());
        list.remove(userId);
        list.add(userId);
    }

    Set<Long> follows(long userId) {
        return follows.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    // ---- answers ---------------------------------------------------------------------------

    /** A User with the given session token. */
    JsonObject userJson(JsonObject user, String token) {
        JsonObject u = user.deepCopy();
        u.add("user_session", obj("token", token));
        u.addProperty("user_following_count", follows(lng(user, "id")).size());
        return u;
    }

    /**
     * A Login: the user (null when suc is false) with the app's config, ad settings and menus.
     * The menus travel only when the app's cached menu_refresh differs from the server's.
     */
    JsonObject login(Req r, JsonObject user, String token) {
        JsonObject l = new JsonObject();
        l.addProperty("suc", user != null);
        if (user != null) {
            l.add("user", userJson(user, token));
            // a session belongs to the device that got its token; a later login with it is a use
            sessions.computeIfAbsent(token, t -> obj("id", id(), "user_id", lng(user, "id"),
                    "device_id", r.str("device_id"), "device_name", r.str("device_name"))).addProperty("updated_at", now());
            l.addProperty("profil_login", user.has("main_profil"));
            if (r.str("push_code") != null) pushCodes.put(lng(user, "id"), r.str("push_code"));
        }
        l.addProperty("user_app_following", user != null && follows(lng(user, "id")).contains(appId(r)));
        l.add("app_config", data.get("app_config"));
        l.add("app_ad", data.get("app_ad"));
        l.add("extra_api", data.get("extra_api"));
        String deviceId = r.str("device_id");
        l.addProperty("device_users_count", deviceId == null ? 0 : devices.getOrDefault(deviceId, List.of()).size());
        if (r.bool("get_menus") && r.lng("menu_refresh", -1) != data.get("menu_refresh").getAsLong()) {
            l.add("app_all_menu", obj("menu_refresh", data.get("menu_refresh"),
                    "main_tab", data.get("main_tab"), "app_menus", data.get("app_menus")));
        }
        return l;
    }

    JsonObject app(long id) {
        for (JsonElement e : data.getAsJsonArray("apps")) {
            if (lng(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** An App with its counts worked out from the state and the user's follow flag. */
    JsonObject appJson(JsonObject app, JsonObject user) {
        JsonObject a = app.deepCopy();
        long id = lng(app, "id");
        int followers = 0;
        for (Set<Long> f : follows.values()) if (f.contains(id)) followers++;
        Set<Long> authors = new LinkedHashSet<>();
        int postCount = 0, commentCount = 0;
        for (JsonObject p : posts.values()) {
            if (lng(p, "app_id") != id || p.get("status").getAsInt() != PUBLISH) continue;
            authors.add(lng(p, "profil_id"));
            if (p.get("type").getAsInt() == 2) commentCount++;
            else postCount++;
        }
        a.add("info", obj("user_count", authors.size(), "post_count", postCount,
                "comment_count", commentCount, "follower_count", followers));
        a.addProperty("user_following", user != null && follows(lng(user, "id")).contains(id));
        return a;
    }

    JsonObject tab(long id) {
        for (JsonElement m : data.getAsJsonArray("app_menus")) {
            for (JsonElement t : m.getAsJsonObject().getAsJsonArray("tabs")) {
                if (lng(t.getAsJsonObject(), "id") == id) return t.getAsJsonObject();
            }
        }
        JsonObject main = data.getAsJsonObject("main_tab");
        return lng(main, "id") == id ? main : null;
    }

    // ---- posts -----------------------------------------------------------------------------

    JsonObject newPost(long id, long app, JsonObject profil, int type, String title, boolean timeLine) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("app_id", app);
        p.addProperty("profil_id", lng(profil, "id"));
        p.addProperty("user_id", lng(profil, "user_id"));
        p.addProperty("type", type);
        p.addProperty("status", DRAFT);
        p.addProperty("title", title);
        p.addProperty("time_line", timeLine);
        p.add("categories", new JsonArray());
        p.addProperty("created_at", now());
        p.addProperty("updated_at", now());
        p.add("items", new JsonArray());
        posts.put(id, p);
        return p;
    }

    /**
     * A PostItem of the given ItemType, its content made from text as the app sends it: the
     * string for text (45) and title (15) blocks, the item's JSON for button (10), link (30),
     * video link (50) and container (1). Image kinds get their file later (setImage), images (80)
     * collect sub items, a video (75) gets its thumbnail and file later.
     */
    JsonObject newItem(JsonObject post, int type, String text, int position, boolean mm, boolean singular) {
        JsonObject item = new JsonObject();
        long id = id();
        item.addProperty("id", id);
        item.addProperty("post_id", lng(post, "id"));
        item.addProperty("profil_id", lng(post, "profil_id"));
        item.addProperty("user_id", lng(post, "user_id"));
        item.addProperty("type", type);
        item.addProperty("position", position);
        item.addProperty("is_mm", mm);
        item.addProperty("is_singular", singular);
        item.addProperty("text", text);
        item.addProperty("created_at", now());
        item.addProperty("updated_at", now());
        JsonObject sub = subItem(post, id, type);
        switch (type) {
            case 45: sub.add("string_item", obj("title", text)); break;
            case 15: sub.add("title_item", obj("title", text)); break;
            case 10: sub.add("button_item", JsonParser.parseString(text)); break;
            case 30: sub.add("link_item", JsonParser.parseString(text)); break;
            case 50: sub.add("video_url_item", JsonParser.parseString(text)); break;
            case 1: item.add("container", JsonParser.parseString(text)); sub = null; break;
            case 80: item.add("sub_items", new JsonArray()); sub = null; break;
            case 75: sub.add("video_item", obj("id", id, "post_id", lng(post, "id"), "profil_id", lng(post, "profil_id"),
                    "user_id", lng(post, "user_id"), "appId", lng(post, "app_id"), "video", 0L, "is_ok", false)); break;
            default: break;
        }
        if (sub != null) item.add("sub_item", sub);
        post.getAsJsonArray("items").add(item);
        return item;
    }

    JsonObject subItem(JsonObject post, long itemId, int type) {
        return obj("id", id(), "type", type, "sub_item_type", type, "post_id", lng(post, "id"), "item_id", itemId,
                "profil_id", lng(post, "profil_id"), "user_id", lng(post, "user_id"));
    }

    /** Puts an image file id into an image (79), sphere (60), gif (70) item or a video's icon. */
    void setImage(JsonObject item, long image) {
        JsonObject sub = item.getAsJsonObject("sub_item");
        int type = item.get("type").getAsInt();
        String key = type == 60 ? "sphere_image_item" : type == 70 ? "gif_image_item" : "image_item";
        if (type == 75) sub.getAsJsonObject("video_item").addProperty("icon_id", image);
        else sub.add(key, obj("id", lng(sub, "id"), "image", image));
    }

    JsonObject item(JsonObject post, long itemId) {
        for (JsonElement e : post.getAsJsonArray("items")) {
            if (lng(e.getAsJsonObject(), "id") == itemId) return e.getAsJsonObject();
        }
        return null;
    }

    long saveFile(byte[] bytes) {
        long id = id();
        files.put(id, bytes);
        return id;
    }

    JsonObject relation(String key, long postId, JsonObject viewer) {
        Set<Long> who = likes.getOrDefault(key, Set.of());
        JsonArray likers = new JsonArray();
        for (Long p : who) if (likers.size() < 5 && profils.containsKey(p)) likers.add(profils.get(p));
        return obj("like_count", who.size(), "like", viewer != null && who.contains(lng(viewer, "id")) ? 1 : 0,
                "likes_profil", likers, "comment_count", count(2, postId), "share_count", count(6, postId),
                "add_app_count", count(5, postId));
    }

    /** Published posts of a type that point at a post (comments 2, add-app 5, shares 6). */
    int count(int type, long postId) {
        int n = 0;
        for (JsonObject p : posts.values()) {
            if (lng(p, "type") == type && lng(p, "ref_post_id") == postId && isPublic(p)) n++;
        }
        return n;
    }

    boolean isPublic(JsonObject post) {
        return post.get("status").getAsInt() == PUBLISH;
    }

    /** A Post as PostListFragment and PostFragment parse it, seen by the given profile. */
    JsonObject postJson(JsonObject p, JsonObject viewer) {
        long id = lng(p, "id");
        JsonObject out = obj("id", id, "type", p.get("type"), "title", p.get("title"), "time_line", p.get("time_line"),
                "created_at", p.get("created_at"), "start_time", p.get("start_time"));
        out.add("image_id", p.get("image_id"));
        out.add("header_id", p.get("header_id"));
        JsonObject app = app(lng(p, "app_id"));
        if (app != null) out.add("app", appJson(app, null));
        JsonObject header = obj("profil", profils.get(lng(p, "profil_id")), "post_relations", new JsonArray(),
                "post_share_relations", new JsonArray());
        JsonObject ref = posts.get(lng(p, "ref_post_id"));
        if (ref != null) {
            JsonObject commented = item(ref, lng(p, "ref_item_id"));
            header.add("comment_info", obj("profil", profils.get(lng(ref, "profil_id")),
                    "post_comment", commented != null ? commented : obj("type", 0, "post_id", lng(ref, "id"))));
        }
        out.add("header", header);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("items")) items.add(itemJson(e.getAsJsonObject(), viewer));
        items.sort(Comparator.comparingInt(i -> i.get("position").getAsInt()));
        JsonArray categories = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (p.getAsJsonArray("categories").contains(c.getAsJsonObject().get("id"))) categories.add(c);
        }
        JsonObject rel = relation("1:" + id, id, viewer);
        // a comment's or share's main relation is that of the post it points at
        JsonObject main = ref == null ? rel : relation("1:" + lng(ref, "id"), lng(ref, "id"), viewer);
        out.add("footer", obj("relation_info", rel, "main_relation_info", main, "sub_count", items.size(),
                "now_count", items.size(), "post_category", categories));
        out.add("post_items", GSON.toJsonTree(items));
        return out;
    }

    JsonObject itemJson(JsonObject item, JsonObject viewer) {
        JsonObject i = item.deepCopy();
        long postId = lng(item, "post_id");
        if (i.has("sub_item")) {
            JsonObject sub = i.getAsJsonObject("sub_item");
            sub.add("relation_info", relation(sub.get("type").getAsInt() + ":" + lng(sub, "id"), postId, viewer));
        }
        if (i.has("sub_items")) {
            for (JsonElement s : i.getAsJsonArray("sub_items")) {
                JsonObject sub = s.getAsJsonObject();
                sub.add("relation_info", relation(sub.get("type").getAsInt() + ":" + lng(sub, "id"), postId, viewer));
            }
        }
        JsonObject container = i.getAsJsonObject("container");
        if (container != null && container.get("type").getAsInt() != 31) {
            container.add("con_posts", GSON.toJsonTree(conPosts(container, 0, size(container))));
        }
        return i;
    }

    /**
     * Entries of a container (new_post.Conteiner.Container): posts (PostType 1) of its categories
     * (type 11) or the tabs of its menus (type 21), as ConPost, one page of them.
     */
    List<JsonObject> conPosts(JsonObject container, int page, int size) {
        List<JsonObject> out = new ArrayList<>();
        int type = container.get("type").getAsInt();
        JsonArray ids = ids(container);
        if (type == 11) {
            List<JsonObject> list = find(p -> isPublic(p) && lng(p, "type") == 1 && lng(p, "app_id") == appId
                    && inCategories(p, ids));
            for (JsonObject p : page(sort(list, (int) lng(container, "sort_by")), page, size)) {
                out.add(obj("id", lng(p, "id"), "type", 11, "title", str(p, "title"), "image_id", imageOf(p)));
            }
        } else if (type == 21 && page == 0) {
            for (JsonElement m : data.getAsJsonArray("app_menus")) {
                JsonObject menu = m.getAsJsonObject();
                if (!ids.contains(menu.get("id"))) continue;
                for (JsonElement t : menu.getAsJsonArray("tabs")) {
                    JsonObject tab = t.getAsJsonObject();
                    out.add(obj("id", lng(tab, "id"), "type", 21, "title", str(tab, "name"), "image_id", tab.get("image"),
                            "tab", tab));
                }
            }
        }
        return out;
    }

    /** A container's ids (categories or menus); none when it has no list. */
    static JsonArray ids(JsonObject container) {
        JsonElement ids = container == null ? null : container.get("ids");
        return ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray();
    }

    /** Entries per page of a container: its count, else the server's page size. */
    int size(JsonObject container) {
        return lng(container, "count") > 0 ? (int) lng(container, "count") : pageSize();
    }

    boolean inCategories(JsonObject post, JsonArray ids) {
        if (ids.size() == 0) return true;
        for (JsonElement c : post.getAsJsonArray("categories")) {
            for (JsonElement id : ids) if (c.getAsLong() == id.getAsLong()) return true;
        }
        return false;
    }

    /** The post's own picture, else its first image item's. */
    Long imageOf(JsonObject post) {
        if (post.has("image_id") && !post.get("image_id").isJsonNull()) return post.get("image_id").getAsLong();
        for (JsonElement e : post.getAsJsonArray("items")) {
            JsonObject sub = e.getAsJsonObject().getAsJsonObject("sub_item");
            if (sub != null && sub.has("image_item")) return lng(sub.getAsJsonObject("image_item"), "image");
        }
        return null;
    }

    /** The whole text of a post: its title and its title and text blocks. */
    String text(JsonObject post) {
        StringBuilder s = new StringBuilder(String.valueOf(str(post, "title")));
        for (JsonElement e : post.getAsJsonArray("items")) {
            String t = str(e.getAsJsonObject(), "text");
            int type = e.getAsJsonObject().get("type").getAsInt();
            if (t != null && (type == 45 || type == 15)) s.append(' ').append(t);
        }
        return s.toString();
    }

    List<JsonObject> find(Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : posts.values()) if (filter.test(p)) out.add(p);
        return out;
    }

    /** PostOrder: 0/1 date, 2/3 likes, 4/5 title, 6 random, 7 last update. Ties keep the newest first. */
    List<JsonObject> sort(List<JsonObject> list, int order) {
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject p) -> String.valueOf(str(p, "start_time")))
                .thenComparing(p -> lng(p, "id")).reversed();
        Comparator<JsonObject> likesOf = Comparator.comparingInt(p -> likes.getOrDefault("1:" + lng(p, "id"), Set.of())
                .size());
        Comparator<JsonObject> title = Comparator.comparing(p -> String.valueOf(str(p, "title")).toLowerCase());
        switch (order) {
            case 1: list.sort(newest.reversed()); break;
            case 2: list.sort(likesOf.reversed().thenComparing(newest)); break;
            case 3: list.sort(likesOf.thenComparing(newest)); break;
            case 4: list.sort(title.reversed()); break;
            case 5: list.sort(title); break;
            case 6: Collections.shuffle(list, new Random()); break;
            case 7: list.sort(Comparator.comparing((JsonObject p) -> String.valueOf(str(p, "updated_at"))).reversed()
                    .thenComparing(newest)); break;
            default: list.sort(newest);
        }
        return list;
    }

    int pageSize() {
        return data.get("page_size").getAsInt();
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, page) * size;
        return from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + size));
    }

    /** A Notifaction for a profile, about a post (0 for none); it counts as unseen until shown. */
    JsonObject notify(long toProfil, int type, long postId) {
        notifactions.add(obj("id", id(), "to_profil_id", toProfil, "type", type, "show", false,
                "post_id", postId, "updated_at", now()));
        return notifactions.get(notifactions.size() - 1);
    }

    /**
     * A post notification (NotifactionType 1) to a post's author when another profile comments on
     * it: post_notifaction.type is PostNotifactionType 1 (a comment), other_id the comment post,
     * item_id what was commented.
     */
    void notifyPost(JsonObject post, long itemId, long otherId, long fromProfil) {
        if (lng(post, "profil_id") == fromProfil) return;
        JsonObject n = notify(lng(post, "profil_id"), 1, lng(post, "id"));
        n.addProperty("from_profil_id", fromProfil);
        n.add("post_notifaction", obj("type", 1, "app_id", lng(post, "app_id"), "post_id", lng(post, "id"),
                "item_id", itemId, "other_id", otherId));
    }

    /** Sends a data message to the user's device, when the user's login gave a push code. */
    void push(long userId, JsonObject data) {
        String to = pushCodes.get(userId);
        if (to != null) pushes.add(obj("to", to, "data", data));
    }

    /** The conversation of two profiles, started when they have none (newConversation). */
    JsonObject conversation(long profil, long other) {
        for (JsonObject c : conversations) {
            JsonArray ids = c.getAsJsonArray("profil_ids");
            if (ids.contains(GSON.toJsonTree(profil)) && ids.contains(GSON.toJsonTree(other))) return c;
        }
        JsonObject c = obj("id", id(), "profil_ids", List.of(profil, other), "left", List.of(), "updated_at", now());
        conversations.add(c);
        return c;
    }
}
