/*
 * Start screen offering three actions: create a room, join one at the entered address under a
 * username, or open local mail. Its thread starts IPGetter to learn the device address and
 * MailReceiver to accept incoming mail. It then polls every 100 ms for flags set by commandAction.
 * A flag builds the next screen, shows it and ends the loop. Because of the flags, the UI callback
 * returns at once and screen construction happens on this thread.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

class ChatRoomInitiator extends Form implements CommandListener, Runnable {
    Command co;
    Command co2;
    Command co3;
    Thread t;
    Display d;
    LocalChat btc;
    TextField tf;
    TextField user;
    boolean start1 = false;
    boolean start2 = false;
    boolean start3 = false;
    String ip = "127.0.0.1";
    boolean running = true;
    MailReceiver mr;

    public ChatRoomInitiator(LocalChat btc, String msg) {
        super("ChatRoomInitiator");
        this.co = new Command("create chatroom", Command.BACK, 1);
        this.co2 = new Command("enter chatroom", Command.BACK, 1);
        this.co3 = new Command("local mail", Command.BACK, 1);
        addCommand(this.co);
        addCommand(this.co2);
        addCommand(this.co3);
        setCommandListener(this);
        append(msg + "\n\n");
        this.tf = new TextField("enter room: ", "127.0.0.1", 50, TextField.ANY);
        this.user = new TextField("username: ", "user", 50, TextField.ANY);
        append(this.tf);
        append(this.user);
        this.btc = btc;
        append("\n");
        this.t = new Thread(this);
        this.t.start();
    }

    public void run() {
        IPGetter getter = new IPGetter(this);
        this.mr = new MailReceiver(this, this.btc);
        while (this.running) {
            try {
                Thread.sleep(100);
                if (this.start1) {
                    this.ip = getter.ip;
                    this.start1 = false;
                    ChatRoom crn = new ChatRoom(this.btc, this.ip);
                    this.d = Display.getDisplay(this.btc);
                    this.d.setCurrent(crn);
                    // Ending this loop stops only the polling; the MailReceiver started above is
                    // not stopped here.
                    this.running = false;
                }
                if (this.start2) {
                    this.start2 = false;
                    // The fields are read when the flag is handled, up to 100 ms after the
                    // command.
                    ChatRoomClient crc = new ChatRoomClient(this.btc, this.tf.getString(), this.user.getString());
                    this.d = Display.getDisplay(this.btc);
                    this.d.setCurrent(crc);
                    this.running = false;
                }
                if (this.start3) {
                    this.start3 = false;
                    MailSaver ms = new MailSaver(this.btc, "");
                    this.d = Display.getDisplay(this.btc);
                    this.d.setCurrent(ms);
                    this.running = false;
                }
            } catch (Exception e) {
                // The flag was cleared before the screen was built, so a failure is printed and
                // polling continues without retrying.
                System.out.println("e: " + e);
            }
        }
    }

    /**
     * This only sets flags. If several are set within one interval, all are handled in the same
     * pass, and the screen set last becomes current.
     */
    public void commandAction(Command comm, Displayable disp) {
        if (comm == this.co) {
            this.start1 = true;
        }
        if (comm == this.co2) {
            this.start2 = true;
        }
        if (comm == this.co3) {
            this.start3 = true;
        }
    }
}
