/*
 * Holds a product's authorization result and its entries, and can group those entries by subid for
 * lookup.
 */
package com.alnolia.phone.data;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class AuthorityInfo{

	public static final int SUCCESS = 0;

	public static final int IVALID_PRODUCT = 1;

	public static final int NO_GCID = 2;

	@SerializedName("rtn")
	public int state;
	@SerializedName("productid")
	public int id;
	@SerializedName("data")
	public AuthorityData[] datas;

	private	 HashMap<Integer, List<AuthorityData>> epMaps;

	/**
	 * Builds the map once and caches it; returns null while datas is null or empty, and later
	 * changes to datas are not reflected.
	 */
	public HashMap<Integer, List<AuthorityData>> ensureMap() {
		if(epMaps == null&&datas!=null&&datas.length>0){
			 int size=datas.length;
			 epMaps = new HashMap<Integer, List<AuthorityData>>();
			 for (int i = 0; i < size; i++) {
				 AuthorityData data = datas[i];
				 // Entries keep array order per subid: subids 5, 5, 7 give {5:[a,b], 7:[c]}.
				 List<AuthorityData> cas=epMaps.containsKey(data.subid)?epMaps.get(data.subid):new ArrayList<AuthorityData>();
				 cas.add(data);
				 epMaps.put(data.subid, cas);
			}
		}
		return epMaps;
	}
}
