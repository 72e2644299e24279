package com.tencent.mtt.popup;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window over an activity's window. The listeners are kept for the popup's content to
 * report to.
 */
public class PopupBase {
       public interface InfoListener {
       public void onInfo(String event,String action,String id,String data,String extra);
       };

       public interface ProgressListener {
       public void onProgress(String selected,String groupID,String data,String extra);
       };

       public interface ActionListener {
       public void onAction(String result,String id,String data,String extra);
       };

       protected final Activity mActivity;
       protected final PopupWindow mPopup;
       protected InfoListener mInfoListener;
       protected ProgressListener mProgressListener;
       protected ActionListener mActionListener;

       /**
        * style is the popup window's style resource (0 for the default); contentLayoutId is the
        * layout shown in it, or -1 to set the content later.
        */
       public PopupBase(Activity activity, int style, int contentLayoutId)
       {
                   mActivity = activity;
                   mPopup = new PopupWindow(activity, null, 0, style);
                   if( contentLayoutId != -1 )
                                   mPopup.setContentView(activity.getLayoutInflater().inflate(contentLayoutId, null));
       };
       public void setInfoListener(InfoListener listener)
       {
                   mInfoListener = listener;
       };
       public void setProgressListener(ProgressListener listener)
       {
                   mProgressListener = listener;
       };
       public void setActionListener(ActionListener listener)
       {
                   mActionListener = listener;
       };
       public void showPopup(int gravity, int x, int y)
       {
                   showPopup(gravity,x,y,0,0);
       };
       /**
        * Shows the popup at (x, y) moved by the two offsets, relative to the gravity.
        */
       public void showPopup(int gravity, int x, int y, int xOffset, int yOffset)
       {
                   View anchor = mActivity.getWindow().getDecorView();
                   if( mPopup.isShowing() )
                                   mPopup.update(x + xOffset, y + yOffset, -1, -1);
                   else
                                   mPopup.showAtLocation(anchor, gravity, x + xOffset, y + yOffset);
       };
       /**
        * Moves the popup to (x, y) for its exit animation, then dismisses it.
        */
       public void hidePopup(int gravity, int x, int y)
       {
                   if( mPopup.isShowing() )
                   {
                                   mPopup.update(x, y, -1, -1);
                                   mPopup.dismiss();
                   }
       };
}
