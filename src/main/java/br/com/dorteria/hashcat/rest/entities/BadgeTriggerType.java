/*
 * Lists the kinds of event that can trigger a badge, maps an integer back to a constant by
 * declaration position, and turns each constant into a capitalized label taken from the app's
 * string resources.
 */
package br.com.dorteria.hashcat.rest.entities;

import android.content.Context;

import br.com.dorteria.hashcat.R;

import app.feed.AppUtils;

public enum BadgeTriggerType {

    PRO,
    SUPPORTING,
    WINS,
    LIKES,
    FOLLOWERS,
    FOLLOWING,
    RANKING_POSITION,
    CABELO;

    /**
     * Scans values() for a matching ordinal, so the mapping depends on declaration order: 0 is
     * PRO, 3 is LIKES, 7 is CABELO. Any value outside 0 to 7, such as 8 or -1, falls back to LIKES
     * instead of failing. Adding or reordering constants changes these mappings.
     */
    public static BadgeTriggerType getByOrdinal(int ordinal) {
        for(BadgeTriggerType type : BadgeTriggerType.values()) {
            if(type.ordinal() == ordinal) {
                return type;
            }
        }
        return LIKES;
    }

    /**
     * Each constant reads its own string resource through the given Context and passes it to
     * AppUtils.capitalize.
     */
    public String nameCapitalized(Context context) {
        switch(this) {
            case CABELO:
                return AppUtils.capitalize(context.getString(R.string.badge_type_cabelo));
            case FOLLOWERS:
                return AppUtils.capitalize(context.getString(R.string.badge_type_followers));
            case FOLLOWING:
                return AppUtils.capitalize(context.getString(R.string.badge_type_following));
            case LIKES:
                return AppUtils.capitalize(context.getString(R.string.badge_type_likes));
            case PRO:
                return AppUtils.capitalize(context.getString(R.string.badge_type_pro));
            case SUPPORTING:
                return AppUtils.capitalize(context.getString(R.string.badge_type_supporting));
            case WINS:
                return AppUtils.capitalize(context.getString(R.string.badge_type_wins));
            case RANKING_POSITION:
                return AppUtils.capitalize(context.getString(R.string.badge_type_ranking_position));
            default:
                return "";
        }
    }
}
