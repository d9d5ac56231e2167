// Part of the stand-in for the app's server: the hashtag suggestions of HashTagEditText
// (getHashtags) and the profile searches of SearchFragment (searchDashbord) and SearchUserFragment
// (searchUser). Answers in the shapes of hashtag.HashTag and NewClass.Profil.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static server.Store.USER;
import static server.Store.lng;
import static server.Store.obj;
import static server.Store.str;

class SearchApi {

    /** ProfilType codes besides Store.USER. */
    static final int APP = 2, PUBLISHER = 3;

    static void register(Map<String, StubServer.Handler> h) {
        // the app's hashtags that start with q (a tag as TextHelper.textToTag makes it), each with
        // the count of posts its hashtag feed (getPostIndex) lists, most used first
        h.put("getHashtags", (r, s) -> {
            long app = s.appId(r);
            String q = r.str("q", "").toLowerCase(Locale.ROOT);
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject p : s.find(p -> lng(p, "app_id") == app && s.isPublic(p))) {
                for (String tag : Api.tags(s.text(p))) if (tag.startsWith(q)) counts.merge(tag, 1, Integer::sum);
            }
            List<Map.Entry<String, Integer>> tags = new ArrayList<>(counts.entrySet());
            tags.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> t : tags) list.add(obj("tag", t.getKey(), "count", t.getValue()));
            return list;
        });
        // members and apps whose name holds q
        h.put("searchDashbord", (r, s) -> profils(s, r.str("q", ""), Set.of(USER, APP)));
        // the profile kinds that the user, app and publisher flags allow, whose name holds q
        h.put("searchUser", (r, s) -> {
            Set<Integer> kinds = new HashSet<>();
            if (r.bool("user")) kinds.add(USER);
            if (r.bool("app")) kinds.add(APP);
            if (r.bool("publisher")) kinds.add(PUBLISHER);
            return profils(s, r.str("q", ""), kinds);
        });
    }

    static JsonArray profils(Store s, String q, Set<Integer> kinds) {
        String term = q.trim().toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (JsonObject p : s.profils.values()) {
            String name = str(p, "name");
            if (kinds.contains((int) lng(p, "type")) && name != null && name.toLowerCase(Locale.ROOT).contains(term)) list.add(p);
        }
        return list;
    }
}
