/*
 * Holds two strings, a name and an image value, that callers set through the constructor or
 * setters and read back through getters.
 */
package com.brivefen.gifmakerPro.home;

public class DialogPojo {
    private String mTxtName;
    private String mTxtIMage;

    public DialogPojo(String mTxtName, String mTxtIMage) {
        this.mTxtName = mTxtName;
        this.mTxtIMage = mTxtIMage;
    }

    public String getmTxtName() {
        return mTxtName;
    }

    public void setmTxtName(String mTxtName) {
        this.mTxtName = mTxtName;
    }

    public String getmTxtIMage() {
        return mTxtIMage;
    }

    public void setmTxtIMage(String mTxtIMage) {
        this.mTxtIMage = mTxtIMage;
    }
}
