/*
 * Models a removal reply that declares nothing beyond what BaseResponse holds.
 */
package com.zaltefen.response;

public class RemoveResponse extends BaseResponse {
}
