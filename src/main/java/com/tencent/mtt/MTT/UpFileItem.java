/*
 * Describes one file being uploaded, using Jce tags 0 to 15. It carries a fragment of the file's
 * data, fragment counts, identity fields such as name, size and MD5, a thumbnail byte array, and
 * source and timing details. readFrom and writeTo walk the tags in ascending order and must agree
 * on every number. Tags 0, 1 and 6 are required on read, while the other strings, the thumbnail
 * and the remaining ints are optional.
 */
package com.tencent.mtt.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * 上传文件的item
 */
@SuppressWarnings("all")
public final class UpFileItem extends JceStruct {
    public UpFileItem() {
    }

    /**
     * Required on both sides: readFrom demands tag 0, and writeTo writes it with no null guard.
     */
    public FileFragment stFragment = null;    //文件包信息
    public int iTotalFragment = 0;            //文件分割包个数
    public String sFileId = "";                //文件分割包定义id
    public String sFileName = "";            //文件名字
    /**
     * Using the note's ratio, fragments totalling 512 received against a size of 2048 give
     * 512/2048 = 0.25, that is 25 percent.
     */
    public int iFileSize = 0;                //文件大小 百分比=已接收fragment合/filesize
    public String sFileMd5 = "";            //文件的Md5
    public int eFileType = 0;                //文件类型
    public String sCheckKey = "";            //校验码
    public byte[] vThumbImageData = null;        //缩略图数据
    public int iIsAutoUpload = 0;            //是否是自动上传
    public long lLastModifyTime = 0L;        //文件最后修改时间（文件在本地修改时间）
    public int iDuration = 0;                //视频时长
    public int iFrom = 0;                    //上传渠道
    public int iSubFrom = 0;                //子渠道
    public int iPlatformId = 0;            //平台id
    public int iProtectUrl = 0;            //url是否需要加密

    public UpFileItem(FileFragment stFragment, int iTotalFragment, String sFileId, String sFileName, int iFileSize, String sFileMd5, int eFileType, String sCheckKey, byte[] vThumbImageData, int iIsAutoUpload, long lLastModifyTime, int iDuration, int iFrom, int iSubFrom, int iPlatformId, int iProtectUrl) {
        this.stFragment = stFragment;
        this.iTotalFragment = iTotalFragment;
        this.sFileId = sFileId;
        this.sFileName = sFileName;
        this.iFileSize = iFileSize;
        this.sFileMd5 = sFileMd5;
        this.eFileType = eFileType;
        this.sCheckKey = sCheckKey;
        this.vThumbImageData = vThumbImageData;
        this.iIsAutoUpload = iIsAutoUpload;
        this.lLastModifyTime = lLastModifyTime;
        this.iDuration = iDuration;
        this.iFrom = iFrom;
        this.iSubFrom = iSubFrom;
        this.iPlatformId = iPlatformId;
        this.iProtectUrl = iProtectUrl;
    }

    public void readFrom(JceInputStream _is) {
        // Missing tags 0, 1 or 6 make decoding fail, so a sender must always fill in the fragment,
        // the fragment count and the file type.
        this.stFragment = (FileFragment) _is.read(defaultStFragment, 0, true);
        this.iTotalFragment = _is.read(this.iTotalFragment, 1, true);
        this.sFileId = _is.readString(2, false);
        this.sFileName = _is.readString(3, false);
        this.iFileSize = _is.read(this.iFileSize, 4, false);
        this.sFileMd5 = _is.readString(5, false);
        this.eFileType = _is.read(this.eFileType, 6, true);
        this.sCheckKey = _is.readString(7, false);
        // The one-byte sample array only tells the stream to decode a byte array at tag 8.
        this.vThumbImageData = (byte[]) _is.read(defaultThumbImageData, 8, false);
        this.iIsAutoUpload = _is.read(this.iIsAutoUpload, 9, false);
        this.lLastModifyTime = _is.read(this.lLastModifyTime, 10, false);
        this.iDuration = _is.read(this.iDuration, 11, false);
        this.iFrom = _is.read(this.iFrom, 12, false);
        this.iSubFrom = _is.read(this.iSubFrom, 13, false);
        this.iPlatformId = _is.read(this.iPlatformId, 14, false);
        this.iProtectUrl = _is.read(this.iProtectUrl, 15, false);
    }

    public void writeTo(JceOutputStream _os) {
        // Tags are written in ascending order, matching readFrom, which reads them in that same
        // order.
        _os.write(this.stFragment, 0);
        _os.write(this.iTotalFragment, 1);
        if (null != this.sFileId) {
            _os.write(this.sFileId, 2);
        }
        if (null != this.sFileName) {
            _os.write(this.sFileName, 3);
        }
        _os.write(this.iFileSize, 4);
        if (null != this.sFileMd5) {
            _os.write(this.sFileMd5, 5);
        }
        _os.write(this.eFileType, 6);
        if (null != this.sCheckKey) {
            _os.write(this.sCheckKey, 7);
        }
        // A null thumbnail is left out, so a reader sees tag 8 as absent rather than as an empty
        // array.
        if (null != this.vThumbImageData) {
            _os.write(this.vThumbImageData, 8);
        }
        // The trailing int and long tags have no null state and are always written, even when
        // zero.
        _os.write(this.iIsAutoUpload, 9);
        _os.write(this.lLastModifyTime, 10);
        _os.write(this.iDuration, 11);
        _os.write(this.iFrom, 12);
        _os.write(this.iSubFrom, 13);
        _os.write(this.iPlatformId, 14);
        _os.write(this.iProtectUrl, 15);
    }

    static FileFragment defaultStFragment;
    static int defaultIntValue;
    static byte[] defaultThumbImageData;

    static {
        defaultStFragment = new FileFragment();
        defaultThumbImageData = new byte[1];
        defaultThumbImageData[0] = ((byte) 0);
    }
}
