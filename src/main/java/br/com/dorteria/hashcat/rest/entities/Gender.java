/*
 * Enum of gender choices that converts between constants and localized labels from string
 * resources. getDescription gives one label, genders gives all of them in declaration order, and
 * getByDescription maps free text back to a constant.
 */
package br.com.dorteria.hashcat.rest.entities;

import android.content.Context;

import br.com.dorteria.hashcat.R;

public enum Gender {
    MALE,
    FEMALE,
    OTHER,
    PREFER_NOT_TO_SAY;

    public String getDescription(Context context) {
        switch(this) {
            case MALE:
                return context.getString(R.string.gender_male);
            case FEMALE:
                return context.getString(R.string.gender_female);
            case OTHER:
                return context.getString(R.string.gender_other);
            case PREFER_NOT_TO_SAY:
                return context.getString(R.string.gender_prefer_not_say);
            default:
                return "";
        }
    }

    /**
     * For each constant, first compares the name with underscores turned into spaces, ignoring
     * case, so "prefer not to say" gives PREFER_NOT_TO_SAY; then looks up the resource by name and
     * compares its text. Any exception, such as a null description or a name getIdentifier cannot
     * find, ends the search, and no match returns OTHER.
     */
    public static Gender getByDescription(String description, Context context) {
        try {
            for (Gender gender : Gender.values()) {
                if (gender.name().replaceAll("_", " ").equalsIgnoreCase(description)) return gender;

                // PREFER_NOT_TO_SAY uses the gender_prefer_not_say resource, as getDescription does.
                String resName = gender == PREFER_NOT_TO_SAY ? "gender_prefer_not_say" : "gender_" + gender.name().toLowerCase();
                int resId = context.getResources().getIdentifier(resName, "string", context.getPackageName());
                if (description.equalsIgnoreCase(context.getString(resId))) return gender;
            }
        } catch(Exception e) {
        }
        return Gender.OTHER;
    }

    /**
     * The index matches the ordinal, so index 3 holds the PREFER_NOT_TO_SAY label.
     */
    public static CharSequence[] genders(Context context) {
        CharSequence[] values = new CharSequence[Gender.values().length];
        int i = 0;
        for(Gender value:Gender.values())
            values[i++] = value.getDescription(context);
        return values;
    }
}
