/*
 * Mail screen. It holds the current message text, lists inbound mails and record stores, and
 * routes commands to save, send, view, delete and edit. Inbound mails are records in "mails.dat",
 * listed as "mailbox" followed by the record ID; view and delete recover the ID by parsing that
 * label. Saved files are separate record stores that each hold the message bytes in one record.
 * Editor writes edited text back into message, which save and send then use.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

class MailSaver extends Form implements CommandListener, Runnable {
    Command co;
    Command co2;
    Command co3;
    Command co4;
    Command co5;
    Command co6;
    Command co7;
    Command co8;
    Thread t;
    Display d;
    LocalChat btc;
    TextField tf;
    TextField tf2;
    /**
     * Text that save and send act on. Save skips it when it is null, and MailSender reports a null
     * message in the title.
     */
    String message;
    ChoiceGroup cg;
    ChoiceGroup cg2;
    boolean start1 = false;
    boolean start2 = false;

    public MailSaver(LocalChat btc, String msg) {
        super("MailSaver");
        this.co = new Command("save as file", Command.BACK, 1);
        this.co2 = new Command("send to", Command.BACK, 1);
        this.co3 = new Command("view from mailbox", Command.BACK, 1);
        this.co4 = new Command("view from disk", Command.BACK, 1);
        this.co5 = new Command("remove from mailbox", Command.BACK, 1);
        this.co6 = new Command("back to edit", Command.BACK, 1);
        this.co7 = new Command("quit edit", Command.BACK, 1);
        this.co8 = new Command("refresh", Command.BACK, 1);
        this.message = msg;
        addCommand(this.co);
        addCommand(this.co2);
        addCommand(this.co3);
        addCommand(this.co4);
        addCommand(this.co5);
        addCommand(this.co6);
        addCommand(this.co7);
        addCommand(this.co8);
        setCommandListener(this);
        append("\n\n");
        this.tf = new TextField("save as file: ", "file.txt", 50, TextField.ANY);
        this.tf2 = new TextField("send to: ", "127.0.0.1", 50, TextField.ANY);
        append(this.tf);
        append("\n");
        append(this.tf2);
        this.btc = btc;
        append("\n");
        this.cg = new ChoiceGroup("mailbox: ", ChoiceGroup.EXCLUSIVE);
        this.cg2 = new ChoiceGroup("disk: ", ChoiceGroup.EXCLUSIVE);
        append(this.cg);
        append(this.cg2);
        mailbox();
        disk();
        this.t = new Thread(this);
        this.t.start();
    }

    /**
     * Rebuilds the disk list from every record store name, which includes "mails.dat" itself. If
     * no stores exist, listRecordStores returns null, so the loop throws and the list is left
     * cleared.
     */
    public void disk() {
        try {
            this.cg2.deleteAll();
            String[] rc = RecordStore.listRecordStores();
            for (int i = 0; i < rc.length; i++) {
                this.cg2.append(rc[i], null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Record IDs start at 1 and are not reused, so this probes IDs 1 through getNextRecordID and
     * lists only those getRecord accepts. Example: after three mails are added and the second
     * deleted, the next ID is 4, IDs 1 to 4 are probed, and the list shows mailbox1 and mailbox3.
     */
    public void mailbox() {
        try {
            this.cg.deleteAll();
            RecordStore rs = RecordStore.openRecordStore("mails.dat", true);
            int max = rs.getNextRecordID();
            for (int i = 0; i < max; i++) {
                try {
                    rs.getRecord(i + 1);
                    this.cg.append("mailbox" + (i + 1), null);
                } catch (Exception e) {
                }
            }
            rs.closeRecordStore();
        } catch (Exception e2) {
        }
    }

    public void commandAction(Command comm, Displayable disp) {
        RecordStore rs;
        if (comm == this.co) {
            try {
                String recname = this.tf.getString();
                // Saving replaces any store of that name: it is deleted first, so the new store
                // holds just this one record.
                if (this.message != null && recname != null && !"".equals(recname)) {
                    try {
                        RecordStore.deleteRecordStore(recname);
                    } catch (Exception e) {
                    }
                    rs = RecordStore.openRecordStore(recname, true);
                    byte[] dat = this.message.getBytes();
                    rs.addRecord(dat, 0, dat.length);
                    rs.closeRecordStore();
                    setTitle("saved");
                    disk();
                }
            } catch (Exception e2) {
                setTitle("save error");
            }
        }
        if (comm == this.co2) {
            // Sending runs on MailSender's own thread, and its result shows up later in this
            // form's title.
            new MailSender(this.btc, this.tf2.getString(), this.message, this);
        }
        if (comm == this.co3) {
            try {
                rs = RecordStore.openRecordStore("mails.dat", true);
                // substring(7) drops the seven letters of "mailbox", so "mailbox12" yields record
                // ID 12. With nothing selected the index is -1, getString throws, and the error
                // title is set.
                Editor edit = new Editor(this, new String(rs.getRecord(Integer.parseInt(this.cg.getString(this.cg.getSelectedIndex()).substring(7)))));
                rs.closeRecordStore();
                this.d = Display.getDisplay(this.btc);
                this.d.setCurrent(edit);
            } catch (Exception ex) {
                setTitle("open error mailbox");
            }
        }
        if (comm == this.co4) {
            try {
                // Opened with create set to false, so a store that no longer exists throws and
                // sets the error title instead of creating an empty store.
                rs = RecordStore.openRecordStore(this.cg2.getString(this.cg2.getSelectedIndex()), false);
                int max = rs.getNextRecordID();
                String res = "";
                // All records are joined in ID order, and an ID that fails to read adds nothing
                // because got2 stays empty.
                for (int j = 0; j < max; j++) {
                    byte[] got2 = new byte[0];
                    try {
                        got2 = rs.getRecord(j + 1);
                    } catch (Exception e4) {
                    }
                    res = res + new String(got2);
                }
                rs.closeRecordStore();
                Editor edit = new Editor(this, res);
                this.d = Display.getDisplay(this.btc);
                this.d.setCurrent(edit);
            } catch (Exception ex2) {
                System.out.println("e3: " + ex2);
                setTitle("open error disk");
            }
        }
        if (comm == this.co5) {
            try {
                // This uses the same label parsing as viewing. With nothing selected, the
                // exception is swallowed and the list is left unchanged.
                int i = Integer.parseInt(this.cg.getString(this.cg.getSelectedIndex()).substring(7));
                rs = RecordStore.openRecordStore("mails.dat", true);
                rs.deleteRecord(i);
                rs.closeRecordStore();
                mailbox();
            } catch (Exception e5) {
            }
        }
        if (comm == this.co6) {
            // Reopens the editor on message, which holds the text last copied back by Editor or
            // given to the constructor.
            Editor edit = new Editor(this, this.message);
            this.d = Display.getDisplay(this.btc);
            this.d.setCurrent(edit);
        }
        if (comm == this.co7) {
            ChatRoomInitiator cri = new ChatRoomInitiator(this.btc, "");
            this.d = Display.getDisplay(this.btc);
            this.d.setCurrent(cri);
        }
        if (comm == this.co8) {
            mailbox();
            disk();
        }
    }

    /**
     * The thread started in the constructor runs this empty method and ends at once.
     */
    public void run() {
    }
}
