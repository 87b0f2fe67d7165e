package vn.net.zalnenor.base.utility;

public class App30DayUtility {
    public static final int APP_INDEX = 5;

    /**
     * The day indexes the 31-entry array, so it must be 0 to 30 or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public static boolean isRestDay(int level, int day) {
        int days[] = loadRestDays(level);
        return (days[day] == 1);
    }

    /**
     * For level 1 or 2, entries 4, 8, 12, 16, 20 and 24 are 1. Every other level gives an array
     * of all zeros.
     */
    public static int[] loadRestDays(int level) {
        int days[] = new int[31];
        for (int i = 0; i < days.length; i++) {
            days[i] = 0;
        }
        switch (level) {
            case 1:
                days[4] = 1;
                days[8] = 1;
                days[12] = 1;
                days[16] = 1;
                days[20] = 1;
                days[24] = 1;
                break;
            case 2:
                days[4] = 1;
                days[8] = 1;
                days[12] = 1;
                days[16] = 1;
                days[20] = 1;
                days[24] = 1;
                break;
            default:
                break;
        }
        return days;
    }

    /**
     * Returns true for any index.
     */
    public static boolean isTimeMode(int index) {
        return true;
    }
}
