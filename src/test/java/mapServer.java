import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;
import java.util.function.BooleanSupplier;

// The tests' map server on loopback, and a jmap set up as main sets it up, pointed at it.
class mapServer {
    ServerSocket ss;
    BufferedReader in;
    PrintWriter out;
    jmap j = new jmap();

    mapServer() throws IOException {
	ss = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
	ss.setSoTimeout(5000);
	j.args = new Properties();
	j.args.put("PORT", "" + ss.getLocalPort());
	j.init();
    }

    // takes the next connection; checks its first line
    void accept(String first) throws IOException {
	Socket s = ss.accept();
	s.setSoTimeout(5000);
	in = new BufferedReader(new InputStreamReader(s.getInputStream()));
	out = new PrintWriter(s.getOutputStream(), true);
	assertEquals(first, in.readLine());
    }

    // a map window as WIN opens it, filled with the lines; window id 4, size 300x200
    jmapFrame open(String... lines) throws Exception {
	jmapFrame f = new jmapFrame("t.vw", j, "jmap 't.vw'  1 \n");
	accept("jmap 't.vw'  1 ");
	out.println("win 4");
	for (String l : lines) out.println(l);
	out.println("size 300 200");
	until(() -> f.isShowing());
	return f;
    }

    static void until(BooleanSupplier c) throws InterruptedException {
	for (int i = 0; i < 100 && !c.getAsBoolean(); i++) Thread.sleep(50);
	assertTrue(c.getAsBoolean());
    }

    // a click on a menu entry, as AWT delivers it
    static void click(MenuItem mi) {
	mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getActionCommand()));
    }
}
