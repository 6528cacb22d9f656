/*
 * Describes one question-set entry in a library. It wraps an Activity as content, plus its
 * Progress, price, amount, net, percent, score status and expiry. The Activity is resolved from
 * this package, not android.app.Activity, since it is used unqualified without an import.
 */
package com.zaltefen.model;

public class LibraryQuestionItem extends BaseModel {
    String expired_display;
    String amount;
    int status;
    String net;
    String percent;
    int status_score;
    Activity content;
    String status_score_display;
    int expired;
    String package_id;
    String price;
    Progress progress;

    public Progress getProgress() {
        return progress;
    }

    public Activity getContent() {
        return this.content;
    }

    public String getLibraryQuestionItemAmount() {
        return this.amount;
    }

    public int getLibraryQuestionItemStatus() {
        return this.status;
    }

    public String getLibraryQuestionItemExpiredDisplay() {
        return this.expired_display;
    }

    public String getLibraryQuestionItemNet() {
        return this.net;
    }

    public String getLibraryQuestionItemPercent() {
        return this.percent;
    }

    public String getLibraryQuestionItemStatusScoreDisplay() {
        return this.status_score_display;
    }

    public int getLibraryQuestionItemStatusScore() {
        return this.status_score;
    }

    /**
     * Unlike the other expiry value, expired is an int. amount, net, percent and price stay
     * strings for the caller to parse.
     */
    public int getExpired() {
        return this.expired;
    }

    public String getLibraryQuestionItemPackageId() {
        return this.package_id;
    }

    public String getLibraryQuestionItemPrice() {
        return this.price;
    }
}
