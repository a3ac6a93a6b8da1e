/*
 * Carries the metadata of one video, including its tag list, as a mutable bean that Android can
 * pass through Parcels. Besides getters and setters, it turns the int type into a display label
 * and into a VideoCategory. writeToParcel and the Parcel constructor must walk the fields in the
 * same order; the tags go through TagInfo's own parceling and sequence comes last. CREATOR hands
 * unparceling to that constructor.
 */
package com.quavelio.ttkankan.player.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 视频信息
 */
public class VideoInfo implements Parcelable
{
	/**
	 * 资源id
	 */
	private String id;
	
	/**
	 * 资源排序
	 */
	private int sequence;
	
	/**
	 * 梗概
	 */
	private String summary;
	
	/**
	 * 播放数
	 */
	private int  playCount;
	
	/*
	 * 视频名称
	 */
	private String title;

	/**
	 * 视频类型
	 */
	private int type;
	
	/**
	 * 海报图片
	 */
	private String posterUrl;
	
	/**
	 * 导演
	 */
	private String director;
	/**
	 * 演员
	 */
	private String actors;
	
	/**
	 * 地区
	 */
	private String region;
	
	/**
	 * 语言
	 */
	private String language;
	
	/**
	 * 评分
	 */
	private float rating;
	
	/**
	 * 年份
	 */
	private int year;
	
	/**
	 * 播放时长
	 */
	private int duration;
	
	/**
	 * 上映日期
	 */
	private String releaseDate;
	
	/**
	 * 更新日期
	 */
	private String  updateTime;
	
	/**
	 * 资源url
	 */
	private String sourceUrl;
	
	/**
	 * 剧集数
	 */
	private int episodeCount;
	
	/**
	 * 热度
	 */
	private int score;
	
	/**
	 * 源清晰度
	 */
	private int quality;
	
	/**
	 * 标志
	 */
	private int flag;
	
	/**
	 * 标签列表
	 */
	private ArrayList<TagInfo> tags;
	
	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public int getSequence()
	{
		return sequence;
	}

	public void setSequence(int sequence)
	{
		this.sequence = sequence;
	}

	public String getSummary()
	{
		return summary;
	}

	public void setSummary(String summary)
	{
		this.summary = summary;
	}

	public int getPlayCount()
	{
		return playCount;
	}

	public void setPlayCount(int playCount)
	{
		this.playCount = playCount;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getPosterUrl()
	{
		return posterUrl;
	}

	public void setPosterUrl(String posterUrl)
	{
		this.posterUrl = posterUrl;
	}

	public String getDirector()
	{
		return director;
	}

	public void setDirector(String director)
	{
		this.director = director;
	}

	public String getActors()
	{
		return actors;
	}

	public void setActors(String actors)
	{
		this.actors = actors;
	}

	public String getRegion()
	{
		return region;
	}

	public void setRegion(String region)
	{
		this.region = region;
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	public float getRating()
	{
		return rating;
	}

	public void setRating(float rating)
	{
		this.rating = rating;
	}

	public int getYear()
	{
		return year;
	}

	public void setYear(int year)
	{
		this.year = year;
	}

	public int getDuration()
	{
		return duration;
	}

	public void setDuration(int duration)
	{
		this.duration = duration;
	}

	public String getReleaseDate()
	{
		return releaseDate;
	}

	public void setReleaseDate(String releaseDate)
	{
		this.releaseDate = releaseDate;
	}

	public String getUpdateTime()
	{
		return updateTime;
	}

	public void setUpdateTime(String updateTime)
	{
		this.updateTime = updateTime;
	}

	public String getSourceUrl()
	{
		return sourceUrl;
	}

	public void setSourceUrl(String sourceUrl)
	{
		this.sourceUrl = sourceUrl;
	}

	public int getEpisodeCount()
	{
		return episodeCount;
	}

	public void setEpisodeCount(int episodeCount)
	{
		this.episodeCount = episodeCount;
	}

	public int getScore()
	{
		return score;
	}

	public void setScore(int score)
	{
		this.score = score;
	}

	public int getQuality()
	{
		return quality;
	}

	public void setQuality(int quality)
	{
		this.quality = quality;
	}

	public ArrayList<TagInfo> getTags()
	{
		return tags;
	}

	public void setTags(ArrayList<TagInfo> tags)
	{
		this.tags = tags;
	}

	public int getFlag()
	{
		return flag;
	}
	
	public void setFlag(int flag)
	{
		this.flag = flag;
	}
	
	/**
	 * Maps type values 0 to 5 to a display label; any other value keeps the initial fallback
	 * label.
	 */
	public String getTypeName()
	{
		String typeName = "其他";
		switch (type)
		{
			case 0:
				typeName = "短视频";
				break;
			case 1:
				typeName = "电影";
				break;
			case 2:
				typeName = "电视剧";
				break;
			case 3:
				typeName = "综艺";
				break;
			case 4:
				typeName = "动漫";
				break;
			case 5:
				typeName = "电视剧";
				break;
		}

		return typeName;
	}
	
	/**
	 * Groups types into categories: 0 is short video, 1 is movie, 2 and 4 are TV, and 3 and 5 are
	 * entertainment. Any other value, such as a negative type, stays Other.
	 */
	public VideoCategory getCategory()
	{
		VideoCategory category = VideoCategory.Other;
		switch (type)
		{
			case 0:
				category = VideoCategory.SHORTVIDEO;
				break;
			case 1:
				category = VideoCategory.MOVIE;
				break;
			case 2:
			case 4:
				category = VideoCategory.TV;
				break;
			case 3:
			case 5:
				category = VideoCategory.ENTERTAINMENT;
				break;
		}

		return category;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// This write order is the contract with the Parcel constructor. It does not follow
		// declaration order (sequence, declared second, is written last), so a new field must go
		// in at the same position on both sides.
		dest.writeString(id);
		dest.writeString(title);
		dest.writeInt(type);
		dest.writeString(posterUrl);
		dest.writeString(director);
		dest.writeString(actors);
		dest.writeString(region);
		dest.writeString(language);
		dest.writeString(summary);
		dest.writeFloat(rating);
		dest.writeInt(year);
		dest.writeInt(duration);
		dest.writeString(releaseDate);
		dest.writeString(updateTime);
		dest.writeString(sourceUrl);
		dest.writeInt(episodeCount);
		dest.writeInt(playCount);
		dest.writeInt(score);
		dest.writeInt(quality);
		dest.writeInt(flag);
		// Each tag is written by TagInfo.writeToParcel, so TagInfo's field order is part of this
		// layout too.
		dest.writeTypedList(tags);
		// Written after the tag list, so it must also be read after the tags.
		dest.writeInt(sequence);
	}

	/**
	 * Leaves every field at its default: null strings and tags, and zero numbers. A fresh object
	 * therefore has type 0, and getCategory returns SHORTVIDEO for it.
	 */
	public VideoInfo()
	{
		super();
	}
	
	public VideoInfo(Parcel parcel) 
	{
		// Reads the fields in the same order writeToParcel wrote them.
		id = parcel.readString();
		title = parcel.readString();
	    type = parcel.readInt();
	    posterUrl = parcel.readString();
	    director = parcel.readString();
	    actors = parcel.readString();
	    region = parcel.readString();
	    language = parcel.readString();
	    summary = parcel.readString();
	    rating = parcel.readFloat();
	    year = parcel.readInt();
	    duration = parcel.readInt();
	    releaseDate = parcel.readString();
	    updateTime = parcel.readString();
	    sourceUrl = parcel.readString();
	    episodeCount = parcel.readInt();
	    playCount = parcel.readInt();
	    score = parcel.readInt();
	    quality = parcel.readInt();
	    flag = parcel.readInt();
	    // A new list is created for readTypedList to fill, so the unparceled object never shares
	    // the sender's list instance.
	    tags = new ArrayList<TagInfo>();
	    parcel.readTypedList(tags, TagInfo.CREATOR);
	    sequence = parcel.readInt();
	}
	
	/**
	 * Parcelable looks this up under the name CREATOR; both overrides just call the helper methods
	 * declared first.
	 */
	public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() 
	{
		public VideoInfo createVideoInfo(Parcel parcel) 
		{
			return new VideoInfo(parcel);
		}

		public VideoInfo[] newVideoInfoArray(int size) 
		{
			return new VideoInfo[size];
		}

		@Override
		public VideoInfo createFromParcel(Parcel source) 
		{
			return createVideoInfo(source);
		}

		@Override
		public VideoInfo[] newArray(int size) 
		{
			return newVideoInfoArray(size);
		}
	};
}
