/*
 * Builds a StartSvnNet XML message from a working directory and adds a library path derived from
 * it with the platform separator; for example "/data/app" on a '/' system gives
 * "/data/app/lib/libsvnapi.so".
 */
package com.huawei.meeting.message;

import java.io.File;

public class StartSvnNetMsg
{
    private String androidWorkDir;
    
    public String toXML()
    {
        StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        
        xml.append("<MSG type = \"StartSvnNet\">");
        xml.append("<androidWorkDir>" + androidWorkDir + "</androidWorkDir>");
        xml.append("<utf8ShareLibName>" + androidWorkDir + File.separator + "lib" + File.separator + "libsvnapi.so"
                + "</utf8ShareLibName></MSG>");
        return xml.toString();
    }
    
    public StartSvnNetMsg(String androidWorkDir)
    {
        this.androidWorkDir = androidWorkDir;
    }
}
