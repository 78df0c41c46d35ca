package com.brivefen.gifmakerPro.imagegalley;

/**
 * One device image of a picker: its path, whether it is selected, and its place in the loaded list.
 */
public class ImagePojo {
    private String path;
    private boolean selected;
    private int id;

    public ImagePojo(String path, boolean selected, int id) {
        this.path = path;
        this.selected = selected;
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getId() {
        return id;
    }
}
