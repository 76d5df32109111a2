/*
 * Lets the user browse the results stored by a counting run. The box choice and the
 * connection-type choice together pick one counting event, fetched from the dialog. The scrollbar
 * then steps through the minoids in that event, and each step turns the box's minoids in the
 * shared viewer on or off from that minoid's bits. minoidsCounterEvent and minoids hold the event
 * and minoid array shown now, and the scrollbar handler reads both. The dialog fills the type
 * choice, adds boxes as they finish and clears everything at the start of each run.
 */
package zenrotor.controls;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import zenrotor.Bits;
import zenrotor.Box;
import zenrotor.Minoid;
import zenrotor.counter.MinoidsCounterEvent;
import zenrotor.viewer.MinoidsViewerPanel;

public class CounterSelectorsPanel
  extends    Panel
  implements ItemListener,
             AdjustmentListener
{
  private Label  boxesLabel;
  private Choice boxesChoice;

  private Label  connectionsTypeLabel;
  private Choice connectionsTypeChoice;

  private Label       polyominoidsScrollbarLabel;
  private Scrollbar   polyominoidsScrollbar;
  private Label       polyominoidsLabel;

  private CounterControlDialog dialog;
  private MinoidsViewerPanel   viewer;
  private Minoid[]             minoids;

  /**
   * Holds the Box objects in the same order as the box choice entries.
   */
  private Vector  boxes;

  private String selectedBox;
  private String selectedType = null;
  private MinoidsCounterEvent minoidsCounterEvent = null;

//----------------------------------------

  public void setEnabled(boolean enabled)
  {
    this.boxesLabel.setEnabled(enabled);
    this.boxesChoice.setEnabled(enabled);

    this.connectionsTypeLabel.setEnabled(enabled);
    this.connectionsTypeChoice.setEnabled(enabled);

    this.polyominoidsScrollbarLabel.setEnabled(enabled);
    this.polyominoidsScrollbar.setEnabled(enabled);
    this.polyominoidsLabel.setEnabled(enabled);
  }

//----------------------------------------

/**
 * ItemListener interface implementation.
 */
  public void itemStateChanged(ItemEvent e)
  {
    if(e.getSource() instanceof Choice)
    {
      Choice c = (Choice)e.getSource();

      if( c == this.boxesChoice )
      {
        // A new box resets the type to its first entry and the position to the first minoid before
        // the event is fetched.
        this.selectedBox = this.boxesChoice.getSelectedItem();
        this.connectionsTypeChoice.select(0);
        this.selectedType = this.connectionsTypeChoice.getSelectedItem();
        this.polyominoidsScrollbar.setValue(0);
        this.updateScrollbar( this.dialog.getMinoidsEvent(this.selectedBox, this.selectedType) );
      }
      else
      if( c == this.connectionsTypeChoice )
      {
        // A new type keeps the current box.
        this.selectedType = this.connectionsTypeChoice.getSelectedItem();
        this.polyominoidsScrollbar.setValue(0);
        this.updateScrollbar( this.dialog.getMinoidsEvent(this.selectedBox, this.selectedType) );
      }
    }
  }

//----------------------------------------

  public void updateScrollbar(MinoidsCounterEvent mce)
  {
    int max = 0;

    // The event is stored even when it is null, so the scrollbar handler then does nothing but
    // repaint.
    this.minoidsCounterEvent = mce;

    if(mce == null)
    {
      this.polyominoidsLabel.setText("none");
    }
    else
    {
      Box box = mce.getBox();

      if( box != null )
      {
        // The viewer's minoids are rebuilt for the event's box and all hidden. The first stored
        // minoid, index 0, is then drawn from its bits, with bit i setting minoid i.
        this.minoids = Minoid.getBoxMinoids(box.getX(), box.getY(), box.getZ());
        // The box (0, 0, 0) of order 0 holds no minoid and gives null.
        if(this.minoids == null) this.minoids = new Minoid[0];

        this.viewer.removeAllMinoids();

        this.viewer.add(this.minoids);

        for(int i=0; i<this.minoids.length; i++)
        {
          this.minoids[i].setVisible(false);
        }
        this.polyominoidsScrollbar.setValue(0);
        Bits bits = this.minoidsCounterEvent.getMinoidInBox(0);
        if(bits != null)
        {
          for(int i=0; i<bits.getNumberOfBits(); i++)
          {
            this.minoids[i].setVisible( bits.getBit(i) );
          }
        }
        // The scrollbar runs from 0 up to the event's minoid count. The label is 1-based, so
        // position 0 shows "1".
        max = this.minoidsCounterEvent.getNumberOfMinoids();
        this.polyominoidsLabel.setText("1");
      }
      else
      {
        this.polyominoidsLabel.setText("none");
      }
    }
    this.polyominoidsScrollbar.setMinimum(0);
    // A null event or a null box leaves max at 0.
    this.polyominoidsScrollbar.setMaximum(max);

    this.viewer.repaint();
  }

//----------------------------------------

/**
 * AdjustmentListener interface implementation.
 */
  public void adjustmentValueChanged(AdjustmentEvent e)
  {
    if(this.minoidsCounterEvent != null)
    {
      // Scroll value v shows stored minoid v. For example, value 4 draws that minoid's bits and
      // sets the label to "5".
      Bits bits = this.minoidsCounterEvent.getMinoidInBox(e.getValue());

      // Bits 0 to getMaxOrder()-1 are read, each setting the minoid at the same index.
      int max = this.minoidsCounterEvent.getBox().getMaxOrder();

      for(int i=0; i<max; i++)
      {
        this.minoids[i].setVisible( bits.getBit(i) );
      }
      this.polyominoidsLabel.setText( (e.getValue()+1)+"" );
    }
    this.viewer.repaint();
  }

//----------------------------------------

  public void removeAllBoxes()
  {
    this.boxesChoice.removeAll();
    this.boxes.removeAllElements();

    this.viewer.removeAllMinoids();

    // The range collapses to 0 and the label shows "none" until a new box is added.
    this.polyominoidsScrollbar.setValues(0, 0, 0, 0);
    this.polyominoidsLabel.setText("none");
  }

  public void addBox(Box box)
  {
    this.boxesChoice.addItem(box.toShortString());
    this.boxes.addElement(box);

    // The new box is selected so the latest finished box is on show. Selecting fires no item
    // event, so the scrollbar is refreshed here.
    this.boxesChoice.select(box.toShortString());
    this.selectedBox = this.boxesChoice.getSelectedItem();
    this.selectedType = this.connectionsTypeChoice.getSelectedItem();
    this.polyominoidsScrollbar.setValue(0);
    this.updateScrollbar( this.dialog.getMinoidsEvent(this.selectedBox, this.selectedType) );
  }

  public Choice getTypeChoice()
  {
    return this.connectionsTypeChoice;
  }

//----------------------------------------

  public CounterSelectorsPanel
    (CounterControlDialog dialog,
     MinoidsViewerPanel   viewer)
  {
    super();

    this.dialog = dialog;
    this.viewer = viewer;

    this.boxes = new Vector();

    this.boxesLabel = new Label("Bounding Box");
    this.boxesChoice = new Choice();
    this.boxesChoice.addItemListener(this);

    this.connectionsTypeLabel = new Label("Connections");
    this.connectionsTypeChoice = new Choice();
    this.connectionsTypeChoice.addItemListener(this);

    this.polyominoidsScrollbarLabel = new Label("Polyominoid");
    this.polyominoidsScrollbar = new Scrollbar(Scrollbar.HORIZONTAL);
    this.polyominoidsScrollbar.addAdjustmentListener(this);
    this.polyominoidsLabel = new Label("             ");

    // Sets the "none" label and a range of 0 before any run.
    this.updateScrollbar(null);

    Panel p1 = new Panel( new BorderLayout() );
    p1.add(this.boxesLabel, "North");
    p1.add(this.boxesChoice,  "South");

    Panel p2 = new Panel( new BorderLayout() );
    p2.add(this.connectionsTypeLabel, "North");
    p2.add(this.connectionsTypeChoice,  "South");

    Panel p3 = new Panel( new BorderLayout() );
    p3.add(this.polyominoidsScrollbarLabel, "North");
    p3.add(this.polyominoidsScrollbar,  "South");

    this.add(p1);
    this.add(p2);
    this.add(p3);
    this.add(this.polyominoidsLabel);
  }
}
