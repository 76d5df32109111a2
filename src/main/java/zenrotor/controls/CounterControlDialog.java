/*
 * Runs a minoid counting job and reacts to its progress. Start asks the parameters panel for a new
 * motor built from its current choices, registers this dialog as its listener and starts it. Stop
 * stops whichever motor was made last. The listener callbacks lock or unlock the parameter
 * controls, show the counting state and, when a reporter exists, pass the state text on to it.
 * Each finished box goes to the selectors panel when "Store Translations" is chosen, and that
 * panel calls back into getMinoidsEvent to fetch the stored results for a box and connection type.
 */
package zenrotor.controls;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import zenrotor.Box;
import zenrotor.Minoid;
import zenrotor.counter.MinoidsCounterEvent;
import zenrotor.counter.MinoidsCounterListener;
import zenrotor.counter.MinoidsCounterMotor;
import zenrotor.viewer.MinoidsViewerPanel;

public class CounterControlDialog
  extends     AbstractControlDialog
  implements  ActionListener,
              MinoidsCounterListener
{
  /**
   * The reporter is made only when the applet is given and its "javascript" parameter is exactly
   * "yes"; every use checks it for null.
   */
  private MinoidsHtmlReporter   reporter;
  private MinoidsCounterMotor   motor;
  private Box[]                 boxes;

  private CounterParamsPanel    counterParamsPanel;
  private CounterSelectorsPanel counterSelectorsPanel;

  private Button startButton;
  private Button stopButton;

  private Label  countingStateLabel;
  private final String COUNTING_IN_PROGRESS_STATE = "Counting in Progress...";
  private final String COUNTING_ABORTED_STATE     = "Counting Aborted";
  private final String COUNTING_COMPLETED_STATE   = "Counting Completed";

  private Panel getCenterPanel()
  {
    this.startButton = new Button("Start");
    this.startButton.setActionCommand("start");
    this.startButton.addActionListener(this);

    this.stopButton = new Button("Stop");
    this.stopButton.setActionCommand("stop");
    this.stopButton.addActionListener(this);

    // The blank text gives the label room for the state messages before the first pack.
    this.countingStateLabel = new Label("                     ");

    Panel p = new Panel();
    p.add(this.startButton);
    p.add(this.stopButton);
    p.add(this.countingStateLabel);
    return p;
  }

  //----------------------------------------

  /**
   * ActionListener interface implementation.
   */
  public void actionPerformed(ActionEvent e)
  {
    String action = e.getActionCommand();

    if(action.equals("start"))
    {
      this.startCounting();
    }
    else if(action.equals("stop"))
    {
      // A Stop press before any Start finds no motor, so it does nothing.
      if(this.motor != null)
      {
        this.motor.stop();
      }
    }
  }

  //----------------------------------------

  private void startCounting()
  {
    // Results from the earlier run are cleared first. The connection choices are then refilled for
    // the chosen type, so the selectors match the new run.
    this.counterSelectorsPanel.removeAllBoxes();

    this.counterParamsPanel
      .updateConnectionsTypeChoice(this.counterSelectorsPanel.getTypeChoice());

    this.motor = this.counterParamsPanel.getMotor();

    // The listener is registered before start so that the dialog hears the counting events from
    // the first one on.
    this.motor.addMinoidsCounterListener(this);

    this.motor.start();
  }

  //----------------------------------------

  public  void updateMinoids()
  {
  }

  //----------------------------------------

  public void changeCountingState
    (String  message,
     boolean countInProgress)
  {
    // Start and Stop are always in opposite states. The parameters are locked while counting so
    // they cannot change under a running motor.
    startButton.setEnabled(!countInProgress);
    countingStateLabel.setText(message);
    stopButton.setEnabled(countInProgress);
    this.counterParamsPanel.setEnabled(!countInProgress);

    // The dialog is repacked so the label fits the new message.
    this.pack();

    if(this.reporter != null)
    {
      this.reporter.updateJavaScriptReport("<br>"+message+"<br>");
    }
  }

  //-- MinoidsCounterListener interface implementation --

  /**
   * Minoids counting started.
   */
  public void countingStarted()
  {
    this.changeCountingState(COUNTING_IN_PROGRESS_STATE, true);
  }

  /**
   * Any Minoids counting finished.
   */
  public void anyMinoidsCountingFinished(MinoidsCounterEvent e)
  {
    // The per-type finish events only refresh the in-progress state; their results are read later
    // through getMinoidsEvent.
    this.changeCountingState(COUNTING_IN_PROGRESS_STATE, true);
  }

  /**
   * Hard Minoids counting finished.
   */
  public void hardMinoidsCountingFinished(MinoidsCounterEvent e)
  {
    this.changeCountingState(COUNTING_IN_PROGRESS_STATE, true);
  }

  /**
   * Soft Minoids counting finished.
   */
  public void softMinoidsCountingFinished(MinoidsCounterEvent e)
  {
    this.changeCountingState(COUNTING_IN_PROGRESS_STATE, true);
  }

  /**
   * Box counting finished.
   */
  public void boxCountingFinished(Box box)
  {
    String s = this.counterParamsPanel.getReportChoiceSelection();

    // With "Count Translations" chosen, the box is not added, so there is nothing to browse for
    // it.
    if( s.equals("Store Translations") )
    {
      this.counterSelectorsPanel.addBox(box);
    }

    this.pack();
  }

  /**
   * Minoids counting aborted.
   */
  public void countingAborted()
  {
    this.changeCountingState(COUNTING_ABORTED_STATE, false);
  }

  /**
   * Minoids counting finished.
   */
  public void countingFinished()
  {
    this.changeCountingState(COUNTING_COMPLETED_STATE, false);
    if(this.reporter != null)
    {
      this.reporter.popupWindow();
    }
  }

  //---------------------------------------

  public int getMinoidsOrder()
  {
    return this.counterParamsPanel.getMinoidsOrder();
  }

  public Box[] getBoxes()
  {
    return this.counterParamsPanel.getCountedBoxes();
  }

  public String getMinoidsType()
  {
    return this.counterParamsPanel.getMinoidsType();
  }

  //---------------------------------------
/**
 * Returns associated with this CounterControlDialog object
 * MinoidsCounterMotor.
 */
  public MinoidsCounterMotor getMinoidsCounterMotor()
  {
    return this.motor;
  }

/**
 * Returns MinoidsCounterEvent object, associated
 * with Box, specified as string, parameter boxShortString;
 * String type parameter tells what kind of Minoids are
 * being counted (Any, Hard, Soft).
 */
  public MinoidsCounterEvent getMinoidsEvent(String boxShortString, String type)
  {
    if(this.motor == null)
    {  //Minoids counting wasn't started...
      return null;
    }
    // A box is found by its short string. Its position i in the parameters panel's box list is the
    // index passed to the motor.
    Box[] boxes = this.getBoxes();

    for(int i=0; i<boxes.length; i++)
    {
      String shortBox = boxes[i].toShortString();

      if( shortBox.equals(boxShortString) )
      {
        MinoidsCounterEvent mce = null;
        if( type.equals("Any") )
        {
          mce = this.motor.getAnyMinoidsCounterEvent(i);
        }
        else if( type.equals("Hard") )
        {
          mce = this.motor.getHardMinoidsCounterEvent(i);
        }
        else if( type.equals("Soft") )
        {
          mce = this.motor.getSoftMinoidsCounterEvent(i);
        }
        // A type other than "Any", "Hard" or "Soft" leaves mce null, so null is returned.
        return mce;
      }
    }
    return null;
  }

  //---------------------------------------

  public void setSelectorsPanelEnabled(boolean enabled)
  {
    this.counterSelectorsPanel.setEnabled(enabled);
  }

  //---------------------------------------

  public CounterControlDialog
    (MinoidsViewerPanel viewer,
     Minoid[]           minoids,
     Frame              parent,
     Applet             applet)
  {
    super(parent);

    // A null applet means there is no reporter at all.
    if( applet != null )
    {
      if( "yes".equals(applet.getParameter("javascript")) )
      {
        this.reporter = new MinoidsHtmlReporter(applet, this);
      }
    }

    this.setTitle("Counter Control");

    this.counterParamsPanel = new CounterParamsPanel(this);
    this.counterParamsPanel.setEnabled(true);

    this.counterSelectorsPanel = new CounterSelectorsPanel(this, viewer);
    this.counterSelectorsPanel.setEnabled(true);

    this.setLayout(new BorderLayout());

    this.add(counterParamsPanel, "North");
    this.add(this.getCenterPanel(), "Center");
    this.add(counterSelectorsPanel, "South");

    this.pack();
  }
}
