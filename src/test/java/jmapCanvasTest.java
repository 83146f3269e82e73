/*
 * Checks drawing and mouse handling of a canvas filled through the test server: pixel colors on
 * screen and at half scale, selection counts and labels after button-1 presses, and a popup
 * entry's command reaching the server.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class jmapCanvasTest {
    /**
     * A red box at 20,20 and a blue oval at 100,20, both 30 by 30, the blue one using menu 2, and
     * a green segment along y 150.
     */
    static final String[] VIEW = { "obj 1 20 20 0 30 30 1 a - 0", "obj 3 100 20 2 30 30 2 b - 0",
				   "line 2 0 150 299 150", "menu 2 'Ping' MCMD ping",
				   "menu 2 'Count' MEXEC 'seq 100000'" };

    static int rgb(jmapFrame f, float sf, int x, int y) {
	BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
	if (sf == 1) f.can.paint(img.getGraphics());
	else f.can.drawAll(img.getGraphics(), sf);
	return img.getRGB(x, y) & 0xffffff;
    }

    static void press(jmapFrame f, int mask, int x, int y, boolean popup) {
	f.can.dispatchEvent(new MouseEvent(f.can, MouseEvent.MOUSE_PRESSED, 0, mask, x, y, 1, popup));
    }

    @Test
    public void paintsShapesAndSegments() throws Exception {
	jmapFrame f = new mapServer().open(VIEW);
	assertEquals(0xff0000, rgb(f, 1, 35, 35));
	assertEquals(0x0000ff, rgb(f, 1, 115, 35));
	// This point is inside the oval's bounding box but in its corner, so the pixel stays black.
	assertEquals(0, rgb(f, 1, 102, 22));   // outside the oval
	assertEquals(Color.green.getRGB() & 0xffffff, rgb(f, 1, 10, 150));
    }

    @Test(timeout = 20000)
    public void clicksSelectAndPopupShowsObjectMenu() throws Exception {
	mapServer srv = new mapServer();
	jmapFrame f = srv.open(VIEW);
	// Hit rectangles exist only after a paint, so the test waits until the second obj has one.
	mapServer.until(() -> ((obj) f.can.objs.elementAt(1)).sel != null);
	press(f, InputEvent.BUTTON1_MASK, 35, 35, false);
	press(f, InputEvent.BUTTON1_MASK, 115, 35, false);
	assertEquals("b", f.lsel.getText());
	assertEquals(2, f.nobjsel);
	press(f, InputEvent.BUTTON1_MASK, 35, 35, false);
	assertEquals(1, f.nobjsel);
	press(f, InputEvent.BUTTON1_MASK, 200, 100, false);
	assertEquals(0, f.nobjsel);
	assertEquals("", f.lsel.getText());

	press(f, InputEvent.BUTTON3_MASK, 115, 35, true);
	assertEquals(2, f.tmenutype);
	// The popup selected b after the click on empty map had cleared everything, so exactly one obj
	// is selected.
	assertEquals(1, f.nobjsel);
	mapServer.click(f.pmenu[2].getItem(0));
	assertEquals("jmsh 4 1 'mcmd ping'", srv.in.readLine());
	mapServer.click(f.pmenu[2].getItem(1));   // more output than a pipe holds
	assertEquals("1", f.l.getText());
    }

    @Test
    public void printPaintDrawsScaledPositions() throws Exception {
	jmapFrame f = new mapServer().open(VIEW);
	// At half scale the same shapes are found at about half their screen positions.
	assertEquals(0xff0000, rgb(f, 0.5f, 12, 12));
	assertEquals(0x0000ff, rgb(f, 0.5f, 65, 25));
	assertEquals(Color.green.getRGB() & 0xffffff, rgb(f, 0.5f, 100, 75));
    }
}
