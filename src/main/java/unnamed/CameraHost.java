package unnamed;

/**
 * A terminal of the user, as the controller lists them.
 */
public final class CameraHost {
    public String serialNumber;

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
