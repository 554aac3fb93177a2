/*
 * MIDlet entry point: on start it pushes a TitleForm as the first screen on the controller's
 * stack.
 */
package game;

import vellelor.dxControler;

public class SeiyaSea extends dxControler{
	/**
	 * Base URL with a trailing slash; LoginForm appends the script name and query to it.
	 */
	public static String serverPath = "http://127.0.0.1:8080/jsp/SeiyaSeaServer/src/";
	public void startApp() {
        newProcess(new TitleForm( this ));
    }
	
	public void pauseApp() { }
	
	public void destroyApp(boolean unconditional) { }
}
