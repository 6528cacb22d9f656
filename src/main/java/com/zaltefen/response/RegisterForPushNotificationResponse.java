/*
 * Models a push-registration reply that adds no fields beyond BaseResponse.
 */
package com.zaltefen.response;

public class RegisterForPushNotificationResponse extends BaseResponse {

}
