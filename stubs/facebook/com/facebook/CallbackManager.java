/* Stand-in for Facebook's callback manager (see AccessToken): the LoginButton stand-in answers by itself. */
package com.facebook;

import android.content.Intent;

public final class CallbackManager {
    private CallbackManager() {
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
