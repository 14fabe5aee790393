/*
 * Tracks cursor state for paged lists. up selects which cursor the getters expose, sinceId for
 * newer items or beforeId for older ones, and the setters only ever move each cursor outward.
 */
package br.com.dorteria.hashcat.util;

public class Paging {
    /**
     * Page-size limits for each list kind; nothing in this class reads them.
     */
    public static final int MAX_FEED = 20;
    public static final int MAX_SEARCH = 20;
    public static final int MAX_NOTIFICATIONS = 20;

    public static final int MAX_FRIENDS = 100;

    public static final int MAX_COMMENT = 10;
    public static final int MAX_FOLLOW = 20;

    public Boolean ended = false;

    public Boolean up = false;

    public Long sinceId = null;

    public Long beforeId = null;

    public Paging() {

    }

    public Paging(Boolean up, Boolean ended, Long sinceId, Long beforeId) {
        this.up = up;
        this.ended = ended;

        this.sinceId = sinceId;
        this.beforeId = beforeId;
    }

    public Boolean getUp() {
        return up;
    }

    public void setUp(Boolean up) {
        this.up = up;
    }

    public Long getBeforeId() {
        // Unboxes up, so a Paging built with a null up throws a NullPointerException here. When up
        // is true, the older-items cursor is hidden.
        if (up) {
            return null;
        } else {
            return beforeId;
        }
    }

    public void setBeforeId(Long beforeId) {
        // Keep the lowest before id
        if (this.beforeId != null && beforeId != null && beforeId > this.beforeId) {
            return;
        }
        this.beforeId = beforeId;
    }

    public Long getSinceId() {
        // The mirror image of getBeforeId: only the up direction exposes sinceId.
        if (up) {
            return sinceId;
        } else {
            return null;
        }
    }

    /**
     * Example: with sinceId at 50, setSinceId(40) is ignored, while setSinceId(60) or
     * setSinceId(null) replaces it.
     */
    public void setSinceId(Long sinceId) {
        // Keep the highest since id
        if (this.sinceId != null && sinceId != null && sinceId < this.sinceId) {
            return;
        }
        this.sinceId = sinceId;
    }

    public Boolean getEnded() {
        return ended;
    }

    public void setEnded(Boolean ended) {
        this.ended = ended;
    }
}
