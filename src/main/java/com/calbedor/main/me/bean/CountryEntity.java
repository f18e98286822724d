/*
 * Holds a country name and two ints, filled either at once by the three-argument constructor or
 * one by one after the no-argument one.
 */
package com.calbedor.main.me.bean;

/** A country of the phone number: name, dialling code and phone number length. */
public class CountryEntity {
    private String name;
    private int code;
    private int phoneLength;

    /**
     * The empty constructor leaves name null and both code and phoneLength at 0 until the setters
     * run.
     */
    public CountryEntity() {
    }

    public CountryEntity(String name, int code, int phoneLength) {
        this.name = name;
        this.code = code;
        this.phoneLength = phoneLength;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getPhoneLength() {
        return phoneLength;
    }

    public void setPhoneLength(int phoneLength) {
        this.phoneLength = phoneLength;
    }
}
