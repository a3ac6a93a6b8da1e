/*
 * Recommendation reply: the title's ids, result counts, FLV entries and a RecommendInfo payload.
 */
package com.alnolia.phone.data;

public class RecommendResponse {
	public String movie_id;
	public int id;
	public String title;
	public int total_count;
	public int total_director_count;
	public int total_actor_count;
	public FLV[] flvs;
	public RecommendInfo data;
}
