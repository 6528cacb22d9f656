/*
 * Carries two flags that say whether the PATMAX and ADMAX menu entries are shown; both read false
 * unless set.
 */
package com.zaltefen.model;

public class MenuDisplay {
    private boolean menu_patmax;
    private boolean menu_admax;

    public boolean isPATMAXDisplay() {
        return this.menu_patmax;
    }

    public boolean isADMAXDisplay() {
        return this.menu_admax;
    }
}
