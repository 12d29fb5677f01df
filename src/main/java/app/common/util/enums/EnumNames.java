package app.common.util.enums;

/**
 * The KakaoNavi option values that app.route keeps as ints (0 = not set, else the option's position + 1)
 * turned into the names the KakaoNavi route JSON takes.
 */
public final class EnumNames {
    private static final String[] COORD_TYPES = {"wgs84", "katec"};
    private static final String[] VEHICLE_TYPES = {"1", "2", "3", "4", "5", "6", "7"};
    private static final String[] RP_OPTIONS = {"1", "2", "3", "4", "5", "6", "8", "100"};

    private EnumNames() {
    }

    public static String coordTypeName(int value) {
        return COORD_TYPES[value - 1];
    }

    public static String vehicleTypeName(int value) {
        return VEHICLE_TYPES[value - 1];
    }

    public static String rpOptionName(int value) {
        return RP_OPTIONS[value - 1];
    }
}
