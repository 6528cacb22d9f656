/*
 * Address model persisted as Gson JSON in SecurePreferences under one fixed key, so only one
 * address is stored at a time. save serializes the whole object; load returns null when nothing
 * was saved and otherwise rebuilds it. displayAddress formats non-empty fields as an HTML bullet
 * list, and isValid reports whether any field has text.
 */
package com.zaltefen.model;

import com.zaltefen.global.SecurePreferences;
import com.google.gson.Gson;

public class Address extends BaseModel {

    /**
     * Shared key for save and load; each save overwrites the previously stored address.
     */
    private final static String KEY = "com.zaltefen.model.Address.KEY";
    private String name;
    private String address;
    private String subdistrict;
    private String district;
    private String province;
    private String zipcode;
    private String tel;

    public Address(){

    }

    public Address(String name, String address, String subdistrict, String district,
                   String province, String zipcode, String tel) {
        this.name = name;
        this.address = address;
        this.subdistrict = subdistrict;
        this.district = district;
        this.province = province;
        this.zipcode = zipcode;
        this.tel = tel;
    }

    /**
     * Returns null when no JSON is stored. Otherwise Gson fills a new Address from the saved JSON.
     */
    public static Address load() {
        String json = SecurePreferences.getString(KEY);
        Address address = null;
        if(json!=null) {
            Gson g = new Gson();
            address = g.fromJson(json, Address.class);
        }
        return address;
    }

    /**
     * Builds an HTML fragment with one bullet entity and line break per non-empty field, in fixed
     * order; null and empty fields are skipped. Example: name "Home" and zipcode "10110" give
     * "&#8226; Home<br>&#8226; 10110<br>".
     */
    public String displayAddress() {
        // Concatenation order fixes the display order: name, address, subdistrict, district,
        // province, zipcode, tel.
        String s = "";
        if(name!=null && name.length()>0) {
            s += String.format("&#8226; %s<br>", name);
        }
        if(address!=null && address.length()>0) {
            s += String.format("&#8226; %s<br>", address);
        }
        if(subdistrict!=null && subdistrict.length()>0) {
            s += String.format("&#8226; %s<br>", subdistrict);
        }
        if(district!=null && district.length()>0) {
            s += String.format("&#8226; %s<br>", district);
        }
        if(province!=null && province.length()>0) {
            s += String.format("&#8226; %s<br>", province);
        }
        if(zipcode!=null && zipcode.length()>0) {
            s += String.format("&#8226; %s<br>", zipcode);
        }
        if(tel!=null && tel.length()>0) {
            s += String.format("&#8226; %s<br>", tel);
        }
        return s;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getSubDistrict() {
        return subdistrict;
    }

    public String getTel() {
        return tel;
    }

    public String getZip() {
        return zipcode;
    }

    /**
     * True when at least one of the seven fields is non-null and non-empty. An address with only
     * tel "123" is valid; one with all fields null or empty is not.
     */
    public boolean isValid() {
        return (name!=null && name.length()>0) ||
                (address!=null && address.length()>0) ||
                (subdistrict!=null && subdistrict.length()>0) ||
                (district!=null && district.length()>0) ||
                (province!=null && province.length()>0) ||
                (zipcode!=null && zipcode.length()>0) ||
                (tel!=null && tel.length()>0);
    }

    /**
     * Writes the full object as JSON, replacing whatever load returned before.
     */
    public void save() {
        Gson g = new Gson();
        SecurePreferences.put(KEY, g.toJson(this));
    }
}
