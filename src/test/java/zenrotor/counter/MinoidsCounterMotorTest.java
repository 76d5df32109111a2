/*
 * Tests for MinoidsCounterMotor. Each test calls run directly, so counting happens on the test
 * thread. A motor takes a type, an order, a report mode, a box list and an optional single box. It
 * keeps one event per box for each connection kind, adds totals, and tells listeners as it goes.
 * The tests check the totals, which events exist, what a stored event holds, and the order of
 * listener calls.
 */
package zenrotor.counter;

import static org.junit.Assert.*;

import org.junit.Test;

import zenrotor.Box;

public class MinoidsCounterMotorTest
{
    /**
     * Calls run, not a thread start, so the motor has finished by the time this returns.
     */
    private static MinoidsCounterMotor run(String type, int order, String report, Box[] boxes, Box onlyThisBox)
    {
        final MinoidsCounterMotor motor = new MinoidsCounterMotor(type, order, report, boxes, onlyThisBox);
        motor.run();
        return motor;
    }

    @Test
    public void countsTheFixedPolyominoesAndPolyominoids()
    {
        // Counting order 4 over the flat rectangles gives the 19 fixed tetrominoes.
        final MinoidsCounterMotor polyominoes = run(MinoidsCounterMotor.POLYOMINOES_TYPE_STRING, 4,
                MinoidsCounterMotor.COUNT_TRANSLATIONS_REPORT, Box.getAllRotationsRectangles(4), null);
        assertEquals(19, polyominoes.getPolyominoesTotalCount());
        assertTrue(polyominoes.isCountFinished());

        final MinoidsCounterMotor polyominoids = run(MinoidsCounterMotor.POLYOMINOIDS_TYPE_STRING, 3,
                MinoidsCounterMotor.COUNT_TRANSLATIONS_REPORT, Box.getAllRotationsBoxes(3), null);
        assertEquals(158, polyominoids.getAnyMinoidsTotalCount());
        assertEquals(68, polyominoids.getHardMinoidsTotalCount());
        assertEquals(18, polyominoids.getSoftMinoidsTotalCount());
    }

    @Test
    public void onlyThisBoxIsCountedAndStoreKeepsItsMinoids()
    {
        // Only boxes[1], which is (0, 2, 2), is counted. Other boxes get no event.
        final Box[] boxes = Box.getAllRotationsBoxes(3);
        final MinoidsCounterMotor motor = run(MinoidsCounterMotor.POLYOMINOIDS_TYPE_STRING, 3,
                MinoidsCounterMotor.STORE_TRANSLATIONS_REPORT, boxes, boxes[1]);
        assertNull(motor.getAnyMinoidsCounterEvent(0));
        assertNull(motor.getSoftMinoidsCounterEvent(3));
        // An index equal to the list length is past the end and gives null, not an exception.
        assertNull(motor.getSoftMinoidsCounterEvent(boxes.length));
        final MinoidsCounterEvent soft = motor.getSoftMinoidsCounterEvent(1);
        assertSame(boxes[1], soft.getBox());
        assertEquals(4, soft.getMinoidsInBox().length);
        // The box holds 4 sets and has 3 orientations, so the totals are 4 × 3. The any total
        // equals the soft total for this flat box.
        assertEquals(4 * 3, motor.getSoftMinoidsTotalCount());
        assertEquals(4 * 3, motor.getAnyMinoidsTotalCount());
        // A flat box gets a hard count of 0 without counting.
        assertNull(motor.getHardMinoidsCounterEvent(1).getBox());

        final MinoidsCounterMotor counted = run(MinoidsCounterMotor.POLYOMINOIDS_TYPE_STRING, 3,
                MinoidsCounterMotor.COUNT_TRANSLATIONS_REPORT, boxes, null);
        // Counting only keeps the count, 4, and leaves the minoid array null.
        assertNull(counted.getAnyMinoidsCounterEvent(1).getMinoidsInBox());
        assertEquals(4, counted.getAnyMinoidsCounterEvent(1).getNumberOfMinoids());
        // A solid box gets a soft count of 0 without counting.
        assertEquals(0, counted.getSoftMinoidsCounterEvent(2).getNumberOfMinoids());
    }

    @Test
    public void theListenerHearsStartThenEachBoxThenTheEnd()
    {
        final StringBuffer calls = new StringBuffer();
        final MinoidsCounterListener listener = new MinoidsCounterListener()
        {
            public void anyMinoidsCountingFinished(MinoidsCounterEvent e) { calls.append("any "); }
            public void hardMinoidsCountingFinished(MinoidsCounterEvent e) { calls.append("hard "); }
            public void softMinoidsCountingFinished(MinoidsCounterEvent e) { calls.append("soft "); }
            public void boxCountingFinished(Box box) { calls.append(box.toShortString()).append(" "); }
            public void countingStarted() { calls.append("started "); }
            public void countingAborted() { calls.append("aborted "); }
            public void countingFinished() { calls.append("finished"); }
        };
        final Box[] boxes = Box.getAllRotationsBoxes(3);
        MinoidsCounterMotor motor = new MinoidsCounterMotor(MinoidsCounterMotor.POLYOMINOIDS_TYPE_STRING, 3,
                MinoidsCounterMotor.COUNT_TRANSLATIONS_REPORT, boxes, boxes[3]);
        motor.addMinoidsCounterListener(listener);
        motor.run();
        assertEquals("started any hard soft (1, 1, 2) finished", calls.toString());

        calls.setLength(0);
        motor = new MinoidsCounterMotor(MinoidsCounterMotor.POLYOMINOES_TYPE_STRING, 3,
                MinoidsCounterMotor.COUNT_TRANSLATIONS_REPORT, Box.getAllRotationsRectangles(3), null);
        motor.addMinoidsCounterListener(listener);
        motor.run();
        // Polyominoes fire only a soft event for each rectangle, followed by that box.
        assertEquals("started soft (0, 1, 3) soft (0, 2, 2) finished", calls.toString());

        calls.setLength(0);
        // stop after a finished run still sends countingAborted.
        motor.stop();
        assertEquals("aborted ", calls.toString());

        calls.setLength(0);
        // With a null box list, run sends no events at all but still reports the count as
        // finished.
        motor = new MinoidsCounterMotor(MinoidsCounterMotor.POLYOMINOES_TYPE_STRING, 3,
                MinoidsCounterMotor.COUNT_TRANSLATIONS_REPORT, null, null);
        motor.addMinoidsCounterListener(listener);
        motor.run();
        assertEquals("", calls.toString());
        assertTrue(motor.isCountFinished());
    }
}
