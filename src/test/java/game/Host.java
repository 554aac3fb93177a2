/*
 * Runs game.SeiyaSea in MicroEmulator's headless host and lets tests act as the user. start passes
 * --appclassloader system, so the screens it shows are the game classes the tests cast to. Every
 * wait goes through await, which polls every 5 ms and fails the test after 10 s. fire finds a
 * command by priority through reflection and hands it to the display. command also waits until a
 * different Displayable is current. answer selects a List item and sends SELECT_COMMAND.
 */
package game;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import static org.junit.Assert.fail;

// For the tests: starts game.SeiyaSea in MicroEmulator's Headless host and hands it commands as the host does
class Host {
    interface Condition {
        boolean holds();
    }

    static SeiyaSea start() {
        // Set before Headless.main so the emulator starts without a screen.
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] { "--appclassloader", "system", "game.SeiyaSea" });
        await(new Condition() {
            public boolean holds() { return current() instanceof TitleForm; }
        });
        return (SeiyaSea) MIDletBridge.getCurrentMIDlet();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        DisplayAccess da = display();
        // Null while the MIDlet has no display yet, which keeps the polling in start from
        // throwing.
        return da == null ? null : da.getCurrent();
    }

    // the screen's commands (Displayable.getCommands is package-private)
    static Vector commands(Displayable d) throws Exception {
        // Looked up on Displayable itself, where it is declared, so it works for every screen
        // subclass.
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        return (Vector) m.invoke(d);
    }

    // the current screen's command of this priority
    static void fire(int priority) throws Exception {
        Displayable d = current();
        for (Enumeration e = commands(d).elements(); e.hasMoreElements();) {
            Command c = (Command) e.nextElement();
            if (c.getPriority() == priority) {
                display().commandAction(c, d);
                return;
            }
        }
        // The first command with the priority wins, so two commands sharing one would leave the
        // second unreachable.
        fail("no command " + priority + " on " + d);
    }

    // ... and wait for the next screen
    static Displayable command(int priority) throws Exception {
        final Displayable d = current();
        fire(priority);
        await(new Condition() {
            // Compared by identity: a command that shows the same screen again makes this time
            // out.
            public boolean holds() { return current() != d; }
        });
        return current();
    }

    // an item of a List (ConfirmForm), chosen as the host does
    static void answer(List list, int index) {
        list.setSelectedIndex(index, true);
        display().commandAction(List.SELECT_COMMAND, list);
    }

    // wait until the host shows a screen of this class
    static Displayable awaitScreen(final Class screen) {
        await(new Condition() {
            public boolean holds() { return screen.isInstance(current()); }
        });
        return current();
    }

    static void await(Condition c) {
        long end = System.currentTimeMillis() + 10000;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
