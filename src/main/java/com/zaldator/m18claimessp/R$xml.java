/*
 * Holds integer identifiers for the app's XML resources, one constant per resource, for code to
 * pass to resource-loading calls; the class only carries constants and cannot be instantiated.
 */
package com.zaldator.m18claimessp;

public final class R$xml {
    /**
     * Values rise by one from here down, in the same order as the names.
     */
    public static final int file_paths = 0x7f140000;
    public static final int m18base_file_provider = 0x7f140001;
    public static final int m18base_network_config = 0x7f140002;
    public static final int permission_file_paths = 0x7f140003;
    public static final int provider_paths = 0x7f140004;
    public static final int standalone_badge = 0x7f140005;
    public static final int standalone_badge_gravity_bottom_end = 0x7f140006;
    public static final int standalone_badge_gravity_bottom_start = 0x7f140007;
    public static final int standalone_badge_gravity_top_start = 0x7f140008;
    public static final int standalone_badge_offset = 0x7f140009;

    /**
     * The private constructor stops any instance from being created.
     */
    private R$xml() {
    }
}
