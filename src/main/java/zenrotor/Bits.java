/*
 * Holds a fixed-width bit set packed into longs, with bit n stored in word n / 64 at position n %
 * 64, so word 0 holds the lowest bits. Its size comes from set or a constructor. The bulk
 * operations then combine or test two sets word by word, and the shifts carry a bit across word
 * boundaries through the prev and next fields. Box builds its wall and connection masks from these
 * sets.
 */
package zenrotor;

public final class Bits
{
    public final static int MAX_BITS = 64;
    public final static long LOWER_BIT = 1;
    public final static long UPPER_BIT = 1L << 63;
    private long[] data;
    private int numberOfBits;
    /**
     * Carry scratch for the shifts: prev is the bit entering the current word, next the bit
     * leaving it.
     */
    private boolean prev;
    private boolean next;

    /**
     * Allocates enough words for n bits and sets the lowest m bits to one by shifting in m ones; m
     * is capped at n. Example: set(70, 3) gives 2 words (70 / 64 = 1, plus one partly used word),
     * with word 0 equal to 7.
     */
    public void set(int n, int m)
    {
        if(m > n) m = n;
        numberOfBits = n;
        final int dataSize = n  / MAX_BITS + ((n % MAX_BITS == 0) ? 0 : 1);
        data = new long[dataSize];
        for(int i = 0; i < data.length; i++) data[0] = 0;
        for(int i = 0; i < m; i++) shiftLeft(true);
    }

    public int getNumberOfBits()
    {
        return numberOfBits;
    }

    /**
     * Indices that are negative or at or beyond numberOfBits are ignored rather than thrown;
     * getBit returns false for them.
     */
    public void setBit(int n)
    {
        if(n >= 0 && numberOfBits > n)
        {
            data[n / MAX_BITS] |= LOWER_BIT << (n % MAX_BITS);
        }
    }

    public boolean getBit(int n)
    {
        if(n >= 0 && numberOfBits > n)
        {
            final long r = data[n / MAX_BITS] & (LOWER_BIT << (n % MAX_BITS));
            return r != 0;
        }
        return false;
    }

    /**
     * True when no bit is set in both sets. The loop runs over this set's words, so the other set
     * needs at least as many words, as in all the two-set operations below.
     */
    public boolean isClearAfterAndWith(Bits bits)
    {
        for(int i = 0; i < data.length; i++)
        {
            if((data[i] & bits.data[i]) != 0L) return false;
        }
        return true;
    }

    public boolean isNotClearAfterAndWith(Bits bits)
    {
        for(int i = 0; i < data.length; i++)
        {
            if((data[i] & bits.data[i]) != 0L) return true;
        }
        return false;
    }

    public boolean isClear()
    {
        for(int i = 0; i < data.length; i++)
        {
            if(data[i] != 0L) return false;
        }
        return true;
    }

    public boolean isNotClear()
    {
        for(int i = 0; i < data.length; i++)
        {
            if(data[i] != 0L) return true;
        }
        return false;
    }

    public void doAndWith(Bits bits)
    {
        for(int i = 0; i < data.length; i++)
        {
            data[i] &= bits.data[i];
        }
    }

    public void doOrWith(Bits bits)
    {
        for(int i = 0; i < data.length; i++)
        {
            data[i] |= bits.data[i];
        }
    }

    /**
     * Inverts every word in full, so when the size is not a multiple of 64, bits above
     * numberOfBits in the last word also become one.
     */
    public void doNot()
    {
        for(int i = 0; i < data.length; i++)
        {
            data[i] = ~data[i];
        }
    }

    public boolean equals(Bits bits)
    {
        for(int i = 0; i < data.length; i++)
        {
            if(data[i] != bits.data[i]) return false;
        }
        return true;
    }

    /**
     * Shifts the whole set up by one: b enters bit 0, each word's top bit moves into bit 0 of the
     * next word, and bit 63 of the last word is returned. That returned bit is bit 63 of the
     * storage, not bit numberOfBits - 1.
     */
    public boolean shiftLeft(boolean b)
    {
        prev = b;
        for(int i = 0; i < data.length; i++)
        {
            next = (data[i] & UPPER_BIT) != 0;
            data[i] <<= 1;
            if(prev) data[i] |= LOWER_BIT;
            prev = next;
        }
        return next;
    }

    /**
     * Mirror of shiftLeft: b enters bit 63 of the last word, each word's bit 0 moves into bit 63
     * of the word below, and bit 0 of word 0 is returned.
     */
    public boolean shiftRight(boolean b)
    {
        prev = b;
        for(int i = data.length - 1; i >= 0; i--)
        {
            next = (data[i] & LOWER_BIT) != 0; // LOWER_BIT = 0000000000000000000000000000000000000000000000000000000000000001
            data[i] >>>= 1;
            if(prev) data[i] |= UPPER_BIT; // UPPER_BIT = 1000000000000000000000000000000000000000000000000000000000000000
            prev = next;
        }
        return next;
    }

    private char DOT = '.';
    private char ZERO = '0';
    private char ONE = '1';
    private char SPACE = ' ';

    /**
     * Prints the highest word first, showing only its used bits, then each lower word in full,
     * with a space after each group; zeros before the first one print as dots. Example: 70 bits
     * give diff 58 and 7 + 65 = 72 chars, six for the top group.
     */
    public String toString()
    {
        final int diff = data.length * MAX_BITS - numberOfBits;
        int numberOfChars = MAX_BITS - diff + 1; // +1: there is a SPACE at the end of each group of 64

        numberOfChars += (data.length - 1) * (MAX_BITS + 1);
        final char[] out = new char[numberOfChars];

        int charPos = 0;
        boolean noOneYet = true;
        long number = data[data.length - 1];
        // mask stays on bit 63 - diff, the highest used bit, while number shifts up under it, so
        // each pass tests the next lower bit.
        long mask = Long.MIN_VALUE >>> diff; // skip first 'empty' digits

        for(int i = diff; i < MAX_BITS; i++)
        {
            char c;
            if((number & mask) == 0L)
            {
                c = (noOneYet) ? DOT : ZERO;
            }
            else
            {
                noOneYet = false;
                c = ONE;
            }
            out[charPos++] = c;
            number <<= 1;
        }
        out[charPos++] = SPACE;

        for(int i = data.length - 2; i >= 0; i--)
        {
            number = data[i];
            for(int j = 0; j < MAX_BITS; j++)
            {
                char c;
                if((number & Long.MIN_VALUE) == 0L)
                {
                    c = (noOneYet) ? DOT : ZERO;
                }
                else
                {
                    noOneYet = false;
                    c = ONE;
                }
                out[charPos++] = c;
                number <<= 1;
            }
            out[charPos++] = SPACE;
        }

        out[charPos - 1] = 0x0; // replace the last space with a null char
        return new String(out);
    }

    /**
     * Returns word 0 only, the lowest 64 bits.
     */
    public long toLong()
    {
        return data[0];
    }

    /**
     * Leaves data null, so set must run before any other method.
     */
    public Bits() { }

    public Bits(long bits)
    {
        numberOfBits = MAX_BITS;
        data = new long[1];
        data[0] = bits;
    }

    public Bits(Bits bits)
    {
        numberOfBits = bits.numberOfBits;
        data = new long[bits.data.length];
        for(int i = 0; i < data.length; i++) data[i] = bits.data[i];
    }

    public Bits(int n, int m)
    {
        set(n, m);
    }
}
