/*
 * Dialog for choosing a pyramid order and managing the minoids it produces. Changing the order
 * clears the viewer, loads the pyramid minoids for that order into the shared ControlPanel and
 * marks them all set. Two buttons toggle by their current label: one adds or removes the
 * ControlPanel in the south area, the other sets or clears all minoids. The dialog is repacked
 * after each change so it resizes to its content.
 */
package zenrotor.controls;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import zenrotor.Minoid;
import zenrotor.viewer.MinoidsViewerPanel;

public class PyramidControlDialog extends AbstractControlDialog 
                                  implements ItemListener, ActionListener {

    private MinoidsViewerPanel viewer;
    private Minoid[] minoids;
    private ControlPanel controlPanel;
    private Panel northPanel, centerPanel, southPanel;
    /**
     * Starts at 3 and is also the initial selected index of orderChoice, since choice items are
     * "0" to "6".
     */
    private int order = 3;
    private Choice orderChoice;
    private Button minoidsControlButton, minoidsSetClearAllButton;
    
    /**
     * Keeps the set/clear button label in step with the state after every minoid reload.
     */
    private void setAllMinoids() {
        minoidsSetClearAllButton.setLabel("Clear All Minoids");
        controlPanel.setAll();
    }

    /**
     * Clearing the viewer first keeps minoids from the previous order from staying displayed after
     * the new set is loaded.
     */
    public void updateMinoids() {
        viewer.removeAllMinoids();
        minoids = Minoid.getPyramidMinoids(order);
        controlPanel.updateControls(minoids);
        setAllMinoids();
        pack();
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() instanceof Choice) {
            // Index equals order because item i is labelled with i.
            order = orderChoice.getSelectedIndex();
            this.updateMinoids();
        }
        pack();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof Button) {
            Button b = (Button) e.getSource();
            if (b == minoidsControlButton) {
                // The label doubles as the toggle state, so these strings must match those set in
                // the constructor and setAllMinoids.
                if (b.getLabel().equals("Show Controls")) {
                    b.setLabel("Hide Controls");
                    // The ControlPanel is shared with the box dialog, so adding it here moves it
                    // into this dialog's south panel.
                    southPanel.add(controlPanel);
                } else {
                    b.setLabel("Show Controls");
                    southPanel.removeAll();
                }
                pack();
            } else if (b == minoidsSetClearAllButton) {
                if (b.getLabel().equals("Set All Minoids")) {
                    b.setLabel("Clear All Minoids");
                    controlPanel.setAll();
                } else {
                    b.setLabel("Set All Minoids");
                    controlPanel.clearAll();
                }
                pack();
            }
        }

    }

    public PyramidControlDialog(MinoidsViewerPanel viewer, Minoid[] minoids,
            ControlPanel controlPanel, Frame parent) {
        super(parent);
        this.setTitle("Pyramid Control");
        this.viewer = viewer;
        this.minoids = minoids;
        this.controlPanel = controlPanel;
        northPanel = new Panel();
        centerPanel = new Panel();
        southPanel = new Panel();
        orderChoice = new Choice();
        for (int i = 0; i < 7; i++) {
            orderChoice.addItem("" + i);
        }
        orderChoice.addItemListener(this);
        // A programmatic select does not fire an ItemEvent, so no minoids are loaded until
        // updateMinoids is called or the user picks an order.
        orderChoice.select(order);
        minoidsControlButton = new Button("Show Controls");
        minoidsControlButton.addActionListener(this);
        minoidsSetClearAllButton = new Button("Set All Minoids");
        minoidsSetClearAllButton.addActionListener(this);
        centerPanel.add(minoidsControlButton);
        centerPanel.add(minoidsSetClearAllButton);
        northPanel.add(new Label("Order:"));
        northPanel.add(orderChoice);
        this.setLayout(new BorderLayout());
        this.add(northPanel, "North");
        this.add(centerPanel, "Center");
        this.add(southPanel, "South");
        this.pack();
    }

}
