/*
 * Draws a set of minoids as shaded quadrilaterals in a fixed oblique projection around the panel's
 * centre, with three axis lines and a count of shown items. Minoids are kept in a list sorted by a
 * packed position key, which add() maintains. paint() renders into an off-screen image that is
 * recreated when the size changes and then copied to the screen. A right-click popup menu is shown
 * when one was given.
 */
package zenrotor.viewer;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.PopupMenu;
import java.awt.event.MouseEvent;
import java.util.Vector;

import zenrotor.Minoid;

public class MinoidsViewerPanel extends Panel{

	/**
	 * Each table holds four x, y offset pairs for one face orientation; getPolygon picks a table
	 * by coordinate parity.
	 */
	private static final int[] xy = new int[] {1, -3,  5, 1, -1,  3, -5, -1};
	private static final int[] xz = new int[] {2, -1,  2, 5, -2,  1, -2, -5};
	private static final int[] yz = new int[] {3,  2, -3, 4, -3, -2,  3, -4};

	private int minoidsShown = 0;
	private int scale = 4;
	private int xOffset;
	private int yOffset;

	private Vector vector = new Vector();

	private Graphics offGraphics;
	private Image offScreen;
	private Dimension offScreenDimension;

	private Color color1 = Color.cyan.darker().darker();
	private Color color2 = Color.cyan.darker();
	private Color color3 = Color.cyan;

	private PopupMenu optionsPopupMenu;

	/**
	 * Popup triggers show the menu at the click point and go no further; all other mouse events
	 * keep the default handling.
	 */
	public void processMouseEvent(MouseEvent event){
		if(event.isPopupTrigger()){
			if(optionsPopupMenu != null)
				optionsPopupMenu.show(this, event.getX(), event.getY());
		}
		else
			super.processMouseEvent(event);
	}

	/**
	 * Re-centres the origin on each paint, so a resize moves the drawing with the panel's middle.
	 */
	public void paint(Graphics g){
		Dimension d = getSize();

		xOffset = d.width/2;
		yOffset = d.height/2;

		// Create the offscreen graphics context, and the offscreen image at first and after a resize.
		if(offScreen == null || !d.equals(offScreenDimension)){
			offScreen = createImage(d.width, d.height);
		  offScreenDimension = d;
		}
		offGraphics = offScreen.getGraphics();

		// Set background colour for the offscreen canvas as required.
		offGraphics.setColor(getBackground());
		offGraphics.fillRect(0, 0, d.width, d.height);

		drawAxis(g, 8);

		int count = 0;
		for(int i = 0; i < vector.size(); i++){
			Minoid m = (Minoid)vector.elementAt(i);
			if(m.isVisible()){
				int x = m.getX();
				int y = m.getY();
				int z = m.getZ();
				Polygon p = getPolygon(x, y, z);
				// Colour by parity: even x gives the darkest shade, otherwise even y the middle
				// one, else the brightest.
				offGraphics.setColor((x&1) == 0 ? color1 : (y&1) == 0 ? color2 : color3);
				offGraphics.fillPolygon(p);
				offGraphics.setColor(Color.black);
				offGraphics.drawPolygon(p);
				count++;
			}
		}

	offGraphics.drawString(count + " minoids shown", 20, 20);

		// Draw the offscreen image to the (onscreen) display.
		offGraphics.drawImage(offScreen, 0, 0, null);
	  g.drawImage(offScreen, 0, 0, null);
		offGraphics.dispose();
	}

	/**
	 * Draws on the off-screen context, not g, as three lines from the centre. With ext 8 and scale
	 * 4, the first ends 128 pixels right and down, the second 192 left and 64 down, and the third
	 * 192 up.
	 */
	private void drawAxis(Graphics g, int ext){
		offGraphics.setColor(Color.black);
		int x1 = xOffset;
		int y1 = yOffset;
		int x2 = 4*ext*scale + xOffset;
		int y2 = 4*ext*scale + yOffset;
		offGraphics.drawLine(x1, y1, x2, y2);

		x2 = -6*ext*scale + xOffset;
		y2 = 2*ext*scale + yOffset;
		offGraphics.drawLine(x1, y1, x2, y2);

		x2 = 0*scale + xOffset;
		y2 = -6*ext*scale + yOffset;
		offGraphics.drawLine(x1, y1, x2, y2);
	}

	/**
	 * Skips the default clearing before painting, since paint already fills the whole off-screen
	 * image.
	 */
	public void update(Graphics g){
	  paint(g);
	}

	// Keeps the minoids sorted by position, skipping duplicates.
	public void add(Minoid n){
	  for(int j = 0; j < vector.size(); j++){
	    Minoid m = (Minoid)vector.elementAt(j);
			int mi = (m.getX()<<16) + (m.getY()<<8) + m.getZ();
			int ni = (n.getX()<<16) + (n.getY()<<8) + n.getZ();
	    if(mi == ni) return;
	    if(mi > ni){
				vector.insertElementAt(n, j);
				return;
			}
	  }
		vector.insertElementAt(n, vector.size());
	}

	public void add(Minoid[] minoids){
		if(minoids == null) return;
		for(int i = 0; i < minoids.length; i++)
		  add(minoids[i]);
	}

	/**
	 * Matches by reference, not by position.
	 */
	public void remove(Minoid n){
	  for(int i = 0; i < vector.size(); i++){
	    Minoid m = (Minoid)vector.elementAt(i);
	    if(m == n) vector.remove(n);
	  }
	}

	/**
	 * Repaints right away so the cleared view appears.
	 */
	public void removeAllMinoids(){
		vector.removeAllElements();
		repaint();
	}

	/**
	 * Only cells with exactly two odd coordinates get a face; the others return null. For x=1,
	 * y=1, z=0 the xy table is used with ox = -1 and oy = 3.
	 */
	private Polygon getPolygon(int x, int y, int z){
		int px = x&1;
		int py = y&1;
		int pz = z&1;

		int ox = 2*x - 3*y;
		int oy = 2*x + 1*y - 3*z;

		if(px==1 && py==1 && pz==0)
			return getPolygon(ox, oy, xy);
		else if(px==1 && py==0 && pz==1)
			return getPolygon(ox, oy, xz);
		else if(px==0 && py==1 && pz==1)
			return getPolygon(ox, oy, yz);
		else
			return null;
	}

	/**
	 * Each pair is shifted by the origin, scaled, then centred. With scale 4 and origin (-1, 3),
	 * the first xy pair (1, -3) lands exactly on the panel centre.
	 */
	private Polygon getPolygon(int ox, int oy, int[] coordinates){
		int xs[] = new int[4];
		int ys[] = new int[4];
		for(int i = 0; i < coordinates.length; i += 2){
			xs[i/2] = (coordinates[i] + ox)*scale + xOffset;
			ys[i/2] = (coordinates[i+1] + oy)*scale + yOffset;
		}
		return new Polygon(xs, ys, 4);
	}

	/**
	 * Enabling the mouse events lets processMouseEvent run without listeners, and the popup must
	 * be added to the panel before it can be shown on it.
	 */
	public MinoidsViewerPanel(PopupMenu optionsPopupMenu){
		super.enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		super.enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);

		this.optionsPopupMenu = optionsPopupMenu;
		if(optionsPopupMenu != null)
			add(optionsPopupMenu);
	}
}
