/*
 * Retrofit declarations for the game endpoints: fetching a mash, voting between two ids, reporting
 * a photo and listing categories. Each answers asynchronously through its callback.
 */
package br.com.dorteria.hashcat.rest;

import br.com.dorteria.hashcat.rest.entities.Category;
import br.com.dorteria.hashcat.rest.entities.MashResponse;
import br.com.dorteria.hashcat.rest.entities.MediaType;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface GameServiceInterface {

    @GET("/game/mash")
    void mash(@Query("locale") String locale,
              @Query("categoryId") Long categoryId,
              @Query("cache") Boolean cache,
              @Query("mediaType") MediaType mediaType,
              Callback<MashResponse> cb);

    @GET("/game/vote")
    void vote(@Query("winnerId") Long winnerId,
              @Query("looserId") Long looserId,
              @Query("categoryId") Long categoryId,
              @Query("usersProfile") boolean usersProfile,
              Callback<Boolean> cb);

    @GET("/game/report")
    void report(@Query("photoId") Long photoId,
                Callback<Boolean> cb);

    @GET("/game/categories")
    void categories(@Query("locale") String locale,
                    Callback<List<Category>> cb);

}
