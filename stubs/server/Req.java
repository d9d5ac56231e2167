// Stand-in for the app's server: one request as loopj sends it. Parameters come from the query
// string (get), an application/x-www-form-urlencoded body or a multipart/form-data body (post);
// uploaded files are kept in memory. Header names are those of norrevex/Headers.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {
    final String name;
    final Map<String, String> params = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final HttpExchange ex;

    Req(HttpExchange ex, String name) throws IOException {
        this.ex = ex;
        this.name = name;
        form(ex.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /**
     * Splits the body at each "--boundary" line; each part has headers, a blank line and its
     * bytes. A part with a filename is a file, any other part a parameter.
     */
    private void multipart(byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, sep, start);
            if (next < 0) break;
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            int end = next - 2; // the CRLF before the boundary belongs to the delimiter
            byte[] value = java.util.Arrays.copyOfRange(body, head + 4, Math.max(head + 4, end));
            String partName = attr(headers, "name");
            if (partName != null) {
                if (attr(headers, "filename") != null) files.put(partName, value);
                else params.put(partName, new String(value, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    public String str(String key) {
        return params.get(key);
    }

    public String str(String key, String def) {
        String v = params.get(key);
        return v == null ? def : v;
    }

    /** A missing or non-numeric value (loopj sends a null Long as "null") reads as def. */
    public long lng(String key, long def) {
        return num(params.get(key), def);
    }

    public long headerLong(String name, long def) {
        return num(header(name), def);
    }

    static long num(String v, long def) {
        try {
            return v == null ? def : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** "true" and "1" are true, as loopj sends booleans and the app sends 1/0 flags. */
    public boolean bool(String key) {
        String v = params.get(key);
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    public byte[] file(String key) {
        return files.get(key);
    }
}
