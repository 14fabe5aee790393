/*
 * Enum of banner kinds, each holding a fixed display label.
 */
package br.com.dorteria.hashcat.rest.entities;

public enum BannerType {
    AD("Ad"),
    NGO("NGO"),

    SYSTEM("System");

    private String description;

    BannerType(String description) {
        this.description = description;
    }

    /**
     * Builds the array in declaration order, so the index equals the ordinal: {"Ad", "NGO",
     * "System"}.
     */
    public static CharSequence[] descriptions() {
        CharSequence[] values = new CharSequence[BannerType.values().length];
        int i = 0;
        for(BannerType value:BannerType.values())
            values[i++] = value.description;
        return values;
    }
}
