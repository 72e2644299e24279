/*
 * Holds a follow count and a fans count as two ints and passes them through Android Parcels.
 * writeToParcel writes followCount then fansCount, and the Parcel constructor reads them back in
 * that same order, so the two methods must change together.
 */
package com.tencent.mtt.browser.video.feedsvideo.data;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowInfo implements Parcelable{

    private int followCount;
    private int fansCount;

    public FollowInfo() {
    }

    public FollowInfo(int followCount, int fans) {
        this.followCount = followCount;
        this.fansCount = fans;
    }

    protected FollowInfo(Parcel in) {
        followCount = in.readInt();
        fansCount = in.readInt();
    }

    public int getFollowCount() {
        return followCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(followCount);
        dest.writeInt(fansCount);
    }

    /**
     * Android finds this static CREATOR field to rebuild instances. createFromParcel and newArray
     * only call the two helper methods declared above them.
     */
    public static final Creator<FollowInfo> CREATOR = new Creator<FollowInfo>() {
        public FollowInfo parseFollowInfo(Parcel in) {
            return new FollowInfo(in);
        }

        public FollowInfo[] newFollowInfoArray(int size) {
            return new FollowInfo[size];
        }

        @Override
        public FollowInfo createFromParcel(Parcel source) {
            return parseFollowInfo(source);
        }

        @Override
        public FollowInfo[] newArray(int size) {
            return newFollowInfoArray(size);
        }
    };
}
