// Stand-in for mobile-ffmpeg's Config (com.arthenica:mobile-ffmpeg 4.4): return codes and the one statistics
// callback that every FFmpeg command reports its progress to (enableStatisticsCallback replaces it; null removes it).
package com.arthenica.mobileffmpeg;

public class Config {

    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static volatile StatisticsCallback statisticsCallback;

    private Config() {
    }

    public static void enableStatisticsCallback(StatisticsCallback statisticsCallback) {
        Config.statisticsCallback = statisticsCallback;
    }

    static void statistics(long executionId, int timeMillis) {
        StatisticsCallback callback = statisticsCallback;
        if (callback != null) {
            callback.apply(new Statistics(executionId, timeMillis));
        }
    }
}
