/*
 * Adapts a TVK SDK video player to the app's MediaPlayerBase contract. The constructor starts the
 * SDK and asks its proxy factory for a player. setDataSource then turns an h5tenvideo URI into
 * user and video info, registers the listener objects and opens the player. SDK events enter
 * through OnExtendEvent, are moved onto the main thread and fanned out by doOnEventNotify to
 * whichever app listeners are set, until release or reset marks the wrapper destroyed. Most
 * queries and commands pass an integer code and an optional Bundle to getExtendMediaInfo and cast
 * the Object reply, falling back to 0, false or null.
 */
package com.tencent.mtt.video.internal.media.tvk;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tencent.common.utils.StringUtils;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.video.browser.export.media.IMediaPlayer;
import com.tencent.mtt.video.internal.media.ICallBackForReleaseUI;
import com.tencent.mtt.video.internal.media.IMediaPlayerInter;
import com.tencent.mtt.video.internal.media.MediaPlayerBase;
import com.tencent.qqlive.mediaplayer.api.TVK_ICacheMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

import java.io.IOException;
import java.util.Map;

/**
 * Also serves as the SDK's extend-event listener and log listener, so the SDK calls back into this
 * object directly.
 */
public class TVKMediaPlayerWrapper extends MediaPlayerBase implements OnExtendEventListener, TVK_SDKMgr.OnLogListener
{
	private static final String APPKEY = "YOUR_TVK_APP_KEY";

    private static final String TAG = "QB_TVK";
    /**
     * Decode and player types chosen by the caller; setDataSource copies their value() into the
     * player bundle, and getCurPlayerDecodeType returns the decode type unchanged.
     */
    private IMediaPlayer.PlayerType mPlayerType;
    private IMediaPlayer.DecodeType mDecodeType;
    /**
     * The app listeners below are plain references read by doOnEventNotify; each stays null until
     * its setter runs, and destroyListener clears them on reset.
     */
    private IMediaPlayerInter.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private IMediaPlayerInter.IOnCacheStatusInfoListener mIOnCacheStatusInfoListener;
    private IMediaPlayerInter.PlayerListener mPlayerListener;
    private IMediaPlayerInter.OnTimedTextListener mOnTimedTextListener;
    private IMediaPlayerInter.OnDepInfoListener mOnDepInfoListener;
    private IMediaPlayerInter.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private IMediaPlayerInter.OnVideoStartShowingListener mOnVideoStartShowingListener;
    private IMediaPlayerInter.IOnMediaPlayerCreatedListener mOnMediaPlayerCreatedListener;
    private IMediaPlayerInter.OnInfoListener mOnInfoListener;
    private IMediaPlayerInter.OnErrorListener mOnErrorListener;
    private IMediaPlayerInter.OnCompletionListener mOnCompletionListener;
    private IMediaPlayerInter.OnPreparedListener mOnPreparedListener;
    /**
     * Receives event 9, which passes a player type and a force flag from the event bundle to
     * releaseVideo.
     */
    private ICallBackForReleaseUI mCallBack;
    private Context mContext;
    /**
     * Not cleared by destroyListener, and event 1 still reaches it after the wrapper is destroyed.
     */
    private IMediaPlayerInter.OnUpdateSurfaceListener mOnUpdateSurfaceListener;
    /**
     * Stays null when the SDK proxy factory is unavailable; the guarded methods then return 0,
     * false or null, or do nothing.
     */
    private TVK_IMediaPlayer mTVKVideoPlayer = null;
    /**
     * Adapter handed to the SDK as the prepared, seek-complete, error and info listener in
     * setDataSource; it also keeps the app's prepared, seek-complete and error listeners.
     */
    private TvkMediaListener mTVKMediaListener = new TvkMediaListener();
    
    private String mAdvStyle;
    private String mBucketId;
    /**
     * Bound to the main looper so OnExtendEvent can move SDK events from other threads onto the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * SDK init and the log hook run for every wrapper constructed, before the factory lookup. When
     * getProxyFactory returns null, no player is created and a centered long toast is the only
     * report.
     */
    public TVKMediaPlayerWrapper(Context context, IMediaPlayer.DecodeType decodeType, IMediaPlayer.PlayerType playerType, ICallBackForReleaseUI callBack){
    	this.mContext = context;
    	this.mCallBack = callBack;
    	this.mPlayerType = playerType;
    	this.mDecodeType = decodeType;
    	TVK_SDKMgr.initSdk(mContext, APPKEY, "");
        TVK_SDKMgr.setOnLogListener(this);
        TVK_IProxyFactory mfactory =  TVK_SDKMgr.getProxyFactory();
        
        if(mfactory!=null){
        	mTVKVideoPlayer = mfactory.createMediaPlayer(mContext);
        	// The adapter is linked back to this wrapper only when a player was actually created.
        	mTVKMediaListener.setMediaPlayer(this);
        }
        else{
    		Toast tst = new Toast(mContext);
    		tst = Toast.makeText(mContext, "mfactory == null", Toast.LENGTH_LONG);
    		tst.setGravity(Gravity.CENTER, 0, 0);
    		tst.show();
        }
        
    }
    
	@Override
	public void setupDecode(int decodeType, int vod) {
		
	}
	
    /**
     * Compares the main looper with the caller's looper; a thread without a looper gets null from
     * myLooper and so reports false, as does any exception.
     */
    public static boolean checkIsMainThread()
    {
        try
        {
            return (Looper.getMainLooper() == Looper.myLooper());
        }
        catch (Exception e)
        {
            return false;
        }
    }
	
    /**
     * Drops every app listener, the release callback and the ad listener so the wrapper holds no
     * UI references after reset; the surface-update listener is kept.
     */
    private void destroyListener(){
    	mOnBufferingUpdateListener = null;
    	mIOnCacheStatusInfoListener = null;
    	mPlayerListener = null;
    	mOnTimedTextListener = null;
    	mOnDepInfoListener = null;
    	mOnVideoSizeChangedListener = null;
    	mOnVideoStartShowingListener = null;
    	mOnMediaPlayerCreatedListener = null;
    	mOnInfoListener = null;
    	mOnErrorListener = null;
    	mOnCompletionListener = null;
    	mOnPreparedListener = null;
    	mCallBack = null;
        mOnAdClickedListener = null;
    }
	
    /**
     * Maps an SDK event code to one app listener call, casting extra to the shape that code
     * carries: a Bundle for most, an Integer for buffering, a String for text events and an Object
     * array for errors. Codes with no matching branch, or whose listener is null, are ignored.
     */
    private void doOnEventNotify(int what, Object extra)
    {
    	// The surface-update event is handled before the destroyed check, so it is delivered even
    	// after release or reset; the SDK player type is converted through
    	// QBMediaPlayer.convertPlayerType.
    	if(what == 1 && mOnUpdateSurfaceListener!=null){
        	Bundle extraBundle = (Bundle)extra;
        	int pt = extraBundle.getInt("playerType");
        	int decodeType = extraBundle.getInt("decodeType");
        	int errorCode = extraBundle.getInt("error_code");
        	int varIndex = extraBundle.getInt("varIndex");
        	mOnUpdateSurfaceListener.onUpdateSurface(QBMediaPlayer.convertPlayerType(pt), decodeType, errorCode, varIndex);
        }  	
    	if(mIsDestroyed){//资源释放的话不要设置回调了
    		return;
    	}
        if (what == 2 && mPlayerListener != null)
        {
            mPlayerListener.onNoVideoData(this);
        }
        else if (what == 3 && mPlayerListener != null)
        {
            mPlayerListener.onHaveVideoData(this);
        }
        else if (what == 4 && mOnBufferingUpdateListener != null)
        {
            int percent = 0;
            Object obj = extra;
            // Code 4 requires an Integer extra; for example 45 is reported as 45 percent, and any
            // other type throws ClassCastException from this cast.
            percent = (Integer) obj;
            mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
        }
        else if (what == 5 && mOnTimedTextListener != null)
        {
        	String text = null;
        	Object obj = extra;
        	// A non-String extra is passed on as null text rather than failing.
        	if(obj instanceof String)
        	{
        		text = (String)obj;
        	}
        	mOnTimedTextListener.onTimedText(this, text);
        }
        else if (what == 6 && mOnDepInfoListener != null)
        {
        	String depInfo = null;
		    Object obj = extra;
		    if(obj instanceof String)
		    {
		    	depInfo = (String)obj;
		    }
        	mOnDepInfoListener.onDepInfo(this, depInfo);
        }
        else if (what == 7 && mIOnCacheStatusInfoListener != null)
        {
        	// The nested extra entry is read as a Parcelable and cast to Bundle; missing keys give
        	// 0 or null.
        	Bundle extraBundle = (Bundle)extra;
		    mIOnCacheStatusInfoListener.onCacheStatusInfo(extraBundle.getInt("cacheStatus"),extraBundle.getString("errorDes"),(Bundle) extraBundle.getParcelable("extra"));
        }
        else if (what == 8 && mOnVideoSizeChangedListener != null)
        {
        	Bundle extraBundle = (Bundle)extra;
        	mOnVideoSizeChangedListener.onVideoSizeChanged(this, extraBundle.getInt("width"), extraBundle.getInt("height"));
        }
        else if (what == 9 && mCallBack != null)
        {
        	Bundle extraBundle = (Bundle)extra;
        	mCallBack.releaseVideo(extraBundle.getInt("playerType"), extraBundle.getBoolean("force"));
        }
        else if (what == 10 && mOnVideoStartShowingListener != null)
        {
            mOnVideoStartShowingListener.onVideoStartShowing(this);
        }
        else if (what == 19 && mOnMediaPlayerCreatedListener != null)
        {
        	mOnMediaPlayerCreatedListener.onMediaPlayerCreated();
        }
        else if ( what == 20 )
        {
        	if(mOnInfoListener != null){
        		Bundle extraBundle = (Bundle)extra;
        		int _what = extraBundle.getInt("what");
        		int _extra = extraBundle.getInt("extra");
        		mOnInfoListener.onInfo( this, _what, _extra );
        	}
        }
        else if ( what == 21 )
        {
        	if(mOnErrorListener != null){
        		// The payload is a two-element array holding a Bundle with what and extra at index
        		// 0 and an optional Throwable at index 1; any non-Throwable second element is
        		// passed on as null.
        		Object[] errorInfo = (Object[])extra;
        		Bundle errorBundle = (Bundle)errorInfo[0];
        		Throwable throwable = null;
				if(errorInfo[1] instanceof Throwable){
					throwable = (Throwable)errorInfo[1];
				}
				int _what = errorBundle.getInt("what");
				int _extra = errorBundle.getInt("extra");
				mOnErrorListener.onError( this,  _what, _extra, throwable );
        	}
        }
        else if ( what == 100 )
        {
        	if(mOnCompletionListener != null){
        		mOnCompletionListener.onCompletion(this);
        	}
            // After completion is reported, the SDK player is paused, even when no completion
            // listener is set.
            if ( null != mTVKVideoPlayer )
            {
                mTVKVideoPlayer.pause();
            }
        }
        else if ( what == 101 )
        {
        	if(mOnPreparedListener != null){
        		mOnPreparedListener.onPrepared(this);
        	}
        }
        
    }
    
    /**
     * Set by release and reset and never cleared in this class, so once set doOnEventNotify drops
     * every event except surface updates for the rest of the object's life.
     */
    boolean mIsDestroyed = false;
    
    /**
     * Stops and releases the SDK player but keeps the app listeners, unlike reset.
     */
    @Override
    public void release()
    {
    	mIsDestroyed = true;// pending event callbacks check this flag and are dropped
		if (null != mTVKVideoPlayer)
        {
            mTVKVideoPlayer.stop();
        	mTVKVideoPlayer.release();
        }
        
        mTVKMediaListener.release();
    }
    
    @Override
    public void reset()
    {
    	// The flag is set before teardown, so events already posted to the main handler are
    	// dropped when they finally run.
    	mIsDestroyed = true;
        if (null != mTVKVideoPlayer)
        {
            mTVKVideoPlayer.stop();
            mTVKVideoPlayer.release();

        }
        destroyListener();
        mTVKMediaListener.release();
    }
    @Override
    public void start()
    {
    	// Starts the SDK player and then sends extend code 38 with no arguments; the reply is
    	// ignored.
    	if(mTVKVideoPlayer!=null){
    		mTVKVideoPlayer.start();
    		mTVKVideoPlayer.getExtendMediaInfo(38, null);
        }

    }
    
    @Override
    public void pause()
    {
        if (null != mTVKVideoPlayer)
        {
            mTVKVideoPlayer.pause();
        }
        
    }
    
    @Override
    public void stop()
    {
        if (null != mTVKVideoPlayer)
        {
            mTVKVideoPlayer.stop();
        }
    }
    
    @Override
    public boolean isPlaying()
    {
        if (null != mTVKVideoPlayer)
        {
            return mTVKVideoPlayer.isPlaying();
        }
        else
            return false;
    }

    /**
     * Each getter in this group returns 0 when no SDK player exists; the SDK values are narrowed
     * to int by cast where needed.
     */
    @Override
    public int getVideoWidth()
    {
        if (null != mTVKVideoPlayer)
        {
            return (int)mTVKVideoPlayer.getVideoWidth();
        }
        else
            return 0;
    }
    @Override
    public int getVideoHeight()
    {
        if (null != mTVKVideoPlayer)
        {
            return mTVKVideoPlayer.getVideoHeight();
        }
        else
            return 0;
    }
    
    @Override
    public int getDuration()
    {
        if (null != mTVKVideoPlayer)
        {
            return (int)mTVKVideoPlayer.getDuration();
        }
        else
            return 0;
    }  

    @Override
    public int getCurrentPosition()
    {
        if (null != mTVKVideoPlayer)
        {
            return (int) mTVKVideoPlayer.getCurrentPostion();
        }
        else
            return 0;
    }
    
    @Override
	public void getMetadata(boolean update_only, boolean apply_filter) {
		
	}
    
	@Override
	public void prepareAsync() throws IllegalStateException {
		// not used; the player is prepared by setDataSource
	}

	@Override
	public void prepareAsyncEx() throws IllegalStateException {
		// not used; the player is prepared by setDataSource
	}

	@Override
	public void seekTo(int msec) {
		// The position is passed unchanged; this is a no-op without a player.
		if(null != mTVKVideoPlayer){
                mTVKVideoPlayer.seekTo(msec);
        }
	}
	
	@Override
	public void setDataSource(Context context, Uri uri,
			Map<String, String> headers) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException 
	{
		if (uri != null &&  TextUtils.equals(uri.getScheme(), "h5tenvideo"))
		{
		     String tvkID = uri.getHost();
		     if (TextUtils.isEmpty(tvkID)) {
		         throw new IOException("tvk_video_id is null");
		     }
		     Map<String, String> params = UrlUtils.getUrlParam(uri.toString());
		     
		     
		  // Default stream type when type is absent or empty, also passed to StringUtils.parseInt
		  // as its second argument.
		  int mStreamType = 2;
		  String mIs_vip_video = null;
		  String mCookie = null;
		  String mDomain = null;
		  String mLivepid = null;
		    
		     if (params != null) {
		         String xaction = params.get("type");
		          if (!TextUtils.isEmpty(xaction)) {
		              mStreamType = StringUtils.parseInt(xaction, mStreamType);
		          }
		          mIs_vip_video = params.get("canVipSkip");
		          mCookie = params.get("cookie");
		          mDomain = params.get("authentication");
		          mLivepid = params.get("livepid");
		     }
		     // The wrapper receives extend events, the adapter receives prepared, seek, error and
		     // info callbacks, and one ad listener object handles both ad-click and pre-ad
		     // callbacks.
		     mTVKVideoPlayer.setOnExtendEventListener(this);
		     mTVKVideoPlayer.setOnVideoPreparedListener(mTVKMediaListener);
			 mTVKVideoPlayer.setOnSeekCompleteListener(mTVKMediaListener);
			 mTVKVideoPlayer.setOnErrorListener(mTVKMediaListener);
			 mTVKVideoPlayer.setOnInfoListener(mTVKMediaListener);
             mTVKVideoPlayer.setOnAdClickedListener(mOnAdClickedListener);
             mTVKVideoPlayer.setOnPreAdListener(mOnAdClickedListener);
		    
		     TVK_UserInfo mUserInfo = new TVK_UserInfo("", "");
		    // A cookie from the URI takes priority; otherwise the request's Cookie header is used,
		    // and the login cookie is set only when one was found.
		    if(TextUtils.isEmpty(mCookie))
		        mCookie = headers.get("Cookie");
		    if (mCookie != null)
		    	mUserInfo.setLoginCookie(mCookie);
			TVK_PlayerVideoInfo mPlayerVideoInfo = new TVK_PlayerVideoInfo(mStreamType, tvkID, "");
    		Bundle exBundle = new Bundle();
	        // The caller's decode and player types reach the SDK as numeric values inside the
	        // player bundle.
	        exBundle.putInt("decodetype", mDecodeType.value());
	        exBundle.putInt("playertype", mPlayerType.value());
	        mPlayerVideoInfo.setPlayerBundle(exBundle);
	        // Ad style and bucket id come from an earlier misCallMothed call with code 202; until
	        // that call has happened, these ad parameters are left out.
	        if(!TextUtils.isEmpty(mAdvStyle)){
	        	mPlayerVideoInfo.addAdRequestParamMap("style", mAdvStyle);
	        }
            if (!TextUtils.isEmpty(mBucketId)) {
              mPlayerVideoInfo.addAdRequestParamMap("bucketId", mBucketId);
            }

	        if(!TextUtils.isEmpty(mIs_vip_video))
	        {
	        	mPlayerVideoInfo.addAdRequestParamMap("canVipSkip", mIs_vip_video);
	        }
	        if(!TextUtils.isEmpty(mDomain))
	        {
	        	mPlayerVideoInfo.addAdRequestParamMap("authentication", mDomain);
	        }
	        // livepid is used twice: as an ad request parameter and as the video info's pid.
	        if(!TextUtils.isEmpty(mLivepid))
	        {
	        	mPlayerVideoInfo.addAdRequestParamMap("livepid", mLivepid);   
	        	mPlayerVideoInfo.setPid(mLivepid);
	        }
	        
	        
    		mTVKVideoPlayer.openMediaPlayer(mContext, mUserInfo, mPlayerVideoInfo, "", 0, 0);
    		
		}else 
		{
		     throw new IOException("tvk_video_id is null");
		}
	}
	
	@Override
	public void setDisplay(SurfaceHolder sh) {
		mTVKVideoPlayer.setDisplay(sh);
	}
	
	@Override
    public void setSurface(Surface surface)
    {
		mTVKVideoPlayer.setDisplay(surface);
    }

	@Override
	public void setOnBufferingUpdateListener(IMediaPlayerInter.OnBufferingUpdateListener listener) {
		mOnBufferingUpdateListener = listener;
	}

	@Override
	public void setOnCacheStatusInfoListener(IMediaPlayerInter.IOnCacheStatusInfoListener listener) {
		mIOnCacheStatusInfoListener = listener;
	}

	@Override
	public void setOnCompletionListener(IMediaPlayerInter.OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	@Override
	public void setOnDepInfoListener(IMediaPlayerInter.OnDepInfoListener listener) {
		mOnDepInfoListener = listener;
	}

	@Override
	public void setOnErrorListener(IMediaPlayerInter.OnErrorListener listener) {
		// Both copies are kept: the adapter reports SDK error callbacks, while the field serves
		// error event 21.
		mTVKMediaListener.setOnErrorListener(listener);
		mOnErrorListener = listener;
	}

	@Override
	public void setOnInfoListener(IMediaPlayerInter.OnInfoListener listener) {
		mOnInfoListener = listener;
	}

	@Override
	public void setOnMediaPlayerCreatedListener(IMediaPlayerInter.IOnMediaPlayerCreatedListener listener) {
		mOnMediaPlayerCreatedListener = listener;
	}

	@Override
	public void setOnPreparedListener(IMediaPlayerInter.OnPreparedListener listener) {
		mOnPreparedListener = listener;
		// The field serves prepared event 101, while the adapter handles the SDK's own prepared
		// callback.
		mTVKMediaListener.setOnPreparedListener(listener);
	}

	@Override
	public void setOnSeekCompleteListener(IMediaPlayerInter.OnSeekCompleteListener listener) {
		// Seek completion is reported only through the adapter; the wrapper keeps no copy.
		mTVKMediaListener.setOnSeekCompleteListener(listener);
	}

	@Override
	public void setOnTimedTextListener(IMediaPlayerInter.OnTimedTextListener listener) {
		mOnTimedTextListener = listener;
	}

	@Override
	public void setOnUpdateSurfaceListener(IMediaPlayerInter.OnUpdateSurfaceListener listener) {
		mOnUpdateSurfaceListener = listener;
	}

	@Override
	public void setOnVideoSizeChangedListener(IMediaPlayerInter.OnVideoSizeChangedListener listener) {
		mOnVideoSizeChangedListener = listener;
	}

	@Override
	public void setOnVideoStartShowingListener(IMediaPlayerInter.OnVideoStartShowingListener listener) {
		mOnVideoStartShowingListener = listener;
	}

	@Override
	public void setPlayerListener(IMediaPlayerInter.PlayerListener listener) {
		mPlayerListener = listener;
	}
	
	/**
	 * SDK log output is discarded: every level returns 0 without using the message.
	 */
	@Override
    public int v(String msg, String tr)
    {
        return 0;
    }
    @Override
    public int w(String msg, String tr)
    {
        return 0;
    }
    @Override
    public int i(String msg, String tr)
    {
        return 0;
    }
    @Override
    public int d(String msg, String tr)
    {
        return 0;
    }
    
    @Override
    public int e(String msg, String tr)
    {
        return 0;
    }
	
	@Override
	public String getData(int index) {
		// Returns an empty string, not null, when no player exists.
		if(mTVKVideoPlayer!=null){
			return mTVKVideoPlayer.getData(index);
		}
		return "";
	}
	
	@Override
	public byte[] getByteData(int index) {
		return mTVKVideoPlayer.getByteData(index);
	}
	
	/**
	 * Codes 201 to 204 are handled here and return null; any other code goes to the SDK player's
	 * getExtendMediaInfo, and its reply is returned. Codes 201 and 203 with null arguments fall
	 * through to that forwarding branch.
	 */
	@Override
	public Object misCallMothed(int what, Bundle arguments) {
		if(what == 204){
			// hand the carrier network parameters to the SDK
			if(arguments!=null){
				String unicom = arguments.getString("unicom");
				String unicomType = arguments.getString("unicomtype");
				String newNetType = arguments.getString("newnettype");
				String netOperator = arguments.getString("netoperator");
				// The string is built only when unicomtype is "2" and newnettype is not "1". For
				// example, unicom=a, unicomtype=2, newnettype=0 and netoperator=b give
				// unicom=a&unicomtype=2&newnettype=0&netoperator=b, and StringBuffer appends any
				// missing value as the text null.
				if("2".equals(unicomType) && !"1".equals(newNetType)){
					StringBuffer strBuf = new StringBuffer();
					strBuf.append("unicom=").append(unicom).append("&")
					.append("unicomtype=").append(unicomType).append("&")
					.append("newnettype=").append(newNetType).append("&")
					.append("netoperator=").append(netOperator);
					TVK_IProxyFactory mfactory =  TVK_SDKMgr.getProxyFactory();
					if(mfactory != null && mfactory.getSdkMgrInstance() != null){
						String upc = strBuf.toString();
						mfactory.getSdkMgrInstance().setUpc(upc);
					}
				}
			}
		} else if((what == 201 || what == 203) && arguments != null){
			// preload the video whose id is the host of the given url
			String url = arguments.getString("url");
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			Uri uri = Uri.parse(url);
			if (uri == null) {
				return null;
			}
			String vid = uri.getHost();
			if (TextUtils.isEmpty(vid)) {
				return null;
			}
			TVK_IProxyFactory mfactory =  TVK_SDKMgr.getProxyFactory();
			if (mfactory != null){
				TVK_ICacheMgr cacheMgr = mfactory.getCacheMgr(mContext);
				if (cacheMgr != null){
					TVK_UserInfo mUserInfo = new TVK_UserInfo("","");
					TVK_PlayerVideoInfo mPlayerVideoInfo = new TVK_PlayerVideoInfo(2, vid, "");
					// Code 203 differs from 201 only by this config entry.
					if (what == 203){
						mPlayerVideoInfo.setConfigMap("preload_just_cgi", "true");
					}
					cacheMgr.preLoadVideoById(mContext, mUserInfo, mPlayerVideoInfo, "");
				}
			}				
		} else if (what == 202) {
		  // Style and bucket id are kept for the next setDataSource; with null arguments both keep
		  // their old values, while ads are switched off because isAdvOn stays false.
		  if (arguments != null) {
		    mAdvStyle = arguments.getString("style");
		    mBucketId = arguments.getString("bucketId");
		  }
		  boolean isAdvOn = false;
		  if (arguments != null) {
		    isAdvOn = arguments.getBoolean("advOn");
		  }
		  // Applied through the static SDK manager, not through this wrapper's player instance.
		  TVK_SDKMgr.setAdOn(isAdvOn);
		  
		} else {
			if( mTVKVideoPlayer != null )
				return mTVKVideoPlayer.getExtendMediaInfo( what, arguments );
		}
		return null;
	}
	

	@Override
	public boolean isLiveStreaming(){
		// Any reply other than a Boolean, including null, counts as not live.
		if( mTVKVideoPlayer != null ) {
			Object obj = mTVKVideoPlayer.getExtendMediaInfo( 13, null );
			if(obj instanceof Boolean)
				return ((Boolean)obj).booleanValue();
		}
		return false;
	}

	@Override
	public IMediaPlayer.DecodeType getCurPlayerDecodeType() {
		// Returns the decode type given to the constructor, not a value reported by the SDK.
		return mDecodeType;
	}
	
	@Override
	public void pauseCacheTask(boolean networkChanged){
		// The flag goes under the key networkchanged with code 22; resume below uses code 23 with
		// the key ignorNetworkChanged.
		if( mTVKVideoPlayer != null ) {
			Bundle extraBundle = new Bundle();
			extraBundle.putBoolean("networkchanged", networkChanged);
			mTVKVideoPlayer.getExtendMediaInfo( 22, extraBundle );
		}
	}
	
	@Override
	public void resumeCacheTask(boolean ignorNetworkChanged){
		if( mTVKVideoPlayer != null ) {
			Bundle extraBundle = new Bundle();
			extraBundle.putBoolean("ignorNetworkChanged", ignorNetworkChanged);
			mTVKVideoPlayer.getExtendMediaInfo( 23, extraBundle );
		}
	}
	
	@Override
	public void pause_player_and_download() {
		if( mTVKVideoPlayer != null){
			mTVKVideoPlayer.getExtendMediaInfo( 11, null );
		}
	}
	
	@Override
	public void set_pause_when_back() {
		if( mTVKVideoPlayer != null){
			mTVKVideoPlayer.getExtendMediaInfo( 12, null );
		}		
	}
	
	@Override
	public boolean setSwitchStream(int definition, int position){
		// definition goes under type and position under idx; the result is false when there is no
		// player or the reply is not a Boolean.
		Bundle tempBundle = new Bundle();
		tempBundle.putInt("type", definition);
		tempBundle.putInt("idx", position);
		if( mTVKVideoPlayer != null ){
			
			Object obj = mTVKVideoPlayer.getExtendMediaInfo( 14, tempBundle );
			if(obj instanceof Boolean )
				return ((Boolean)obj).booleanValue();
		}
		return false;
	}
	
	@Override
	public void setWakeMode(Context context, int mode) {
		
	}
	
	@Override
	public void setScreenOnWhilePlaying(boolean screenOn){
		Bundle extraBundle = new Bundle();
		extraBundle.putBoolean("screenOn", screenOn);
		if( mTVKVideoPlayer != null )
			mTVKVideoPlayer.getExtendMediaInfo( 15, extraBundle );
	}
	
	@Override
	public boolean setAudioTrack(int index){
		Bundle extraBundle = new Bundle();
		extraBundle.putInt("index", index);
		if( mTVKVideoPlayer != null ) {
			Object obj = mTVKVideoPlayer.getExtendMediaInfo( 16, extraBundle );
			if(obj instanceof Boolean)
				return ((Boolean)obj).booleanValue();
		}
		return false;
	}      
	
	/**
	 * Field initializers run before the constructor body, so this exists before any call;
	 * setTvkAdvListener forwards to it and setDataSource registers it with the SDK.
	 */
	TvkAdListener mOnAdClickedListener = new TvkAdListener();

	@Override
	public void setTvkAdvViewContainer(ViewGroup container){
	    mTVKVideoPlayer.setView(container);	    
	}
	
	@Override
    public void setTvkAdvListener(IMediaPlayerInter.ITvkAdvListener tvkAdvListener){
        mOnAdClickedListener.setTvkAdvListener(tvkAdvListener);
    }
	
	@Override
	public void onActiveChanged(boolean isActive){
		Bundle extraBundle = new Bundle();
		extraBundle.putBoolean("isActive", isActive);
		if( mTVKVideoPlayer != null )
			mTVKVideoPlayer.getExtendMediaInfo(18, extraBundle);
	}
	
	/**
	 * Delivers inline when already on the main thread, otherwise posts to the main handler, so app
	 * listeners always run on the main thread; a posted event checks the destroyed flag only when
	 * it runs.
	 */
	@Override
	public void OnExtendEvent(final int what, final Object extra){
    	if(checkIsMainThread())
    	{
    		doOnEventNotify(what, extra);
    	}else{
    		mHandler.post(new Runnable() {
    			
    			@Override
    			public void run() {
    				doOnEventNotify(what, extra);
    			}
    		});
    	}
	}

	
	@Override
	public void setVideoVolume(float percentLeft, float percentRight){
		// Left and right volume are sent as floats under leftVolume and rightVolume with code 37.
		Bundle data = new Bundle();
		data.putFloat("leftVolume", percentLeft);
		data.putFloat("rightVolume", percentRight);
		if( mTVKVideoPlayer != null )
			mTVKVideoPlayer.getExtendMediaInfo( 37, data );
	}

	@Override
	public Object[] getValidAudioTrackTitlesWrap() {
		// Null when there is no player or the reply is not an Object array.
		if( mTVKVideoPlayer != null ) {
			Object obj = mTVKVideoPlayer.getExtendMediaInfo( 30, null );
			if(obj instanceof Object[])
				return (Object[])obj;
		}
		return null;
	}

	/**
	 * These getters share one pattern: send a code with no Bundle, unbox the reply when it has the
	 * expected type, and otherwise return 0.
	 */
	@Override
	public int getCurrentSpeed() {
		if( mTVKVideoPlayer != null ) {
			Object obj = mTVKVideoPlayer.getExtendMediaInfo( 32, null );
			if(obj instanceof Integer)
				return ((Integer)obj).intValue();
		}
		return 0;
	}

	@Override
	public int getCurAudioTrackIdxWrap() {
		if( mTVKVideoPlayer != null ) {
			Object obj = mTVKVideoPlayer.getExtendMediaInfo( 29, null );
			if(obj instanceof Integer)
				return ((Integer)obj).intValue();
		}
		return 0;
	}

	@Override
	public long getPlayTime() {
		if( mTVKVideoPlayer != null ) {
			Object obj = mTVKVideoPlayer.getExtendMediaInfo( 35, null );
			if(obj instanceof Long)
				return ((Long)obj).longValue();
		}
		return 0;
	}

	@Override
	public String getJumpUrl(Object info) {
		if( mTVKVideoPlayer != null ) {
			Object obj = mTVKVideoPlayer.getExtendMediaInfo( 31, null );
			if(obj instanceof String)
				return (String)obj;
		}
		return null;
	}

	@Override
	public int getHttpStatus() {
		if( mTVKVideoPlayer != null ) {
			Object obj = mTVKVideoPlayer.getExtendMediaInfo( 26, null );
			if(obj instanceof Integer)
				return ((Integer)obj).intValue();
		}
		return 0;
	}

	@Override
	public long getRealTimeDownloadedLen() {
		if( mTVKVideoPlayer != null ) {
			Object obj = mTVKVideoPlayer.getExtendMediaInfo( 27, null );
			if(obj instanceof Long)
				return ((Long)obj).longValue();
		}
		return 0;
	}

	@Override
	public long getConnTime() {
		if( mTVKVideoPlayer != null ) {
			Object obj = mTVKVideoPlayer.getExtendMediaInfo( 28, null );
			if(obj instanceof Long)
				return ((Long)obj).longValue();
		}
		return 0;
	}

	@Override
	public IMediaPlayer.PlayerType getPlayerType() {
		// Queries the SDK rather than returning the constructor's player type; UNKNOW is the
		// fallback for a missing player or a reply of another type.
		if( mTVKVideoPlayer != null ) {
			Object obj = mTVKVideoPlayer.getExtendMediaInfo( 36, null );
			if(obj instanceof IMediaPlayer.PlayerType)
				return (IMediaPlayer.PlayerType)obj;
		}
		return IMediaPlayer.PlayerType.UNKNOW;
	}

	@Override
	public long getFileSize() {
		if( mTVKVideoPlayer != null ) {
			Object obj = mTVKVideoPlayer.getExtendMediaInfo( 33, null );
			if(obj instanceof Long)
				return ((Long)obj).longValue();
		}
		return 0;
	}

	@Override
	public long getDownloadedSize() {
		if( mTVKVideoPlayer != null ) {
			Object obj = mTVKVideoPlayer.getExtendMediaInfo( 24, null );
			if(obj instanceof Long)
				return ((Long)obj).longValue();
		}
		return 0;
	}

	@Override
	public long getDownloadCostTime() {
		if( mTVKVideoPlayer != null ) {
			Object obj = mTVKVideoPlayer.getExtendMediaInfo( 25, null );
			if(obj instanceof Long)
				return ((Long)obj).longValue();
		}
		return 0;
	}

	@Override
	public long getCacheReadPosition() {
		// As with the other size and time getters, a reply that is not a Long, such as an Integer,
		// yields 0 instead of being converted.
		if( mTVKVideoPlayer != null ) {
			Object obj = mTVKVideoPlayer.getExtendMediaInfo( 34, null );
			if(obj instanceof Long)
				return ((Long)obj).longValue();
		}
		return 0;
	}
}
