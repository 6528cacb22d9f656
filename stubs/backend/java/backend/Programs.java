package backend;

// Stand-in for the app maker's program endpoints: the program list with the filters it can be narrowed
// by, a program's detail with the account's progress (derived from the courses, tests and to-dos it
// finished), getting a program (a free one is owned at once with its courses and tests, a paid one gets
// an order whose payment page never pays), the onboarding program and to-dos.

import backend.BackendServer.Refused;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class Programs {

    static void routes(BackendServer s) {
        s.route("GET", "api/v5/program/", Programs::list);
        s.route("GET", "api/v5/program/onboarding/", r -> {
            JsonObject p = onboarding(r);
            if (p == null) throw new Refused(404, "No onboarding program");
            return detail(r, p);
        });
        s.route("GET", "api/v5/program/([^/]+)/", r -> detail(r, Catalog.find(r, "programs", r.g[0])));
        s.route("GET", "api/v5/program/([^/]+)/buy/", Programs::buy);
        s.route("GET", "api/v5/task/([^/]+)/([^/]+)/", Programs::task);
        s.route("GET", "order/webview/(\\d+)/program/([^/]+)/", Programs::page);
    }

    /** The program the seed marks as the onboarding program, or null. */
    static JsonObject onboarding(Req r) {
        for (JsonObject p : Catalog.all(r, "programs")) if (p.has("onboarding") && p.get("onboarding").getAsBoolean()) return p;
        return null;
    }

    /** Program cards filtered by category, provider, type (1 free, 2 paid) and q, sorted by sort, with their filters. */
    static JsonElement list(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : Catalog.all(r, "programs"))
            if (Catalog.ok(r.q.get("category"), Catalog.id(p.get("category"))) && Catalog.ok(r.q.get("provider"), Catalog.id(p.get("provider")))
                    && Catalog.ok(r.q.get("type"), p.getAsJsonObject("price_set").get("price").getAsFloat() > 0 ? "2" : "1") && Catalog.has(p, r.q.get("q"))) {
                p.remove("content_list");
                p.add("rating", Catalog.rating(r, "program", Catalog.id(p)));
                l.add(p);
            }
        boolean popular = "Popular".equals(r.q.get("sort"));
        l.sort((a, b) -> popular ? b.getAsJsonObject("rating").get("count").getAsInt() - a.getAsJsonObject("rating").get("count").getAsInt()
                : b.get("timestamp").getAsString().compareTo(a.get("timestamp").getAsString()));
        JsonArray a = new JsonArray(), fs = new JsonArray();
        for (JsonObject p : l) a.add(p);
        fs.add(Catalog.filter("Sort by", "sort", null, "Latest", "Latest", "Popular", "Popular"));
        fs.add(Catalog.filter("Subject", "category", Catalog.all(r, "subjects"), "All subjects", ""));
        fs.add(Catalog.filter("Price", "type", null, "All prices", "", "Free", "1", "Paid", "2"));
        if (!"f".equals(r.q.get("is_display_provider"))) fs.add(Catalog.filter("Provider", "provider", Catalog.all(r, "institutes"), "All providers", ""));
        JsonObject o = Catalog.list("program_list", a);
        o.add("filter", fs);
        return o;
    }

    /** {status, percent} of one content for account a: 2 when finished (a course learnt, a test passed, a to-do approved). */
    static JsonObject progress(Req r, Store.Account a, JsonObject c) {
        String id = c.get("id").getAsString();
        int type = c.get("content_type_id").getAsInt(), status = 1;
        JsonObject p = type == 0 && a != null ? Courses.learn(Catalog.find(r, "courses", id), a) : null;
        if (p != null) return Courses.progress(p.get("status").getAsInt(), p.get("percent").getAsInt());
        if (type == 1 && a != null && a.tests.containsKey(id)) status = Activities.status(Catalog.find(r, "tests", id), a.tests.get(id));
        if (type == 2 && a != null) status = approved(r, a, id) ? 2 : 1;
        return Courses.progress(status, status == 2 ? 100 : 0);
    }

    /** An instructor approves to-dos outside the app: here the seed lists the ones approved for an account. */
    static boolean approved(Req r, Store.Account a, String task) {
        for (JsonElement e : r.s.seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            if (o.getAsJsonObject("profile").get("email").equals(a.profile.get("email")) && o.has("approved_tasks")
                    && o.getAsJsonArray("approved_tasks").contains(new JsonPrimitive(task))) return true;
        }
        return false;
    }

    static boolean done(Set<String> complete, JsonObject o) {
        if (o.has("requires")) for (JsonElement e : o.getAsJsonArray("requires")) if (!complete.contains(e.getAsString())) return false;
        return true;
    }

    /** A copy of program p as the signed-in account sees it: rating, counts, what it still depends on and, when owned, its item and progress. */
    static JsonObject detail(Req r, JsonObject p) {
        Store.Account a = r.acct;
        String id = p.get("id").getAsString();
        JsonObject item = a == null ? null : a.programs.get(id), v = Courses.reviews(r, "program", id, a, new JsonArray());
        p.add("rating", Catalog.rating(r, "program", id));
        p.add("is_rated", v.get("rated"));
        Set<String> complete = new HashSet<>();
        int[] n = new int[3];
        int done = 0, count = 0;
        boolean failed = false;
        for (JsonElement e : p.getAsJsonArray("content_list")) {
            JsonObject c = e.getAsJsonObject(), dep = new JsonObject(), pr;
            int type = c.get("content_type_id").getAsInt();
            boolean ready = done(complete, c);
            dep.addProperty("is_dependency", !ready);
            c.add("dependency", dep);
            if (type == 3) pr = Courses.progress(ready ? 2 : 1, ready ? 100 : 0);
            else {
                pr = progress(r, a, c);
                n[type]++;
                count++;
                failed |= pr.get("status").getAsInt() == 3;
            }
            boolean fin = pr.get("status").getAsInt() == 2;
            pr.addProperty("is_complete", fin);
            c.add("progress", pr);
            c.addProperty("is_complete", fin);
            if (fin) complete.add(c.get("id").getAsString());
            if (fin && type != 3) done++;
        }
        JsonArray deps = new JsonArray();
        boolean blocked = false;
        if (p.has("requires"))
            for (JsonElement e : p.getAsJsonArray("requires")) {
                JsonObject q = Catalog.find(r, "programs", e.getAsString()), d = new JsonObject();
                boolean open = a == null || !a.programs.containsKey(q.get("id").getAsString())
                        || !detail(r, q).getAsJsonObject("progress").get("is_complete").getAsBoolean();
                for (String k : new String[] {"id", "name", "image"}) d.add(k.equals("id") ? "content" : k, q.get(k));
                d.addProperty("content_type", "program");
                d.addProperty("is_dependency", open);
                deps.add(d);
                blocked |= open;
            }
        p.addProperty("is_dependency", blocked);
        p.add("dependency_list", deps);
        p.addProperty("count_course", String.valueOf(n[0]));
        p.addProperty("count_test", String.valueOf(n[1]));
        p.addProperty("count_task", String.valueOf(n[2]));
        p.addProperty("is_purchased", item != null);
        if (item == null) return p;
        item = item.deepCopy();
        long left = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(item.get("end").getAsString()));
        item.addProperty("expired_remain_date", left < 0 ? "Expired" : left + " days");
        int status = left < 0 ? 4 : failed ? 3 : done == count ? 2 : 1;
        JsonObject pr = Courses.progress(status, count == 0 ? 0 : done * 100 / count);
        pr.addProperty("status_display", new String[] {"", "In progress", "Completed", "Failed", "Expired"}[status]);
        pr.addProperty("content_complete", String.valueOf(done));
        pr.addProperty("content_count", String.valueOf(count));
        pr.addProperty("is_complete", done == count);
        p.add("order_item_id", item.get("id"));
        p.add("item", item);
        p.add("progress", pr);
        return p;
    }

    static JsonObject item(Req r, String end, String method) {
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(++r.s.ids));
        item.addProperty("start", Store.now());
        item.addProperty("end", end);
        item.addProperty("add_method", method);
        item.addProperty("expired_remain_date", end);
        return item;
    }

    /** A free program is owned at once, with its courses and tests; a paid one gets an order and its payment page. */
    static JsonElement buy(Req r) {
        Store.Account a = r.account();
        JsonObject p = detail(r, Catalog.find(r, "programs", r.g[0])), ps = p.getAsJsonObject("price_set"), o = new JsonObject();
        String id = r.g[0];
        if (p.get("is_purchased").getAsBoolean()) throw new Refused(409, "You already have this program");
        if (p.get("is_dependency").getAsBoolean() || p.get("is_require_permission").getAsBoolean()) throw new Refused(403, "Finish the programs it depends on first");
        if ((ps.get("discount").getAsFloat() != -1 ? ps.get("discount") : ps.get("price")).getAsFloat() > 0) {
            o.addProperty("is_free", false);
            o.addProperty("redirect_url", r.base + "order/webview/" + ++r.s.ids + "/program/" + id + "/?token=" + r.q.get("token"));
            return o;
        }
        String end = LocalDate.now().plusDays(p.get("days").getAsLong()).toString();
        JsonObject item = item(r, end, "Free");
        a.programs.put(id, item);
        for (JsonElement e : p.getAsJsonArray("content_list")) {
            JsonObject c = e.getAsJsonObject();
            String cid = c.get("id").getAsString();
            int type = c.get("content_type_id").getAsInt();
            if (type == 0 && !a.courses.containsKey(cid)) {
                JsonObject ci = item(r, end, "Program");
                ci.addProperty("credit_remain_hour", "-");
                a.courses.put(cid, ci);
            }
            if (type == 1 && !a.tests.containsKey(cid)) {
                JsonObject own = new JsonObject(), ti = item(r, end, "Program");
                own.add("order_item_id", ti.get("id"));
                own.add("item", ti);
                own.add("score_list", new JsonArray());
                own.add("score_sections", new JsonObject());
                own.add("answers", new JsonObject());
                a.tests.put(cid, own);
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", Long.parseLong(item.get("id").getAsString()));
        o.addProperty("is_free", true);
        o.add("order", order);
        r.msg = "Added to your library";
        return o;
    }

    /** A to-do of a program the account owns under that order item. */
    static JsonElement task(Req r) {
        Store.Account a = r.account();
        JsonObject t = Catalog.find(r, "tasks", r.g[0]);
        boolean mine = false;
        for (JsonObject p : Catalog.all(r, "programs")) {
            JsonObject item = a.programs.get(p.get("id").getAsString());
            if (item == null || !item.get("id").getAsString().equals(r.g[1])) continue;
            for (JsonElement c : p.getAsJsonArray("content_list"))
                mine |= c.getAsJsonObject().get("content_type_id").getAsInt() == 2 && c.getAsJsonObject().get("id").getAsString().equals(r.g[0]);
        }
        if (!mine) throw new Refused(403, "Get the program of this to-do first");
        t.addProperty("is_approved", approved(r, a, r.g[0]));
        return t;
    }

    /** A program order's payment page: like the course orders' page, its one way on is a plain link to the failed status. */
    static String page(Req r) {
        r.api = false;
        r.account();
        JsonObject p = Catalog.find(r, "programs", r.g[1]);
        return "<html><body><h3>Order " + r.g[0] + "</h3><p>" + p.get("name").getAsString() + ": " + p.getAsJsonObject("price_set").get("price").getAsString()
                + " THB</p><p>This server takes no payments.</p><a href=\"" + r.base + "order/webview/" + r.g[0] + "/status/fail/\">Pay</a></body></html>";
    }
}
