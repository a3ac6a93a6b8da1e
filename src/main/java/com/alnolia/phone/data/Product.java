/*
 * Sale and validity details for one product, with JSON productId read into id.
 */
package com.alnolia.phone.data;

import com.google.gson.annotations.SerializedName;

public class Product {

	@SerializedName("productId")
	public int id;
	public String title;

	public int preSale;
	public int onSale;
	public String expireTime;
	public int validTime;
	public String saleTime;
	public boolean isViewed;

}
