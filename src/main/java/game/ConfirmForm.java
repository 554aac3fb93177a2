/*
 * Yes/no list shown on top of the screen stack: any command closes it, and picking the first item
 * also closes the screen beneath it.
 */
package game;

import vellelor.dxControler;
import vellelor.dxList;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class ConfirmForm extends dxList implements CommandListener {
    String[] strItems = {
            "是", "否"
    };


    public ConfirmForm(String title,dxControler C) {
        super(title,C);
        for(int i=0;i<strItems.length;i++)
            append(strItems[i],null);
        this.setCommandListener(this);
    }
    public void commandAction( Command c, Displayable s )
    {
        //whichever command it is?
        //return to previous screen
        dxctrl.killLastProcess();
        // The first killLastProcess already removed this list, so for item 0 this second call
        // closes the screen that opened it, or ends the program if nothing is left.
        if(this.getSelectedIndex() == 0) {
            dxctrl.killLastProcess();
        }
    }
}
