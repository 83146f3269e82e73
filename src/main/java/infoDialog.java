/*
 * Builds the about box of a map window from the jmap of its owner frame: a title label, the
 * server's host and port, and an OK button that only hides the box.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// About box of a map window.

class infoDialog extends Dialog {
    infoDialog(Frame f, String title) {
	super(f, title);
	// The owner must be a jmapFrame, because its jmap supplies HOST and PORT.
	jmap jmap = ((jmapFrame) f).jmap;
	add("North", new Label("JMap map client"));
	add("Center", new Label("server " + jmap.HOST + ":" + jmap.PORT));
	Panel p = new Panel();
	Button ok = new Button("OK");
	ok.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		setVisible(false);
	    }
	});
	p.add(ok);
	add("South", p);
	pack();
    }
}
