/*
 * Holds absolute paths built from the SD card directory when the class loads, and uses them to
 * filter file lists. filterFiles keeps or drops each FSFileInfo by its lowercased path. Under
 * wechatDir, only files whose paths contain weixin or video, or whose names end with download,
 * survive, minus type-3 wx_camera files in weixin paths and _hd.mp4 files in video paths;
 * elsewhere, only files under two cache directories are dropped. isSnsOrEmojiPath tests against
 * the same wechatDir prefix.
 */
package com.tencent.mtt.browser.file.clean;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 微信缓存文件路径
 */
public class WeChatPaths {

    /**
     * Double-checked lazy singleton; volatile makes the fully built instance visible to other
     * threads.
     */
    private static volatile WeChatPaths mInstance = null;

    /**
     * Read once when the class loads, so no path below sees a later change to the SD card
     * directory.
     */
    final static String sdcardDir = FileUtils.getSDcardDir().getAbsolutePath();

    /**
     * 微信缓存文件目录
     */
    public final static String wechatDir = sdcardDir + File.separator +"tencent/micromsg/";


    /**
     * QQ 短视频缩略图缓存
     */
    public final static String videoThumbDir = sdcardDir + File.separator +"tencent/mobileqq/shortvideo/thumbs";


    /**
     * 微信 weixin 目录
     */
    public final static String weixinDir = sdcardDir + File.separator + "tencent/micromsg/weixin";


    /**
     * 微博缓存文件目录
     */
    public final static String weiboDir = sdcardDir + File.separator +"sina/weibo/weibo";

    /**
     * Movies 目录
     */
    public final static String moviesDir = sdcardDir + File.separator +"movies";

    /**
     * QQ 图片目录
     */
    public final static String qqImagesDir = sdcardDir + File.separator + "tencent/qq_images";

    /**
     * 截屏
     */
    public final static String screenshotsDir = sdcardDir + File.separator + "pictures/screenshots";

    /**
     * 截屏
     */
    public final static String dcimScreenshotsDir = sdcardDir + File.separator + "dcim/screenshots";

    /**
     * QB收藏的图片位置
     */
    public final static String favoritesDir = sdcardDir + File.separator + "qqbrowser/"+"图片收藏";

    /**
     * 文件管理器收藏的图片位置
     */
    public final static String tfmFavoritesDir =  sdcardDir + File.separator + "TencentFileMgr/"+"图片收藏";

    /**
     * 企业微信的文件
     */
    public final static String weixinWorkDir = sdcardDir + File.separator + "dcim/weixinwork";


    /**
     * 企业微信缓存的文件
     */
    public final static String weixinWorkCacheDir = sdcardDir + File.separator + "tencent/weixinwork/filecache";

    /**
     * 相机目录名
     */
    public final static String cameraDirName = "DCIM" + File.separator + "Camera";


    public static WeChatPaths getInstance()
    {
        if (mInstance == null) {
            synchronized (WeChatPaths.class) {
                if (mInstance == null) {
                    mInstance = new WeChatPaths();
                }
            }
        }
        return mInstance;
    }


    /**
     * 判断是否是微信 Emoji 或者朋友圈的文件
     */
    public static boolean isSnsOrEmojiPath(String path) {
        // Only the prefix test uses the lowercased path; the four substring tests run on path as
        // given.
        return (path.toLowerCase().startsWith(wechatDir) && (path.contains("sns") || path.contains("emoji") || path.contains("wxafiles")|| path.contains("wxanewfiles")));
    }



    public ArrayList<FSFileInfo> filterFiles(List<FSFileInfo> srcList)
    {

        ArrayList<FSFileInfo> result = new ArrayList<FSFileInfo>();

        for(FSFileInfo info : srcList){

            // Lowercased once. Every path test below runs on this copy, while the name tests use
            // info.fileName unchanged.
            String path = info.filePath.toLowerCase();
            // 微信缓存目录下的文件按规则过滤
            if(path.startsWith(wechatDir)){

                boolean iswx = false;

                // 忽略 weixin 目录下微信拍摄的文件
                if(info.fileType == 3 && path.contains("weixin") && info.fileName.startsWith("wx_camera")){
                    iswx = true;
                }

                // 忽略video下hd的mp4视频文件
                if(path.contains("video") && path.endsWith("_hd.mp4")){
                    iswx = true;
                }

                // 忽略除了 weixin 和 video 目录下的其他文件，名字以 download 结尾的除外
                if(!path.contains("weixin") && !path.contains("video") && !info.fileName.endsWith("download")){
                    iswx = true;
                }

                // The three tests are independent, and any one that sets iswx removes the file.
                if(!iswx){
                    result.add(info);
                }

            }else {
                // 忽略 QQ 短视频缩略图和企业微信的缓存目录
                if(path.startsWith(videoThumbDir) || path.startsWith(weixinWorkCacheDir)){
                    continue;
                }
                result.add(info);
            }
        }

        return result;
    }

}
