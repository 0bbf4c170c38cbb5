/*
 * Names the single animation resource, fade_out_slow, by its integer resource id.
 */
package com.torvorio.home;

public final class R$anim {
    public static final int fade_out_slow = 2131034112;
}
