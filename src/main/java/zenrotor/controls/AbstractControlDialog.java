package zenrotor.controls;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * Base of the dialogs that MinoidsApplet opens from its popup menu; each one loads its own
 * minoids into the viewer when it is chosen.
 */
public abstract class AbstractControlDialog extends Dialog
{
  public abstract void updateMinoids();

  public AbstractControlDialog(Frame parent)
  {
    super(parent);
  }
}
