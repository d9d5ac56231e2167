// Part of the stand-in for the app's server: the notification list (NotifactionListFragment), the
// conversations (ConversationsFragment) and their messages (MessagesFragment), answered from
// Store's notifactions, conversations and messages. A new message is pushed to the other side's
// device (Store.push) as the "message" data message that MyFirebaseMessagingService reads.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static server.Api.DENIED;
import static server.Store.lng;
import static server.Store.obj;
import static server.Store.ok;
import static server.Store.str;

class ChatApi {

    static void register(Map<String, StubServer.Handler> h) {
        // ---- notifications: one page of the profile's own, newest first; a tap marks one seen
        h.put("getNotifactions", (r, s) -> {
            JsonObject profil = s.profil(r);
            if (profil == null) return DENIED;
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject n : s.notifactions) if (lng(n, "to_profil_id") == lng(profil, "id")) mine.add(n);
            mine.sort(Comparator.comparingLong((JsonObject n) -> lng(n, "id")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject n : Store.page(mine, (int) r.lng("page", 0), s.pageSize())) out.add(notifaction(s, n, profil));
            return out;
        });
        h.put("setNotifactionShow", (r, s) -> {
            JsonObject profil = s.profil(r);
            for (JsonObject n : s.notifactions) {
                if (profil != null && lng(n, "id") == r.lng("id", 0) && lng(n, "to_profil_id") == lng(profil, "id")) {
                    n.addProperty("show", true);
                    return ok(lng(n, "id"));
                }
            }
            return DENIED;
        });

        // ---- conversations: those the profile is in and has not left, by their last message
        h.put("getUserConversations", (r, s) -> {
            JsonObject profil = s.profil(r);
            if (profil == null) return DENIED;
            long pid = lng(profil, "id");
            List<JsonObject> last = new ArrayList<>();
            for (JsonObject c : s.conversations) {
                if (!member(c, pid) || c.getAsJsonArray("left").contains(Store.GSON.toJsonTree(pid))) continue;
                List<JsonObject> list = messages(s, lng(c, "id"), m -> true);
                if (!list.isEmpty()) last.add(list.get(0));
            }
            last.sort(Comparator.comparingLong((JsonObject m) -> lng(m, "id")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject m : last) {
                long con = lng(m, "con_id");
                boolean unread = !messages(s, con, x -> lng(x, "to_profil_id") == pid && !x.get("read").getAsBoolean()).isEmpty();
                out.add(obj("show", !unread, "last_message", message(s, m), "updated_at", str(conversation(s, con), "updated_at")));
            }
            return out;
        });
        h.put("setShowConversation", (r, s) -> {
            JsonObject c = own(r, s);
            if (c == null) return DENIED;
            read(messages(s, lng(c, "id"), m -> true), lng(s.profil(r), "id"));
            return ok(lng(c, "id"));
        });
        h.put("exitConversation", (r, s) -> {
            JsonObject c = own(r, s);
            if (c == null) return DENIED;
            long pid = lng(s.profil(r), "id");
            read(messages(s, lng(c, "id"), m -> true), pid);
            if (!c.getAsJsonArray("left").contains(Store.GSON.toJsonTree(pid))) c.getAsJsonArray("left").add(pid);
            return ok(lng(c, "id"));
        });

        // ---- messages, newest first: a page before last_id (0: the newest page), or the ones
        // from last_id on (a pushed message's own id, so it is among them); what the reader is
        // shown counts as read
        h.put("getMessages", (r, s) -> {
            JsonObject c = own(r, s);
            if (c == null) return DENIED;
            long before = r.lng("last_id", 0);
            List<JsonObject> list = messages(s, lng(c, "id"), m -> before == 0 || lng(m, "id") < before);
            return shown(s, Store.page(list, 0, s.pageSize()), lng(s.profil(r), "id"));
        });
        h.put("getLastMessages", (r, s) -> {
            JsonObject c = own(r, s);
            if (c == null) return DENIED;
            long from = r.lng("last_id", 0);
            return shown(s, messages(s, lng(c, "id"), m -> lng(m, "id") >= from), lng(s.profil(r), "id"));
        });
        h.put("newMessage", (r, s) -> {
            JsonObject c = own(r, s);
            if (c == null) return DENIED;
            long pid = lng(s.profil(r), "id");
            long to = pid;
            for (JsonElement id : c.getAsJsonArray("profil_ids")) if (id.getAsLong() != pid) to = id.getAsLong();
            JsonObject m = obj("id", s.id(), "con_id", lng(c, "id"), "profil_id", pid, "to_profil_id", to,
                    "message", r.str("message"), "read", false, "created_at", Store.now());
            s.messages.add(m);
            c.addProperty("updated_at", Store.now());
            // a new message brings the conversation back to a side that had left it
            c.add("left", new JsonArray());
            JsonObject answer = message(s, m);
            JsonObject other = s.profils.get(to);
            if (other != null) s.push(lng(other, "user_id"), obj("type", "message", "extra", answer.toString()));
            return answer;
        });
    }

    /** The con_id parameter's conversation, when the request's profile is in it. */
    static JsonObject own(Req r, Store s) {
        JsonObject profil = s.profil(r);
        JsonObject c = conversation(s, r.lng("con_id", 0));
        return profil != null && c != null && member(c, lng(profil, "id")) ? c : null;
    }

    static JsonObject conversation(Store s, long id) {
        for (JsonObject c : s.conversations) if (lng(c, "id") == id) return c;
        return null;
    }

    static boolean member(JsonObject c, long profil) {
        return c.getAsJsonArray("profil_ids").contains(Store.GSON.toJsonTree(profil));
    }

    /** A conversation's messages that pass the filter, newest first. */
    static List<JsonObject> messages(Store s, long con, Predicate<JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.messages) if (lng(m, "con_id") == con && f.test(m)) out.add(m);
        out.sort(Comparator.comparingLong((JsonObject m) -> lng(m, "id")).reversed());
        return out;
    }

    static void read(List<JsonObject> list, long reader) {
        for (JsonObject m : list) if (lng(m, "to_profil_id") == reader) m.addProperty("read", true);
    }

    static JsonArray shown(Store s, List<JsonObject> list, long reader) {
        read(list, reader);
        JsonArray out = new JsonArray();
        for (JsonObject m : list) out.add(message(s, m));
        return out;
    }

    /** A GetMessage. */
    static JsonObject message(Store s, JsonObject m) {
        return obj("id", lng(m, "id"), "con_id", lng(m, "con_id"), "profil", s.profils.get(lng(m, "profil_id")),
                "message", str(m, "message"), "created_at", str(m, "created_at"));
    }

    /**
     * A Notifaction as the list parses it: a post notification (type 1) with its post_notifaction
     * (Store.notifyPost; a comment's with the comment), a friend request or acceptance (2, 3) with
     * the other profile, a new post (5) with the post.
     */
    static JsonObject notifaction(Store s, JsonObject n, JsonObject viewer) {
        int type = (int) lng(n, "type");
        JsonObject out = obj("id", lng(n, "id"), "type", type, "show", n.get("show"), "updated_at", str(n, "updated_at"));
        JsonObject post = s.posts.get(lng(n, "post_id"));
        if (type == 1 && n.has("post_notifaction")) {
            JsonObject pn = n.getAsJsonObject("post_notifaction").deepCopy();
            JsonObject comment = s.posts.get(lng(pn, "other_id"));
            if (lng(pn, "type") == 1 && comment != null) {
                StringBuilder text = new StringBuilder();
                for (JsonElement i : comment.getAsJsonArray("items")) {
                    if (lng(i.getAsJsonObject(), "type") == 45) text.append(text.length() == 0 ? "" : " ").append(str(i.getAsJsonObject(), "text"));
                }
                pn.add("comment", obj("profil", s.profils.get(lng(comment, "profil_id")), "text", text.toString(),
                        "created_at", str(comment, "created_at")));
            }
            out.add("post_notifaction", pn);
        }
        if (type == 5 && post != null) out.add("post", s.postJson(post, viewer));
        if ((type == 2 || type == 3) && s.profils.containsKey(lng(n, "from_profil_id"))) {
            out.add("profil", s.profils.get(lng(n, "from_profil_id")));
        }
        return out;
    }
}
