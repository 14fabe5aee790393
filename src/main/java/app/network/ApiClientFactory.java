/*
 * Builds Retrofit REST services for one HTTPS endpoint, each backed by its own OkHttp client. That
 * client trusts a certificate bundled as a raw resource and checks host names with
 * AllowedHostVerifier. A shared instance is reached through InstanceHolder, and each service
 * getter builds its service on the first call and caches it in a field. Every service attaches the
 * logged-in user's token, read at request time, and decodes responses with the static Gson made by
 * the constructor.
 */
package app.network;

import android.content.Context;

import br.com.dorteria.hashcat.Application;
import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.rest.DailyDoseServiceInterface;
import br.com.dorteria.hashcat.rest.FeedServiceInterface;
import br.com.dorteria.hashcat.rest.GameServiceInterface;
import br.com.dorteria.hashcat.rest.RankingServiceInterface;
import br.com.dorteria.hashcat.rest.SearchServiceInterface;
import br.com.dorteria.hashcat.rest.entities.User;

import app.feed.AppUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class ApiClientFactory {

  /**
   * NONE for every adapter built here: a request line carries the session token in its URL, so it
   * is not written to the device log.
   */
  public static  final  RestAdapter.LogLevel
          logLevel = RestAdapter.LogLevel.NONE;

  /**
   * Static, and replaced by each constructor call; adapters read it when they are built, so it
   * must be set before any getter runs.
   */
  public static Gson gson = null;

  /**
   * Cached services, each null until its getter first runs and then reused for the life of the
   * instance.
   */
  public FeedServiceInterface feedService;
  public SearchServiceInterface searchService;
  public GameServiceInterface gameService;
  public RankingServiceInterface rankingService;
  public DailyDoseServiceInterface dailyDoseService;

  /**
   * Only creates the shared Gson; the clients get their host verifier from createHttpClient
   * instead.
   */
  public ApiClientFactory(final AllowedHostVerifier allowedHostVerifier) {
    gson = AppUtils.createGson();
  }

  public static OkHttpClient createHttpClient(final Context context) {

    TrustManager[] trustManagers = null;

    try {

      // Puts the bundled X.509 certificate from R.raw.cert into an in-memory key store under the
      // alias "ca". The resulting trust managers then accept only server chains that lead to that
      // certificate.
      CertificateFactory cf = CertificateFactory.getInstance("X.509");
      InputStream caInput = context.getResources().openRawResource(R.raw.cert);
      Certificate ca = cf.generateCertificate(caInput);

      // Create a KeyStore containing our trusted CAs
      String keyStoreType = KeyStore.getDefaultType();
      KeyStore keyStore = KeyStore.getInstance(keyStoreType);
      // Loading with null arguments creates an empty key store instead of reading one from a
      // stream.
      keyStore.load(null, null);
      keyStore.setCertificateEntry("ca", ca);

      // Create a TrustManager that trusts the CAs in our KeyStore
      String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
      TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
      tmf.init(keyStore);

      trustManagers = tmf.getTrustManagers();

    } catch(final Exception e) {
      // without the bundled certificate the platform's default trust managers are used
    }

    try {

      // Any failure in building the SSL context or the client is wrapped in a RuntimeException, so
      // callers never receive a half-configured client.
      SSLContext sslContext = SSLContext.getInstance("SSL");
      sslContext.init(null, trustManagers, new SecureRandom());
      final SSLSocketFactory factory = sslContext.getSocketFactory();

      final OkHttpClient client = new OkHttpClient();

      client.setSslSocketFactory(factory);
      client.setHostnameVerifier(new AllowedHostVerifier());

      // Read and write timeouts are 120 and 180 seconds; no connect timeout is set here.
      client.setReadTimeout(120, TimeUnit.SECONDS);
      client.setWriteTimeout(180, TimeUnit.SECONDS);

      return client;

    } catch(final Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static class InstanceHolder {
    /**
     * The JVM creates INSTANCE once, when InstanceHolder is first accessed, so every caller gets
     * the same factory.
     */
    public static final ApiClientFactory INSTANCE = new ApiClientFactory(null);
  }

  public DailyDoseServiceInterface getDailyDoseService(final Context context) {

    // Built only on the first call. The context passed then is captured by the interceptor and the
    // client, and the contexts of later calls are ignored.
    if (dailyDoseService == null) {

      final RequestInterceptor interceptor = new RequestInterceptor() {
        @Override
        public void intercept(final RequestFacade request) {

          // The user is looked up on every request, so a login or logout after the service was
          // built changes the token sent. The application context must be the app's Application
          // class, or the cast throws.
          final User u = ((Application)context.getApplicationContext()).getLoggedUser();

          // A request made with no logged-in user or no token goes out without a token parameter.
          if(u != null && u.token != null) {
            request.addQueryParam("token", u.token);
          }
        }
      };

      // Each getter calls createHttpClient, so every service gets its own client instance and
      // loads the certificate again.
      dailyDoseService = new RestAdapter.Builder()
              .setLogLevel(logLevel)
              .setLog(new AndroidLog("REST"))
              .setRequestInterceptor(interceptor)
              .setConverter(new GsonConverter(gson))
              .setClient(new OkClient(createHttpClient(context)))
              .setEndpoint("https://api.example")
              .build()
              .create(DailyDoseServiceInterface.class);

    }

    return dailyDoseService;
  }

  public FeedServiceInterface getFeedService(final Context context) {

    if (feedService == null) {

      final RequestInterceptor interceptor = new RequestInterceptor() {
        @Override
        public void intercept(final RequestFacade request) {

          final User u = ((Application)context.getApplicationContext()).getLoggedUser();

          if(u != null && u.token != null) {
            request.addQueryParam("token", u.token);
            // Feed requests also carry newVersion=true, but only when a token was added; a request
            // without a token gets neither parameter.
            request.addQueryParam("newVersion", "true");
          }
        }
      };

      feedService = new RestAdapter.Builder()
              .setLogLevel(logLevel)
              .setLog(new AndroidLog("REST"))
              .setRequestInterceptor(interceptor)
              .setConverter(new GsonConverter(gson))
              .setClient(new OkClient(createHttpClient(context)))
              .setEndpoint("https://api.example")
              .build()
              .create(FeedServiceInterface.class);

    }

    return feedService;
  }

  public GameServiceInterface getGameService(final Context context) {

    if (gameService == null) {

      final RequestInterceptor interceptor = new RequestInterceptor() {
        @Override
        public void intercept(final RequestFacade request) {

          final User u = ((Application)context.getApplicationContext()).getLoggedUser();

          if(u != null && u.token != null) {
            request.addQueryParam("token", u.token);
          }
        }
      };

      gameService = new RestAdapter.Builder()
              .setLogLevel(logLevel)
              .setLog(new AndroidLog("REST"))
              .setRequestInterceptor(interceptor)
              .setConverter(new GsonConverter(gson))
              .setClient(new OkClient(createHttpClient(context)))
              .setEndpoint("https://api.example")
              .build()
              .create(GameServiceInterface.class);

    }

    return gameService;
  }

  public SearchServiceInterface getSearchService(final Context context) {

    if (searchService == null) {

      final RequestInterceptor interceptor = new RequestInterceptor() {
        @Override
        public void intercept(final RequestFacade request) {

          final User u = ((Application)context.getApplicationContext()).getLoggedUser();

          if(u != null && u.token != null) {
            request.addQueryParam("token", u.token);
            // Same pair as the feed service: the token, then newVersion=true.
            request.addQueryParam("newVersion", "true");
          }
        }
      };

      searchService = new RestAdapter.Builder()
              .setLogLevel(logLevel)
              .setLog(new AndroidLog("REST"))
              .setRequestInterceptor(interceptor)
              .setConverter(new GsonConverter(gson))
              .setClient(new OkClient(createHttpClient(context)))
              .setEndpoint("https://api.example")
              .build()
              .create(SearchServiceInterface.class);

    }

    return searchService;
  }

}
