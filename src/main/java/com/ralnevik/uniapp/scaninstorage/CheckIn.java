/*
 * Holds one check result parsed by fastjson, with each JSON key pinned by @JSONField on both the
 * field and its getter. It carries the BCode and qCode values, several int ids, a CheckResult flag
 * with Result text, int Price and integral values, and the ProdItem record nested under the
 * "ProdItem" key. The name is repeated on field and getter, so a rename must change both to keep
 * them the same.
 */
package com.ralnevik.uniapp.scaninstorage;

import com.alibaba.fastjson.annotation.JSONField;

public class CheckIn {
    /**
     * Parsed as a whole ProdItem object; it stays null when the key is absent.
     */
    @JSONField(name = "ProdItem")
    private ProdItem ProdItem;
    @JSONField(name = "BCodeId")
    private int BCodeId;
    @JSONField(name = "BCode")
    private String BCode;
    @JSONField(name = "qCode")
    private String qCode;
    /**
     * Keyed "ProdItemID" with a capital ID, unlike ProdItem's own "ProdItemId" key; the two are
     * separate values.
     */
    @JSONField(name = "ProdItemID")
    private int ProdItemID;
    @JSONField(name = "ProdName")
    private String ProdName;
    @JSONField(name = "CheckResult")
    private boolean CheckResult;
    @JSONField(name = "Result")
    private String Result;
    /**
     * An int here, while ProdItem keeps its own "Price" as a double; the two keys live in
     * different objects.
     */
    @JSONField(name = "Price")
    private int Price;
    @JSONField(name = "LLProductId")
    private int LLProductId;
    @JSONField(name = "integral")
    private int integral;

    @JSONField(name = "ProdItem")
    public ProdItem getProdItem() {
        return this.ProdItem;
    }
    public void setProdItem(ProdItem ProdItem) {
        this.ProdItem = ProdItem;
    }
    @JSONField(name = "BCodeId")
    public int getBCodeId() {
        return this.BCodeId;
    }
    public void setBCodeId(int BCodeId) {
        this.BCodeId = BCodeId;
    }
    @JSONField(name = "BCode")
    public String getBCode() {
        return this.BCode;
    }
    public void setBCode(String BCode) {
        this.BCode = BCode;
    }
    /**
     * The annotation fixes the key as "qCode", so the lower-case letter after get does not decide
     * the name.
     */
    @JSONField(name = "qCode")
    public String getqCode() {
        return qCode;
    }
    public void setqCode(String qCode) {
        this.qCode = qCode;
    }
    @JSONField(name = "ProdItemID")
    public int getProdItemID() {
        return this.ProdItemID;
    }
    public void setProdItemID(int ProdItemID) {
        this.ProdItemID = ProdItemID;
    }
    @JSONField(name = "ProdName")
    public String getProdName() {
        return this.ProdName;
    }
    public void setProdName(String ProdName) {
        this.ProdName = ProdName;
    }
    /**
     * This boolean getter uses the is prefix, and the annotation keeps the key as "CheckResult".
     */
    @JSONField(name = "CheckResult")
    public boolean isCheckResult() {
        return this.CheckResult;
    }
    public void setCheckResult(boolean CheckResult) {
        this.CheckResult = CheckResult;
    }
    @JSONField(name = "Result")
    public String getResult() {
        return this.Result;
    }
    public void setResult(String Result) {
        this.Result = Result;
    }
    @JSONField(name = "Price")
    public int getPrice() {
        return this.Price;
    }
    public void setPrice(int Price) {
        this.Price = Price;
    }
    @JSONField(name = "LLProductId")
    public int getLLProductId() {
        return this.LLProductId;
    }
    public void setLLProductId(int LLProductId) {
        this.LLProductId = LLProductId;
    }
    @JSONField(name = "integral")
    public int getIntegral() {
        return this.integral;
    }
    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
