package com.brivefen.gifmakerPro.customGallery;

/**
 * One folder of device images: its name, the path of its cover image and its image count.
 */
public class FolderPojo {
    private String folderName;
    private String filPath;
    private int count;

    public FolderPojo(String folderName, String filPath) {
        this.folderName = folderName;
        this.filPath = filPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFilPath() {
        return filPath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
