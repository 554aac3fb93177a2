/*
 * Login form with a user field and a numeric password field. OK builds a GET request to
 * SeiyaSea.serverPath plus login.jsp on a separate thread. If the reply's key element starts with
 * '1' while the form is still shown, the form is replaced by GameMap; otherwise the title shows a
 * failure. Back pops the form.
 */
package game;

import vellelor.dxCommon;
import vellelor.dxControler;
import vellelor.dxForm;
import vellelor.dxString;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public class LoginForm extends dxForm implements CommandListener {
    String jspfile = "login.jsp";
    TextField user = new TextField("用户", "player1", 16, TextField.ANY);
    TextField pwd = new TextField("密码", "0000", 16, TextField.NUMERIC | TextField.PASSWORD);

    public LoginForm(String title,dxControler C) {
        super(title,C);
        append(user);
        append(pwd);
        //确认登陆
        this.addCommand(new Command("确定", Command.OK, 10));
        this.addCommand(new Command("返回", Command.BACK, 20));
        this.setCommandListener(this);
    }

    // 对URL参数中的保留字符做百分号编码
    private static String encodeParam(String s) {
        // Only the seven listed characters are escaped, as % plus uppercase hex. For example, "a
        // b&c" becomes "a%20b%26c". All other characters, including non-ASCII, pass through
        // unchanged.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if ("&=?#%+ ".indexOf(ch) >= 0) {
                sb.append('%');
                sb.append(Integer.toHexString(ch).toUpperCase());
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    public void commandAction( Command c, Displayable s )
    {
        //whichever command it is?
        switch (c.getPriority()){
        //向服务器发送登陆确认
        case 10:
            // Gives feedback while the request runs in the background.
            this.setTitle("连接中...");
            //网络请求不在界面线程中进行
            new Thread() { public void run() {
            StringBuffer sb = new StringBuffer(SeiyaSea.serverPath);
            sb.append(jspfile);
            sb.append("?user=");
            sb.append(encodeParam(user.getString()));
            sb.append("&pwd=");
            sb.append(encodeParam(pwd.getString()));
            // A read error or a missing END marker yields an error text without a key tag.
            // getSubString then returns its own error message, whose first character is never '1',
            // so the login fails.
            String s1 = dxCommon.getFromURL(sb.toString());
            //等待中按了返回时登陆表单已关闭
            if(dxString.getSubString(s1,"<key>","</key>").charAt(0) == '1' && isShown()) {
                //确认成功
                dxctrl.killLastProcess();
                // The login form is popped first, so Back or exit from the game returns to
                // whatever was under it.
                dxctrl.newProcess(new GameMap(dxctrl));
            }else{
                setTitle("登陆失败");
            }

            dxCommon.ODS(s1);
            } }.start();
            break;
        case 20:
            // Closing the only screen ends the program.
            dxctrl.killLastProcess();
            break;

        default:
            break;
        }

    }
}
