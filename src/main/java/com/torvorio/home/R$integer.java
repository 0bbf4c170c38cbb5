/*
 * Gives ids to integer resources. Most of them are config_ values: fade and zoom times, alphas,
 * stagger delays, shrink percentages, thresholds and counts. The 38 ids run without gaps from
 * 2131361792 to 2131361829. The file is not in value order, because the config_ block holds the
 * lowest values but comes after the first eight fields. A resource named as a time or a percentage
 * still returns a plain integer, so the code that reads it supplies the unit or scaling.
 */
package com.torvorio.home;

public final class R$integer {
    /**
     * apps_customize_cling_focused_x and _y are integer resources, separate from the clingFocusedX
     * and clingFocusedY attributes in R$attr.
     */
    public static final int apps_customize_cling_focused_x = 2131361824;

    public static final int apps_customize_cling_focused_y = 2131361825;

    public static final int apps_customize_widget_cell_count_x = 2131361822;

    public static final int apps_customize_widget_cell_count_y = 2131361823;

    public static final int blackAndWhiteSwitch = 2131361826;

    public static final int defaultSkin = 2131361827;
    /**
     * applyDefaultSwitch_close (2131361828) and applyDefaultSwitch_open (2131361829) are two
     * distinct resources. Each integer content is read through its own id.
     */
    public static final int applyDefaultSwitch_close = 2131361828;
    public static final int applyDefaultSwitch_open = 2131361829;

    public static final int config_allAppsFadeInTime = 2131361820;
    public static final int config_allAppsFadeOutTime = 2131361821;
    public static final int config_appsCustomizeDragSlopeThreshold = 2131361809;
    public static final int config_appsCustomizeFadeInTime = 2131361802;
    public static final int config_appsCustomizeFadeOutTime = 2131361803;
    public static final int config_appsCustomizeSpringLoadedBgAlpha = 2131361794;
    public static final int config_appsCustomizeWorkspaceAnimationStagger = 2131361805;
    public static final int config_appsCustomizeWorkspaceShrinkTime = 2131361804;
    public static final int config_appsCustomizeZoomInTime = 2131361799;
    public static final int config_appsCustomizeZoomOutTime = 2131361800;
    public static final int config_appsCustomizeZoomScaleFactor = 2131361801;
    public static final int config_cameraDistance = 2131361819;
    public static final int config_dragFadeOutAlpha = 2131361817;
    public static final int config_dragFadeOutDuration = 2131361818;
    public static final int config_dragOutlineFadeTime = 2131361811;
    public static final int config_dragOutlineMaxAlpha = 2131361812;
    public static final int config_dropAnimMaxDist = 2131361816;
    public static final int config_dropAnimMaxDuration = 2131361814;
    public static final int config_dropAnimMinDuration = 2131361813;
    public static final int config_dropTargetBgTransitionDuration = 2131361810;
    public static final int config_flingToDeleteMinVelocity = 2131361793;
    public static final int config_folderAnimDuration = 2131361815;
    public static final int config_maxNumberOfPageIndicatorsToShow = 2131361792;
    public static final int config_overviewTransitionTime = 2131361796;
    public static final int config_tabTransitionDuration = 2131361808;
    public static final int config_workspaceAppsCustomizeAnimationStagger = 2131361806;
    public static final int config_workspaceDefaultScreen = 2131361807;
    public static final int config_workspaceOverviewShrinkPercentage = 2131361798;
    /**
     * The spring-loaded and overview shrink percentages are separate resources, so each shrink can
     * be tuned alone.
     */
    public static final int config_workspaceSpringLoadShrinkPercentage = 2131361797;
    public static final int config_workspaceUnshrinkTime = 2131361795;
}
