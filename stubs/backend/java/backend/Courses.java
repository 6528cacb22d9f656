package backend;

// Stand-in for the app maker's course endpoints: course detail, related content, getting a course
// (a free checkout owns it, a paid one goes into the account's open order), materials, read and play
// stamps, the playlist, reviews and ratings, and the course discussion page.

import backend.BackendServer.Refused;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Courses {
    private static final String C = "api/v5/course/(\\d+)/(?:program/[^/]+/)?";

    static void routes(BackendServer s) {
        s.route("GET", "api/v5/course/(\\d+)/buy/", Courses::buy);
        s.route("GET", C + "playlist/(?:[^/]+/)?", r -> {
            JsonObject c = course(r).deepCopy(), o = new JsonObject();
            owner(r, c);
            learn(c, r.acct);
            o.add("outline_list", c.get("outline_list"));
            return o;
        });
        s.route("GET", C + "material/(\\d+)/(?:[^/]+/)?", Courses::material);
        s.route("GET", C + "material/(\\d+)/[^/]+/read/", r -> {
            Store.Account a = owner(r, course(r));
            if (a != null) a.learned.put(Long.parseLong(r.g[1]), 100);
            return null;
        });
        s.route("GET", C + "material/(\\d+)/[^/]+/stamp/", Courses::stamp);
        s.route("GET", "api/v4/course/(\\d+)/relate/", Courses::related);
        s.route("GET", "api/v5/(course|program)/([^/]+)/review/", Courses::reviews);
        s.route("POST", "api/v5/rating/", Courses::rate);
        s.route("GET", "discussion/course/(\\d+)/?", Courses::discussion);
        s.route("GET", C + "(?:[^/]+/)?", Courses::detail); // last: its item segment would take the paths above
    }

    static JsonObject course(Req r) {
        for (JsonElement e : r.s.seed.getAsJsonArray("courses"))
            if (e.getAsJsonObject().get("id").getAsString().equals(r.g[0])) return e.getAsJsonObject();
        throw new Refused(404, "No course " + r.g[0]);
    }

    static JsonObject material(JsonObject c, String id) {
        for (JsonElement g : c.getAsJsonArray("outline_list"))
            for (JsonElement m : g.getAsJsonObject().getAsJsonArray("video_list"))
                if (m.getAsJsonObject().get("id").getAsString().equals(id)) return m.getAsJsonObject();
        throw new Refused(404, "No material " + id);
    }

    /** The account that may learn the course: its owner, or anyone (maybe signed out) for permission 2. */
    static Store.Account owner(Req r, JsonObject c) {
        if (c.get("permission").getAsInt() != 2 && (r.acct == null || !r.acct.courses.containsKey(r.g[0])))
            throw new Refused(403, "Get this course first");
        return r.acct;
    }

    /** Drops the material sources from a course copy; for its owner a adds each material's progress and returns the course's. */
    static JsonObject learn(JsonObject c, Store.Account a) {
        int sum = 0, done = 0, count = 0, secs = 0;
        boolean owned = a != null && a.courses.containsKey(c.get("id").getAsString());
        for (JsonElement g : c.getAsJsonArray("outline_list"))
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("video_list")) {
                JsonObject m = e.getAsJsonObject();
                for (String k : new String[] {"url", "link", "pdf"}) m.remove(k);
                if (!owned) continue;
                int p = a.learned.getOrDefault(m.get("id").getAsLong(), 0);
                m.add("progress", progress(p >= 100 ? 2 : 1, p));
                sum += p;
                done += p >= 100 ? 1 : 0;
                count++;
                if (m.has("duration")) secs += secs(m.get("duration").getAsString()) * p / 100;
            }
        if (!owned) return null;
        JsonObject o = progress(done == count ? 2 : 1, count == 0 ? 0 : sum / count);
        o.addProperty("status_display", done == count ? "Completed" : "In progress");
        o.addProperty("material_complete", String.valueOf(done));
        o.addProperty("material_count", String.valueOf(count));
        o.addProperty("duration", String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60));
        return o;
    }

    static JsonObject progress(int status, int percent) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("percent", percent);
        return o;
    }

    static int secs(String hms) {
        int s = 0;
        for (String x : hms.split(":")) s = s * 60 + Integer.parseInt(x.trim());
        return s;
    }

    static JsonElement detail(Req r) {
        JsonObject c = course(r).deepCopy(), t = c.getAsJsonObject("term");
        Store.Account a = r.acct;
        JsonObject item = a == null ? null : a.courses.get(r.g[0]), p = learn(c, a);
        c.addProperty("is_purchased", item != null);
        c.addProperty("is_require_terms", a != null && t != null && !a.terms.contains(t.get("id").getAsString()));
        JsonObject v = reviews(r, "course", r.g[0], a, new JsonArray()), rating = new JsonObject();
        rating.add("weight", v.get("weight"));
        rating.add("count", v.get("count"));
        c.add("rating", rating);
        c.add("is_rated", v.get("rated"));
        if (item != null) {
            c.add("order_item_id", item.get("id"));
            c.add("item", item);
            c.add("progress", p);
        }
        return c;
    }

    static JsonElement buy(Req r) {
        Store.Account a = r.account();
        JsonObject c = course(r), t = c.getAsJsonObject("term"), o = new JsonObject();
        String id = r.g[0];
        if (a.courses.containsKey(id)) throw new Refused(409, "You already have this course");
        if (t != null && !a.terms.contains(t.get("id").getAsString())) throw new Refused(403, "Accept the course terms first");
        if (c.get("price").getAsFloat() > 0) {
            if (a.orderId == 0) a.orderId = ++r.s.ids;
            if (!a.cart.contains(id)) a.cart.add(id);
            o.addProperty("order_id", String.valueOf(a.orderId));
            return o;
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(++r.s.ids));
        item.addProperty("start", Store.now());
        item.addProperty("end", c.get("expired_display").getAsString());
        item.addProperty("add_method", "Free");
        item.addProperty("expired_remain_date", c.get("expired_display").getAsString());
        item.addProperty("credit_remain_hour", c.get("credit_display").getAsString());
        a.courses.put(id, item);
        o.add("order_id", item.get("id"));
        return o;
    }

    static JsonElement material(Req r) {
        JsonObject c = course(r), m = material(c, r.g[1]), o = new JsonObject();
        owner(r, c);
        o.add("type", m.get("type"));
        o.add("type_video", m.get("type_video"));
        o.addProperty("is_iptable", !c.has("is_iptable") || c.get("is_iptable").getAsBoolean());
        for (String k : new String[] {"url", "link", "pdf"}) if (m.has(k)) o.add("url", m.get(k));
        return o;
    }

    /** A stamp from a token that is no longer signed in answers is_active false. */
    static JsonElement stamp(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("is_active", r.acct != null);
        if (r.acct == null) return o;
        JsonObject c = course(r), m = material(c, r.g[1]);
        Store.Account a = owner(r, c);
        long id = Long.parseLong(r.g[1]);
        int p = "5".equals(r.q.get("action")) ? 100
                : secs(r.need("duration")) * 100 / Math.max(1, secs(m.has("duration") ? m.get("duration").getAsString() : "0"));
        a.learned.put(id, Math.min(100, Math.max(p, a.learned.getOrDefault(id, 0))));
        o.addProperty("percent", a.learned.get(id));
        return o;
    }

    static JsonElement related(Req r) {
        JsonObject c = course(r), o = new JsonObject();
        JsonArray cs = new JsonArray(), ps = new JsonArray();
        String cat = c.getAsJsonObject("category").get("id").getAsString(), prov = c.getAsJsonObject("provider").get("id").getAsString();
        for (JsonElement e : r.s.seed.getAsJsonArray("courses")) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            if (x.get("id").equals(c.get("id")) || !x.getAsJsonObject("category").get("id").getAsString().equals(cat)
                    && !x.getAsJsonObject("provider").get("id").getAsString().equals(prov)) continue;
            x.remove("outline_list");
            x.add("rating", Catalog.rating(r, "course", x.get("id").getAsString()));
            cs.add(x);
        }
        for (JsonElement e : r.s.seed.getAsJsonArray("practices")) {
            JsonObject x = e.getAsJsonObject(), p = new JsonObject();
            if (!x.getAsJsonObject("subject").get("id").getAsString().equals(cat)) continue;
            for (String k : new String[] {"id", "name", "image", "subject"}) p.add(k, x.get(k));
            ps.add(p);
        }
        o.add("relate_course", cs);
        o.add("relate_practice", ps);
        return o;
    }

    static JsonElement reviews(Req r) {
        return reviews(r, r.g[0], r.g[1], r.acct, new JsonArray());
    }

    /** The reviews of a content, the newest first, with their average weight, counts per weight and whether a rated it. */
    static JsonObject reviews(Req r, String type, String id, Store.Account a, JsonArray list) {
        JsonArray all = r.s.seed.getAsJsonArray("reviews");
        int[] n = new int[6];
        int count = 0, sum = 0;
        boolean rated = false;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject v = all.get(i).getAsJsonObject(), x = new JsonObject();
            if (!v.get("content_type").getAsString().equals(type) || !v.get("content").getAsString().equals(id)) continue;
            rated |= a != null && v.has("by") && v.get("by").equals(a.profile.get("email"));
            for (String k : new String[] {"weight", "message", "time_stamp", "account"}) x.add(k, v.get(k));
            list.add(x);
            n[v.get("weight").getAsInt()]++;
            sum += v.get("weight").getAsInt();
            count++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("weight", count == 0 ? 0 : Math.round(sum * 10f / count) / 10f);
        o.addProperty("count", count);
        JsonArray w = new JsonArray();
        for (int i = 5; i > 0; i--) {
            JsonObject x = new JsonObject();
            x.addProperty("weight", i);
            x.addProperty("count", n[i]);
            x.addProperty("percen", count == 0 ? 0 : n[i] * 100f / count);
            w.add(x);
        }
        o.addProperty("total", count);
        o.add("review_list", list);
        o.add("weight_list", w);
        o.addProperty("rated", rated);
        return o;
    }

    /** One review per account and content: a new rating replaces the account's earlier one. */
    static JsonElement rate(Req r) {
        Store.Account a = r.account();
        String type = r.need("content_type"), id = r.need("content");
        int w = Integer.parseInt(r.need("rating"));
        if (w < 1 || w > 5) throw new Refused(400, "Give 1 to 5 stars");
        JsonArray all = r.s.seed.getAsJsonArray("reviews");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject v = all.get(i).getAsJsonObject();
            if (v.get("content_type").getAsString().equals(type) && v.get("content").getAsString().equals(id)
                    && a.profile.get("email").equals(v.get("by"))) all.remove(i);
        }
        JsonObject v = new JsonObject(), who = new JsonObject();
        for (String k : new String[] {"first_name", "last_name", "image"}) who.add(k, a.profile.get(k));
        v.addProperty("content_type", type);
        v.addProperty("content", id);
        v.addProperty("weight", w);
        v.addProperty("message", r.p.getOrDefault("message", ""));
        v.addProperty("time_stamp", Store.now());
        v.add("by", a.profile.get("email"));
        v.add("account", who);
        all.add(v);
        r.msg = "Thank you for reviewing";
        return null;
    }

    /** The course's discussion page; a signed-in visitor posts with the page's form (a GET with message). */
    static String discussion(Req r) {
        r.api = false;
        JsonObject c = course(r);
        if (!r.s.seed.has("discussions")) r.s.seed.add("discussions", new JsonObject());
        JsonObject all = r.s.seed.getAsJsonObject("discussions");
        if (!all.has(r.g[0])) all.add(r.g[0], new JsonArray());
        JsonArray posts = all.getAsJsonArray(r.g[0]);
        String msg = r.q.get("message");
        if (msg != null && !msg.trim().isEmpty()) {
            JsonObject p = new JsonObject();
            p.add("name", r.account().profile.get("first_name"));
            p.addProperty("message", msg.trim());
            posts.add(p);
        }
        StringBuilder h = new StringBuilder("<html><body><h3>").append(esc(c.get("name").getAsString())).append("</h3>");
        for (JsonElement e : posts)
            h.append("<p><b>").append(esc(e.getAsJsonObject().get("name").getAsString())).append("</b>: ")
                    .append(esc(e.getAsJsonObject().get("message").getAsString())).append("</p>");
        if (posts.size() == 0) h.append("<p>No posts yet.</p>");
        if (r.acct == null) return h.append("<p>Sign in to join the discussion.</p></body></html>").toString();
        return h.append("<form method=\"get\"><input type=\"hidden\" name=\"is_webview\" value=\"t\"><input type=\"hidden\" name=\"token\" value=\"")
                .append(esc(r.q.get("token"))).append("\"><input name=\"message\"><button>Post</button></form></body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
