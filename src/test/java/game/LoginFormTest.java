/*
 * Starts the login server from stubs/LoginServer.java as a separate java process on a free port.
 * It sets SeiyaSea.serverPath to that server and only then starts the host. logsIn checks a failed
 * and a successful login against that server. slowServer briefly points serverPath at an
 * in-process server that holds its reply. It then checks that a reply arriving after the user has
 * gone back does not pull the game away from the title.
 */
package game;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.List;

import static org.junit.Assert.*;

public class LoginFormTest {
    static Process server;

    // the stand-in server from stubs/, started as the README starts it, on a free port
    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the OS pick a free port, and the socket is closed again so the child process
        // can bind it.
        ServerSocket free = new ServerSocket(0);
        final int port = free.getLocalPort();
        free.close();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Launching a .java source file directly needs the single-file launcher of Java 11 or
        // later. The child inherits this working directory, which its relative paths need, and
        // inheritIO shows its output here.
        server = new ProcessBuilder(java, "stubs/LoginServer.java", String.valueOf(port)).inheritIO().start();
        // Connects every 100 ms until the server accepts, for up to 30 s, then rethrows the last
        // failure.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try {
                new Socket("127.0.0.1", port).close();
                break;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(100);
            }
        }
        SeiyaSea.serverPath = "http://127.0.0.1:" + port + "/jsp/SeiyaSeaServer/src/";
        Host.start();
    }

    @AfterClass
    public static void stop() {
        server.destroy();
    }

    @Test
    public void logsIn() throws Exception {
        // On the title, priority 20 opens the LoginForm.
        final LoginForm form = (LoginForm) Host.command(20);
        form.pwd.setString("1234");
        Host.fire(10);
        // A refused login is shown in the form's title, not on a new screen.
        Host.await(new Host.Condition() {
            public boolean holds() { return "登陆失败".equals(form.getTitle()); }
        });
        assertTrue(Host.command(20) instanceof TitleForm);    // 返回

        assertTrue(Host.command(20) instanceof LoginForm);
        Host.fire(10);                                          // 确定 with player1 / 0000
        Host.awaitScreen(GameMap.class);
        // the login form is gone: 退出, 是 lands on the title
        Host.answer((List) Host.command(10), 0);
        Host.awaitScreen(TitleForm.class);
    }

    // a server that answers late, with no Content-Length and a name in Chinese
    @Test(timeout = 30000)
    public void slowServer() throws Exception {
        // The handler blocks on this latch, so the reply is sent only once the test counts it
        // down.
        final CountDownLatch late = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", exchange -> {
            try {
                late.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // With HttpServer a length of 0 means a chunked body, which sends no Content-Length.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("<key>1|玩家</key><END/>".getBytes("UTF-8"));
            exchange.close();
        });
        slow.start();
        String path = SeiyaSea.serverPath;
        SeiyaSea.serverPath = "http://127.0.0.1:" + slow.getAddress().getPort() + "/";
        try {
            Host.command(20);
            // The request is now waiting on the latch.
            Host.fire(10);
            assertTrue(Host.command(20) instanceof TitleForm);    // 返回 while it waits
            late.countDown();
            // Gives the released reply time to arrive and be handled before the screen is checked.
            Thread.sleep(500);
            assertTrue(Host.current() instanceof TitleForm);    // the late answer leaves the title up

            assertTrue(Host.command(20) instanceof LoginForm);
            Host.fire(10);
            Host.awaitScreen(GameMap.class);
            Host.answer((List) Host.command(10), 0);
            Host.awaitScreen(TitleForm.class);
        } finally {
            // Releases the handler even if the test failed earlier, so stop does not leave it
            // blocked; serverPath is then restored for the other tests.
            late.countDown();
            SeiyaSea.serverPath = path;
            slow.stop(0);
        }
    }
}
