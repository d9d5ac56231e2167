// Part of the stand-in for the app's server: a user's automatic posts (AutoPostActivity,
// AutoPostFragment, UploadAutoFiles). Each one is kept in Store.autos with its profile and
// category ids, its sources (YouTube ids, RSS feeds, Facebook page ids) and its uploaded files,
// and is answered as a UserAutoPost. YouTube, RSS feeds and Facebook are outside services: the
// stand-in stores the ids, feeds and pages the app gives it and reads nothing from them, so no
// video or link waits in a source (youtube and rss stay 0). A post is made from the waiting files
// on editAuto's manual_send; the stand-in runs no schedule (cron) of its own.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static server.Store.lng;
import static server.Store.obj;
import static server.Store.ok;
import static server.Store.fail;
import static server.Store.str;

class AutoApi {

    /** ProfilType.SEND_AUTO_POST: the user auth that lets a user keep automatic posts in an app. */
    static final int SEND_AUTO_POST = 555;
    static final List<String> TEXTS = List.of("title", "user_title", "cron", "string", "face_string");
    static final List<String> NUMBERS = List.of("max_rss", "notifaction", "max_item", "max_image", "max_galery",
            "max_galery_item", "max_gif", "max_sphere", "max_youtube", "facebook");
    static final List<String> FLAGS = List.of("is_play", "youtube_title", "youtube_random", "rss_title", "rss_random", "face_link");
    /** addYoutube's type -> the UserAutoPost list it goes into */
    static final Map<String, String> YOUTUBE = Map.of("user", "youtube_users", "channel", "youtube_channel", "list", "youtube_list");
    /** uploadAutoFile's type -> the ItemType of the post item it becomes */
    static final Map<String, Integer> FILES = Map.of("image", 79, "gif", 70, "sphere", 60);

    static void register(Map<String, StubServer.Handler> h) {
        h.put("getUserAutos", (r, s) -> {
            JsonObject user = user(r, s);
            if (user == null) return Api.DENIED;
            JsonArray list = new JsonArray();
            for (JsonObject a : s.autos.values()) {
                if (lng(a, "user_id") == lng(user, "id") && lng(a, "app_id") == s.appId(r)) list.add(json(s, a, user));
            }
            return list;
        });
        h.put("newAppAuto", (r, s) -> {
            JsonObject user = user(r, s);
            if (user == null) return Api.DENIED;
            // it posts as the profile that made it until the profiles are changed
            JsonArray profiles = new JsonArray();
            if (s.profil(r) != null) profiles.add(lng(s.profil(r), "id"));
            JsonObject a = obj("id", s.id(), "app_id", s.appId(r), "user_id", lng(user, "id"), "user_title", "",
                    "title", "", "cron", "", "string", "", "face_string", "", "count", 0, "button", null,
                    "profiles", profiles, "categories", new JsonArray(), "rss_list", new JsonArray(),
                    "pages", new JsonArray(), "files", new JsonArray(), "created_at", Store.now(), "updated_at", Store.now());
            for (String k : NUMBERS) a.addProperty(k, 0);
            for (String k : FLAGS) a.addProperty(k, false);
            for (String k : YOUTUBE.values()) a.add(k, new JsonArray());
            s.autos.put(lng(a, "id"), a);
            return ok(lng(a, "id"));
        });
        h.put("getAuto", (r, s) -> {
            JsonObject a = own(r, s);
            return a == null ? Api.DENIED : json(s, a, user(r, s));
        });
        h.put("deleteAppAuto", (r, s) -> {
            JsonObject a = own(r, s);
            if (a == null) return Api.DENIED;
            s.autos.remove(lng(a, "id"));
            return ok(null);
        });
        h.put("editAuto", AutoApi::edit);

        // ---- sources
        h.put("addYoutube", (r, s) -> {
            JsonObject a = own(r, s);
            String list = YOUTUBE.get(r.str("type", ""));
            if (a == null || list == null || r.str("a_id", "").trim().isEmpty()) return fail();
            a.getAsJsonArray(list).add(obj("id", s.id(), "a_id", r.str("a_id").trim()));
            return changed(a);
        });
        h.put("deleteYoutube", (r, s) -> {
            JsonObject a = own(r, s);
            for (String list : YOUTUBE.values()) {
                if (a != null && remove(a.getAsJsonArray(list), r.lng("youtube_id", 0))) return changed(a);
            }
            return fail();
        });
        h.put("refreshYoutube", (r, s) -> {
            // the videos would be read again from YouTube, which the stand-in does not reach
            JsonObject a = own(r, s);
            return a != null && find(a, r.lng("youtube_id", 0)) != null ? ok(null) : fail();
        });
        h.put("addUserRss", (r, s) -> {
            JsonObject a = own(r, s);
            if (a == null || r.str("url", "").trim().isEmpty()) return fail();
            a.getAsJsonArray("rss_list").add(obj("id", s.id(), "url", r.str("url").trim(), "refresh", 0, "size", 0));
            return changed(a);
        });
        h.put("deleteUserRss", (r, s) -> {
            JsonObject a = own(r, s);
            return a != null && remove(a.getAsJsonArray("rss_list"), r.lng("rss_id", 0)) ? changed(a) : fail();
        });
        h.put("editUserRss", (r, s) -> {
            // refresh (how often the feed is read) or size (links taken each time), a whole number
            JsonObject a = own(r, s);
            JsonObject rss = a == null ? null : byId(a.getAsJsonArray("rss_list"), r.lng("rss_id", 0));
            if (rss == null) return fail();
            for (String k : List.of("refresh", "size")) {
                if (r.str(k) == null) continue;
                if (Req.num(r.str(k), -1) < 0) return fail();
                rss.addProperty(k, Req.num(r.str(k), 0));
            }
            return changed(a);
        });
        h.put("addFacebookPage", (r, s) -> {
            // one of the pages that the user's Facebook login gave (Store.facebookPages)
            JsonObject a = own(r, s);
            String page = r.str("page_id");
            if (a == null || page == null || userPage(s, lng(a, "user_id"), page) == null) return fail();
            if (!a.getAsJsonArray("pages").contains(Store.GSON.toJsonTree(page))) a.getAsJsonArray("pages").add(page);
            return changed(a);
        });
        h.put("deleteFacebookPage", (r, s) -> {
            JsonObject a = own(r, s);
            return a != null && a.getAsJsonArray("pages").remove(Store.GSON.toJsonTree(r.str("page_id", ""))) ? changed(a) : fail();
        });

        // ---- files (UploadAutoFiles): they wait until a post takes them
        h.put("uploadAutoFile", (r, s) -> {
            JsonObject a = own(r, s);
            if (a == null || !FILES.containsKey(r.str("type", "")) || r.file("file") == null) return fail();
            long id = s.saveFile(r.file("file"));
            a.getAsJsonArray("files").add(obj("id", id, "type", r.str("type")));
            changed(a);
            return ok(id);
        });
    }

    /** The signed-in user, when the app lets the user keep automatic posts (SEND_AUTO_POST, not banned). */
    static JsonObject user(Req r, Store s) {
        JsonObject user = s.user(r);
        if (user == null || ProfileApi.banned(user, s.appId(r))) return null;
        for (JsonElement e : user.getAsJsonArray("user_app_auths")) {
            JsonObject auth = e.getAsJsonObject();
            long app = lng(auth, "app_id");
            if (lng(auth, "auth") == SEND_AUTO_POST && (app == 0 || app == s.appId(r))) return user;
        }
        return null;
    }

    /** The auto_id's automatic post, when it is the user's. */
    static JsonObject own(Req r, Store s) {
        JsonObject user = user(r, s);
        JsonObject a = s.autos.get(r.lng("auto_id", 0));
        return user != null && a != null && lng(a, "user_id") == lng(user, "id") ? a : null;
    }

    /**
     * editAuto: one key with its value. Texts, whole numbers and 1/0 flags are set as sent;
     * categories is a JSON list of category ids; profiles adds a profile the user may act as ("x"
     * clears them); button is a ButtonItem's JSON ("x" removes it); manual_send makes a post now.
     */
    static Object edit(Req r, Store s) {
        JsonObject a = own(r, s);
        if (a == null) return Api.DENIED;
        for (String k : TEXTS) if (r.str(k) != null) a.addProperty(k, r.str(k));
        for (String k : FLAGS) if (r.str(k) != null) a.addProperty(k, r.bool(k));
        for (String k : NUMBERS) {
            if (r.str(k) == null) continue;
            if (Req.num(r.str(k), -1) < 0) return fail();
            a.addProperty(k, Req.num(r.str(k), 0));
        }
        if (r.str("categories") != null) {
            JsonArray ids = new JsonArray();
            for (JsonElement c : JsonParser.parseString(r.str("categories")).getAsJsonArray()) {
                if (category(s, lng(a, "app_id"), Req.num(c.getAsString(), 0)) != null) ids.add(Req.num(c.getAsString(), 0));
            }
            a.add("categories", ids);
        }
        if ("x".equals(r.str("profiles"))) {
            a.add("profiles", new JsonArray());
        } else if (r.str("profiles") != null) {
            JsonObject p = s.profils.get(Req.num(r.str("profiles"), 0));
            if (p == null || !s.mayUse(s.users.get(lng(a, "user_id")), p)) return fail();
            if (!a.getAsJsonArray("profiles").contains(p.get("id"))) a.getAsJsonArray("profiles").add(p.get("id"));
        }
        if ("x".equals(r.str("button"))) a.add("button", null);
        else if (r.str("button") != null) a.add("button", JsonParser.parseString(r.str("button")));
        if (r.str("manual_send") != null) return send(s, a);
        return changed(a);
    }

    /**
     * A published post by the first of the automatic post's profiles, in its categories, with its
     * title: its text, up to max_image images, max_gif gifs and max_sphere 360° images from the
     * waiting files (oldest first; each is used once) and its button. Nothing to post is a failure.
     */
    static Object send(Store s, JsonObject a) {
        JsonArray profiles = a.getAsJsonArray("profiles");
        JsonObject profil = profiles.size() == 0 ? null : s.profils.get(profiles.get(0).getAsLong());
        if (profil == null) return fail();
        JsonArray take = new JsonArray();
        for (String kind : List.of("image", "gif", "sphere")) {
            long max = lng(a, "max_" + kind);
            for (JsonElement f : a.getAsJsonArray("files")) {
                if (max > 0 && str(f.getAsJsonObject(), "type").equals(kind)) {
                    take.add(f);
                    max--;
                }
            }
        }
        String text = str(a, "string");
        boolean button = a.get("button").isJsonObject();
        if (take.size() == 0 && (text == null || text.isEmpty()) && !button) return fail();
        JsonObject post = s.newPost(s.id(), lng(a, "app_id"), profil, 1, str(a, "title"), true);
        int position = 0;
        if (text != null && !text.isEmpty()) s.newItem(post, 45, text, position++, true, true);
        for (JsonElement f : take) {
            JsonObject file = f.getAsJsonObject();
            s.setImage(s.newItem(post, FILES.get(str(file, "type")), null, position++, true, true), lng(file, "id"));
            a.getAsJsonArray("files").remove(f);
        }
        if (button) s.newItem(post, 10, a.get("button").toString(), position, true, true);
        post.add("categories", a.get("categories").deepCopy());
        post.addProperty("status", Store.PUBLISH);
        post.addProperty("start_time", Store.now());
        a.addProperty("count", lng(a, "count") + 1);
        changed(a);
        return ok(lng(post, "id"));
    }

    /** The stored automatic post as a UserAutoPost: profiles and categories in full, pages and file counts. */
    static JsonObject json(Store s, JsonObject a, JsonObject user) {
        JsonObject out = a.deepCopy();
        JsonArray profiles = new JsonArray(), categories = new JsonArray(), autoPages = new JsonArray(), userPages = new JsonArray();
        for (JsonElement id : a.getAsJsonArray("profiles")) {
            if (s.profils.containsKey(id.getAsLong())) profiles.add(s.profils.get(id.getAsLong()));
        }
        for (JsonElement id : a.getAsJsonArray("categories")) {
            JsonObject c = category(s, lng(a, "app_id"), id.getAsLong());
            if (c != null) categories.add(c);
        }
        // a stored page the user's Facebook login no longer gives has no access token
        for (JsonElement id : a.getAsJsonArray("pages")) {
            JsonObject page = userPage(s, lng(user, "id"), id.getAsString());
            autoPages.add(page != null ? page : obj("id", id.getAsString(), "name", id.getAsString(), "access_token", null));
        }
        for (JsonElement p : s.facebookPages.getOrDefault(lng(user, "id"), new JsonArray())) {
            if (!a.getAsJsonArray("pages").contains(p.getAsJsonObject().get("id"))) userPages.add(p);
        }
        for (String kind : FILES.keySet()) {
            int n = 0;
            for (JsonElement f : a.getAsJsonArray("files")) if (str(f.getAsJsonObject(), "type").equals(kind)) n++;
            out.addProperty(kind, n);
        }
        out.add("profiles", profiles);
        out.add("categories", categories);
        out.add("auto_pages", autoPages);
        out.add("user_pages", userPages);
        out.remove("pages");
        out.remove("files");
        return out;
    }

    static JsonObject changed(JsonObject a) {
        a.addProperty("updated_at", Store.now());
        return ok(lng(a, "id"));
    }

    /** One of the app's (or the shared) categories. */
    static JsonObject category(Store s, long app, long id) {
        for (JsonElement e : s.data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (lng(c, "id") == id && (lng(c, "app_id") == app || lng(c, "app_id") == 0)) return c;
        }
        return null;
    }

    static JsonObject userPage(Store s, long userId, String pageId) {
        for (JsonElement p : s.facebookPages.getOrDefault(userId, new JsonArray())) {
            if (pageId.equals(str(p.getAsJsonObject(), "id"))) return p.getAsJsonObject();
        }
        return null;
    }

    static JsonObject find(JsonObject a, long youtubeId) {
        for (String list : YOUTUBE.values()) {
            JsonObject y = byId(a.getAsJsonArray(list), youtubeId);
            if (y != null) return y;
        }
        return null;
    }

    static JsonObject byId(JsonArray list, long id) {
        for (JsonElement e : list) if (lng(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    static boolean remove(JsonArray list, long id) {
        for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            if (lng(it.next().getAsJsonObject(), "id") == id) {
                it.remove();
                return true;
            }
        }
        return false;
    }
}
