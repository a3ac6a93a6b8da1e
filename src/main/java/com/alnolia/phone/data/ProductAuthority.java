/*
 * Top-level authorization reply: an overall rtn code, named by the constants, and one
 * AuthorityInfo per product.
 */
package com.alnolia.phone.data;

import com.google.gson.annotations.SerializedName;

public class ProductAuthority {
	public static final int USER_CHARGE_SERVICE_ERROR = 500;

	// 不可鉴权
	public static final int USER_CHARGE_ALLNOTAVALIBLE = 2;

	// 用户id不可用
	public static final int USER_CHARGE_IDNOTAVALIBLE = 11;

	public static final int USER_CHARGE_IPLIMIT = 7;

	// peerid不可用
	public static final int USER_CHARGE_PEERIDNOTAVALIBLE = 12;

	// productid不可用
	public static final int USER_CHARGE_PRODUCTIDNOTAVALIBLE = 13;

	public static final int USER_CHARGE_PRODUCTIDS_TOOMUCH = 20;

	// 成功
	public static final int USER_CHARGE_SUCCESS = 0;

	@SerializedName("rtn")
	public int state;
	@SerializedName("product")
	public AuthorityInfo[] infos;


	/**
	 * True only when the overall state is 0, index falls inside infos and that entry's state is
	 * SUCCESS; index must be non-negative. E.g. two infos and index 2 give false.
	 */
	public boolean isAutroity(int index){
		return state==USER_CHARGE_SUCCESS
				&&infos!=null
				&&infos.length>0
				&&index<infos.length
				&&infos[index].state==AuthorityInfo.SUCCESS;
	}
}
