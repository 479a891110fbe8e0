/*
 * Plain holder for one address entry, an int id and three strings, with a getter and setter per
 * field and no checks on what is set.
 */
package com.lormenix.puspeople.model.Dao;

/**
 * 地址字典条目
 */
public class DictionaryAddrTmp {
    private int addressId;
    private String addressCode;
    private String streetLanesName;
    /**
     * Left null until set, like the other string fields; nothing here ties it to another entry's
     * addressCode.
     */
    private String addressParentCode;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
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
}
