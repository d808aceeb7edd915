package com.evrabex.epaper.details;

/**
 * One page of an edition; its position is the number of news pages before it, which for an ad
 * page is the key its native ad is kept under.
 */
public class News {

    private String bigImage;
    private String smallImage;
    private String pdf;
    private boolean ad;
    private int position;

    public String getBigImage() {
        return bigImage;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public String getPdf() {
        return pdf;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
