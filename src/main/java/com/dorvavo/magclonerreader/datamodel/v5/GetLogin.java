package com.dorvavo.magclonerreader.datamodel.v5;

import com.dorvavo.magclonerreader.retrofit.Envelope;

/** Answer of a login or registration: success, and the user's details. */
public class GetLogin extends Envelope<GetLogin.UserDetails> {

    /**
     * The account as the server knows it (the field names are the JSON keys). PlatformId is the
     * device or store account id an anonymous user registered with.
     */
    public static class UserDetails {

        private String UserGuid;
        private String Username;
        private String PlatformId;
        /**
         * Stays false when the answer leaves it out.
         */
        private boolean IsAnon;
        private boolean HadFreeIssue;

        public String getUserGuid() {
            return UserGuid;
        }

        public String getUsername() {
            return Username;
        }

        public String getPlatformId() {
            return PlatformId;
        }

        public boolean isAnon() {
            return IsAnon;
        }

        public boolean isHadFreeIssue() {
            return HadFreeIssue;
        }

        /**
         * An empty id counts as none, the same as null.
         */
        public boolean hasPlatformId() {
            return PlatformId != null && !PlatformId.isEmpty();
        }

        /**
         * Same rule as hasPlatformId: "" is not a valid guid.
         */
        public boolean hasValidUserGuid() {
            return UserGuid != null && !UserGuid.isEmpty();
        }
    }
}
