/*
 * Carries one dictionary row for DictionaryDao.updateDict, which writes dictId, dictCode, dictName
 * and dictParentCode to _id, _code, _name and _parent_code.
 */
package com.lormenix.puspeople.model.Dao;

/**
 * 字典表条目
 */
public class DictionaryTmp {
    private int dictId;
    /**
     * Must be non-null when written, as must dictName, because those columns are NOT NULL and the
     * insert would otherwise fail.
     */
    private String dictCode;
    private String dictName;
    private String dictParentCode;

    public int getDictId() {
        return dictId;
    }

    public void setDictId(int dictId) {
        this.dictId = dictId;
    }

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public String getDictParentCode() {
        return dictParentCode;
    }

    public void setDictParentCode(String dictParentCode) {
        this.dictParentCode = dictParentCode;
    }
}
