// Stand-in for the animation player library (Lottie): an animation read from its json (size,
// frame range and rate, pictures); its vector layers are not read.
package com.tencent.mtt.lottie;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LottieComposition {
    final int width;
    final int height;
    final float startFrame;
    final float endFrame;
    final float frameRate;
    final List<LottieImageAsset> images = new ArrayList<LottieImageAsset>();

    private LottieComposition(JSONObject json) {
        width = json.optInt("w");
        height = json.optInt("h");
        startFrame = (float) json.optDouble("ip", 0);
        endFrame = (float) json.optDouble("op", 0);
        frameRate = (float) json.optDouble("fr", 0);
        JSONArray assets = json.optJSONArray("assets");
        for (int i = 0; assets != null && i < assets.length(); i++) {
            JSONObject asset = assets.optJSONObject(i);
            if (asset != null && asset.has("p")) {
                images.add(new LottieImageAsset(asset.optString("id"), asset.optString("p")));
            }
        }
    }

    /**
     * The animation's length in ms: its frames over its frame rate.
     */
    public long getDuration() {
        if (frameRate <= 0) {
            return 0;
        }
        return (long) ((endFrame - startFrame) / frameRate * 1000);
    }

    /**
     * Reads and closes the stream; null when it holds no animation json.
     */
    static LottieComposition read(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new LottieComposition(new JSONObject(out.toString("UTF-8")));
        } catch (IOException e) {
            return null;
        } catch (JSONException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static class Factory {
        /**
         * Reads the animation off the calling thread and hands it to the listener on the main
         * thread; a stream without an animation is never handed on.
         */
        public static void fromInputStream(final InputStream in, final OnCompositionLoadedListener listener) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final LottieComposition composition = read(in);
                    if (composition != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCompositionLoaded(composition);
                            }
                        });
                    }
                }
            }, "LottieCompositionLoader").start();
        }
    }
}
