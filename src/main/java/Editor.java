/*
 * Full-screen mail editor. On Exit it copies the text back into the MailSaver's message, shows its
 * length in that form's title and switches the display back to it.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

class Editor extends TextBox implements CommandListener {
	String message;
	MailSaver ms;
	Command co;
	Display d;
	public Editor(MailSaver ms, String message) {
		// The text is capped at 32000 characters, so a longer initial message is rejected by
		// TextBox.
		super("mail edit", message, 32000, TextField.ANY);
		this.message = message;
		this.ms = ms;
		co = new Command("Exit", Command.EXIT, 0);
		addCommand(co);
		setCommandListener(this);
	}
	//#snip 9
	public void commandAction(Command command, Displayable displayable) {
		if (command == co) {
			String s = getString();
			// Save and send in MailSaver only see edits through this copy into ms.message.
			ms.message = s;
			message = s;
			ms.setTitle("len: " + ms.message.length());
			d = Display.getDisplay(ms.btc);
			d.setCurrent(ms);
		}
	}
	//#end
}
