/*
 * Retrofit declaration that sends a latitude, longitude and username as query parameters and gets
 * the response body back as a String.
 */
package br.com.dorteria.hashcat.rest;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface GeonamesServiceInterface {

    @GET("/countryCode")
    void countryCode(@Query("lat") Double lat, @Query("lng") Double lng, @Query("username") String username, Callback<String> cb);

}
