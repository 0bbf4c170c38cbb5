/*
 * Gives ids to nine boolean resources, from size flags such as is_tablet and is_large_tablet to
 * switches such as allow_rotation and debug_memory_enabled. The true or false values themselves
 * are read only when each resource is looked up.
 */
package com.torvorio.home;

public final class R$bool {
    public static final int allow_rotation = 2131296259;
    public static final int config_largeHeap = 2131296256;
    public static final int config_useCustomClings = 2131296262;
    public static final int config_useDropTargetDownTransition = 2131296260;
    public static final int config_workspaceFadeAdjacentScreens = 2131296261;
    public static final int debug_memory_enabled = 2131296264;
    public static final int hotseat_transpose_layout_with_orientation = 2131296263;
    public static final int is_large_tablet = 2131296258;
    public static final int is_tablet = 2131296257;
}
