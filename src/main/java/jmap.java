/*
 * Start panel that reads its settings from applet parameters or, when main has filled args, from
 * NAME=VALUE words, then shows a Scroll checkbox and a button that opens the configured view in a
 * new jmapFrame. main builds args, runs init before the panel goes into a frame, then shows the
 * frame and calls start.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

// Start panel: opens map windows. Runs as an applet, or as an application through main.

public class jmap extends Applet {
    boolean debug = false;      // debug traces
    boolean dbgmode = false;    // more debug traces
    boolean applet;             // true when a host runs it as an applet
    String HOST, VIEW, back;
    int PORT, scale;
    Color MapBackColor = Color.white;
    Color xcmdColor = Color.lightGray;
    Checkbox scrollChk = new Checkbox("Scroll");
    Properties PrintProps = new Properties();
    Properties args = null;     // NAME=VALUE words of main; null under a host

    public void init() {
	// main sets args before it calls init, so a null args means a host created the applet.
	applet = (args == null);
	HOST = param("HOST", applet ? getCodeBase().getHost() : "localhost");
	PORT = Integer.parseInt(param("PORT", "5100"));
	VIEW = param("VIEW", "start.vw");
	back = param("BACK", null);
	scale = Integer.parseInt(param("SCALE", "1"));
	int level = Integer.parseInt(param("DEBUG", "0"));
	debug = level >= 1;
	dbgmode = level >= 2;

	add(scrollChk);
	Button open = new Button("Open " + VIEW);
	open.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// The third argument is the first line sent to the server; with VIEW v.vw and SCALE 3 it
		// reads "jmap 'v.vw'  3 " and a newline.
		new jmapFrame(VIEW, jmap.this, "jmap '"+VIEW+"'  "+scale+" \n");
	    }
	});
	add(open);
    }

    private String param(String name, String def) {
	String v = applet ? getParameter(name) : args.getProperty(name);
	return (v == null) ? def : v;
    }

    public static void main(String argv[]) {
	jmap j = new jmap();
	j.args = new Properties();
	for (int i=0; i<argv.length; i++) {
	    int eq = argv[i].indexOf('=');
	    // Words with no '=' or starting with '=' are skipped; a repeated NAME keeps its last
	    // value.
	    if (eq > 0) j.args.put(argv[i].substring(0, eq), argv[i].substring(eq+1));
	}
	j.init();
	Frame f = new Frame("jmap");
	f.add("Center", j);
	f.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		System.exit(0);
	    }
	});
	f.pack();
	f.setVisible(true);
	j.start();
    }
}
