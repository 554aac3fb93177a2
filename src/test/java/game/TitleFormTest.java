/*
 * Checks that the title screen offers exactly three commands with these priorities and that the
 * last, 退出, ends the MIDlet.
 */
package game;

import org.junit.Test;
import org.microemu.MIDletBridge;

import java.util.Enumeration;

import javax.microedition.lcdui.Command;

import static org.junit.Assert.*;

public class TitleFormTest {
    @Test
    public void startsOnTitleAndQuits() throws Exception {
        final SeiyaSea midlet = Host.start();
        String labels = "";
        for (Enumeration e = Host.commands(Host.current()).elements(); e.hasMoreElements();) {
            Command c = (Command) e.nextElement();
            // Label and priority are joined, so both a wrong label and a wrong priority change the
            // string.
            labels += c.getLabel() + c.getPriority() + " ";
        }
        assertEquals("进入游戏10 登陆20 退出30 ", labels);

        // 退出: destroyApp and notifyDestroyed, the host leaves the MIDlet
        Host.command(30);
        // The MIDlet's context disappears once the host has dropped it.
        Host.await(new Host.Condition() {
            public boolean holds() { return MIDletBridge.getMIDletContext(midlet) == null; }
        });
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
