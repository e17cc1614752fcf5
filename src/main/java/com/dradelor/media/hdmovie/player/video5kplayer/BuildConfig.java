package com.dradelor.media.hdmovie.player.video5kplayer;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
