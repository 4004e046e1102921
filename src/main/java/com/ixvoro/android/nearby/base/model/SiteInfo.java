/*
 * Plain data holder for a site's contact, location, opening-hours, permission and account fields,
 * plus a free-form string config map.
 */
package com.ixvoro.android.nearby.base.model;

import java.util.HashMap;
import java.util.Map;

public class SiteInfo {
    public String city;
    public String address;
    public String telephone;
    public String serviceSiteName;
    public String serviceSiteCode;
    public String serviceTypeCode;
    public String serviceTypeName;
    public String mobile;
    public String county;
    public String qrCodeUrl;
    public String miniQrUrl;
    public String province;
    public Map<String, String> configs;
    public boolean isHasTradePwd;
    public boolean isPermitSetDisp;
    public boolean isPermitSetVoice;
    public boolean isApplyContractor;
    public String gaodeShortAddress;
    public boolean isPopUp;
    public String openHourBegin;
    public String openHourEnd;
    public double longitude;
    public double latitude;
    public String areaTypeCode;
    public String areaTypeName;
    public long userId;
    public String mailOrderType;
    public String mailOrderAccountUsername;
    public String mailOrderAccountPassword;
    public boolean mailOrderServiceEnable;
    public String spBindCode;
    public boolean walletInit;
    public boolean isForceSurvey;

    /**
     * Creates and stores an empty HashMap when configs is null, so callers can read from or put
     * into the map without a null check, and their puts persist on this instance. Reading the
     * public field directly skips this step and can still give null.
     */
    public Map<String, String> getConfigs() {
        if (configs == null){
            configs = new HashMap<>();
        }
        return configs;
    }
}
