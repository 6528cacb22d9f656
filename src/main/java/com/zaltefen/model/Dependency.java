/*
 * Describes one item a course depends on: content type, image, name, content text and an
 * is_dependency flag, each exposed through a getter.
 */
package com.zaltefen.model;

public class Dependency {

    //region VARIABLES
    String content_type, image, name, content;
    private boolean is_dependency;
    //endregion

    //region GETTER-SETTER
    public String getContent() {
        return content;
    }

    public String getContentType() {
        return content_type;
    }

    public String getImage() {
        return image;
    }

    public String getName() { return name; }

    public boolean isDependency(){
        return is_dependency;
    }
    //endregion
}
