// Stand-in for mobile-ffmpeg's MediaInformation (com.arthenica:mobile-ffmpeg 4.4): ffprobe's JSON answer
// ({"format": {...}, "streams": [...]}); getMediaProperties() is its "format" object, getDuration() the format's
// "duration" (seconds, as a string).
package com.arthenica.mobileffmpeg;

import org.json.JSONObject;

public class MediaInformation {

    private final JSONObject jsonObject;

    public MediaInformation(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public String getDuration() {
        JSONObject format = getMediaProperties();
        return format != null && format.has("duration") ? format.optString("duration") : null;
    }

    public JSONObject getMediaProperties() {
        return jsonObject.optJSONObject("format");
    }

    public JSONObject getAllProperties() {
        return jsonObject;
    }
}
