/*
 * Test host for MinoidsApplet. It puts the applet in a visible Frame, acts as the applet's stub so
 * the applet can read its "javascript" parameter, and calls init. It also drives the applet's AWT
 * components as a user would, by sending events straight to them. It reads private fields of the
 * applet and the viewer through reflection to see which minoids are drawn. The dialogs are found
 * among the windows the frame owns, so dispose closes those windows before the frame.
 */
package zenrotor.controls;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.ItemSelectable;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import zenrotor.Minoid;

/**
 * Test helper: the host's part (a Frame and an AppletStub answering "javascript"), and a user's
 * clicks on the applet's components.
 */
public final class AppletHost implements AppletStub
{
    private final String javascript;
    final Frame frame = new Frame("Minoids");
    final MinoidsApplet applet = new MinoidsApplet();

    /**
     * The stub has to be set before init, because init may read parameters through it. The frame
     * is shown first so the applet already has a size and a display when it builds its components.
     */
    AppletHost(String javascript)
    {
        this.javascript = javascript;
        applet.setStub(this);
        frame.add(applet);
        frame.setSize(600, 500);
        frame.setVisible(true);
        applet.init();
    }

    /**
     * Only "javascript" has a value. Every other parameter is null, as if the page gave none.
     */
    public String getParameter(String name) { return name.equals("javascript") ? javascript : null; }
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return null; }
    public URL getCodeBase() { return null; }
    public AppletContext getAppletContext() { return null; }
    public void appletResize(int width, int height) { }

    void dispose()
    {
        for(Window w : frame.getOwnedWindows()) w.dispose();
        frame.dispose();
    }

    /**
     * getDeclaredField searches only the object's own class, so the field must be declared there
     * and not in a superclass.
     */
    static Object field(Object o, String name) throws Exception
    {
        final Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    PopupMenu popup() throws Exception
    {
        return (PopupMenu)field(applet, "optionsPopupMenu");
    }

    /** Chooses a popup item as a user does; returns the dialog it shows. */
    Window open(String label) throws Exception
    {
        // Dispatching the ActionEvent on the item runs the applet's listener just as a menu choice
        // would. Every item with a matching label gets the event.
        final PopupMenu popup = popup();
        for(int i = 0; i < popup.getItemCount(); i++)
        {
            final MenuItem item = popup.getItem(i);
            if(item.getLabel().equals(label))
                item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand()));
        }
        // Each dialog's title is the item's label plus " Control". "Counters" is the one exception
        // and maps to "Counter Control".
        return dialog(label.equals("Counters") ? "Counter Control" : label + " Control");
    }

    /**
     * Picks among the frame's owned windows by title. Returns null if no window matches.
     */
    Window dialog(String title)
    {
        for(Window w : frame.getOwnedWindows())
            if(((Dialog)w).getTitle().equals(title)) return w;
        return null;
    }

    /** Whether each of the viewer's minoids, in its order, is drawn. */
    boolean[] visibility() throws Exception
    {
        // The viewer is the applet's first component, and its "vector" field holds the minoids in
        // drawing order.
        final Vector<?> minoids = (Vector<?>)field(applet.getComponent(0), "vector");
        final boolean[] shown = new boolean[minoids.size()];
        for(int i = 0; i < shown.length; i++) shown[i] = ((Minoid)minoids.get(i)).isVisible();
        return shown;
    }

    /** The minoids the viewer draws, as "N minoids shown" counts them. */
    int minoidsShown() throws Exception
    {
        int n = 0;
        for(boolean shown : visibility()) if(shown) n++;
        return n;
    }

    /**
     * Searches depth first in component order. A matching container is added before its own
     * matches, so the list order is what the tests index into.
     */
    static <T extends Component> List<T> all(Container c, Class<T> type)
    {
        final List<T> found = new ArrayList<T>();
        for(Component child : c.getComponents())
        {
            if(type.isInstance(child)) found.add(type.cast(child));
            if(child instanceof Container) found.addAll(all((Container)child, type));
        }
        return found;
    }

    /**
     * Only the first button whose label matches is pressed. AssertionError is thrown if no button
     * matches.
     */
    static void press(Container c, String label)
    {
        for(Button b : all(c, Button.class))
            if(b.getLabel().equals(label))
            {
                b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
                return;
            }
        throw new AssertionError("no button " + label);
    }

    /**
     * Choice.select does not notify item listeners, so the event is dispatched by hand after the
     * select.
     */
    static void choose(Choice c, String item)
    {
        c.select(item);
        c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
    }

    /**
     * As with choose, setState alone does not reach the listeners, so the ItemEvent carries the
     * new state.
     */
    static void click(Checkbox c, boolean state)
    {
        c.setState(state);
        c.dispatchEvent(new ItemEvent((ItemSelectable)c, ItemEvent.ITEM_STATE_CHANGED, c.getLabel(),
                state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }

    /** The counter dialog's state label. */
    static String state(Container counters)
    {
        // The state label is the fifth Label in component order of the counter dialog.
        return all(counters, Label.class).get(4).getText();
    }

    /** Waits for the counter's state label to read text. */
    static void await(Container counters, String text) throws InterruptedException
    {
        // Polls every 50 ms, up to 600 times, which is about 30 seconds. The final check reports
        // the text actually shown if it never matched.
        for(int i = 0; i < 600 && !state(counters).equals(text); i++) Thread.sleep(50);
        if(!state(counters).equals(text))
            throw new AssertionError("state is " + state(counters) + ", not " + text);
    }
}
