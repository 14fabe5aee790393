/*
 * Links a Photo to a Category with a Date and per-category mash, win and rating scores, which the
 * no-arg constructor starts at 0.0; Photo.ratings reads ratingCategory.
 */
package br.com.dorteria.hashcat.rest.entities;

import java.util.Date;

public class PhotoCategory {

    public PhotoCategory(Long id, Photo photo, Category category, Date date, Double mashsCategory,
            Double winsCategory, Double ratingCategory) {
        this.id = id;
        this.photo = photo;
        this.category = category;
        this.date = date;
        this.mashsCategory = mashsCategory;
        this.winsCategory = winsCategory;
        this.ratingCategory = ratingCategory;
    }

    public PhotoCategory() {}

    public Long id;

    public Photo photo;

    public Category category;

    public Date date;

    public Double mashsCategory = 0.0;

    public Double winsCategory = 0.0;

    public Double ratingCategory = 0.0;
}
