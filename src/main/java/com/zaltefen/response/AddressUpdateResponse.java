/*
 * Gson model returning the Address nested in result, read from the address key.
 */
package com.zaltefen.response;

import com.zaltefen.model.Address;

public class AddressUpdateResponse extends BaseResponse{
	private Result result;
	
	public Address getAddress(){
		return result.address;
	}
	
	private class Result{
		private Address address;
	}

}
