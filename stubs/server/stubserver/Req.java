package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** One call: its code, its params (the parsed "data"), the session's user (or null) and the raw form. */
class Req {
    final String code;
    final JsonObject p;
    final JsonObject user;
    final Map<String, String> form;

    Req(String code, JsonObject p, JsonObject user, Map<String, String> form) {
        this.code = code;
        this.p = p;
        this.user = user;
        this.form = form;
    }

    JsonObject me() {
        if (user == null) throw new BackendServer.Fail("请先登录");
        return user;
    }

    /** The param as trimmed text, "" when absent. */
    String s(String k) {
        JsonElement e = p.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    String need(String k, String message) {
        String v = s(k);
        if (v.isEmpty()) throw new BackendServer.Fail(message);
        return v;
    }

    int i(String k, int def) { return s(k).isEmpty() ? def : (int) d(k); }

    double d(String k) {
        try {
            return s(k).isEmpty() ? 0 : Double.parseDouble(s(k));
        } catch (NumberFormatException e) {
            throw new BackendServer.Fail("参数错误：" + k);
        }
    }

    /** A positive amount (sent as a number or as text). */
    double amount(String k) {
        try {
            double v = Double.parseDouble(s(k));
            if (v > 0 && !Double.isInfinite(v)) return Math.round(v * 100) / 100.0;
        } catch (NumberFormatException ignored) {
        }
        throw new BackendServer.Fail("请输入正确的金额");
    }

    boolean b(String k) { return "true".equals(s(k)) || "1".equals(s(k)); }

    /** An int list: a JSON array, or comma-separated text. */
    List<Integer> ints(String k) {
        List<String> parts = new ArrayList<>();
        JsonElement e = p.get(k);
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> parts.add(x.getAsString()));
        } else {
            parts.addAll(Arrays.asList(s(k).split("[,\\s]+")));
        }
        List<Integer> out = new ArrayList<>();
        try {
            for (String x : parts) if (!x.isEmpty()) out.add((int) Double.parseDouble(x));
        } catch (NumberFormatException ex) {
            throw new BackendServer.Fail("参数错误：" + k);
        }
        return out;
    }
}
