// Stand-in for Minecraft's Resource (class_3298): one file of a data pack.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class class_3298 {
    private final URL url;

    public class_3298(URL url) {
        this.url = url;
    }

    public InputStream method_14482() throws IOException {
        return url.openStream();
    }

    public java.io.BufferedReader method_43039() throws IOException {
        return new java.io.BufferedReader(new java.io.InputStreamReader(method_14482(), java.nio.charset.StandardCharsets.UTF_8));
    }
}
