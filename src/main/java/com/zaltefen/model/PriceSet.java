/*
 * Holds a price and its discount, where a discount of -1 means none, and turns them into display
 * strings, a percent and a net price.
 */
package com.zaltefen.model;

import com.zaltefen.config.App;
import com.conicle.cimb.prod.R;

public class PriceSet extends BaseModel {
    float discount;
    float price = 0.0f;
    long id;
    int store;

    public float getDiscount() {
        return discount;
    }

    public int getDiscountPercent() {
        int discountPercent = 0;

        try {
            // Truncates toward zero: price 100 with discount 80 gives 20; price 3 with discount 2
            // gives 33.
            discountPercent = (int)(((this.price - this.discount) / this.price) * 100f);
        } catch (Exception ex) {}

        return discountPercent;
    }

    public String getDisplayDiscount() {
        // Tests 0 before -1: 0 shows the free label, -1 the literal Discount, and anything else
        // the formatted discount.
        return (discount == 0.0f) ? App.appContext.getString(R.string.course_free_button) : ((discount == -1.0f) ? "Discount" : String.format(App.appContext.getString(R.string.price_format), App.formatNumber(discount)));
    }

    public String getDisplayPrice() {
        return (price == 0.0f) ? App.appContext.getString(R.string.course_free_button) : String.format(App.appContext.getString(R.string.price_format), App.formatNumber(price));
    }

    public float getNetPrice() {
        // Returns the discount when one is set, else the full price; price 100 gives 80 with
        // discount 80 and 100 with discount -1.
        return (discount != -1.0f) ? discount : price;
    }

    public float getPrice() {
        return price;
    }

    public boolean isDiscount() {
        return discount != -1.0f;
    }
}
