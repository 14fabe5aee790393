/*
 * Holds optional search criteria: category, breed and country ids, a months range and a
 * like-ordering flag. A null field means that criterion is unset.
 */
package br.com.dorteria.hashcat.util;

public class Filter {

    public Boolean orderByLikes = false;

    public Long categoryId;
    public Long breedId;
    public Long countryId;

    public Integer monthsMin;
    public Integer monthsMax;

    public Filter() {
    }

    /**
     * orderByLikes is left out, so a filter that only sets the ordering still counts as null.
     */
    public boolean isNull() {
        return categoryId == null && breedId == null && countryId == null && monthsMin == null && monthsMax == null;
    }

    public Filter(Long categoryId, Long breedId, Long countryId, Integer monthsMin, Integer monthsMax, Boolean orderByLikes) {
        this.categoryId = categoryId;
        this.breedId = breedId;
        this.countryId = countryId;

        this.monthsMin = monthsMin;
        this.monthsMax = monthsMax;

        this.orderByLikes = orderByLikes;
    }
}
