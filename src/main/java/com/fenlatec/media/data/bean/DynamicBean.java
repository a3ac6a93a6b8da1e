/*
 * Describes one feed post and lets Android pass it between components as a Parcelable: its ids,
 * type, counters, text, tags, picture lists, repost and original-author details, and like and auth
 * flags. writeToParcel and the Parcel constructor form a pair, because the constructor reads every
 * field back in exactly the order writeToParcel wrote it, so the two must change together. CREATOR
 * is how Android rebuilds instances from a Parcel. The getters and setters give plain field access
 * with no checks or derived values.
 */
package com.fenlatec.media.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DynamicBean implements Parcelable {
    //动态类型: 0是 普通, 1是直播
    public final static int TYPE_TOPIC = 0;
    public final static int TYPE_LIVE = 1;

    //是否匿名：0“否”，1”是“
    public final static int ANONYMITY_NO = 0;
    public final static int ANONYMITY_YES = 1;

    private long topicId;
    private long topicPid;
    private long upperTid;

    private int userId;
    private int topicType;
    private int liveUid;

    private String target;
    private String coverImg;

    private boolean isAnomymous;

    private int commentCount;
    private int repostCount;
    private int likeCount;
    /**
     * Held as a long and passed through untouched; no unit or conversion is applied here.
     */
    private long ptime;
    //话题内容
    private String content;
    private List<TagBean> tagList;

    private int repostUserId;
    private String repostUserName;
    private String repostContent;
    private String repostUserImg;
    private String originalUserName;
    private String originalUserimg;

    private boolean originalUseIsAuth;
    private boolean originalAnomymous;
    private boolean originalStatus;
    /**
     * Nothing here ties this flag to the repost or original fields; each is set and parceled on
     * its own.
     */
    private boolean isRepost;
    //图片列表
    private List<String> picUrls;
    /**
     * Kept as a separate list beside picUrls; no code here checks that the two have the same
     * length or matching order.
     */
    private List<String> picUrlMinis;

    private boolean isauth;
    private boolean isLike;

    private int liveStatuss;

    /**
     * This is the only declared constructor, so instances are built from a Parcel, normally
     * through CREATOR. Each read must match the type and position of the corresponding write in
     * writeToParcel; for example, reading an int where a long was written would shift every later
     * field.
     */
    protected DynamicBean(Parcel in) {
        topicId = in.readLong();
        topicPid = in.readLong();
        upperTid = in.readLong();
        userId = in.readInt();
        topicType = in.readInt();
        liveUid = in.readInt();
        target = in.readString();
        coverImg = in.readString();
        // Booleans travel as single bytes, and any nonzero byte becomes true, so the 1 written for
        // true restores true and the 0 for false restores false.
        isAnomymous = in.readByte() != 0;
        commentCount = in.readInt();
        repostCount = in.readInt();
        likeCount = in.readInt();
        ptime = in.readLong();
        content = in.readString();
        // Rebuilds the tags with TagBean.CREATOR to pair with writeTypedList; a null list written
        // there comes back as null, not as an empty list.
        tagList = in.createTypedArrayList(TagBean.CREATOR);
        repostUserId = in.readInt();
        repostUserName = in.readString();
        repostContent = in.readString();
        repostUserImg = in.readString();
        originalUserName = in.readString();
        originalUserimg = in.readString();
        originalUseIsAuth = in.readByte() != 0;
        originalAnomymous = in.readByte() != 0;
        originalStatus = in.readByte() != 0;
        isRepost = in.readByte() != 0;
        // picUrls is read before picUrlMinis, mirroring the write order; swapping them would
        // silently exchange the two lists, since both are string lists.
        picUrls = in.createStringArrayList();
        picUrlMinis = in.createStringArrayList();
        isauth = in.readByte() != 0;
        isLike = in.readByte() != 0;
        // This is the last value in the stream, so a new field can be appended after it in both
        // methods without moving existing ones.
        liveStatuss = in.readInt();
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor replays; adding a field means
     * writing it and reading it at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(topicId);
        dest.writeLong(topicPid);
        dest.writeLong(upperTid);
        dest.writeInt(userId);
        dest.writeInt(topicType);
        dest.writeInt(liveUid);
        dest.writeString(target);
        dest.writeString(coverImg);
        dest.writeByte((byte) (isAnomymous ? 1 : 0));
        dest.writeInt(commentCount);
        dest.writeInt(repostCount);
        dest.writeInt(likeCount);
        dest.writeLong(ptime);
        dest.writeString(content);
        // Writes the tag list's length and then each TagBean's own parcel form; a null list is
        // written as a marker that the constructor reads back as null.
        dest.writeTypedList(tagList);
        dest.writeInt(repostUserId);
        dest.writeString(repostUserName);
        dest.writeString(repostContent);
        dest.writeString(repostUserImg);
        dest.writeString(originalUserName);
        dest.writeString(originalUserimg);
        dest.writeByte((byte) (originalUseIsAuth ? 1 : 0));
        dest.writeByte((byte) (originalAnomymous ? 1 : 0));
        dest.writeByte((byte) (originalStatus ? 1 : 0));
        dest.writeByte((byte) (isRepost ? 1 : 0));
        dest.writeStringList(picUrls);
        dest.writeStringList(picUrlMinis);
        dest.writeByte((byte) (isauth ? 1 : 0));
        dest.writeByte((byte) (isLike ? 1 : 0));
        dest.writeInt(liveStatuss);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to unparcel instances and to build typed arrays; newArray returns
     * an array of null slots of the requested size.
     */
    public static final Creator<DynamicBean> CREATOR = new Creator<DynamicBean>() {
        @Override
        public DynamicBean createFromParcel(Parcel in) {
            return new DynamicBean(in);
        }

        @Override
        public DynamicBean[] newArray(int size) {
            return new DynamicBean[size];
        }
    };

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getTopicPid() {
        return topicPid;
    }

    public void setTopicPid(long topicPid) {
        this.topicPid = topicPid;
    }

    public long getUpperTid() {
        return upperTid;
    }

    public void setUpperTid(long upperTid) {
        this.upperTid = upperTid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public int getLiveUid() {
        return liveUid;
    }

    public void setLiveUid(int liveUid) {
        this.liveUid = liveUid;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    /**
     * Reads the same field that setAnomymous writes, despite the differing accessor names.
     */
    public boolean isIsAnomymous() {
        return isAnomymous;
    }

    public void setAnomymous(boolean anomymous) {
        isAnomymous = anomymous;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getRepostCount() {
        return repostCount;
    }

    public void setRepostCount(int repostCount) {
        this.repostCount = repostCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public long getPtime() {
        return ptime;
    }

    public void setPtime(long ptime) {
        this.ptime = ptime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this bean's tags.
     */
    public List<TagBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagBean> tagList) {
        this.tagList = tagList;
    }

    public int getRepostUserId() {
        return repostUserId;
    }

    public void setRepostUserId(int repostUserId) {
        this.repostUserId = repostUserId;
    }

    public String getRepostUserName() {
        return repostUserName;
    }

    public void setRepostUserName(String repostUserName) {
        this.repostUserName = repostUserName;
    }

    public String getRepostContent() {
        return repostContent;
    }

    public void setRepostContent(String repostContent) {
        this.repostContent = repostContent;
    }

    public String getRepostUserImg() {
        return repostUserImg;
    }

    public void setRepostUserImg(String repostUserImg) {
        this.repostUserImg = repostUserImg;
    }

    public String getOriginalUserName() {
        return originalUserName;
    }

    public void setOriginalUserName(String originalUserName) {
        this.originalUserName = originalUserName;
    }

    public String getOriginalUserimg() {
        return originalUserimg;
    }

    public void setOriginalUserimg(String originalUserimg) {
        this.originalUserimg = originalUserimg;
    }

    public boolean isOriginalUseIsAuth() {
        return originalUseIsAuth;
    }

    public void setOriginalUseIsAuth(boolean originalUseIsAuth) {
        this.originalUseIsAuth = originalUseIsAuth;
    }

    public boolean isOriginalAnomymous() {
        return originalAnomymous;
    }

    public void setOriginalAnomymous(boolean originalAnomymous) {
        this.originalAnomymous = originalAnomymous;
    }

    public boolean isOriginalStatus() {
        return originalStatus;
    }

    public void setOriginalStatus(boolean originalStatus) {
        this.originalStatus = originalStatus;
    }

    /**
     * Pairs with setRepost; both work on isRepost.
     */
    public boolean isIsRepost() {
        return isRepost;
    }

    public void setRepost(boolean repost) {
        isRepost = repost;
    }

    /**
     * Returns the stored list itself, not a copy; the same holds for getPicUrlMinis.
     */
    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public List<String> getPicUrlMinis() {
        return picUrlMinis;
    }

    public void setPicUrlMinis(List<String> picUrlMinis) {
        this.picUrlMinis = picUrlMinis;
    }

    public boolean isIsauth() {
        return isauth;
    }

    public void setIsauth(boolean isauth) {
        this.isauth = isauth;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public int getLiveStatuss() {
        return liveStatuss;
    }

    public void setLiveStatuss(int liveStatuss) {
        this.liveStatuss = liveStatuss;
    }
}
