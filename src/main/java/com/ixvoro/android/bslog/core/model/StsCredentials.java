/*
 * Carries temporary access credentials in four public string fields and tells whether their
 * expiration time has passed.
 */
package com.ixvoro.android.bslog.core.model;

import com.ixvoro.android.bslog.core.BSL;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class StsCredentials {

    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String Expiration;

    public StsCredentials(){

    }

    public StsCredentials(String accessKeyId,String accessKeySecret,String securityToken, String expiration){
        AccessKeyId=accessKeyId;
        AccessKeySecret=accessKeySecret;
        SecurityToken=securityToken;
        Expiration=expiration;
    }

    /**
     * Parses Expiration with the pattern yyyy-MM-dd'T'HH:mm:ss'Z' in UTC and compares it with the
     * device clock; a null or unparsable value is logged and the initial true is kept, so bad
     * input counts as expired.
     */
    public boolean outTime(){
        boolean outtime=true;
        try{
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date eDate= dateFormat.parse(Expiration);
            Date nowDate=new Date();
            outtime=eDate.before(nowDate);
        }catch (Exception e){
            BSL.e("StsCredentials","parse Expiration error,Expiration:"+Expiration,e);
        }

        return outtime;
    }

}
