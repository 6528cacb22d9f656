/*
 * A Highlight with no added fields or behaviour, kept as its own type.
 */
package com.zaltefen.model;

public class Campaign extends Highlight {
}
