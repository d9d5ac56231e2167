// Stand-in for the app's server, part of it: the sign-in paths of the login screen
// (norrevex/login/WeLoginActivity): password and Google sign-in, the device's earlier users, and
// the web login page that LoginWebFragment shows (Url.loginUser). A sign-in binds the user to the
// device (the DeviceId header, or the page's device_id), where newloginNewToken then gives the
// user a session.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.Store.lng;
import static server.Store.obj;
import static server.Store.str;

public class LoginApi {

    static void register(Map<String, StubServer.Handler> h) {
        h.put("lgnPassword", (r, s) -> {
            JsonObject user = passwordUser(s, r.str("email"), r.str("password"));
            if (user == null) return Api.DENIED;
            s.addDevice(r.header("DeviceId"), lng(user, "id"));
            return obj("suc", true, "user", user);
        });
        h.put("lgnGoogle", (r, s) -> {
            // the Google account's id as the app's sign-in hands it on; a new one signs up
            String id = r.str("a_id");
            if (id == null || id.isEmpty()) return Api.DENIED;
            JsonObject account = s.accounts.computeIfAbsent("go:" + id, k -> obj("user_id", newUser(s, r.str("name"))));
            s.addDevice(r.header("DeviceId"), lng(account, "user_id"));
            return obj("suc", true, "user", s.users.get(lng(account, "user_id")));
        });
        h.put("newgetAutoLogins", (r, s) -> {
            // the users who signed in on the device, the last one first
            JsonArray out = new JsonArray();
            List<Long> ids = s.devices.getOrDefault(r.str("device_id"), List.of());
            for (int i = ids.size() - 1; i >= 0; i--) out.add(s.users.get(ids.get(i)));
            return out;
        });
        h.put("loginUser", LoginApi::loginPage);
    }

    /**
     * The web login page: a form for the e-mail and password; a right pair binds the user to the
     * form's device and goes on to this page's address with the user_id, which the app reads.
     */
    static Object loginPage(Req r, Store s) {
        String body;
        if (r.str("user_id") != null) {
            body = "<p>Signed in.</p>";
        } else {
            JsonObject user = r.str("email") == null ? null : passwordUser(s, r.str("email"), r.str("password"));
            if (user != null) {
                s.addDevice(r.str("device_id"), lng(user, "id"));
                body = "<meta http-equiv=\"refresh\" content=\"0;url=loginUser?user_id=" + lng(user, "id") + "\">";
            } else {
                body = (r.str("email") == null ? "" : "<p>Wrong e-mail or password.</p>")
                        + "<form method=\"post\" action=\"loginUser\">"
                        + "<input type=\"hidden\" name=\"device_id\" value=\"" + html(r.str("device_id", "")) + "\">"
                        + "<input type=\"email\" name=\"email\" placeholder=\"E-mail\">"
                        + "<input type=\"password\" name=\"password\" placeholder=\"Password\">"
                        + "<button type=\"submit\">Log in</button></form>";
            }
        }
        return new StubServer.Text("text/html; charset=utf-8",
                "<!DOCTYPE html><html><head><title>Log in</title></head><body>" + body + "</body></html>");
    }

    /** Gives a user an e-mail and password to sign in with; the password is kept salted and hashed. */
    public static void setPassword(Store s, long userId, String email, String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        String hex = HexFormat.of().formatHex(salt);
        s.accounts.put("mail:" + email.toLowerCase(Locale.ROOT), obj("user_id", userId, "salt", hex, "hash", hash(hex, password)));
    }

    /** The user of the e-mail when the password is theirs, else null. */
    static JsonObject passwordUser(Store s, String email, String password) {
        JsonObject account = email == null ? null : s.accounts.get("mail:" + email.toLowerCase(Locale.ROOT));
        if (account == null || password == null) return null;
        boolean same = MessageDigest.isEqual(hash(str(account, "salt"), password).getBytes(StandardCharsets.UTF_8),
                str(account, "hash").getBytes(StandardCharsets.UTF_8));
        return same ? s.users.get(lng(account, "user_id")) : null;
    }

    static String hash(String salt, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(sha.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new user with a main (user type) profile of the given name; returns its id. */
    static long newUser(Store s, String name) {
        long uid = s.id();
        JsonObject profil = obj("id", s.id(), "user_id", uid, "type", Store.USER, "name", name);
        s.profils.put(lng(profil, "id"), profil);
        s.users.put(uid, obj("id", uid, "user_name", "user" + uid, "main_profil", profil,
                "extra_accounts", new JsonArray(), "user_app_auths", new JsonArray()));
        return uid;
    }

    /** Text put into the page's HTML. */
    static String html(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
