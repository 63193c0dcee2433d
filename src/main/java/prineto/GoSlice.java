/*
 * Wraps a native struct by address, exposing its int len and cap and its data address through
 * prinetoJNI accessors. Only the no-argument constructor creates and owns a struct, which delete
 * or finalize releases once.
 */
package prineto;

public class GoSlice {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public GoSlice(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GoSlice obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // A zero address means the struct is already released or was never set, so a second delete is
    // a no-op.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        prinetoJNI.delete_GoSlice(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int getCap() {
    return prinetoJNI.GoSlice_cap_get(swigCPtr, this);
  }

  public SWIGTYPE_p_void getData() {
    long cPtr = prinetoJNI.GoSlice_data_get(swigCPtr, this);
    // An address of 0 comes back as null, and any other address as a non-owning wrapper.
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public int getLen() {
    return prinetoJNI.GoSlice_len_get(swigCPtr, this);
  }

  public void setCap(int value) {
    prinetoJNI.GoSlice_cap_set(swigCPtr, this, value);
  }

  public void setData(SWIGTYPE_p_void value) {
    // A null value is stored as address 0.
    prinetoJNI.GoSlice_data_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

  public void setLen(int value) {
    prinetoJNI.GoSlice_len_set(swigCPtr, this, value);
  }

  public GoSlice() {
    this(prinetoJNI.new_GoSlice(), true);
  }

}
