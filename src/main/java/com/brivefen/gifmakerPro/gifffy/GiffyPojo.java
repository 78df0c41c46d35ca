package com.brivefen.gifmakerPro.gifffy;

/**
 * One search result: the GIF's URL, its preview still, and the local copy once downloaded.
 */
public class GiffyPojo {
    private String url;
    private String fixedUrl;
    private boolean playing;
    private String downloadedPath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFixedUrl() {
        return fixedUrl;
    }

    public void setFixedUrl(String fixedUrl) {
        this.fixedUrl = fixedUrl;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public String getDownloadedPath() {
        return downloadedPath;
    }

    public void setDownloadedPath(String downloadedPath) {
        this.downloadedPath = downloadedPath;
    }
}
