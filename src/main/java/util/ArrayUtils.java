/*
 * Holds a static binary search over a sorted prefix of an int array.
 */
package util;

public final class ArrayUtils {

    /**
     * Binary search over array[0..size), which must be sorted ascending. Returns the index of key,
     * or the bitwise complement of the index where it would be inserted.
     */
    public static int binarySearch(int size, int key, int[] array) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift halves the sum correctly even when low + high overflows int.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < key) {
                low = mid + 1;
            } else if (midValue > key) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // Example: searching for 5 in {1, 4, 9} ends with low = 2, so the result is ~2 = -3, and
        // ~result recovers the slot.
        return ~low;
    }
}
