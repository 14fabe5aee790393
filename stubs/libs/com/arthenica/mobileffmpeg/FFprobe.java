// Replacement for mobile-ffmpeg's FFprobe (com.arthenica:mobile-ffmpeg 4.4): runs the system's `ffprobe` program
// (Debian package ffmpeg) on the file and returns its JSON format/streams description, or null when it fails.
package com.arthenica.mobileffmpeg;

import android.util.Log;

import org.json.JSONObject;

public class FFprobe {

    private FFprobe() {
    }

    public static MediaInformation getMediaInformation(String path) {
        StringBuilder out = new StringBuilder();
        int rc = FFmpeg.run("ffprobe", new String[]{"-v", "error", "-hide_banner", "-print_format", "json",
                "-show_format", "-show_streams", "-i", path}, 0, out);
        if (rc != Config.RETURN_CODE_SUCCESS) {
            Log.w("mobile-ffmpeg", "ffprobe failed (" + rc + ") for " + path);
            return null;
        }
        try {
            return new MediaInformation(new JSONObject(out.toString()));
        } catch (Exception e) {
            Log.w("mobile-ffmpeg", "ffprobe output is not JSON for " + path, e);
            return null;
        }
    }
}
