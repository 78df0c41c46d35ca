package com.brivefen.gifmakerPro.home;

import java.io.File;

/**
 * One GIF file of the "my GIFs" list.
 */
public class GIFImagePojo {

    /**
     * Newest file first, by the file's last modification time.
     */
    public static final java.util.Comparator<GIFImagePojo> Comparator = new java.util.Comparator<GIFImagePojo>() {
        @Override
        public int compare(GIFImagePojo first, GIFImagePojo second) {
            return Long.compare(new File(second.filePath).lastModified(), new File(first.filePath).lastModified());
        }
    };

    private String filePath;
    private String fileName;
    private String date;
    private String fileSize;
    private boolean playing;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
