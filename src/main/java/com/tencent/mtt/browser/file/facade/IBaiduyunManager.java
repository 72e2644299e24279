/*
 * addDownloadTask takes the link as a string; continueTask takes no arguments and acts on the task
 * held back.
 */
package com.tencent.mtt.browser.file.facade;

/**
 * The cloud disk's offline downloads: hands a link to the disk to fetch, and goes on with the one
 * left waiting for the user to sign in.
 */
public interface IBaiduyunManager {

    void addDownloadTask(String url);

    void continueTask();
}
