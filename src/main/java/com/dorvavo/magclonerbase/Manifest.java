/*
 * Exposes one custom permission name as a constant, Android Manifest style.
 */
package com.dorvavo.magclonerbase;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.beckett.homedefender.permission.C2D_MESSAGE";
    }

}
