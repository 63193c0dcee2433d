/*
 * Wraps a native struct reached through an address kept as a long, with fields t and v read and
 * written by passing that address to prinetoJNI accessors. The no-argument constructor allocates a
 * new struct and owns it, while the other constructor may only borrow one.
 */
package prineto;

public class GoInterface {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public GoInterface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GoInterface obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native delete and the address is zeroed after it, so a repeat
   * call from finalize does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        prinetoJNI.delete_GoInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SWIGTYPE_p_void getT() {
    long cPtr = prinetoJNI.GoInterface_t_get(swigCPtr, this);
    // Returned wrappers never own their address, so dropping them frees nothing.
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public SWIGTYPE_p_void getV() {
    long cPtr = prinetoJNI.GoInterface_v_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public void setT(SWIGTYPE_p_void value) {
    prinetoJNI.GoInterface_t_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

  public void setV(SWIGTYPE_p_void value) {
    prinetoJNI.GoInterface_v_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

  public GoInterface() {
    this(prinetoJNI.new_GoInterface(), true);
  }

}
