/*
 * Holds one user record as plain mutable state: fields are private and exposed through simple
 * getters and setters that carry no logic, validation or cross-field updates. Several facts are
 * kept in two independent forms, such as createTime with createTimeString, modifyTime with
 * modifyTimeString, and the two flags login and logins, so whoever fills the object must set each
 * form itself. Coded values like status, sex, conType and loginType are plain ints, and any int is
 * accepted. List fields are stored and returned by reference, so the object shares them with
 * whoever passed them in.
 */
package com.selveno.newcircle.bean;

import java.util.List;

public class FollowUser {

    //注册登录时间
    private long lastLandingTime;

    //接口调用凭证
    private String accessToken;
    //用户类型
    private int type;
    //微信open id
    private String wxOpenId;
    /**
     * The long timestamps and their String forms (createTime/createTimeString,
     * modifyTime/modifyTimeString) are separate fields, and nothing here converts between them, so
     * setting one leaves the other unchanged. Unset long and int fields read as 0 and unset
     * Strings as null.
     */
    private int officialCertification;
    private String lastLoginAddress;
    private String lastLoginIp;
    private String createTimeString;
    private long lastUpdatePassTime;
    private long modifyTime;
    private long createTime;
    private String modifyTimeString;

    //订单信息
    private String orders;
    //手机号
    private String phone;
    //邮箱
    private String email;
    //密码（未加密）
    private String passwordNoEncoder;
    //登录次数
    private int loginNum;
    //登录失败次数
    private int loginError;
    //状态 -1离线 1在线 2繁忙 3来电
    private int status;
    //通话状态
    private int callStatus;
    //操作系统
    private String os;
    //来源
    private int source;

    //家庭地址
    private String home;
    //身份证号
    private String nationalIdentityPid;
    //友盟 通知id
    private String umengCookie;

    //父级用户
    private String parents;
    //父级用户ID
    private String parentsId;
    //子级用户
    private List<String> children;
    //区域ID
    private String regionId;
    //区域用户ID
    private String regionUserId;
    //用户等级
    private String userLevel;
    //连接类型 0:PC 1:手机
    private int conType;
    //是否是我本人
    private boolean me;
    //是否登录
    private boolean logins;
    //是否登录
    private boolean login;
    //登录方式  101：账号密码；102：验证码；103：微信 ；
    private int loginType;
    //角色
    private List<String> role;
    /**
     * manufacturer and termOfValidity are free-form strings; this class applies no format or date
     * parsing, and both stay null until their setters run.
     */
    private String manufacturer;
    private String termOfValidity;
    //设备 1：安卓 ；2：苹果 ；
    private String equipment;
    //随机数
    private int num;
    //搜索ID
    private String searchId;
    //所在地
    private String area;
    //年龄
    private int age;
    //性别 0 男 1 女
    private int sex;

    //头像ID
    private String mediaId;
    //保存区域ID
    private String saveRegionId;
    //用户名称
    private String name;
    //生日日期
    private String birthday;
    //截至禁词时间
    private String endProhibitTime;
    //禁词时间
    private String prohibitTime;
    //ID
    private String id;
    //微信账号
    private String wechatNo;
    //所属部门
    private String depId;
    //所属部门
    private String deptTableString;
    //职位名称
    private String jobName;
    //我的志愿者
    private int myvolunteer;
    //我的队长
    private int mycaptain;
    //区域名称
    private String regionName;
    //小区
    private String distinguish;
    //    积分
    private String integral;
    //0：未实名认证 1：实名认证
    private int dualTesting;
    /**
     * Coordinates are kept as text rather than numbers, so callers must parse them before any
     * distance math; a value that was never set stays null, not 0.
     */
    private String longitude;
    private String latitude;
    //1为二线代表
    private int whiteListSecurityType;

    private String autograph;

    //主页图片
    private String backgroundImage;
    private String photo;

    /**
     * The token is held as an opaque string; no expiry or validity is tracked with it in this
     * class, so a stale token is returned just like a fresh one.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getType() {
        return type;
    }

    /**
     * Any int is accepted for the user type; no range is checked.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns exactly what setPasswordNoEncoder stored; this class performs no hashing or encoding
     * in either direction.
     */
    public String getPasswordNoEncoder() {
        return passwordNoEncoder;
    }

    public void setPasswordNoEncoder(String passwordNoEncoder) {
        this.passwordNoEncoder = passwordNoEncoder;
    }

    public int getLoginNum() {
        return loginNum;
    }

    public void setLoginNum(int loginNum) {
        this.loginNum = loginNum;
    }

    /**
     * Counters such as loginNum and loginError change only through their setters; nothing here
     * increments or resets them, so the caller does the arithmetic, e.g.
     * setLoginError(getLoginError() + 1) turns 2 into 3.
     */
    public int getLoginError() {
        return loginError;
    }

    public void setLoginError(int loginError) {
        this.loginError = loginError;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The status field comment describes -1, 1, 2 and 3, but the setter stores any int, so a value
     * like 0 (also the default) is kept as-is and readers must handle it.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getNationalIdentityPid() {
        return nationalIdentityPid;
    }

    /**
     * Kept as a String with no length or format check; whatever is passed in is stored unchanged.
     */
    public void setNationalIdentityPid(String nationalIdentityPid) {
        this.nationalIdentityPid = nationalIdentityPid;
    }


    public String getUmengCookie() {
        return umengCookie;
    }

    public void setUmengCookie(String umengCookie) {
        this.umengCookie = umengCookie;
    }


    public String getParents() {
        return parents;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public String getParentsId() {
        return parentsId;
    }

    public void setParentsId(String parentsId) {
        this.parentsId = parentsId;
    }

    /**
     * Returns the stored list reference itself, not a copy, so adding or removing entries through
     * the result changes this object's children; null if never set.
     */
    public List<String> getChildren() {
        return children;
    }

    /**
     * Keeps the caller's list instance; later changes the caller makes to that list are visible
     * here too.
     */
    public void setChildren(List<String> children) {
        this.children = children;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionUserId() {
        return regionUserId;
    }

    public void setRegionUserId(String regionUserId) {
        this.regionUserId = regionUserId;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public int getConType() {
        return conType;
    }

    /**
     * Stores any int; values outside the two documented connection codes are kept unchanged.
     */
    public void setConType(int conType) {
        this.conType = conType;
    }

    /**
     * Boolean getters here use the get prefix rather than is; the value is false until setMe(true)
     * is called.
     */
    public boolean getMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }

    public boolean getLogins() {
        return logins;
    }

    /**
     * logins and login are two separate booleans; setting one never updates the other, so code
     * reading either flag must agree with the writer on which one is set.
     */
    public void setLogins(boolean logins) {
        this.logins = logins;
    }

    public boolean getLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * Only the codes 101, 102 and 103 are described for this field, yet the setter takes any int
     * without a check; 0 is what an unset object reports.
     */
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public List<String> getRole() {
        return role;
    }

    /**
     * Stores the role list by reference, the same way as children; passing null makes getRole
     * return null.
     */
    public void setRole(List<String> role) {
        this.role = role;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getTermOfValidity() {
        return termOfValidity;
    }

    public void setTermOfValidity(String termOfValidity) {
        this.termOfValidity = termOfValidity;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getAge() {
        return age;
    }

    /**
     * Any int is accepted, including negatives; 0 is also what an unset age reads as.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    /**
     * sex defaults to 0 on a fresh object, which the field comment reads as male, so an unset
     * value cannot be told apart from an explicit 0.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getSaveRegionId() {
        return saveRegionId;
    }

    public void setSaveRegionId(String saveRegionId) {
        this.saveRegionId = saveRegionId;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEndProhibitTime() {
        return endProhibitTime;
    }

    /**
     * Both prohibit-time fields are plain strings; no comparison between endProhibitTime and the
     * current time is done here.
     */
    public void setEndProhibitTime(String endProhibitTime) {
        this.endProhibitTime = endProhibitTime;
    }

    public String getProhibitTime() {
        return prohibitTime;
    }

    public void setProhibitTime(String prohibitTime) {
        this.prohibitTime = prohibitTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWechatNo() {
        return wechatNo;
    }

    public void setWechatNo(String wechatNo) {
        this.wechatNo = wechatNo;
    }

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public String getDeptTableString() {
        return deptTableString;
    }

    public void setDeptTableString(String deptTableString) {
        this.deptTableString = deptTableString;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public int getMyvolunteer() {
        return myvolunteer;
    }

    public void setMyvolunteer(int myvolunteer) {
        this.myvolunteer = myvolunteer;
    }

    public int getMycaptain() {
        return mycaptain;
    }

    public void setMycaptain(int mycaptain) {
        this.mycaptain = mycaptain;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getIntegral() {
        return integral;
    }

    /**
     * Points are kept as a String, so changing them needs parsing first, e.g. "15" plus 5 requires
     * Integer.parseInt before the sum of 20 can be stored back as "20".
     */
    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public int getDualTesting() {
        return dualTesting;
    }

    /**
     * Accepts any int although only 0 and 1 are described; an unset object reads 0, the
     * not-verified value.
     */
    public void setDualTesting(int dualTesting) {
        this.dualTesting = dualTesting;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getWhiteListSecurityType() {
        return whiteListSecurityType;
    }

    /**
     * Only 1 has a described meaning; any other value, including the default 0, is stored and
     * returned unchanged.
     */
    public void setWhiteListSecurityType(int whiteListSecurityType) {
        this.whiteListSecurityType = whiteListSecurityType;
    }

    public long getLastLandingTime() {
        return lastLandingTime;
    }

    /**
     * The long is stored as given; no unit or epoch is enforced, so writers and readers must agree
     * on one.
     */
    public void setLastLandingTime(long lastLandingTime) {
        this.lastLandingTime = lastLandingTime;
    }

    public String getDistinguish() {
        return distinguish;
    }

    public void setDistinguish(String distinguish) {
        this.distinguish = distinguish;
    }

    public int getOfficialCertification() {
        return officialCertification;
    }

    public void setOfficialCertification(int officialCertification) {
        this.officialCertification = officialCertification;
    }

    public String getLastLoginAddress() {
        return lastLoginAddress;
    }

    public void setLastLoginAddress(String lastLoginAddress) {
        this.lastLoginAddress = lastLoginAddress;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    public long getLastUpdatePassTime() {
        return lastUpdatePassTime;
    }

    /**
     * Setting a new password through setPasswordNoEncoder does not touch this timestamp; callers
     * must set it themselves.
     */
    public void setLastUpdatePassTime(long lastUpdatePassTime) {
        this.lastUpdatePassTime = lastUpdatePassTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Does not refresh createTimeString; both must be set for the two to match.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getModifyTimeString() {
        return modifyTimeString;
    }

    /**
     * Independent of modifyTime in the same way as the create-time pair.
     */
    public void setModifyTimeString(String modifyTimeString) {
        this.modifyTimeString = modifyTimeString;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getPhoto() {
        return photo;
    }
}
