/*
 * Wraps a native struct by address whose p field travels as a Java String and whose n field as an
 * opaque address wrapper. Ownership and delete work as in the other struct wrappers.
 */
package prineto;

public class _GoString_ {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public _GoString_(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(_GoString_ obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        prinetoJNI.delete__GoString_(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SWIGTYPE_p_ptrdiff_t getN() {
    // A new wrapper is built on every call, even for address 0, and it never frees anything.
    return new SWIGTYPE_p_ptrdiff_t(prinetoJNI._GoString__n_get(swigCPtr, this), true);
  }

  public String getP() {
    return prinetoJNI._GoString__p_get(swigCPtr, this);
  }

  public void setN(SWIGTYPE_p_ptrdiff_t value) {
    prinetoJNI._GoString__n_set(swigCPtr, this, SWIGTYPE_p_ptrdiff_t.getCPtr(value));
  }

  public void setP(String value) {
    prinetoJNI._GoString__p_set(swigCPtr, this, value);
  }

  public _GoString_() {
    this(prinetoJNI.new__GoString_(), true);
  }

}
