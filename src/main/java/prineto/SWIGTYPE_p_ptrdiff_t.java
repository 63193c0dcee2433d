/*
 * Opaque address holder returned by _GoString_.getN; it has no delete, so it frees nothing.
 */
package prineto;

public class SWIGTYPE_p_ptrdiff_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_ptrdiff_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_ptrdiff_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_ptrdiff_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
