/*
 * Tests for Box, a sized region of the lattice. They check its order range, its wall and
 * connection bit vectors, the lists of shapes it returns for an order, its rotation count, and
 * that sizes too small or negative give no minoids.
 */
package zenrotor;

import static org.junit.Assert.*;

import org.junit.Test;

public class BoxTest
{
    /**
     * Joins the short strings of all the boxes in order, so that a whole list can be compared with
     * one literal.
     */
    private static String shapes(Box[] boxes)
    {
        final StringBuffer sb = new StringBuffer();
        for(int i = 0; i < boxes.length; i++) sb.append(boxes[i].toShortString());
        return sb.toString();
    }

    @Test
    public void wallsMarkTheMinoidsThatTouchEachFace()
    {
        // Box (0, 1, 2) holds exactly two minoids, so both its smallest and largest order are 2.
        // Both minoids touch walls 0 to 3. Wall 4 holds only minoid 0 and wall 5 only minoid 1.
        // The two share a soft connection and no hard one.
        final Box box = new Box(0, 1, 2);
        assertEquals(2, box.getMinOrder());
        assertEquals(2, box.getMaxOrder());
        final Bits[] walls = box.getBoundingWallsCheckersBits();
        for(int w = 0; w < 4; w++) assertTrue(walls[w].getBit(0) && walls[w].getBit(1));
        assertTrue(walls[4].getBit(0) && !walls[4].getBit(1));
        assertTrue(!walls[5].getBit(0) && walls[5].getBit(1));
        assertTrue(box.getSoftConnectionsBits()[0].getBit(1));
        assertTrue(box.getHardConnectionsBits()[0].isClear());
    }

    @Test
    public void boxListsForAnOrderHoldEveryShapeThatCanHoldIt()
    {
        // For order 3 the flat shapes are a subset of the boxes. Only the rotation lists are plain
        // shapes.
        assertEquals("(0, 1, 3)(0, 2, 2)(1, 1, 1)(1, 1, 2)", shapes(Box.getAllRotationsBoxes(3)));
        assertEquals("(0, 1, 3)(0, 2, 2)", shapes(Box.getAllRotationsRectangles(3)));
        // The translation list holds each shape once per orientation, using the counts the next
        // test checks: 6 for (0, 1, 3), 3 for (0, 2, 2) and (1, 1, 2), and 1 for (1, 1, 1).
        assertEquals(6 + 3 + 1 + 3, Box.getAllTranslationsBoxes(3).length);
    }

    @Test
    public void rotationsCountTheDistinctOrientations()
    {
        assertEquals(1, new Box(1, 1, 1).getNumberOfRotations());
        assertEquals(3, new Box(1, 1, 2).getNumberOfRotations());
        assertEquals(3, new Box(1, 2, 1).getNumberOfRotations());
        assertEquals(3, new Box(2, 1, 1).getNumberOfRotations());
        assertEquals(6, new Box(0, 1, 3).getNumberOfRotations());
    }

    @Test
    public void tooSmallOrNegativeBoxesHoldNoMinoids()
    {
        // Both boxes give null rather than an empty array. A negative size also gives a largest
        // order of 0.
        assertNull(new Box(0, 0, 1).getMinoids());
        assertNull(new Box(-1, 2, 2).getMinoids());
        assertEquals(0, new Box(-1, 2, 2).getMaxOrder());
    }
}
