/*
 * Opens a window that connects to jmap.HOST and jmap.PORT, sends the given data as one line, and
 * shows the replies in a read-only text area. The constructor builds the layout, then connects and
 * starts an xcmdReader on the socket's input before sending. The Close button and the window's
 * close box both call close(), which hides and disposes the frame and closes the socket.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

class xcmdFrame extends Frame {

  public jmap jmap;
  Button close = new Button("Close");
  Panel pan = new Panel();
  TextArea outputarea;

  Socket s;
  BufferedReader in;
  PrintWriter out;
  xcmdReader reader;

  xcmdFrame(String title, Applet applet, String data, int w,int h) {

    super(title);

    // The applet must be a jmap instance, or this cast throws ClassCastException.
    jmap = (jmap)applet;
    setSize(w,h);
    
    pan.setLayout(new BorderLayout());
    pan.add("East", close);
    close.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e) 
      {close();}});

    addWindowListener(new WindowAdapter() { 
      public void windowClosing(WindowEvent e) 
      {close();}});
      
    if (jmap.debug && jmap.dbgmode)
      System.err.println("xcmdFrame:  "+data);
      
    outputarea = new TextArea();
    outputarea.setEditable(false);

    setLayout(new BorderLayout());
    add("Center",outputarea);
    add("South", pan);

    setBackground(jmap.xcmdColor);
    
    // A failed connect is shown in the output area; the frame is still built, and fields after
    // the failing call stay null.
    try{
      s = new Socket(jmap.HOST,jmap.PORT);
      in = new BufferedReader(new InputStreamReader(s.getInputStream()));
      out = new PrintWriter(s.getOutputStream(),true);

      // The reader appends to outputarea, so the area has to exist before this line, and it does.
      reader = new xcmdReader(this,in);

      out.println(data);
    }
    catch (IOException e){ 
      outputarea.append(e.toString()+"\n");
      if (jmap.debug && jmap.dbgmode)
        System.err.print(e.toString());
    }
  }

  public void close(){
    setVisible(false);
    dispose();
    try{
      // The socket is null when its connect failed, so the check avoids a NullPointerException.
      if(s!=null)s.close();
    }
    catch (IOException e){
      if (jmap.debug && jmap.dbgmode)
        System.err.print(e.toString()+"\n");
    }
  }
}
