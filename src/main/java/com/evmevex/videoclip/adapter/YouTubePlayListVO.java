/*
 * Holds one saved clip's fields for the list. Every field is fixed at construction except
 * favorite, which setFavorite can change afterwards.
 */
package com.evmevex.videoclip.adapter;

/**
 * One clip of the list, as YoutubePlayListFragment builds it from a TB_VIDEO_CLIP_DATA row;
 * thumbnailRes holds the thumbnail bytes that Glide loads, or null while none is stored.
 */
public class YouTubePlayListVO {
    private final String videoID;
    private final String title;
    private final String date;
    private final String author_name;
    private final String author_url;
    private final String type;
    private String favorite;
    /**
     * The array is stored and returned as given, with no copy in this class, so a caller's later
     * changes to it show through getThumbnailRes.
     */
    private final byte[] thumbnailRes;

    public YouTubePlayListVO(String id, String videoID, String title, String date, String author_name,
                             String author_url, String type, String favorite, String thumbnail,
                             byte[] thumbnailRes) {
        this.videoID = videoID;
        this.title = title;
        this.date = date;
        this.author_name = author_name;
        this.author_url = author_url;
        this.type = type;
        this.favorite = favorite;
        this.thumbnailRes = thumbnailRes;
    }

    public String getVideoID() {
        return videoID;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_url() {
        return author_url;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the string as stored; the list tests store "1" for a favourite and "0" otherwise.
     */
    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public byte[] getThumbnailRes() {
        return thumbnailRes;
    }
}
