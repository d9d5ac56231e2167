// Stand-in for the app's server: the paths it answers, one small handler per /api/<name>, each
// reading the request as loopj sends it and answering from Store's state. A later job adds its
// paths to register().
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Store.PROCESS;
import static server.Store.PUBLISH;
import static server.Store.fail;
import static server.Store.lng;
import static server.Store.obj;
import static server.Store.ok;
import static server.Store.str;

class Api {

    static final StubServer.Status DENIED = new StubServer.Status(401, fail());

    static void register(Map<String, StubServer.Handler> h) {
        // ---- start: version gate, accounts, sessions, profiles
        h.put("appControl", Api::appControl);
        h.put("newcreateFastAccount", Api::createFastAccount);
        h.put("newloginWithId", Api::loginWithId);
        h.put("newloginNewToken", (r, s) -> {
            long uid = r.lng("user_id", 0);
            JsonObject user = s.users.get(uid);
            // a new session only for a user who has already signed in on this device
            if (user == null || !s.devices.getOrDefault(r.str("device_id"), List.of()).contains(uid)) {
                return obj("suc", false);
            }
            return obj("suc", true, "user", s.userJson(user, s.newToken(uid)));
        });
        h.put("loginProfile", (r, s) -> {
            // ClientActivity sends it right after the login, before its session flag (and so the
            // user headers) is set: then a user who signed in on the DeviceId header's device counts
            JsonObject profil = s.profils.get(r.lng("profil_id", 0));
            List<JsonObject> users = new ArrayList<>();
            if (s.user(r) != null) users.add(s.user(r));
            for (long uid : s.devices.getOrDefault(r.header("DeviceId"), List.of())) users.add(s.users.get(uid));
            for (JsonObject user : users) if (profil != null && s.mayUse(user, profil)) return profil;
            return DENIED;
        });

        // ---- main screen: feeds, containers, footer counts, follows
        h.put("getPostIndex", Api::postIndex);
        h.put("getContainerPostIndex", (r, s) -> {
            JsonObject tab = s.tab(r.lng("id", 0));
            if (tab == null || !tab.has("container")) return new JsonArray();
            JsonObject c = tab.getAsJsonObject("container");
            return s.conPosts(c, (int) r.lng("page", 0), s.size(c));
        });
        h.put("rss", Api::rss);
        h.put("getUserNotifactions", (r, s) -> {
            JsonObject profil = s.profil(r);
            if (profil == null) return DENIED;
            long pid = lng(profil, "id");
            long app = s.appId(r);
            int notes = 0, unread = 0, moderation = 0;
            for (JsonObject n : s.notifactions) if (lng(n, "to_profil_id") == pid && !n.get("show").getAsBoolean()) notes++;
            for (JsonObject m : s.messages) if (lng(m, "to_profil_id") == pid && !m.get("read").getAsBoolean()) unread++;
            if (r.bool("is_admin") && s.isAdmin(s.user(r), app)) {
                moderation = s.find(p -> lng(p, "app_id") == app && p.get("status").getAsInt() == PROCESS).size();
            }
            return obj("message_count", unread, "notifaction_count", notes, "moderation_list_count", moderation);
        });
        h.put("getFollowApps", (r, s) -> {
            JsonObject user = s.user(r);
            Set<Long> followed = user == null ? Set.of() : s.follows(lng(user, "id"));
            JsonArray list = new JsonArray();
            String q = r.str("q", "").toLowerCase(Locale.ROOT);
            if (!r.params.containsKey("only_count")) {
                for (JsonElement e : s.data.getAsJsonArray("apps")) {
                    JsonObject app = e.getAsJsonObject();
                    if (!followed.contains(lng(app, "id")) && str(app, "name").toLowerCase(Locale.ROOT).contains(q)) {
                        list.add(s.appJson(app, user));
                    }
                }
            }
            return obj("follow_count", followed.size(), "app_list", list);
        });
        h.put("setUserFollowApp", (r, s) -> {
            JsonObject user = s.user(r);
            long app = r.lng("app_id", 0);
            if (user == null || s.app(app) == null) return DENIED;
            Set<Long> f = s.follows(lng(user, "id"));
            if (!f.remove(app)) f.add(app);
            return ok(null);
        });

        // ---- posts: create, send items, configure (publish), like
        h.put("postCreate", (r, s) -> {
            JsonObject profil = s.profil(r);
            if (profil == null) return DENIED;
            int type = (int) r.lng("type", 1);
            JsonObject post = s.newPost(s.id(), s.appId(r), profil, type, r.str("title"), r.bool("time_line"));
            if (type == 2) {
                post.addProperty("ref_post_id", r.lng("comment_post_id", 0));
                post.addProperty("ref_item_id", r.lng("comment_item_id", 0));
                post.addProperty("ref_item_type", r.lng("comment_type", 0));
            }
            return ok(lng(post, "id"));
        });
        h.put("sendPostItem", (r, s) -> {
            JsonObject post = ownPost(r, s);
            if (post == null) return DENIED;
            int type = (int) r.lng("item_type", 0);
            if (type == -10) return configure(r, s, post);
            return ok(lng(newItem(r, s, post, type), "id"));
        });
        h.put("sendImageItem", (r, s) -> {
            JsonObject post = ownPost(r, s);
            if (post == null || r.file("image") == null) return DENIED;
            JsonObject item = newItem(r, s, post, (int) r.lng("item_type", 79));
            s.setImage(item, s.saveFile(r.file("image")));
            return ok(lng(item, "id"));
        });
        h.put("sendImagesItem", (r, s) -> {
            JsonObject post = ownPost(r, s);
            JsonObject item = post == null ? null : s.item(post, r.lng("item_id", 0));
            if (item == null || !item.has("sub_items") || r.file("image") == null) return DENIED;
            JsonObject sub = s.subItem(post, lng(item, "id"), 79);
            sub.add("image_item", obj("id", lng(sub, "id"), "image", s.saveFile(r.file("image"))));
            item.getAsJsonArray("sub_items").add(sub);
            return ok(lng(sub, "id"));
        });
        h.put("sendVideoItem", (r, s) -> {
            // first the thumbnail, which makes the item; then the video file under its id
            JsonObject post = ownPost(r, s);
            if (post == null) return DENIED;
            long itemId = r.lng("item_id", 0);
            JsonObject item = itemId == 0 ? newItem(r, s, post, 75) : s.item(post, itemId);
            if (item == null || lng(item, "type") != 75) return DENIED;
            if (r.file("image") != null) s.setImage(item, s.saveFile(r.file("image")));
            if (r.file("video") != null) {
                JsonObject video = item.getAsJsonObject("sub_item").getAsJsonObject("video_item");
                video.addProperty("video", s.saveFile(r.file("video")));
                video.addProperty("ex", r.str("ex"));
                video.addProperty("is_ok", true);
            }
            return ok(lng(item, "id"));
        });
        h.put("newLike", (r, s) -> {
            JsonObject profil = s.profil(r);
            long postId = r.lng("post_id", 0);
            if (profil == null || !s.posts.containsKey(postId)) return DENIED;
            String key = r.lng("type", 1) + ":" + r.lng("item_id", postId);
            Set<Long> who = s.likes.computeIfAbsent(key, k -> new LinkedHashSet<>());
            if (!r.bool("like")) who.remove(lng(profil, "id"));
            else who.add(lng(profil, "id"));
            return ok((long) who.size());
        });

        // ---- rights an app buys in the store: an unpaid app has none (data.json "rights")
        h.put("userSetManager", (r, s) -> {
            JsonObject user = s.user(r);
            long app = r.lng("app_id", 0);
            JsonObject target = s.users.get(r.lng("user_id", 0));
            if (user == null || target == null || !s.isAdmin(user, app)) return fail();
            int managers = 0;
            for (JsonObject u : s.users.values()) {
                for (JsonElement a : u.getAsJsonArray("user_app_auths")) {
                    JsonObject auth = a.getAsJsonObject();
                    if (lng(auth, "app_id") == app && lng(auth, "auth") == Store.MANAGER) managers++;
                }
            }
            if (!allowed(s, "manager", managers)) return fail();
            target.getAsJsonArray("user_app_auths").add(obj("app_id", app, "auth", Store.MANAGER));
            return ok(null);
        });
        h.put("newAppGroup", (r, s) -> {
            JsonObject user = s.user(r);
            long app = s.appId(r);
            List<JsonObject> groups = s.groups.computeIfAbsent(app, k -> new ArrayList<>());
            if (user == null || !allowed(s, "group", groups.size())) return fail();
            JsonObject group = obj("id", s.id(), "app_id", app, "name", r.str("name"));
            groups.add(group);
            return ok(lng(group, "id"));
        });
        h.put("createNewPublisher", (r, s) -> {
            JsonObject user = s.user(r);
            long app = s.appId(r);
            // an answer without an id tells the app that no profile was made
            if (user == null || !ProfileApi.mayAddPublisher(s, user, app)) return new JsonObject();
            JsonObject profil = obj("id", s.id(), "user_id", lng(user, "id"), "app_id", app, "type", 3,
                    "name", r.str("name"));
            s.profils.put(lng(profil, "id"), profil);
            return profil;
        });
        ChatApi.register(h);
        ProfileApi.register(h);
        MediaApi.register(h);
        PostApi.register(h);
        AdApi.register(h);
        ExploreApi.register(h);
        ComposeApi.register(h);
        AutoApi.register(h);
        LoginApi.register(h);
        SearchApi.register(h);
    }

    /** How many of a right the app has bought; data.json "rights" holds an unpaid app's zeros. */
    static boolean allowed(Store s, String right, int used) {
        return used < s.data.getAsJsonObject("rights").get(right).getAsInt();
    }

    /**
     * The version gate read by ClientActivity.appControl: an unknown version or wrong token, or a
     * version marked can_be_used false, cannot be used; a newer version in the store is reported.
     */
    static Object appControl(Req r, Store s) {
        long app = s.appId(r);
        JsonObject version = null, newest = null;
        for (JsonElement e : s.data.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (lng(v, "app_id") != app) continue;
            if (lng(v, "id") == r.lng("app_version_id", 0)) version = v;
            if (v.get("in_store").getAsBoolean() && (newest == null || lng(v, "code") > lng(newest, "code"))) newest = v;
        }
        boolean known = version != null && version.get("token").getAsString().equals(r.str("app_version_token"));
        boolean newer = known && newest != null && lng(newest, "code") > lng(version, "code");
        JsonObject a = s.app(app);
        JsonObject right = s.data.getAsJsonObject("app_right").deepCopy();
        int tabs = 0;
        for (JsonElement m : s.data.getAsJsonArray("app_menus")) tabs += m.getAsJsonObject().getAsJsonArray("tabs").size();
        right.addProperty("app_id", app);
        right.addProperty("now_menu", s.data.getAsJsonArray("app_menus").size());
        right.addProperty("now_tab", tabs);
        return obj("can_be_used", known && version.get("can_be_used").getAsBoolean(),
                "new_version_is_avaible_in_store", newer, "new_version_is_avaible", newer, "get_a_new_version", newer,
                "last_version_id", newest == null ? null : lng(newest, "id"), "app_version", known ? version : null,
                "package", a == null ? null : str(a, "android_package"), "start_build", false, "app_right", right,
                "app_store", a == null ? null : obj("in_play_store", a.get("in_play_store"),
                        "in_we_store", a.get("in_we_store"), "in_app_store", a.get("in_app_store")));
    }

    /** A new user for the device, with a session and a main (user type) profile. */
    static Object createFastAccount(Req r, Store s) {
        String device = r.str("device_id");
        if (device == null) return s.login(r, null, null);
        long uid = s.id();
        JsonObject profil = obj("id", s.id(), "user_id", uid, "type", Store.USER, "name", "user" + uid);
        s.profils.put(lng(profil, "id"), profil);
        JsonObject user = obj("id", uid, "user_name", "user" + uid, "main_profil", profil,
                "extra_accounts", new JsonArray(), "user_app_auths", new JsonArray());
        s.users.put(uid, user);
        s.addDevice(device, uid);
        return s.login(r, user, s.newToken(uid));
    }

    /**
     * Signs in with user_id and a valid token (token_refresh swaps it for a new one), or without
     * them as the last user who signed in on device_id, with a new session.
     */
    static Object loginWithId(Req r, Store s) {
        long uid = r.lng("user_id", 0);
        String device = r.str("device_id");
        JsonObject user = null;
        String token = null;
        if (uid != 0) {
            String given = r.str("token");
            Set<String> valid = s.tokens.getOrDefault(uid, Set.of());
            if (given != null && valid.contains(given)) {
                user = s.users.get(uid);
                token = given;
                if (r.bool("token_refresh")) {
                    valid.remove(given);
                    token = s.newToken(uid);
                }
            }
        } else if (device != null && s.devices.containsKey(device)) {
            List<Long> onDevice = s.devices.get(device);
            uid = onDevice.get(onDevice.size() - 1);
            user = s.users.get(uid);
            token = s.newToken(uid);
        }
        if (user != null) s.addDevice(device, uid);
        return s.login(r, user, token);
    }

    /**
     * PostListFragment's pages: type "tab" (the time line; a tab other than id 0 keeps to its
     * container's categories), "category", "hashtag", "user_post", "user_post_comment" or
     * "moderation_list", in PostOrder.
     */
    static Object postIndex(Req r, Store s) {
        JsonObject viewer = s.profil(r);
        long app = s.appId(r);
        long id = r.lng("id", 0);
        String tag = r.str("hashtag", "").replace("#", "").toLowerCase(Locale.ROOT);
        Predicate<JsonObject> f;
        switch (r.str("type", "tab")) {
            case "tab":
                JsonObject tab = id == 0 ? null : s.tab(id);
                JsonArray cats = Store.ids(tab == null ? null : tab.getAsJsonObject("container"));
                f = p -> s.isPublic(p) && p.get("time_line").getAsBoolean() && s.inCategories(p, cats);
                break;
            case "category":
                f = p -> s.isPublic(p) && s.inCategories(p, one(id));
                break;
            case "hashtag":
                f = p -> s.isPublic(p) && tags(s.text(p)).contains(tag);
                break;
            case "user_post":
                f = p -> s.isPublic(p) && lng(p, "profil_id") == id && lng(p, "type") != 2;
                break;
            case "user_post_comment":
                f = p -> s.isPublic(p) && lng(p, "profil_id") == id && lng(p, "type") == 2;
                break;
            case "moderation_list":
                boolean admin = s.user(r) != null && s.isAdmin(s.user(r), app);
                f = p -> admin && p.get("status").getAsInt() == PROCESS;
                break;
            default:
                f = p -> false;
        }
        List<JsonObject> list = s.sort(s.find(p -> lng(p, "app_id") == app && f.test(p)), (int) r.lng("order", 0));
        JsonArray out = new JsonArray();
        for (JsonObject p : Store.page(list, (int) r.lng("page", 0), s.pageSize())) out.add(s.postJson(p, viewer));
        return out;
    }

    static JsonArray one(long id) {
        JsonArray a = new JsonArray();
        a.add(id);
        return a;
    }

    /**
     * The hashtags that PostTitle makes tappable (TextHelper.hashtag's pattern), each as
     * TextHelper.textToTag turns the tapped text into the feed's hashtag.
     */
    static Set<String> tags(String text) {
        Set<String> out = new LinkedHashSet<>();
        Matcher m = Pattern.compile("#[A-Za-z0-9^\\\\_]+").matcher(text);
        while (m.find()) {
            String tag = m.group().replaceAll("[^A-Za-z0-9_]", "").toLowerCase(Locale.ROOT);
            if (!tag.isEmpty()) out.add(tag);
        }
        return out;
    }

    /** The PostId header's post, when the request's profile wrote it. */
    static JsonObject ownPost(Req r, Store s) {
        JsonObject profil = s.profil(r);
        JsonObject post = s.posts.get(r.headerLong("PostId", 0));
        return profil != null && post != null && lng(post, "profil_id") == lng(profil, "id") ? post : null;
    }

    static JsonObject newItem(Req r, Store s, JsonObject post, int type) {
        return s.newItem(post, type, r.str("text"), (int) r.lng("item_position", 0), r.bool("is_mm"), r.bool("is_singular"));
    }

    /**
     * The post's configuration (item type -10), sent after its items: title, time line,
     * categories (JSON list of ids), item positions (JSON [{i: item id, p: position}]), the
     * one-based position of the heading item, a thumbnail, and whether followers are notified.
     * It publishes the post.
     */
    static Object configure(Req r, Store s, JsonObject post) {
        post.addProperty("title", r.str("title", str(post, "title")));
        post.addProperty("time_line", r.bool("time_line"));
        JsonArray categories = new JsonArray();
        String cats = r.str("categories");
        if (cats != null && !cats.isEmpty()) {
            for (JsonElement c : JsonParser.parseString(cats).getAsJsonArray()) categories.add(Req.num(c.getAsString(), 0));
        }
        post.add("categories", categories);
        String positions = r.str("positions");
        if (positions != null && !positions.isEmpty()) {
            for (JsonElement e : JsonParser.parseString(positions).getAsJsonArray()) {
                JsonObject item = s.item(post, lng(e.getAsJsonObject(), "i"));
                if (item != null) item.add("position", e.getAsJsonObject().get("p"));
            }
        }
        long header = r.lng("header_position", 0);
        post.add("header_id", null);
        for (JsonElement e : post.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (header > 0 && lng(item, "position") == header) post.add("header_id", item.get("id"));
        }
        if (r.file("image") != null) post.addProperty("image_id", s.saveFile(r.file("image")));
        boolean first = post.get("status").getAsInt() != PUBLISH;
        post.addProperty("status", PUBLISH);
        post.addProperty("updated_at", Store.now());
        if (first) {
            post.addProperty("start_time", Store.now());
            if (r.bool("notifaction")) {
                // a new-post notification (NotifactionType 5) to the main profile of each follower
                for (Map.Entry<Long, Set<Long>> f : s.follows.entrySet()) {
                    JsonObject main = s.users.get(f.getKey()).getAsJsonObject("main_profil");
                    if (f.getValue().contains(lng(post, "app_id")) && lng(main, "id") != lng(post, "profil_id")) {
                        s.notify(lng(main, "id"), 5, lng(post, "id"));
                    }
                }
            }
        }
        return ok(lng(post, "id"));
    }

    /**
     * An RSS 2.0 feed of the app's newest published posts (optionally of one category), for RSS
     * containers (PullAndParseXML).
     */
    static Object rss(Req r, Store s) {
        long app = s.appId(r);
        long category = r.lng("category", 0);
        JsonObject a = s.app(app);
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<rss version=\"2.0\"><channel><title>").append(xml(a == null ? "" : str(a, "name"))).append("</title>");
        List<JsonObject> list = s.sort(s.find(p -> lng(p, "app_id") == app && s.isPublic(p)
                && lng(p, "type") != 2 && (category == 0 || s.inCategories(p, one(category)))), 0);
        for (JsonObject p : Store.page(list, 0, 20)) {
            x.append("<item><title>").append(xml(str(p, "title"))).append("</title><link>")
                    .append(xml(s.data.get("post_link").getAsString() + lng(p, "id"))).append("</link><guid>")
                    .append(lng(p, "id")).append("</guid><pubDate>").append(xml(str(p, "start_time")))
                    .append("</pubDate><description>").append(xml(s.text(p))).append("</description></item>");
        }
        return new StubServer.Text("application/rss+xml; charset=utf-8", x.append("</channel></rss>").toString());
    }

    static String xml(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
