package com.fenlatec.media.data.bean;

public class RecommLabel {
    private String label;

    public String getLabel() {
        return label;
    }
}
