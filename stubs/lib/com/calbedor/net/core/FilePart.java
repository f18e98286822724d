// Stand-in for the maker's network library (net): a file sent as one part of a multipart POST.
package com.calbedor.net.core;

public class FilePart {
    public final String fileName;
    public final String filePath;
    public final String mimeType;

    public FilePart(String fileName, String filePath, String mimeType) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.mimeType = mimeType;
    }
}
