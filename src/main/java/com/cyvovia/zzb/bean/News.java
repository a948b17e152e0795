/*
 * One news item: numeric id, title, content, picture and time text. The time is kept as a string,
 * so this class does no date parsing or ordering.
 */
package com.cyvovia.zzb.bean;

public class News {

    private int id;
    private String newsTitle;
    private String newsContent;
    private String newsPic;
    private String formatTime;

    public int getId() {
        return id;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public String getNewsPic() {
        return newsPic;
    }

    public String getFormatTime() {
        return formatTime;
    }
}
