/*
 * Holds a pay URL and an identity URL. Lombok's @Data adds equals, hashCode and toString, and it
 * skips the accessors already written here.
 */
package com.renvivel.eduapp.model;

import lombok.Data;

/**
 * @FileName: SchoolCard
 * @Description: 校园卡
 */
@Data
public class SchoolCard {

    private String payUrl;
    private String identityUrl;


    public void setIdentityUrl(String identityUrl) {
        this.identityUrl = identityUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getIdentityUrl() {
        return identityUrl;
    }
}
