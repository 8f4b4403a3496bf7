/*
 * MIDlet entry point: each startApp call shows a new ChatRoomInitiator, and pause and destroy do
 * nothing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class LocalChat extends MIDlet {
    Display d;
    public void destroyApp(boolean unconditional) {
    }
    public void pauseApp() {
    }
    //#snip 14
    public void startApp() {
     ChatRoomInitiator cri = new ChatRoomInitiator(this, "");
     d = Display.getDisplay(this);
     d.setCurrent(cri);
    }
    //#end
}
