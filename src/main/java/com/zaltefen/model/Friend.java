/*
 * A Profile that also carries a ScanFutureResult, which getQuiz returns.
 */
package com.zaltefen.model;

public class Friend extends Profile {

    private ScanFutureResult quiz;

    public ScanFutureResult getQuiz() {
        return quiz;
    }
}
