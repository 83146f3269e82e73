/*
 * Checks that server lines reach the frame: obj, line and menu lines fill objs and the entry
 * vectors, pulldown entries send their commands to the server, and status and cexec lines take
 * effect.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;
import java.util.Vector;
import org.junit.Test;

public class jmapReaderTest {

    @Test
    public void viewFillsCanvasAndMenus() throws Exception {
	jmapFrame f = new mapServer().open("obj 3 40 50 2 20 30 1 'core router' - 5",
					   "line 2 0 0 100 100",
					   "menu 1 'Run it' XCMD 'ls -l' Out 20 '60'");
	// One obj plus the two LINE objs that make up the segment.
	assertEquals(3, f.can.objs.size());
	obj o = (obj) f.can.objs.elementAt(0);
	assertEquals("core router", o.label);
	assertEquals(2, o.shape);
	assertEquals(1, o.menu);
	assertNull(o.j);
	assertEquals(obj.LINE, ((obj) f.can.objs.elementAt(2)).shape);
	assertEquals(100, ((obj) f.can.objs.elementAt(2)).x);
	Vector e = (Vector) ((Vector) f.pmenuV[1]).elementAt(0);
	assertSame(f.pmenu[1].getItem(0), e.elementAt(0));
	// Entry layout after the MenuItem: TYPE, then the remaining words, with 20 a number and the
	// quoted '60' a string.
	assertEquals("ls -l", e.elementAt(2));
	assertEquals(Integer.valueOf(20), e.elementAt(4));
	assertEquals("60", e.elementAt(5));
    }

    @Test
    public void pulldownEntriesReachServer() throws Exception {
	mapServer srv = new mapServer();
	jmapFrame f = srv.open("pulldown Tools 'Mark' MB 'status marked'",
			       "pulldown Tools 'Who' XCMD 'echo hi' Who");
	f.nobjsel = 2;
	mapServer.click(f.mb.getMenu(1).getItem(0));
	assertEquals("status marked", srv.in.readLine());
	// The test server sends the status line back, so the frame's status shows it.
	srv.out.println("status marked");
	mapServer.until(() -> f.l.getText().equals("marked"));

	mapServer.click(f.mb.getMenu(1).getItem(1));
	srv.accept("jmshc 4 2 'echo hi'");
	srv.out.println("hi");
	srv.out.close();
	xcmdFrame xc = null;
	for (Frame fr : Frame.getFrames())
	    if (fr instanceof xcmdFrame && fr.getTitle().equals("Who")) xc = (xcmdFrame) fr;
	final xcmdFrame out = xc;
	mapServer.until(() -> out.outputarea.getText().equals("hi\n\n  *****\n"));
    }

    @Test
    public void serverCommandsTakeEffect() throws Exception {
	// The temporary file is deleted first, so its appearance shows that the cexec command ran.
	File done = File.createTempFile("cexec", null);
	done.delete();
	jmapFrame f = new mapServer().open("status three words here", "cexec touch " + done);
	assertEquals("three words here", f.l.getText());
	mapServer.until(() -> done.exists());
	done.delete();
    }
}
