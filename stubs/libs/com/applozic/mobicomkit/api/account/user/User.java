// Stand-in for Applozic's User (mobicomkit 5.x; the chat service is not rebuilt): the chat account UserLoginTask
// signs in with; only the setters the app calls.
package com.applozic.mobicomkit.api.account.user;

public class User {

    public enum AuthenticationType {
        CLIENT(Short.valueOf("0")), APPLOZIC(Short.valueOf("1")), FACEBOOK(Short.valueOf("2"));

        private final Short value;

        AuthenticationType(Short value) {
            this.value = value;
        }

        public Short getValue() {
            return value;
        }
    }

    String userId;
    String displayName;
    String email;
    String password;
    String imageLink;
    Short authenticationTypeId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public void setAuthenticationTypeId(Short authenticationTypeId) {
        this.authenticationTypeId = authenticationTypeId;
    }
}
