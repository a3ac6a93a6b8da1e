/*
 * Describes one video title and builds the request and image URLs around it. The static URL
 * builders fill a fixed template with the title id, a type word (movie, video or music) chosen
 * from the category code, a mode, and the OS tag, Android release and app version name; they
 * return null when no branch matches. Poster URLs go through the static getPosterUrl, which
 * expands only relative paths onto a category-specific image host.
 */
package com.alnolia.phone.data;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alnolia.util.VideoTypeChecker;
import com.alnolia.phone.util.AppInfo;

import java.io.Serializable;
import java.util.Locale;

public class Movie implements Serializable {

    /**
     * Fixed so Java serialization's version check does not change between builds of this class.
     */
    private static final long serialVersionUID = 1L;

    public int productId;
    public int totalEpisodeCount;
    public int episodeCount;

    public String[] tags;

    public int id;
    public String title;
    public String intro;
    public String singleIntro;
    public String year;
    public String area;
    public String label; // 标签
    /**
     * Only read as a fallback, prefixed with a slash, when poster is empty.
     */
    private String v_poster;
    public String poster;
    public FLV flvs;
    public boolean isTrailer;
    public int type;
    public int movie_type;
    public double score;
    public String attract;
    public String movie_id;
    public String can_be_downloaded;
    public String versionInfo;
    public String[] actors;
    public String actorName;

    public String[] directors;
    public String directorName;
    public double price;
    public int displayType;
    public int displayType2;

    /**
     * Starts at -1, which isUpdateFinished treats as not finished, like any value other than 1.
     */
    public int isFinished = -1;

    public int validTime;
    public int saleTime;
    public int expiresTime;

    /**
     * Placeholders in order: movie id, type word, mode, OS tag, OS release, app version.
     */
    private static final String DETAIL_TEMPLATE_URL = "http://api.video.example/api.php?movieid=%s&type=%s&mod=%s&os=%s&osver=%s&productver=%s";
    private static final String POSTER_TEMPLATE_URL = "http://images.gallery.example/gallery%s";
    private static final String NEWS_POSTER_TEMPLATE_URL = "http://img.video.example/video/250x188%s";
    private static final String MTV_POSTER_TEMPLATE_URL = "http://img.video.example/music/250x188%s";
    /**
     * Takes the movie id and user id; the poster size is fixed in the query.
     */
    private static final String VIP_TEMPLATE_URL = "http://busi.vip.video.example/movie/getMovieInfo?movieId=%s&s=250x350&userId=%s"; // 获取vip影片详情
    private static final String VIP_EPISODE_TEMPLATE_URL = "http://auth.vip.video.example/vod/getSubMovieInfo?movieId=%s"; // 获取vip影片信息
    private static final String MOVIE_COMMENT_URL = "http://comments.video.example/weibo_list_android.json";

    /**
     * Category 103 gives type music, short-video categories video, all others movie, always with
     * mode relate; e.g. id 42 and category 103 produce movieid=42&type=music&mod=relate.
     */
    public static String getMovieRecommendUrl(Context context, int id, int category) {

        String os = "az";
        String osVersion = Build.VERSION.RELEASE;
        String productVer = AppInfo.getVersionName(context);

        String url = null;
        if (103 == category) {
            url = String.format(Locale.US, DETAIL_TEMPLATE_URL, id, "music",
                    "relate", os, osVersion, productVer);
        } else {
            String typeStr = VideoTypeChecker.isShortVideo(category) ? "video" : "movie";
            url = String.format(Locale.US, DETAIL_TEMPLATE_URL, id, typeStr,
                    "relate", os, osVersion, productVer);
        }

        return url;
    }

    /**
     * 影片详情链接
     */
    public static String getDetailUrlFromId(Context context, String userId, int type,
            int id, boolean isVip) {
        // VIP titles use the VIP template with id and userId regardless of type. Otherwise
        // non-short types give movie, 101, 102, 104, 105 and 106 give video, 103 gives music, and
        // any other short type leaves the result null; an exception while building also returns
        // null.
        String url = null;

        try {

            String os = "az";
            String osVersion = Build.VERSION.RELEASE;
            String productVer = AppInfo.getVersionName(context);
            if (isVip) {
                url = String.format(Locale.US, VIP_TEMPLATE_URL, id, userId);
            } else {
                if (!VideoTypeChecker.isShortVideo(type)) {
                    url = String.format(Locale.US, DETAIL_TEMPLATE_URL, id, "movie",
                            "detail", os, osVersion, productVer);
                } else if (102 == type
                        || 101 == type
                        || 104 == type
                        || 105 == type
                        || 106 == type) {

                    url = String.format(Locale.US, DETAIL_TEMPLATE_URL, id, "video",
                            "detail", os, osVersion, productVer);

                } else if (103 == type) {
                    url = String.format(Locale.US, DETAIL_TEMPLATE_URL, id, "music",
                            "detail", os, osVersion, productVer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;

    }

    /**
     * 获取选集链接
     */
    public static String getEpisodesUrlFromId(Context context, int type, int id,
            boolean isVip) {
        String os = "az";
        String osVersion = Build.VERSION.RELEASE;
        String productVer = AppInfo.getVersionName(context);
        String url = null;
        String mod = isVip ? "vip_subdetail" : "subdetail";
        // Only non-short types get a URL: VIP uses the episode template with just the id, others
        // the detail template with mode subdetail; short types return null.
        if (!VideoTypeChecker.isShortVideo(type)) {
            if (isVip) {
                url = String.format(Locale.US, VIP_EPISODE_TEMPLATE_URL, id);
            } else {
                url = String.format(Locale.US, DETAIL_TEMPLATE_URL, id, "movie",
                        mod, os, osVersion, productVer);
            }
        }
        return url;
    }

    /**
     * 获取海报URL地址
     */
    public String getPosterUrl() {
        // An empty poster is replaced by "/" + v_poster so the static overload treats it as a
        // relative path.
        return getPosterUrl(TextUtils.isEmpty(poster) ? "/" + v_poster : poster, type);
    }

    /**
     * 视频类海报图片尺寸：250x188
     */
    public String getShortVideoPosterUrl(int movieType) {
        String posterUrl = TextUtils.isEmpty(poster) ? "/" + v_poster : poster;
        // flvs.img, when present, wins over both poster fields; the movieType argument, not
        // this.type, picks the image host.
        return getPosterUrl(flvs != null && flvs.img != null ? flvs.img : posterUrl,
                movieType);
    }

    public static String getPosterUrl(String posterUrl, int category) {
        // Only relative paths are expanded; anything else is returned unchanged
        if (posterUrl == null || !posterUrl.startsWith("/")) {
            return posterUrl;
        }

        String url = null;
        String POSTER_URL_TEMPLATE = null;

        switch (category) {
        case 101:
        case 102:
        case 104:
        case 105:
            POSTER_URL_TEMPLATE = NEWS_POSTER_TEMPLATE_URL;
            break;
        case 103:
            POSTER_URL_TEMPLATE = MTV_POSTER_TEMPLATE_URL;
            break;
        default:
            POSTER_URL_TEMPLATE = POSTER_TEMPLATE_URL;

        }
        if (VideoTypeChecker.isShortVideo(category)) {
            url = posterUrl.startsWith("/") ? String.format(Locale.US,
                    POSTER_URL_TEMPLATE, posterUrl) : null;
        } else {
            url = posterUrl.startsWith("/") ? String.format(Locale.US,
                    POSTER_URL_TEMPLATE, posterUrl) : null;
        }

        return url;
    }

    public boolean isUpdateFinished() {
        return isFinished == 1;
    }

    /**
     * Backed by the private downloadable flag, separate from the can_be_downloaded string.
     */
    public boolean isDownloadable() {
        return downloadable;
    }

    private boolean downloadable;
}
