// Part of the stand-in for the app's server: the ad server's paths that com.global.ad calls. The
// ads are data.json's "ads" (com.global.ad.Ad's keys; icon and url are the server's own: what the
// ad's requests carry). A request hands out one AdRequest (with the ad's content) and keeps it;
// the view then reports its show and its click with the request's token.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

import static server.Store.fail;
import static server.Store.lng;
import static server.Store.obj;
import static server.Store.ok;
import static server.Store.str;

class AdApi {

    /** AdType status of an ad on air, and AdRequestType's banner. */
    static final int PUBLISH = 2, BANNER = 1;

    static void register(Map<String, StubServer.Handler> h) {
        h.put("getRequestAd", (r, s) -> {
            int type = (int) r.lng("type", 0);
            JsonObject ad = null;
            for (JsonElement e : s.data.getAsJsonArray("ads")) {
                JsonObject a = e.getAsJsonObject();
                if (onAir(a, type, r) && (ad == null || lng(a, "total_now") < lng(ad, "total_now"))) ad = a;
            }
            if (ad == null) return new JsonObject();
            JsonObject request = request(s, ad, type, r);
            s.adRequests.put(lng(request, "id"), request);
            return request;
        });
        // the owner's preview of any of the ads (AdTestActivity); it is not kept and never reported
        h.put("getRequestTestAd", (r, s) -> {
            for (JsonElement e : s.data.getAsJsonArray("ads")) {
                JsonObject a = e.getAsJsonObject();
                if (lng(a, "id") == r.lng("ad_id", 0)) return request(s, a, (int) r.lng("type", 0), r);
            }
            return new JsonObject();
        });
        // ad_id is the request's id; a show counts once for the ad, a click once for the request
        h.put("setComplateRequest", (r, s) -> {
            JsonObject request = s.adRequests.get(r.lng("ad_id", 0));
            if (request == null || !str(request, "token").equals(r.str("r_token"))) return fail();
            if ("show".equals(r.str("action_type")) && !request.get("is_show").getAsBoolean()) {
                request.addProperty("is_show", true);
                JsonObject ad = ad(s, lng(request, "ad_id"));
                ad.addProperty("day_now", lng(ad, "day_now") + 1);
                ad.addProperty("total_now", lng(ad, "total_now") + 1);
            } else if ("click".equals(r.str("action_type")) && !request.get("is_click").getAsBoolean()) {
                request.addProperty("is_click", true);
                request.addProperty("click_time", System.currentTimeMillis() / 1000);
            }
            return ok(lng(request, "id"));
        });
    }

    /** Published, shown in the request's place, under its limits and aimed at the device's country and language. */
    static boolean onAir(JsonObject ad, int type, Req r) {
        return lng(ad, "status") == PUBLISH && ad.get(type == BANNER ? "banner_show" : "time_line_show").getAsBoolean()
                && lng(ad, "day_now") < lng(ad, "day_limit") && lng(ad, "total_now") < lng(ad, "total_limit")
                && aims(ad, "countries", r.header("Country")) && aims(ad, "languages", r.header("Language"));
    }

    /** An empty list aims at all. */
    static boolean aims(JsonObject ad, String key, String value) {
        if (ad.getAsJsonArray(key).size() == 0) return true;
        for (JsonElement l : ad.getAsJsonArray(key)) if (str(l.getAsJsonObject(), "key").equals(value)) return true;
        return false;
    }

    static JsonObject ad(Store s, long id) {
        for (JsonElement e : s.data.getAsJsonArray("ads")) if (lng(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    /** An AdRequest for the ad, from the Guest and ProfilId headers that the view's Cook sends. */
    static JsonObject request(Store s, JsonObject ad, int type, Req r) {
        boolean guest = !"false".equals(r.header("Guest"));
        JsonObject request = obj("id", s.id(), "type", type, "quest", guest, "profil_id", guest ? 0 : r.headerLong("ProfilId", 0),
                "ad_id", lng(ad, "id"), "is_show", false, "is_click", false,
                "request_time", System.currentTimeMillis() / 1000, "token", UUID.randomUUID().toString().replace("-", ""),
                "icon", lng(ad, "icon"), "url", str(ad, "url"));
        request.add("bit", ad.get(type == BANNER ? "banner_bit" : "time_line_bit"));
        request.add("content", ad.get("ad_content"));
        return request;
    }
}
