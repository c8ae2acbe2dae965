/*
 * Creates XML pull parsers and releases a stream and parser once parsing is done. A caller gets a
 * parser from getXmlPullParserInstance, gives it input, then hands both the stream and the parser
 * to close.
 */
package com.huawei.utils;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.voip.CallSession;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class Xml {
    @SuppressWarnings("unused")
    private Xml() {
        
    }
    
    /**
     * Each call builds a new factory and parser, so no parser is shared; on a factory error the
     * trace is printed and null is returned, so callers must check for null.
     */
    public static synchronized XmlPullParser getXmlPullParserInstance() {
        XmlPullParser parser = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            parser = factory.newPullParser();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return parser;
    }
    
    public static CallSession parserCallComing(String xml) {
        return null;
    }
    
    public static void updateCallSession(CallSession callSession, String data) {
    }
    
    /**
     * 关闭解析工具
     * @param in 输入流InputStream
     * @param parser 解析工具
     */
    public static synchronized void close(InputStream in, XmlPullParser parser) {
        // Stream and parser are released independently: a failure closing the stream is logged and
        // does not stop the parser being detached.
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
                Logger.beginError("eSpaceService").end();
            }
        }
        if (parser != null) {
            try {
                parser.setInput(null);
            } catch (XmlPullParserException e) {
                Logger.beginError("eSpaceService").end();
            }
        }
    }
}
