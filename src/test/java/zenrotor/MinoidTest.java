/*
 * Tests for Minoid. They cover the listing printed by main, which lattice positions make a minoid,
 * the size of a pyramid of minoids, and the three ways two minoids can relate: hard, soft, or not
 * connected.
 */
package zenrotor;

import static org.junit.Assert.*;

import org.junit.Test;

public class MinoidTest
{
    @Test
    public void mainListsThe858MinoidsOfThe11LevelPyramid()
    {
        // Each minoid is printed on its own line as its one-based number and its coordinates, so
        // the line count is the minoid count.
        final String[] lines = Output.of(() -> Minoid.main(new String[0])).split("\n");
        assertEquals(858, lines.length);
        assertEquals("1. (0, 1, 1)", lines[0]);
        assertEquals("858. (21, 1, 0)", lines[857]);
    }

    @Test
    public void onlyPositionsWithExactlyOneEvenCoordinateAreMinoids()
    {
        // (1, 0, 1) has one even coordinate and is a minoid. (1, 1, 1) has none and (0, 0, 1) has
        // two, so both give null.
        assertNotNull(Minoid.createMinoid(1, 0, 1));
        assertNull(Minoid.createMinoid(1, 1, 1));
        assertNull(Minoid.createMinoid(0, 0, 1));
        // Pyramid 4 holds 3·4·5·6/6 = 60 minoids. Pyramid 0 gives null.
        assertEquals(3 * 4 * 5 * 6 / 6, Minoid.getPyramidMinoids(4).length);
        assertNull(Minoid.getPyramidMinoids(0));
    }

    @Test
    public void connectionsAreHardAtAnEdgeSoftInAPlaneOrNone()
    {
        // Every minoid here lies in the layer z = 1. a and soft lie in the same plane x = 0. hard
        // meets a at an edge. parallel and stacked meet neither minoid they are tested against.
        final Minoid a = Minoid.createMinoid(0, 1, 1);
        final Minoid hard = Minoid.createMinoid(1, 0, 1);
        final Minoid soft = Minoid.createMinoid(0, 3, 1);
        final Minoid parallel = Minoid.createMinoid(2, 1, 1);
        final Minoid stacked = Minoid.createMinoid(1, 2, 1);

        assertTrue(a.isHardConnected(hard));
        assertFalse(a.isSoftConnected(hard));
        assertTrue(a.isSoftConnected(soft));
        assertFalse(a.isHardConnected(soft));
        assertTrue(a.isAnyConnected(hard));
        assertTrue(a.isAnyConnected(soft));
        assertFalse(a.isAnyConnected(parallel));
        assertFalse(a.isAnyConnected(a));
        assertFalse(hard.isAnyConnected(stacked));
    }
}
