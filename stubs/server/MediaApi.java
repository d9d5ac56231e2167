// Part of the stand-in for the app's server: the media host. Its paths are the ones ImageUrl
// builds (images/<id>/<id>_<size>, images/original/<id>, videos/original/<id><ex>), their last part
// starting with the file id. An uploaded file comes back as sent, for every size (the stand-in
// does not resize); an image that the seed (data.json) names has no bytes, so it is a small PNG
// made here in one colour.
package server;

import com.google.gson.JsonElement;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static server.Store.obj;

class MediaApi {

    static final StubServer.Status MISSING = new StubServer.Status(404, obj("success", false, "message", "no such file"));

    static void register(Map<String, StubServer.Handler> h) {
        h.put("/files/", (r, s) -> {
            Matcher m = Pattern.compile("^(\\d+)").matcher(r.name);
            if (!m.find()) return MISSING;
            long id = Long.parseLong(m.group(1));
            byte[] file = s.files.get(id);
            if (file == null && names(s.data, id)) file = png(id);
            return file == null ? MISSING : new StubServer.Bytes(type(file), file);
        });
    }

    /** Whether an image, icon or picture key somewhere in the JSON holds the id. */
    static boolean names(JsonElement e, long id) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) if (names(c, id)) return true;
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                JsonElement v = c.getValue();
                boolean key = c.getKey().equals("image") || c.getKey().equals("icon") || c.getKey().endsWith("image_id")
                        || c.getKey().equals("icon_id") || c.getKey().equals("cover");
                if (key && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && v.getAsLong() == id) return true;
                if (names(v, id)) return true;
            }
        }
        return false;
    }

    /** A 64x64 PNG in one colour taken from the id, so that images tell apart. */
    static byte[] png(long id) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id % 12) / 12f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The content type of the file's first bytes. */
    static String type(byte[] f) {
        if (f.length > 3 && (f[0] & 0xff) == 0x89 && f[1] == 'P' && f[2] == 'N' && f[3] == 'G') return "image/png";
        if (f.length > 2 && (f[0] & 0xff) == 0xff && (f[1] & 0xff) == 0xd8) return "image/jpeg";
        if (f.length > 2 && f[0] == 'G' && f[1] == 'I' && f[2] == 'F') return "image/gif";
        return "application/octet-stream";
    }
}
