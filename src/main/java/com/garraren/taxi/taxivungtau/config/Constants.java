/*
 * Groups login constants: numeric codes for three login methods, SharedPreferences key names for
 * per-provider login data, and the wait before an activation code can be resent. The nested
 * classes are inner rather than static, but they hold only compile-time constants, so they are
 * read as Constants.LoginType.X without any instance.
 */
package com.garraren.taxi.taxivungtau.config;

public class Constants {
    public class LoginType {
        public static final int LOGIN_SDT = 0;
        public static final int LOGIN_FACE = 1;
        public static final int LOGIN_GOOGLE = 2;

        /**
         * Data already saved under these keys can only be read back while the key strings stay
         * unchanged.
         */
        public static final String SHARED_PRE_LOGIN_TYPE = "shared_pref_login_type";

        public static final String SHARED_PRE_LOGIN_TOKEN_FACE = "shared_pref_login_token_face";
        public static final String SHARED_PRE_LOGIN_NAME_FACE = "shared_pref_login_name_face";
        public static final String SHARED_PRE_LOGIN_EMAIL_FACE = "shared_pref_login_email_face";
        public static final String SHARED_PRE_LOGIN_ID_USER_FACE = "shared_pref_login_id_user_face";
        public static final String SHARED_PRE_LOGIN_URL_AVATAR_FACE = "shared_pref_login_link_avatar_face";

        public static final String SHARED_PRE_LOGIN_TOKEN_GOOGLE = "shared_pref_login_token_google";
        public static final String SHARED_PRE_LOGIN_NAME_GOOGLE = "shared_pref_login_name_google";
        public static final String SHARED_PRE_LOGIN_EMAIL_GOOGLE = "shared_pref_login_email_google";
        public static final String SHARED_PRE_LOGIN_ID_USER_GOOGLE = "shared_pref_login_id_user_google";
        public static final String SHARED_PRE_LOGIN_URL_AVATAR_GOOGLE = "shared_pref_login_link_avatar_google";

        public static final String DEFAULT_LOGIN_PASS_FACE = "<DEFAULT_LOGIN_PASSWORD>";
    }

    public class MaKichHoat {
        /**
         * Seconds to wait before the code can be sent again.
         */
        public static final int TIMEOUT_RESEND_CODE = 60;
    }
}
