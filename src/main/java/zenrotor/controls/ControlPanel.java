package zenrotor.controls;

import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import zenrotor.Minoid;
import zenrotor.viewer.MinoidsViewerPanel;

/**
 * Grid of numbered checkboxes, one for each minoid, that turn each minoid's visibility on or off
 * in the viewer.
 */
public class ControlPanel
  extends    Panel
  implements ItemListener,
             Runnable
{
  private MinoidsViewerPanel viewer;
  private Minoid[]           minoids;

  private Checkbox[] checkboxes;

  public void updateControls(Minoid[] minoids)
  {
    // A box or pyramid too small to hold a minoid gives null, which is kept as no minoids, so the
    // old checkboxes go and setAll and clearAll have nothing to do.
    if(minoids == null) minoids = new Minoid[0];
    this.minoids = minoids;

    this.viewer.removeAllMinoids();

    // The viewer gets the new array, and the checkboxes are rebuilt for it.
    this.viewer.add(minoids);

    this.removeAll();
    // Ten columns, with 1+n/10 rows. For example, 25 minoids give 3 rows, and 20 also give 3
    // rows, one of them empty.
    this.setLayout(new GridLayout(1+minoids.length/10, 10));

    this.checkboxes = new Checkbox[minoids.length];

    for(int i=0; i<minoids.length; i++)
    {
      this.checkboxes[i] = new Checkbox((i+1)+"");

      this.checkboxes[i].setState(minoids[i].isVisible());

      this.checkboxes[i].addItemListener(this);

      this.add(this.checkboxes[i]);
    }
  }

  // ItemListener interface implementation
  public void itemStateChanged(ItemEvent e)
  {
    Checkbox cb = (Checkbox)e.getItemSelectable();

    String s = cb.getLabel();

    // Labels are 1-based indices, so checkbox "7" controls minoids[6]. Labels must stay plain
    // integers.
    int i = new Integer(s).intValue()-1;

    this.minoids[i].setVisible(cb.getState());

    viewer.repaint();
  }

  /**
   * Needs an earlier updateControls call.
   */
  public void setAll()
  {
    for(int i=0; i<this.minoids.length; i++)
    {
      this.checkboxes[i].setState(true);
      this.minoids[i].setVisible(true);
    }
    viewer.repaint();
  }

  public void clearAll()
  {
    for(int i=0; i<this.minoids.length; i++)
    {
      this.checkboxes[i].setState(false);
      this.minoids[i].setVisible(false);
    }
    viewer.repaint();
  }

  // Runnable interface implementation
  public void run()
  {
    try
    {
      // Adds the minoids one at a time, 50 ms apart, so 20 minoids take about a second. An
      // interrupt ends the loop quietly.
      for(int i=0; i<minoids.length; i++)
      {
        Thread.sleep(50);
        checkboxes[i].setState(true);
        viewer.add(minoids[i]);
      }
    }
    catch(InterruptedException ie) {}
  }

  public ControlPanel(MinoidsViewerPanel viewer, Frame parent)
  {
    super();
    this.viewer = viewer;
  }
}
