// Stand-in for the Facebook SDK's DefaultAudience (facebook-login 5.x): who sees what the app publishes.
package com.facebook.login;

public enum DefaultAudience {
    NONE, ONLY_ME, FRIENDS, EVERYONE
}
