/*
 * One shared Random serves all calls.
 */
package com.eb.baselibrary.util;

import java.util.Random;

public class RandomUtil {
    private static final Random random = new Random();

    /**
     * A random int from min to max, both included.
     */
    public static int getIntRandom(int min, int max) {
        // Example: min 3 and max 5 give nextInt(3), so the result is 3, 4 or 5.
        return min + random.nextInt(max - min + 1);
    }
}
