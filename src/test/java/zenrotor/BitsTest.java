/*
 * Tests for the Bits vector, written as examples of how it behaves. A Bits is built from a length
 * and a count of low bits to turn on, or copied from another Bits. Indexes outside the length read
 * as false and are ignored when set. The vector spans more than one 64-bit word once its length
 * passes 64, so the shift tests follow a bit across index 63 to 64 and back. The string form shows
 * the highest bit first.
 */
package zenrotor;

import static org.junit.Assert.*;

import org.junit.Test;

public class BitsTest
{
    @Test
    public void setTurnsOnTheLowestBitsAndNoMoreThanTheVectorHolds()
    {
        // A length of 70 with a count of 3 turns on bits 0, 1 and 2 only. Index 70 and index -1
        // both lie outside the vector and read as false.
        final Bits bits = new Bits(70, 3);
        assertTrue(bits.getBit(0) && bits.getBit(2));
        assertFalse(bits.getBit(3));
        assertFalse(bits.getBit(70));
        assertFalse(bits.getBit(-1));

        // A count of 9 on a length of 5 stops at the length, so only bits 0 to 4 are on. Setting
        // bit 5 changes nothing.
        final Bits full = new Bits(5, 9);
        assertTrue(full.getBit(4));
        full.setBit(5);
        assertFalse(full.getBit(5));
    }

    @Test
    public void shiftsCarryAcrossTheWordBoundary()
    {
        final Bits bits = new Bits(70, 0);
        bits.setBit(63);
        bits.shiftLeft(false);
        assertTrue(bits.getBit(64));
        assertFalse(bits.getBit(63));
        bits.shiftRight(true);
        assertTrue(bits.getBit(63));
        assertFalse(bits.getBit(64));
        // Only bit 63 is left on, so the first word read as a long is the sign bit alone.
        assertEquals(Long.MIN_VALUE, bits.toLong());

        // Each shift here pushes the one set bit off an end of a 64-bit vector, and the test
        // expects true back when that happens.
        assertTrue(new Bits(64, 64).shiftLeft(false));
        assertTrue(new Bits(64, 1).shiftRight(false));
    }

    @Test
    public void andOrNotCombineWordByWord()
    {
        final Bits a = new Bits(70, 0);
        a.setBit(1);
        a.setBit(65);
        final Bits b = new Bits(70, 0);
        b.setBit(65);
        final Bits c = new Bits(70, 0);
        c.setBit(2);

        assertTrue(a.isNotClearAfterAndWith(b));
        assertFalse(a.isClearAfterAndWith(b));
        assertTrue(a.isClearAfterAndWith(c));

        final Bits and = new Bits(a);
        and.doAndWith(b);
        assertTrue(and.equals(b));

        final Bits or = new Bits(b);
        or.doOrWith(c);
        assertTrue(or.getBit(2) && or.getBit(65) && !or.getBit(1));

        final Bits not = new Bits(70, 0);
        assertTrue(not.isClear());
        not.doNot();
        assertTrue(not.isNotClear() && not.getBit(69));
    }

    @Test
    public void toStringPrintsHighBitsFirstWithDotsBeforeTheFirstOne()
    {
        final Bits bits = new Bits(70, 0);
        bits.setBit(64);
        bits.setBit(0);
        // For 70 bits, bits 69 to 65 are zero and print as dots. A space follows bit 64, at the
        // word edge, and then the 64 bits of the low word. A trailing NUL ends both strings.
        assertEquals(".....1 " + "0".repeat(63) + "1\0", bits.toString());
        assertEquals("...11\0", new Bits(5, 2).toString());
    }
}
