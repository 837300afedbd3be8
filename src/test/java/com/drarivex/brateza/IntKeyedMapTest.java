/*
 * Unit tests for IntKeyedMap: keys stay sorted across growth, lookups return a default, insert
 * reuses a slot marked DELETED, a clone has its own storage, and toString handles self-references.
 */
package com.drarivex.brateza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

import java.util.Arrays;

import collections.IntKeyedMap;

public class IntKeyedMapTest {

    @Test
    public void keysPutOutOfOrderStaySortedPastGrowth() {
        IntKeyedMap<String> map = new IntKeyedMap<>();
        for (int i = 0; i < 40; i++) {
            // 17 and 40 share no factor, so i*17 % 40 visits each of 0..39 once, in the order 0,
            // 17, 34, 11 and so on.
            int key = (i * 17) % 40;
            map.put(key, "v" + key);
        }
        assertEquals(40, map.size);
        int[] sorted = new int[40];
        for (int i = 0; i < 40; i++) {
            sorted[i] = i;
            assertEquals("v" + i, map.get(i, null));
        }
        // Only the first size entries of keys are compared.
        assertArrayEquals(sorted, Arrays.copyOf(map.keys, 40));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void getGivesTheDefaultForAbsentAndDeletedKeysAndInsertReusesADeletedSlot() {
        IntKeyedMap<Object> map = new IntKeyedMap<>();
        map.put(10, "a");
        map.put(30, "c");
        // Storing DELETED under 20 makes get treat key 20 as absent.
        map.put(20, IntKeyedMap.DELETED);
        assertEquals(-1, map.get(5, -1));
        assertEquals(-1, map.get(20, -1));

        // 15 goes between 10 and the deleted slot of 20, which insert takes over, so size stays 3.
        map.insert(15, "b");
        assertEquals(3, map.size);
        assertArrayEquals(new int[] {10, 15, 30}, Arrays.copyOf(map.keys, 3));
        assertEquals("b", map.get(15, null));
    }

    @Test
    public void cloneSharesNoStorageAndToStringNamesASelfReference() {
        IntKeyedMap<Object> map = new IntKeyedMap<>();
        assertEquals("{}", map.toString());
        map.put(2, "two");
        IntKeyedMap<Object> copy = map.clone();
        assertNotSame(map.keys, copy.keys);
        assertNotSame(map.values, copy.values);
        copy.put(1, map);
        // Puts the map inside itself; toString prints (this Map) there instead of recursing.
        copy.put(3, copy);
        assertEquals("{2=two}", map.toString());
        assertEquals("{1={2=two}, 2=two, 3=(this Map)}", copy.toString());
    }
}
