/*
 * Client chat form. Its thread opens a socket to the entered host on port 6297 and hands it to
 * CSocket, which appends incoming lines to this form. Sending echoes the line locally and writes
 * it through a CPrinter. Quitting sends "quit" followed by the name, then returns to a fresh
 * ChatRoomInitiator.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

class ChatRoomClient extends Form implements CommandListener, Runnable {
	Command co;
	Command co2;
	Thread t;
	Display d;
	LocalChat btc;
	TextField tf;
	boolean start1 = false;
	boolean start2 = false;
	SocketConnection sc;
	boolean ok = false;
	String ip = "";
	CSocket cs;
	String name;
	public ChatRoomClient(LocalChat btc, String ip, String name) {
		super("ChatRoomClient");
		this.ip = ip;
		this.name = name;
		co = new Command("send message", Command.BACK, 1);
		co2 = new Command("quit chatroom", Command.BACK, 1);
		addCommand(co);
		addCommand(co2);
		setCommandListener(this);
		append("selected: " + ip + "\n\n");
		tf = new TextField("send: ", "", 50, TextField.ANY);
		append(tf);
		append("\n");
		this.btc = btc;
		t = new Thread(this);
		t.start();
	}
	//#snip 24
	public void run() {
		try {
			// Port 6297 is the one SAccept listens on for a ChatRoom.
			sc = (SocketConnection) Connector.open("socket://" + ip + ":6297");
			cs = new CSocket(sc, this);
		} catch (Exception e) {
			append("login failed\n");
		}
	}
	//#end
	//#snip 25
	public void commandAction(Command command, Displayable displayable) {
		if (command == co) {
			String s = tf.getString();
			append(name + ": " + s + "\n");
			tf.setString("");
			// The local echo is needed because the host's resend skips the sender.
			new CPrinter(cs, name + ": " + s);
		}
		if (command == co2) {
			// On the host, XConHolder reads the line after "quit" as the leaving user's name, so
			// one CPrinter sends both lines in this order.
			new CPrinter(cs, "quit", name);
			ChatRoomInitiator cri = new ChatRoomInitiator(btc, "");
			d = Display.getDisplay(btc);
			d.setCurrent(cri);
		}
	}
	//#end
}
