// Stand-in for the Facebook SDK's CallbackManager (facebook-core 5.x). The stand-in login does not go through an
// activity result (LoginManager answers directly), so onActivityResult finds nothing to handle and returns false.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
