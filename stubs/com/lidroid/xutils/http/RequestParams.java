/*
 * Stand-in for the xUtils 2 library's RequestParams (not the original code): the body fields of a
 * request. A File field makes the request multipart/form-data; with strings alone it is sent
 * form-urlencoded.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<String> names = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();
    private boolean hasFile;

    public void addBodyParameter(String name, String value) {
        names.add(name);
        values.add(value);
    }

    public void addBodyParameter(String name, File file) {
        names.add(name);
        values.add(file);
        hasFile = true;
    }

    /** Copies the fields into the xUtils3 request that HttpUtils sends. */
    public void applyTo(org.xutils.http.RequestParams request) {
        for (int i = 0; i < names.size(); i++) {
            request.addBodyParameter(names.get(i), values.get(i));
        }
        request.setMultipart(hasFile);
    }
}
