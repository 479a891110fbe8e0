/*
 * Plain holder for one address entry. It holds a BigDecimal id, a code, a street or lane name, the
 * parent entry's code, a value, a level, and the police room it belongs to as both an object and a
 * separate id. Its first four fields share their names with the entries stored by
 * DictionaryAddrDao. Unlike the other beans, it does not implement Serializable.
 */
package com.lormenix.puspeople.model.bean;

import java.math.BigDecimal;

public class PusAddress {
    private BigDecimal addressId;
    private String addressCode;
    private String streetLanesName;
    /**
     * Links an entry to its parent by code, not by id; a null value means no parent is recorded.
     */
    private String addressParentCode;
    private String addressValue;
    /**
     * 地址级别
     */
    private String addressLevel;
    /**
     * Set independently of policeRoomId; nothing keeps the two consistent.
     */
    private PoliceRoom policeRoom;
    private BigDecimal policeRoomId;

    /**
     * Every field starts null.
     */
    public PusAddress() {
    }

    /**
     * Stores all eight values as given, without checks; most are Strings, so their order matters.
     */
    public PusAddress(BigDecimal addressId, String addressCode, String streetLanesName, String addressParentCode, String addressValue, String addressLevel, PoliceRoom policeRoom, BigDecimal policeRoomId) {
        this.addressId = addressId;
        this.addressCode = addressCode;
        this.streetLanesName = streetLanesName;
        this.addressParentCode = addressParentCode;
        this.addressValue = addressValue;
        this.addressLevel = addressLevel;
        this.policeRoom = policeRoom;
        this.policeRoomId = policeRoomId;
    }

    public BigDecimal getAddressId() {
        return addressId;
    }

    public void setAddressId(BigDecimal addressId) {
        this.addressId = addressId;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public String getStreetLanesName() {
        return streetLanesName;
    }

    public void setStreetLanesName(String streetLanesName) {
        this.streetLanesName = streetLanesName;
    }

    public String getAddressParentCode() {
        return addressParentCode;
    }

    public void setAddressParentCode(String addressParentCode) {
        this.addressParentCode = addressParentCode;
    }

    public String getAddressValue() {
        return addressValue;
    }

    public void setAddressValue(String addressValue) {
        this.addressValue = addressValue;
    }

    public String getAddressLevel() {
        return addressLevel;
    }

    public void setAddressLevel(String addressLevel) {
        this.addressLevel = addressLevel;
    }

    public PoliceRoom getPoliceRoom() {
        return policeRoom;
    }

    public void setPoliceRoom(PoliceRoom policeRoom) {
        this.policeRoom = policeRoom;
    }

    public BigDecimal getPoliceRoomId() {
        return policeRoomId;
    }

    public void setPoliceRoomId(BigDecimal policeRoomId) {
        this.policeRoomId = policeRoomId;
    }
}
