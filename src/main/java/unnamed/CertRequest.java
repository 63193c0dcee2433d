/*
 * Extends CaptureConfig with a host name and alias, passing the request code to the parent.
 */
package unnamed;

import app.push.CaptureConfig;

public final class CertRequest extends CaptureConfig {
    public CertRequest(int requestCode) {
        super(requestCode);
    }

    public String hostName;
    public String alias;
}
