/*
 * End-to-end tests of MinoidsApplet through AppletHost. They open dialogs from the popup menu,
 * change choices, press buttons and move the scrollbar. The result is then read as the count of
 * visible minoids in the viewer, or from the counter dialog's labels. Counting runs apart from the
 * test thread, so the tests wait on the state label before reading results. Each test builds a new
 * host, and closeTheHost disposes the last one.
 */
package zenrotor.controls;

import static org.junit.Assert.*;
import static zenrotor.controls.AppletHost.*;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.PopupMenu;
import java.awt.Scrollbar;
import java.awt.Window;
import java.awt.event.AdjustmentEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import zenrotor.Output;

public class MinoidsAppletTest
{
    /**
     * Holds the newest host. A test that makes a second host disposes the first itself, because
     * only this one is disposed after the test.
     */
    private AppletHost host;

    @After
    public void closeTheHost()
    {
        if(host != null) host.dispose();
    }

    /** Type, Order, Boxes, Report, then Bounding Box and Connections. */
    private static List<Choice> choices(Window counters)
    {
        return all(counters, Choice.class);
    }

    /**
     * Sets type, order and report on choices 0, 1 and 3, then presses Start. Choice 2, the box
     * choice, keeps its current item.
     */
    private Window count(String javascript, String type, String order, String report) throws Exception
    {
        host = new AppletHost(javascript);
        final Window counters = host.open("Counters");
        choose(choices(counters).get(0), type);
        choose(choices(counters).get(1), order);
        choose(choices(counters).get(3), report);
        press(counters, "Start");
        return counters;
    }

    @Test
    public void thePopupShowsTheChosenDialogAndHidesTheOthers() throws Exception
    {
        host = new AppletHost(null);
        final PopupMenu popup = host.popup();
        assertEquals(3, popup.getItemCount());
        assertEquals("Box", popup.getItem(0).getLabel());
        assertEquals("Pyramid", popup.getItem(1).getLabel());
        assertEquals("Counters", popup.getItem(2).getLabel());
        // The action command of an item is its position as text.
        assertEquals("1", popup.getItem(1).getActionCommand());

        // Nothing is loaded into the viewer until a dialog is chosen.
        assertEquals(0, host.minoidsShown());
        final Window box = host.open("Box");
        assertTrue(box.isVisible());
        assertEquals(29, host.minoidsShown());

        final Window pyramid = host.open("Pyramid");
        assertTrue(pyramid.isVisible());
        assertFalse(box.isVisible());
        // Choosing Pyramid hides the Box dialog and replaces the box's minoids with the pyramid's.
        assertEquals(30, host.minoidsShown());

        assertTrue(host.open("Counters").isVisible());
        assertFalse(pyramid.isVisible());
    }

    @Test
    public void boxControlRebuildsTheBoxAndItsCheckboxesShowAndHideMinoids() throws Exception
    {
        host = new AppletHost(null);
        final Window box = host.open("Box");
        final List<Choice> sizes = all(box, Choice.class);
        choose(sizes.get(2), "2");
        // With the third size set to 2, the box shows 6 + 6 + 8 = 20 minoids. Setting it back to 3
        // restores the 29 the dialog first showed.
        assertEquals(1 * 2 * 3 + 1 * 3 * 2 + 2 * 2 * 2, host.minoidsShown());
        choose(sizes.get(2), "3");
        assertEquals(29, host.minoidsShown());

        press(box, "Show Controls");
        final List<Checkbox> checkboxes = all(box, Checkbox.class);
        // There is one checkbox per minoid, labelled from 1, so the 29th checkbox reads "29".
        assertEquals(29, checkboxes.size());
        assertEquals("29", checkboxes.get(28).getLabel());

        press(box, "Clear All Minoids");
        assertEquals(0, host.minoidsShown());
        assertFalse(checkboxes.get(0).getState());
        press(box, "Set All Minoids");
        assertEquals(29, host.minoidsShown());
        // The fifth checkbox controls the viewer's minoid at index 4.
        click(checkboxes.get(4), false);
        assertEquals(28, host.minoidsShown());
        assertFalse(host.visibility()[4]);

        press(box, "Hide Controls");
        assertEquals(0, all(box, Checkbox.class).size());

        // (0, 0, 1) is too small to hold a minoid: none is shown and no checkbox is left.
        press(box, "Show Controls");
        // The sizes are changed while the controls are shown. The check that no checkbox is left
        // covers rebuilding them for an empty box.
        choose(sizes.get(0), "0");
        choose(sizes.get(1), "0");
        choose(sizes.get(2), "1");
        assertEquals(0, host.minoidsShown());
        assertEquals(0, all(box, Checkbox.class).size());
        press(box, "Clear All Minoids");
    }

    @Test
    public void theViewerFillsAllOfItsNewSizeAfterAResize() throws Exception
    {
        host = new AppletHost(null);
        final Component viewer = host.applet.getComponent(0);
        // The first paint happens at the starting size. After the frame grows, the bottom-right
        // pixel of a full-size paint must be the viewer's background colour.
        EventQueue.invokeAndWait(() -> viewer.paint(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).getGraphics()));
        host.frame.setSize(800, 700);
        host.frame.validate();
        final BufferedImage screen = new BufferedImage(viewer.getWidth(), viewer.getHeight(), BufferedImage.TYPE_INT_ARGB);
        EventQueue.invokeAndWait(() -> viewer.paint(screen.getGraphics()));
        assertEquals(viewer.getBackground().getRGB(), screen.getRGB(screen.getWidth() - 1, screen.getHeight() - 1));
    }

    @Test
    public void pyramidControlLoadsThePyramidOfTheChosenOrder() throws Exception
    {
        host = new AppletHost(null);
        final Window pyramid = host.open("Pyramid");
        assertEquals(30, host.minoidsShown());
        choose(all(pyramid, Choice.class).get(0), "4");
        assertEquals(60, host.minoidsShown());
        press(pyramid, "Clear All Minoids");
        assertEquals(0, host.minoidsShown());
    }

    @Test
    public void counterControlCountsToTheEndOrUntilStopped() throws Exception
    {
        // Order 4 polyominoes finish within the wait, and the state label reads "Counting
        // Completed".
        Window counters = count(null, "Polyominoes", "4", "Count Translations");
        await(counters, "Counting Completed");
        host.dispose();

        // Order 8 polyominoids take long enough that the count is still running when Stop is
        // pressed.
        counters = count(null, "Polyominoids", "8", "Count Translations");
        await(counters, "Counting in Progress...");
        press(counters, "Stop");
        await(counters, "Counting Aborted");
    }

    @Test
    public void storedResultsAreBrowsedBoxByBoxInTheViewer() throws Exception
    {
        final Window counters = count(null, "Polyominoes", "4", "Store Translations");
        await(counters, "Counting Completed");
        // Choice 4 lists the boxes that have stored results. For order 4 there are three, and the
        // first is selected.
        final Choice boxes = choices(counters).get(4);
        assertEquals(3, boxes.getItemCount());
        assertEquals("(0, 2, 3)", boxes.getSelectedItem());
        assertEquals("Soft", choices(counters).get(5).getSelectedItem());

        final Scrollbar scrollbar = all(counters, Scrollbar.class).get(0);
        // The maximum of 8 matches the 8 sets that TranslationsCounterTest finds for four cells in
        // (0, 2, 3). Each set shows 4 minoids.
        assertEquals(8, scrollbar.getMaximum());
        assertEquals(4, host.minoidsShown());
        final boolean[] shown = host.visibility();
        scrollbar.setValue(5);
        scrollbar.dispatchEvent(new AdjustmentEvent(scrollbar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
                AdjustmentEvent.TRACK, 5));
        // Scrollbar value 5 is shown as "6", so the label counts from one. A different set of four
        // minoids is now drawn.
        assertEquals("6", all(counters, Label.class).get(8).getText());
        assertEquals(4, host.minoidsShown());
        assertFalse(Arrays.equals(shown, host.visibility()));

        choose(boxes, "(0, 2, 2)");
        // Box (0, 2, 2) holds a single set of four, so the maximum drops to 1.
        assertEquals(1, scrollbar.getMaximum());
        assertEquals(4, host.minoidsShown());
        host.dispose();

        // Order 0 has the one box (0, 0, 0), which holds no minoid.
        await(count(null, "Polyominoes", "0", "Store Translations"), "Counting Completed");
        assertEquals(0, host.minoidsShown());
    }

    @Test
    public void theFinishedReportGoesToThePage() throws Exception
    {
        final String page = Output.of(() ->
        {
            try
            {
                await(count("yes", "Polyominoes", "4", "Count Translations"), "Counting Completed");
                Thread.sleep(200);
            }
            catch(Exception e)
            {
                throw new AssertionError(e);
            }
        });
        assertTrue(page.contains("applet(<html>"));
        // The applet prints a report more than once, so only the text from the last
        // "applet(<html>" onward is checked. It must hold the final state, the total of 19 and the
        // elapsed time, and end with the alert.
        final String finished = page.substring(page.lastIndexOf("applet(<html>"));
        assertTrue(finished.contains("Counting Completed"));
        assertTrue(finished.contains("<td><small>Total of Polyominoes</small></td><td colspan='2' align='right'>19</td>"));
        assertTrue(finished.contains("<b>Elapsed time : </b>"));
        assertTrue(finished.endsWith("alert('Counting Finished');\n"));
    }

    @Test
    public void mistakesLeaveTheCountersAsTheyWere() throws Exception
    {
        host = new AppletHost("no");
        final Window counters = host.open("Counters");
        // Pressing Stop before any count prints nothing to the page and leaves the state label
        // blank.
        final String printed = Output.of(() -> press(counters, "Stop"));
        assertEquals("", printed);
        assertEquals("", state(counters).trim());

        // One box chosen counts that box alone; Boxes lists "All" first.
        choose(choices(counters).get(2), "(0, 2, 3)");
        press(counters, "Start");
        await(counters, "Counting Completed");
        assertEquals(1, choices(counters).get(4).getItemCount());
        assertEquals("(0, 2, 3)", choices(counters).get(4).getItem(0));

        // Counting alone stores nothing to browse.
        choose(choices(counters).get(3), "Count Translations");
        // Changing the report to counting disables the browse list, and a new count leaves it
        // empty.
        assertFalse(choices(counters).get(4).isEnabled());
        press(counters, "Start");
        await(counters, "Counting Completed");
        assertEquals(0, choices(counters).get(4).getItemCount());

        // A new order lists its own boxes and goes back to "All".
        choose(choices(counters).get(1), "3");
        assertEquals("All", choices(counters).get(2).getSelectedItem());
        assertEquals(3, choices(counters).get(2).getItemCount());
    }
}
