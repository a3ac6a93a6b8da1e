/*
 * Holds one star's profile, which can come from three sources: Gson parsing of JSON, the long
 * constructor that takes a stored record's values, or a Parcel when passed between Android
 * components. Gson maps the JSON keys userId and userImg onto uid and portrait, and every other
 * field takes its own name. The int flags isFollowed, isSign and isVip read as true only when they
 * equal 1. Equality and hashing depend on uid alone, so two Star objects with the same uid but
 * different counts match in sets and maps.
 */
package com.fenlatec.media.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Star implements Parcelable {

    /**
     * Gson fills this from the JSON key userId, and it is the only field that equals and hashCode
     * use.
     */
    @SerializedName("userId")
    private long uid;
    private String nickName;
    /**
     * Filled from the JSON key userImg rather than from a key named portrait.
     */
    @SerializedName("userImg")
    private String portrait;
    private int sex;
    /**
     * Read through isFollowed(), any value other than 1 counts as not followed.
     */
    private int isFollowed;  // 是否已经关注该明星, 1 => 已关注, 0 => 未关注
    private int fanTopicsCount;  // 主动参与其他话题的数量
    private int xbDynamicCount;  // 明星小鲸动态数
    private String backgroundImg; // 背景图
    private int fansCount;  // 粉丝数量
    private int dynamicCount;  // 初始动态数
    private int editorDynamicCount;  // 初始编辑动态数
    private int movieCount; // 明星电影数
    private int picCount; // 明星图片数
    private long fandomId;  // 小鲸团id
    private String nameSpell;  // 名字拼音(用于排序)
    private int isSign;  // 是否签约明星, 1=》是， 0=》 否
    private int priority;  // 明星优先级()
    private String enterTime; // 入驻时间
    private String enterImg; // 入驻图
    private String giftName;  // 问个心意礼物
    private String giftImg;  // 礼物图
    private int supportCount; //明星弹幕支持数量
    private int isVip; // 是否是vip明星 ＝ 1 是

    /**
     * vips, dues and diamonds are public strings that neither constructor sets and that
     * writeToParcel does not write, so they are null after a Parcel round trip.
     */
    public String vips; // vip信息:    vipImage,vipName

    public String dues;

    public String diamonds;

    /**
     * 1 显示 diamonds其他情况隐藏
     */
    public int isShowDiamonds;

    /**
     * 0 明星之后查看里面的钻石+打赏信息
     * 1 别人之后查看vip成员的钻石详细信息
     */
    public int isShowDiamondDetail;

    /**
     * 0 vip 不显示 ，vip图片 详细
     * 1 在别人动态等页面 显示头像旁边的vip小图标
     * 2 明星详细页面，匹配不显示vip小图标，vip不匹配显示
     */
    public int isShowVips;

    /**
     * 0 只有明星和VIP最后显示, 昵称下面的vip信息
     * 1 其他人点击进去之后显示
     */
    public int isShowVipDetail;

    /**
     * Reached through getVipImage and setVipImage. It is printed by toString but is not parceled.
     */
    private String vipImg; // vip小图标

    /**
     * Not parceled, so it reads false after the object crosses a Parcel.
     */
    public boolean hasUnReadMsg;    //是否有新私信消息

    // the first argument is the stored record's row id
    public Star(long id, long uid, String nickName, String portrait,
                Integer sex, Integer isFollowed, Integer fanTopicsCount,
                Integer xbDynamicCount, String backgroundImg, Integer fansCount,
                Integer dynamicCount, Integer editorDynamicCount, Integer movieCount,
                Integer picCount, Long fandomId, String nameSpell, Integer isSign,
                Integer priority, String enterTime, String enterImg, String giftName,
                String giftImg, Integer supportCount, Integer isVip, long updateTime) {
        // The Integer and Long arguments are auto-unboxed into primitive fields, so passing null
        // for any of them throws NullPointerException; only id, uid and updateTime are primitive
        // parameters. The vip display fields, vipImg, hasUnReadMsg and askable are left at their
        // defaults here.
        this.id = id;
        this.uid = uid;
        this.nickName = nickName;
        this.portrait = portrait;
        this.sex = sex;
        this.isFollowed = isFollowed;
        this.fanTopicsCount = fanTopicsCount;
        this.xbDynamicCount = xbDynamicCount;
        this.backgroundImg = backgroundImg;
        this.fansCount = fansCount;
        this.dynamicCount = dynamicCount;
        this.editorDynamicCount = editorDynamicCount;
        this.movieCount = movieCount;
        this.picCount = picCount;
        this.fandomId = fandomId;
        this.nameSpell = nameSpell;
        this.isSign = isSign;
        this.priority = priority;
        this.enterTime = enterTime;
        this.enterImg = enterImg;
        this.giftName = giftName;
        this.giftImg = giftImg;
        this.supportCount = supportCount;
        this.isVip = isVip;
        this._updateTime = updateTime;
    }

    /**
     * Set only by the row-id constructor or by set_updateTime. It is left out of toString, equals
     * and the Parcel.
     */
    public long _updateTime;

    public long get_updateTime() {
        return _updateTime;
    }

    public void set_updateTime(long updateTime) {
        this._updateTime = updateTime;
    }

    /**
     * Row id of the stored record, separate from uid. It plays no part in equals or hashCode, and
     * the Parcel constructor leaves it at 0.
     */
    public long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Leaves every field at its Java default of 0, null or false.
     */
    public Star() {

    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Stores true as 1 and false as 0, which are the values isFollowed() and getIsFollowed() then
     * see.
     */
    public void setFollowed(boolean followed) {
        this.isFollowed = followed ? 1 : 0;
    }

    public boolean isFollowed() {
        // Only exactly 1 returns true; 0 or any other stored value, such as 2, returns false.
        return this.isFollowed == 1;
    }

    /**
     * Boxes the int field into an Integer, so the result is never null.
     */
    public Integer getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }

    public int getFanTopicsCount() {
        return fanTopicsCount;
    }

    public void setFanTopicsCount(int fanTopicsCount) {
        this.fanTopicsCount = fanTopicsCount;
    }

    public int getXbDynamicCount() {
        return xbDynamicCount;
    }

    public void setXbDynamicCount(int xbDynamicCount) {
        this.xbDynamicCount = xbDynamicCount;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public int getEditorDynamicCount() {
        return editorDynamicCount;
    }

    public void setEditorDynamicCount(int editorDynamicCount) {
        this.editorDynamicCount = editorDynamicCount;
    }

    public int getMovieCount() {
        return movieCount;
    }

    public void setMovieCount(int movieCount) {
        this.movieCount = movieCount;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public long getFandomId() {
        return fandomId;
    }

    public void setFandomId(long fandomId) {
        this.fandomId = fandomId;
    }

    public String getNameSpell() {
        return nameSpell;
    }

    public void setNameSpell(String nameSpell) {
        this.nameSpell = nameSpell;
    }

    public boolean isSign() {
        // Only a stored 1 returns true; every other value returns false.
        return isSign == 1;
    }

    public Integer getIsSign() {
        return isSign;
    }

    /**
     * The Integer argument is unboxed on assignment, so null throws NullPointerException.
     */
    public void setIsSign(Integer isSign) {
        this.isSign = isSign;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public String getEnterImg() {
        return enterImg;
    }

    public void setEnterImg(String enterImg) {
        this.enterImg = enterImg;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public boolean isVip() {
        // Only a stored 1 returns true.
        return isVip == 1;
    }

    public Integer getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads and writes the vipImg field, despite the vipImage name.
     */
    public String getVipImage() {
        return vipImg;
    }

    public void setVipImage(String vipImage) {
        this.vipImg = vipImage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 23 fields in a fixed order that Star(Parcel) reads back value by value. Adding,
        // removing or reordering a field on one side without the other shifts every later read.
        // id, _updateTime, the public vip and diamond fields, vipImg, hasUnReadMsg and askable are
        // not written.
        dest.writeLong(this.uid);
        dest.writeString(this.nickName);
        dest.writeString(this.portrait);
        dest.writeInt(this.sex);
        dest.writeInt(this.isFollowed);
        dest.writeInt(this.fanTopicsCount);
        dest.writeInt(this.xbDynamicCount);
        dest.writeString(this.backgroundImg);
        dest.writeInt(this.fansCount);
        dest.writeInt(this.dynamicCount);
        dest.writeInt(this.editorDynamicCount);
        dest.writeInt(this.movieCount);
        dest.writeInt(this.picCount);
        dest.writeLong(this.fandomId);
        dest.writeString(this.nameSpell);
        dest.writeInt(this.isSign);
        dest.writeInt(this.priority);
        dest.writeString(this.enterTime);
        dest.writeString(this.enterImg);
        dest.writeString(this.giftName);
        dest.writeString(this.giftImg);
        dest.writeInt(this.supportCount);
        dest.writeInt(this.isVip);
    }

    /**
     * Reads the same 23 values in the order writeToParcel wrote them. Fields outside that list
     * keep their defaults, so id is 0 and hasUnReadMsg is false on the rebuilt object.
     */
    public Star(Parcel in) {
        this.uid = in.readLong();
        this.nickName = in.readString();
        this.portrait = in.readString();
        this.sex = in.readInt();
        this.isFollowed = in.readInt();
        this.fanTopicsCount = in.readInt();
        this.xbDynamicCount = in.readInt();
        this.backgroundImg = in.readString();
        this.fansCount = in.readInt();
        this.dynamicCount = in.readInt();
        this.editorDynamicCount = in.readInt();
        this.movieCount = in.readInt();
        this.picCount = in.readInt();
        this.fandomId = in.readLong();
        this.nameSpell = in.readString();
        this.isSign = in.readInt();
        this.priority = in.readInt();
        this.enterTime = in.readString();
        this.enterImg = in.readString();
        this.giftName = in.readString();
        this.giftImg = in.readString();
        this.supportCount = in.readInt();
        this.isVip = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild single Star objects and Star arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<Star> CREATOR = new Parcelable.Creator<Star>() {
        @Override
        public Star createFromParcel(Parcel source) {
            return new Star(source);
        }

        @Override
        public Star[] newArray(int size) {
            return new Star[size];
        }
    };

    @Override
    public String toString() {
        // Prints the 23 parceled fields plus vipImg. id, _updateTime, the public vip fields,
        // hasUnReadMsg and askable are not printed.
        return "Star{" +
                "uid=" + uid +
                ", nickName='" + nickName + '\'' +
                ", portrait='" + portrait + '\'' +
                ", sex=" + sex +
                ", isFollowed=" + isFollowed +
                ", fanTopicsCount=" + fanTopicsCount +
                ", xbDynamicCount=" + xbDynamicCount +
                ", backgroundImg='" + backgroundImg + '\'' +
                ", fansCount=" + fansCount +
                ", dynamicCount=" + dynamicCount +
                ", editorDynamicCount=" + editorDynamicCount +
                ", movieCount=" + movieCount +
                ", picCount=" + picCount +
                ", fandomId=" + fandomId +
                ", nameSpell='" + nameSpell + '\'' +
                ", isSign=" + isSign +
                ", priority=" + priority +
                ", enterTime='" + enterTime + '\'' +
                ", enterImg='" + enterImg + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftImg='" + giftImg + '\'' +
                ", supportCount=" + supportCount +
                ", isVip=" + isVip +
                ", vipImg='" + vipImg + '\'' +
                '}';
    }


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Using instanceof rather than getClass lets a subclass instance equal a Star with the
        // same uid. A null argument fails this test and returns false.
        if (!(o instanceof Star))
            return false;
        Star star = (Star) o;
        // Only uid is compared, so two snapshots of the same star with different counts or follow
        // state are equal.
        return this.uid == star.uid;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits of uid onto the low 32 bits, as Long.hashCode does. For uid 5 the
        // result is 5. For uid 4294967297 (2^32 + 1), the shift gives 1, the XOR gives 4294967296,
        // and the int cast gives 0.
        return (int) (uid ^ (uid >>> 32));
    }

    /**
     * Set only through setAskable; no constructor, the Parcel and toString do not touch it.
     */
    private boolean askable;

    public void setAskable(boolean askable) {
        this.askable = askable;
    }

    public boolean isAskable() {
        return askable;
    }
}
