package br.com.dorteria.hashcat.rest.entities;

/**
 * The steps of each badge progression, in ascending order of range (the lowest value that reaches
 * the step). Badge.getDrawable splits a progression into three equal tiers: bronze, silver, gold.
 */
public class BadgeTriggerProgression {

    private static final String[] STEP_NAMES = {
        "Bronze I", "Bronze II", "Bronze III",
        "Silver I", "Silver II", "Silver III",
        "Gold I", "Gold II", "Gold III"
    };

    /**
     * Each array must be ascending and hold 3, 6 or 9 values. build divides the length by three,
     * so fewer than three entries gives a zero tier size, and twelve or more reach past the nine
     * step names.
     */
    private static final int[] LIKES = { 10, 25, 50, 100, 250, 500, 1000, 2500, 5000 };
    private static final int[] WINS = { 10, 25, 50, 100, 250, 500, 1000, 2500, 5000 };
    private static final int[] FOLLOWERS = { 5, 10, 25, 50, 100, 250, 500, 1000, 2500 };
    private static final int[] FOLLOWING = { 5, 10, 25, 50, 100, 250, 500, 1000, 2500 };
    private static final int[] OTHER = { 1, 10, 100 };

    public static BadgeNameAndRange[] getByTriggerType(BadgeTriggerType trigger) {
        switch (trigger) {
            case LIKES:
                return build(LIKES, "likes");
            case WINS:
                return build(WINS, "wins");
            case FOLLOWERS:
                return build(FOLLOWERS, "followers");
            case FOLLOWING:
                return build(FOLLOWING, "following");
            default:
                // Any other trigger gets the short 1, 10, 100 progression, labelled with the
                // lower-cased enum name.
                return build(OTHER, trigger.name().toLowerCase());
        }
    }

    /**
     * Three ranges give one step per tier, nine give three; the names follow the tier of the step.
     */
    private static BadgeNameAndRange[] build(int[] ranges, String unit) {
        BadgeNameAndRange[] steps = new BadgeNameAndRange[ranges.length];
        int perTier = ranges.length / 3;
        for (int i = 0; i < ranges.length; i++) {
            // Tier times three plus the position in the tier. With nine ranges, i = 4 gives 1*3 +
            // 1 = 4, "Silver II". With three ranges, i = 1 gives 3, "Silver I".
            String name = STEP_NAMES[(i / perTier) * 3 + (perTier == 1 ? 0 : i % perTier)];
            // The label is the range, a space and the unit, e.g. "250 likes".
            steps[i] = new BadgeNameAndRange(ranges[i], name, ranges[i] + " " + unit);
        }
        return steps;
    }
}
