/*
 * Runs Tester.main and checks its header line and the number of lines it prints. The last line
 * ends with 1578, one less than the count of lines after the header.
 */
package zenrotor.controls;

import static org.junit.Assert.*;

import org.junit.Test;

import zenrotor.Output;

public class TesterTest
{
    @Test
    public void mainListsTheMixed6MinoidsInsideTheBox124()
    {
        final String[] lines = Output.of(() -> Tester.main(new String[0])).split("\n");
        assertEquals("mixed 6-minoids inside Box (1, 2, 4), minOrder=6, maxOrder=38", lines[0]);
        assertEquals(1 + 1579, lines.length);
        assertTrue(lines[1579].endsWith(" 1578"));
    }
}
