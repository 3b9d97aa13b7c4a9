package com.dalteza.fusionapplication.feature.comfy.main.model;

/**
 * One floor-plan image and its dimensions as given by the server.
 */
public class ImageModel {
    public final String imageURL;
    public final int imageWidth;
    public final int imageHeight;

    public ImageModel(String imageURL, int imageWidth, int imageHeight) {
        this.imageURL = imageURL;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }
}
