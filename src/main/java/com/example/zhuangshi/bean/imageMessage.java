/*
 * Holds two image address strings, a main one and a right-hand one, as public fields set once by
 * the constructor.
 */
package com.example.zhuangshi.bean;

public class imageMessage {
    public String imageUrl;
    public String imageRightUrl;
    
    public imageMessage(String imageUrl, String imageRightUrl){
        this.imageUrl= imageUrl;
        this.imageRightUrl = imageRightUrl;
    }
}
