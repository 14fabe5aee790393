/*
 * Retrofit declarations for four GET endpoints, each returning a list of Photo through an
 * asynchronous callback. Two take only the paging ids, and two also take a countryId. All the ids
 * are boxed Long, so any of them may be null, and Retrofit then leaves that query parameter out.
 */
package br.com.dorteria.hashcat.rest;

import br.com.dorteria.hashcat.rest.entities.Photo;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface DailyDoseServiceInterface {

    @GET("/dailyDose/latestWinsByFriends")
    void latestWinsByFriends(@Query("sinceId") Long sinceId, @Query("beforeId") Long beforeId, Callback<List<Photo>> cb);

    @GET("/dailyDose/latestWinsByRegion")
    void latestWinsByRegion(@Query("countryId") Long countryId, @Query("sinceId") Long sinceId, @Query("beforeId") Long beforeId, Callback<List<Photo>> cb);

    @GET("/dailyDose/latestLikesByFriends")
    void latestLikesByFriends(@Query("sinceId") Long sinceId, @Query("beforeId") Long beforeId, Callback<List<Photo>> cb);

    @GET("/dailyDose/latestLikesByRegion")
    void latestLikesByRegion(@Query("countryId") Long countryId, @Query("sinceId") Long sinceId, @Query("beforeId") Long beforeId, Callback<List<Photo>> cb);

}
