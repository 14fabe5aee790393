// Stand-in for the Facebook SDK's FacebookException (facebook-core 5.x): the SDK's unchecked exception.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException() {
        super();
    }

    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(String format, Object... args) {
        this(String.format(format, args));
    }

    public FacebookException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public FacebookException(Throwable throwable) {
        super(throwable);
    }
}
