package com.selveno.bdpdf.entity;

/**
 * A PDF field of a form: value is the address of its file, replaced by the address of the
 * annotated copy when that is saved.
 */
public class PdfData {

    private String id;
    private String name;
    private String value;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
