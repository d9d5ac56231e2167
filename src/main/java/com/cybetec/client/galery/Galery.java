package com.cybetec.client.galery;

import java.io.File;

/**
 * A folder or an image file in the gallery lists, with the upload state of a chosen image: while
 * uploading, error or uploaded tells how it ended.
 */
public class Galery {

    private String name;
    private String path;
    private boolean folder;
    private boolean uploading;
    private boolean uploaded;
    private boolean error;

    public Galery(File file) {
        name = file.getName();
        path = file.getAbsolutePath();
        folder = file.isDirectory();
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isFolder() {
        return folder;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }
}
