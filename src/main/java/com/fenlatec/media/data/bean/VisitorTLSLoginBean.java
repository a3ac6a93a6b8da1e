/*
 * Holds an identifier and a tlsSign string behind getters and setters; toString prints both values
 * in full.
 */
package com.fenlatec.media.data.bean;

public class VisitorTLSLoginBean {

    private String identifier;
    private String tlsSign;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getTlsSign() {
        return tlsSign;
    }

    public void setTlsSign(String tlsSign) {
        this.tlsSign = tlsSign;
    }

    @Override
    public String toString() {
        return "VisitorTLSLoginBean{" +
                "identifier='" + identifier + '\'' +
                ", tlsSign='" + tlsSign + '\'' +
                '}';
    }
}
