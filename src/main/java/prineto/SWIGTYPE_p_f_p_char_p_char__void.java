/*
 * Opaque holder for a native address that it never releases; the boolean constructor argument is
 * ignored and getCPtr maps null to 0.
 */
package prineto;

public class SWIGTYPE_p_f_p_char_p_char__void {
  private transient long swigCPtr;

  public SWIGTYPE_p_f_p_char_p_char__void(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_f_p_char_p_char__void() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_f_p_char_p_char__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
