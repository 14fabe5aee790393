/*
 * Accepts a TLS host name only when it contains one of a fixed set of substrings and the
 * platform's default hostname verifier also accepts it for the session; every other host is
 * rejected without consulting the default verifier.
 */
package app.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AllowedHostVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String host, SSLSession session)
    {
       if ( host.contains("sample") ||
        	host.contains("192") ||
        	host.contains("api.example") ||
        	host.contains("backend.example") ||
        	host.contains("staging") ||
        	host.contains("203.0.113.17") ||
        	host.contains("192.168.0.114")) {
    	return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
       } else {
    	 return false;
       }
    }
}
