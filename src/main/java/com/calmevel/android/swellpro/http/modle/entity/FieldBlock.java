/*
 * Carries one field block's id, name, address parts and contact phone; it has only getters, so
 * nothing shown here sets its fields.
 */
package com.calmevel.android.swellpro.http.modle.entity;

/**
 * 地块详情 from the server, copied into a FieldBlocks.
 */
public class FieldBlock {
    private int id;
    private String name;
    private String country;
    private String province;
    private String city;
    /**
     * Spelled as the "distric" form field that addBlock and updateBlock send.
     */
    private String distric;
    private String street;
    private String phone;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistric() {
        return distric;
    }

    public String getStreet() {
        return street;
    }

    public String getPhone() {
        return phone;
    }
}
