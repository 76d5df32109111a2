/*
 * Hosts the minoid viewer in an applet and opens one of three option dialogs from the viewer's
 * popup menu. init builds the popup menu, hands it to the viewer, finds the enclosing Frame to
 * parent the dialogs, and creates the dialogs in the same order as the menu labels. Each menu item
 * carries its index as its action command. actionPerformed parses that index back, shows the
 * matching dialog, refreshes its minoids and hides the others.
 */
package zenrotor.controls;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import zenrotor.Minoid;
import zenrotor.viewer.MinoidsViewerPanel;

public class MinoidsApplet extends Applet implements ActionListener {

    private MinoidsViewerPanel viewer;
    /**
     * Index positions here must match optionsDialogs, because the menu index selects the dialog
     * directly.
     */
    private String[] optionsLabels = {"Box", "Pyramid", "Counters"};
    private AbstractControlDialog[] optionsDialogs =
            new AbstractControlDialog[optionsLabels.length];
    private PopupMenu optionsPopupMenu;
    private ControlPanel controlPanel;
    private Frame parent;
    private Minoid[] minoids;

    public void init() {
        setLayout(new BorderLayout());

        optionsPopupMenu = new PopupMenu();
        viewer = new MinoidsViewerPanel(optionsPopupMenu);
        add(viewer, "Center");

        for (int i = 0; i < optionsLabels.length; i++) {
            MenuItem mi = new MenuItem(optionsLabels[i]);
            // The command is the decimal index, such as "1" for Pyramid, which actionPerformed
            // turns back into an int.
            mi.setActionCommand("" + i);
            mi.addActionListener(this);
            optionsPopupMenu.add(mi);
        }

        // Get Frame
        Component c = this;
        // The loop keeps climbing after a match, so parent ends as the outermost Frame, or null
        // when there is none.
        while (c != null) {
            if (c instanceof Frame) {
                parent = (Frame) c;
            }
            c = c.getParent();
        }


        controlPanel = new ControlPanel(viewer, parent);

        optionsDialogs = new AbstractControlDialog[optionsLabels.length];
        // Entries 0 to 2 follow optionsLabels; Box and Pyramid share the one controlPanel.
        optionsDialogs[0] = new BoxControlDialog(viewer, minoids, controlPanel, parent);
        optionsDialogs[1] = new PyramidControlDialog(viewer, minoids, controlPanel, parent);
        optionsDialogs[2] = new CounterControlDialog(viewer, minoids, parent, this);
    }

    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        int selection = Integer.parseInt(command);
        // Choosing "1" shows dialog 1 and hides dialogs 0 and 2, so at most one option dialog
        // stays open.
        for (int i = 0; i < optionsLabels.length; i++) {
            if (i == selection) {
                optionsDialogs[i].setVisible(true);
                optionsDialogs[i].updateMinoids();
            } else {
                optionsDialogs[i].setVisible(false);
            }
        }
    }

    public void paint(Graphics g) {
        viewer.repaint();
    }

    /**
     * Skipping the default background clear before paint, which only asks the viewer to repaint.
     */
    public void update(Graphics g) {
        paint(g);
    }

}
