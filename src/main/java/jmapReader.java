/*
 * Runs on its own thread, which the constructor starts: it connects to the jmap's HOST and PORT,
 * sends jmaparg, and hands each line it reads to command until the stream ends or an I/O error
 * stops it. command splits a line into words and fills the canvas's objs and size, the frame's
 * popup and pulldown menus with their entry vectors, and the status line; it also passes sound
 * lines to jmapSoundPlayer, shows documents when run as an applet, and starts local programs when
 * not.
 */
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.URL;
import java.util.Vector;

// Connection of a jmapFrame to the map server: sends the jmaparg, then carries out
// the server's commands, one a line, until the stream ends.

class jmapReader extends Thread {
    jmapFrame f;
    jmapCanvas can;
    String jmaparg;
    Socket s;
    PrintWriter tdout;

    jmapReader(jmapFrame f, String jmaparg, jmapCanvas can) {
	super("jmapReader");
	this.f = f;
	this.jmaparg = jmaparg;
	this.can = can;
	start();
    }

    public void run() {
	try {
	    s = new Socket(f.jmap.HOST, f.jmap.PORT);
	    tdout = new PrintWriter(s.getOutputStream(), true);
	    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
	    // print adds no newline and this PrintWriter flushes by itself only on println, printf or
	    // format, so the explicit flush sends jmaparg, which carries its own newline.
	    tdout.print(jmaparg);
	    tdout.flush();
	    String line;
	    while ((line = in.readLine()) != null) {
		if (f.jmap.debug && f.jmap.dbgmode) System.err.println("jmapReader: "+line);
		command(line);
	    }
	} catch (IOException e) {
	    if (f.jmap.debug) System.err.println(e.toString());
	}
	if (f.jmap.debug) System.err.println("jmapReader done");
    }

    // words split on blanks, '...' groups words; a bare number becomes an Integer
    static Vector words(String line) {
	Vector v = new Vector();
	StringBuffer w = null;
	boolean quoted = false, inq = false;
	// Running one step past the end with a blank closes the last word. Example: "menu 1 'Run it'
	// Out 20 '60'" gives "menu", 1, "Run it", "Out", 20 and the string "60", since quoted words
	// never become numbers.
	for (int i=0; i<=line.length(); i++) {
	    char ch = (i < line.length()) ? line.charAt(i) : ' ';
	    if (ch == '\'') {
		inq = !inq;
		quoted = true;
		if (w == null) w = new StringBuffer();
	    } else if (ch != ' ' || inq) {
		if (w == null) w = new StringBuffer();
		w.append(ch);
	    } else if (w != null) {
		String ws = w.toString();
		if (!quoted && ws.matches("-?[0-9]+")) v.addElement(Integer.valueOf(ws));
		else v.addElement(ws);
		w = null;
		quoted = false;
	    }
	}
	return v;
    }

    private static int num(Vector v, int i) {
	return ((Number) v.elementAt(i)).intValue();
    }

    void command(String line) {
	Vector v = words(line);
	if (v.size() == 0) return;
	String cmd = v.elementAt(0).toString();
	// The text after the first blank, kept as written: "status three words here" shows "three
	// words here".
	String rest = line.substring(line.indexOf(' ') + 1);
	if (cmd.equals("win")) {
	    f.winid = num(v, 1);
	} else if (cmd.equals("size")) {
	    can.width = num(v, 1);
	    can.height = num(v, 2);
	    if (f.sp != null) f.sp.setSize(can.width + 4, can.height + 4);
	    f.pack();
	    f.setVisible(true);
	} else if (cmd.equals("obj")) {
	    // An obj line needs eleven words; an icon word of "-" means no icon, so the obj is drawn
	    // as a shape.
	    String icon = v.elementAt(9).toString();
	    can.objs.addElement(new obj(num(v, 1), num(v, 2), num(v, 3), num(v, 4), num(v, 5),
					num(v, 6), num(v, 7), v.elementAt(8).toString(),
					icon.equals("-") ? null : new jicon(can, icon), num(v, 10)));
	    can.grefresh();
	} else if (cmd.equals("line")) {
	    can.objs.addElement(new obj(num(v, 1), obj.LINE, num(v, 2), num(v, 3)));
	    can.objs.addElement(new obj(num(v, 1), obj.LINE, num(v, 4), num(v, 5)));
	    can.grefresh();
	} else if (cmd.equals("menu")) {
	    int m = num(v, 1);
	    // Each popup menu is built on first use of its number, along with a matching vector in
	    // pmenuV that collects the entries made by entry.
	    if (f.pmenu[m] == null) {
		f.pmenu[m] = new PopupMenu();
		f.pmenu[m].addActionListener(f);
		can.add(f.pmenu[m]);
		f.pmenuV[m] = new Vector();
	    }
	    f.pmenu[m].add(entry(v, (Vector) f.pmenuV[m]));
	} else if (cmd.equals("pulldown")) {
	    String title = v.elementAt(1).toString();
	    Menu pm = null;
	    for (int i=0; i<f.mb.getMenuCount(); i++)
		if (f.mb.getMenu(i).getLabel().equals(title)) pm = f.mb.getMenu(i);
	    if (pm == null) {
		pm = new Menu(title);
		pm.addActionListener(f);
		f.mb.add(pm);
	    }
	    // One pulldownV collects the entries of every pulldown menu, whatever its title.
	    if (f.pulldownV == null) f.pulldownV = new Vector();
	    pm.add(entry(v, f.pulldownV));
	} else if (cmd.equals("status")) {
	    f.status(rest);
	} else if (cmd.equals("sound")) {
	    new jmapSoundPlayer(f.jmap, rest);
	} else if (cmd.equals("cshow")) {
	    cshow(rest);
	} else if (cmd.equals("cexec") && !f.jmap.applet) {
	    try {
		new ProcessBuilder(rest.split(" +")).inheritIO().start();
	    } catch (IOException e) {
		if (f.jmap.debug) System.err.println(e.toString());
	    }
	} else {
	    if (f.jmap.debug) System.err.println("jmapReader: unknown command "+line);
	}
    }

    // menu entry [MenuItem, TYPE, ARGS...] from words CMD WHERE LABEL TYPE ARGS...
    private MenuItem entry(Vector v, Vector entries) {
	// Reuses the word vector itself: once the command word and the menu number or title are
	// dropped, the label sits at 0 and is swapped for its MenuItem, so "menu 1 'Run it' XCMD 'ls
	// -l'" ends as [item, XCMD, "ls -l"].
	MenuItem mi = new MenuItem(v.elementAt(2).toString());
	v.removeElementAt(0);
	v.removeElementAt(0);
	v.setElementAt(mi, 0);
	entries.addElement(v);
	return mi;
    }

    void cshow(String url) {
	if (!f.jmap.applet) return;
	try {
	    f.jmap.getAppletContext().showDocument(new URL(f.jmap.getDocumentBase(), url));
	} catch (java.net.MalformedURLException e) {
	    if (f.jmap.debug) System.err.println(e.toString());
	}
    }
}
