/*
 * Fixes at compile time which application variant is active, chosen from the enum below.
 */
package com.zaltefen.config;

public class Constants {
    public static final Application currentApplication = Application.CONICLE;

    public enum Application {
        CONICLE,
        AIS,
        CLICKFORCLEVER,
        SOCIALNOCK,
        ANGKRIZ,
        THETUTOR,
        CHEMAKA,
        ISTYLE,
        EASYSCIENCE,
        UAT,
        HMS
    }
}
