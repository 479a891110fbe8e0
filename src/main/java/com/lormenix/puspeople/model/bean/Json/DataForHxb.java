/*
 * Keeps three reply parts as separate strings with a getter and setter each; nothing here parses
 * or validates them, and any may be null.
 */
package com.lormenix.puspeople.model.bean.Json;

/**
 * 红袖标信息应答：各部分为JSON文本
 */
public class DataForHxb {
    private String people;
    private String cooperativeUnits;
    private String pictures;

    public String getPeople() {
        return people;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public String getCooperativeUnits() {
        return cooperativeUnits;
    }

    public void setCooperativeUnits(String cooperativeUnits) {
        this.cooperativeUnits = cooperativeUnits;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }
}
