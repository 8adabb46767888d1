/*
 * Carries one live broadcast's data and moves it between Android components as a Parcelable. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so both must
 * change together. Nullable numbers are sent as a presence byte (0 for null, 1 followed by the
 * value). Nullable Booleans are sent as one byte: 0 for null, 1 for true, 2 for false. Three
 * getters derive a value instead of returning a field: the first photo, the live URL and
 * isoriginal.
 */
package com.selveno.bdlive.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public class HDLive implements Parcelable {

    private Integer allowMsg;
    private String backUrl;
    private Long clicks;
    private Long createTime;
    private String domainId;
    private String domainName;
    private Boolean domainPlay;
    private Long endTime;
    private String id;
    private Long likes;
    private Boolean live;
    private String logo;
    private Integer logoHeight;
    private Integer logoWidth;
    private Long modifyTime;
    private String modifyUserId;
    private String modifyUserName;
    private String name;
    private Integer orders;
    private String photo;
    private String pullDomain;
    private Long startTime;
    private Integer status;
    private Integer type;
    private String userId;
    private String userName;
    private Integer videoStatus;
    /**
     * Kept and parcelled as a raw string; no code in this class turns it into pullObj.
     */
    private String pulljson;

    private String mdescribe;
    private Integer direction;
    // 直播的相关信息
    private PullObj pullObj;
    /**
     * Nested Parcelable, written and read in the same slot. getLiveUrl falls back to it when
     * pullDomain is empty.
     */
    private String verticalCoverImg;
    private Integer isSuperLeague;
    private Integer showClicks;
    private Integer isMainRole;
    private Integer defaultInterface;
    private Integer isoriginal;


    public HDLive() {
    }

    /**
     * Mirrors writeToParcel field by field. If one read is added, dropped or moved without the
     * matching write, every later field reads the wrong bytes.
     */
    public HDLive(Parcel in) {
        // A zero presence byte means writeToParcel wrote no int for this field, so nothing more is
        // read. Any other byte means an int follows.
        if (in.readByte() == 0) {
            allowMsg = null;
        } else {
            allowMsg = in.readInt();
        }
        // Strings need no presence byte, because writeString and readString already carry null
        // themselves.
        backUrl = in.readString();
        if (in.readByte() == 0) {
            clicks = null;
        } else {
            clicks = in.readLong();
        }
        if (in.readByte() == 0) {
            createTime = null;
        } else {
            createTime = in.readLong();
        }
        domainId = in.readString();
        domainName = in.readString();
        byte tmpDomainPlay = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value gives
        // false. writeToParcel writes 2 for false.
        domainPlay = tmpDomainPlay == 0 ? null : tmpDomainPlay == 1;
        if (in.readByte() == 0) {
            endTime = null;
        } else {
            endTime = in.readLong();
        }
        id = in.readString();
        if (in.readByte() == 0) {
            likes = null;
        } else {
            likes = in.readLong();
        }
        byte tmpLive = in.readByte();
        // Same three-state decoding as domainPlay, so a live flag that was never set stays null
        // instead of becoming false.
        live = tmpLive == 0 ? null : tmpLive == 1;
        logo = in.readString();
        if (in.readByte() == 0) {
            logoHeight = null;
        } else {
            logoHeight = in.readInt();
        }
        if (in.readByte() == 0) {
            logoWidth = null;
        } else {
            logoWidth = in.readInt();
        }
        if (in.readByte() == 0) {
            modifyTime = null;
        } else {
            modifyTime = in.readLong();
        }
        modifyUserId = in.readString();
        modifyUserName = in.readString();
        name = in.readString();
        if (in.readByte() == 0) {
            orders = null;
        } else {
            orders = in.readInt();
        }
        photo = in.readString();
        pullDomain = in.readString();
        if (in.readByte() == 0) {
            startTime = null;
        } else {
            startTime = in.readLong();
        }
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        if (in.readByte() == 0) {
            type = null;
        } else {
            type = in.readInt();
        }
        userId = in.readString();
        userName = in.readString();
        if (in.readByte() == 0) {
            videoStatus = null;
        } else {
            videoStatus = in.readInt();
        }
        pulljson = in.readString();
        mdescribe = in.readString();
        if (in.readByte() == 0) {
            direction = null;
        } else {
            direction = in.readInt();
        }
        // Uses PullObj's own class loader so the nested object can be rebuilt. A null pullObj
        // written by writeParcelable comes back as null.
        pullObj = in.readParcelable(PullObj.class.getClassLoader());
        verticalCoverImg = in.readString();
        if (in.readByte() == 0) {
            isSuperLeague = null;
        } else {
            isSuperLeague = in.readInt();
        }
        if (in.readByte() == 0) {
            showClicks = null;
        } else {
            showClicks = in.readInt();
        }
        if (in.readByte() == 0) {
            isMainRole = null;
        } else {
            isMainRole = in.readInt();
        }
        if (in.readByte() == 0) {
            defaultInterface = null;
        } else {
            defaultInterface = in.readInt();
        }
        // isoriginal is the last field, both here and in writeToParcel.
        if (in.readByte() == 0) {
            isoriginal = null;
        } else {
            isoriginal = in.readInt();
        }
    }

    /**
     * The Android framework looks up this static CREATOR to rebuild instances. newArray only
     * allocates a typed array of nulls.
     */
    public static final Creator<HDLive> CREATOR = new Creator<HDLive>() {
        @Override
        public HDLive createFromParcel(Parcel in) {
            return new HDLive(in);
        }

        @Override
        public HDLive[] newArray(int size) {
            return new HDLive[size];
        }
    };

    public Integer getAllowMsg() {
        return allowMsg;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public Long getClicks() {
        return clicks;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Integer getDefaultInterface() {
        return defaultInterface;
    }

    public Integer getDirection() {
        return direction;
    }

    public String getDomainId() {
        return domainId;
    }

    public String getDomainName() {
        return domainName;
    }

    public Boolean getDomainPlay() {
        return domainPlay;
    }

    public Long getEndTime() {
        return endTime;
    }

    /**
     * Treats photo as a comma-separated list and returns the part before the first comma. For
     * example, "a.jpg,b.jpg" gives "a.jpg". An empty photo gives "". A photo of only "," gives
     * null, because split drops trailing empty strings and returns an empty array.
     */
    public String getFirstPhoto() {
        if (photo == null) {
            return null;
        }
        String[] photos = photo.split(",");
        if (photos.length > 0) {
            return photos[0];
        } else {
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public Integer getIsMainRole() {
        return isMainRole;
    }

    public Integer getIsSuperLeague() {
        return isSuperLeague;
    }

    public Integer getIsoriginal() {
        // Unlike the other boxed getters, this maps null to 0. The field itself stays null, and
        // writeToParcel still sends it as absent.
        return isoriginal == null ? 0 : isoriginal;
    }

    public Long getLikes() {
        return likes;
    }

    public Boolean getLive() {
        return live;
    }

    /**
     * Returns pullDomain whenever it is neither null nor empty. Otherwise it returns pullObj's HD
     * m3u8 domain if pullObj exists, and if it does not, returns pullDomain itself. For example,
     * pullDomain "" with no pullObj returns "".
     */
    public String getLiveUrl() {
        if (TextUtils.isEmpty(pullDomain))
            return pullObj != null ? pullObj.getHdDomainM3u8() : pullDomain;
        return pullDomain;
    }

    public String getLogo() {
        return logo;
    }

    public Integer getLogoHeight() {
        return logoHeight;
    }

    public Integer getLogoWidth() {
        return logoWidth;
    }

    public String getMdescribe() {
        return mdescribe;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public String getModifyUserId() {
        return modifyUserId;
    }

    public String getModifyUserName() {
        return modifyUserName;
    }

    public String getName() {
        return name;
    }

    public Integer getOrders() {
        return orders;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPullDomain() {
        return pullDomain;
    }

    public PullObj getPullObj() {
        return pullObj;
    }

    public String getPulljson() {
        return pulljson;
    }

    public Integer getShowClicks() {
        return showClicks;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getVerticalCoverImg() {
        return verticalCoverImg;
    }

    public Integer getVideoStatus() {
        return videoStatus;
    }

    public void setAllowMsg(Integer allowMsg) {
        this.allowMsg = allowMsg;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setClicks(Long clicks) {
        this.clicks = clicks;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDefaultInterface(Integer defaultInterface) {
        this.defaultInterface = defaultInterface;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setDomainPlay(Boolean domainPlay) {
        this.domainPlay = domainPlay;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsMainRole(Integer isMainRole) {
        this.isMainRole = isMainRole;
    }

    public void setIsSuperLeague(Integer isSuperLeague) {
        this.isSuperLeague = isSuperLeague;
    }

    public void setIsoriginal(Integer isoriginal) {
        this.isoriginal = isoriginal;
    }

    public void setLikes(Long likes) {
        this.likes = likes;
    }

    public void setLive(Boolean live) {
        this.live = live;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLogoHeight(Integer logoHeight) {
        this.logoHeight = logoHeight;
    }

    public void setLogoWidth(Integer logoWidth) {
        this.logoWidth = logoWidth;
    }

    public void setMdescribe(String mdescribe) {
        this.mdescribe = mdescribe;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setModifyUserId(String modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    public void setModifyUserName(String modifyUserName) {
        this.modifyUserName = modifyUserName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrders(Integer orders) {
        this.orders = orders;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPullDomain(String pullDomain) {
        this.pullDomain = pullDomain;
    }

    public void setPullObj(PullObj pullObj) {
        this.pullObj = pullObj;
    }

    public void setPulljson(String pulljson) {
        this.pulljson = pulljson;
    }

    public void setShowClicks(Integer showClicks) {
        this.showClicks = showClicks;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVerticalCoverImg(String verticalCoverImg) {
        this.verticalCoverImg = verticalCoverImg;
    }

    public void setVideoStatus(Integer videoStatus) {
        this.videoStatus = videoStatus;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        if (allowMsg == null) {
            // A null number is sent as the single byte 0 with no value after it. This is why the
            // reader checks the byte before reading.
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(allowMsg);
        }
        parcel.writeString(backUrl);
        if (clicks == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(clicks);
        }
        if (createTime == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(createTime);
        }
        parcel.writeString(domainId);
        parcel.writeString(domainName);
        // Writes 2 for false rather than 0 so that false stays distinct from null. The constructor
        // reads 1 as true and any other non-zero value as false.
        parcel.writeByte((byte) (domainPlay == null ? 0 : domainPlay ? 1 : 2));
        if (endTime == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(endTime);
        }
        parcel.writeString(id);
        if (likes == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(likes);
        }
        // The same three-state encoding as domainPlay.
        parcel.writeByte((byte) (live == null ? 0 : live ? 1 : 2));
        parcel.writeString(logo);
        if (logoHeight == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(logoHeight);
        }
        if (logoWidth == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(logoWidth);
        }
        if (modifyTime == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(modifyTime);
        }
        parcel.writeString(modifyUserId);
        parcel.writeString(modifyUserName);
        parcel.writeString(name);
        if (orders == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(orders);
        }
        parcel.writeString(photo);
        parcel.writeString(pullDomain);
        if (startTime == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(startTime);
        }
        if (status == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(status);
        }
        if (type == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(type);
        }
        parcel.writeString(userId);
        parcel.writeString(userName);
        if (videoStatus == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(videoStatus);
        }
        parcel.writeString(pulljson);
        parcel.writeString(mdescribe);
        if (direction == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(direction);
        }
        // Passes the caller's flags on to the nested object's own writeToParcel.
        parcel.writeParcelable(pullObj, flags);
        parcel.writeString(verticalCoverImg);
        if (isSuperLeague == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(isSuperLeague);
        }
        if (showClicks == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(showClicks);
        }
        if (isMainRole == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(isMainRole);
        }
        if (defaultInterface == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(defaultInterface);
        }
        if (isoriginal == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(isoriginal);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
