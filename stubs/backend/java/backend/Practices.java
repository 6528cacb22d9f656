package backend;

// Stand-in for the app maker's practice endpoints: details (with the account's attempts and the
// statistics of everyone's finished attempts), related content, subscribe, questions (opening an
// attempt, or reviewing a finished one with its right answers) and submit, scored against the
// seed's right choices.

import backend.BackendServer.Refused;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Practices {

    static class Attempt {
        int practice;
        long start = System.currentTimeMillis();
        final JsonObject certify = new JsonObject();
        final Map<String, String> answers = new HashMap<>(); // question id -> choice id
    }

    private static int ids = 7000;

    static void routes(BackendServer s) {
        s.route("GET", "api/v2/practice/(\\d+)/", Practices::details);
        s.route("GET", "api/v2/practice/(\\d+)/relate/", Practices::related);
        s.route("GET", "api/v2/practice/(\\d+)/subscribe/", r -> {
            practice(r);
            r.account().practices.add(Integer.valueOf(r.g[0]));
            r.msg = "Subscribed";
            return null;
        });
        s.route("GET", "api/v2/practice/(\\d+)/question/", Practices::questions);
        s.route("GET", "api/v2/practice/(\\d+)/question/submit/", Practices::submit);
    }

    /** A copy of the seed's practice r.g[0]. */
    static JsonObject practice(Req r) {
        for (JsonElement e : r.s.seed.getAsJsonArray("practices"))
            if (e.getAsJsonObject().get("id").getAsString().equals(r.g[0])) return e.getAsJsonObject().deepCopy();
        throw new Refused(404, "No practice " + r.g[0]);
    }

    static int status(Attempt t) {
        return t.certify.get("status").getAsInt();
    }

    static JsonArray certifies(Store.Account a, int id) {
        JsonArray l = new JsonArray();
        for (Attempt t : a.attempts) if (t.practice == id) l.add(t.certify);
        return l;
    }

    static JsonElement details(Req r) {
        JsonObject p = practice(r);
        p.remove("question_list");
        int id = p.get("id").getAsInt(), people = 0;
        List<JsonObject> done = new ArrayList<>();
        for (Store.Account a : r.s.accounts) {
            int n = done.size();
            for (Attempt t : a.attempts) if (t.practice == id && status(t) == 4) done.add(t.certify);
            if (done.size() > n) people++;
        }
        JsonObject top = null, min = null, avg = new JsonObject();
        for (JsonObject c : done) {
            if (top == null || rank(c, top) > 0) top = c;
            if (min == null || rank(c, min) < 0) min = c;
        }
        JsonObject stat = new JsonObject();
        for (String k : new String[] {"score", "percent", "wrong", "timeuse"}) {
            double sum = 0;
            for (JsonObject c : done) sum += c.get(k).getAsDouble();
            avg.addProperty(k, done.isEmpty() ? 0 : Math.round(sum / done.size()));
        }
        stat.add("top", top == null ? avg : top);
        stat.add("avg", avg);
        stat.add("min", min == null ? avg : min);
        p.add("stat", stat);
        p.addProperty("certify_finish_count", people);
        Store.Account a = r.acct;
        if (a != null) {
            boolean owned = a.practices.contains(id);
            JsonArray mine = certifies(a, id);
            JsonObject last = null;
            for (JsonElement c : mine) if (c.getAsJsonObject().get("status").getAsInt() == 4) last = c.getAsJsonObject();
            p.addProperty("is_subscribe", owned);
            p.add("certify", mine);
            if (owned) p.addProperty("percent", last == null ? -1 : last.get("percent").getAsInt());
        }
        return p;
    }

    /** More right answers rank higher, then less time. */
    static long rank(JsonObject a, JsonObject b) {
        long d = a.get("score").getAsLong() - b.get("score").getAsLong();
        return d != 0 ? d : b.get("timeuse").getAsLong() - a.get("timeuse").getAsLong();
    }

    static JsonElement related(Req r) {
        Map<String, String> subject = new HashMap<>();
        subject.put("category", practice(r).getAsJsonObject("subject").get("id").getAsString());
        JsonArray ps = new JsonArray();
        for (JsonElement e : r.s.seed.getAsJsonArray("practices")) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            x.remove("question_list");
            if (!x.get("id").getAsString().equals(r.g[0])) ps.add(x);
        }
        JsonObject o = new JsonObject();
        o.add("relate_course", Catalog.courses(r, subject));
        o.add("relate_practice", ps);
        return o;
    }

    /** Without certify= opens a new attempt; with it shows that finished attempt's picks and the right choices. */
    static JsonElement questions(Req r) {
        Store.Account a = r.account();
        JsonObject p = practice(r);
        int id = p.get("id").getAsInt();
        if (!a.practices.contains(id)) throw new Refused(403, "Add this practice to your library first");
        JsonArray qs = p.getAsJsonArray("question_list");
        String cid = r.q.get("certify");
        Attempt shown = null;
        if (cid == null) {
            a.attempts.removeIf(t -> t.practice == id && status(t) == 0);
            shown = new Attempt();
            shown.practice = id;
            JsonObject c = shown.certify;
            c.addProperty("id", String.valueOf(++ids));
            c.addProperty("status", 0);
            c.addProperty("status_display", "Started");
            for (String k : new String[] {"score", "wrong", "percent", "timeuse"}) c.addProperty(k, 0);
            c.addProperty("full_marks", qs.size());
            c.addProperty("timestamp", Store.now());
            c.addProperty("timeupdate", Store.now());
            a.attempts.add(shown);
        } else {
            for (Attempt t : a.attempts)
                if (t.practice == id && status(t) == 4 && t.certify.get("id").getAsString().equals(cid)) shown = t;
            if (shown == null) throw new Refused(404, "No finished attempt " + cid);
        }
        for (JsonElement e : qs) {
            JsonObject q = e.getAsJsonObject();
            String right = q.remove("right_choice").getAsString();
            if (cid != null) {
                q.add("certify_choice_list", choice(right));
                q.add("answer_list", choice(shown.answers.get(q.get("id").getAsString())));
            }
        }
        JsonObject o = new JsonObject();
        o.add("question_list", qs);
        o.add("certify", certifies(a, id));
        return o;
    }

    static JsonArray choice(String id) {
        JsonObject c = new JsonObject();
        c.addProperty("choice_id", id);
        JsonArray l = new JsonArray();
        l.add(c);
        return l;
    }

    /** Scores ans=questionId:choiceId,... for every question of the practice and closes the open attempt. */
    static JsonElement submit(Req r) {
        Store.Account a = r.account();
        JsonObject p = practice(r);
        int id = p.get("id").getAsInt();
        String cid = r.q.get("certify");
        Attempt t = null;
        for (Attempt x : a.attempts)
            if (t == null && x.practice == id && status(x) == 0 && (cid == null || cid.equals(x.certify.get("id").getAsString()))) t = x;
        if (t == null) throw new Refused(409, "No open attempt at this practice");
        Map<String, String> ans = new HashMap<>();
        for (String kv : r.need("ans").split(",")) {
            String[] x = kv.split(":", 2);
            ans.put(x[0], x.length > 1 ? x[1] : "");
        }
        JsonArray qs = p.getAsJsonArray("question_list");
        int right = 0, n = qs.size();
        for (JsonElement e : qs) {
            JsonObject q = e.getAsJsonObject();
            String pick = ans.get(q.get("id").getAsString());
            boolean known = false;
            for (JsonElement c : q.getAsJsonArray("choice_list")) known |= c.getAsJsonObject().get("id").getAsString().equals(pick);
            if (!known) throw new Refused(400, "Answer every question with one of its choices");
            if (pick.equals(q.get("right_choice").getAsString())) right++;
        }
        if (ans.size() != n) throw new Refused(400, "The answers name a question this practice does not have");
        t.answers.putAll(ans);
        JsonObject c = t.certify;
        c.addProperty("status", 4);
        c.addProperty("status_display", "Finished");
        c.addProperty("score", right);
        c.addProperty("wrong", n - right);
        c.addProperty("percent", Math.round(right * 100f / n));
        c.addProperty("timeuse", (System.currentTimeMillis() - t.start) / 1000);
        c.addProperty("timeupdate", Store.now());
        JsonObject o = new JsonObject();
        o.add("certify", c);
        return o;
    }
}
