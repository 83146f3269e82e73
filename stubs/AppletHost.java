// Stand-in for the web browser that hosts the applet: not rebuilt. It loads the applet class by
// name, hands it an AppletStub and an AppletContext (document and code base: the current folder;
// parameters from the NAME=VALUE words; showDocument and an audio clip's play print what they get)
// and runs init() and start() in a Frame.
// Run: java -cp target/classes stubs/AppletHost.java jmap NAME=VALUE...

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

@SuppressWarnings("removal")
public class AppletHost implements AppletStub, AppletContext {
    Properties params = new Properties();
    URL base;
    Applet applet;

    public static void main(String[] args) throws Exception {
	AppletHost host = new AppletHost();
	host.base = new File("").getAbsoluteFile().toURI().toURL();
	for (int i = 1; i < args.length; i++) {
	    int eq = args[i].indexOf('=');
	    host.params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
	}
	host.applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
	host.applet.setStub(host);
	Frame f = new Frame("AppletHost: " + args[0]);
	f.add("Center", host.applet);
	f.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		System.exit(0);
	    }
	});
	host.applet.init();
	f.pack();
	f.setVisible(true);
	host.applet.start();
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return base; }
    public URL getCodeBase() { return base; }
    public String getParameter(String name) { return params.getProperty(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    public AudioClip getAudioClip(URL url) {
	return new AudioClip() {
	    public void play() { System.out.println("play " + url); }
	    public void loop() { play(); }
	    public void stop() { }
	};
    }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }
    public void showDocument(URL url) { System.out.println("showDocument " + url); }
    public void showDocument(URL url, String target) { System.out.println("showDocument " + url + " " + target); }
    public void showStatus(String status) { System.out.println("showStatus " + status); }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
