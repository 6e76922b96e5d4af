/*
 * Loads a bundled asset file completely into a String.
 */
package com.dalvilix.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil {
    private static final String TAG = "AssetsUtil";

    /** The asset's whole text, read as UTF-8, or null when it cannot be read. */
    public static String readFileFromAssets(Context context, String fileName) {
        // The try-with-resources closes the stream on both success and failure.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // The loop reads 4096-byte chunks until read returns -1, so assets of any length are
            // read whole. The text is decoded only at the end, which keeps a multi-byte character
            // from being split across two chunks.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.e(TAG, "readFileFromAssets " + fileName + ": " + e);
            return null;
        }
    }
}
