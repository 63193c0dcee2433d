/*
 * Carries a response payload string together with the name of its signature algorithm, both held
 * as text with plain accessors.
 */
package org.fenratia.huijian.hd.basemodule.entry.srpaas;

public class VSafeResponseBean {

    private String data ;
    private String signatureAlg;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSignatureAlg() {
        return signatureAlg;
    }

    public void setSignatureAlg(String signatureAlg) {
        this.signatureAlg = signatureAlg;
    }

    /**
     * Prints only data, so signatureAlg does not appear in the output.
     */
    @Override
    public String toString() {
        return "VSafeLoginBean{" +
                "data='" + data + '\'' +
              '}';
    }
}
