package backend;

// Stand-in for the app maker's profile endpoints (address, profile image, inbox, push registration,
// my-library, Facebook connect) and for the carrier's msisdn look-up and privilege OTP.

import backend.BackendServer.Refused;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Random;

class Profiles {

    static final File UPLOADS = new File(System.getProperty("java.io.tmpdir"));
    static final Random RANDOM = new Random();

    static void routes(BackendServer s) {
        s.route("POST", "api/profile/update/address/", Profiles::address);
        s.route("POST", "api/v5/account/image/upload/", Profiles::image);
        s.route("GET", "uploads/(profile\\d+\\.jpg)", r -> {
            r.api = false;
            return new File(UPLOADS, r.g[0]);
        });
        s.route("GET", "api/v5/inbox/", r -> {
            JsonObject o = new JsonObject();
            o.add("inbox_list", r.account().inbox);
            return o;
        });
        s.route("GET", "api/v5/inbox/(\\d+)/read/", Profiles::read);
        s.route("GET", "api/v5/notification/register/", r -> {
            JsonPrimitive id = new JsonPrimitive(r.need("android_token"));
            if (r.acct != null && !r.acct.pushIds.contains(id)) r.acct.pushIds.add(id);
            r.msg = "Registered";
            return null;
        });
        // Not an endpoint of the app: shows the push registration ids that the signed-in account holds.
        s.route("GET", "stubs/push/", r -> {
            JsonObject o = new JsonObject();
            o.add("android_tokens", r.account().pushIds);
            return o;
        });
        s.route("POST", "api/v2/facebook/connect/", r -> {
            throw new Refused(403, "Facebook is not available: this server cannot check a Facebook token");
        });
        s.route("GET", "api/my-library/", Profiles::library);
        s.route("GET", "api/v4/carrier/msisdn", Profiles::msisdn);
        s.route("GET", "api/v2/carrier/privilege/bypass/", Profiles::bypass);
        s.route("GET", "api/v2/carrier/privilege/request/", Profiles::request);
        s.route("GET", "api/v2/carrier/privilege/otp/", Profiles::otp);
    }

    static JsonElement address(Req r) {
        Store.Account a = r.account();
        JsonObject o = new JsonObject();
        for (String k : new String[] {"name", "address", "subdistrict", "district", "province", "zipcode", "tel"}) o.addProperty(k, r.need(k));
        a.address = o;
        r.msg = "Address saved";
        JsonObject res = new JsonObject();
        res.add("address", o);
        return res;
    }

    static JsonElement image(Req r) throws Exception {
        Store.Account a = r.account();
        byte[] jpeg = Base64.getMimeDecoder().decode(r.need("image"));
        File f = File.createTempFile("profile", ".jpg", UPLOADS);
        f.deleteOnExit();
        Files.write(f.toPath(), jpeg);
        a.profile.addProperty("image", r.base + "uploads/" + f.getName());
        JsonObject o = new JsonObject();
        o.add("profile", a.profile);
        return o;
    }

    static int unread(Store.Account a) {
        int n = 0;
        for (JsonElement e : a.inbox) if (!e.getAsJsonObject().get("is_read").getAsBoolean()) n++;
        return n;
    }

    static JsonElement read(Req r) {
        Store.Account a = r.account();
        JsonObject n = ScanFuture.find(a.inbox, r.g[0]);
        if (n == null) throw new Refused(404, "No message " + r.g[0]);
        n.addProperty("is_read", true);
        JsonObject o = new JsonObject();
        o.addProperty("count", unread(a));
        return o;
    }

    /** The account's Scan Future result, and the seed's friends of the account with theirs. */
    static JsonElement library(Req r) {
        Store.Account a = r.account();
        JsonArray friends = new JsonArray();
        for (JsonElement e : r.s.seed.getAsJsonArray("accounts")) {
            JsonObject sa = e.getAsJsonObject();
            if (!sa.has("friends") || !sa.getAsJsonObject("profile").get("email").equals(a.profile.get("email"))) continue;
            for (JsonElement m : sa.getAsJsonArray("friends")) {
                Store.Account f = r.s.byEmail(m.getAsString());
                JsonObject p = f.profile.deepCopy();
                p.add("quiz", r.s.quiz.get(f));
                friends.add(p);
            }
        }
        JsonObject o = new JsonObject();
        o.add("quiz", r.s.quiz.get(a));
        o.add("friend_list", friends);
        return o;
    }

    static boolean subscriber(Req r, String tel) {
        for (JsonElement e : r.s.seed.getAsJsonObject("carrier").getAsJsonArray("subscribers")) if (e.getAsString().equals(tel)) return true;
        return false;
    }

    /** 664 when the number already gives privilege to someone else. */
    static void free(Req r, String tel) {
        Store.Account owner = r.s.numbers.get(tel);
        boolean used = owner != null ? owner != r.acct : r.s.seed.getAsJsonObject("carrier").getAsJsonArray("used").contains(new JsonPrimitive(tel));
        if (used) throw new Refused(664, "This number is already used");
    }

    static void grant(Req r, String tel, int status) {
        r.s.numbers.put(tel, r.acct);
        r.acct.profile.addProperty("status", status);
        r.acct.profile.addProperty("status_display", "Privilege");
    }

    /** The carrier tells the number of the SIM a request comes over: here the account's own tel, when it is a subscriber. */
    static JsonElement msisdn(Req r) {
        String tel = "66" + r.account().profile.get("tel").getAsString().substring(1);
        if (!subscriber(r, tel)) throw new Refused(404, "Not on the carrier's mobile network");
        JsonObject o = new JsonObject();
        o.addProperty("msisdn", tel);
        return o;
    }

    static JsonElement bypass(Req r) {
        r.account();
        String tel = r.need("tel");
        if (!subscriber(r, tel)) throw new Refused(404, "Not a carrier number");
        free(r, tel);
        grant(r, tel, 2);
        r.msg = "Privilege granted";
        return null;
    }

    /** Sends a one-time code to a subscriber's number; code "1" for any other number. */
    static JsonElement request(Req r) {
        r.account();
        String tel = r.need("tel");
        free(r, tel);
        JsonObject o = new JsonObject();
        if (!subscriber(r, tel)) {
            o.addProperty("code", "1");
            o.addProperty("desc", "Not a carrier number");
            return o;
        }
        String id = String.valueOf(++r.s.otpIds), code = String.format("%04d", RANDOM.nextInt(10000));
        r.s.otps.put(id, new String[] {tel, code});
        // The code only goes to the server's standard output, with its number and otp_id, and
        // nothing is sent to the phone, so whoever tests the privilege step reads the code from
        // the console.
        System.out.println("OTP " + code + " for " + tel + " otp_id " + id);
        JsonObject otp = new JsonObject();
        otp.addProperty("id", id);
        o.addProperty("code", "0");
        o.addProperty("desc", "OTP sent");
        o.add("OTP", otp);
        return o;
    }

    static JsonElement otp(Req r) {
        r.account();
        String[] sent = r.s.otps.get(r.need("otp_id"));
        if (sent == null) throw new Refused(404, "No such OTP");
        JsonObject o = new JsonObject();
        boolean ok = sent[1].equals(r.need("otp"));
        o.addProperty("code", ok ? "0" : "1");
        o.addProperty("desc", ok ? "Verified" : "Wrong OTP");
        if (ok) {
            r.s.otps.remove(r.p.get("otp_id"));
            free(r, sent[0]);
            grant(r, sent[0], 1);
        }
        return o;
    }
}
