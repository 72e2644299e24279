/*
 * Plays one audio file or a playlist with a single MediaPlayer, which is rebuilt for each track by
 * play. When a track completes, the next track in the list plays, until the last one. The button
 * toggles between pause and resume, and after a failure it retries the same track. Each open
 * attempt records success (1) or failure (0) in the statistic, together with any exception.
 */
package com.tencent.mtt.external.reader.dex.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.external.reader.ReaderFileStatistic;
import com.tencent.mtt.external.reader.dex.proxy.IReaderProxy;
import com.tencent.mtt.external.reader.facade.ReaderFacade;

import java.io.File;
import java.util.ArrayList;

import qb.file.R;

/**
 * Plays a music file, or a list of them from index on, one after another; a button pauses and
 * resumes.
 */
public class MusicReader extends ReaderFacade {

	Context context = null;
	/**
	 * A copy, so later changes to the caller's list do not affect playback.
	 */
	ArrayList<String> list = new ArrayList<String>();
	/**
	 * The track now playing or last tried; play and the completion listener move it forward.
	 */
	int index = 0;
	ReaderFileStatistic statistic = null;
	MediaPlayer player = null;
	LinearLayout view = null;
	TextView title = null;
	Button playButton = null;

	public MusicReader(Context context, IReaderProxy proxy, ArrayList<String> list, int index, ReaderFileStatistic statistic) {
		this.context = context;
		this.list.addAll(list);
		// Clamps the start to the list's range; for example, index 7 with 3 tracks gives 2, and -4
		// gives 0.
		this.index = Math.max(0, Math.min(index, list.size() - 1));
		this.statistic = statistic;
		this.view = new LinearLayout(context);
		this.view.setOrientation(LinearLayout.VERTICAL);
		this.view.setGravity(Gravity.CENTER);
		this.title = new TextView(context);
		this.title.setGravity(Gravity.CENTER);
		this.view.addView(this.title);
		this.playButton = new Button(context);
		this.playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePause();
			}
		});
		this.view.addView(this.playButton);
	}

	public MusicReader(Context context, String filePath, IReaderProxy proxy, ReaderFileStatistic statistic) {
		// Wraps one path in a list, so single-file and playlist use share the same code.
		this(context, proxy, singleList(filePath), 0, statistic);
	}

	static ArrayList<String> singleList(String filePath) {
		ArrayList<String> list = new ArrayList<String>();
		list.add(filePath);
		return list;
	}

	@Override
	public View getView() {
		return this.view;
	}

	@Override
	public void onShow() {
		play(this.index);
	}

	void play(int i) {
		// The previous player is freed before a new one is built, so only one is ever held.
		releasePlayer();
		this.index = i;
		String path = this.list.get(i);
		this.title.setText(new File(path).getName());
		this.player = new MediaPlayer();
		try {
			this.player.setDataSource(path);
			this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Moves to the next track while one remains; after the last, the button only
					// offers play again.
					if (MusicReader.this.index + 1 < MusicReader.this.list.size()) {
						play(MusicReader.this.index + 1);
					} else {
						MusicReader.this.playButton.setText(R.string.reader_music_play);
					}
				}
			});
			// prepare runs synchronously, so a bad or unreadable file throws here and lands in the
			// catch.
			this.player.prepare();
			this.player.start();
			this.playButton.setText(R.string.reader_music_pause);
			this.statistic.setOpenResult(1);
		} catch (Exception e) {
			this.statistic.setOpenResult(0);
			this.statistic.reportException("MusicReader:play", e);
			this.title.setText(R.string.reader_file_open_failed);
			// Leaves player null, so the next button press retries this same track through play.
			releasePlayer();
		}
	}

	void togglePause() {
		// No player means the last attempt failed or the player was released, so the current track
		// is started afresh.
		if (this.player == null) {
			play(this.index);
		} else if (this.player.isPlaying()) {
			this.player.pause();
			this.playButton.setText(R.string.reader_music_play);
		} else {
			this.player.start();
			this.playButton.setText(R.string.reader_music_pause);
		}
	}

	void releasePlayer() {
		if (this.player != null) {
			// A released player cannot be used again, so the field is cleared with it.
			this.player.release();
			this.player = null;
		}
	}

	@Override
	public void destroy() {
		releasePlayer();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onSizeChanged(int width, int height) {
	}

	@Override
	public boolean handleFeature(int featureId) {
		return false;
	}

	@Override
	public void refreshSkin() {
		this.view.invalidate();
	}
}
