/*
 * Holds one video tag, with a name, a value and three int attributes, as a mutable bean that can
 * travel through Android Parcels. writeToParcel writes the fields in a fixed order and the Parcel
 * constructor reads them back in the same order, while CREATOR routes unparceling to that
 * constructor. Because of this, the two field lists must always be changed together.
 */
package com.quavelio.ttkankan.player.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频标签信息
 */
public class TagInfo implements Parcelable
{
	/**
	 * 类型
	 */
	private int type;
	
	/**
	 * 名称
	 */
	private String name;
	
	/**
	 * 对应值
	 */
	private String value;
	
	/**
	 * 排序
	 */
	private int sortOrder;
	
	/**
	 * 级别
	 */
	private int rank;

	/**
	 * Builds a tag with the given name and value; type, rank and sortOrder all default to 1.
	 */
	public static TagInfo create(String name,String value)
	{
		TagInfo tag = new TagInfo();
		tag.setName(name);
		tag.setValue(value);
		tag.setType(1);
		tag.setRank(1);
		tag.setSortOrder(1);
		return tag;
	}
	
	public TagInfo()
	{
		super();
	}
	
	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public int getSortOrder()
	{
		return sortOrder;
	}

	public void setSortOrder(int sortOrder)
	{
		this.sortOrder = sortOrder;
	}

	public int getRank()
	{
		return rank;
	}

	public void setRank(int rank)
	{
		this.rank = rank;
	}

	@Override
	public int describeContents()
	{
		// No field holds a file descriptor, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Order is name, value, sortOrder, rank, type, exactly as the Parcel constructor reads
		// them; changing one side alone shifts every later field.
		dest.writeString(name);
		dest.writeString(value);
		dest.writeInt(sortOrder);
		dest.writeInt(rank);
		dest.writeInt(type);
	}
	
	public TagInfo(Parcel parcel) 
	{
		name = parcel.readString();
	    value = parcel.readString();
	    sortOrder = parcel.readInt();
	    rank = parcel.readInt();
	    type = parcel.readInt();
	}
	
	/**
	 * Parcelable looks this up under the name CREATOR; createFromParcel and newArray only delegate
	 * to the helper methods above them.
	 */
	public static final Parcelable.Creator<TagInfo> CREATOR = new Parcelable.Creator<TagInfo>() 
	{
		public TagInfo createTagInfo(Parcel parcel) 
		{
			return new TagInfo(parcel);
		}

		public TagInfo[] newTagInfoArray(int size) 
		{
			return new TagInfo[size];
		}

		@Override
		public TagInfo createFromParcel(Parcel source) 
		{
			return createTagInfo(source);
		}

		@Override
		public TagInfo[] newArray(int size) 
		{
			return newTagInfoArray(size);
		}
	};
	
	

}
