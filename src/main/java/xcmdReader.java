/*
 * Copies each line the server sends into the frame's output area until the stream ends or throws.
 * The constructor starts the thread itself, so the frame's outputarea must already exist when it
 * is built.
 */
import java.io.BufferedReader;
import java.io.IOException;

class xcmdReader extends Thread {
  xcmdFrame f;
  BufferedReader in;
  public jmap jmap;

  public xcmdReader(xcmdFrame f, BufferedReader in) {
    super("xcmdReader");
    this.f = f;
    jmap=f.jmap;
    this.in = in;
    start();
  }

  public void run(){
    if (jmap.debug && jmap.dbgmode)
      System.err.println("Starting xcmdReader");    
    try{
      String inputline = in.readLine();
      while (inputline != null){
	f.outputarea.append(inputline);
	f.outputarea.append("\n");
	inputline = in.readLine();
      }
    } catch (IOException e) {
      if (jmap.debug && jmap.dbgmode)
        System.err.print(e.toString()+" in xcmdReader\n");
    }  finally {
      // Because this runs in finally, the marker line appears both after a normal end of stream
      // and after an IOException.
      f.outputarea.append("\n  *****\n");
      if (jmap.debug && jmap.dbgmode)
        System.err.println("xcmd Connection Closed");
    }
  }
}
