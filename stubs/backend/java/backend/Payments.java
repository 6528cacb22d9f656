package backend;

// Stand-in for the app maker's payment endpoints: the account's open order (the cart), removing an
// item, payment methods, and the payment page. Billing is not rebuilt: the payment page can only
// fail, the carrier-billing (AIS mPay) steps always refuse and no promotion code is known, so
// nothing is ever paid.

import backend.BackendServer.Refused;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;

class Payments {
    private static final String NO_CARRIER = "Carrier billing is not available: this server takes no payments";

    static void routes(BackendServer s) {
        s.route("GET", "api/v4/payment/", Payments::cart);
        s.route("GET", "api/v4/payment/(\\d+)/remove/", r -> {
            if (!r.account().cart.remove(r.g[0])) throw new Refused(404, "No item " + r.g[0] + " in your order");
            r.msg = "Removed";
            return null;
        });
        s.route("GET", "api/v4/payment/list/", r -> {
            order(r, r.need("content"));
            JsonObject o = new JsonObject();
            o.add("payment_list", r.s.seed.get("payment_methods"));
            return o;
        });
        s.route("GET", "api/v2/payment/paysbuy/(\\d+)/", r -> {
            order(r, r.g[0]);
            JsonObject o = new JsonObject();
            o.addProperty("url", r.base + "order/webview/" + r.g[0] + "/payment/" + r.need("method") + "/?token=" + r.q.get("token"));
            return o;
        });
        s.route("GET", "order/webview/(\\d+)/payment/(list|\\d+)/", Payments::page);
        s.route("GET", "order/webview/(\\d+)/status/fail/", r -> {
            r.api = false;
            return "<html><body><h3>Payment failed</h3><p>Nothing was charged.</p></body></html>";
        });
        s.route("POST", "directcharging/gssoweb", r -> {
            r.api = false;
            return "<Envelope><Body><generatePasskeyResponse><return><code>1</code><description>" + NO_CARRIER
                    + "</description><isSuccess>false</isSuccess></return></generatePasskeyResponse></Body></Envelope>";
        });
        s.route("GET", "api/v4/carrierpay/(?:reserve|otp/request|otp/confirm/[^/]+|captcha/[^/]+)/", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("is_success", false);
            o.addProperty("msg", NO_CARRIER);
            o.addProperty("result", NO_CARRIER);
            return o;
        });
        s.route("GET", "api/v4/redeem/promocode/", r -> {
            r.account();
            // The app's client appends its own code after the promotion code: the first code is the one typed.
            String code = URLDecoder.decode(r.query.replaceFirst("^(?:.*?&)??code=([^&]*).*$", "$1"), "UTF-8");
            throw new Refused(404, "Promotion code " + code + " is not valid");
        });
    }

    /** The account's open order; its id is 0 while the account never put a paid course in it. */
    static Store.Account order(Req r, String id) {
        Store.Account a = r.account();
        if (a.orderId == 0 || a.orderId != Long.parseLong(id)) throw new Refused(404, "No open order " + id);
        return a;
    }

    /** The order's items (id = course id) with price, discount and net; net counts a discounted price where there is one. */
    static JsonObject items(Req r, Store.Account a) {
        JsonArray list = new JsonArray();
        float price = 0, net = 0;
        for (String id : a.cart) {
            r.g = new String[] {id};
            JsonObject c = Courses.course(r).deepCopy(), ps = c.getAsJsonObject("price_set"), item = new JsonObject();
            c.remove("outline_list");
            price += ps.get("price").getAsFloat();
            net += ps.get("discount").getAsFloat() != -1 ? ps.get("discount").getAsFloat() : ps.get("price").getAsFloat();
            item.addProperty("id", Long.parseLong(id));
            item.addProperty("percent", 0);
            item.addProperty("amount", 1);
            item.add("content", c);
            list.add(item);
        }
        JsonObject o = new JsonObject(), order = new JsonObject();
        order.addProperty("id", a.orderId);
        order.addProperty("price", price);
        order.addProperty("discount", price - net);
        order.addProperty("net", net);
        order.addProperty("item_count", list.size());
        o.add("order", order);
        o.add("item_list", list);
        return o;
    }

    static JsonElement cart(Req r) {
        return items(r, r.account());
    }

    /** The payment page of #10 and #11: the order and one way on, a plain link to the failed status. */
    static String page(Req r) {
        r.api = false;
        JsonObject o = items(r, order(r, r.g[0]));
        String id = String.valueOf(o.getAsJsonObject("order").get("id").getAsLong());
        StringBuilder h = new StringBuilder("<html><body><h3>Order ").append(id).append("</h3>");
        for (JsonElement e : o.getAsJsonArray("item_list")) {
            JsonObject c = e.getAsJsonObject().getAsJsonObject("content");
            h.append("<p>").append(c.get("name").getAsString()).append(": ").append(c.getAsJsonObject("price_set").get("price").getAsString()).append(" THB</p>");
        }
        String net = o.getAsJsonObject("order").get("net").getAsString();
        return h.append("<p><b>Total: ").append(net).append(" THB</b></p><p>This server takes no payments.</p><a href=\"")
                .append(r.base).append("order/webview/").append(id).append("/status/fail/\">Pay ").append(net).append(" THB</a></body></html>").toString();
    }
}
