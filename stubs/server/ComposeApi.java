// Part of the stand-in for the app's server: the composer's paths. The item types the app lets its
// posts use (appItems, read from data.json "app_items", which the send paths also hold to), its
// menus for menu containers (getAppMenu), one sub item to edit and its new text (getPostItem,
// setSubItem), item deletes (postDeleteItems, postDeleteSubItem), and the web pages (any path
// outside /api/ and /files/) whose og: tags the link and web video items are made from.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import static server.Api.DENIED;
import static server.Store.fail;
import static server.Store.lng;
import static server.Store.ok;
import static server.Store.str;

class ComposeApi {

    static final StubServer.Status NOT_FOUND = new StubServer.Status(404, fail());

    static void register(Map<String, StubServer.Handler> h) {
        h.put("appItems", (r, s) -> s.data.getAsJsonArray("app_items"));
        h.put("getAppMenu", (r, s) -> s.data.getAsJsonArray("app_menus"));

        // an item of a type the app does not use is refused; the post's settings (-10) always pass
        sendOnlyUsed(h, "sendPostItem", 0);
        sendOnlyUsed(h, "sendImageItem", 0);
        sendOnlyUsed(h, "sendImagesItem", 80);
        sendOnlyUsed(h, "sendVideoItem", 75);

        h.put("getPostItem", (r, s) -> {
            JsonObject[] found = item(s, r.lng("post_item_id", 0));
            if (found == null || !(s.isPublic(found[0]) || own(s.profil(r), found[0]))) return NOT_FOUND;
            JsonObject sub = found[1].getAsJsonObject("sub_item");
            if (sub == null || lng(sub, "type") != r.lng("post_item_type", 0)) return NOT_FOUND;
            return sub;
        });
        h.put("setSubItem", (r, s) -> {
            // the new text of a text (45) or title (15) block, by its sub item
            long id = r.lng("sub_item_id", 0);
            int type = (int) r.lng("sub_item_type", 0);
            String text = r.str("extra");
            for (JsonObject post : s.posts.values()) {
                for (JsonElement e : post.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject sub = item.getAsJsonObject("sub_item");
                    if (sub == null || lng(sub, "id") != id) continue;
                    if (!own(s.profil(r), post) || lng(item, "type") != type || text == null || text.isEmpty()
                            || (type != 45 && type != 15)) return DENIED;
                    sub.getAsJsonObject(type == 45 ? "string_item" : "title_item").addProperty("title", text);
                    item.addProperty("text", text);
                    item.addProperty("updated_at", Store.now());
                    return ok(id);
                }
            }
            return NOT_FOUND;
        });
        h.put("postDeleteItems", (r, s) -> {
            // ids as the app sends a List: "[3, 7]"
            JsonObject post = s.posts.get(r.lng("post_id", 0));
            if (post == null || !own(s.profil(r), post)) return DENIED;
            JsonArray ids = JsonParser.parseString(r.str("ids", "[]")).getAsJsonArray();
            JsonArray items = post.getAsJsonArray("items");
            for (int i = items.size() - 1; i >= 0; i--) {
                if (ids.contains(items.get(i).getAsJsonObject().get("id"))) items.remove(i);
            }
            return ok(lng(post, "id"));
        });
        h.put("postDeleteSubItem", (r, s) -> {
            // a singular item goes with its sub item; a photo group loses one photo
            JsonObject post = s.posts.get(r.lng("post_id", 0));
            if (post == null || !own(s.profil(r), post)) return DENIED;
            long id = r.lng("id", 0);
            JsonArray items = post.getAsJsonArray("items");
            for (int i = 0; i < items.size(); i++) {
                JsonObject item = items.get(i).getAsJsonObject();
                JsonObject sub = item.getAsJsonObject("sub_item");
                if (sub != null && lng(sub, "id") == id && lng(sub, "type") == r.lng("type", 0)) {
                    items.remove(i);
                    return ok(id);
                }
                JsonArray subs = item.getAsJsonArray("sub_items");
                for (int j = 0; subs != null && j < subs.size(); j++) {
                    if (lng(subs.get(j).getAsJsonObject(), "id") == id) {
                        subs.remove(j);
                        return ok(id);
                    }
                }
            }
            return NOT_FOUND;
        });

        // A web page (any path outside /api/ and /files/): a post's page, <post_link><id>, or a
        // video's page, /watch?v=<id>, of a web video (type 50) the server holds; og: tags as a site
        // has them.
        h.put("page", (r, s) -> {
            if ("watch".equals(r.name)) {
                for (JsonObject post : s.posts.values()) {
                    for (JsonElement e : post.getAsJsonArray("items")) {
                        JsonObject sub = e.getAsJsonObject().getAsJsonObject("sub_item");
                        JsonObject video = sub == null ? null : sub.getAsJsonObject("video_url_item");
                        if (video != null && str(video, "id") != null && str(video, "id").equals(r.str("v"))) {
                            return page(str(video, "title"), str(video, "description"), str(video, "image"),
                                    str(video, "url"));
                        }
                    }
                }
                return NOT_FOUND;
            }
            JsonObject post = s.posts.get(Req.num(r.name, 0));
            if (post == null || !s.isPublic(post)) return NOT_FOUND;
            StringBuilder text = new StringBuilder();
            for (JsonElement e : post.getAsJsonArray("items")) {
                long type = lng(e.getAsJsonObject(), "type");
                if (type == 45 || type == 15) {
                    text.append(text.length() > 0 ? " " : "").append(str(e.getAsJsonObject(), "text"));
                }
            }
            Long image = s.imageOf(post);
            return page(str(post, "title"), text.toString(),
                    image == null ? null : str(s.data, "image_link") + image + "/" + image + "_00640",
                    str(s.data, "post_link") + lng(post, "id"));
        });
    }

    static void sendOnlyUsed(Map<String, StubServer.Handler> h, String path, int type) {
        StubServer.Handler send = h.get(path);
        h.put(path, (r, s) -> {
            int t = type != 0 ? type : (int) r.lng("item_type", 0);
            return t == -10 || used(s, t) ? send.handle(r, s) : DENIED;
        });
    }

    /** Whether the app lets its posts use an item type: the first "app_items" entry of it. */
    static boolean used(Store s, int type) {
        for (JsonElement e : s.data.getAsJsonArray("app_items")) {
            if (lng(e.getAsJsonObject(), "type") == type) return e.getAsJsonObject().get("is_use").getAsBoolean();
        }
        return false;
    }

    static boolean own(JsonObject profil, JsonObject post) {
        return profil != null && lng(post, "profil_id") == lng(profil, "id");
    }

    /** The post and item of an item id. */
    static JsonObject[] item(Store s, long itemId) {
        for (JsonObject post : s.posts.values()) {
            JsonObject item = s.item(post, itemId);
            if (item != null) return new JsonObject[]{post, item};
        }
        return null;
    }

    static StubServer.Text page(String title, String description, String image, String url) {
        StringBuilder x = new StringBuilder("<!DOCTYPE html><html><head><title>").append(Api.xml(title))
                .append("</title>");
        meta(x, "og:title", title);
        meta(x, "og:description", description);
        meta(x, "og:image", image);
        meta(x, "og:url", url);
        x.append("</head><body><h1>").append(Api.xml(title)).append("</h1><p>").append(Api.xml(description))
                .append("</p></body></html>");
        return new StubServer.Text("text/html; charset=utf-8", x.toString());
    }

    static void meta(StringBuilder x, String property, String content) {
        if (content != null) {
            x.append("<meta property=\"").append(property).append("\" content=\"")
                    .append(Api.xml(content).replace("\"", "&quot;")).append("\">");
        }
    }
}
