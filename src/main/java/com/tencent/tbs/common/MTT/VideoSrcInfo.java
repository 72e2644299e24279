/*
 * Holds one video playback statistics record as a Jce struct and converts it to and from the
 * tagged Jce binary form. writeTo emits the fields under fixed numeric tags 0 through 39 in
 * ascending order and omits object fields that are null. readFrom reads the same tags back in the
 * same order, and only tag 0 is marked required. The two static templates tell readFrom how to
 * decode the byte-array and list fields, and the no-argument constructor sets the defaults a fresh
 * record starts from before readFrom fills it.
 */
package com.tencent.tbs.common.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class VideoSrcInfo extends JceStruct {
    // Templates that tell the input stream which value types to decode
    static byte[] defaultVideoName = new byte[1];
    /**
     * Used only as a decoding template for tag 32 and never handed out, so callers get their own
     * list objects.
     */
    static ArrayList<VideoStatOperate> defaultVideoOperates;
    /**
     * Starts null, unlike most string fields here, so writeTo skips tag 39 unless a value is set.
     */
    public String advAbtestGroupId = null;
    public int iAdPlayStatus = 0;
    public int iErrorCode = 0;
    public int iFrom = 0;
    public int iHttpStatus = 0;
    public int iNetType = 0;
    public int iPlayerErrorCode = 0;
    public byte iPlayerType = 0;
    public int iProxy = 0;
    public int iRate = 0;
    public int iResolutionX = 0;
    public int iResolutionY = 0;
    public int iSniff = 0;
    public int iVideoType = 0;
    public long lAdRunTime = 0;
    public long lConnectTime = 0;
    public long lDataFlowTime = 0;
    public long lDownloadSize = 0;
    public long lDownloadTime = 0;
    public long lPlayErrorTime = 0;
    public long lPlayRealTime = 0;
    public long lPlayStartTime = 0;
    public long lPlayTotalTime = 0;
    public long lSaveTime = 0;
    public long lStattisticTime = 0;
    public long lTotalTime = 0;
    public long lVideoId = 0;
    public String sCodingFormat = "";
    public String sContainerFormat = "";
    public String sErroInfo = "";
    public String sJavaLog = "";
    public String sPackageName = "";
    public String sPlayIP = "";
    public String sSrcUrl = "";
    public String sTrackLog = "";
    public String sUpgradeQua = "";
    public String sWebUrl = "";
    /**
     * The only field whose default is true, and it is written under tag 36 on every call
     * regardless of value.
     */
    public boolean bAutoPlay = true;
    /**
     * Kept as raw bytes rather than a String, and it is written under tag 11 only when non-null.
     */
    public byte[] strVideoName = null;
    /**
     * Null by default, so tag 32 is absent from the output until a list is assigned.
     */
    public ArrayList<VideoStatOperate> videoOperate = null;

    static {
        defaultVideoName[0] = 0;
        // The template list needs one real element because Java generics are erased at runtime, so
        // an empty ArrayList would carry no element type for the stream to decode.
        defaultVideoOperates = new ArrayList<>();
        VideoStatOperate operate = new VideoStatOperate();
        defaultVideoOperates.add(operate);
    }

    /**
     * Stores every argument as given after resetting the fields to the no-argument defaults. The
     * list and byte array are kept by reference, so later changes by the caller show up in this
     * record and in what writeTo emits.
     */
    public VideoSrcInfo(String sWebUrl, String sSrcUrl, long lVideoId, int iSniff, String sContainerFormat, String sCodingFormat, long lConnectTime, int iResolutionX, int iResolutionY, int iRate, byte iPlayerType, byte[] strVideoName, String sPlayIP, long lTotalTime, int iErrorCode, int iHttpStatus, int iPlayerErrorCode, long lDataFlowTime, String sJavaLog, long lStattisticTime, String sPackageName, long lPlayRealTime, long lPlayTotalTime, String sTrackLog, int iFrom, int iProxy, int iNetType, long lPlayErrorTime, long lDownloadSize, long lDownloadTime, long lPlayStartTime, long lSaveTime, ArrayList<VideoStatOperate> videoOperate, String sErroInfo, String sUpgradeQua, int iVideoType, boolean bAutoPlay, long lAdRunTime, int iAdPlayStatus, String advAbtestGroupId) {
        this.sWebUrl = "";
        this.sSrcUrl = "";
        this.lVideoId = 0;
        this.iSniff = 0;
        this.sContainerFormat = "";
        this.sCodingFormat = "";
        this.lConnectTime = 0;
        this.iResolutionX = 0;
        this.iResolutionY = 0;
        this.iRate = 0;
        this.iPlayerType = 0;
        this.strVideoName = null;
        this.sPlayIP = "";
        this.lTotalTime = 0;
        this.iErrorCode = 0;
        this.iHttpStatus = 0;
        this.iPlayerErrorCode = 0;
        this.lDataFlowTime = 0;
        this.sJavaLog = "";
        this.lStattisticTime = 0;
        this.sPackageName = "";
        this.lPlayRealTime = 0;
        this.lPlayTotalTime = 0;
        this.sTrackLog = "";
        this.iFrom = 0;
        this.iProxy = 0;
        this.iNetType = 0;
        this.lPlayErrorTime = 0;
        this.lDownloadSize = 0;
        this.lDownloadTime = 0;
        this.lPlayStartTime = 0;
        this.lSaveTime = 0;
        this.videoOperate = null;
        this.sErroInfo = "";
        this.sUpgradeQua = "";
        this.iVideoType = 0;
        this.bAutoPlay = true;
        this.lAdRunTime = 0;
        this.iAdPlayStatus = 0;
        this.advAbtestGroupId = null;
        // From here each field is assigned its argument in the same order as the resets above. A
        // null string argument for any tag except 0 later makes writeTo skip that tag.
        this.sWebUrl = sWebUrl;
        this.sSrcUrl = sSrcUrl;
        this.lVideoId = lVideoId;
        this.iSniff = iSniff;
        this.sContainerFormat = sContainerFormat;
        this.sCodingFormat = sCodingFormat;
        this.lConnectTime = lConnectTime;
        this.iResolutionX = iResolutionX;
        this.iResolutionY = iResolutionY;
        this.iRate = iRate;
        this.iPlayerType = iPlayerType;
        this.strVideoName = strVideoName;
        this.sPlayIP = sPlayIP;
        this.lTotalTime = lTotalTime;
        this.iErrorCode = iErrorCode;
        this.iHttpStatus = iHttpStatus;
        this.iPlayerErrorCode = iPlayerErrorCode;
        this.lDataFlowTime = lDataFlowTime;
        this.sJavaLog = sJavaLog;
        this.lStattisticTime = lStattisticTime;
        this.sPackageName = sPackageName;
        this.lPlayRealTime = lPlayRealTime;
        this.lPlayTotalTime = lPlayTotalTime;
        this.sTrackLog = sTrackLog;
        this.iFrom = iFrom;
        this.iProxy = iProxy;
        this.iNetType = iNetType;
        this.lPlayErrorTime = lPlayErrorTime;
        this.lDownloadSize = lDownloadSize;
        this.lDownloadTime = lDownloadTime;
        this.lPlayStartTime = lPlayStartTime;
        this.lSaveTime = lSaveTime;
        this.videoOperate = videoOperate;
        this.sErroInfo = sErroInfo;
        this.sUpgradeQua = sUpgradeQua;
        this.iVideoType = iVideoType;
        this.bAutoPlay = bAutoPlay;
        this.lAdRunTime = lAdRunTime;
        this.iAdPlayStatus = iAdPlayStatus;
        this.advAbtestGroupId = advAbtestGroupId;
    }

    /**
     * Tag numbers are the wire identity of each field, so renumbering or reusing a tag breaks
     * agreement with readFrom and with data already encoded. For a default-constructed record,
     * tags 0 and 1 carry empty strings, while tags 11, 32 and 39 are skipped because those fields
     * are null.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        // Written without a null check because readFrom treats tag 0 as required, so the encoding
        // must always contain it.
        _os.write(this.sWebUrl, 0);
        // Optional object fields use this guard: a null value leaves its tag out rather than
        // writing a placeholder.
        if (this.sSrcUrl != null) {
            _os.write(this.sSrcUrl, 1);
        }
        _os.write(this.lVideoId, 2);
        _os.write(this.iSniff, 3);
        if (this.sContainerFormat != null) {
            _os.write(this.sContainerFormat, 4);
        }
        if (this.sCodingFormat != null) {
            _os.write(this.sCodingFormat, 5);
        }
        _os.write(this.lConnectTime, 6);
        _os.write(this.iResolutionX, 7);
        _os.write(this.iResolutionY, 8);
        _os.write(this.iRate, 9);
        // Goes through the byte overload because iPlayerType is declared as a byte, which keeps it
        // separate from the byte-array write at tag 11.
        _os.write(this.iPlayerType, 10);
        if (this.strVideoName != null) {
            _os.write(this.strVideoName, 11);
        }
        if (this.sPlayIP != null) {
            _os.write(this.sPlayIP, 12);
        }
        _os.write(this.lTotalTime, 13);
        _os.write(this.iErrorCode, 14);
        _os.write(this.iHttpStatus, 15);
        _os.write(this.iPlayerErrorCode, 16);
        _os.write(this.lDataFlowTime, 17);
        if (this.sJavaLog != null) {
            _os.write(this.sJavaLog, 18);
        }
        _os.write(this.lStattisticTime, 19);
        if (this.sPackageName != null) {
            _os.write(this.sPackageName, 20);
        }
        _os.write(this.lPlayRealTime, 21);
        _os.write(this.lPlayTotalTime, 22);
        if (this.sTrackLog != null) {
            _os.write(this.sTrackLog, 23);
        }
        _os.write(this.iFrom, 24);
        _os.write(this.iProxy, 25);
        _os.write(this.iNetType, 26);
        _os.write(this.lPlayErrorTime, 27);
        _os.write(this.lDownloadSize, 28);
        _os.write(this.lDownloadTime, 29);
        _os.write(this.lPlayStartTime, 30);
        _os.write(this.lSaveTime, 31);
        // The whole list is written under the single tag 32, and each element is encoded as a
        // VideoStatOperate.
        if (this.videoOperate != null) {
            _os.write(this.videoOperate, 32);
        }
        if (this.sErroInfo != null) {
            _os.write(this.sErroInfo, 33);
        }
        if (this.sUpgradeQua != null) {
            _os.write(this.sUpgradeQua, 34);
        }
        _os.write(this.iVideoType, 35);
        // Primitive fields such as this boolean have no null state, so they are written on every
        // call.
        _os.write(this.bAutoPlay, 36);
        _os.write(this.lAdRunTime, 37);
        _os.write(this.iAdPlayStatus, 38);
        if (this.advAbtestGroupId != null) {
            _os.write(this.advAbtestGroupId, 39);
        }
    }

    /**
     * Reads tags in the same ascending order writeTo uses. Every primitive read passes the field's
     * current value along with its tag. This means the values set by the constructor are the ones
     * that go in for optional tags.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // The only read with the required flag set to true, matching the unconditional write of
        // tag 0.
        this.sWebUrl = _is.readString(0, true);
        // String tags are read through readString with only a tag and flag, so no current value is
        // passed for them the way it is for primitives.
        this.sSrcUrl = _is.readString(1, false);
        this.lVideoId = _is.read(this.lVideoId, 2, false);
        this.iSniff = _is.read(this.iSniff, 3, false);
        this.sContainerFormat = _is.readString(4, false);
        this.sCodingFormat = _is.readString(5, false);
        this.lConnectTime = _is.read(this.lConnectTime, 6, false);
        this.iResolutionX = _is.read(this.iResolutionX, 7, false);
        this.iResolutionY = _is.read(this.iResolutionY, 8, false);
        this.iRate = _is.read(this.iRate, 9, false);
        this.iPlayerType = _is.read(this.iPlayerType, 10, false);
        // The read returns an Object whose kind follows the template, so the cast to byte[]
        // depends on defaultVideoName being a byte array.
        this.strVideoName = (byte[]) _is.read(defaultVideoName, 11, false);
        this.sPlayIP = _is.readString(12, false);
        this.lTotalTime = _is.read(this.lTotalTime, 13, false);
        this.iErrorCode = _is.read(this.iErrorCode, 14, false);
        this.iHttpStatus = _is.read(this.iHttpStatus, 15, false);
        this.iPlayerErrorCode = _is.read(this.iPlayerErrorCode, 16, false);
        this.lDataFlowTime = _is.read(this.lDataFlowTime, 17, false);
        this.sJavaLog = _is.readString(18, false);
        this.lStattisticTime = _is.read(this.lStattisticTime, 19, false);
        this.sPackageName = _is.readString(20, false);
        this.lPlayRealTime = _is.read(this.lPlayRealTime, 21, false);
        this.lPlayTotalTime = _is.read(this.lPlayTotalTime, 22, false);
        this.sTrackLog = _is.readString(23, false);
        this.iFrom = _is.read(this.iFrom, 24, false);
        this.iProxy = _is.read(this.iProxy, 25, false);
        this.iNetType = _is.read(this.iNetType, 26, false);
        this.lPlayErrorTime = _is.read(this.lPlayErrorTime, 27, false);
        this.lDownloadSize = _is.read(this.lDownloadSize, 28, false);
        this.lDownloadTime = _is.read(this.lDownloadTime, 29, false);
        this.lPlayStartTime = _is.read(this.lPlayStartTime, 30, false);
        this.lSaveTime = _is.read(this.lSaveTime, 31, false);
        // The cast is to the raw ArrayList type, so the element type is not checked here. It rests
        // on the VideoStatOperate element placed in the template by the static block.
        this.videoOperate = (ArrayList) _is.read(defaultVideoOperates, 32, false);
        this.sErroInfo = _is.readString(33, false);
        this.sUpgradeQua = _is.readString(34, false);
        // Tags 35 to 39 are read last, in the same order as they are written at the end of
        // writeTo.
        this.iVideoType = _is.read(this.iVideoType, 35, false);
        this.bAutoPlay = _is.read(this.bAutoPlay, 36, false);
        this.lAdRunTime = _is.read(this.lAdRunTime, 37, false);
        this.iAdPlayStatus = _is.read(this.iAdPlayStatus, 38, false);
        this.advAbtestGroupId = _is.readString(39, false);
    }

    /**
     * Sets the same values as the field initializers: empty strings for most text fields, zero for
     * numbers, null for strVideoName, videoOperate and advAbtestGroupId, and true for bAutoPlay.
     * readFrom is normally called on an object built this way.
     */
    public VideoSrcInfo() {
        this.sWebUrl = "";
        this.sSrcUrl = "";
        this.lVideoId = 0;
        this.iSniff = 0;
        this.sContainerFormat = "";
        this.sCodingFormat = "";
        this.lConnectTime = 0;
        this.iResolutionX = 0;
        this.iResolutionY = 0;
        this.iRate = 0;
        this.iPlayerType = 0;
        this.strVideoName = null;
        this.sPlayIP = "";
        this.lTotalTime = 0;
        this.iErrorCode = 0;
        this.iHttpStatus = 0;
        this.iPlayerErrorCode = 0;
        this.lDataFlowTime = 0;
        this.sJavaLog = "";
        this.lStattisticTime = 0;
        this.sPackageName = "";
        this.lPlayRealTime = 0;
        this.lPlayTotalTime = 0;
        this.sTrackLog = "";
        this.iFrom = 0;
        this.iProxy = 0;
        this.iNetType = 0;
        this.lPlayErrorTime = 0;
        this.lDownloadSize = 0;
        this.lDownloadTime = 0;
        this.lPlayStartTime = 0;
        this.lSaveTime = 0;
        this.videoOperate = null;
        this.sErroInfo = "";
        this.sUpgradeQua = "";
        this.iVideoType = 0;
        this.bAutoPlay = true;
        this.lAdRunTime = 0;
        this.iAdPlayStatus = 0;
        // Left null, so a record that is only default-constructed and then written has no tag 39
        // in its encoding.
        this.advAbtestGroupId = null;
    }
}
