/*
 * Draws a map window's contents and turns mouse presses into selection and popup menus. The reader
 * thread fills objs and the size; paint draws the background, then each obj in order, and stores
 * each non-segment obj's hit rectangle in sel, which mouse then searches, so an obj can be hit
 * only after it has been painted. Selection lives in each obj's hilite, while the frame keeps the
 * selected count and the label shown.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

// Map drawing of a jmapFrame: background, line segments, objects; selection and popups.

class jmapCanvas extends Canvas {
    jmapFrame f;
    int width, height;  // map size
    Image back;
    Vector objs = new Vector();  // obj; two obj.LINE objs in a row make a segment
    static Color [] colors = { Color.black, Color.red, Color.green, Color.blue,
			       Color.yellow, Color.orange, Color.cyan, Color.magenta,
			       Color.gray, Color.white };

    jmapCanvas(jmapFrame f) {
	this.f = f;
	if (f.jmap.back != null) back = loadImage("images/" + f.jmap.back);
	addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
		mouse(e);
	    }
	    public void mouseReleased(MouseEvent e) {
		mouse(e);
	    }
	});
    }

    Image loadImage(String name) {
	if (f.jmap.applet) return f.jmap.getImage(f.jmap.getDocumentBase(), name);
	return getToolkit().getImage(name);
    }

    public Dimension getPreferredSize() {
	return new Dimension(width, height);
    }

    void grefresh() {
	repaint();
    }

    public void paint(Graphics g) {
	if (back != null) g.drawImage(back, 0, 0, this);
	for (int i=0; i<objs.size(); i++) {
	    obj o = (obj) objs.elementAt(i);
	    // A LINE obj takes the next element as its other end, so the pair draws one segment and
	    // the loop skips the second element.
	    if (o.shape == obj.LINE) draw(g, o, (obj) objs.elementAt(++i));
	    else draw(g, o, null);
	}
    }

    // draw every obj scaled by sf (print)
    void drawAll(Graphics g, float sf) {
	for (int i=0; i<objs.size(); i++) {
	    // Draws scaled copies, so the sel rectangles that draw sets go on the copies and the hit
	    // areas on screen stay as painted.
	    obj o = new obj((obj) objs.elementAt(i), sf);
	    if (o.shape == obj.LINE) draw(g, o, new obj((obj) objs.elementAt(++i), sf));
	    else draw(g, o, null);
	}
    }

    // a segment from o to o2, or o: icon, or shape 2 an oval, other shapes a box
    private void draw(Graphics g, obj o, obj o2) {
	// Color codes wrap around the ten colors: 12 draws green, like 2.
	g.setColor(colors[o.c % colors.length]);
	if (o2 != null) {
	    g.drawLine(o.x, o.y, o2.x, o2.y);
	    return;
	}
	o.sel = new Rectangle(o.x, o.y, o.width, o.height);
	if (o.j != null) g.drawImage(o.j.img, o.x + o.joffset, o.y, this);
	else if (o.shape == 2) g.fillOval(o.x, o.y, o.width, o.height);
	else g.fillRect(o.x, o.y, o.width, o.height);
	g.setColor(Color.black);
	if (o.label != null) g.drawString(o.label, o.x, o.y + o.height + 12);
	if (o.hilite) g.drawRect(o.x - 2, o.y - 2, o.width + 3, o.height + 3);
    }

    private void mouse(MouseEvent e) {
	obj o = null;
	// Searches from the end, so where objs overlap, the one painted last, on top, wins.
	for (int i=objs.size()-1; i>=0 && o==null; i--) {
	    obj t = (obj) objs.elementAt(i);
	    if (t.sel != null && t.sel.contains(e.getX(), e.getY())) o = t;
	}
	if (e.isPopupTrigger()) {
	    // Menu 0 serves a popup over empty map; when an obj is hit its own menu number is used,
	    // and nothing shows if that menu was never built.
	    int m = 0;
	    if (o != null) {
		select(o, true);
		m = o.menu;
	    }
	    if (f.pmenu[m] != null) {
		f.tmenutype = m;
		f.pmenu[m].show(this, e.getX(), e.getY());
	    }
	} else if (e.getID() == MouseEvent.MOUSE_PRESSED
		   && (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
	    if (o != null) select(o, !o.hilite);
	    else {
		for (int i=0; i<objs.size(); i++) ((obj) objs.elementAt(i)).hilite = false;
		f.nobjsel = 0;
		f.lsel.setText("");
		repaint();
	    }
	}
    }

    private void select(obj o, boolean h) {
	o.hilite = h;
	f.lsel.setText(o.label);
	f.nobjsel = 0;
	for (int i=0; i<objs.size(); i++)
	    if (((obj) objs.elementAt(i)).hilite) f.nobjsel++;
	repaint();
    }
}
