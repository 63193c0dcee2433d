/*
 * Opaque address holder with no delete, so it frees nothing; the no-argument form holds address 0.
 */
package prineto;

public class SWIGTYPE_p_prineto_ws_callback {
  private transient long swigCPtr;

  public SWIGTYPE_p_prineto_ws_callback(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_prineto_ws_callback() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_prineto_ws_callback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
