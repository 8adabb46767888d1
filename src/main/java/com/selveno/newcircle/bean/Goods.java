/*
 * Carries one product listing between Android components by implementing Parcelable: writeToParcel
 * flattens the fields into a Parcel and the Parcel constructor, reached through CREATOR, rebuilds
 * them in the identical sequence. The two sides share nothing but that field order, which is the
 * contract: every write has a matching read at the same position, with booleans sent as one byte
 * and skuList as a string list. Prices, counts, dates and coded types are Strings passed through
 * unparsed, so no arithmetic or validation happens here. The no-argument constructor gives an
 * empty object for filling through setters.
 */
package com.selveno.newcircle.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 商品
 */
public class Goods implements Parcelable {
    /**
     * Identifier copied verbatim; it is the first value in the parcel, so its position anchors the
     * read order.
     */
    private String id;
    //创建时间
    private String createTime;
    //更新时间
    private String updateTime;
    //审核状态
    private String auditStatus;
    //审核不通过原因
    private String auditReason;
    //是否需要商家确认(true:需要商家确认，false:不需要)
    private boolean merchantConfirm;
    //商品类型:1，交易类；2，预约类；3，优惠券
    private String type;
    //	标题
    private String name;
    //	库存
    private String inventory;
    //	已售库存
    private String soldInventory;
    //	封面图
    private String image;
    //	商品视频
    private String video;
    //	商品介绍
    private String introduction;
    //	内容描述
    private String contentRemark;
    //	回馈积分
    private String givePoints;
    //	原价
    private String originalPrice;
    //	现价
    private String discountPrice;
    //	优惠金额
    private String subtractPrice;
    //打折比例
    private String discount;
    //积分
    private String points;
    //商品类型
    private String goodsType;
    //使用多张优惠券:是:true,否:flase
    private String useMultipleCoupon;
    //是否需要预约:true,false,默认:false
    private boolean needReservation;
    //	备注
    private String notes;
    //有效类型
    private String validType;
    //有效期
    //	,有效期开始时间yyyymmdd
    private String validTimeStart;
    //	,有效期结束时间yyyymmdd
    private String validTimeEnd;
    //	,固定商品发放后几天内可用
    private String validDays;
    //是否下架商品
    private boolean offSale;
    //是否限制商品售卖时间
    private boolean saleTimeLimit;
    //		售卖开始时间
    private String saleStart;
    /**
     * saleEnd pairs with saleStart; nothing checks that it follows saleStart or that saleTimeLimit
     * is true when either is set.
     */
    private String saleEnd;

    //退款类型
    private String refundType;
    //	分配类型（everyday天，week周，month月，year年，custom自定义）
    private String profitType;
    //	平台收益率
    private String platformIncome;
    //	排序
    private String sort;
    //	是否限制购买
    private boolean limitBuy;
    //			限制购买人数
    private String limitBuyCount;

    //		使用时间类别,1:任意时间，2：法定工作日，3：法定节假日，4：指定星期使用   5：周一到周四(使用时间类别 usetime
    private String validTime;
    //排除使用日期
    private String excludeTime;
    //使用时间的,时间安排数组，因为后台目前编写的规则需要2个字符，所以这边统一约定的传值参数为
    //01，02，03，04，05，06，07，分别对应周一周二…周日（01表示周一，02表示周二，05表示周五）可多选 （使用时间安排 usetime）
    private String useTime;
    //使用方式(线上/线下)
    private String verifyMethod;
    //预约信息
    private String reservationInfo;
    //适用人群
    private String applyPeople;
    //规则提醒
    private String ruleReminder;
    //温馨提示
    private String warmPrompt;
    //回扣
    private String kickback;

    /**
     * shopId is written right after type in the parcel, not in declaration order, so the field
     * order in the class and the parcel order are unrelated.
     */
    private String shopId;

    /**
     * The only collection field; it travels through the parcel as a string list rather than as
     * single strings.
     */
    private List<String> skuList;

    /**
     * Required by the Parcelable contract: the framework looks up this public static field to
     * rebuild Goods objects from a Parcel.
     */
    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel in) {
            return new Goods(in);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };

    /**
     * 0 means the flattened form holds no file descriptors, which holds here because only strings,
     * bytes and a string list are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every String and the list null and every boolean false, e.g. getOffSale() is false
     * and getSkuList() is null until set.
     */
    public Goods() {

    }

    /**
     * Reads fields strictly in the order writeToParcel writes them. If a value were added to
     * writeToParcel after name but not here, contentRemark would receive that new value and every
     * later field would shift by one position.
     */
    public Goods(Parcel parcel) {
        this.id = parcel.readString();
        this.createTime = parcel.readString();
        this.updateTime = parcel.readString();
        this.auditStatus = parcel.readString();
        this.auditReason = parcel.readString();
        // Booleans come back from one byte: written as 1 or 0, read as true for any non-zero byte,
        // so 1 gives true and 0 gives false.
        this.merchantConfirm = parcel.readByte() != 0;
        // goodsType is read before type here, matching writeToParcel, even though type is declared
        // first in the class.
        this.goodsType = parcel.readString();
        this.type = parcel.readString();
        this.shopId = parcel.readString();
        this.name = parcel.readString();
        this.contentRemark = parcel.readString();
        this.inventory = parcel.readString();
        this.soldInventory = parcel.readString();
        this.image = parcel.readString();
        this.video = parcel.readString();
        this.introduction = parcel.readString();
        this.givePoints = parcel.readString();
        this.useMultipleCoupon = parcel.readString();
        this.needReservation = parcel.readByte() != 0;
        this.notes = parcel.readString();
        this.originalPrice = parcel.readString();
        this.discountPrice = parcel.readString();
        this.points = parcel.readString();
        this.validType = parcel.readString();
        this.validTimeStart = parcel.readString();
        this.validTimeEnd = parcel.readString();
        this.validDays = parcel.readString();
        this.offSale = parcel.readByte() != 0;
        this.saleTimeLimit = parcel.readByte() != 0;
        this.saleStart = parcel.readString();
        this.saleEnd = parcel.readString();
        this.refundType = parcel.readString();
        this.profitType = parcel.readString();
        this.platformIncome = parcel.readString();
        this.sort = parcel.readString();
        this.limitBuy = parcel.readByte() != 0;
        this.limitBuyCount = parcel.readString();
        this.validTime = parcel.readString();
        this.excludeTime = parcel.readString();
        this.useTime = parcel.readString();
        this.verifyMethod = parcel.readString();
        this.reservationInfo = parcel.readString();
        this.applyPeople = parcel.readString();
        this.ruleReminder = parcel.readString();
        this.warmPrompt = parcel.readString();
        this.kickback = parcel.readString();
        // Rebuilds the list written by writeStringList as a new ArrayList; a list written as null
        // comes back null rather than empty.
        this.skuList = parcel.createStringArrayList();
        // discount and subtractPrice are the last two values, after skuList; a field appended at
        // the end must go after them on both sides.
        this.discount = parcel.readString();
        this.subtractPrice = parcel.readString();
    }

    public String getApplyPeople() {
        return applyPeople;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getContentRemark() {
        return contentRemark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDiscount() {
        return discount;
    }

    /**
     * Prices are unrelated strings here: originalPrice "100" with discountPrice "80" does not make
     * subtractPrice "20" or set discount; each is set on its own.
     */
    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getExcludeTime() {
        return excludeTime;
    }

    public String getGivePoints() {
        return givePoints;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * inventory and soldInventory are separate strings and a sale changes neither here, so
     * remaining stock is worked out by the caller, e.g. "50" and "12" give 38 only after both are
     * parsed.
     */
    public String getInventory() {
        return inventory;
    }

    public String getKickback() {
        return kickback;
    }

    /**
     * limitBuy only flags the restriction; the count is the string in limitBuyCount, which is not
     * checked against this flag.
     */
    public boolean getLimitBuy() {
        return limitBuy;
    }

    public String getLimitBuyCount() {
        return limitBuyCount;
    }

    public boolean getMerchantConfirm() {
        return merchantConfirm;
    }

    public String getName() {
        return name;
    }

    public boolean getNeedReservation() {
        return needReservation;
    }

    public String getNotes() {
        return notes;
    }

    /**
     * Reports the stored flag; it is independent of saleTimeLimit, saleStart and saleEnd, so an
     * item outside its sale window still reads false here unless set.
     */
    public boolean getOffSale() {
        return offSale;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPlatformIncome() {
        return platformIncome;
    }

    public String getPoints() {
        return points;
    }

    public String getProfitType() {
        return profitType;
    }

    public String getRefundType() {
        return refundType;
    }

    public String getReservationInfo() {
        return reservationInfo;
    }

    public String getRuleReminder() {
        return ruleReminder;
    }

    public String getSaleEnd() {
        return saleEnd;
    }

    public String getSaleStart() {
        return saleStart;
    }

    public boolean getSaleTimeLimit() {
        return saleTimeLimit;
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * Returns the stored list itself, so edits through the result change this object and are
     * included in the next writeToParcel.
     */
    public List<String> getSkuList() {
        return skuList;
    }

    public String getSoldInventory() {
        return soldInventory;
    }

    public String getSort() {
        return sort;
    }

    public String getSubtractPrice() {
        return subtractPrice;
    }

    /**
     * type and goodsType are separate strings that can hold different values; each is set and
     * parceled on its own.
     */
    public String getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Kept as a String rather than a boolean, so callers compare text; it is parceled with
     * writeString, not as a byte like the real boolean fields.
     */
    public String getUseMultipleCoupon() {
        return useMultipleCoupon;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getValidDays() {
        return validDays;
    }

    public String getValidTime() {
        return validTime;
    }

    public String getValidTimeEnd() {
        return validTimeEnd;
    }

    public String getValidTimeStart() {
        return validTimeStart;
    }

    /**
     * The validity fields are not tied to this value: validTimeStart, validTimeEnd and validDays
     * are all stored and parceled whatever it holds.
     */
    public String getValidType() {
        return validType;
    }

    public String getVerifyMethod() {
        return verifyMethod;
    }

    public String getVideo() {
        return video;
    }

    public String getWarmPrompt() {
        return warmPrompt;
    }

    public void setApplyPeople(String applyPeople) {
        this.applyPeople = applyPeople;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setContentRemark(String contentRemark) {
        this.contentRemark = contentRemark;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setExcludeTime(String excludeTime) {
        this.excludeTime = excludeTime;
    }

    public void setGivePoints(String givePoints) {
        this.givePoints = givePoints;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public void setKickback(String kickback) {
        this.kickback = kickback;
    }

    public void setLimitBuy(boolean limitBuy) {
        this.limitBuy = limitBuy;
    }

    public void setLimitBuyCount(String limitBuyCount) {
        this.limitBuyCount = limitBuyCount;
    }

    public void setMerchantConfirm(boolean merchantConfirm) {
        this.merchantConfirm = merchantConfirm;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Does not touch reservationInfo; the two are kept independently.
     */
    public void setNeedReservation(boolean needReservation) {
        this.needReservation = needReservation;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOffSale(boolean offSale) {
        this.offSale = offSale;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPlatformIncome(String platformIncome) {
        this.platformIncome = platformIncome;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setProfitType(String profitType) {
        this.profitType = profitType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public void setReservationInfo(String reservationInfo) {
        this.reservationInfo = reservationInfo;
    }

    public void setRuleReminder(String ruleReminder) {
        this.ruleReminder = ruleReminder;
    }

    public void setSaleEnd(String saleEnd) {
        this.saleEnd = saleEnd;
    }

    public void setSaleStart(String saleStart) {
        this.saleStart = saleStart;
    }

    public void setSaleTimeLimit(boolean saleTimeLimit) {
        this.saleTimeLimit = saleTimeLimit;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Stores the caller's list instance without copying; null is allowed and round-trips through
     * the parcel as null.
     */
    public void setSkuList(List<String> skuList) {
        this.skuList = skuList;
    }

    public void setSoldInventory(String soldInventory) {
        this.soldInventory = soldInventory;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSubtractPrice(String subtractPrice) {
        this.subtractPrice = subtractPrice;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUseMultipleCoupon(String useMultipleCoupon) {
        this.useMultipleCoupon = useMultipleCoupon;
    }

    /**
     * The string is stored as given; no check is made that it uses the two-digit day codes.
     */
    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public void setValidDays(String validDays) {
        this.validDays = validDays;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public void setValidTimeEnd(String validTimeEnd) {
        this.validTimeEnd = validTimeEnd;
    }

    public void setValidTimeStart(String validTimeStart) {
        this.validTimeStart = validTimeStart;
    }

    public void setValidType(String validType) {
        this.validType = validType;
    }

    public void setVerifyMethod(String verifyMethod) {
        this.verifyMethod = verifyMethod;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setWarmPrompt(String warmPrompt) {
        this.warmPrompt = warmPrompt;
    }

    /**
     * Writes every field into the parcel; the order here is the format, and the Parcel constructor
     * reads it back position by position. flags is not used.
     */
    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.createTime);
        parcel.writeString(this.updateTime);
        parcel.writeString(this.auditStatus);
        parcel.writeString(this.auditReason);
        // true becomes byte 1 and false byte 0; the five booleans are interleaved with strings, so
        // their positions matter as much as the strings' do.
        parcel.writeByte((byte) (this.merchantConfirm ? 1 : 0));
        parcel.writeString(this.goodsType);
        parcel.writeString(this.type);
        parcel.writeString(this.shopId);
        parcel.writeString(this.name);
        parcel.writeString(this.contentRemark);
        parcel.writeString(this.inventory);
        parcel.writeString(this.soldInventory);
        parcel.writeString(this.image);
        parcel.writeString(this.video);
        parcel.writeString(this.introduction);
        parcel.writeString(this.givePoints);
        parcel.writeString(this.useMultipleCoupon);
        parcel.writeByte((byte) (this.needReservation ? 1 : 0));
        parcel.writeString(this.notes);
        parcel.writeString(this.originalPrice);
        parcel.writeString(this.discountPrice);
        parcel.writeString(this.points);
        parcel.writeString(this.validType);
        parcel.writeString(this.validTimeStart);
        parcel.writeString(this.validTimeEnd);
        parcel.writeString(this.validDays);
        parcel.writeByte((byte) (this.offSale ? 1 : 0));
        parcel.writeByte((byte) (this.saleTimeLimit ? 1 : 0));
        parcel.writeString(this.saleStart);
        parcel.writeString(this.saleEnd);
        parcel.writeString(this.refundType);
        parcel.writeString(this.profitType);
        parcel.writeString(this.platformIncome);
        parcel.writeString(this.sort);
        parcel.writeByte((byte) (this.limitBuy ? 1 : 0));
        parcel.writeString(this.limitBuyCount);
        parcel.writeString(this.validTime);
        parcel.writeString(this.excludeTime);
        parcel.writeString(this.useTime);
        parcel.writeString(this.verifyMethod);
        parcel.writeString(this.reservationInfo);
        parcel.writeString(this.applyPeople);
        parcel.writeString(this.ruleReminder);
        parcel.writeString(this.warmPrompt);
        parcel.writeString(this.kickback);
        // writeStringList writes the element count then each string, or a null marker, which
        // createStringArrayList on the read side understands.
        parcel.writeStringList(this.skuList);
        // Any reordering of these last writes must be mirrored in the constructor's last reads.
        parcel.writeString(this.discount);
        parcel.writeString(this.subtractPrice);


    }

}
