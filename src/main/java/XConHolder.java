/*
 * Host-side handler for one client. Its thread shows each line it reads on the ChatRoom and
 * forwards it to the other clients through resend. A "quit" line is followed by a name line, and
 * that name's departure is announced before the loop stops. ended tells resend to skip this holder
 * once a write fails or the connection is closed.
 */
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.SocketConnection;

class XConHolder implements Runnable {
	boolean ended;
	SocketConnection scb;
	LocalChat btc;
	ChatRoom crs;
	boolean running = true;
	Thread t;
	InputStream is;
	OutputStream os;
	public XConHolder(SocketConnection scb, LocalChat btc, ChatRoom crs) {
		this.scb = scb;
		this.btc = btc;
		this.crs = crs;
		t = new Thread(this);
		t.start();
	}
	//#snip 27
	public synchronized void print(String s) {
		try {
			os.write(s.getBytes());
			os.write(13);
			os.write(10);
		} catch (Exception e) {
			running = false;
			ended = true;
		}
	}
	//#end
	//#snip 28
	public void run() {
		try {
			is = scb.openInputStream();
			os = scb.openOutputStream();
			while (running) {
				String s = ReadLiner.readLine2(is);
				// null means the client's stream has ended
				if (s == null) {
					running = false;
				} else if ("quit".equals(s)) {
					String name = ReadLiner.readLine2(is);
					crs.append(name + " left room\n");
					crs.resend(this, name + " left room\n");
					running = false;
				} else {
					crs.append(s + "\n");
					crs.resend(this, s);
				}
			}
		} catch (Exception e) {
			System.out.println("h" + e);
		}
		try {
			scb.close();
			is.close();
			os.close();
		} catch (Exception e) {
		}
		// This is set after closing, so resend skips this holder from then on.
		ended = true;
	}
	//#end
}
