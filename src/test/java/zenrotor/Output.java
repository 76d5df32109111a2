package zenrotor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Test helper: what a piece of code prints on standard output.
 */
public final class Output
{
    public static String of(Runnable r)
    {
        final PrintStream out = System.out;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try
        {
            r.run();
        }
        finally
        {
            System.setOut(out);
        }
        return bytes.toString();
    }
}
