/*
 * Adds the logged-in user's token as a "token" query parameter to each outgoing Retrofit request,
 * reading the user from the Application when the request is made; only the context is kept.
 */
package app.network;

import android.content.Context;

import br.com.dorteria.hashcat.Application;
import br.com.dorteria.hashcat.rest.entities.User;

import retrofit.RequestInterceptor;

public class TokenInterceptor implements RequestInterceptor {

  public final Context context;

  public TokenInterceptor(final ApiClientFactory clientFactory, final Context context) {
    this.context = context;
  }

  @Override
  public void intercept(final RequestFacade request) {

    final User u = ((Application)context.getApplicationContext()).getLoggedUser();

    if(u != null && u.token != null) {
      request.addQueryParam("token", u.token);
    }
  }
}
