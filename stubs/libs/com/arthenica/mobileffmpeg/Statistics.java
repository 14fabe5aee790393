// Stand-in for mobile-ffmpeg's Statistics (com.arthenica:mobile-ffmpeg 4.4): one progress report of a command;
// getTime() is the position reached in the output, in milliseconds.
package com.arthenica.mobileffmpeg;

public class Statistics {

    private final long executionId;
    private final int time;

    Statistics(long executionId, int time) {
        this.executionId = executionId;
        this.time = time;
    }

    public long getExecutionId() {
        return executionId;
    }

    public int getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "Statistics{executionId=" + executionId + ", time=" + time + "}";
    }
}
