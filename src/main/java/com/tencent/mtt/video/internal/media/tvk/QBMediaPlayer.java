/*
 * Wraps an internal player behind the Android MediaPlayer API. The constructor builds the inner
 * IMediaPlayerInter through MediaPlayerSelector, using the decode and player types read from the
 * Bundle, and every playback call is delegated to it. A Throwable from the inner player becomes an
 * onError call with a negative code. Callbacks from the inner player come back to this object,
 * which passes them to the standard listeners kept in fields and/or to an OnExtendEventListener as
 * numbered events. Ad videos send completion and errors to the standard listeners; other videos
 * send them to the extended listener. Reset and release drop the inner player, and only the
 * constructor creates one, so afterwards the calls that check mPlayer do nothing and return
 * defaults.
 */
package com.tencent.mtt.video.internal.media.tvk;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.mtt.video.browser.export.media.IMediaPlayer;
import com.tencent.mtt.video.internal.engine.VideoManager;
import com.tencent.mtt.video.internal.media.ICallBackForReleaseUI;
import com.tencent.mtt.video.internal.media.IMediaPlayerInter;
import com.tencent.mtt.video.internal.media.MediaPlayerSelector;

import java.util.HashMap;
import java.util.Map;

public class QBMediaPlayer extends MediaPlayer implements IMediaPlayerInter.PlayerListener,
		IMediaPlayerInter.OnBufferingUpdateListener, IMediaPlayerInter.IOnCacheStatusInfoListener,
		IMediaPlayerInter.OnCompletionListener, IMediaPlayerInter.OnInfoListener, IMediaPlayerInter.OnErrorListener,
		IMediaPlayerInter.OnPreparedListener, IMediaPlayerInter.OnSeekCompleteListener,
		IMediaPlayerInter.OnTimedTextListener, IMediaPlayerInter.OnVideoSizeChangedListener,
		IMediaPlayerInter.OnDepInfoListener, IMediaPlayerInter.OnUpdateSurfaceListener, ICallBackForReleaseUI,
		IMediaPlayerInter.OnVideoStartShowingListener {
	/**
	 * Null after reset/release or after a failed creation; most methods check it before
	 * delegating.
	 */
	protected IMediaPlayerInter mPlayer = null;
	private IMediaPlayer.DecodeType mDecodeType = IMediaPlayer.DecodeType.UNKNOW;
	private IMediaPlayer.PlayerType mPlayerType = IMediaPlayer.PlayerType.UNKNOW;
	private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
	private MediaPlayer.OnCompletionListener mOnCompletionListener;
	private MediaPlayer.OnErrorListener mOnErrorListener;
	private OnExtendEventListener mOnExtendEventListener;
	private MediaPlayer.OnInfoListener mOnInfoListener;

	private MediaPlayer.OnPreparedListener mOnPreparedListener;

	private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;

	private MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

	private String TAG = "QBMediaPlayer";

	private int mTvkVideoType = 0; //视频类型，1 为广告短片

	/**
	 * Set only by releaseVideo; while true, doReset keeps mOnExtendEventListener so the extended
	 * listener survives a player switch.
	 */
	private boolean mIsWillSwitchPlayerType = false;

	/**
	 * Kept so setOnExtendEventListener can report the creation failure again, because at
	 * construction time no listener is registered to receive it.
	 */
	private Throwable mCreatePlayerError;

	public QBMediaPlayer(Bundle extra) {
		if (extra != null) {
			mDecodeType = IMediaPlayer.DecodeType.valueOf(extra.getInt("decodetype")); //decodetype：硬解或系统
			mPlayerType = convertPlayerType(extra.getInt("playertype"));
			
			mTvkVideoType = extra.getInt("tvkVideoType");
		}
		if (mPlayer == null) {
			// The inner player gets this object as a callback target at creation; video-start and
			// surface-update callbacks are wired here, while the others wait for their setters.
			try {
				mPlayer = MediaPlayerSelector.createPlayer(VideoManager.getInstance().getApplicationContext(), mDecodeType, mPlayerType,
						0, 0, null, this);
				((IMediaPlayerInter) mPlayer).setOnVideoStartShowingListener(this);
				((IMediaPlayerInter) mPlayer).setOnUpdateSurfaceListener(this);
			} catch (Throwable e) {
				mCreatePlayerError = e;
				// No listener can be set yet, so onError returns false here and nobody is told;
				// setOnExtendEventListener reports the error later.
				onError(mPlayer, -22004, 14, mCreatePlayerError);
			}
		}
	}

	/**
	 * fromType records which public overload was used (11–14) and is sent as the "extra" value of
	 * the -22010 error. A null uri, an empty uri, or a missing inner player makes the call do
	 * nothing.
	 */
	private void _setDataSource(Uri uri, Map<String, String> headers, int fromType) {
		if (mPlayer == null || uri == null || TextUtils.isEmpty(uri.toString())) {
			return;
		}
		try {
			mPlayer.setDataSource(VideoManager.getInstance().getApplicationContext(), uri,
					headers != null ? headers : new HashMap<String, String>());
		} catch (Throwable e) {
			onError(mPlayer, -22010, fromType, e);
		}
	}

	/**
	 * Compares the main looper with the calling thread's looper; a thread with no looper gets null
	 * and so returns false, and any exception also gives false.
	 */
	public static boolean checkIsMainThread() {
		boolean result = false;
		try {
			result = (Looper.getMainLooper() == Looper.myLooper());
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Only 8 maps to SYSTEM_PLAYER. Every other value, including 0 and unknown ones such as 3,
	 * maps to WONDER_PLAYER.
	 */
	public static IMediaPlayer.PlayerType convertPlayerType(int playertype) {
		IMediaPlayer.PlayerType result;
		switch (playertype) {
		case 0:
			result = IMediaPlayer.PlayerType.WONDER_PLAYER;
			break;
		case 8:
			result = IMediaPlayer.PlayerType.SYSTEM_PLAYER;
			break;
		default:
			result = IMediaPlayer.PlayerType.WONDER_PLAYER;
			break;

		}
		return result;
	}

	/**
	 * Clears every standard listener first, so callbacks that arrive during or after the inner
	 * reset reach only the extended listener, and only if it was kept.
	 */
	private void doReset() {
		mOnBufferingUpdateListener = null;
		mOnCompletionListener = null;
		mOnErrorListener = null;
		mOnInfoListener = null;
		mOnPreparedListener = null;
		mOnSeekCompleteListener = null;
		mOnVideoSizeChangedListener = null;
		// 切换播放器类型时保留扩展事件监听
		if (!mIsWillSwitchPlayerType) {
			mOnExtendEventListener = null;
		}
		// Off the main thread the inner player's reset is posted to the main looper, so mPlayer
		// stays set until the posted task runs.
		if (checkIsMainThread() == false) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (mPlayer != null) {
						mPlayer.reset();
						mPlayer = null;
					}
				}
			});
		} else {
			// On the main thread the reset runs at once and any exception from it is dropped, so
			// reset() and release() never throw.
			try {
				if (mPlayer != null) {
					mPlayer.reset();
					mPlayer = null;
				}
			} catch (Throwable e) {

			}
		}
	}

	private boolean isTvkAdvVideo() {
		return mTvkVideoType == 1;
	}

	/**
	 * Returns 0 when there is no inner player or when it throws; the failure is reported as
	 * -22021.
	 */
	@Override
	public int getCurrentPosition() {
		int getCurrentPosition = 0;
		try {
			if (mPlayer != null) {
				getCurrentPosition = mPlayer.getCurrentPosition();
			}
		} catch (Throwable e) {
			onError(mPlayer, -22021, 0, e);
		}
		return getCurrentPosition;
	}

	/**
	 * Returns an empty string when there is no inner player.
	 */
	public String getData(int index) {
		String result = "";
		if (mPlayer != null) {
			result = mPlayer.getData(index);
		}
		return result;
	}

	@Override
	public int getDuration() {
		int getDuration = 0;
		try {
			if (mPlayer != null) {
				getDuration = mPlayer.getDuration();
			}
		} catch (Throwable e) {
			onError(mPlayer, -22022, 0, e);
		}
		return getDuration;
	}

	/**
	 * Dispatches on a numeric command code. Arg 13 gives Boolean false without a player, and most
	 * other codes give null. A code whose branch needs data (14, 15, 16, 18, 22, 23) but gets null
	 * data skips its branch and reaches the final else. For example, arg 18 with null data calls
	 * misCallMothed(18, null). Code 37 checks data inside its branch, so with null data it returns
	 * null.
	 */
	public Object getExtendMediaInfo(int arg, Bundle data) {
		Object result = null;
		if (arg == 11 && mPlayer != null) {
			mPlayer.pause_player_and_download();
		} else if (arg == 12 && mPlayer != null) {
			mPlayer.set_pause_when_back();
		} else if (arg == 13) {
			result = mPlayer != null ? mPlayer.isLiveStreaming() : false;
		} else if (arg == 18 && data != null) {
			boolean isActive = data.getBoolean("isActive");
			if (mPlayer != null) {
				mPlayer.onActiveChanged(isActive);
			}
		} else if (arg == 14 && data != null) {
			int type = data.getInt("type");
			int idx = data.getInt("idx");
			if (mPlayer != null) {
				result = mPlayer.setSwitchStream(type, idx);
			}
		} else if (arg == 15 && data != null) {
			boolean screenOn = data.getBoolean("screenOn");
			if (mPlayer != null) {
				mPlayer.setScreenOnWhilePlaying(screenOn);
			}
		} else if (arg == 24) {
			if (mPlayer != null) {
				result = mPlayer.getDownloadedSize();
			}
		} else if (arg == 25) {
			if (mPlayer != null) {
				result = mPlayer.getDownloadCostTime();
			}
		} else if (arg == 26) {
			if (mPlayer != null) {
				result = mPlayer.getHttpStatus();
			}
		} else if (arg == 26) {
			if (mPlayer != null) {
				result = mPlayer.getHttpStatus();
			}
		} else if (arg == 27) {
			if (mPlayer != null) {
				result = mPlayer.getRealTimeDownloadedLen();
			}
		} else if (arg == 28) {
			if (mPlayer != null) {
				result = mPlayer.getConnTime();
			}
		} else if (arg == 29) {
			if (mPlayer != null) {
				result = mPlayer.getCurAudioTrackIdxWrap();
			}
		} else if (arg == 16 && data != null) {
			if (mPlayer != null) {
				int index = data.getInt("index");
				result = mPlayer.setAudioTrack(index);
			}
		} else if (arg == 30) {
			if (mPlayer != null) {
				result = mPlayer.getValidAudioTrackTitlesWrap();
			}
		} else if (arg == 31) {
			if (mPlayer != null) {
				result = mPlayer.getJumpUrl(null);
			}
		} else if (arg == 32) {
			if (mPlayer != null) {
				result = mPlayer.getCurrentSpeed();
			}
		} else if (arg == 22 && data != null) {
			if (mPlayer != null) {
				boolean networkChanged = data.getBoolean("networkchanged");
				mPlayer.pauseCacheTask(networkChanged);
			}
		} else if (arg == 23 && data != null) {
			if (mPlayer != null) {
				boolean ignorNetworkChanged = data.getBoolean("ignorNetworkChanged");
				mPlayer.resumeCacheTask(ignorNetworkChanged);
			}
		} else if (arg == 34) {
			if (mPlayer != null) {
				result = mPlayer.getCacheReadPosition();
			}
		} else if (arg == 36) {
			if (mPlayer != null) {
				result = mPlayer.getPlayerType();
			}
		} else if (arg == 37) {
			if (data != null) {
				if (mPlayer != null) {
					float leftVolume = data.getFloat("leftVolume");
					float rightVolume = data.getFloat("rightVolume");
					mPlayer.setVideoVolume(leftVolume, rightVolume);
				}
			}
		} else {
			if (mPlayer != null) {
				result = mPlayer.misCallMothed(arg, data);
			}
		}
		return result;
	}

	@Override
	public int getVideoHeight() {
		int getVideoHeight = 0;
		try {
			if (mPlayer != null) {
				getVideoHeight = mPlayer.getVideoHeight();
			}
		} catch (Throwable e) {
			onError(mPlayer, -22018, 0, e);
		}
		return getVideoHeight;
	}

	@Override
	public int getVideoWidth() {
		int getVideoWidth = 0;
		try {
			if (mPlayer != null) {
				getVideoWidth = mPlayer.getVideoWidth();
			}
		} catch (Throwable e) {
			onError(mPlayer, -22017, 0, e);
		}
		return getVideoWidth;
	}

	@Override
	public boolean isPlaying() {
		boolean isPlaying = false;
		try {
			if (mPlayer != null) {
				isPlaying = mPlayer.isPlaying();
			}
		} catch (Throwable e) {
			onError(mPlayer, -22019, 0, e);
		}
		return isPlaying;
	}

	@Override
	public void onBufferingUpdate(IMediaPlayerInter mp, int percent) {
		if (mOnBufferingUpdateListener != null) {
			mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
		}
		if (mOnExtendEventListener != null) {
			mOnExtendEventListener.OnExtendEvent(4, percent);
		}
	}

	@Override
	public void onCacheStatusInfo(int type, String detailInfo, Bundle infos) {
		if (mOnExtendEventListener != null) {
			Bundle data = new Bundle();
			data.putInt("cacheStatus", type);
			data.putString("errorDes", detailInfo);
			data.putParcelable("extra", infos);
			mOnExtendEventListener.OnExtendEvent(7, data);
		}
	}

	@Override
	public void onCompletion(IMediaPlayerInter mp) {
		if (isTvkAdvVideo()) {
			if (mOnCompletionListener != null) {
				mOnCompletionListener.onCompletion(this);
			}
		} else {
			if (mOnExtendEventListener != null) {
				mOnExtendEventListener.OnExtendEvent(100, null);
			}
		}
	}

	@Override
	public void onDepInfo(IMediaPlayerInter mp, String errorDes) {
		if (mOnExtendEventListener != null) {
			mOnExtendEventListener.OnExtendEvent(6, errorDes);
		}
	}

	@Override
	public boolean onError(IMediaPlayerInter mp, int what, int from, Throwable e) {
		boolean result = true;
		//消息先返回给业务层处理，如果没有业务层，则接着走
		if (isTvkAdvVideo() && mOnErrorListener != null) {
			result = mOnErrorListener.onError(this, what, from);
		} else if (mOnExtendEventListener != null) {
			Bundle data = new Bundle();
			data.putInt("what", what);
			data.putInt("extra", from);
			mOnExtendEventListener.OnExtendEvent(21, new Object[] { data, e });
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public void onHaveVideoData(IMediaPlayerInter mp) {
		if (mOnExtendEventListener != null) {
			mOnExtendEventListener.OnExtendEvent(3, null);
		}
	}

	@Override
	public boolean onInfo(IMediaPlayerInter mp, int what, int extra) {
		boolean result = true;
		if (mOnInfoListener != null) {
			mOnInfoListener.onInfo(this, what, extra);
		}
		if (mOnExtendEventListener != null) {
			Bundle data = new Bundle();
			data.putInt("what", what);
			data.putInt("extra", extra);
			mOnExtendEventListener.OnExtendEvent(20, data);
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public void onNoVideoData(IMediaPlayerInter mp) {
		if (mOnExtendEventListener != null) {
			mOnExtendEventListener.OnExtendEvent(2, null);
		}
	}

	@Override
	public void onPrepared(IMediaPlayerInter mp) {
		if (mOnPreparedListener != null) {
			mOnPreparedListener.onPrepared(this);
		}
	}

	@Override
	public void onSeekComplete(IMediaPlayerInter mp) {
		if (mOnSeekCompleteListener != null) {
			mOnSeekCompleteListener.onSeekComplete(this);
		}
	}

	@Override
	public void onTimedText(IMediaPlayerInter mp, String text) {
		if (mOnExtendEventListener != null) {
			mOnExtendEventListener.OnExtendEvent(5, text);
		}
	}

	@Override
	public void onUpdateSurface(IMediaPlayer.PlayerType playType, int decodetype, int error_code, int varIndex) {
		if (mOnExtendEventListener != null) {
			Bundle data = new Bundle();
			data.putInt("playerType", playType.value());
			data.putInt("decodeType", decodetype);
			data.putInt("error_code", error_code);
			data.putInt("varIndex", varIndex);
			mOnExtendEventListener.OnExtendEvent(1, data);
		}
	}

	@Override
	public void onVideoSizeChanged(IMediaPlayerInter mp, int width, int height) {
		if (mOnVideoSizeChangedListener != null) {
			mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height);
		}
		if (mOnExtendEventListener != null) {
			Bundle data = new Bundle();
			data.putInt("width", width);
			data.putInt("height", height);
			mOnExtendEventListener.OnExtendEvent(8, data);
		}
	}

	@Override
	public void onVideoStartShowing(IMediaPlayerInter mp) {
		if (mOnExtendEventListener != null) {
			mOnExtendEventListener.OnExtendEvent(10, null);
		}
	}

	@Override
	public void pause() {
		try {
			if (mPlayer != null) {
				mPlayer.pause();
			}
		} catch (Throwable e) {
			onError(mPlayer, -22016, 0, e);
		}
	}

	@Override
	public void prepare() {
	}

	@Override
	public void prepareAsync() {
		try {
			if (mPlayer != null) {
				mPlayer.prepareAsync();
			}
		} catch (Throwable e) {
			onError(mPlayer, -22013, 0, e);
		}
	}

	@Override
	public void release() {
		try {
			super.release();
		} catch (Throwable e) {
		}
		doReset();
	}

	@Override
	public void releaseVideo(int playerType, boolean forceToSystem) {
		mIsWillSwitchPlayerType = true;
		if (mOnExtendEventListener != null) {
			Bundle data = new Bundle();
			data.putInt("playerType", playerType);
			data.putBoolean("force", forceToSystem);
			mOnExtendEventListener.OnExtendEvent(9, data);
		}
	}

	@Override
	public void reset() {
		// Same sequence as release() but calls the base reset.
		try {
			super.reset();
		} catch (Throwable e) {
		}
		doReset();
	}

	@Override
	public void seekTo(int msec) {
		try {
			if (mPlayer != null) {
				mPlayer.seekTo(msec);
			}
		} catch (Throwable e) {
			onError(mPlayer, -22020, 0, e);
		}
	}

	public void setDataSource(Uri uri) {
		_setDataSource(uri, null, 12);
	}

	public void setDataSource(Uri uri, Map<String, String> headers) {
		_setDataSource(uri, headers, 11);
	}

	@Override
	public void setDataSource(String path) {
		if (!TextUtils.isEmpty(path)) {
			_setDataSource(Uri.parse(path), null, 13);
		}
	}

	@Override
	public void setDataSource(String path, Map<String, String> headers) {
		if (!TextUtils.isEmpty(path)) {
			_setDataSource(Uri.parse(path), headers, 14);
		}
	}

	/**
	 * Takes an Object so both display kinds fit. Null clears the display, a SurfaceHolder goes to
	 * setDisplay, a Surface goes to setSurface, and any other type is ignored.
	 */
	public void setDisplay(Object display) {
		try {
			if (mPlayer != null) {
				if (display == null) {
					mPlayer.setDisplay(null);
				} else if (display instanceof SurfaceHolder) {
					mPlayer.setDisplay((SurfaceHolder) display);
				} else if (display instanceof Surface) {
					mPlayer.setSurface((Surface) display);
				}
			}
		} catch (Throwable e) {
			onError(mPlayer, -22012, 0, e);
		}
	}

	@Override
	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
		mOnBufferingUpdateListener = listener;
		if (mPlayer != null) {
			mPlayer.setOnBufferingUpdateListener(this);
		}
	}

	@Override
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		mOnCompletionListener = listener;
		if (mPlayer != null) {
			mPlayer.setOnCompletionListener(this);
		}
	}

	@Override
	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		mOnErrorListener = listener;
		if (mPlayer != null) {
			mPlayer.setOnErrorListener(this);
		}
	}

	/**
	 * Event 19 fires at once so the new listener knows it is attached. The wrapper is then
	 * registered for player and cache-status callbacks. Without an inner player it reports -22004
	 * with the stored creation error, which is null after a reset.
	 */
	public void setOnExtendEventListener(OnExtendEventListener listener) {
		mOnExtendEventListener = listener;
		if (mOnExtendEventListener != null) {
			mOnExtendEventListener.OnExtendEvent(19, null);
		}
		if (mPlayer != null) {
			mPlayer.setPlayerListener(this);
			mPlayer.setOnCacheStatusInfoListener(this);
		} else {
			onError(null, -22004, 0, mCreatePlayerError);
		}
	}

	@Override
	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		mOnInfoListener = listener;
		if (mPlayer != null) {
			mPlayer.setOnInfoListener(this);
		}
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		mOnPreparedListener = listener;
		if (mPlayer != null) {
			mPlayer.setOnPreparedListener(this);
		}
	}

	@Override
	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
		mOnSeekCompleteListener = listener;
		if (mPlayer != null) {
			mPlayer.setOnSeekCompleteListener(this);
		}
	}

	@Override
	public void setOnTimedTextListener(MediaPlayer.OnTimedTextListener listener) {
		if (mPlayer != null) {
			mPlayer.setOnTimedTextListener(this);
		}
	}

	@Override
	public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
		mOnVideoSizeChangedListener = listener;
		if (mPlayer != null) {
			mPlayer.setOnVideoSizeChangedListener(this);
		}
	}

	@Override
	public void setSurface(Surface surface) {
		try {
			if (mPlayer != null) {
				mPlayer.setSurface(surface);
			}
		} catch (Throwable e) {
			onError(mPlayer, -22011, 0, e);
		}
	}

	@Override
	public void start() {
		try {
			if (mPlayer != null) {
				mPlayer.start();
			}
		} catch (Throwable e) {
			onError(mPlayer, -22014, 0, e);
		}
	}

	@Override
	public void stop() {
		try {
			if (mPlayer != null) {
				mPlayer.stop();
			}
		} catch (Throwable e) {
			onError(mPlayer, -22015, 0, e);
		}
	}

}
