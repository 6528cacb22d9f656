/*
 * Exposes a question reply's name, numeric category and type codes, their display strings, and the
 * section_list of SectionQuestion entries. The int codes read 0 when absent, while the strings and
 * the list read null.
 */
package com.zaltefen.response;

import com.zaltefen.model.SectionQuestion;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QuestionResponse extends BaseResponse{

    private Result result;

    public String getNameQuestionResponse() {
        return result.name;
    }

    public int getCategory() {
        return result.category;
    }

    public int getTypeQuestionResponse() {
        return result.type;
    }

    public String getTypeDisplay() {
        return result.type_display;
    }

    public String getCategoryDisplay() {
        return result.category_display;
    }

    public ArrayList<SectionQuestion> getSectionQuestionList() {
        return result.sectionQuestionsList;
    }

    private class Result {
        String name;
        int category;
        int type;
        String type_display;
        String category_display;
        /**
         * The list arrives under section_list, so the field name sectionQuestionsList plays no
         * part in matching.
         */
        @SerializedName(value = "section_list")
        private ArrayList<SectionQuestion> sectionQuestionsList;
    }

}
