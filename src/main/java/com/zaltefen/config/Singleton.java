/*
 * Lazily creates one shared instance on the first getInstance call, holding a mutable enabled flag
 * and counter.
 */
package com.zaltefen.config;

public class Singleton {
    private static Singleton instance;

    public boolean enabled = true;
    public int count = 0;

    public static Singleton getInstance() {
        if (instance == null) {
            instance = new Singleton();
        }
        return instance;
    }

}
