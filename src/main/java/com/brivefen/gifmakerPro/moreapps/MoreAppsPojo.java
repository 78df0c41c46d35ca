/*
 * Holds one entry of the more-apps list: an int plus a name and a description string, each
 * readable and replaceable through its own getter and setter, with no checks, so nulls are stored
 * as given.
 */
package com.brivefen.gifmakerPro.moreapps;

public class MoreAppsPojo {

    private int mDrawable;
    private String mTextAppName;
    private String mTxtAppDesc;

    public MoreAppsPojo(int mDrawable, String mTextAppName, String mtxtAppDesc) {
        this.mDrawable = mDrawable;
        this.mTextAppName = mTextAppName;
        this.mTxtAppDesc = mtxtAppDesc;
    }

    public int getmDrawable() {
        return mDrawable;
    }

    public void setmDrawable(int mDrawable) {
        this.mDrawable = mDrawable;
    }

    public String getmTextAppName() {
        return mTextAppName;
    }

    public void setmTextAppName(String mTextAppName) {
        this.mTextAppName = mTextAppName;
    }

    public String getmTxtAppDesc() {
        return mTxtAppDesc;
    }

    public void setmTxtAppDesc(String mTxtAppDesc) {
        this.mTxtAppDesc = mTxtAppDesc;
    }

}
