/*
 * Model of an activity item with type code and label, id, image, content, category, percent,
 * publish and name, read through getters. The category is the only field with a setter.
 */
package com.zaltefen.model;

public class Activity extends BaseModel {

    int type;
    String type_display;
    String id;
    String image;
    String content;
    Category category;
    String percent;
    String publish;
    String name;


    public Category getCategory() {
        return category;
    }

    public String getContent() {
        return content;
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

    public String getPercent() {
        return percent;
    }

    public String getPublish() {
        return publish;
    }

    public int getType() {
        return type;
    }

    public String getTypeDisplay() {
        return type_display;
    }

    /**
     * Lets callers attach or replace the Category after the object is built.
     */
    public void setCategory(Category category) {
        this.category = category;
    }
}
