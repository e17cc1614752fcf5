/*
 * Holds the name of the app's C2D_MESSAGE permission as a string constant.
 */
package com.dradelor.media.hdmovie.player.video5kplayer;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.dradelor.media.hdmovie.player.video5kplayer.permission.C2D_MESSAGE";
    }
}
