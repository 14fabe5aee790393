/*
 * Retrofit declaration that asks for one Banner for a given locale and delivers it asynchronously
 * through the callback.
 */
package br.com.dorteria.hashcat.rest;

import br.com.dorteria.hashcat.rest.entities.Banner;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface BannersServiceInterface {

    @GET("/banners/banner")
    void banner(@Query("locale") String locale, Callback<Banner> cb);

}
