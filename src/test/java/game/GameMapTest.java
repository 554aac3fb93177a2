/*
 * Plays the game through the headless host as a user would, with each test starting from the title
 * screen that Host.start leaves up. enterGame fires the title's priority-10 command and checks
 * that the map opens on stage 0. press makes each key one observable step: it waits for keylocking
 * to clear, sends the key, then waits until processid or choosing has changed and the lock has
 * cleared again. So every assertion reads the map after its paint thread has settled. shieldIn
 * replaces the map's rnd so that the outcome of every later strike is fixed.
 */
package game;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import static org.junit.Assert.*;

public class GameMapTest {
    @BeforeClass
    public static void start() {
        Host.start();
    }

    // 进入游戏 on the title
    static GameMap enterGame() throws Exception {
        GameMap map = (GameMap) Host.command(10);
        assertEquals(map.PRO_SHOW_STAGE, map.processid);
        assertEquals(0, map.stageid);
        return map;
    }

    // a key through the host; its paint thread takes it, wait for the step it makes
    static void press(final GameMap map, int gameAction) {
        Host.await(new Host.Condition() {
            public boolean holds() { return !map.keylocking; }
        });
        final int processid = map.processid;
        final int choosing = map.choosing;
        Host.display().keyPressed(map.getKeyCode(gameAction));
        Host.await(new Host.Condition() {
            public boolean holds() {
                return (map.processid != processid || map.choosing != choosing) && !map.keylocking;
            }
        });
    }

    // no power; the shield (神之护盾, nextInt()%5 == 1) is up only for the strike made in the given step
    static Random shieldIn(final GameMap map, final int processid) {
        return new Random() {
            public int nextInt() {
                // Any other step gets 0, and 0 % 5 is not 1, so only the named side is ever
                // shielded.
                return map.processid == processid ? 1 : 0;
            }
        };
    }

    /**
     * The limit is generous because every press may poll for up to 10 s.
     */
    @Test(timeout = 120000)
    public void fightsToTheEnd() throws Exception {
        GameMap map = enterGame();
        press(map, Canvas.FIRE);
        assertEquals(map.PRO_CHOOSE, map.processid);
        assertEquals(100, map.php);
        assertEquals(100, map.ehp);
        // RIGHT then LEFT moves the choice to 1 and back, so the FIRE below picks choice 0, which
        // pchoose records.
        press(map, Canvas.RIGHT);
        assertEquals(1, map.choosing);
        press(map, Canvas.LEFT);
        press(map, Canvas.FIRE);
        assertEquals(map.PRO_POWER, map.processid);
        assertEquals(0, map.pchoose);
        press(map, Canvas.FIRE);
        assertEquals(map.PRO_PHITTING, map.processid);
        // ehpreduced holds the damage the map applied, so this checks that it was taken from 100.
        assertEquals(100 - map.ehpreduced, map.ehp);
        int php = map.php;
        press(map, Canvas.FIRE);
        assertEquals(map.PRO_EHITTING, map.processid);
        assertEquals(php - map.phpreduced, map.php);
        press(map, Canvas.FIRE);
        assertEquals(map.PRO_CHOOSE, map.processid);

        // the player's strikes are shielded: YOU LOSE, then the same stage again
        map.rnd = shieldIn(map, map.PRO_PHITTING);
        while (map.processid != map.PRO_LOSE) press(map, Canvas.FIRE);
        // The bar stops at exactly 0 rather than going negative.
        assertEquals(0, map.php);
        press(map, Canvas.FIRE);
        assertEquals(map.PRO_SHOW_STAGE, map.processid);
        assertEquals(0, map.stageid);

        // the enemy's strikes are shielded: every stage won, then the ending
        map.rnd = shieldIn(map, map.PRO_EHITTING);
        // Stages 1 to 7 are each won and shown in turn; the fight after the loop is on stage 7,
        // and winning it leads to the ending instead of another stage.
        for (int stage = 1; stage < 8; stage++) {
            while (map.processid != map.PRO_WIN) press(map, Canvas.FIRE);
            assertEquals(0, map.ehp);
            press(map, Canvas.FIRE);
            assertEquals(map.PRO_SHOW_STAGE, map.processid);
            assertEquals(stage, map.stageid);
        }
        while (map.processid != map.PRO_WIN) press(map, Canvas.FIRE);
        press(map, Canvas.FIRE);
        assertEquals(map.PRO_ENDING, map.processid);
        press(map, Canvas.FIRE);
        assertEquals(map.PRO_ENDING2, map.processid);
        assertTrue(map.isend);
        // The key is sent directly because it leaves the map for the title, so press would wait
        // for a map step that never comes.
        Host.display().keyPressed(map.getKeyCode(Canvas.FIRE));
        Host.awaitScreen(TitleForm.class);
    }

    @Test
    public void exitAsksFirst() throws Exception {
        GameMap map = enterGame();
        // On the map, priority 10 is the exit command, which opens a confirm List instead of
        // leaving.
        List confirm = (List) Host.command(10);
        assertEquals("退出吗？", confirm.getTitle());
        Host.answer(confirm, 1);    // 否
        assertSame(map, Host.awaitScreen(GameMap.class));
        press(map, Canvas.FIRE);    // the fight goes on
        assertEquals(map.PRO_CHOOSE, map.processid);
        // The thread is kept now so the test can still check that it stops after the map has been
        // left.
        final Thread thread = map.thread;
        Host.answer((List) Host.command(10), 0);    // 是
        Host.awaitScreen(TitleForm.class);
        // Answering yes must also end the map's paint thread, not just change the screen.
        Host.await(new Host.Condition() {
            public boolean holds() { return !thread.isAlive(); }
        });
    }
}
