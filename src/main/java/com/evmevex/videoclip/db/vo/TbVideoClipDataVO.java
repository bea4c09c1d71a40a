/*
 * Plain public-field holder for one stored video clip: ids, thumbnail text and bytes, date, title,
 * author, type, favorite.
 */
package com.evmevex.videoclip.db.vo;

public class TbVideoClipDataVO
{
    public String id;
    public String video_id;
    public String thumbnail;
    public byte[] thumbnail_blob;
    public String date;
    public String title;
    public String author_name;
    public String author_url;
    public String type;
    public String favorite;
}
