/*
 * String helpers for parsing server replies. On empty input or a missing marker they return an
 * error string, null or -1 instead of throwing. Callers therefore have to check the result's
 * content.
 */
package vellelor;

import java.util.Vector;

public class dxString {
    //分割字符串
    public static Vector split(String str,String delim){
        Vector v = null;

        // Empty input returns null rather than an empty Vector.
        if(str.length() < 1 || delim.length() < 1){
            ods("dxString.split 输入参数为空");
            return v;
        }

        v = new Vector();
        // Empty pieces are kept between adjacent delimiters, but a trailing delimiter adds
        // nothing. For example, "a,,b" gives [a, "", b], and "a," gives [a].
        for(int i = 0;i<str.length();){
            int p = str.indexOf(delim,i);
            if(p>=0){
                v.addElement(str.substring(i,p));
                i = p + delim.length();
            }
            else{
                v.addElement(str.substring(i,str.length()));
                i = str.length();
            }
        }
        return v;
    }
    //在一个字符串中删除beg到end的部分，ichkcase为false时忽略大小写
    public static String deleteSubString(String str,String beg,String end,boolean ichkcase){
        // On bad input the return value is an error text, not the unchanged string.
        if( str.length() < 1 || beg.length() < 1 || end.length() < 1 ){
            return "dxString.deleteSubString 输入参数为空";
        }
        StringBuffer sbak = new StringBuffer(str);

        if(!ichkcase){
            str = str.toLowerCase();
            beg = beg.toLowerCase();
            end = end.toLowerCase();
        }

        // The end marker is searched only after the begin marker. For example, "x<a>y</a>z" with
        // "<a>" and "</a>" gives i = 1 and j = 5 + 4 = 9, and the result is "xz". Indices from the
        // lowercased copy are applied to the original.
        int i = str.indexOf(beg);
        int j = str.indexOf(end, i + beg.length());
        if( i == -1 ){
            i = Integer.MAX_VALUE;
        }
        // A missing end marker forces i >= j, so the error text is returned.
        if( j == -1 ){
            i = Integer.MAX_VALUE;
            j = Integer.MAX_VALUE;
        }else{
            j = j + end.length();
        }
        if( i >= j ){
            StringBuffer s = new StringBuffer();
            s.append("dxString.deleteSubString( ");
            s.append(beg);
            s.append(", ");
            s.append(end);
            s.append(" ) error");
            return s.toString();
        }
        sbak.delete(i,j);
        return sbak.toString();
    }
    //在一个字符串中删除beg到end的部分，大小写敏感
    public static String deleteSubString(String str,String beg,String end){
        return deleteSubString(str,beg,end,true);
    }
    //在一个字符串中获取beg到end的部分，ichkcase为false时忽略大小写
    public static String getSubString(String str,String beg,String end,boolean ichkcase){
        // These guards return error text, which callers can't tell apart from a real value except
        // by its content.
        if( str.length() < 1 || beg.length() < 1 || end.length() < 1 ){
            return "dxString.getSubString 输入参数为空";
        }
        String sbak = str;

        if(!ichkcase){
            str = str.toLowerCase();
            beg = beg.toLowerCase();
            end = end.toLowerCase();
        }

        // The result excludes both markers. For example, "<key>1</key>" gives i = 0 + 5 and j = 6,
        // so it returns "1". An empty value such as "<key></key>" gives i == j and returns the
        // error text, not "".
        int i = str.indexOf(beg);
        int j = str.indexOf(end, i + beg.length());
        if( i == -1 ){
            i = Integer.MAX_VALUE;
        }else{
            i += beg.length();
        }
        if( i >= j ){
            StringBuffer s = new StringBuffer();
            s.append("dxString.getSubString( ");
            s.append(beg);
            s.append(", ");
            s.append(end);
            s.append(" ) error");
            return s.toString();
        }
        return sbak.substring(i,j);
    }
    //在一个字符串中获取beg到end的部分，大小写敏感
    public static String getSubString(String str,String beg,String end){
        return getSubString(str,beg,end,true);
    }
    //在一个字符串中搜索（/src为大搜索对象串）并替换，开始位置start，最多替换count个，
    public static String replace(String src,String search,String replace,int start,int count,boolean ichkcase){
        // Positions are found in the possibly lowercased src but applied to srcb. After each
        // replacement src is rebuilt from srcb, so later indices stay aligned.
        StringBuffer srcb = new StringBuffer(src);
        if(!ichkcase){
            src = src.toLowerCase();
            search = search.toLowerCase();
        }
        while(count>0){
            //在一个字符串中搜索（/src为大搜索对象串）
            int i = indexOf(src,search,start,ichkcase);
            //找不到了，结束替换
            if(i == -1){
                break;
            }
            //删除i到i+search.length的大搜索中的字符串
            srcb.delete(i,i+search.length());
            //去掉这部分字符串添加新的字符串
            srcb.insert(i,replace);
            if(!ichkcase){
                src = srcb.toString().toLowerCase();
            }else{
                src = srcb.toString();
            }
            // 从替换内容之后继续搜索
            start = i + replace.length();
            count--;
        }
        return srcb.toString();
    }
    //在一个字符串中搜索（/src为大搜索对象串）替换，开始位置0，最多替换MAX_VALUE个，大小写敏感
    public static String replace(String src,String search,String replace){
        return replace(src,search,replace,0,Integer.MAX_VALUE,true);
    }
    //在一个字符串中搜索（/src为大搜索对象串），找到返回位置，未找到返回-1
    // 从 start 位置开始搜索
    public static int indexOf(String src,String comp,int start,boolean ichkcase){
        // An empty source or pattern returns -1, so replace leaves its input unchanged when search
        // is empty.
        if( src.length() < 1 || comp.length() < 1){
            ods("dxString.indexOf 输入参数为空");
            return -1;
        }
        if(!ichkcase){
            src = src.toLowerCase();
            comp = comp.toLowerCase();
        }

        return src.indexOf(comp,start);
    }
    // 大小写敏感
    public static int indexOf(String src,String comp,int start){
        return indexOf(src,comp,start,true);
    }
    public static int indexOf(String src,String comp){
        return indexOf(src,comp,0,true);
    }
    /**
     * Every message gets the class-name prefix, to tell it apart in the shared console output.
     */
    private static void ods(Object s){
        System.out.println("dxString : "+s);
    }
}
