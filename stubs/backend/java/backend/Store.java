package backend;

// Stand-in for the app maker's backend data: the seed catalogue and accounts from seed.json, and the
// state (accounts, sign-in tokens, what each account did) kept in memory while the server runs.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

class Store {

    static class Account {
        JsonObject profile, address;
        JsonArray inbox = new JsonArray();
        String password, resetToken, lastLogin;
        boolean forceReset;
        final Set<String> terms = new HashSet<>();
        final JsonArray pushIds = new JsonArray(); // push registration ids sent while signed in
        final Map<String, JsonObject> courses = new LinkedHashMap<>(); // owned course id -> its order item
        final Map<Long, Integer> learned = new HashMap<>(); // material id -> percent learned
        final List<String> cart = new ArrayList<>(); // course ids of the open, unpaid order
        long orderId;
        final Set<Integer> practices = new HashSet<>(); // subscribed practice ids
        final List<Practices.Attempt> attempts = new ArrayList<>(); // practice attempts, oldest first
        final Map<String, JsonObject> tests = new LinkedHashMap<>(); // added test id -> its item, scores and answers
        final Map<String, JsonObject> programs = new LinkedHashMap<>(); // owned program id -> its order item
        final Map<String, JsonObject> lives = new LinkedHashMap<>(); // owned live id -> its order item
    }

    final JsonObject seed;
    final List<Account> accounts = new ArrayList<>();
    final Map<String, Account> tokens = new HashMap<>();
    final Map<String, String> devices = new HashMap<>(); // sign-in token -> the uuid of the device that signed in
    final Map<Object, JsonObject> quiz = new HashMap<>(); // Scan Future result by account, or by uuid before sign-in
    long quizIds; // the last Scan Future result id
    long ids = 5000; // the last id given to an order or order item
    final Map<String, Account> numbers = new HashMap<>(); // carrier number -> the account it gives privilege to
    final Map<String, String[]> otps = new HashMap<>(); // otp id -> {number, code}
    long otpIds;

    Store(File file) throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = add(o.getAsJsonObject("profile"), o.get("password").getAsString());
            a.forceReset = o.has("force_reset_password") && o.get("force_reset_password").getAsBoolean();
            if (o.has("address")) a.address = o.getAsJsonObject("address");
            if (o.has("inbox")) a.inbox = o.getAsJsonArray("inbox");
            if (o.has("accepted_terms")) for (JsonElement t : o.getAsJsonArray("accepted_terms")) a.terms.add(t.getAsString());
            if (o.has("programs")) for (Map.Entry<String, JsonElement> p : o.getAsJsonObject("programs").entrySet()) a.programs.put(p.getKey(), p.getValue().getAsJsonObject());
        }
    }

    Account add(JsonObject profile, String password) {
        Account a = new Account();
        a.profile = profile;
        a.password = password;
        accounts.add(a);
        return a;
    }

    Account byEmail(String email) {
        for (Account a : accounts)
            if (a.profile.get("email").getAsString().equalsIgnoreCase(email.trim())) return a;
        return null;
    }

    String signIn(Account a, String uuid) {
        String t = newToken();
        tokens.put(t, a);
        devices.put(t, uuid);
        a.lastLogin = now();
        return t;
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** "yyyy-MM-dd HH:mm:ss" in UTC, the form the app parses. */
    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }
}
