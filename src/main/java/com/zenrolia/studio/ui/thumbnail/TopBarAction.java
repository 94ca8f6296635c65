/*
 * Binds a ThumbSession and an e0_2 to the no-argument a_2 interface, so one class serves three top
 * bar menu entries. invoke picks the handler by index and passes both captured values to it.
 */
package com.zenrolia.studio.ui.thumbnail;

import R2.a_2;
import U.e0_2;

public final class TopBarAction implements a_2 {
    public final int index;
    public final ThumbSession session;
    public final e0_2 state;

    public TopBarAction(ThumbSession session, e0_2 state, int index) {
        this.index = index;
        this.session = session;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return ThumbnailScreenKt$TopBar$1$7$3.onSafeAreaItemClick(this.session, this.state);
            case 1:
                return ThumbnailScreenKt$TopBar$1$7$3.onSnapItemClick(this.session, this.state);
            // Index 2, and every value other than 0 or 1, falls through to the menu handler.
            default:
                return ThumbnailScreenKt$TopBar$1$7$3.onMenuItemClick(this.session, this.state);
        }
    }
}
