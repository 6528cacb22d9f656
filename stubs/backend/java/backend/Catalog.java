package backend;

// Stand-in for the app maker's store catalogue endpoints: featured page, store tabs, tutor, subject,
// institute and provider details, filter layers, course lists with filters, and search, all built
// from seed.json's catalogue (courses, subjects, tutors, institutes, lessons, practices, tests,
// programs, reviews, levels) and its section lists.

import backend.BackendServer.Refused;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Catalog {

    static void routes(BackendServer s) {
        s.route("GET", "api/v5/feature/", r -> {
            JsonObject o = sections(r, "featured_sections", new HashMap<>());
            o.add("highlight_list", r.s.seed.get("highlights"));
            return o;
        });
        s.route("GET", "api/v4/feature/grid/", r -> {
            JsonObject o = courseList(r, new HashMap<>());
            o.add("highlight_list", r.s.seed.get("highlights"));
            return o;
        });
        s.route("GET", "api/v5/course/top/", r -> {
            Map<String, String> f = new HashMap<>();
            f.put("sort", "Popular");
            f.put("type", "1");
            JsonObject o = new JsonObject();
            o.add("free_course", courses(r, f));
            f.put("type", "2");
            o.add("paid_course", courses(r, f));
            return o;
        });
        s.route("GET", "api/v5/search/", r -> {
            JsonObject o = courseList(r, r.q);
            JsonArray ps = new JsonArray();
            for (JsonObject p : all(r, "practices"))
                if (has(p, r.q.get("q"))) {
                    p.remove("question_list");
                    ps.add(p);
                }
            o.add("practice_list", ps);
            return o;
        });
        s.route("GET", "api/v5/lesson/+", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject l : all(r, "lessons"))
                if (r.q.get("category") == null || id(l.get("category")).equals(r.q.get("category"))) a.add(l);
            return list("lesson_list", a);
        });
        s.route("GET", "api/v5/tutor/+", r -> list("tutor_list", tutors(r, r.q)));
        s.route("GET", "api/v5/tutor/([^/]+)/", r -> {
            Map<String, String> f = new HashMap<>();
            f.put("tutor", r.g[0]);
            JsonObject o = courseList(r, f);
            o.add("tutor", find(r, "tutors", r.g[0]));
            o.add("practice_list", new JsonArray());
            return o;
        });
        s.route("GET", "api/v5/category/", r -> list("category_list", subjects(r, r.q)));
        s.route("GET", "api/v5/provider/([^/]+)/category/", r -> {
            Map<String, String> f = new HashMap<>();
            f.put("provider", r.g[0]);
            return list("category_list", subjects(r, f));
        });
        s.route("GET", "api/v5/category/([^/]+)/", r -> {
            Map<String, String> f = new HashMap<>();
            f.put("category", r.g[0]);
            if (r.q.get("provider") != null) f.put("provider", r.q.get("provider"));
            JsonObject o = sections(r, "subject_sections", f);
            o.add("category", find(r, "subjects", r.g[0]));
            return o;
        });
        s.route("GET", "api/v5/category/([^/]+)/grid/?", r -> {
            Map<String, String> f = new HashMap<>();
            f.put("category", r.g[0]);
            JsonObject o = courseList(r, f);
            o.add("subject", find(r, "subjects", r.g[0]));
            return o;
        });
        s.route("GET", "api/v5/client/page/(academy|inspiration)", r -> list("item_list", r.s.seed.getAsJsonObject("client_pages").get(r.g[0])));
        s.route("GET", "api/v2/institute/", r -> list("institute_list", r.s.seed.get("institutes")));
        s.route("GET", "api/v5/provider/", r -> list("provider_list", r.s.seed.get("institutes")));
        s.route("GET", "api/(v3/institute|v5/provider)/([^/]+)/", r -> {
            Map<String, String> f = new HashMap<>();
            f.put("provider", r.g[1]);
            JsonObject o = sections(r, "provider_sections", f);
            JsonObject p = find(r, "institutes", r.g[1]);
            o.add(r.g[0].endsWith("provider") ? "provider" : "institute", p);
            JsonArray h = new JsonArray();
            for (JsonObject x : all(r, "highlights"))
                if ("course".equals(x.get("target").getAsString()) && id(find(r, "courses", x.get("content").getAsString()).get("provider")).equals(r.g[1])) h.add(x);
            o.add("highlight_list", h);
            return o;
        });
        s.route("GET", "api/v4/institute/([^/]+)/grid/", r -> {
            Map<String, String> f = new HashMap<>();
            f.put("provider", r.g[0]);
            JsonObject o = courseList(r, f);
            o.add("institute", find(r, "institutes", r.g[0]));
            return o;
        });
        s.route("GET", "api/v5/course/filter/(level|subject)/([^/]+)/", r -> {
            boolean byLevel = r.g[0].equals("level");
            JsonArray secs = new JsonArray();
            for (JsonObject x : all(r, byLevel ? "subjects" : "levels")) {
                JsonObject sec = new JsonObject();
                sec.addProperty("section_type", 4);
                sec.addProperty("section_group_type", byLevel ? 2 : 1);
                sec.add("section_id", x.get("id"));
                sec.add("section_name", x.get("name"));
                sec.addProperty("is_more", true);
                Map<String, String> f = new HashMap<>();
                f.put("category", byLevel ? id(x) : r.g[1]);
                f.put("level", byLevel ? r.g[1] : id(x));
                sec.add("course_list", courses(r, f));
                secs.add(sec);
            }
            return list("section_list", secs);
        });
        s.route("GET", "api/v5/course/filter/", r -> courseList(r, r.q));
        s.route("GET", "api/v5/course/", r -> courseList(r, r.q));
    }

    static JsonObject list(String key, JsonElement a) {
        JsonObject o = new JsonObject();
        o.add(key, a);
        return o;
    }

    static List<JsonObject> all(Req r, String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : r.s.seed.getAsJsonArray(key)) l.add(e.getAsJsonObject().deepCopy());
        return l;
    }

    static JsonObject find(Req r, String key, String id) {
        for (JsonObject o : all(r, key)) if (id(o).equals(id)) return o;
        throw new Refused(404, "No such item " + id);
    }

    /** The id of an object (or of its first element, for a list), "" for none. */
    static String id(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonArray()) return e.getAsJsonArray().size() == 0 ? "" : id(e.getAsJsonArray().get(0));
        return e.getAsJsonObject().get("id").getAsString();
    }

    static boolean listed(JsonElement list, String id) {
        if (list != null) for (JsonElement e : list.getAsJsonArray()) if (id(e).equals(id)) return true;
        return false;
    }

    static boolean has(JsonObject o, String q) {
        if (q == null || q.trim().isEmpty()) return true;
        String t = (o.get("name").getAsString() + " " + (o.has("desc") ? o.get("desc").getAsString() : "")).toLowerCase();
        return t.contains(q.trim().toLowerCase());
    }

    static boolean ok(String v, String want) {
        return v == null || v.isEmpty() || v.equals(want);
    }

    /** {weight, count} of the reviews of a course or program, as its detail gives them. */
    static JsonObject rating(Req r, String type, String id) {
        JsonObject v = Courses.reviews(r, type, id, null, new JsonArray()), o = new JsonObject();
        o.add("weight", v.get("weight"));
        o.add("count", v.get("count"));
        return o;
    }

    /** Course cards filtered by category, provider, level, tutor, type (1 free, 2 paid) and q, sorted by sort. */
    static JsonArray courses(Req r, Map<String, String> f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : all(r, "courses")) {
            boolean free = c.get("price").getAsFloat() <= 0;
            if (ok(f.get("category"), id(c.get("category"))) && ok(f.get("provider"), id(c.get("provider")))
                    && (ok(f.get("level"), "") || listed(c.get("level_list"), f.get("level")))
                    && (ok(f.get("tutor"), "") || listed(c.get("tutor_list"), f.get("tutor")))
                    && ok(f.get("type"), free ? "1" : "2") && has(c, f.get("q"))) {
                c.remove("outline_list");
                c.add("rating", rating(r, "course", id(c)));
                l.add(c);
            }
        }
        boolean popular = "Popular".equals(f.get("sort"));
        l.sort((a, b) -> popular ? b.getAsJsonObject("rating").get("count").getAsInt() - a.getAsJsonObject("rating").get("count").getAsInt()
                : (b.get("timestamp").getAsString() + id(b)).compareTo(a.get("timestamp").getAsString() + id(a)));
        JsonArray a = new JsonArray();
        for (JsonObject c : l) a.add(c);
        return a;
    }

    /** course_list with the filters the list can be narrowed by (no provider filter when is_display_provider=f). */
    static JsonObject courseList(Req r, Map<String, String> f) {
        JsonObject o = list("course_list", courses(r, f));
        JsonArray fs = new JsonArray();
        fs.add(filter("Sort by", "sort", null, "Latest", "Latest", "Popular", "Popular"));
        fs.add(filter("Subject", "category", all(r, "subjects"), "All subjects", ""));
        fs.add(filter("Level", "level", all(r, "levels"), "All levels", ""));
        fs.add(filter("Price", "type", null, "All prices", "", "Free", "1", "Paid", "2"));
        if (!"f".equals(r.q.get("is_display_provider"))) fs.add(filter("Provider", "provider", all(r, "institutes"), "All providers", ""));
        o.add("filter", fs);
        return o;
    }

    /** A filter with the given title/value pairs followed by the items' names and ids. */
    static JsonObject filter(String name, String param, List<JsonObject> items, String... pairs) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < pairs.length; i += 2) a.add(item(pairs[i], pairs[i + 1]));
        if (items != null) for (JsonObject x : items) a.add(item(x.get("name").getAsString(), id(x)));
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("param", param);
        o.add("list", a);
        return o;
    }

    static JsonObject item(String title, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("value", value);
        return o;
    }

    /** Tutors, of one provider or teaching one category when f says so. */
    static JsonArray tutors(Req r, Map<String, String> f) {
        JsonArray a = new JsonArray();
        for (JsonObject t : all(r, "tutors"))
            if ((ok(f.get("provider"), "") || listed(t.get("institute_list"), f.get("provider")))
                    && (ok(f.get("category"), "") || listed(t.get("subject_list"), f.get("category")))) a.add(t);
        return a;
    }

    /** Subjects, only those a provider has courses in when f names one. */
    static JsonArray subjects(Req r, Map<String, String> f) {
        JsonArray a = new JsonArray();
        for (JsonObject x : all(r, "subjects")) {
            Map<String, String> g = new HashMap<>(f);
            g.put("category", id(x));
            if (ok(f.get("provider"), "") || courses(r, g).size() > 0) a.add(x);
        }
        return a;
    }

    /** The seed's section list named key, each filled from the catalogue within the scope f. */
    static JsonObject sections(Req r, String key, Map<String, String> f) {
        JsonArray secs = new JsonArray();
        for (JsonObject sec : all(r, key)) {
            int type = sec.get("section_type").getAsInt(), group = sec.get("section_group_type").getAsInt();
            Map<String, String> g = new HashMap<>(f);
            if (group == 1 || group == 2) g.put(group == 1 ? "level" : "category", sec.get("section_id").getAsString());
            g.put("sort", group == 5 ? "Popular" : "Latest");
            if (type == 4) sec.add("course_list", courses(r, g));
            else if (type == 1) sec.add("category_list", subjects(r, g));
            else if (type == 3) sec.add("tutor_list", tutors(r, g));
            else if (type == 2 || type == 9) {
                JsonArray a = new JsonArray();
                for (JsonObject x : all(r, "institutes")) if (ok(g.get("provider"), id(x))) a.add(x);
                sec.add(type == 2 ? "institute_list" : "provider_list", a);
            } else {
                JsonArray a = new JsonArray();
                for (JsonObject x : all(r, type == 7 ? "tests" : "programs"))
                    if (ok(g.get("category"), id(x.get("category"))) && ok(g.get("provider"), id(x.get("provider")))) {
                        x.remove("section_list");
                        if (type == 8) x.add("rating", rating(r, "program", id(x)));
                        a.add(x);
                    }
                sec.add(type == 7 ? "activity_list" : "program_list", a);
            }
            secs.add(sec);
        }
        return list("section_list", secs);
    }
}
