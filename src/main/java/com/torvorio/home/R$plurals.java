/*
 * Id of number_of_items_selected, a plural string chosen by item count.
 */
package com.torvorio.home;

public final class R$plurals {
    public static final int number_of_items_selected = 2131558400;
}
