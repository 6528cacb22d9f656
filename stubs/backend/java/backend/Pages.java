package backend;

// Stand-in for the app maker's config and text-page endpoints: app config, about, contact, terms
// and the plain-http menu pages.

import com.google.gson.JsonObject;

class Pages {

    static void routes(BackendServer s) {
        s.route("GET", "api/v5/config/", r -> r.s.seed.get("config"));
        s.route("GET", "api/v5/(about|contact|term)/", r -> {
            JsonObject o = new JsonObject();
            o.add("content", r.s.seed.getAsJsonObject("pages").get(r.g[0]));
            return o;
        });
        s.route("GET", "mobile/(patmax|admax|paymentinfo)/?", r -> r.s.seed.getAsJsonObject("pages").get(r.g[0]).getAsString());
    }
}
