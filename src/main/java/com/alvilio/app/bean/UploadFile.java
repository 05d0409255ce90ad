/*
 * Uploaded file reference. Equality and hash use type only, so two files with the same type but
 * different urls count as equal.
 */
package com.alvilio.app.bean;

import java.util.Objects;

public class UploadFile {

    public int type;
    public String url;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UploadFile that = (UploadFile) o;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type);
    }
}
