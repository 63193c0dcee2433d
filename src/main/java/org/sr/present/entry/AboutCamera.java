/*
 * Holds one camera device's description as plain mutable fields: type, id, a count, unique id,
 * name and data mode, each with a getter and a setter, and all shown by toString. The no-argument
 * constructor leaves the ints at 0 and the two strings at "", while the six-argument constructor
 * assigns every field at once.
 */
package org.sr.present.entry;

public class AboutCamera {
    private int mCameraDeviceType;//相机Type
    private int mCameraDeviceId;//设备Id
    private int mCameraCountList;//设备数目
    /**
     * Starts as "" rather than null, so a bean built with the no-argument constructor gives a
     * non-null unique id and name; a setter or the full constructor can still store null.
     */
    private String mCameraUniqueId = "";//设备唯一标识
    private String mCameraName = "";//设备名称
    private int mCameraMode;//数据模式

    public int getCameraCountList() {
        return mCameraCountList;
    }

    public int getCameraDeviceId() {
        return mCameraDeviceId;
    }

    public int getCameraDeviceType() {
        return mCameraDeviceType;
    }

    public int getCameraMode() {
        return mCameraMode;
    }

    public String getCameraName() {
        return mCameraName;
    }

    public String getCameraUniqueId() {
        return mCameraUniqueId;
    }

    public void setCameraCountList(int cameraCountList) {
        mCameraCountList = cameraCountList;
    }

    public void setCameraDeviceId(int cameraDeviceId) {
        mCameraDeviceId = cameraDeviceId;
    }

    public void setCameraDeviceType(int cameraDeviceType) {
        mCameraDeviceType = cameraDeviceType;
    }

    public void setCameraMode(int cameraMode) {
        mCameraMode = cameraMode;
    }

    public void setCameraName(String cameraName) {
        mCameraName = cameraName;
    }

    public void setCameraUniqueId(String cameraUniqueId) {
        mCameraUniqueId = cameraUniqueId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an empty value shows as '' instead of
        // vanishing from the output.
        return "AboutCamera{" +
                "mCameraDeviceType=" + mCameraDeviceType +
                ", mCameraDeviceId=" + mCameraDeviceId +
                ", mCameraCountList=" + mCameraCountList +
                ", mCameraUniqueId='" + mCameraUniqueId + '\'' +
                ", mCameraName='" + mCameraName + '\'' +
                ", mCameraMode=" + mCameraMode +
                '}';
    }

    public AboutCamera(){

    }

    /**
     * Argument order is type, device id, count, unique id, name, mode; four of these are ints, so
     * swapping two of them still compiles and silently stores the values in the wrong fields.
     */
    public AboutCamera(int cameraDeviceType, int cameraDeviceId, int cameraCountList , String cameraUniqueId, String cameraName, int cameraMode) {
        mCameraDeviceType = cameraDeviceType;
        mCameraDeviceId = cameraDeviceId;
        mCameraCountList = cameraCountList;
        mCameraUniqueId = cameraUniqueId;
        mCameraName = cameraName;
        mCameraMode = cameraMode;
    }
}
