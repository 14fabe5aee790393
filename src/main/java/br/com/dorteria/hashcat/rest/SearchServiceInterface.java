/*
 * Retrofit declarations for four GET search endpoints, each taking a search term and a beforeId
 * and returning a list of Profile, User or Photo through an asynchronous callback. Only category
 * also sends a locale.
 */
package br.com.dorteria.hashcat.rest;

import br.com.dorteria.hashcat.rest.entities.Photo;
import br.com.dorteria.hashcat.rest.entities.Profile;
import br.com.dorteria.hashcat.rest.entities.User;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface SearchServiceInterface {

    /**
     * beforeId may be null, and Retrofit then sends only the name parameter.
     */
    @GET("/search/profiles")
    void profiles(@Query("name") String name,
                  @Query("beforeId") Long beforeId,
                  Callback<List<Profile>> cb);

    @GET("/search/users")
    void users(@Query("name") String name,
               @Query("beforeId") Long beforeId,
               Callback<List<User>> cb);

    @GET("/search/category")
    void category(@Query("category") String category,
                  @Query("beforeId") Long beforeId,
                  @Query("locale") String locale,
                  Callback<List<Photo>> cb);

    @GET("/search/hashtags")
    void hashtags(@Query("hashtag") String hashtag,
                  @Query("beforeId") Long beforeId,
                  Callback<List<Photo>> cb);

}
