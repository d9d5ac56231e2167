// Part of the stand-in for the app's server: profiles and what ProfileMenuDialog does with them,
// the profile's tabs (media, about, friends), the profiles a user may switch to, profile editing
// and the user's sessions on devices.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Api.DENIED;
import static server.Store.PUBLISH;
import static server.Store.USER;
import static server.Store.fail;
import static server.Store.lng;
import static server.Store.obj;
import static server.Store.ok;
import static server.Store.str;

class ProfileApi {

    /** ProfilType's auth code of a user banned from an app (app id 0: from all apps). */
    static final int BANNED = 50;
    /** PostType.TYPE_ABOUT */
    static final int ABOUT = 4;

    static void register(Map<String, StubServer.Handler> h) {
        // ---- a profile and the viewer's relation to it (ProfilFragment, ProfileMenuDialog)
        h.put("getProfile", (r, s) -> {
            JsonObject profil = s.profils.get(r.lng("id", 0));
            return profil == null ? new StubServer.Status(404, fail()) : profil;
        });
        h.put("getProfileMenu", (r, s) -> {
            JsonObject profil = s.profil(r);
            long other = r.lng("id", 0);
            if (profil == null || !s.profils.containsKey(other)) return DENIED;
            return menu(s, lng(profil, "id"), other);
        });
        h.put("refreshFriendRelation", (r, s) -> {
            // text is the app's ProfileMenu as the user changed it: is_friend 2 sends a request,
            // 4 accepts the other's, 0 ends a request or friendship; the rest are the user's own flags
            JsonObject profil = s.profil(r);
            long other = r.lng("id", 0);
            if (profil == null || !s.profils.containsKey(other)) return DENIED;
            long me = lng(profil, "id");
            JsonObject sent = JsonParser.parseString(r.str("text", "{}")).getAsJsonObject();
            JsonObject mine = relation(s, me, other);
            int now = (int) lng(menu(s, me, other), "is_friend");
            int wanted = (int) lng(sent, "is_friend");
            if (wanted == 0) {
                mine.addProperty("request", false);
                relation(s, other, me).addProperty("request", false);
            } else if ((wanted == 2 && now == 0) || (wanted == 4 && now == 3)) {
                mine.addProperty("request", true);
                // the other profile hears of it: FRIEND_REQUEST (2) or FRIENDSHIP_ACCEPT (3)
                s.notify(other, wanted == 2 ? 2 : 3, 0).addProperty("from_profil_id", me);
            }
            for (String flag : new String[]{"follow", "post_notifaction", "message_notifaction", "block"}) {
                JsonElement v = sent.get(flag.equals("follow") ? "is_follow" : flag.equals("block") ? "is_block" : flag);
                mine.addProperty(flag, v != null && !v.isJsonNull() && v.getAsBoolean());
            }
            return menu(s, me, other);
        });
        // the conversation of the request's profile with other_profil_id, started when they have none
        h.put("newConversation", (r, s) -> {
            JsonObject profil = s.profil(r);
            long other = r.lng("other_profil_id", 0);
            if (profil == null || !s.profils.containsKey(other) || other == lng(profil, "id")) return DENIED;
            return ok(lng(s.conversation(lng(profil, "id"), other), "id"));
        });
        h.put("userBlock", (r, s) -> {
            // an app's admin bans the user of profil_id (or user_id) from the app ("app_block"), a
            // main admin from every app ("all_block")
            JsonObject user = s.user(r);
            long app = s.appId(r);
            JsonObject profil = s.profils.get(r.lng("profil_id", 0));
            JsonObject target = s.users.get(profil != null ? lng(profil, "user_id") : r.lng("user_id", 0));
            boolean all = "all_block".equals(r.str("block_type"));
            if (user == null || target == null || !(all ? hasAuth(user, Store.MAIN_ADMIN) : s.isAdmin(user, app))) {
                return fail();
            }
            target.getAsJsonArray("user_app_auths").add(obj("app_id", all ? 0 : app, "auth", BANNED));
            return ok(lng(target, "id"));
        });

        // ---- the profile's tabs
        h.put("getUserPostItem", (r, s) -> {
            // the media items (image, images, video, gif, sphere) of the profile's published posts
            long id = r.lng("id", 0);
            long app = s.appId(r);
            JsonObject viewer = s.profil(r);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : s.sort(s.find(p -> lng(p, "profil_id") == id && lng(p, "app_id") == app && s.isPublic(p)), 0)) {
                for (JsonElement e : p.getAsJsonArray("items")) {
                    if (Set.of(79L, 80L, 75L, 70L, 60L).contains(lng(e.getAsJsonObject(), "type"))) items.add(e.getAsJsonObject());
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject item : Store.page(items, (int) r.lng("page", 0), s.pageSize())) out.add(s.itemJson(item, viewer));
            return out;
        });
        h.put("setAboutPost", (r, s) -> {
            // the profile's about post: a published post of one text block
            JsonObject profil = s.profil(r);
            String text = r.str("text");
            if (profil == null || text == null) return DENIED;
            JsonObject post = s.newPost(s.id(), s.appId(r), profil, ABOUT, str(profil, "name"), false);
            s.newItem(post, 45, text, 0, true, true);
            post.addProperty("status", PUBLISH);
            post.addProperty("start_time", Store.now());
            profil.addProperty("about_post", lng(post, "id"));
            return ok(lng(post, "id"));
        });
        h.put("getProfileFriends", (r, s) -> {
            long id = r.lng("id", 0);
            JsonArray out = new JsonArray();
            for (JsonObject p : s.profils.values()) {
                if (requested(s, id, lng(p, "id")) && requested(s, lng(p, "id"), id)) out.add(p);
            }
            return out;
        });

        // ---- switching profile (ProfilChangeActivity)
        h.put("getAppProfiles", (r, s) -> {
            // the profiles the user may act as: those of this app (and the main one), and as
            // new_profiles those of other apps; a publisher more may be made within the free and
            // bought count
            JsonObject user = s.user(r);
            if (user == null) return DENIED;
            long app = s.appId(r);
            JsonArray here = new JsonArray(), others = new JsonArray();
            for (JsonObject p : s.profils.values()) {
                if (!s.mayUse(user, p)) continue;
                if (lng(p, "type") == USER || lng(p, "app_id") == app) here.add(p);
                else others.add(p);
            }
            int made = publishers(s, user, app);
            int max = s.data.get("free_publishers").getAsInt() + s.data.getAsJsonObject("rights").get("publisher").getAsInt();
            return obj("auth_profiles", here, "new_profiles", others, "max_count", max, "new_count", made,
                    "add_new_profil", mayAddPublisher(s, user, app));
        });

        // ---- editing the profile (ProfilEditFragment)
        h.put("updateProfile", (r, s) -> {
            // text is the app's Profil; its name and slogan are what the user may change
            JsonObject profil = s.profil(r);
            if (profil == null || r.str("text") == null) return DENIED;
            JsonObject sent = JsonParser.parseString(r.str("text")).getAsJsonObject();
            profil.add("name", sent.get("name"));
            profil.add("slogan", sent.get("slogan"));
            return profil;
        });
        h.put("updateProfileImage", (r, s) -> {
            JsonObject profil = s.profil(r);
            String type = r.str("type", "");
            if (profil == null || r.file("file") == null || !(type.equals("avatar") || type.equals("cover"))) return DENIED;
            long image = s.saveFile(r.file("file"));
            profil.addProperty(type, image);
            return ok(image);
        });

        // ---- the user's sessions (UserDeviceFragment)
        h.put("getDevices", (r, s) -> {
            // one row per device with a live session: its last login
            JsonObject user = s.user(r);
            if (user == null) return DENIED;
            Map<String, JsonObject> byDevice = new LinkedHashMap<>();
            for (String token : s.tokens.getOrDefault(lng(user, "id"), Set.of())) {
                JsonObject session = s.sessions.get(token);
                if (session == null || str(session, "device_id") == null) continue;
                JsonObject last = byDevice.get(str(session, "device_id"));
                if (last == null || str(session, "updated_at").compareTo(str(last, "updated_at")) >= 0) {
                    byDevice.put(str(session, "device_id"), session);
                }
            }
            JsonArray out = new JsonArray();
            byDevice.values().forEach(out::add);
            return out;
        });
        h.put("logoutDevices", (r, s) -> {
            // ends the user's sessions on every device but the one in the DeviceId header
            JsonObject user = s.user(r);
            if (user == null) return DENIED;
            long uid = lng(user, "id");
            String device = r.header("DeviceId");
            long ended = 0;
            for (String token : new ArrayList<>(s.tokens.get(uid))) {
                JsonObject session = s.sessions.get(token);
                String on = session == null ? null : str(session, "device_id");
                if (token.equals(r.header("UserSessionToken")) || (on != null && on.equals(device))) continue;
                s.tokens.get(uid).remove(token);
                // nor may the device sign in again as the user without a token (newloginWithId)
                if (on != null && s.devices.containsKey(on) && s.devices.get(on).remove(uid) && s.devices.get(on).isEmpty()) {
                    s.devices.remove(on);
                }
                ended++;
            }
            return ok(ended);
        });
    }

    /** The ProfileMenu of profile me toward other; is_friend 1 friends, 2 sent, 3 waiting for me, 0 none. */
    static JsonObject menu(Store s, long me, long other) {
        JsonObject mine = relation(s, me, other);
        boolean sent = requested(s, me, other);
        boolean got = requested(s, other, me);
        return obj("is_friend", sent && got ? 1 : sent ? 2 : got ? 3 : 0, "is_follow", mine.get("follow"),
                "post_notifaction", mine.get("post_notifaction"), "message_notifaction", mine.get("message_notifaction"),
                "is_block", mine.get("block"));
    }

    static boolean requested(Store s, long from, long to) {
        JsonObject rel = s.relations.get(from + ":" + to);
        return rel != null && rel.get("request").getAsBoolean();
    }

    static JsonObject relation(Store s, long from, long to) {
        return s.relations.computeIfAbsent(from + ":" + to, k -> obj("request", false, "follow", false,
                "post_notifaction", false, "message_notifaction", false, "block", false));
    }

    static boolean hasAuth(JsonObject user, int auth) {
        for (JsonElement e : user.getAsJsonArray("user_app_auths")) {
            if (e.getAsJsonObject().get("auth").getAsInt() == auth) return true;
        }
        return false;
    }

    /** Banned from the app or from every app (userBlock). */
    static boolean banned(JsonObject user, long app) {
        for (JsonElement e : user.getAsJsonArray("user_app_auths")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("auth").getAsInt() == BANNED && (lng(a, "app_id") == 0 || lng(a, "app_id") == app)) return true;
        }
        return false;
    }

    /** The user's own publisher profiles in the app. */
    static int publishers(Store s, JsonObject user, long app) {
        int n = 0;
        for (JsonObject p : s.profils.values()) {
            if (lng(p, "type") == 3 && lng(p, "app_id") == app && lng(p, "user_id") == lng(user, "id")) n++;
        }
        return n;
    }

    /** A publisher more within data.json's free_publishers and the ones bought (an unpaid app's rights: none). */
    static boolean mayAddPublisher(Store s, JsonObject user, long app) {
        return Api.allowed(s, "publisher", publishers(s, user, app) - s.data.get("free_publishers").getAsInt());
    }
}
