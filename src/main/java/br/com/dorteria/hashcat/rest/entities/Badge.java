/*
 * Holds badge data received from the REST layer, with the fields that apply to each trigger kind,
 * and picks the drawable that shows a badge's level. getDrawable turns a trigger and its current
 * count into a resource name and resolves it at runtime. getValue picks which counter field
 * matches the badge's trigger.
 */
package br.com.dorteria.hashcat.rest.entities;

import android.content.Context;

import br.com.dorteria.hashcat.R;

import java.util.Locale;

public class Badge {

    public static final int MEDAL_TOTAL = 3;

    public Long id;
    public BadgeOwnerType type;
    public BadgeTriggerType trigger;
    public String name;
    public String description;

    public Integer likes;
    public Integer followers;
    public Integer following;
    public Integer wins;
    public Integer rankingPosition;

    public RankingType rankingType;

    public Category category;
    public Breed breed;
    public Country country;

    public Integer age;

    public Boolean calculated;

    public Badge() {
    }

    /**
     * CABELO and SUPPORTING always map to a fixed image. Any other trigger builds
     * "badge_<trigger>" plus an optional tier suffix and looks it up by name; getIdentifier
     * returns 0 when no drawable has that name. A null or negative value gives no suffix.
     */
    public static int getDrawable (Context c, BadgeTriggerType trigger, Integer value){

        String fileName = "";

        if (trigger.equals(BadgeTriggerType.CABELO)) {

            return R.drawable.badge_cabelo;

        } else {
            if (trigger.equals(BadgeTriggerType.SUPPORTING)) {
                return R.drawable.badge_support;
            }

            if (value == null || value <= -1)
                fileName = "";
            else if (!trigger.equals(BadgeTriggerType.RANKING_POSITION)) {

                // Finds the tier whose range is at or below value and whose successor is above it;
                // the last tier has no upper bound. With ranges 10, 50, 100 and value 60, the loop
                // stops at position 1. A value below the first range never stops the loop, so
                // position ends equal to size.
                BadgeNameAndRange[] array = BadgeTriggerProgression.getByTriggerType(trigger);
                int size = array.length;

                int position = 0;
                int counter = 0;
                for (BadgeNameAndRange medal : array) {

                    int currentMedal = medal.range;
                    int nextMedal = ++counter < array.length ? array[counter].range : Integer.MAX_VALUE;

                    if (value >= currentMedal && value < nextMedal)
                        break;

                    position++;
                }

                fileName = "";
                // Splits the tiers into three equal bands: with nine tiers, positions 0-2 are
                // bronze, 3-5 silver and 6-8 gold. A position equal to size falls in no band, so
                // the suffix stays empty.
                int medals = size / 3;
                int medalCounter = 0;

                for (int i = 0; i < size; i += medals, medalCounter++) {
                    if (position >= i && position <= i + (medals - 1)) {
                        switch (medalCounter % 3) {
                            case 0:
                                fileName += "_bronze";
                                break;
                            case 1:
                                fileName += "_silver";
                                break;
                            case 2:
                                fileName += "_gold";
                                break;
                        }
                        break;
                    }
                }

            } else {

                // Ranking uses the place itself: 1 gives gold, 2 silver, 3 bronze and any other
                // place "_default", so place 2 resolves to "badge_ranking_position_silver".
                if (value == 1) fileName += "_gold";
                else if (value == 2) fileName += "_silver";
                else if (value == 3) fileName += "_bronze";
                else
                fileName = fileName + "_default";
            }

            // Locale.US keeps lowercasing independent of the device locale, for example a Turkish
            // locale would otherwise change how "I" is lowercased.
            fileName = "badge_" + trigger.name().toLowerCase(Locale.US) + fileName;

            return c.getResources().getIdentifier(fileName , "drawable", c.getPackageName());

        }

    }

    /**
     * trigger must be non-null, because switching on null throws NullPointerException. Triggers
     * without a counter return 0, not null.
     */
    public Integer getValue(){
        switch (trigger){
            case LIKES:
                return likes;
            case FOLLOWERS:
                return followers;
            case FOLLOWING:
                return following;
            case WINS:
                return wins;
            case RANKING_POSITION:
                return rankingPosition;
            default:
                return 0;
        }
    }

    @Override
    public String toString() {
        return name;
    }

    public Badge(Long id, BadgeOwnerType type, BadgeTriggerType trigger, String name, String description, Integer likes, Integer followers, Integer following, Integer wins, Integer rankingPosition, RankingType rankingType, Category category, Breed breed, Country country, Integer age, Boolean calculated) {
        this.id = id;
        this.type = type;
        this.trigger = trigger;
        this.name = name;
        this.description = description;
        this.likes = likes;
        this.followers = followers;
        this.following = following;
        this.wins = wins;
        this.rankingPosition = rankingPosition;
        this.rankingType = rankingType;
        this.category = category;
        this.breed = breed;
        this.country = country;
        this.age = age;
        this.calculated = calculated;
    }
}
