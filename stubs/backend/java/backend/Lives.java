package backend;

// Stand-in for the app maker's live-class and library endpoints: the upcoming and previous lives in
// month sections, a live's detail and status (times from the seed's start_in/length minutes after the
// server started), getting a live (a free one is owned at once, a paid one gets a payment page that
// never pays) and the account's library of owned courses, tests, programs and lives with progress.

import backend.BackendServer.Refused;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

class Lives {
    private static long base; // when the server started: start_in counts from here

    static void routes(BackendServer s) {
        base = System.currentTimeMillis();
        s.route("GET", "api/v5/live/", r -> months(r, false));
        s.route("GET", "api/v5/live/previous/", r -> months(r, true));
        s.route("GET", "api/v5/live/([^/]+)/", r -> live(r, r.g[0]));
        s.route("GET", "api/v5/live/([^/]+)/status/", r -> {
            JsonObject l = live(r, r.g[0]), o = new JsonObject();
            if (!l.get("is_purchase").getAsBoolean()) throw new Refused(403, "Get this live first");
            o.add("live_status", l.get("status"));
            o.add("source", l.get("stream_src"));
            return o;
        });
        s.route("GET", "api/v5/live/([^/]+)/checkout/", Lives::checkout);
        s.route("GET", "order/webview/(\\d+)/live/([^/]+)/", r -> {
            r.api = false;
            JsonObject l = live(r, r.g[1]);
            return "<html><body><h3>Order " + r.g[0] + "</h3><p>" + l.get("name").getAsString() + ": " + l.getAsJsonObject("price_set").get("price").getAsString()
                    + " THB</p><p>This server takes no payments.</p><a href=\"" + r.base + "order/webview/" + r.g[0] + "/status/fail/\">Pay</a></body></html>";
        });
        s.route("GET", "api/v5/my-library/", Lives::library);
    }

    static long at(JsonObject l, String key) {
        return base + l.get(key).getAsLong() * 60000;
    }

    static String time(long ms, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    /** A copy of live id as r's account sees it: start, end, status 0 waiting, 1 live, 4 replay; the stream only for its owner. */
    static JsonObject live(Req r, String id) {
        JsonObject l = Catalog.find(r, "lives", id), item = r.acct == null ? null : r.acct.lives.get(id);
        long start = at(l, "start_in"), end = start + l.get("length").getAsLong() * 60000, now = System.currentTimeMillis();
        l.addProperty("start", time(start, "yyyy-MM-dd HH:mm:ss"));
        l.addProperty("end", time(end, "yyyy-MM-dd HH:mm:ss"));
        l.addProperty("status", now < start ? 0 : now < end ? 1 : 4);
        l.addProperty("is_purchase", item != null);
        if (item != null) l.add("order_item_id", item.get("id"));
        else l.remove("stream_src");
        return l;
    }

    /** Lives not ended (soonest first) or ended (latest first), in sections by month. */
    static JsonObject months(Req r, boolean previous) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : Catalog.all(r, "lives")) {
            JsonObject v = live(r, Catalog.id(x));
            if ((v.get("status").getAsInt() == 4) == previous) l.add(v);
        }
        l.sort((a, b) -> (previous ? -1 : 1) * a.get("start").getAsString().compareTo(b.get("start").getAsString()));
        JsonArray months = new JsonArray();
        JsonObject m = null;
        for (JsonObject v : l) {
            String name = time(at(v, "start_in"), "MMMM yyyy");
            if (m == null || !m.get("month").getAsString().equals(name)) {
                m = new JsonObject();
                m.addProperty("month", name);
                m.add("live_list", new JsonArray());
                months.add(m);
            }
            m.getAsJsonArray("live_list").add(v);
        }
        return Catalog.list("month_list", months);
    }

    /** A free live is owned at once; a paid one gets an order whose payment page only fails. */
    static JsonObject checkout(Req r) {
        Store.Account a = r.account();
        JsonObject l = live(r, r.g[0]), ps = l.getAsJsonObject("price_set"), o = new JsonObject();
        if (l.get("is_purchase").getAsBoolean()) throw new Refused(409, "You already have this live");
        if (l.get("is_require_permission").getAsBoolean()) throw new Refused(403, "This live needs a permission level you do not have");
        if ((ps.get("discount").getAsFloat() != -1 ? ps.get("discount") : ps.get("price")).getAsFloat() > 0) {
            o.addProperty("is_free", false);
            o.addProperty("redirect_url", r.base + "order/webview/" + ++r.s.ids + "/live/" + r.g[0] + "/?token=" + r.q.get("token"));
            return o;
        }
        JsonObject item = Programs.item(r, l.get("end").getAsString(), "Free"), order = new JsonObject();
        a.lives.put(r.g[0], item);
        order.addProperty("id", Long.parseLong(item.get("id").getAsString()));
        o.addProperty("is_free", true);
        o.add("order", order);
        r.msg = "Added to your library";
        return o;
    }

    /** What the account owns of each kind, each with its item's expiry and its progress as the content's detail gives it. */
    static JsonObject library(Req r) {
        Store.Account a = r.account();
        JsonArray cs = new JsonArray(), ts = new JsonArray(), ps = new JsonArray(), ls = new JsonArray();
        for (String id : a.courses.keySet()) {
            r.g = new String[] {id};
            JsonObject c = Courses.detail(r).getAsJsonObject(), p = c.getAsJsonObject("progress"), x = entry(c, "outline_list");
            x.addProperty("status", "2");
            x.addProperty("percent", p.get("percent").getAsString());
            cs.add(x);
        }
        for (String id : a.tests.keySet()) {
            r.g = new String[] {id};
            ts.add(entry(Activities.detail(r), "section_list"));
        }
        for (String id : a.programs.keySet()) {
            JsonObject x = entry(Programs.detail(r, Catalog.find(r, "programs", id)), "content_list");
            x.add("percent", x.getAsJsonObject("progress").get("percent"));
            ps.add(x);
        }
        for (Map.Entry<String, JsonObject> e : a.lives.entrySet()) {
            JsonObject x = new JsonObject();
            x.add("id", e.getValue().get("id"));
            x.add("content", live(r, e.getKey()));
            ls.add(x);
        }
        JsonObject o = Catalog.list("item_list", cs);
        o.add("item_question_list", ts);
        o.add("item_program_list", ps);
        o.add("item_live_list", ls);
        return o;
    }

    /** A library entry for content c (less its list drop): its order item's id and expiry, its progress, and c. */
    static JsonObject entry(JsonObject c, String drop) {
        JsonObject x = new JsonObject(), item = c.getAsJsonObject("item");
        c.remove(drop);
        x.add("id", item.get("id"));
        x.add("expired_display", item.get("expired_remain_date"));
        x.add("progress", c.get("progress"));
        x.add("content", c);
        return x;
    }
}
