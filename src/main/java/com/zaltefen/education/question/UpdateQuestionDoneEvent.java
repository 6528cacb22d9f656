/*
 * Event object with no fields; the constructor's message argument is not stored.
 */
package com.zaltefen.education.question;

public class UpdateQuestionDoneEvent {
    public UpdateQuestionDoneEvent(String message){
    }
}
