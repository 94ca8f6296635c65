/*
 * Wraps a MusicPlayer call as a Runnable: mode 0 runs MusicPlayer.runLoop and any other mode runs
 * MusicPlayer.notifyEnded, both with the stored player.
 */
package com.zenrolia.studio.music;

public final class MusicPlayerTask implements Runnable {
    public final int mode;
    public final MusicPlayer player;

    public MusicPlayerTask(MusicPlayer player, int mode) {
        this.mode = mode;
        this.player = player;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MusicPlayer.runLoop(this.player);
                break;
            default:
                MusicPlayer.notifyEnded(this.player);
                break;
        }

    }
}
