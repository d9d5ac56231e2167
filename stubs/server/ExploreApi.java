// Part of the stand-in for the app's server: the apps a user explores and follows, an app's post
// categories (list, add or edit, delete; a post's categories are PostApi's) and the languages and
// countries to pick from. Answers in the shapes of NewClass.App, Category.Category and
// com.global.ad.Local.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static server.Store.fail;
import static server.Store.lng;
import static server.Store.obj;
import static server.Store.ok;
import static server.Store.str;

class ExploreApi {

    /** ExploreAppsActivity's list types. */
    static final int EXPLORE = 3, OWNER_APP = 5;

    static void register(Map<String, StubServer.Handler> h) {
        // all apps (EXPLORE), the user's own apps (OWNER_APP) or else the apps the user follows,
        // those whose name holds q
        h.put("getExploreApps", (r, s) -> {
            JsonObject user = s.user(r);
            Set<Long> followed = user == null ? Set.of() : s.follows(lng(user, "id"));
            int type = (int) r.lng("type", EXPLORE);
            String q = r.str("q", "").toLowerCase(Locale.ROOT);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("apps")) {
                JsonObject app = e.getAsJsonObject();
                long id = lng(app, "id");
                boolean shown = type == EXPLORE
                        || (type == OWNER_APP ? user != null && s.isAdmin(user, id) : followed.contains(id));
                if (shown && str(app, "name").toLowerCase(Locale.ROOT).contains(q)) list.add(s.appJson(app, user));
            }
            return list;
        });

        // ---- categories (data.json "categories": {id, app_id (0: shared by all apps), name, use_user})
        h.put("getAllCategory", (r, s) -> {
            // the AppId header's and the shared categories; those only admins post in are listed
            // to the app's admins who ask for them
            long app = s.appId(r);
            boolean admin = r.bool("is_admin") && s.user(r) != null && s.isAdmin(s.user(r), app);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                if ((lng(c, "app_id") == app || lng(c, "app_id") == 0) && (admin || c.get("use_user").getAsBoolean())) {
                    JsonObject out = c.deepCopy();
                    out.addProperty("count", s.find(p -> lng(p, "app_id") == app && s.isPublic(p)
                            && s.inCategories(p, Api.one(lng(c, "id")))).size());
                    list.add(out);
                }
            }
            return list;
        });
        h.put("editCategory", (r, s) -> {
            // id 0 adds a category to the app, another id renames one of its own
            long app = s.appId(r);
            JsonObject user = s.user(r);
            if (user == null || !s.isAdmin(user, app)) return Api.DENIED;
            long id = r.lng("id", 0);
            JsonObject c = category(s, app, id);
            if (id != 0 && c == null) return fail();
            if (c == null) {
                c = obj("id", s.id(), "app_id", app);
                s.data.getAsJsonArray("categories").add(c);
            }
            c.addProperty("name", r.str("name"));
            c.addProperty("use_user", r.bool("use_user"));
            return ok(lng(c, "id"));
        });
        h.put("deleteCategory", (r, s) -> {
            long app = s.appId(r);
            JsonObject user = s.user(r);
            if (user == null || !s.isAdmin(user, app)) return Api.DENIED;
            JsonObject c = category(s, app, r.lng("id", 0));
            if (c == null) return fail();
            s.data.getAsJsonArray("categories").remove(c);
            for (JsonObject p : s.posts.values()) p.getAsJsonArray("categories").remove(c.get("id"));
            return ok(lng(c, "id"));
        });

        // ---- languages and countries (data.json "languages", "countries": codes)
        h.put("getLanguages", (r, s) -> locals(s, "languages", r.str("key", ""), true));
        h.put("getCountries", (r, s) -> locals(s, "countries", r.str("key", ""), false));
    }

    /** The app's own category with the id, else null. */
    static JsonObject category(Store s, long app, long id) {
        for (JsonElement e : s.data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (lng(c, "id") == id && lng(c, "app_id") == app) return c;
        }
        return null;
    }

    /**
     * The codes of data.json's list as Local rows {key, name}: the device's own (key) first, the
     * others by name. Languages are named in the device's language (key), countries in English.
     */
    static JsonArray locals(Store s, String list, String key, boolean languages) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray(list)) {
            String code = e.getAsString();
            String name = languages ? new Locale(code).getDisplayLanguage(new Locale(key))
                    : new Locale("", code).getDisplayCountry(Locale.ENGLISH);
            rows.add(obj("key", code, "name", name));
        }
        rows.sort(Comparator.comparing((JsonObject l) -> !str(l, "key").equalsIgnoreCase(key))
                .thenComparing(l -> str(l, "name")));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }
}
