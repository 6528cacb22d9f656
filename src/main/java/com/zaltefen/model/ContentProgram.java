/*
 * Read-only model of a content program, with text fields such as name, description, image and
 * condition, plus a category, a review rating and a price set. The class offers only getters, so
 * the values are filled from outside it.
 */
package com.zaltefen.model;

public class ContentProgram extends BaseModel {

    //region [VARIABLES]
    String id, name, type_display, desc, image, condition;
    Category category;
    Review rating;
    PriceSet price_set;
    //endregion

    //region [GETTER-SETTER]
    public Category getCategory() {
        return category;
    }

    public String getCondition() {
        return condition;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public PriceSet getPriceSet() {
        return price_set;
    }

    public Review getRating() {
        return rating;
    }

    public String getTypeDisplay(){
        return type_display;
    }
    //endregion
}
