/*
 * Builds a top-level window for one map view. It has a System menu bar, a jmapCanvas (inside a
 * ScrollPane when the applet's scroll checkbox is set), and a bottom strip with a status label, a
 * read-only selection field and a Close button. The constructor lays these out and then starts a
 * jmapReader with the given argument string; later commands go to that reader as text lines
 * through reader.tdout. actionPerformed sorts each event into popup, menu-bar or button events,
 * and procmenu interprets popup and pulldown entry vectors by the type string each one holds.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuComponent;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.PrintJob;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

// Window showing a jmap view.

class jmapFrame extends Frame implements ActionListener {
    MenuBar mb = new MenuBar();
    Menu SysMenu = new Menu("System");
    public jmap jmap;
    String view, jmaparg;
    /**
     * Static counter shared by every frame; the constructor pre-increments it, so the first frame
     * gets instnum 1.
     */
    static int instnumc = 0;
    Dialog aboutDialog = null;
    int instnum;
    Button close = new Button("Close");
    ScrollPane sp;
    Panel p = new Panel();
    Panel pr = new Panel();
    Label l = new Label("    ");
    TextField lsel = new TextField(22); // dont need to be editable (; below
    int scale;
    boolean winClosed = false;
    /**
     * Parallel slots of 100; pmenuV[tmenutype] holds the vector of entry vectors that
     * actionPerformed searches when a popup item fires.
     */
    PopupMenu [] pmenu = new PopupMenu [100];
    Object [] pmenuV = new Object[100];
    // vectors of menu entry vectors for mouse button popups
    // entry: 0 - menu item, 1 - type, 2 and up - arguments
    PopupMenu tmenu = null;
    /**
     * Chooses which pmenuV slot a popup click is looked up in; it starts at 0.
     */
    int tmenutype = 0;  // index into pmenuV
    int tmenutypeDesired = 0;
    int tmenux, tmenuy;
    Vector pulldownV;
    jmapReader reader = null;
    jmapCanvas can;
    int winid = 0;
    /**
     * Sent, after winid, as the second argument of every jmsh and jmshc command line that procmenu
     * builds.
     */
    int nobjsel = 0;    // total number of objects selected
    String environ[] = new String [1];

    // - - - - - -  constructor - - - - - -
    jmapFrame(String view, Applet applet, String jmaparg) {
	super("NetMap  " + view) ;
	jmap = (jmap) applet;
	if (view != null)
	    this.view = view;
	this.jmaparg = jmaparg;
	
	mb.add(SysMenu);
	SysMenu.add(new MenuItem("Clear Status"));
	SysMenu.add(new MenuItem("Refresh"));
	SysMenu.add(new MenuItem("About JMap"));
	SysMenu.add(new MenuItem("List Threads"));
	SysMenu.addSeparator();
	SysMenu.add(new MenuItem("Print Frame"));
	SysMenu.add(new MenuItem("Print Canvas"));
	SysMenu.add(new MenuItem("Print Paint"));
	SysMenu.add(new MenuItem("Print Paint - Windows Landscape"));
	SysMenu.addSeparator();
	SysMenu.add(new MenuItem("Close"));
	SysMenu.addActionListener(this);
	setMenuBar(mb);
	
	instnum = ++instnumc;
	p.setLayout(new BorderLayout()) ;
	lsel.setEditable(false);
	pr.add(lsel);
	pr.add(close);
	close.addActionListener(this);
	p.add("West", l);
	p.add("East", pr);
	add("South", p);
	if (jmap.debug) System.err.print("jmapFrame start\n");
	scale = jmap.scale;
	setBackground(jmap.MapBackColor);

	can = new jmapCanvas(this);
	// The checkbox is read only here, so toggling it later affects new frames only.
	if (jmap.scrollChk.getState()) {
	    sp = new ScrollPane();
	    sp.add(can);
	    add("Center", sp) ;
	}
	else {
	    add("Center", can) ;
	}

	// Sends window-manager close requests through close(), so the reader is stopped the same way
	// as with the Close button.
	addWindowListener(new WindowAdapter() { 
	    public void windowClosing(WindowEvent e) {
		close();
	    };
	});

	// Created last because it needs the canvas, which must already exist and be placed in the
	// frame.
	reader = new jmapReader(this, jmaparg, can);
    
    }  //end constructor jmapFrame

    private void about() {
	// The dialog is built on the first request and then reused.
	if (aboutDialog == null) {
	    aboutDialog = new infoDialog(this, "About JMap");
	}
	aboutDialog.setVisible(true);
    }

    public void actionPerformed(ActionEvent event) {

      Vector mev = null;
	String cmd = event.getActionCommand();
	MenuComponent comp = null;  // popup or menu bar owning the source
	Object src = event.getSource();  

	// find the popup or menu bar if source is a menu
	if (src instanceof Menu) {
	    // Climbs getParent until it reaches a PopupMenu or MenuBar, or runs out of parents; a
	    // PopupMenu source is itself a Menu, so the loop stops at once.
	    comp = (MenuComponent) src;
	    while (comp != null) {
		if ((comp instanceof PopupMenu) || 
		    (comp instanceof MenuBar)) {
		    break;
		}
		comp = (MenuComponent) comp.getParent();
	    }
	} else {
	    // Non-menu sources, such as the Close button, leave comp null and reach the final branch.
	    comp = null;
	}

	if (comp instanceof PopupMenu) {  // search vector for cmd
	    // An unknown popup command is dropped silently, apart from findMenu's debug message.
	    if ((mev = findMenu(cmd, (Vector) pmenuV[tmenutype])) == null) return;
	    procmenu(mev);

	} else if (comp instanceof MenuBar) {
	    // Fixed System menu labels are tested first; any other bar label is then looked up in
	    // pulldownV, if that has been set.
	    if (cmd.equals("Close")) {
		// close window
		close();
	    }  else if (cmd.equals("Clear Status")) {
		status("");
	    // ======================================================
	} else if (cmd.equals("About JMap")) {
	    about();
	    // ======================================================
	} else if (cmd.equals("List Threads")) {
	    listThreads();

	    // ======================================================
	} else if (cmd.equals("Print Frame")) {
		// print entire Frame
		jprint(this, "JMap Frame");

	} else if (cmd.equals("Print Canvas")) {
		// print visible portion of canvas
		jprint(can, "JMap Canvas");

	} else if (cmd.equals("Print Paint")) {
		// print all shapes
		jprint(can, "JMap Paint");

	} else if (cmd.equals("Print Paint - Windows Landscape")) {
		// print all shapes, set landscape mode
		jprint(can, "JMap Paint WL");

	} else if (cmd.equals("Refresh")) {
	    can.repaint();
	    
	    // ======================================================
	} else if (pulldownV != null && (mev = findMenu(cmd, pulldownV)) != null) {
	    procmenu(mev);
	}

    } else {
	if (src == close) {
	    // close button
	    close(); 
	}
    }
    } // end actionPerformed

    public void close() {
	winClosed = true;
	if (reader != null) reader.stop();
	setVisible(false);
	dispose();
	// The reader's s is closed after the window is disposed; an IOException is only logged in
	// debug mode.
	try { if (reader.s != null) reader.s.close(); } 
	catch (java.io.IOException e) {
	    if (jmap.debug) System.err.println(e.toString());
	}
	if (jmap.debug) System.err.println("jmap window closed");
    }

    private Vector findMenu(String cmd, Vector av) {
	// find command in menu vector. Return the vector for that menu.
	Vector mv;
	int i;
	// The loop body always returns, so it runs once: a full scan of av, then null if nothing
	// matched.
	while (true) {
	    for (i=0; i<av.size(); i++) {
		mv = (Vector) av.elementAt(i);
		// Matches with ==, so it succeeds only when getLabel returns the same String object as the
		// action command.
		if (((MenuItem) mv.elementAt(0)).getLabel() == cmd) {
		    return mv;
		}
	    }
	    if (jmap.debug) System.err.println("findMenu could not find menu vector for "+cmd);
	    return null;
	}
    }

    public void jprint(Component c, String type) {
	int x, y;
	float sf; // scale factor float
	PrintJob pjob;
	Graphics pg;    // PrintGraphics

	// A null job means the user cancelled the print dialog; jmap.PrintProps is passed so the
	// chosen settings carry over.
	pjob = getToolkit().getPrintJob(this, type, jmap.PrintProps);
	if (pjob != null) {
	    pg = pjob.getGraphics(); 
	    if (pg != null) {
		// get size of page here. Use it to determine the extent of the 
		// map that is printed.
		// leave a margin of 24 on each side
		x = pjob.getPageDimension().width-48;
		y = pjob.getPageDimension().height-48;
		// The 48 taken from each dimension is the 24-unit margin on both sides; for example, a
		// 612x792 page leaves 564x744 to draw in, starting at (24,24).
		pg.translate(24, 24); // move onto page. x and y must be set to reflect this.

		if (type.equals("JMap Paint")) { // scale everything to fit page
		    // determine scale factor
		    sf = (float) x / can.width;
		    // Uses the smaller of the two ratios so both dimensions fit. For example, a 1000x500
		    // canvas on 564x744 gives 0.564 against 1.488, so sf is 0.564.
		    if ((float)y/can.height < sf) sf = (float)y/can.height;
		    if (jmap.debug && jmap.dbgmode) {
			System.out.println("Page Dimension= "+pjob.getPageDimension());
			System.out.println("Canvas  width "+can.width+"  height "+can.height);
		    }
		    System.out.println("print using scale factor "+sf);
		    can.drawAll(pg, sf);
		} else if (type.equals("JMap Paint WL")) { // scale everything to fit page
		    // landscape mode
		    int ww = 1008;
		    // These fixed sizes replace the reported page dimension for this mode.
		    int hh = 768;
		    // determine scale factor
		    sf = (float) ww / can.width;
		    // Same smaller-ratio rule; for example, a 2016x768 canvas gives 0.5 against 1.0, so sf
		    // is 0.5.
		    if ((float)hh/can.height < sf) sf = (float)hh/can.height;
		    if (jmap.debug && jmap.dbgmode) {
			System.out.println("Page Dimension reported= "+pjob.getPageDimension());
			System.out.println("Page Dimension used= "+ww+" x "+hh);
			System.out.println("Canvas  width "+can.width+"  height "+can.height);
		    }
		    System.out.println("print using scale factor "+sf);
		    can.drawAll(pg, sf);
		} else {
		    // Frame and Canvas prints are unscaled copies of the component as it is laid out.
		    c.printAll(pg);
		}
		// done.
		pg.dispose();
		status("Print completed");
	    } else {
		System.err.println("Could not get PrintGraphics");
	    }
	    // The job is ended whenever it was created, even if no graphics could be obtained.
	    pjob.end();
	} else {
	    // print cancelled
	    status("Print Cancelled");
	}
	if (jmap.debug&&jmap.dbgmode) jmap.PrintProps.list(System.out);
    }

    public void listThreads() {
	Thread [] ta = new Thread [200];
	ThreadGroup tg;
	
	tg = Thread.currentThread().getThreadGroup();
	while (tg.getParent() != null) tg = tg.getParent();
	tg.enumerate(ta, true);

	System.out.println("Threads: ");

	// enumerate fills the array from index 0, so the first null marks the end of the list.
	for (int i=0; ta[i] != null; i++) {
	    Thread t = ta[i];
	    System.out.println("  "+t.getName() + 
			       "    Priority "+t.getPriority() +
			       (t.isDaemon() ? " Daemon" : "") + 
			       (t.isAlive() ? "" : " Not Alive"));
	}
    }
    /**
     * Expands $L to the selection field text and $H to jmap.HOST; $ before any other character
     * yields that character, and a trailing $ is kept. For example, with selection "r1", "ping
     * $L$$" becomes "ping r1$".
     */
    private String mapVar(String s) {
	StringBuffer sb = new StringBuffer();
	for (int i=0; i<s.length(); i++) {
	    if (s.substring(i,i+1).equals("$") && i+1 < s.length()) {
		// macro substitution based on variable
		i++;
		if (s.substring(i,i+1).equals("L")) {
		    sb.append(lsel.getText());
		} else if (s.substring(i,i+1).equals("H")) {
		    sb.append(jmap.HOST);
		} else {
		    sb.append(s.substring(i,i+1));
		}
	    } else {
		sb.append(s.substring(i,i+1));
	    }
	}
	return sb.toString();
    }

    private void procmenu(Vector mv) {
      String cmd, name;
      String title, back;
      Number x;
      int hh = 400, ww= 600;
      // Element 1 of an entry vector is its type string; element 0 is the menu item and elements 2
      // and up are arguments.
      title = mv.elementAt(1).toString();
      
      if (jmap.debug && jmap.dbgmode) System.err.println("menu vector "+mv);
      // have found menu to process. Interpret contents.

      // ====================================================
      if (title.equals("MCMD")) {
	  // For example, winid 0, two objects selected and argument "ping" give jmsh 0 2 'mcmd ping'.
	  cmd = "jmsh "+winid+" "+nobjsel+" 'mcmd "+
			   ((String) mv.elementAt(2))+"'";
	  reader.tdout.println(cmd);
	  if (jmap.debug&&jmap.dbgmode) System.err.println(cmd);

      } else if (title.equals("MB")) {
	  // write literal string into map buffer
	  String msg = (String) mv.elementAt(2);
	  reader.tdout.println(msg);
	  if (jmap.debug&&jmap.dbgmode) System.err.println(msg);

      // ====================================================
      } else if (title.equals("XCMD")) {
	  // pass on command to jmshc in a new xcmd window
	  if (mv.size() >= 6) {
	      // Element 4 is taken as rows and element 5 as columns; 24 and 80 give a 530x388 window.
	      // Vectors shorter than six keep the 600x400 default.
	      hh = ((Number) mv.elementAt(4)).intValue() * 12 + 100;
	      ww = ((Number) mv.elementAt(5)).intValue() * 6 + 50;
	  }
	  xcmdFrame xc = new xcmdFrame((String)mv.elementAt(3), jmap, 
				       "jmshc " + winid + " " + nobjsel + " '"+
				       ((String) mv.elementAt(2))+"'",
				       ww, hh);
	  xc.setVisible(true);

      // ====================================================
      } else if (title.equals("WIN")) { // new NetMap jmap window
	  name = (String) mv.elementAt(2);
	  x = ((Number) mv.elementAt(3));
	  back = (String) mv.elementAt(4);
	  // This sets a field on the shared applet, so it applies to this new frame and to any frame
	  // opened later.
	  jmap.back = back;  // change background default filename
	  String view = (String) mv.elementAt(5);
	  // The new frame registers itself; no reference is kept here.
	  new jmapFrame(view, jmap, "jmap '"+name+"'  "+x+" \n");
	  
	  // ====================================================
      } else if (title.equals("VIEW")) { // new jmap window based on local selection
	  // The view name comes from the selection field plus an optional suffix in element 3; for
	  // example, selection "lan" with no suffix gives lan.vw and lan.gif.
	  name = lsel.getText();
	  if (mv.size() > 3) {
	      name += (String) mv.elementAt(3);  // add extension
	  } 
	  // Assigns this frame's own view field, not a local variable.
	  view = name + ".vw";
	  back = name + ".gif";
	  jmap.back = back;
	  x = ((Number) mv.elementAt(2));
	  new jmapFrame(view, jmap, "jmap '"+view+"'  "+x+" \n");

	  // ====================================================
      } else if (title.equals("BACK")) { // select new background
	  back = (String) mv.elementAt(2);
	  // The value "none" clears the background; any other name is loaded from the images/
	  // directory before the canvas is refreshed.
	  if (back.equals("none"))
	      can.back = null;
	  else
	    can.back = can.loadImage("images/"+back);
	  can.grefresh();
	  // ====================================================
      } else if (title.equals("SHOW")) {
	  String cc = (String) mv.elementAt(2);
	  if (jmap.applet) {
	      cmd = "jmsh "+winid+" "+nobjsel+" 'echo cshow "+cc+"'";
	  } else {
	      // In application mode a leading "r " is removed before the argument is passed to the
	      // cexec command.
	      if (cc.substring(0,2).equals("r ")) {
	      cc = cc.substring(2);
	      }
	      cmd = "jmsh "+winid+" "+nobjsel+" 'echo cexec netscape "+cc+"'";
	  }
	  reader.tdout.println(cmd);
	  if (jmap.debug&&jmap.dbgmode) System.err.println(cmd);
	  // ====================================================
      } else if (title.equals("LSHOW")) {
	  String cc = (String) mv.elementAt(2);
	  // Acts only when running as an applet; $L and $H are expanded before the text goes to
	  // reader.cshow.
	  if (jmap.applet) 
	      reader.cshow(mapVar(cc));
	  if (jmap.debug&&jmap.dbgmode) System.err.println(cc);
	  // ====================================================
      } else if (title.equals("EXEC")) {  // system exec command
	  if (jmap.applet) {
	      status("exec:  not running as an application");
	  } else {
	      cmd = "jmsh "+winid+" "+nobjsel+" 'echo cexec "+
			       ((String) mv.elementAt(2))+"'";
	      reader.tdout.println(cmd);
	      if (jmap.debug&&jmap.dbgmode) System.err.println(cmd);
	  }
	  // ====================================================
      } else if (title.equals("MEXEC")) {  // run command, show first output line
	  status("running mexec");
	  try {
	      String cs = (String) mv.elementAt(2);
	      java.lang.Process p; 
	      p = Runtime.getRuntime().exec(cs);
	      // Closing stdin gives the command end-of-input; the first stdout line becomes the status
	      // text once the process has exited.
	      p.getOutputStream().close();
	      java.io.BufferedReader s = new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream()));
	      cs = s.readLine();
	      while (s.readLine() != null) ;  // read the rest, or a full pipe keeps the command from exiting
	      s.close();
	      p.waitFor();
	      p.getErrorStream().close();
	      status(cs);
	  } catch (java.io.IOException e) {
	      if (jmap.debug) System.err.println(e.toString());
	  } catch (java.lang.InterruptedException e) {
	      if (jmap.debug) System.err.println(e.toString());
	  }

      } // end if
      else {
	  if (jmap.debug) System.err.println("menu command not found: "+title);
      }
    } // end procmenu

    public void status(String s) {
	// used to write status info to label at bottom of window.
	if (l == null) {
	    return;
	}
	l.setText(s);
	// Invalidating the label and validating the panel lets the layout resize the label to fit the
	// new text.
	l.invalidate();
	p.validate();
    }

}
