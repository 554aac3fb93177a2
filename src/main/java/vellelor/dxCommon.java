package vellelor;

import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

//通用库类
//1，提供URL读取
//2，提供校验
public class dxCommon {
    private static final boolean DEBUG = true;

    public static void ODS(String s){
        System.out.println(s);
    }
    public static String getFromURL(String url) {
        String s = null;
        try{
            // 打开 HTTP 连接
            HttpConnection hc = (HttpConnection ) Connector.open(url);
            // 打开入流
            InputStream is = hc.openInputStream();
            InputStreamReader isw = new InputStreamReader(is);
            // 取到所有字节
            char[] ch =new char[(int)hc.getLength()];
            isw.read(ch);
            s = String.valueOf(ch);
            // 关闭入流
            isw.close();
            hc.close();

            if(!s.endsWith("<END/>")) {
                ODS(s);
                s = "没有 END 标志 : " + url;
                ODS(s);
            }
        }catch(Exception e){
            s = "读取错误 : " + url;
            ODS(e.getMessage());
        }

        return s;
    }
}
