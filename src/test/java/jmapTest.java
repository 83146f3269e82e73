/*
 * Checks the start panel in both of its modes: through main, where the Open button sends the view
 * request and the server's win and size lines show the frame, and under an AppletStub, where the
 * host and debug settings come from the stub. It also checks the scroll pane option and the system
 * menu's About and Close entries.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.net.URL;
import org.junit.Test;

public class jmapTest {

    static Button button(java.awt.Container c) {
	for (int i = 0; i < c.getComponentCount(); i++)
	    if (c.getComponent(i) instanceof Button) return (Button) c.getComponent(i);
	return null;
    }

    static MenuItem sysItem(jmapFrame f, String label) {
	for (int i = 0; i < f.SysMenu.getItemCount(); i++)
	    if (f.SysMenu.getItem(i).getLabel().equals(label)) return f.SysMenu.getItem(i);
	return null;
    }

    @Test
    public void applicationButtonOpensView() throws Exception {
	mapServer srv = new mapServer();
	jmap.main(new String[] { "PORT=" + srv.ss.getLocalPort(), "VIEW=v.vw", "SCALE=3" });
	jmap j = null;
	for (Frame fr : Frame.getFrames())
	    if (fr.getTitle().equals("jmap")) j = (jmap) fr.getComponent(0);
	assertFalse(j.applet);
	assertEquals("localhost", j.HOST);
	assertTrue(j.getComponent(0) instanceof Checkbox);
	Button open = button(j);
	open.dispatchEvent(new ActionEvent(open, ActionEvent.ACTION_PERFORMED, open.getLabel()));
	// SCALE=3 shows up in the first line after the quoted view name and two blanks.
	srv.accept("jmap 'v.vw'  3 ");
	srv.out.println("win 9");
	srv.out.println("size 320 240");
	jmapFrame f = null;
	for (Frame fr : Frame.getFrames())
	    if (fr instanceof jmapFrame && ((jmapFrame) fr).view.equals("v.vw")) f = (jmapFrame) fr;
	final jmapFrame shown = f;
	mapServer.until(() -> shown.isShowing());
	assertEquals(9, f.winid);
	assertEquals(320, f.can.getSize().width);
	// Scroll was left unchecked, so no scroll pane is made.
	assertNull(f.sp);
    }

    @Test
    public void appletTakesHostParameters() throws Exception {
	jmap j = new jmap();
	j.setStub(new AppletStub() {
	    public boolean isActive() { return true; }
	    public URL getDocumentBase() { return getCodeBase(); }
	    public URL getCodeBase() {
		try { return new URL("http://maps.example:8080/j/"); } catch (Exception e) { return null; }
	    }
	    // DEBUG 2 sets both debug flags; every other parameter falls back to its default, and the
	    // host comes from the code base.
	    public String getParameter(String name) { return name.equals("DEBUG") ? "2" : null; }
	    public AppletContext getAppletContext() { return null; }
	    public void appletResize(int w, int h) { }
	});
	j.init();
	assertTrue(j.applet);
	assertEquals("maps.example", j.HOST);
	assertTrue(j.debug && j.dbgmode);
	assertEquals("Open start.vw", button(j).getLabel());
    }

    @Test
    public void scrollHoldsCanvasInScrollPane() throws Exception {
	mapServer srv = new mapServer();
	srv.j.scrollChk.setState(true);
	jmapFrame f = srv.open();
	assertSame(f.can, f.sp.getComponent(0));
	// The preferred width is the 300 from the size line.
	assertEquals(300, f.can.getPreferredSize().width);
    }

    @Test
    public void aboutAndCloseFromSystemMenu() throws Exception {
	mapServer srv = new mapServer();
	jmapFrame f = srv.open();
	mapServer.click(sysItem(f, "About JMap"));
	assertTrue(f.aboutDialog.isShowing());
	// Components follow the add order: title label, server label, button panel.
	Label server = (Label) f.aboutDialog.getComponent(1);
	assertEquals("server localhost:" + srv.ss.getLocalPort(), server.getText());
	Button ok = button((Panel) f.aboutDialog.getComponent(2));
	ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, "OK"));
	assertFalse(f.aboutDialog.isShowing());

	mapServer.click(sysItem(f, "Close"));
	// Close ends the connection, so the server reads end of stream.
	assertNull(srv.in.readLine());
	assertFalse(f.isDisplayable());
    }
}
