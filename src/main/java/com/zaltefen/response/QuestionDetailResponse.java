/*
 * Exposes a question set's detail reply: descriptive strings, subject, provider, category,
 * progress, the purchased, submitted and show-answer flags, a score with its score_list, a
 * section_list, a time limit and a score_section_list. Each getter returns one field of the shared
 * result object as stored, so all of them throw NullPointerException when the reply has no result.
 * Scores, submit limits, expiry and percent stay strings, and only type and time_limit are
 * numeric.
 */
package com.zaltefen.response;

import com.zaltefen.education.question.ScoreSectionQuestion;
import com.zaltefen.model.Category;
import com.zaltefen.model.Institute;
import com.zaltefen.model.ProgramItem;
import com.zaltefen.model.Progress;
import com.zaltefen.model.Score;
import com.zaltefen.model.SectionQuestion;
import com.zaltefen.model.Subject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QuestionDetailResponse extends BaseResponse{
    
    private Result result;

    public String getId() {
        return result.id;
    }

    public String getImage() {
        return result.image;
    }

    public String getName() {
        return result.name;
    }

    public Subject getSubject() {
        return result.subject;
    }

    public String getInstruction() {
        return result.instruction;
    }

    /**
     * max_score, pass_score and max_submit are strings, so callers must parse them before doing
     * any arithmetic. A missing key gives null rather than 0.
     */
    public String getMaxScore() {
        return result.max_score;
    }

    public String getPassScore() {
        return result.pass_score;
    }

    public String getMaxSubmit() {
        return result.max_submit;
    }

    public Institute getProvider() {
        return result.provider;
    }

    public String getDesc() {
        return result.desc;
    }

    public String getOverview() {
        return result.overview;
    }

    public String getCondition() {
        return result.condition;
    }

    public String getExpired() {
        return result.expired;
    }

    public String getTypeDisplay() {
        return result.type_display;
    }

    /**
     * type is an int code that reads 0 when absent. type_display is a separate string field.
     */
    public int getType() {
        return result.type;
    }

    public String getCategoryDisplay() {
        return result.category_display;
    }

    public Progress getProgress() {
        return result.progress;
    }

    public boolean isPurchased() {
        return result.is_purchased;
    }


    public Category getCategory() {
        return result.category;
    }

    public String getContent() {
        return result.content;
    }

    public ProgramItem getItem() {
        return result.item;
    }

    public boolean isSubmit() {
        return result.is_submit;
    }

    public boolean isShowAnswer() {
        return result.is_show_answer;
    }

    public Score getScore() {
        return result.score;
    }

    public String getOrderItemId() {
        return result.order_item_id;
    }

    /**
     * Returns the list instance held in result, so changes a caller makes to it show up in later
     * calls.
     */
    public ArrayList<Score> getscoreList() {
        return result.scoreList;
    }

    public ArrayList<SectionQuestion> getsectionList(){
        return result.sectionList;
    }

    /**
     * time_limit is an int, so a reply without it reads as 0. The value is returned with no
     * conversion.
     */
    public int getTimeLimit() {
        return result.time_limit;
    }

    /**
     * The element type comes from com.zaltefen.education.question, not com.zaltefen.model like the other
     * lists.
     */
    public ArrayList<ScoreSectionQuestion> getScoreSectionList(){
        return result.scoreSectionList;
    }

    /**
     * percent is a string here, unlike the float percent in the progress stamp reply.
     */
    public String getPercent() {
        return result.percent;
    }

    private class Result {
        String id;
        String image;
        String name;
        Subject subject;
        String instruction;
        String max_score;
        String max_submit;
        String pass_score;
        Institute provider;
        String desc;
        String overview;
        String condition;
        String expired;
        String type_display;
        String category_display;
        Progress progress;
        boolean is_purchased;
        Category category;
        String content;
        ProgramItem item;
        boolean is_submit;
        boolean is_show_answer;
        Score score;
        int type;
        String order_item_id;

        @SerializedName(value = "score_list")
        ArrayList<Score> scoreList;

        @SerializedName(value = "section_list")
        ArrayList<SectionQuestion> sectionList;

        int time_limit;

        @SerializedName(value = "score_section_list")
        ArrayList<ScoreSectionQuestion> scoreSectionList;

        String percent;
    }
}
