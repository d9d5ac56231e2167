// Part of the stand-in for the app's server: one post with its comments and the actions of the
// footer under it (PostFragment, PostMainFooter, PostFooter, ShowPostExtraActivity and
// CategoryFragment's post categories). Answers in the shapes of Post, Response, PostSettings,
// Profil and AppGroup.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Api.DENIED;
import static server.Store.PROCESS;
import static server.Store.PUBLISH;
import static server.Store.fail;
import static server.Store.lng;
import static server.Store.obj;
import static server.Store.ok;

class PostApi {

    static final StubServer.Status MISSING = new StubServer.Status(404, fail());

    static void register(Map<String, StubServer.Handler> h) {
        h.put("getPostSingular", (r, s) -> {
            JsonObject post = s.posts.get(r.lng("post_id", 0));
            JsonObject viewer = s.profil(r);
            // a post not (yet) published is shown only to its author and the app's admins
            if (post == null || !s.isPublic(post) && !owner(post, viewer) && !admin(r, s, post)) return MISSING;
            return s.postJson(post, viewer);
        });
        h.put("newPostViewInfo", (r, s) -> {
            JsonObject post = s.posts.get(r.lng("post_id", 0));
            if (post == null) return MISSING;
            post.addProperty("view_count", lng(post, "view_count") + 1);
            return ok(lng(post, "view_count"));
        });
        h.put("getComments", (r, s) -> {
            // type 0 asks for all comments of the post, another type for those on one of its items
            long postId = r.lng("post_id", 0);
            long type = r.lng("type", 0), item = r.lng("item_id", 0);
            List<JsonObject> list = s.sort(s.find(p -> lng(p, "type") == 2 && s.isPublic(p) && lng(p, "ref_post_id") == postId
                    && (type == 0 || lng(p, "ref_item_type") == type && lng(p, "ref_item_id") == item)), (int) r.lng("order", 0));
            JsonArray out = new JsonArray();
            for (JsonObject p : Store.page(list, (int) r.lng("page", 0), s.pageSize())) out.add(s.postJson(p, s.profil(r)));
            return out;
        });
        h.put("fastCommentCreate", (r, s) -> {
            JsonObject profil = s.profil(r);
            JsonObject post = s.posts.get(r.lng("comment_post_id", 0));
            long type = r.lng("comment_type", 0), item = r.lng("comment_item_id", 0);
            if (profil == null || post == null || !s.isPublic(post)) return DENIED;
            if (!target(post, type, item)) return fail();
            JsonObject comment = s.newPost(s.id(), lng(post, "app_id"), profil, 2, null, r.bool("time_line"));
            comment.addProperty("ref_post_id", lng(post, "id"));
            comment.addProperty("ref_item_id", item);
            comment.addProperty("ref_item_type", type);
            s.newItem(comment, 45, r.str("comment_text"), 0, true, true);
            comment.addProperty("status", PUBLISH);
            comment.addProperty("start_time", Store.now());
            s.notifyPost(post, item, lng(comment, "id"), lng(profil, "id"));
            return ok(lng(comment, "id"));
        });
        h.put("sharePost", (r, s) -> {
            // a share (PostType 6) on the sharer's profile, counted in the post's share_count
            JsonObject profil = s.profil(r);
            JsonObject post = s.posts.get(r.lng("post_id", 0));
            if (profil == null || post == null || !s.isPublic(post)) return DENIED;
            JsonObject share = s.newPost(s.id(), s.appId(r), profil, 6, Store.str(post, "title"), true);
            share.addProperty("ref_post_id", lng(post, "id"));
            share.addProperty("status", PUBLISH);
            share.addProperty("start_time", Store.now());
            return ok(lng(share, "id"));
        });
        h.put("getPostFooterExtra", (r, s) -> {
            JsonObject profil = s.profil(r);
            JsonObject post = s.posts.get(r.lng("post_id", 0));
            if (profil == null || post == null) return DENIED;
            long app = lng(post, "app_id");
            boolean owner = owner(post, profil), admin = admin(r, s, post), other = admin && !owner;
            JsonObject author = s.users.get(lng(post, "user_id"));
            return obj("is_owner", owner, "is_admin", admin,
                    "post_delete_owner", owner, "post_edit_owner", owner, "post_category_edit_owner", owner,
                    "post_delete_admin", other, "post_category_edit_admin", other,
                    "profil_block", !owner, "admin_profil_block", other, "admin_user_block", other,
                    "profil_group_change", other,
                    "admin_post_publish", admin && post.get("status").getAsInt() == PROCESS,
                    "set_admin", other && author != null && !s.isAdmin(author, app),
                    "post_user_id", lng(post, "user_id"), "post_app_id", app, "post_profil_id", lng(post, "profil_id"));
        });
        h.put("deletePost", (r, s) -> {
            // the author deletes the post; with admin set, an admin of the post's app does
            JsonObject post = s.posts.get(r.lng("post_id", 0));
            if (post == null) return MISSING;
            if (!(r.bool("admin") ? admin(r, s, post) : owner(post, s.profil(r)))) return DENIED;
            s.posts.remove(lng(post, "id"));
            return ok(lng(post, "id"));
        });
        h.put("deletePostItem", (r, s) -> {
            // item_id is an item's or its sub item's id (the gallery sends the sub item's)
            JsonObject post = s.posts.get(r.lng("post_id", 0));
            if (post == null) return MISSING;
            if (!owner(post, s.profil(r)) && !admin(r, s, post)) return DENIED;
            long id = r.lng("item_id", 0);
            JsonArray items = post.getAsJsonArray("items");
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                JsonObject sub = item.getAsJsonObject("sub_item");
                if (lng(item, "id") == id || sub != null && lng(sub, "id") == id) {
                    items.remove(e);
                    return ok(id);
                }
                JsonArray subs = item.getAsJsonArray("sub_items");
                for (int i = 0; subs != null && i < subs.size(); i++) {
                    if (lng(subs.get(i).getAsJsonObject(), "id") == id) {
                        subs.remove(i);
                        return ok(id);
                    }
                }
            }
            return MISSING;
        });
        h.put("adminPublishPost", (r, s) -> {
            JsonObject post = s.posts.get(r.lng("post_id", 0));
            if (post == null) return MISSING;
            if (!admin(r, s, post)) return DENIED;
            post.addProperty("status", PUBLISH);
            if (!post.has("start_time")) post.addProperty("start_time", Store.now());
            post.addProperty("updated_at", Store.now());
            return ok(lng(post, "id"));
        });
        h.put("getPostLikes", (r, s) -> {
            // who likes a post (type 1 with the post's id) or one of its sub items (its type and id)
            long postId = r.lng("post_id", 0);
            long item = r.lng("item_id", 0);
            JsonArray out = new JsonArray();
            for (long p : s.likes.getOrDefault(r.lng("type", 1) + ":" + (item == 0 ? postId : item), Set.of())) {
                if (s.profils.containsKey(p)) out.add(s.profils.get(p));
            }
            return out;
        });
        h.put("getProfilGroups", (r, s) -> {
            // the app's groups; is_default marks the group the profile is in
            long app = r.lng("app_id", 0);
            JsonObject user = s.user(r);
            if (user == null || !s.isAdmin(user, app)) return DENIED;
            JsonArray out = new JsonArray();
            for (JsonObject g : s.groups.getOrDefault(app, List.of())) {
                JsonArray members = members(g);
                JsonObject group = obj("id", lng(g, "id"), "app_id", app, "name", Store.str(g, "name"), "moderation", false,
                        "is_default", members.contains(new JsonPrimitive(r.lng("profil_id", 0))),
                        "user_count", members.size());
                out.add(group);
            }
            return out;
        });
        h.put("setProfilGroup", (r, s) -> {
            long app = r.lng("app_id", 0);
            JsonObject user = s.user(r);
            JsonPrimitive profil = new JsonPrimitive(r.lng("profil_id", 0));
            JsonObject group = null;
            for (JsonObject g : s.groups.getOrDefault(app, List.of())) if (lng(g, "id") == r.lng("group_id", 0)) group = g;
            if (user == null || !s.isAdmin(user, app) || group == null || !s.profils.containsKey(profil.getAsLong())) return DENIED;
            for (JsonObject g : s.groups.get(app)) members(g).remove(profil);
            members(group).add(profil);
            return ok(lng(group, "id"));
        });
        h.put("editPostCategory", (r, s) -> {
            // categories comes as the picked ids in a list's text form, e.g. "[1, 3]"
            JsonObject post = s.posts.get(r.lng("post_id", 0));
            if (post == null) return MISSING;
            if (!(r.bool("admin") ? admin(r, s, post) : owner(post, s.profil(r)))) return DENIED;
            JsonArray categories = new JsonArray();
            for (JsonElement c : JsonParser.parseString(r.str("categories", "[]")).getAsJsonArray()) {
                categories.add(c.getAsLong());
            }
            post.add("categories", categories);
            post.addProperty("updated_at", Store.now());
            return ok(lng(post, "id"));
        });
    }

    /** The post was written by the given profile. */
    static boolean owner(JsonObject post, JsonObject profil) {
        return profil != null && lng(post, "profil_id") == lng(profil, "id");
    }

    /** The signed-in user is an admin of the post's app. */
    static boolean admin(Req r, Store s, JsonObject post) {
        JsonObject user = s.user(r);
        return user != null && s.isAdmin(user, lng(post, "app_id"));
    }

    /** A comment's target: the post itself (type 0 with the post's id) or one of its items or sub items. */
    static boolean target(JsonObject post, long type, long id) {
        if (type == 0) return id == lng(post, "id");
        for (JsonElement e : post.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject sub = item.getAsJsonObject("sub_item");
            if (lng(item, "id") == id || sub != null && lng(sub, "id") == id) return true;
            JsonArray subs = item.getAsJsonArray("sub_items");
            for (int i = 0; subs != null && i < subs.size(); i++) if (lng(subs.get(i).getAsJsonObject(), "id") == id) return true;
        }
        return false;
    }

    /** The profile ids in a group, kept in it as "profil_ids". */
    static JsonArray members(JsonObject group) {
        if (!group.has("profil_ids")) group.add("profil_ids", new JsonArray());
        return group.getAsJsonArray("profil_ids");
    }
}
