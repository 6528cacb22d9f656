package backend;

// Stand-in for the app maker's account endpoints: sign-up, sign-in, sign-out, profile, password
// reset and terms acceptance.

import backend.BackendServer.Refused;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Accounts {

    static void routes(BackendServer s) {
        s.route("POST", "api/v5/account/register/", Accounts::register);
        s.route("POST", "api/v5/account/login/", Accounts::login);
        s.route("POST", "api/v4/login/facebook/", r -> {
            throw new Refused(403, "Facebook sign-in is not available: this server cannot check a Facebook token");
        });
        s.route("GET", "api/v5/account/logout/", Accounts::logout);
        s.route("GET", "api/v5/account/profile/", Accounts::profile);
        s.route("POST", "api/v5/account/forgotpassword/", Accounts::forgot);
        s.route("POST", "api/v5/account/resetpassword/", Accounts::reset);
        s.route("GET", "api/v5/term/([^/]+)/accept/", Accounts::acceptTerms);
    }

    static JsonElement register(Req r) {
        String email = r.need("email").trim(), password = r.need("password");
        JsonObject p = new JsonObject();
        p.addProperty("email", email);
        for (String k : new String[] {"first_name", "last_name", "gender"}) p.addProperty(k, r.need(k));
        if (r.s.byEmail(email) != null) throw new Refused(409, "This email is already registered");
        p.addProperty("tel", r.p.get("tel"));
        p.addProperty("status", 0);
        p.addProperty("status_display", "General");
        p.addProperty("is_active", true);
        p.addProperty("is_login_facebook", false);
        Store.Account a = r.s.add(p, password);
        a.inbox = r.s.seed.getAsJsonArray("inbox").deepCopy();
        ScanFuture.join(r, a);
        JsonObject o = new JsonObject();
        o.addProperty("token", r.s.signIn(a, r.q.get("uuid")));
        o.add("profile", p);
        r.msg = "Registered";
        return o;
    }

    static JsonElement login(Req r) {
        String email = r.need("email"), password = r.need("password");
        Store.Account a = r.s.byEmail(email);
        if (a == null || !a.password.equals(password)) throw new Refused(401, "Wrong email or password");
        ScanFuture.join(r, a);
        return signedIn(r, a);
    }

    /** A reset-pending account gets a reset token instead of a sign-in token. */
    static JsonObject signedIn(Req r, Store.Account a) {
        JsonObject o = new JsonObject();
        o.add("profile", a.profile);
        o.addProperty("is_enable", true);
        o.addProperty("is_force_reset_password", a.forceReset);
        if (a.forceReset) {
            a.resetToken = Store.newToken();
            o.addProperty("token_force_password", a.resetToken);
            o.addProperty("token_status_password", "force");
        } else {
            o.addProperty("token", r.s.signIn(a, r.q.get("uuid")));
        }
        JsonObject terms = r.s.seed.getAsJsonObject("terms");
        boolean require = !a.terms.contains(terms.get("id").getAsString());
        o.addProperty("is_require_terms", require);
        if (require) o.add("terms", terms);
        return o;
    }

    /** Ends the given session, and every session that was opened from the given device. */
    static JsonElement logout(Req r) {
        r.s.tokens.remove(r.q.get("token"));
        String uuid = r.q.get("uuid");
        r.s.tokens.keySet().removeIf(t -> uuid != null && uuid.equals(r.s.devices.get(t)));
        r.msg = "Signed out";
        return null;
    }

    static JsonElement profile(Req r) {
        Store.Account a = r.account();
        int unread = 0;
        for (JsonElement n : a.inbox) if (!n.getAsJsonObject().get("is_read").getAsBoolean()) unread++;
        JsonObject o = new JsonObject();
        o.add("profile", a.profile);
        o.add("address", a.address);
        o.add("friend_list", new JsonArray());
        o.addProperty("notification_count", unread);
        o.addProperty("last_login", a.lastLogin);
        o.addProperty("is_force_reset_password", a.forceReset);
        o.addProperty("is_enable", true);
        o.addProperty("is_onboarding", Programs.onboarding(r) != null);
        return o;
    }

    static JsonElement forgot(Req r) {
        String email = r.need("email");
        if (r.s.byEmail(email) == null) throw new Refused(404, "No account uses " + email);
        r.msg = "A link to reset the password was sent to " + email;
        return null;
    }

    /** token is the reset token from sign-in, or the token of a signed-in account. */
    static JsonElement reset(Req r) {
        String token = r.need("token"), password = r.need("password");
        Store.Account a = r.s.tokens.get(token);
        for (Store.Account x : r.s.accounts) if (token.equals(x.resetToken)) a = x;
        if (a == null) throw new Refused(401, "This reset link is no longer valid");
        a.password = password;
        a.forceReset = false;
        a.resetToken = null;
        r.msg = "Password changed";
        return signedIn(r, a);
    }

    static JsonElement acceptTerms(Req r) {
        Store.Account a = r.account();
        String id = r.g[0];
        boolean known = id.equals(r.s.seed.getAsJsonObject("terms").get("id").getAsString());
        for (JsonElement c : r.s.seed.getAsJsonArray("courses")) {
            JsonObject t = c.getAsJsonObject().getAsJsonObject("term");
            known |= t != null && id.equals(t.get("id").getAsString());
        }
        if (!known) throw new Refused(404, "Unknown terms " + id);
        a.terms.add(id);
        r.msg = "Terms accepted";
        return null;
    }
}
