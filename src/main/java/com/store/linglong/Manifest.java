/*
 * Holds permission-name constants in a nested class so they can be referenced as
 * Manifest.permission.NAME.
 */
package com.store.linglong;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.store.linglong.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.store.linglong.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.store.linglong.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.store.linglong.permission.PROCESS_PUSH_MSG";
        /**
         * Unlike the other names, this one puts the package name as the suffix rather than the
         * prefix.
         */
        public static final String linglong = "getui.permission.GetuiService.com.store.linglong";
    }
}
