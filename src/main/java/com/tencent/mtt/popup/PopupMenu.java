/*
 * Wraps PopupBase with smaller callback types: registerCallback adapts one callback to a base
 * listener, and the show and hide methods pass gravity, x and y on to the base.
 */
package com.tencent.mtt.popup;

import android.app.Activity;

public class PopupMenu extends PopupBase {
       /**
        * Marker type with no methods; registerCallback accepts any subtype but acts only on the
        * three below.
        */
       public interface Callback{}

       public interface EventCallback extends Callback {
       public void onEvent(String event,String action,String id);
       };

       public interface SelectCallback extends Callback {
       public void onSelect(String selected,String groupID);
       };

       public interface ResultCallback extends Callback {
       public void onResult(String result,String id);
       };
       public interface ItemListener{
       public void onItemAdded(int index,String string);
       public void onItemRemoved(int index,String string);
       public void onItemChanged(int index,String string);
       };
       public PopupMenu(Activity activity) 
       {
                   this(activity,0);
       }; 
       /**
        * Passes -1 as the third base argument; the one-argument constructor uses style 0.
        */
       public PopupMenu(Activity activity, int style) 
       {
                   super(activity,style,-1);
       }; 
       public void hideAt(int gravity, int x, int y) 
       {
                   super.hidePopup(gravity,x,y);
       }; 
       /**
        * A null callback is ignored, and so is a Callback of none of the three subtypes. The
        * checks run in order, so an object implementing several is bound only as an EventCallback;
        * one that is both Event and Select never gets onSelect. Each call invokes at most one base
        * setter.
        */
       public void registerCallback(final Callback callback) 
       {
                    if( callback != null )
                    {
                      if( callback instanceof EventCallback)
                                   super.setInfoListener(new InfoListener(){
                                               // Passes on only event, action and id; the data and
                                               // extra arguments from the base are dropped.
                                               public void onInfo(String event,String action,String id,String data,String extra)
                                               {
                                                    ((EventCallback)callback).onEvent(event,action,id );
                                               }
                                   });
                      else if( callback instanceof SelectCallback)
                                   super.setProgressListener(new ProgressListener(){
                                               public void onProgress(String selected,String groupID,String data,String extra)
                                               {
                                                    ((SelectCallback)callback).onSelect(selected,groupID);
                                               }
                                   });
                      else if( callback instanceof ResultCallback)
                                   super.setActionListener(new ActionListener(){
                                               public void onAction(String result,String id,String data,String extra)
                                               {
                                                    ((ResultCallback)callback).onResult(result,id);
                                               }
                                   }); 
                    }
       }; 
       public void showAt(int gravity, int x, int y) 
       {
                   super.showPopup(gravity,x,y);
       }; 
       public void showWithDefaults(int gravity, int x, int y) 
       {
                   // Same as showAt, but uses the five-argument showPopup with 0 for both extra
                   // arguments.
                   super.showPopup(gravity,x,y,0,0);
       }; 
}
