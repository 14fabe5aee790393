/*
 * Holds one photo entry with its media link, counters, category rows, likes and comments, and
 * derives size variants of the link by rewriting its file suffix. The static link helpers take a
 * link and media type and back the instance getters; getLink(Context) chooses among them by screen
 * height. ratings reads a per-category score from categories or the overall rating.
 */
package br.com.dorteria.hashcat.rest.entities;

import android.content.Context;

import app.feed.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class Photo implements Comparable<Photo> {

    public Photo(Long id, String link, List<PhotoCategory> categories, String description, String unmaskedDescription,
            Boolean profilePhoto, Profile profile, Double mashs, Double wins, Integer reports, Long likesCount,
            Long commentsCount, List<Likes> likes, Long date, List<Comment> comments, Boolean userAlreadyLikes,
            Double rating, MediaType mediaType, String rankingType) {
        this.id = id;
        this.link = link;
        this.categories = categories;
        this.description = description;
        this.unmaskedDescription = unmaskedDescription;
        this.profilePhoto = profilePhoto;
        this.profile = profile;
        this.mashs = mashs;
        this.wins = wins;
        this.reports = reports;
        this.likesCount = likesCount;
        this.commentsCount = commentsCount;
        this.likes = likes;
        this.date = date;
        this.comments = comments;
        this.userAlreadyLikes = userAlreadyLikes;
        this.rating = rating;
        this.mediaType = mediaType;
        this.rankingType = rankingType;
    }

    public Photo() {}

    /**
     * With a categoryId, returns ratingCategory of the first row whose category id equals it, or 0
     * when none match; without one, returns rating. Any exception, such as null categories or null
     * rating, also gives 0. Example: a row for category 3 rated 4.5 gives ratings(3L) = 4.5f and
     * ratings(7L) = 0f.
     */
    public float ratings(Long categoryId) {
        try {
            if(categoryId != null) {
                for (PhotoCategory photoCategory : categories) {
                    if (photoCategory.category.id.equals(categoryId)) {
                        return photoCategory.ratingCategory.floatValue();
                    }
                }
                return 0.0f;
            }else {
                return rating.floatValue();
            }
        } catch (Exception e) {
            return 0.0f;
        }
    }

    public String getLinkThumbnail() {
        return getLinkThumbnail(link);
    }

    public String getLinkMedium() {
        if (MediaType.VIDEO.equals(mediaType)) {
            return getLinkThumbnail(link);
        } else {
            return getLinkMedium(link, mediaType);
        }
    }

    public String getLinkSmall() {
        if (MediaType.VIDEO.equals(mediaType)) {
            return getLinkThumbnail(link);
        } else {
            return getLinkSmall(link, mediaType);
        }
    }

    public String getLink(Context context) {

        if (link == null || link.isEmpty()) {
            return link;
        }

        if (MediaType.VIDEO.equals(mediaType)) {
            return link;
        }

        // Example: a value of 400 from AppUtils.getScreenHeight picks the small link, 600 the
        // medium one, and 720 or more the full link.
        if (AppUtils.getScreenHeight(context) < 480) {
            return getLinkSmall(link, mediaType);
        } else if (AppUtils.getScreenHeight(context) < 720) {
            return getLinkMedium(link, mediaType);
        } else {
            return link;
        }
    }

    public static String getLinkThumbnail(String link) {
        if (link == null || link.isEmpty()) {
            return link;
        }

        // Replaces every ".mp4" occurrence, so "clip.mp4" becomes "clip_thumb.jpg"; a link without
        // ".mp4" comes back unchanged.
        return link.replace(".mp4", "_thumb.jpg");
    }

    public static String getLinkMedium(String link, MediaType mediaType) {
        if (link == null || link.isEmpty()) {
            return link;
        }

        if (MediaType.VIDEO.equals(mediaType)) {
            return getLinkThumbnail(link);
        } else {
            // Only ".jpg" is rewritten: "cat.jpg" becomes "cat_m.jpg", while a ".gif" link is
            // returned as is.
            return link.replace(".jpg", "_m.jpg");
        }
    }

    public static String getLinkSmall(String link, MediaType mediaType) {
        // A link already containing "_thumb" is returned untouched, so a thumbnail never gets an
        // "_s" suffix added.
        if (link == null || link.isEmpty() || link.contains("_thumb")) {
            return link;
        }

        // Checking the ".mp4" ending also catches videos whose mediaType is null or not VIDEO.
        if (MediaType.VIDEO.equals(mediaType) || link.endsWith(".mp4")) {
            return getLinkThumbnail(link);
        } else {
            return link.replace(".jpg", "_s.jpg");
        }
    }

    public Long id;

    public String link;

    /**
     * The no-arg constructor leaves categories, likes and profile non-null and the counters at
     * zero; the full constructor stores whatever is passed, nulls included.
     */
    public List<PhotoCategory> categories = new ArrayList<>();

    public String description;

    public String unmaskedDescription;

    public Boolean profilePhoto;

    public Profile profile = new Profile();

    public Double mashs = 0.0;

    public Double wins = 0.0;

    public Integer reports = 0;

    public Long likesCount = 0L;

    public Long commentsCount = 0L;

    public List<Likes> likes = new ArrayList<>();

    public Long date;

    public List<Comment> comments;

    public Boolean userAlreadyLikes;

    public Double rating;

    public MediaType mediaType;

    public String rankingType;

    @Override
    public String toString() {
        return id + " - " + link;
    }

    @Override
    public int compareTo(Photo another) {
        // Newest first, equal dates compare as equal; a null date throws.
        return Long.compare(another.date, this.date);
    }

}
