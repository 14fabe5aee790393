/*
 * Retrofit declaration of one filtered photo query. Each filter is a boxed or enum parameter, so a
 * null one is left out of the URL, and the matching photos arrive as a list through the callback.
 */
package br.com.dorteria.hashcat.rest;

import br.com.dorteria.hashcat.rest.entities.MediaType;
import br.com.dorteria.hashcat.rest.entities.Photo;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface RankingServiceInterface {

    @GET("/ranking/filter")
    void filter(@Query("mediaType") MediaType mediaType,
                @Query("categoryId") Long categoryId,
                @Query("breedId") Long breedId,
                @Query("countryId") Long countryId,
                @Query("monthsMin") Integer monthsMin,
                @Query("monthsMax") Integer monthsMax,
                @Query("orderByLikes") Boolean orderByLikes,
                @Query("locale") String locale,
                Callback<List<Photo>> cb);

}
