/*
 * Tests for TranslationsCounter on a single box. A counter is made with a box and a flag for
 * whether to store the sets it finds. Calling one of the count methods with an order sets the
 * translation count and, when storing, the array of Bits that it returns. Each stored Bits marks
 * which of the box's minoids are in one set.
 */
package zenrotor.counter;

import static org.junit.Assert.*;

import org.junit.Test;

import zenrotor.Bits;
import zenrotor.Box;

public class TranslationsCounterTest
{
    @Test
    public void anOrderOutsideTheBoxesRangeCountsNothing()
    {
        // Box (0, 1, 3) fits only order 3. Orders 0, 2 and 4 give a count of 0 and no stored sets.
        final Box box = new Box(0, 1, 3);
        for(int order : new int[] {0, 2, 4})
        {
            final TranslationsCounter c = new TranslationsCounter(box, true);
            c.countSoftMinoidsTranslations(order);
            assertEquals(0, c.getTranslations());
            assertNull(c.getMinoidsInBox());
        }
    }

    @Test
    public void storedMinoidsAreTheCountedSetsThatReachEveryWall()
    {
        // Each stored set turns on 3 of the 4 minoids, and no two stored sets are equal.
        final TranslationsCounter c = new TranslationsCounter(new Box(0, 2, 2), true);
        c.countSoftMinoidsTranslations(3);
        final Bits[] stored = c.getMinoidsInBox();
        assertEquals(4, c.getTranslations());
        assertEquals(4, stored.length);
        for(int i = 0; i < stored.length; i++)
        {
            int ones = 0;
            for(int b = 0; b < 4; b++) if(stored[i].getBit(b)) ones++;
            assertEquals(3, ones);
            for(int j = 0; j < i; j++) assertFalse(stored[i].equals(stored[j]));
        }
        // A counter made without storing keeps null.
        assertNull(new TranslationsCounter(new Box(0, 2, 2), false).getMinoidsInBox());
    }

    @Test
    public void connectionsDecideWhichSetsAreConnected()
    {
        // On (1, 1, 1), the 12 connected pairs are all hard, and there are no soft pairs.
        final TranslationsCounter c = new TranslationsCounter(new Box(1, 1, 1), false);
        c.countAnyMinoidsTranslations(2);
        assertEquals(12, c.getTranslations());
        c.countHardMinoidsTranslations(2);
        assertEquals(12, c.getTranslations());
        c.countSoftMinoidsTranslations(2);
        assertEquals(0, c.getTranslations());
        // Of the 4-sets in a 2 by 3 rectangle, the two squares are connected but miss a wall.
        final TranslationsCounter tetrominoes = new TranslationsCounter(new Box(0, 2, 3), false);
        tetrominoes.countSoftMinoidsTranslations(4);
        assertEquals(8, tetrominoes.getTranslations());
    }
}
