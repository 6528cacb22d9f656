package backend;

// Stand-in for the app maker's Scan Future quiz endpoints: the questions, and the submit that tallies
// the personality of each chosen answer. A result is kept per account, or per uuid before sign-in and
// joined to the account that signs in with its result_id.

import backend.BackendServer.Refused;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ScanFuture {

    static void routes(BackendServer s) {
        s.route("GET", "api/quiz/", ScanFuture::quiz);
        s.route("GET", "api/quiz/submit/", ScanFuture::submit);
    }

    static Object owner(Req r) {
        return r.acct != null ? r.acct : r.need("uuid");
    }

    static JsonObject find(JsonArray a, String id) {
        for (JsonElement e : a) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    static JsonElement quiz(Req r) {
        JsonArray questions = r.s.seed.getAsJsonObject("scan_future").getAsJsonArray("question_list").deepCopy();
        for (JsonElement q : questions)
            for (JsonElement c : q.getAsJsonObject().getAsJsonArray("choice_list")) c.getAsJsonObject().remove("personality");
        JsonObject o = new JsonObject();
        o.addProperty("is_quiz_result", r.s.quiz.containsKey(owner(r)));
        o.add("question_list", questions);
        return o;
    }

    /** ans is "questionId:choiceId,…"; the personality chosen most often wins, the first listed on a tie. */
    static JsonElement submit(Req r) {
        JsonObject sf = r.s.seed.getAsJsonObject("scan_future");
        List<String> chosen = new ArrayList<>();
        for (String pair : r.need("ans").split(",")) {
            String[] qc = pair.split(":");
            JsonObject q = find(sf.getAsJsonArray("question_list"), qc[0]);
            JsonObject c = q == null || qc.length < 2 ? null : find(q.getAsJsonArray("choice_list"), qc[1]);
            if (c == null) throw new Refused(400, "Unknown answer " + pair);
            chosen.add(c.get("personality").getAsString());
        }
        JsonArray list = new JsonArray();
        JsonObject max = null;
        for (JsonElement e : sf.getAsJsonArray("personality_list")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("count", Collections.frequency(chosen, p.get("id").getAsString()));
            if (max == null || p.get("count").getAsInt() > max.get("count").getAsInt()) max = p;
            list.add(p);
        }
        JsonArray faculties = new JsonArray();
        for (JsonElement id : max.getAsJsonArray("faculties")) faculties.add(find(sf.getAsJsonArray("faculty_list"), id.getAsString()));
        for (JsonElement p : list) p.getAsJsonObject().remove("faculties");
        JsonObject o = new JsonObject();
        o.addProperty("result_id", ++r.s.quizIds);
        o.addProperty("code", max.get("id").getAsInt());
        o.addProperty("count", max.get("count").getAsInt());
        o.add("faculty_list", faculties);
        o.add("choice_type_max", max);
        o.add("choice_list", list);
        r.s.quiz.put(owner(r), o);
        return o;
    }

    /** Signing in with the result_id of the device's result makes it the account's. */
    static void join(Req r, Store.Account a) {
        JsonObject o = r.s.quiz.get(r.p.get("uuid"));
        if (o != null && o.get("result_id").getAsString().equals(r.p.get("result_id"))) r.s.quiz.put(a, o);
    }
}
