/*
 * Turns a favorite's save time into a relative label or a date, and takes a display title from the
 * entry's title or, when that is empty, from the host part of its URL.
 */
package com.tencent.mtt.favnew.inhost;

import com.tencent.mtt.favnew.inhost.MTT.FavInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FavTextUtils
{
   /**
    * Counts whole 24-hour periods, not calendar days: an item saved at 23:00 and viewed at 08:00
    * the next morning is 9 hours old, so days is 0 and it gets today's label. An age of exactly 30
    * days is still relative and shows 30 with the days-ago suffix.
    */
   public static String formatFavTime(long favTime)
   {
        long nowTime = System.currentTimeMillis();
        long interval = nowTime - favTime;
        String result = null;
        // future times and anything older than 30 days show the full date
        if((interval < 0) || (interval > 30*24*60*60 *1000L))
        {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(favTime);
            result = sf.format(date);
        }
        else
        {
            long days = interval / (24*60*60*1000L);
            if(days < 1)
            {
                result = "今天";
            }
            else if(days < 2)
            {
                result = "昨天";
            }
            else if(days < 3)
            {
                result = "两天前";
            }
            else
            {
                result = days + "天前";
            }
        }
        return result;
   }

   public static String getFavTitle(FavInfo fav)
   {
       if(fav == null)
       {
           return "";
       }

       String finalTitle = "";
       if(fav.sTitle == null || fav.sTitle.length() <= 0)
       {
           // no title: fall back to the host part of the URL
           String title = "";
           if(fav.sURL.indexOf("://") > -1)
           {
               String[] titles = fav.sURL.split("/");
               if(titles != null && titles.length > 2)
               {
                   title = titles[2];
               }
           }
           else
           {
               String[] titles = fav.sURL.split("/");
               if(titles != null && titles.length > 0)
               {
                   title = titles[0];
               }
           }

           finalTitle = "无标题";
           // Keeps only the text before the first colon, which drops any port, so 'host:8080'
           // becomes 'host'.
           String[] ts = title.split(":");
           if(ts != null && ts.length > 0)
           {
               finalTitle = ts[0];
           }
       }
       else
       {
           finalTitle = fav.sTitle;
       }

       return finalTitle;
   }
}
