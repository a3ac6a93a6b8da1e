/*
 * Holds one video or live session as a bean that Gson fills from JSON and that Android can pass
 * between components as a Parcelable. Public fields take their JSON keys directly or through
 * @SerializedName. writeToParcel and the Parcel constructor copy the same fields in one fixed
 * sequence. Helper methods turn the string counters into longs and classify the status int. They
 * also compare the gift and question window strings against the current clock to yield a
 * TIME_STATE. initPlayLen derives elapsed seconds from playTime and Global.tolerance.
 */
package com.fenlatec.media.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.fenlatec.media.data.http.Global;

import java.util.List;

public class VideoDetail implements Parcelable {
    public List<Star> activeStars; //获取视频所属的明星列表
    @SerializedName("seqid")
    public String seqId;
    /**
     * status takes these values: isBeforeLive, isLiving, isEnd and isReplay each compare status
     * against one of the first four.
     */
    public static final int STATUS_PREPARE = 1;
    public static final int STATUS_LIVE = 2;
    public static final int STATUS_END = 3;

    public static final int STATUS_REPLAY = 4;
    public static final int STATUS_PAUSE = 100;
    @SerializedName("playlen")
    public int playLen;
    @SerializedName("freeplaylen")
    public int freePlayLen;
    /**
     * Kept as a string: isFree() treats only the exact text "1" as free, so null, "0" or " 1" all
     * count as paid.
     */
    public String isFree;
    public List<VideoAddr> playAddr;
    public List<VideoSlice> backPlayAddr;
    public String title;
    public String summary;
    public String publisher;
    public long playTime;
    public int liveType;
    public int status;

    public String screenshot;
    public String tag;
    public String audience;
    public String playNum; //点播量
    public String viewNum;
    /**
     * volatile, so a value that setLikes writes on one thread is visible to reads on another; it
     * is stored as decimal text and parsed by getLikes.
     */
    public volatile String likes;
    public String comments;


    public String getShareUrl() {
        // Returns null when no market bean came with the data, otherwise the URL the market bean
        // supplies.
        return market == null ? null : market.getAppVedioShareH5Url();
    }

    /**
     * 是否暂停
     *
     * @return
     */
    public boolean isPause() {
        return false;
    }

    /**
     * 点赞数
     *
     * @return
     */
    public long getLikes() {
        // A missing or empty likes string yields 0. Text such as "1.2k" fails to parse, is logged,
        // and also yields 0, while "37" yields 37.
        long val = 0;
        if (!TextUtils.isEmpty(likes)) {
            try {
                val = Long.parseLong(likes);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return val;
    }

    public long getAums() {
        // Same parsing as getLikes, applied to audience: "250" gives 250, while null or "abc"
        // gives 0.
        long val = 0;
        if (!TextUtils.isEmpty(audience)) {
            try {
                val = Long.parseLong(audience);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return val;
    }

    /**
     * 直播间礼物时间状态
     *
     * @return
     */
    public TIME_STATE getGiftState() {
        // Both gift time strings must hold whole numbers on the same scale as
        // System.currentTimeMillis(). A null or non-numeric value throws NumberFormatException out
        // of this method, because nothing here catches it.
        long startTime = Long.parseLong(giftStartTime);
        long endTime = Long.parseLong(giftEndTime);
        long currentTime = System.currentTimeMillis();
        TIME_STATE ts;
        // Both bounds count as ING. With start 1000 and end 2000, a current time of 1000 or 2000
        // gives ING, 999 gives BEFORE and 2001 gives END.
        if (startTime > currentTime) {
            ts = TIME_STATE.BEFORE;
        } else if (currentTime > endTime) {
            ts = TIME_STATE.END;
        } else {
            ts = TIME_STATE.ING;
        }
        return ts;
    }

    /**
     * 直播间提问时间状态
     *
     * @return
     */
    public TIME_STATE getQuestionState() {
        TIME_STATE ts;
        // An ended or replayed session is END without reading the question times, so they may be
        // null in that case. Otherwise they are parsed and compared exactly as in getGiftState and
        // throw in the same way.
        if (isEnd() || isReplay()) {
            ts = TIME_STATE.END;
        } else {
            long startTime = Long.parseLong(questionStartTime);
            long endTime = Long.parseLong(questionEndTime);
            long currentTime = System.currentTimeMillis();
            if (startTime > currentTime) {
                ts = TIME_STATE.BEFORE;
            } else if (currentTime > endTime) {
                ts = TIME_STATE.END;
            } else {
                ts = TIME_STATE.ING;
            }
        }
        return ts;
    }

    /**
     * Result of the window checks: not yet open, open now, or closed (for questions, also any
     * ended or replayed session).
     */
    public enum TIME_STATE {
        BEFORE, ING, END
    }

    public void setLikes(long likes) {
        // Stores the count as decimal text, e.g. 42 becomes "42", which getLikes parses back to
        // 42.
        this.likes = likes + "";
    }

    public String questionNum; //提问量
    @SerializedName("encodeparam")
    public String encodeParam;
    public MarketBean market;


    /**
     * 开赛时间
     */
    public long createTime;


    /**
     * 所属赛事id
     */
    public String starActiveIds;


    //=======================业务类型============================
    public static final int TYPE_STAR_OFFICIAL = 1;    //云直播（星官方），需要验证
    public static final int TYPE_STAR_PRIVATE = 2;    //云慕课（星私有），需要注册
    public static final int TYPE_AUTH_OFFICIAL = 0;    //其他（认证官方），需要输入密码


    //=======================返回数据中包含的视频类型==================
    public static final int PLATFORM_LIVE = 3; //经纪公司
    public static final int STAR_LIVE = 1;     //明星
    public static final int SED_LIVE = 2;      //星点播
    public static final int EDITOR_LIVE = 5;   //编辑直邮
    public static final int OTHER_LIVE = 4;    //其他


    public int tagId;                          //标签id

    public String relaVedioId;                //关联id 和云加视频id反过来用
    public String questionStartTime;           //提问开始时间
    public String questionEndTime;             //提问关闭时间
    public String giftStartTime;               //礼物开始时间
    public String giftEndTime;                 //礼物关闭时间
    public String pushStreamAddr;              //连麦的推流地址
    /**
     * An int kept apart from the likes string; getLikes and setLikes neither read nor write it.
     */
    public int priseCount;                     //点赞数
    public boolean priseState;                 //点赞状态  是否赞过
    public String shareImg;                    //分享图片地址


    public User createUser;                     //创建者


    public int busiType;


    public void initPlayLen() {
        // Elapsed whole seconds since playTime, rounded to the nearest second: device clock minus
        // Global.tolerance minus playTime, plus 500 ms, then integer division by 1000. With now
        // 10,000, tolerance 0 and playTime 7,600 this gives (2,400 + 500) / 1000 = 2; with
        // playTime 7,400 it gives 3. It overwrites any playLen that came from JSON or a parcel.
        playLen = (int) ((System.currentTimeMillis() - Global.tolerance - playTime + 500) / 1000);
    }

    public boolean isEnd() {
        return (STATUS_END == status);
    }

    public boolean isLiving() {
        return (STATUS_LIVE == status);
    }

    public boolean isReplay() {
        return (STATUS_REPLAY == status);
    }

    public boolean isBeforeLive() {
        return (STATUS_PREPARE == status);
    }

    /**
     * 判断视频是否免费
     *
     * @return true 免费视频 false 收费视频
     */
    public boolean isFree() {
        return "1".equals(isFree);
    }


    @Override
    public String toString() {
        return "VideoDetail{" +
                "activeStars=" + activeStars +
                ", seqId='" + seqId + '\'' +
                ", playLen=" + playLen +
                ", freePlayLen=" + freePlayLen +
                ", isFree='" + isFree + '\'' +
                ", playAddr=" + playAddr +
                ", backPlayAddr=" + backPlayAddr +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", publisher='" + publisher + '\'' +
                ", playTime=" + playTime +
                ", liveType=" + liveType +
                ", status=" + status +
                ", screenshot='" + screenshot + '\'' +
                ", tag='" + tag + '\'' +
                ", audience='" + audience + '\'' +
                ", playNum='" + playNum + '\'' +
                ", viewNum='" + viewNum + '\'' +
                ", likes='" + likes + '\'' +
                ", comments='" + comments + '\'' +
                ", questionNum='" + questionNum + '\'' +
                ", encodeParam='" + encodeParam + '\'' +
                ", market=" + market +
                ", createTime=" + createTime +
                ", starActiveIds='" + starActiveIds + '\'' +

                ", tagId=" + tagId +
                ", relaVedioId='" + relaVedioId + '\'' +
                ", questionStartTime='" + questionStartTime + '\'' +
                ", questionEndTime='" + questionEndTime + '\'' +
                ", giftStartTime='" + giftStartTime + '\'' +
                ", giftEndTime='" + giftEndTime + '\'' +
                ", pushStreamAddr='" + pushStreamAddr + '\'' +
                ", priseCount=" + priseCount +
                ", priseState=" + priseState +
                ", shareImg='" + shareImg + '\'' +

                ", createUser=" + createUser +

                ", busiType=" + busiType +

                '}';
    }

    @Override
    public int describeContents() {
        // 0 because none of the parceled fields carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // VideoDetail(Parcel) must read the fields in exactly this sequence. Adding, removing or
        // moving a field on one side only shifts every later read onto the wrong data.
        dest.writeString(this.seqId);
        dest.writeInt(this.playLen);
        dest.writeInt(this.freePlayLen);
        dest.writeString(this.isFree);
        // writeTypedList writes a -1 marker for a null list, and createTypedArrayList reads that
        // back as null, so null lists survive the round trip.
        dest.writeTypedList(this.playAddr);
        dest.writeTypedList(this.backPlayAddr);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.publisher);
        dest.writeLong(this.playTime);
        dest.writeInt(this.liveType);
        dest.writeInt(this.status);
        dest.writeString(this.screenshot);
        dest.writeString(this.tag);
        dest.writeString(this.audience);
        dest.writeString(this.playNum);
        dest.writeString(this.viewNum);
        dest.writeString(this.likes);
        dest.writeString(this.comments);
        dest.writeString(this.questionNum);
        dest.writeString(this.encodeParam);
        // writeParcelable records the class name with the object; the constructor passes
        // MarketBean's class loader so that name can be resolved when reading.
        dest.writeParcelable(this.market, flags);
        dest.writeLong(this.createTime);
        dest.writeString(this.starActiveIds);
        // activeStars is written here, after starActiveIds, not at its declaration position; the
        // constructor reads it at the same point.
        dest.writeTypedList(this.activeStars);
        dest.writeInt(this.tagId);
        dest.writeString(this.relaVedioId);
        dest.writeString(this.questionStartTime);
        dest.writeString(this.questionEndTime);
        dest.writeString(this.giftStartTime);
        dest.writeString(this.giftEndTime);
        dest.writeString(this.pushStreamAddr);
        dest.writeInt(this.priseCount);
        // The flag travels as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.priseState ? (byte) 1 : (byte) 0);
        dest.writeString(this.shareImg);
        dest.writeParcelable(this.createUser, flags);
        dest.writeInt(this.busiType);
    }

    /**
     * Leaves every field at its default value until JSON mapping or the caller fills it.
     */
    public VideoDetail() {
    }

    /**
     * Restores the fields in the exact write sequence of writeToParcel; CREATOR is the path that
     * calls it.
     */
    protected VideoDetail(Parcel in) {
        this.seqId = in.readString();
        this.playLen = in.readInt();
        this.freePlayLen = in.readInt();
        this.isFree = in.readString();
        this.playAddr = in.createTypedArrayList(VideoAddr.CREATOR);
        this.backPlayAddr = in.createTypedArrayList(VideoSlice.CREATOR);
        this.title = in.readString();
        this.summary = in.readString();
        this.publisher = in.readString();
        this.playTime = in.readLong();
        this.liveType = in.readInt();
        this.status = in.readInt();
        this.screenshot = in.readString();
        this.tag = in.readString();
        this.audience = in.readString();
        this.playNum = in.readString();
        this.viewNum = in.readString();
        this.likes = in.readString();
        this.comments = in.readString();
        this.questionNum = in.readString();
        this.encodeParam = in.readString();
        this.market = in.readParcelable(MarketBean.class.getClassLoader());
        this.createTime = in.readLong();
        this.starActiveIds = in.readString();
        this.activeStars = in.createTypedArrayList(Star.CREATOR);
        this.tagId = in.readInt();
        this.relaVedioId = in.readString();
        this.questionStartTime = in.readString();
        this.questionEndTime = in.readString();
        this.giftStartTime = in.readString();
        this.giftEndTime = in.readString();
        this.pushStreamAddr = in.readString();
        this.priseCount = in.readInt();
        this.priseState = in.readByte() != 0;
        this.shareImg = in.readString();
        this.createUser = in.readParcelable(User.class.getClassLoader());
        this.busiType = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild VideoDetail objects from a
     * Parcel. VideoDetail and VideoSlice lists use their CREATORs in createTypedArrayList.
     */
    public static final Parcelable.Creator<VideoDetail> CREATOR = new Parcelable.Creator<VideoDetail>() {
        @Override
        public VideoDetail createFromParcel(Parcel source) {
            return new VideoDetail(source);
        }

        @Override
        public VideoDetail[] newArray(int size) {
            return new VideoDetail[size];
        }
    };
}
