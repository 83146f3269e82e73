// Stand-in for the map server, which runs commands on other machines: not rebuilt. It answers
// `jmap 'NAME' N` with `win ID` and the lines of stubs/views/NAME, runs the CMD of
// `jmsh W N 'CMD'` and `jmshc W N 'CMD'` with sh -c and sends back its output (jmshc then
// closes), answers CMD `mcmd ARGS` with a status line, and sends any other line back as it is.
// Run from the project's root: java stubs/jmshd.java [PORT]   (default 5100, loopback only)

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

public class jmshd {
    static int winid = 0;

    public static void main(String[] args) throws IOException {
	int port = args.length > 0 ? Integer.parseInt(args[0]) : 5100;
	ServerSocket ss = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	System.out.println("jmshd listening on port " + port);
	while (true) {
	    Socket s = ss.accept();
	    new Thread(() -> serve(s)).start();
	}
    }

    static synchronized int nextWin() {
	return ++winid;
    }

    static void serve(Socket s) {
	try (s) {
	    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
	    PrintWriter out = new PrintWriter(s.getOutputStream(), true);
	    for (String line; (line = in.readLine()) != null; ) {
		System.out.println("< " + line);
		String[] w = line.trim().split(" +", 4);
		String quoted = line.indexOf('\'') < 0 ? ""
		    : line.substring(line.indexOf('\'') + 1, line.lastIndexOf('\''));
		if (w[0].equals("jmap")) {
		    out.println("win " + nextWin());
		    Path view = Path.of("stubs", "views", quoted);
		    if (Files.isRegularFile(view)) Files.lines(view).forEach(out::println);
		    else out.println("status no view " + quoted);
		} else if (w[0].equals("jmsh") || w[0].equals("jmshc")) {
		    if (quoted.startsWith("mcmd ")) {
			out.println("status " + quoted + ": window " + w[1] + ", " + w[2] + " selected");
		    } else {
			ProcessBuilder pb = new ProcessBuilder("sh", "-c", quoted).redirectErrorStream(true);
			pb.environment().put("WINID", w[1]);
			pb.environment().put("NOBJSEL", w[2]);
			Process p = pb.start();
			new BufferedReader(new InputStreamReader(p.getInputStream())).lines().forEach(out::println);
		    }
		    if (w[0].equals("jmshc")) break;
		} else {
		    out.println(line);
		}
	    }
	} catch (IOException e) {
	    System.out.println(e);
	}
    }
}
