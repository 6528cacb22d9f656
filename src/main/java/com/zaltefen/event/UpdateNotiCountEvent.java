/*
 * Carries one int count fixed at construction; no range is checked.
 */
package com.zaltefen.event;

public class UpdateNotiCountEvent {

    private int count;

    public UpdateNotiCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
