package com.Zalratec;

import android.os.AsyncTask;

import com.artifex.mupdf.TextWord;

/**
 * Reads page text off the UI thread for a selection.
 */
abstract class BackgroundTask extends AsyncTask<Void, Void, TextWord[][]> {
}
