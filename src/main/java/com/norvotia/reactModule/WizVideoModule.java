/*
 * Exposes a React Native module named WizVideo whose getVideoInfo reads a video's duration and
 * file size through FFmpegMediaMetadataRetriever and settles a JS promise with them. shouldUseURI
 * decides whether the source string reaches the retriever as a parsed Uri opened through the app
 * context or as a plain path string.
 */
package com.norvotia.reactModule;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class WizVideoModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    public WizVideoModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public void getVideoInfo(String videoUri, Promise promise) {
        FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
        try {
            if (shouldUseURI(videoUri)) {
                retriever.setDataSource(reactContext, Uri.parse(videoUri));

            } else {
                retriever.setDataSource(videoUri);
            }
            String rawLength = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION);
            String rawFileSize = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_FILESIZE);

            // Either parse throws NumberFormatException when the metadata key is absent (null) or
            // not numeric, and that rejects the promise below.
            long fileSize = Long.parseLong(rawFileSize);
            // Duration is held as an int in milliseconds, so 90500 ms becomes 90 s through integer
            // division when sent.
            int duration = Integer.parseInt(rawLength);

            WritableMap map = Arguments.createMap();
            // duration is reported in milliseconds, sent to JS in seconds
            map.putInt("duration", duration / 1000);
            map.putDouble("fileSize", fileSize);
            promise.resolve(map);
        } catch (Exception e) {
            // Any failure, whether from setDataSource, extraction or parsing, rejects with the
            // exception itself.
            promise.reject(e);
        } finally {
            // The native retriever is released on both the success and the failure path.
            retriever.release();
        }

    }

    /**
     * Returns false for null; otherwise true only when the lowercased source begins with one of
     * the four listed schemes.
     */
    public static boolean shouldUseURI(@Nullable String source) {
        if (source == null) {
            return false;
        }
        final String[] URI_SCHEMES = {"content://", "file://", "http://", "https://"};
        for (String uriScheme : URI_SCHEMES) {
            if (source.toLowerCase().startsWith(uriScheme)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getName() {
        return NAME;
    }

    protected static final String NAME = "WizVideo";


}
