/*
 * Collects the counting parameters and builds a counting motor from them. The parameters are the
 * minoid type, the order, a single box or all boxes, and the report mode. Changing the type or
 * order recomputes the list of boxes of that order and refills the box choice, with "All" first;
 * picking a box stores it as the only box to count. The report choice turns the dialog's selectors
 * panel on or off. getMotor reads the choices at the moment it is called, so each run uses
 * whatever is shown then.
 */
package zenrotor.controls;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import zenrotor.Box;
import zenrotor.counter.MinoidsCounterMotor;

public class CounterParamsPanel
  extends    Panel
  implements ItemListener
{
  private CounterControlDialog dialog;

  private Label  minoidsTypeLabel;
  private Choice minoidsTypeChoice;

  private Label  minoidsOrderLabel;
  private Choice minoidsOrderChoice;

  private Label  boxesForCountLabel;
  private Choice boxesForCountChoice;

  private Label  reportLabel;
  private Choice reportChoice;

  /**
   * Holds the boxes of the current type and order, in the same order as the box choice entries
   * that follow "All".
   */
  private Box[]  allBoxes;
  /**
   * A null value means every box in allBoxes is counted.
   */
  private Box    onlyThisBox;

  //----------------------------------------

  public void setEnabled(boolean enabled)
  {
    // Every label and choice follows the flag, so the whole form locks during a run.
    this.minoidsTypeLabel        .setEnabled(enabled);
    this.minoidsTypeChoice       .setEnabled(enabled);
    this.minoidsOrderLabel       .setEnabled(enabled);
    this.minoidsOrderChoice      .setEnabled(enabled);
    this.boxesForCountLabel      .setEnabled(enabled);
    this.boxesForCountChoice     .setEnabled(enabled);
    this.reportLabel             .setEnabled(enabled);
    this.reportChoice            .setEnabled(enabled);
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

      if(c == this.minoidsTypeChoice)
      {
        this.updateBoxesForCounting();
      }
      else if(c == this.minoidsOrderChoice)
      {
        this.updateBoxesForCounting();
      }
      else if(c == this.boxesForCountChoice)
      {
        int i = this.boxesForCountChoice.getSelectedIndex();
        // Entry 0 is "All", so entry i maps to allBoxes[i-1]. For example, picking the third
        // entry, index 2, stores allBoxes[1].
        this.onlyThisBox =  ( i == 0 ? null : this.allBoxes[i-1] );
      }
      else if(c == this.reportChoice)
      {
        // "Count Translations" keeps no boxes to browse, so the selectors are disabled; "Store
        // Translations" enables them.
        String s = c.getSelectedItem();
        if( s.equals("Count Translations") )
        {
          this.dialog.setSelectorsPanelEnabled(false);
        }
        else if( s.equals("Store Translations") )
        {
          this.dialog.setSelectorsPanelEnabled(true);
        }
      }
    }
  }

  //----------------------------------------

  private void updateBoxesForCounting()
  {
    // The list is cleared first, so a type matching neither name leaves no box list and leaves the
    // box choice untouched.
    this.allBoxes = null;

    String type = this.minoidsTypeChoice.getSelectedItem();

    // The order items are "0" to "9" in order, so the index equals the order number.
    int order = this.minoidsOrderChoice.getSelectedIndex();

    if(type.equals("Polyominoes"))
    {
      this.allBoxes = Box.getAllRotationsRectangles(order);
    }
    else
    if(type.equals("Polyominoids"))
    {
      this.allBoxes = Box.getAllRotationsBoxes(order);
    }
    // Refilling also clears onlyThisBox, so a chosen box always comes from the current list.
    if(this.allBoxes != null)
    {
      // the box choice is reset to "All"
      this.onlyThisBox = null;
      this.boxesForCountChoice.removeAll();
      this.boxesForCountChoice.addItem("All");
      for(int i=0; i<this.allBoxes.length; i++)
      {
        this.boxesForCountChoice.addItem( this.allBoxes[i].toShortString() );
      }
    }
  }

  //----------------------------------------

  public void updateConnectionsTypeChoice(Choice connectionTypeChoice)
  {
    if(connectionTypeChoice == null)
    {
      return;
    }
    String t = this.minoidsTypeChoice.getSelectedItem();

    // Polyominoes offer only "Soft" connections, while Polyominoids offer "Any", "Hard" and
    // "Soft"; these are the type names getMinoidsEvent looks up.
    if( t.equals("Polyominoes") )
    {
      connectionTypeChoice.removeAll();
      connectionTypeChoice.addItem("Soft");
    }
    else
    if( t.equals("Polyominoids") )
    {
      connectionTypeChoice.removeAll();
      connectionTypeChoice.addItem("Any");
      connectionTypeChoice.addItem("Hard");
      connectionTypeChoice.addItem("Soft");
    }
  }

  //----------------------------------------
  //----------------------------------------

/**
 * Returns MinoidsCounterMotor generated
 * from this CounterParamsPanel parameters.
 * This method is used in CounterControlDialog.
 */
  public MinoidsCounterMotor getMotor()
  {
    // allBoxes and onlyThisBox are passed as they stand. A box picked earlier therefore stays the
    // only one counted until the type, order or box choice changes.
    return new MinoidsCounterMotor
      (
        this.minoidsTypeChoice .getSelectedItem(),
        this.minoidsOrderChoice.getSelectedIndex(),
        this.reportChoice      .getSelectedItem(),
        this.allBoxes,
        this.onlyThisBox
      );
  }

  public String getMinoidsType()
  {
    return this.minoidsTypeChoice.getSelectedItem();
  }

  public int getMinoidsOrder()
  {
    return this.minoidsOrderChoice.getSelectedIndex();
  }

  public Box[] getCountedBoxes()
  {
    return this.allBoxes;
  }

  public String getReportChoiceSelection()
  {
    return this.reportChoice.getSelectedItem();
  }

  //----------------------------------------

  public CounterParamsPanel(CounterControlDialog dialog)
  {
    super();

    this.dialog = dialog;

    this.minoidsTypeLabel = new Label("Type");
    this.minoidsTypeChoice = new Choice();
    this.minoidsTypeChoice.addItem("Polyominoes");
    this.minoidsTypeChoice.addItem("Polyominoids");
    this.minoidsTypeChoice.addItemListener(this);

    this.minoidsOrderLabel = new Label("Order");
    this.minoidsOrderChoice = new Choice();
    for(int i=0; i<10; i++)
    {
      this.minoidsOrderChoice.addItem(i+"");
    }
    this.minoidsOrderChoice.addItemListener(this);

    this.boxesForCountLabel = new Label("Boxes");
    this.boxesForCountChoice = new Choice();
    this.boxesForCountChoice.addItemListener(this);

    this.reportLabel = new Label("Report");
    this.reportChoice = new Choice();
    this.reportChoice.addItem("Count Translations");
    this.reportChoice.addItem("Store Translations");
    // Stored results are the default, matching the selectors panel, which the dialog enables at
    // start.
    this.reportChoice.select("Store Translations");
    this.reportChoice.addItemListener(this);

    //choose...

    this.minoidsTypeChoice.select("Polyominoes");

    // Selecting does not fire item events, so the box list for Polyominoes of order 5 is built by
    // the explicit call below.
    this.minoidsOrderChoice.select(5);

    this.updateBoxesForCounting();

    //...and arrange...

    Panel p1 = new Panel( new BorderLayout() );
    p1.add(this.minoidsTypeLabel, "North");
    p1.add(this.minoidsTypeChoice, "South");
    this.add(p1);

    Panel p2 = new Panel( new BorderLayout() );
    p2.add(this.minoidsOrderLabel, "North");
    p2.add(this.minoidsOrderChoice, "South");
    this.add(p2);

    Panel p3 = new Panel( new BorderLayout() );
    p3.add(this.boxesForCountLabel, "North");
    p3.add(this.boxesForCountChoice, "South");
    this.add(p3);

    Panel p4 = new Panel( new BorderLayout() );
    p4.add(this.reportLabel, "North");
    p4.add(this.reportChoice, "South");
    this.add(p4);
  }
}
