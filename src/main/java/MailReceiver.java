/*
 * Mail listener. A thread started by the constructor binds port 6298 and hands each accepted
 * connection to a new MailReceiver2 thread, so one slow sender doesn't hold up others. Any
 * exception, including a failure to bind, silently ends listening.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.ServerSocketConnection;
import javax.microedition.io.SocketConnection;

class MailReceiver implements Runnable {
	ServerSocketConnection seso;
	Thread t;
	static ChatRoomInitiator cri;
	LocalChat btc;
	boolean running = true;
	ServerSocketConnection sc;
	public MailReceiver(ChatRoomInitiator cri, LocalChat btc) {
		this.cri = cri;
		this.btc = btc;
		t = new Thread(this);
		t.start();
	}
	//#snip 15
	public void run() {
		try {
			sc = (ServerSocketConnection) Connector.open("socket://:6298");
			while (running) {
				SocketConnection server = (SocketConnection) sc.acceptAndOpen();
				new MailReceiver2(server, cri, btc);
			}
		} catch (Exception e) {
		}
	}
	//#end
}
