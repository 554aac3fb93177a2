/*
 * Shared helpers: console logging and a blocking HTTP GET that returns the whole response body as
 * text. The body is accepted only if it ends with the "<END/>" marker; otherwise an error message
 * naming the URL is returned.
 */
package vellelor;

import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

//通用库类
//1，提供URL读取
//2，提供校验
public class dxCommon {

    public static void ODS(String s){
        System.out.println(s);
    }
    /**
     * Blocks until the whole response is read, so callers such as LoginForm run it off the UI
     * thread. Any failure is reported through the returned string instead of an exception.
     */
    public static String getFromURL(String url) {
        String s = null;
        HttpConnection hc = null;
        InputStreamReader isr = null;
        try{
            // 打开 HTTP 连接
            hc = (HttpConnection ) Connector.open(url);
            // 打开入流
            InputStream is = hc.openInputStream();
            // No charset is given, so bytes are decoded with the platform default encoding.
            isr = new InputStreamReader(is);
            // 读到流的末尾，取到所有字符
            StringBuffer sb = new StringBuffer();
            int ch;
            while((ch = isr.read()) != -1) {
                sb.append((char)ch);
            }
            s = sb.toString();

            // A response that doesn't end with the marker is treated as incomplete, and the caller
            // receives the error text instead of the body.
            if(!s.endsWith("<END/>")) {
                ODS(s);
                s = "没有 END 标志 : " + url;
                ODS(s);
            }
        }catch(Exception e){
            s = "读取错误 : " + url;
            ODS(e.getMessage());
        }finally{
            // 关闭入流和连接，出错时也关闭
            try{
                if(isr != null) isr.close();
                if(hc != null) hc.close();
            }catch(Exception e){
                ODS(e.getMessage());
            }
        }

        return s;
    }
}
