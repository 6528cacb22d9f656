/*
 * Holder for a payment bypass result: code, description, order reference, pass key, transaction ID
 * and a success flag. Fields are public and also reachable through getters and setters.
 */
package com.zaltefen.model;

public class AISMPayBypass {

    public String code;
    public String description;
    public String orderRef;
    public String passKey;
    public String  transactionID;

    public  boolean isSuccess;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getOrderRef() {
        return orderRef;
    }

    public String getPassKey() {
        return passKey;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Parses the flag from text. "true" in any letter case, such as "TRUE", sets it true; anything
     * else, such as "yes" or "1", sets it false. The argument must be non-null because
     * equalsIgnoreCase is called on it.
     */
    public void setIsSuccess(String isSuccess) {
        if(isSuccess.equalsIgnoreCase("true")){
            this.isSuccess = true;
        }else{
            this.isSuccess = false;
        }

    }

    public void setOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }

    /**
     * Stores into passKey, which getPassKey returns.
     */
    public void setPasskey(String passkey) {
        this.passKey = passkey;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }
}
