/*
 * Maps int keys to values with two parallel arrays whose first size entries hold the keys in
 * ascending order, so get and insert find a key by binary search. put appends directly when the
 * key is above the last one and otherwise defers to insert, which overwrites, reuses a DELETED
 * slot, or shifts the tail to open a gap. Both arrays keep the same length and grow together to
 * the next size of the form (2^m - 12) / 4.
 */
package collections;

import util.ArrayUtils;

public final class IntKeyedMap<E> implements Cloneable {
    
    /**
     * Marks an empty slot: get returns the default for it, and insert writes a new key into it
     * without shifting.
     */
    public static final Object DELETED = new Object();

    /**
     * The key indicies.
     */
    public int[] keys;

    /**
     * The values.
     */
    public Object[] values;

    /**
     * The size.
     */
    public int size;



    /**
     * The loop picks 52, the first value of 2^n - 12 that is at least 40, so both arrays start
     * with 52 / 4 = 13 slots.
     */
    public IntKeyedMap() {
        int capacity = 40;
        for (int n = 4; n < 32; n++) {
            int candidate = (1 << n) - 12;
            if (40 <= candidate) {
                capacity = candidate;
                break;
            }
        }
        int length = capacity / 4;
        this.keys = new int[length];
        this.values = new Object[length];
    }


    public final void put(int key, E value) {
    	// Appending keeps the keys sorted without a search; a key equal to or below the last goes
    	// through insert, which overwrites an equal key.
    	if (this.size == 0 || key > this.keys[this.size - 1]) {
    		if (this.size >= this.keys.length) {
                // A full map of 13 gives n = 14 * 4 = 56; 52 is too small, so n becomes 116 and
                // the arrays grow to 29 slots.
                int n = (this.size + 1) * 4;
                for (int m = 4; m < 32; m++) {
                    if (n <= (1 << m) - 12) {
                        n = (1 << m) - 12;
                        break;
                    }
                }
    			int[] nkeys = new int[(n / 4)];
    			Object[] nvalues = new Object[(n / 4)];
                System.arraycopy(this.keys, 0, nkeys, 0, this.keys.length);
                System.arraycopy(this.values, 0, nvalues, 0, this.values.length);
    			this.keys = nkeys;
    			this.values = nvalues;
    		}
    		this.keys[this.size] = key;
    		this.values[this.size] = value;
    		this.size = this.size + 1;
    	}
    	else {
    		insert(key, value);
    	}
    }
    
    
    @Override
    public final IntKeyedMap<E> clone() {
        try {
            // The arrays are copied so the clone's entries change independently, while the value
            // objects themselves are shared.
            IntKeyedMap clone = (IntKeyedMap) super.clone();
            clone.keys = keys.clone();
            clone.values = this.values.clone();
            return clone;
        } catch (CloneNotSupportedException cnse) {
            // Unreachable, since the class implements Cloneable.
            throw new AssertionError(cnse);
        }
    }
    
    
    /**
     * Returns valueIfKeyNotFoundObj both when the key is absent and when its slot holds DELETED.
     */
    public final Object get(int key, Integer valueIfKeyNotFoundObj) {
        Object valueIfKeyNotFound = valueIfKeyNotFoundObj;
        int[] array = this.keys;
        // Only the first size keys take part; the rest of the array is spare room.
        int binarySearch = ArrayUtils.binarySearch(this.size, key, array);
        int i = binarySearch;
        return (binarySearch < 0 || this.values[i] == DELETED) ? valueIfKeyNotFound : this.values[i];
    }

    
    public final void insert(int key, E value) {
        int binarySearch = ArrayUtils.binarySearch(this.size, key, this.keys);
        int i = binarySearch;
        if (binarySearch >= 0) {
            this.values[i] = value;
        } else {
            // A miss is taken as the complement of the insertion index: keys {2, 5, 9} and key 6
            // give -3, so i becomes 2 and 6 goes before 9.
            i = ~i;
            // A new slot is needed unless the entry at the insertion point holds DELETED.
            if (i >= this.size || this.values[i] != DELETED) {
                if (this.size >= this.keys.length) {
                    int n = (this.size + 1) * 4;
                    for (int m = 4; m < 32; m++) {
                        if (n <= (1 << m) - 12) {
                            n = (1 << m) - 12;
                            break;
                        }
                    }
                    int[] nkeys = new int[(n / 4)];
                    Object[] nvalues = new Object[(n / 4)];
                    System.arraycopy(this.keys, 0, nkeys, 0, this.keys.length);
                    System.arraycopy(this.values, 0, nvalues, 0, this.values.length);
                    this.keys = nkeys;
                    this.values = nvalues;
                }
                // The k entries from i to the end move up one place to free index i.
                int k = this.size - i;
                if (k != 0) {
                    int[] iArr = this.keys;
                    int i2 = i + 1;
                    System.arraycopy(iArr, i, iArr, i2, k);
                    Object[] oArr = this.values;
                    System.arraycopy(oArr, i, oArr, i2, this.size - i);
                }
                this.keys[i] = key;
                this.values[i] = value;
                this.size = this.size + 1;
                return;
            }
            // Reusing the deleted slot keeps the order, since i is where the key belongs, and size
            // stays the same.
            this.keys[i] = key;
            this.values[i] = value;
        }
    }

    
    @Override
    public final String toString() {
       StringBuilder buffer;
       if (this.size > 0) {
          buffer = new StringBuilder(28 * this.size);
          buffer.append('{');

           
          for (int i=0;i<this.size;i++) {
             if (i > 0) {
                buffer.append(", ");
             }
             buffer.append(keys[i]);
             buffer.append('=');
             Object value = this.values[i];
             // A map stored as its own value prints as "(this Map)" instead of calling its own
             // toString without end.
             if (value != this) {
                buffer.append(value);
             } else {
                buffer.append("(this Map)");
             }
          }
          buffer.append('}');
          return buffer.toString();
       } else {
          return "{}";
       }
    }
}
