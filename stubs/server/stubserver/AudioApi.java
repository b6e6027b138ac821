package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.stream.Collectors;

/** Uploads (pictures and audio), the audio list, detail, purchase and publishing. Audio type 1 paid, 2 free. */
class AudioApi extends Api {
    AudioApi(BackendServer s) {
        super(s);
        // imgType 3 is audio, any other a picture; the bytes are served back at the returned URL
        s.on("yPictureUpload", r -> {
            byte[] b;
            try {
                b = Base64.getMimeDecoder().decode(r.need("base64String", "请选择文件"));
            } catch (IllegalArgumentException e) {
                throw fail("文件内容有误");
            }
            String name = seq() + (r.i("imgType", 0) == 3 ? ".mp3" : b.length > 1 && (b[0] & 0xff) == 0xff ? ".jpg" : ".png");
            srv.files.put(name, b);
            return o("imageUrl", srv.root() + "/files/" + name);
        });
        s.on("upload_audio", r -> {
            JsonObject me = r.me();
            int type = r.i("type", 0);
            if (type != 1 && type != 2) throw fail("请选择付费模式");
            return add("audios", o("id", seq(), "customerId", num(me, "id"), "title", r.need("title", "请输入标题"),
                    "content", r.need("content", "请输入内容"), "url", r.need("url", "请先上传音频"), "image", r.s("image"),
                    "type", type, "price", type == 1 ? dbl(srv.st, "audioPrice") : 0, "time", System.currentTimeMillis())) != null;
        });
        s.on("media_list", r -> page(r, all("audios").sorted(NEWEST).map(a -> o("id", num(a, "id"),
                "title", str(a, "title"), "content", str(a, "content"), "image", image(a), "type", num(a, "type"),
                "price", dbl(a, "price"), "createTime", a.get("time"))).collect(Collectors.toList())));
        s.on("media_detail", r -> {
            JsonObject a = must("audios", "id", r.s("id"), "音频不存在"), author = row("users", "id", num(a, "customerId"));
            return o("id", num(a, "id"), "title", str(a, "title"), "content", str(a, "content"), "image", image(a),
                    "url", a.has("url") ? str(a, "url") : srv.root() + "/files/audio" + num(a, "id") + ".mp3",
                    "head", str(author, "head"), "nick", str(author, "nick"), "createTime", a.get("time"),
                    "type", num(a, "type"), "price", dbl(a, "price"), "flag", !owns(r.user, a));
        });
        // buys a paid audio from the balance
        s.on("pay", r -> {
            JsonObject me = r.me(), a = must("audios", "id", r.need("id", "请选择音频"), "音频不存在");
            if (num(a, "type") != 1) throw fail("免费音频无需购买");
            if (owns(me, a)) throw fail("您已购买该音频");
            spend(me, dbl(a, "price"), "购买音频《" + str(a, "title") + "》");
            me.getAsJsonArray("bought").add(num(a, "id"));
            return true;
        });
    }

    private String image(JsonObject a) { return str(a, "image").isEmpty() ? img("audio" + num(a, "id")) : str(a, "image"); }

    /** Free, the user's own, or bought. */
    private static boolean owns(JsonObject u, JsonObject a) {
        if (num(a, "type") != 1) return true;
        if (u == null) return false;
        JsonArray bought = u.getAsJsonArray("bought");
        return num(a, "customerId") == num(u, "id") || bought.contains(a.get("id"));
    }
}
