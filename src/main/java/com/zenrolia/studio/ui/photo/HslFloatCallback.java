/*
 * Binds an HSL band, the session and a U.b0_2 value into a Function1 that receives one Float and
 * forwards it to the hue, saturation or luminance setter chosen by id.
 */
package com.zenrolia.studio.ui.photo;

import com.zenrolia.studio.data.HslBand;

import kotlin.jvm.functions.Function1;

public final class HslFloatCallback implements Function1 {
    public final int id;
    public final HslBand band;
    public final PhotoSession session;
    public final U.b0_2 state;

    public HslFloatCallback(HslBand band, PhotoSession session, U.b0_2 state, int id) {
        this.id = id;
        this.band = band;
        this.session = session;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        // The Float is unboxed before the switch, so a null argument throws NullPointerException
        // for every id. Ids other than 0 and 1 set luminance.
        float floatValue = ((Float) obj).floatValue();
        switch (i) {
            case 0:
                return PhotoPanelsKt.setHslHue(this.band, this.session, this.state, floatValue);
            case 1:
                return PhotoPanelsKt.setHslSaturation(this.band, this.session, this.state, floatValue);
            default:
                return PhotoPanelsKt.setHslLuminance(this.band, this.session, this.state, floatValue);
        }
    }
}
