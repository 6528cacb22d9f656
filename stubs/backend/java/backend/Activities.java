package backend;

// Stand-in for the app maker's test ("activity") endpoints: the test list, a test's detail, adding
// it to the library, its sections, submitting answers (scored here from the seed's right answers)
// and the answers of a past attempt. Each account keeps its tests, scores and answers.

import backend.BackendServer.Refused;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

class Activities {

    static final String PATH = "api/v5/question/([^/]+)(?:/program/[^/]+)?(?:/course/[^/]+/material/[^/]+)?";

    static void routes(BackendServer s) {
        s.route("GET", "api/v5/question/", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : r.s.seed.getAsJsonArray("tests")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.remove("section_list");
                a.add(t);
            }
            JsonObject o = new JsonObject();
            o.add("activity_list", a);
            return o;
        });
        s.route("GET", PATH + "/detail/(?:[^/]+/)?", Activities::detail);
        s.route("GET", "api/v5/question/([^/]+)/checkout/", Activities::checkout);
        s.route("GET", PATH + "/section-list/[^/]+/", r -> sections(test(r), null));
        s.route("POST", PATH + "/submit/[^/]+/", Activities::submit);
        s.route("GET", "api/v5/question/([^/]+)/answer/([^/]+)/", Activities::answers);
    }

    static JsonObject test(Req r) {
        for (JsonElement e : r.s.seed.getAsJsonArray("tests"))
            if (e.getAsJsonObject().get("id").getAsString().equals(r.g[0])) return e.getAsJsonObject().deepCopy();
        throw new Refused(404, "No test " + r.g[0]);
    }

    /** The account's record of a test it added: order_item_id, item, score_list, score_sections, answers. */
    static JsonObject own(Req r) {
        JsonObject own = r.account().tests.get(r.g[0]);
        if (own == null) throw new Refused(403, "Add this test to your library first");
        return own;
    }

    static int num(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    static JsonObject last(JsonObject own) {
        JsonArray l = own.getAsJsonArray("score_list");
        return l.size() == 0 ? null : l.get(l.size() - 1).getAsJsonObject();
    }

    /** 1 to take or retake, 2 passed, 3 failed with no attempt left, 5 waiting for an instructor. */
    static int status(JsonObject t, JsonObject own) {
        JsonObject s = last(own);
        if (s == null) return 1;
        int st = num(s, "status");
        return st == 3 && num(s, "submit_number") < num(t, "max_submit") ? 1 : st;
    }

    /** A section as the app reads it: score is what it is worth, an information section has none. */
    static JsonObject section(JsonElement e) {
        JsonObject sec = e.getAsJsonObject();
        sec.add("score", sec.get("max_score"));
        if (!sec.has("is_score_available")) sec.addProperty("is_score_available", num(sec, "type") != 0);
        return sec;
    }

    static JsonObject detail(Req r) {
        JsonObject t = test(r), own = r.acct == null ? null : r.acct.tests.get(r.g[0]);
        for (JsonElement e : t.getAsJsonArray("section_list")) section(e).remove("question_list");
        JsonObject p = new JsonObject();
        t.addProperty("is_purchased", own != null);
        t.add("score_list", own == null ? new JsonArray() : own.get("score_list"));
        t.add("score", own == null ? null : last(own));
        t.add("score_section_list", own == null || last(own) == null ? new JsonArray()
                : own.getAsJsonObject("score_sections").get(last(own).get("id").getAsString()));
        if (own != null) {
            t.add("order_item_id", own.get("order_item_id"));
            t.add("item", own.get("item"));
            int st = status(t, own);
            p.addProperty("status", st);
            p.addProperty("status_display", st == 1 ? (last(own) == null ? "Not started" : "Retest available")
                    : st == 2 ? "Passed" : st == 3 ? "Failed" : "Pending");
        }
        t.add("progress", p);
        return t;
    }

    static JsonElement checkout(Req r) {
        Store.Account a = r.account();
        JsonObject t = test(r);
        if (a.tests.containsKey(r.g[0])) throw new Refused(409, "This test is already in your library");
        JsonObject item = new JsonObject(), own = new JsonObject();
        String id = String.valueOf(++r.s.ids), days = t.get("expired").getAsString();
        item.addProperty("id", id);
        item.addProperty("start", Store.now());
        item.addProperty("end", days.equals("0") ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + Long.parseLong(days) * 86400000L)));
        item.addProperty("expired_remain_date", days.equals("0") ? "" : days + " days");
        item.addProperty("add_method", "Added by you");
        own.addProperty("order_item_id", id);
        own.add("item", item);
        own.add("score_list", new JsonArray());
        own.add("score_sections", new JsonObject());
        own.add("answers", new JsonObject());
        a.tests.put(r.g[0], own);
        r.msg = "Added to your library";
        return null;
    }

    /** The test's sections with questions; the right answers go out only with a past attempt's answers. */
    static JsonObject sections(JsonObject t, JsonObject answers) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"name", "type", "type_display", "section_list"}) o.add(k, t.get(k));
        for (JsonElement se : t.getAsJsonArray("section_list")) {
            for (JsonElement qe : section(se).getAsJsonArray("question_list")) {
                JsonObject q = qe.getAsJsonObject();
                String qid = q.get("id").getAsString();
                if (answers != null && answers.has(qid)) q.add("answer", answers.get(qid));
                Set<String> picked = answers == null || !answers.has(qid) ? new HashSet<>()
                        : new HashSet<>(Arrays.asList(answers.get(qid).getAsString().split(",")));
                for (JsonElement ce : q.getAsJsonArray("choice_list")) {
                    JsonObject c = ce.getAsJsonObject();
                    if (answers == null) c.remove("is_answer");
                    else c.addProperty("is_user_answer", picked.contains(c.get("id").getAsString()));
                }
            }
        }
        return o;
    }

    static JsonElement submit(Req r) {
        JsonObject t = test(r), own = own(r), form = new JsonObject();
        if (status(t, own) != 1) throw new Refused(409, "No attempt left for this test");
        JsonArray secs = new JsonArray();
        int total = 0;
        boolean pending = false;
        for (JsonElement se : t.getAsJsonArray("section_list")) {
            JsonObject sec = se.getAsJsonObject();
            int type = num(sec, "type"), score = 0;
            pending |= (type == 4 || type == 5) && num(sec, "max_score") > 0;
            for (JsonElement qe : sec.getAsJsonArray("question_list")) {
                JsonObject q = qe.getAsJsonObject();
                String qid = q.get("id").getAsString(), v = r.p.getOrDefault(qid, "");
                Set<String> right = new HashSet<>();
                for (JsonElement ce : q.getAsJsonArray("choice_list")) {
                    JsonObject c = ce.getAsJsonObject();
                    String cid = c.get("id").getAsString();
                    if (c.has("is_answer") && c.get("is_answer").getAsBoolean()) right.add(cid);
                    if (type == 5) form.addProperty(qid + "-" + cid, r.p.getOrDefault(qid + "-" + cid, ""));
                }
                if (type == 5) continue;
                form.addProperty(qid, v);
                if (type == 1 && v.matches("\\d+")) score += Math.min(10, Integer.parseInt(v));
                else if (type == 2 && right.contains(v)) score++;
                else if (type == 3 && right.equals(new HashSet<>(Arrays.asList(v.split(","))))) score++;
            }
            if (type == 0) continue;
            JsonObject ss = new JsonObject();
            ss.add("id", sec.get("id"));
            ss.addProperty("score", score);
            ss.add("max_score", sec.get("max_score"));
            secs.add(ss);
            total += score;
        }
        JsonArray list = own.getAsJsonArray("score_list");
        int n = list.size() + 1, status = pending ? 5 : total >= num(t, "pass_score") ? 2 : 3;
        JsonObject s = new JsonObject();
        String id = own.get("order_item_id").getAsString() + "-" + n;
        s.addProperty("id", id);
        s.addProperty("score", total);
        s.addProperty("max_score", num(t, "max_score"));
        s.addProperty("pass_score", num(t, "pass_score"));
        s.addProperty("max_submit", num(t, "max_submit"));
        s.addProperty("submit_number", n);
        s.addProperty("status", status);
        s.addProperty("status_display", status == 2 ? "Passed" : status == 3 ? "Failed" : "Pending");
        s.addProperty("timeupdate_ISO", Store.now().replace(' ', 'T'));
        list.add(s);
        own.getAsJsonObject("score_sections").add(id, secs);
        own.getAsJsonObject("answers").add(id, form);
        r.msg = "Submitted";
        return null;
    }

    static JsonElement answers(Req r) {
        JsonObject t = test(r), form = own(r).getAsJsonObject("answers").getAsJsonObject(r.g[1]);
        if (form == null) throw new Refused(404, "No attempt " + r.g[1]);
        if (!t.get("is_show_answer").getAsBoolean()) throw new Refused(403, "The answers of this test are not shown");
        return sections(t, form);
    }
}
