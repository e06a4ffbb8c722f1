/*
 * Bean extending EntityBase that carries two image address strings and a type string through plain
 * getters and setters. The three-argument constructor fills every field at once, while the
 * no-argument one leaves them null until the setters are called.
 */
package com.example.zhuangshi.bean;

public class imageUrl extends EntityBase{
    private String realurl;
    private String realrighturl;
    private String type;

    public String getRealurl() {
        return realurl;
    }

    public void setRealurl(String realurl) {
        this.realurl = realurl;
    }

    public String getRealrighturl() {
        return realrighturl;
    }

    public void setRealrighturl(String realrighturl) {
        this.realrighturl = realrighturl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public imageUrl() {
        super();
    }

    public imageUrl(String realurl, String realrighturl, String type) {
        super();
        this.realurl = realurl;
        this.realrighturl = realrighturl;
        this.type = type;
    }
}
