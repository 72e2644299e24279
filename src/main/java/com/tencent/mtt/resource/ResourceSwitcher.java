/*
 * Routes resource lookups to one of two process-wide providers installed by setProviders. A flag
 * picks the primary or secondary provider, and calls without the flag use the primary. Colour,
 * string, Resources and drawable-by-id lookups fall back to the application context's resources
 * when the chosen provider is null. Bitmap, colour-by-name, drawable-by-name and sized drawable
 * lookups call the provider directly, so the matching provider must be installed first.
 */
package com.tencent.mtt.resource;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.tencent.mtt.ContextHolder;

public class ResourceSwitcher
{
    /**
     * Static and shared by every caller; both fields change only through setProviders.
     */
    private static ResourceProvider primaryProvider;
    private static ResourceProvider secondaryProvider;
    
    public static int getColor(int resId)
    {
        // The field is copied to a local, so the null check and the call use the same provider
        // even if setProviders runs in between.
        ResourceProvider primaryProvider = ResourceSwitcher.primaryProvider;
        if (primaryProvider != null)
        {
            return primaryProvider.getColor(resId);
        }

        // Fallback used when no primary provider is installed.
        return ContextHolder.getAppContext().getResources().getColor(resId);
    }
    
    /**
     * Has no fallback, so it needs an installed primary provider.
     */
    public static Bitmap getBitmap(int drawableId) {
        return primaryProvider.getBitmap(drawableId);
    }
    
    public static Bitmap getBitmap(int drawableId, boolean usePrimary)
    {
        if (usePrimary)
        {
            return primaryProvider.getBitmap(drawableId);
        }
        return secondaryProvider.getBitmap(drawableId);
        
    }
    
    public static int getColorByName(String name)
    {
        return primaryProvider.getColorByName(name);
    }
    
    public static int getColorByName(String name, boolean usePrimary)
    {
        if (usePrimary)
        {
            return primaryProvider.getColorByName(name);
        }
        
        return secondaryProvider.getColorByName(name);
    }
    
    /**
     * The flag picks the provider, and each side has its own fallback to the application
     * resources.
     */
    public static int getColor(int resId, boolean isPrimary)
    {
        if (isPrimary)
        {
            ResourceProvider primaryProvider = ResourceSwitcher.primaryProvider;
            if (primaryProvider != null)
            {
                return primaryProvider.getColor(resId);
            }

            return ContextHolder.getAppContext().getResources().getColor(resId);
        }
        
        // Uses the same local-copy pattern as the primary side.
        ResourceProvider secondaryProvider = ResourceSwitcher.secondaryProvider;
        if (secondaryProvider != null)
        {
            return secondaryProvider.getColor(resId);
        }

        return ContextHolder.getAppContext().getResources().getColor(resId);
    }
    
    public static String getString(int stringId)
    {
        ResourceProvider primaryProvider = ResourceSwitcher.primaryProvider;
        if (primaryProvider != null)
        {
            return primaryProvider.getString(stringId);
        }

        return ContextHolder.getAppContext().getResources().getString(stringId);
    }
    
    /**
     * Reads the static field directly instead of through a local copy.
     */
    public static Resources getResources() {
        if (primaryProvider != null) {
            return primaryProvider.getResources();
        }
        
        return ContextHolder.getAppContext().getResources();
    }
    
    public static Drawable getDrawable(int drawableId)
    {
        ResourceProvider primaryProvider = ResourceSwitcher.primaryProvider;
        if (primaryProvider != null)
        {
            return primaryProvider.getDrawable(drawableId);
        }

        return ContextHolder.getAppContext().getResources().getDrawable(drawableId);
        
    }
    
    /**
     * Follows the same rules as the colour variant: the flag picks the side, and a null provider
     * falls back to the application resources.
     */
    public static Drawable getDrawable(int drawableId, boolean isPrimary)
    {
        if (isPrimary)
        {
            ResourceProvider primaryProvider = ResourceSwitcher.primaryProvider;
            if (primaryProvider != null)
            {
                return primaryProvider.getDrawable(drawableId);
            }

            return ContextHolder.getAppContext().getResources().getDrawable(drawableId);
        }
        
        ResourceProvider secondaryProvider = ResourceSwitcher.secondaryProvider;
        if (secondaryProvider != null)
        {
            return secondaryProvider.getDrawable(drawableId);
        }

        return ContextHolder.getAppContext().getResources().getDrawable(drawableId);
    }
    
    /**
     * Name-based lookups have no fallback on either side.
     */
    public static Drawable getDrawable(String name, boolean usePrimary)
    {
        if (usePrimary)
        {
            return primaryProvider.getDrawable(name);
        }
        
        return secondaryProvider.getDrawable(name);
    }
    
    public static Drawable getDrawable(String name)
    {
        return primaryProvider.getDrawable(name);
    }
    
    /**
     * Passes the requested width and height to the chosen provider unchanged, with no fallback.
     */
    public static Drawable getDrawable(int resId, int width, int height, boolean usePrimary) {
        if (usePrimary) {
            return primaryProvider.getDrawable(resId, width, height);
        }
        
        return secondaryProvider.getDrawable(resId, width, height);
    }
    
    public static Drawable getDrawable(String name, int reqWidth, int reqHeight, boolean isPrimary)
    {
        if (isPrimary)
        {
            return primaryProvider.getDrawable(name, reqWidth, reqHeight);
        }
        
        return secondaryProvider.getDrawable(name, reqWidth, reqHeight);
    }
    
    /**
     * Replaces both providers together. A null side still answers id-based colour, string and
     * drawable lookups from the application resources, but its bitmap, name-based and sized
     * lookups need a provider.
     */
    public static void setProviders(ResourceProvider primary, ResourceProvider secondary)
    {
        primaryProvider = primary;
        secondaryProvider = secondary;
    }
    
    /**
     * One source of resources, with lookups by resource id and by name, plus variants that take a
     * requested width and height.
     */
    public interface ResourceProvider
    {
        public int getColor(int resId);
        public Resources getResources();
        public DisplayMetrics getDisplayMetrics();
        public String getString(int resId);
        public Bitmap getBitmap(int drawableId);
        public Bitmap getBitmap(String name);
        public Bitmap getBitmap(String name, int width, int height);
        public int getColorByName(String colorName);
        public int getResourceId(String drawableName);
        public Drawable getDrawable(int resId);
        public Bitmap getBitmap(int resId, int width, int height);
        public Drawable getDrawable(String drawableName);
        public Drawable getDrawable(int resId, int width, int height);
        public Drawable getDrawable(String name, int reqWidth, int reqHeight);
    }
}
