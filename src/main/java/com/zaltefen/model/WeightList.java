/*
 * Holds a weight, a count and a float percen, exposed through read-only getters.
 */
package com.zaltefen.model;

public class WeightList extends BaseModel {
	
	int		weight, count;
	float	percen;
	
	public int getCount() {
		return this.count;
	}
	
	public float getPercen() {
		return this.percen;
	}
	
	public int getWeight() {
		return this.weight;
	}
}
