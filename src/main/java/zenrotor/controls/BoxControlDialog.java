/*
 * Lets the user pick the box sizes X, Y and Z, each from 0 to 5, and loads that box's minoids into
 * a shared ControlPanel and viewer. A change in any size choice reads all three choices and calls
 * updateMinoids. That method fetches the new minoid array, hands it to the control panel and marks
 * every minoid visible. Two buttons keep their state in their own label text: one shows or hides
 * the checkbox panel in the south area, and the other sets or clears all minoids. Each change
 * repacks the dialog to fit.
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

public class BoxControlDialog
  extends    AbstractControlDialog
  implements ItemListener,
             ActionListener
{
  private MinoidsViewerPanel viewer;
  private Minoid[]           minoids;

  private ControlPanel controlPanel;

  private Panel northPanel;
  private Panel centerPanel;
  private Panel southPanel;

  /**
   * These are the start sizes, which the constructor selects in the choices. The items are "0" to
   * "5" in order, so an index and its size are the same number.
   */
  private int x = 1;
  private int y = 2;
  private int z = 3;

  private Choice xChoice;
  private Choice yChoice;
  private Choice zChoice;

  private Button minoidsControlButton;
  private Button minoidsSetClearAllButton;

  //----------------------------------------

  private void setAllMinoids()
  {
    this.minoidsSetClearAllButton.setLabel("Clear All Minoids");
    this.controlPanel.setAll();
  }

  /**
   * The viewer is emptied before the new array is built. updateControls then gives the viewer that
   * array and rebuilds the checkboxes, so setAllMinoids must run after it because it walks the new
   * checkboxes.
   */
  public  void updateMinoids()
  {
    viewer.removeAllMinoids();

    minoids = Minoid.getBoxMinoids(this.x, this.y, this.z);

    controlPanel.updateControls(minoids);
    setAllMinoids();

    this.pack();
  }

  //----------------------------------------

  /**
   * ItemListener interface implementation.
   */
  public void itemStateChanged(ItemEvent e)
  {
    if(e.getSource() instanceof Choice)
    {
      // All three choices are read on any change, so x, y and z always match the choices as a
      // whole. For example, moving Y to 4 while X is 1 and Z is 3 loads box (1, 4, 3).
      this.x = this.xChoice.getSelectedIndex();
      this.y = this.yChoice.getSelectedIndex();
      this.z = this.zChoice.getSelectedIndex();

      this.updateMinoids();
    }
  }

  /**
   * ActionListener interface implementation.
   */
  public void actionPerformed(ActionEvent e)
  {
    if(e.getSource() instanceof Button)
    {
      Button b = (Button)e.getSource();

      if(b == this.minoidsControlButton)
      {
        // The label is the toggle state: "Show Controls" means the panel is not shown yet, so it
        // is added and the label flips.
        if(b.getLabel().equals("Show Controls"))
        {
          b.setLabel("Hide Controls");
          this.southPanel.add(controlPanel);
        }
        else
        {
          b.setLabel("Show Controls");
          // Hiding empties the whole south panel, which holds nothing but the control panel.
          this.southPanel.removeAll();
        }
        this.pack();
      }
      else if(b == this.minoidsSetClearAllButton)
      {
        // The same label-as-state rule applies here: the label names the action the next press
        // will do.
        if(b.getLabel().equals("Set All Minoids"))
        {
          b.setLabel("Clear All Minoids");
          this.controlPanel.setAll();
        }
        else
        {
          b.setLabel("Set All Minoids");
          this.controlPanel.clearAll();
        }
        this.pack();
      }
    }
  }

  //----------------------------------------

  public BoxControlDialog
    (MinoidsViewerPanel viewer,
     Minoid[]           minoids,
     ControlPanel       controlPanel,
     Frame              parent)
  {
    super(parent);
    this.setTitle("Box Control");

    this.viewer   = viewer;
    this.minoids  = minoids;
    this.controlPanel = controlPanel;

    northPanel  = new Panel();
    centerPanel = new Panel();
    southPanel  = new Panel();

    xChoice = new Choice();
    yChoice = new Choice();
    zChoice = new Choice();

    for(int i=0; i<6; i++)
    {
      xChoice.addItem(i+"");
      yChoice.addItem(i+"");
      zChoice.addItem(i+"");
    }

    xChoice.addItemListener(this);
    yChoice.addItemListener(this);
    zChoice.addItemListener(this);

    // Selecting does not fire item events, so setting the start sizes here does not trigger
    // updateMinoids.
    xChoice.select(this.x);
    yChoice.select(this.y);
    zChoice.select(this.z);

    this.minoidsControlButton = new Button("Show Controls");
    this.minoidsControlButton.addActionListener(this);

    this.minoidsSetClearAllButton = new Button("Set All Minoids");
    this.minoidsSetClearAllButton.addActionListener(this);

    this.northPanel.add( new Label("X") );
    this.northPanel.add(xChoice);
    this.northPanel.add( new Label("Y") );
    this.northPanel.add(yChoice);
    this.northPanel.add( new Label("Z") );
    this.northPanel.add(zChoice);

    this.centerPanel.add(this.minoidsControlButton );
    this.centerPanel.add(this.minoidsSetClearAllButton);

    this.setLayout( new BorderLayout() );
    this.add(northPanel,  "North" );
    this.add(centerPanel, "Center");
    this.add(southPanel,  "South" );
  }
}
