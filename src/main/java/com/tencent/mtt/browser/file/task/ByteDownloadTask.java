/*
 * Fetches a response body into memory and reports the final status to observers. doRun builds a
 * fresh requester for each attempt, stores the bytes on a 200 response and stops. cancel can be
 * called from elsewhere to end the loop before the next attempt.
 */
package com.tencent.mtt.browser.file.task;

import com.tencent.common.http.MttInputStream;
import com.tencent.common.http.MttResponse;
import com.tencent.common.http.RequesterFactory;
import com.tencent.common.task.Task;
import com.tencent.smtt.utils.FileUtil;

import java.io.InputStream;

public abstract class ByteDownloadTask extends Task
{
  /**
   * Stays null until a 200 response with a stream has been read.
   */
  private byte[] downloadedBytes;
  
  public ByteDownloadTask()
  {
  }
  
  public byte[] getDownloadedBytes()
  {
    return downloadedBytes;
  }
  
  /**
   * Sets status 6 and notifies at once. A running doRun sees mCanceled before its next attempt and
   * reports 6 again.
   */
  public void cancel()
  {
    mCanceled = true;
    setMttResponse(null);
    
    mStatus = 6;
    
    fireObserverEvent(mStatus);
  }
  

  public void doRun()
  {
    long downloadTaskStartTime = System.currentTimeMillis();
    InputStream downloadInputStream = null;
    
    mStatus = 5;
    
    // Up to three attempts, pausing two seconds after each failed one.
    int retry = 0;
    while ((retry < 3) && (!mCanceled))
    {
      mRequester = RequesterFactory.getRequester(1, 0);
      mRequester.setIsRemoveHeader(true);
      mRequester.setConnectTimeout(20000);
      mRequester.setReadTimeout(20000);
      mRequester.setCookieEnable(false);
      mRequester.setQDebugEnable(false);
      
      try {
        MttResponse response = mRequester.execute(mMttRequest);
        
        setMttResponse(response);
        // Any other status code counts as a failed attempt. A 200 response with no stream still
        // succeeds, leaving the bytes null.
        if (response.getStatusCode().intValue() == 200)
        {
          MttInputStream inputStream = response.getInputStream();
          downloadInputStream = null;
          if (inputStream != null) {
            downloadInputStream = inputStream.getImpl();
          }
          if (downloadInputStream != null)
          {
            downloadedBytes = FileUtil.toByteArray(downloadInputStream);
          }
          // Elapsed time includes earlier failed attempts and their sleeps; for example, two
          // failures followed by a success take over 4000 ms.
          mWasteTime = ((int)(System.currentTimeMillis() - downloadTaskStartTime));
          mStatus = 3;
          break;
        }
      } catch (Exception e) {
        setFailedReason(e);
      } catch (OutOfMemoryError e) {
      } catch (Throwable e) {
      }
      if (mCanceled) {
        break;
      }
      retry++;
      try
      {
        Thread.sleep(2000L); } catch (InterruptedException ie) {}
    }
    
    // If all attempts fail and the task was not cancelled, observers receive status 5.
    if (mCanceled) {
      mStatus = 6;
    }
    
    fireObserverEvent(mStatus);
  }
}
