/*
 * Contract for types that can return a Subject as their category.
 */
package com.zaltefen.model;

public interface Subjective {
	public Subject getCategory();
}
