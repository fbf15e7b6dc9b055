/*
 * Mirrors one product record from the JSON data as a plain bean that fastjson fills and reads.
 * Each JSON key is set by @JSONField on the field alone and is spelled exactly as the field, case
 * included. Each field has a plain getter and setter with no checks or conversion. When a key is
 * missing, numeric fields stay at 0 and String fields stay null, so 0 cannot be told apart from an
 * absent value. CheckIn holds one of these under its "ProdItem" key.
 */
package com.ralnevik.uniapp.scaninstorage;

import com.alibaba.fastjson.annotation.JSONField;

public class ProdItem {
    /**
     * Stored as a double, like LockNum, PingkuNum and BeginningNum, so these counts can hold
     * fractions such as 2.5, whereas Counts is an int.
     */
    @JSONField(name = "StoreNum")
    private double StoreNum;
    @JSONField(name = "Code")
    private String Code;
    @JSONField(name = "ProdItemId")
    private int ProdItemId;
    /**
     * Kept as a String, as are OriginPrice, MediumPrice, NormalPrice and the three InterPrice
     * fields, while the other price fields are doubles. Callers must parse these before doing
     * arithmetic.
     */
    @JSONField(name = "TopPrice")
    private String TopPrice;
    /**
     * ShopId, BrandId and BusinessCateId are ints, but ProdCateId is a String, so the two category
     * ids cannot be compared without conversion.
     */
    @JSONField(name = "ShopId")
    private int ShopId;
    @JSONField(name = "CardItemNum")
    private String CardItemNum;
    @JSONField(name = "QuickSearchCode")
    private String QuickSearchCode;
    @JSONField(name = "PriceType")
    private String PriceType;
    @JSONField(name = "Remark")
    private String Remark;
    /**
     * CostPrice, MarkPrice, PurchasePrice, WPrice, Price and LastUnitPrice are doubles, so sums of
     * them carry binary rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    @JSONField(name = "CostPrice")
    private double CostPrice;
    @JSONField(name = "LockNum")
    private double LockNum;
    @JSONField(name = "BrandId")
    private int BrandId;
    @JSONField(name = "Spec")
    private String Spec;
    @JSONField(name = "Counts")
    private int Counts;
    @JSONField(name = "OriginPrice")
    private String OriginPrice;
    @JSONField(name = "MainUnit")
    private String MainUnit;
    @JSONField(name = "ProdType")
    private String ProdType;
    @JSONField(name = "ProdCateName")
    private String ProdCateName;
    /**
     * Held as raw text; no date parsing happens in this class, so any format the JSON sends is
     * kept as is.
     */
    @JSONField(name = "LastUseTime")
    private String LastUseTime;
    @JSONField(name = "WorkHour")
    private String WorkHour;
    @JSONField(name = "ModelNum")
    private String ModelNum;
    @JSONField(name = "SortNum")
    private int SortNum;
    @JSONField(name = "SearchCode")
    private String SearchCode;
    @JSONField(name = "BusinessCateId")
    private int BusinessCateId;
    @JSONField(name = "PingkuNum")
    private double PingkuNum;
    @JSONField(name = "PublicReservation")
    private String PublicReservation;
    @JSONField(name = "BrandName")
    private String BrandName;
    @JSONField(name = "MarkPrice")
    private double MarkPrice;
    @JSONField(name = "PurchasePrice")
    private double PurchasePrice;
    @JSONField(name = "MediumPrice")
    private String MediumPrice;
    @JSONField(name = "NormalPrice")
    private String NormalPrice;
    @JSONField(name = "BusinessCateName")
    private String BusinessCateName;
    @JSONField(name = "ProdQuality")
    private int ProdQuality;
    @JSONField(name = "SecondarymaryWPrice")
    private double SecondarymaryWPrice;
    @JSONField(name = "WPrice")
    private double WPrice;
    @JSONField(name = "MediumInterPrice")
    private String MediumInterPrice;
    /**
     * Status and the ProdQuality int above are plain ints with no range check, so any value in the
     * JSON is stored as given.
     */
    @JSONField(name = "Status")
    private int Status;
    /**
     * The Normal, Medium and Top groups each pair an int InterType with a String InterPrice, so
     * each level has one numeric field and one text field.
     */
    @JSONField(name = "MediumInterType")
    private int MediumInterType;
    @JSONField(name = "TopInterPrice")
    private String TopInterPrice;
    @JSONField(name = "ThreeWPrice")
    private double ThreeWPrice;
    @JSONField(name = "CarGradeSetting")
    private String CarGradeSetting;
    @JSONField(name = "CateParents")
    private String CateParents;
    @JSONField(name = "ProdItemName")
    private String ProdItemName;
    @JSONField(name = "Price")
    private double Price;
    @JSONField(name = "ProdCateId")
    private String ProdCateId;
    @JSONField(name = "Standard")
    private String Standard;
    @JSONField(name = "NormalInterPrice")
    private String NormalInterPrice;
    @JSONField(name = "NormalInterType")
    private int NormalInterType;
    @JSONField(name = "TopInterType")
    private int TopInterType;
    @JSONField(name = "BarCode")
    private String BarCode;
    @JSONField(name = "LastUnitPrice")
    private double LastUnitPrice;
    /**
     * A String, unlike the double quantity fields, so a value such as "3" arrives as text.
     */
    @JSONField(name = "LastUseNum")
    private String LastUseNum;
    @JSONField(name = "BeginningNum")
    private double BeginningNum;
    @JSONField(name = "PresentedItem")
    private String PresentedItem;

    /**
     * The getter and setter pairs below carry no JSON annotation of their own. Their order differs
     * from the field order, which has no effect on parsing.
     */
    public int getProdItemId() {
        return ProdItemId;
    }

    /**
     * The parameter shadows the field, so this. is what makes the assignment reach the field;
     * without it the value would be assigned to itself and lost.
     */
    public void setProdItemId(int ProdItemId) {
        this.ProdItemId = ProdItemId;
    }

    public String getCode() {
        return Code;
    }

    /**
     * Stores any String, including null or empty, without checks; the same holds for every setter
     * in this class.
     */
    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getProdItemName() {
        return ProdItemName;
    }

    public void setProdItemName(String ProdItemName) {
        this.ProdItemName = ProdItemName;
    }

    public String getProdCateName() {
        return ProdCateName;
    }

    public void setProdCateName(String ProdCateName) {
        this.ProdCateName = ProdCateName;
    }

    public String getProdCateId() {
        return ProdCateId;
    }

    /**
     * ProdCateId is set as text, so an int id from elsewhere needs String.valueOf before it can be
     * passed here.
     */
    public void setProdCateId(String ProdCateId) {
        this.ProdCateId = ProdCateId;
    }

    public String getBusinessCateName() {
        return BusinessCateName;
    }

    public void setBusinessCateName(String BusinessCateName) {
        this.BusinessCateName = BusinessCateName;
    }

    /**
     * Returns 0.0 when the key was missing, the same as a real last unit price of zero.
     */
    public double getLastUnitPrice() {
        return LastUnitPrice;
    }

    public void setLastUnitPrice(double LastUnitPrice) {
        this.LastUnitPrice = LastUnitPrice;
    }

    public int getBusinessCateId() {
        return BusinessCateId;
    }

    public void setBusinessCateId(int BusinessCateId) {
        this.BusinessCateId = BusinessCateId;
    }

    public String getProdType() {
        return ProdType;
    }

    public void setProdType(String ProdType) {
        this.ProdType = ProdType;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public String getWorkHour() {
        return WorkHour;
    }

    public void setWorkHour(String WorkHour) {
        this.WorkHour = WorkHour;
    }

    public String getSpec() {
        return Spec;
    }

    public void setSpec(String Spec) {
        this.Spec = Spec;
    }

    public String getModelNum() {
        return ModelNum;
    }

    public void setModelNum(String ModelNum) {
        this.ModelNum = ModelNum;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String BrandName) {
        this.BrandName = BrandName;
    }

    public int getBrandId() {
        return BrandId;
    }

    public void setBrandId(int BrandId) {
        this.BrandId = BrandId;
    }

    public int getShopId() {
        return ShopId;
    }

    public void setShopId(int ShopId) {
        this.ShopId = ShopId;
    }

    public String getMainUnit() {
        return MainUnit;
    }

    public void setMainUnit(String MainUnit) {
        this.MainUnit = MainUnit;
    }

    public String getPublicReservation() {
        return PublicReservation;
    }

    public void setPublicReservation(String PublicReservation) {
        this.PublicReservation = PublicReservation;
    }

    public String getQuickSearchCode() {
        return QuickSearchCode;
    }

    public void setQuickSearchCode(String QuickSearchCode) {
        this.QuickSearchCode = QuickSearchCode;
    }

    public String getSearchCode() {
        return SearchCode;
    }

    public void setSearchCode(String SearchCode) {
        this.SearchCode = SearchCode;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String BarCode) {
        this.BarCode = BarCode;
    }

    /**
     * A double, so a value such as 7.5 from the JSON is kept without truncation.
     */
    public double getStoreNum() {
        return StoreNum;
    }

    public void setStoreNum(double StoreNum) {
        this.StoreNum = StoreNum;
    }

    public double getLockNum() {
        return LockNum;
    }

    public void setLockNum(double LockNum) {
        this.LockNum = LockNum;
    }

    public double getCostPrice() {
        return CostPrice;
    }

    public void setCostPrice(double CostPrice) {
        this.CostPrice = CostPrice;
    }

    public int getSortNum() {
        return SortNum;
    }

    public void setSortNum(int SortNum) {
        this.SortNum = SortNum;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public double getMarkPrice() {
        return MarkPrice;
    }

    public void setMarkPrice(double MarkPrice) {
        this.MarkPrice = MarkPrice;
    }

    public int getProdQuality() {
        return ProdQuality;
    }

    public void setProdQuality(int ProdQuality) {
        this.ProdQuality = ProdQuality;
    }

    /**
     * The getter repeats the field's spelling letter for letter, as the key does.
     */
    public double getSecondarymaryWPrice() {
        return SecondarymaryWPrice;
    }

    public void setSecondarymaryWPrice(double SecondarymaryWPrice) {
        this.SecondarymaryWPrice = SecondarymaryWPrice;
    }

    public double getThreeWPrice() {
        return ThreeWPrice;
    }

    public void setThreeWPrice(double ThreeWPrice) {
        this.ThreeWPrice = ThreeWPrice;
    }

    /**
     * The getter is named getWPrice after the field; this annotation-free name is not what sets
     * the JSON key.
     */
    public double getWPrice() {
        return WPrice;
    }

    public void setWPrice(double WPrice) {
        this.WPrice = WPrice;
    }

    /**
     * The one int among the count-like fields, so unlike the doubles it cannot hold a fraction
     * such as 2.5.
     */
    public int getCounts() {
        return Counts;
    }

    public void setCounts(int Counts) {
        this.Counts = Counts;
    }

    /**
     * Returns the raw String; a caller that wants a number must parse it, and null comes back when
     * the key was absent.
     */
    public String getNormalPrice() {
        return NormalPrice;
    }

    public void setNormalPrice(String NormalPrice) {
        this.NormalPrice = NormalPrice;
    }

    public String getMediumPrice() {
        return MediumPrice;
    }

    public void setMediumPrice(String MediumPrice) {
        this.MediumPrice = MediumPrice;
    }

    public String getTopPrice() {
        return TopPrice;
    }

    public void setTopPrice(String TopPrice) {
        this.TopPrice = TopPrice;
    }

    public String getPriceType() {
        return PriceType;
    }

    public void setPriceType(String PriceType) {
        this.PriceType = PriceType;
    }

    public String getStandard() {
        return Standard;
    }

    public void setStandard(String Standard) {
        this.Standard = Standard;
    }

    /**
     * The three InterType getters return 0 for an absent key, as any int field here does.
     */
    public int getNormalInterType() {
        return NormalInterType;
    }

    public void setNormalInterType(int NormalInterType) {
        this.NormalInterType = NormalInterType;
    }

    public int getMediumInterType() {
        return MediumInterType;
    }

    public void setMediumInterType(int MediumInterType) {
        this.MediumInterType = MediumInterType;
    }

    public int getTopInterType() {
        return TopInterType;
    }

    public void setTopInterType(int TopInterType) {
        this.TopInterType = TopInterType;
    }

    public String getNormalInterPrice() {
        return NormalInterPrice;
    }

    public void setNormalInterPrice(String NormalInterPrice) {
        this.NormalInterPrice = NormalInterPrice;
    }

    public String getMediumInterPrice() {
        return MediumInterPrice;
    }

    public void setMediumInterPrice(String MediumInterPrice) {
        this.MediumInterPrice = MediumInterPrice;
    }

    public String getTopInterPrice() {
        return TopInterPrice;
    }

    public void setTopInterPrice(String TopInterPrice) {
        this.TopInterPrice = TopInterPrice;
    }

    /**
     * CarGradeSetting is stored as one String, with no splitting or parsing in this class.
     */
    public String getCarGradeSetting() {
        return CarGradeSetting;
    }

    public void setCarGradeSetting(String CarGradeSetting) {
        this.CarGradeSetting = CarGradeSetting;
    }

    public double getPurchasePrice() {
        return PurchasePrice;
    }

    public void setPurchasePrice(double PurchasePrice) {
        this.PurchasePrice = PurchasePrice;
    }

    public String getOriginPrice() {
        return OriginPrice;
    }

    public void setOriginPrice(String OriginPrice) {
        this.OriginPrice = OriginPrice;
    }

    /**
     * CateParents is also kept whole as one String; any structure inside it is left to the caller.
     */
    public String getCateParents() {
        return CateParents;
    }

    public void setCateParents(String CateParents) {
        this.CateParents = CateParents;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    /**
     * Returns the double as stored, with no rounding applied here.
     */
    public double getBeginningNum() {
        return BeginningNum;
    }

    public void setBeginningNum(double BeginningNum) {
        this.BeginningNum = BeginningNum;
    }

    public double getPingkuNum() {
        return PingkuNum;
    }

    public void setPingkuNum(double PingkuNum) {
        this.PingkuNum = PingkuNum;
    }

    public String getPresentedItem() {
        return PresentedItem;
    }

    public void setPresentedItem(String PresentedItem) {
        this.PresentedItem = PresentedItem;
    }

    public String getCardItemNum() {
        return CardItemNum;
    }

    public void setCardItemNum(String CardItemNum) {
        this.CardItemNum = CardItemNum;
    }

    /**
     * The time comes back as the same text that was parsed in.
     */
    public String getLastUseTime() {
        return LastUseTime;
    }

    public void setLastUseTime(String LastUseTime) {
        this.LastUseTime = LastUseTime;
    }

    public String getLastUseNum() {
        return LastUseNum;
    }

    public void setLastUseNum(String LastUseNum) {
        this.LastUseNum = LastUseNum;
    }
}
