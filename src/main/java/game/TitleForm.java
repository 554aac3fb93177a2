/*
 * Title screen canvas that fills the screen white, centres a title image, and offers three
 * commands; choosing one hands a new GameMap or LoginForm to dxctrl.newProcess, or calls
 * dxctrl.killLastProcess.
 */
package game;

import vellelor.dxCanvas;
import vellelor.dxControler;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TitleForm extends dxCanvas implements CommandListener {
    Image imgTitle;
    public TitleForm(dxControler _ctrl) {
        super(_ctrl);
        try {
            imgTitle = Image.createImage("/title.png");
        } catch (Exception e) {
            // If the image fails to load, imgTitle stays null and paint draws only the white
            // background.
            System.out.println(e.getMessage());
        }
        addCommand(new Command("进入游戏", Command.SCREEN, 10));
        addCommand(new Command("登陆", Command.SCREEN, 20));
        addCommand(new Command("退出", Command.EXIT, 30));
        setCommandListener(this);
        repaint();
    }

    public void run() {

    }

    public void commandAction(Command c, Displayable d) {
        // Commands are told apart only by the priority given at creation (10, 20, 30), so those
        // priorities must stay unique; any other priority is ignored.
        switch (c.getPriority()){
            case 10:
                dxctrl.newProcess(new GameMap(dxctrl));
                break;
            case 20:
                dxctrl.newProcess(new LoginForm("登陆",dxctrl));
                break;
            case 30:
                dxctrl.killLastProcess();
                break;
        }
    }

    public void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, scrWidth, scrHeight);
        if (imgTitle != null) {
            g.drawImage(imgTitle, scrWidth/2, scrHeight/2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
